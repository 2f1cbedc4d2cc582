/*
 * Shows the replies to a club article in a ListView. Each row has an avatar, a name, the text and
 * the time, plus an embedded list of second-level comments. getView inflates the row layout once,
 * caches its child views in a ViewHolder stored as the view tag, and later binds only refill them.
 * Taps on a row and on a second-level comment go to the listener set through
 * setOnItemNameAdaClickListener. Both handlers call it directly, so it has to be set before the
 * list is tapped.
 */
package hky.special.dermatology.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubArticleReplyBean;
import hky.special.dermatology.common.adapter.CommonAdaper;

import java.util.List;

/**description：俱乐部文章  回复 适配器
 */

public class ClubArticeReaplyAdapter extends BaseAdapter {
    private Context mContext;
    private List<ClubArticleReplyBean> datas;

    private OnItemNameAdaClickListener onItemNameAdaClickListener;
    /**
     * Note the argument order: the list comes first and the context second. The list is stored as
     * given, and the adapter reads it directly.
     */
    public ClubArticeReaplyAdapter(List<ClubArticleReplyBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }
    /**
     * Returns the same list object the adapter renders from, so changes made to it show after the
     * next notifyDataSetChanged.
     */
    public List<ClubArticleReplyBean> getDatas() {
        return datas;
    }

    /**
     * Only swaps the reference and does not refresh, so the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void setDatas(List<ClubArticleReplyBean> datas) {
        this.datas = datas;
    }


    /**
     * 添加数据
     *
     * @param dataTemp
     */
    public void addDatas(List<ClubArticleReplyBean> dataTemp) {
        // Appends only when the current list is non-null. Otherwise the new items
        // are dropped and nothing is refreshed.
        if (datas != null) {
            datas.addAll(dataTemp);
            ClubArticeReaplyAdapter.this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView shows nothing instead of failing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {
        final ClubArticleReplyBean replyBean = datas.get(position);
        ViewHolder holder;
        // The layout is inflated and the views are looked up only for a new row. A recycled row
        // reuses the holder from its tag.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.club_article_reply_item, null);
            holder.headerImg = (ImageView) converView.findViewById(R.id.club_details_heard_img);
            holder.nameTv = (TextView) converView.findViewById(R.id.club_details_name_tv);
            holder.replayTv = (TextView) converView.findViewById(R.id.club_details_message_tv);
            holder.timesTv = (TextView) converView.findViewById(R.id.club_details_times_tv);
            holder.listView = (FillListView) converView.findViewById(R.id.club_details_replylist);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // The flag is compared as text, which gives the same result whether getFlag returns a
        // number or a string. A flag of 3 becomes "3" and selects the assistant avatar.
        if ("3".equals("" + replyBean.getFlag())) {
            //平台助理，使用助理默认头像
            ImageLoaderUtils.displayCircle(mContext, holder.headerImg, replyBean.getHeadicon(), R.drawable.pingtaizhuliheard);

        } else {
            ImageLoaderUtils.displayCircle(mContext, holder.headerImg, replyBean.getHeadicon(), R.drawable.head_doctor_default);
        }
        // Only null falls back to "匿名", "无内容" or an empty time. An empty string is shown as it is.
        holder.nameTv.setText(replyBean.getRealname() == null ? "匿名" : replyBean.getRealname());
        holder.replayTv.setText(replyBean.getContent() == null ? "无内容" : replyBean.getContent());
        holder.timesTv.setText(replyBean.getTimes() == null ? "" : replyBean.getTimes());

        final List<ClubArticleReplyBean.PlcontentBean> plcontentBeanList = replyBean.getPlcontent();
        // The logged count is 0 when the nested list is null.
        LogUtils.e("789", "aaaa" + (plcontentBeanList == null ? 0 : plcontentBeanList.size()));

        if (plcontentBeanList != null && plcontentBeanList.size() > 0) {
            // Each bind builds a new nested adapter over this reply's own second-level comments.
            ReplyAdapterYes replyAdapterYes = new ReplyAdapterYes(mContext, plcontentBeanList, R.layout.reply_item_xiao);
            holder.listView.setAdapter(replyAdapterYes);
            replyAdapterYes.notifyDataSetChanged();

            // The position reported by the nested list indexes plcontentBeanList. The interface
            // method named onItemLongClick is called from an ordinary item click.
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int listPosition, long l) {
                    onItemNameAdaClickListener.onItemLongClick(plcontentBeanList.get(listPosition));
                }
            });
            holder.listView.setVisibility(View.VISIBLE);
        } else {
            // With no second-level comments the nested list is hidden, so the row shows only the
            // top-level reply.
            holder.listView.setVisibility(View.GONE);
        }

        // A new listener on each bind keeps the captured replyBean matched to the row's current
        // position.
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemNameAdaClickListener.onListItemListener(replyBean);
            }
        });

        return converView;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameTv;
        TextView replayTv, timesTv;
        FillListView listView;
        ImageView headerImg;
    }


    class ReplyAdapterYes extends CommonAdaper<ClubArticleReplyBean.PlcontentBean> {


        public ReplyAdapterYes(Context context, List<ClubArticleReplyBean.PlcontentBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(hky.special.dermatology.common.adapter.ViewHolder viewHolder, ClubArticleReplyBean.PlcontentBean sub_itemBean) {
            TextView nametv = (TextView) viewHolder.getView(R.id.reply_name);//回复人名字
            TextView replyname = (TextView) viewHolder.getView(R.id.reply_reply_name);//被回复人名字
            TextView contenttv = (TextView) viewHolder.getView(R.id.reply_content);//回复内容
            // With no realname the line reads "plname : content". Otherwise it reads "plname 回复
            // realname : content". With a plname of "A" and a realname of "B", the views show "A
            // 回复 ", "B : " and the content.
            if (sub_itemBean.getRealname() == null || sub_itemBean.getRealname().length() == 0) {//回复没人，只有评论

                // The empty-string prefix turns a null plname into the text "null" instead of
                // throwing.
                nametv.setText("" + sub_itemBean.getPlname());

                replyname.setText(" : ");

                contenttv.setText(sub_itemBean.getPlcontent());

            } else {

                nametv.setText("" + sub_itemBean.getPlname() + " 回复 ");

                replyname.setText(sub_itemBean.getRealname() + " : ");
                contenttv.setText(sub_itemBean.getPlcontent());

            }
        }

    }


    public interface OnItemNameAdaClickListener {
        /**
         * 二级回复点击->回复人
         *
         * @param plcontentBean
         */
        void onItemLongClick(ClubArticleReplyBean.PlcontentBean plcontentBean);

        /**
         * 回复条目监听
         */
        void onListItemListener(ClubArticleReplyBean club);

    }

    /**
     * Both the row tap and the second-level comment tap call this listener without a null check.
     */
    public void setOnItemNameAdaClickListener(OnItemNameAdaClickListener onItemNameAdaClickListener) {
        this.onItemNameAdaClickListener = onItemNameAdaClickListener;
    }
}
