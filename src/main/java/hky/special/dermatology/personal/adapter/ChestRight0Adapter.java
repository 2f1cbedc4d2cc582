/*
 * Lists ChestRightBean articles, each row showing title, tag-stripped content, time,
 * getDocPosition, getDocName, getHosName and an optional picture, in one of two modes fixed at
 * construction by isShow. With isShow true, every row shows its checkbox. With it false, the
 * checkbox is hidden and tapping the row opens ClubArticleActivity with the article id. Checkbox
 * taps store the new state in the bean and report position and state to the CheckInterface given
 * through setCheckeinterface.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.view.ClubUtils;
import hky.special.dermatology.personal.bean.ChestRightBean;
import hky.special.dermatology.utils.CheckInterface;

import java.util.ArrayList;
import java.util.List;

public class ChestRight0Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the list from the constructor or setData. Rows read and update the beans in
     * whichever list is current.
     */
    private List<ChestRightBean> mDatas = new ArrayList<>();
    private boolean isShow;//是否显示CheckBos
    private CheckInterface checkInterface;
    public ChestRight0Adapter(Context context, List<ChestRightBean> mDatas, boolean isShow) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.isShow = isShow;
    }

    /**
     * Keeps the caller's list object rather than a new one, so checkbox changes are written into
     * the caller's beans. notifyDataSetChanged then redraws the rows from it.
     */
    public void setData(List<ChestRightBean> mDatas) {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean, so getItem(3) yields the Integer 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must be called before any checkbox can be clicked, because the click handler calls
     * checkInterface without checking it.
     */
    public void setCheckeinterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's own visibility and check state.
        View viewitem = LayoutInflater.from(mContext).inflate(R.layout.chest_right_wenzhang, null);
        final ViewHolder holder = new ViewHolder(viewitem);
        viewitem.setTag(holder);
        holder.chestRightWenzhangName.setText(mDatas.get(position).getTitle());
        // getContent must not be null. The entity "&nbsp;" becomes a plain space before delHTMLTag
        // runs, so "a&nbsp;b" turns into "a b".
        String content = mDatas.get(position).getContent().replace("&nbsp;", " ");
        holder.chestRightWenzhangJianjie.setText(ClubUtils.delHTMLTag(content));
        holder.chestRightWenzhangTime.setText(mDatas.get(position).getTimesapp());
        holder.chestRightWenzhangZhicheng.setText(mDatas.get(position).getDocPosition());
        holder.chestRightWenzhangZuozhe.setText(mDatas.get(position).getDocName());
        holder.chestRightWenzhangYiyuan.setText(mDatas.get(position).getHosName());
        // the image is shown per item type
        int type = mDatas.get(position).getType();
        // Types 1 and 3 hide the image. Type 2 shows ivVp and loads getVideoShowUrl, and type 4
        // loads getImgUrl, each only when its URL is non-empty and with ic_chest_img as
        // placeholder. Any other type, or an empty URL, leaves the layout's defaults.
        if (type == 1) {
           holder.chestRightWenzhangImage.setVisibility(View.GONE);
        }else if (type == 2) {
            if (!TextUtils.isEmpty(mDatas.get(position).getVideoShowUrl())) {
                holder.ivVp.setVisibility(View.VISIBLE);
                ImageLoaderUtils.display(mContext,holder.chestRightWenzhangImage,mDatas.get(position).getVideoShowUrl(),R.mipmap.ic_chest_img);
            }
        }else if (type == 3) {
            holder.chestRightWenzhangImage.setVisibility(View.GONE);
        }else if (type == 4){
            if (!TextUtils.isEmpty(mDatas.get(position).getImgUrl())) {
                ImageLoaderUtils.display(mContext,holder.chestRightWenzhangImage,mDatas.get(position).getImgUrl(),R.mipmap.ic_chest_img);
            }
        }


        // In checkbox mode no row listener is attached, so only the checkbox reacts to taps.
        if (isShow) {
            holder.cbItem.setVisibility(View.VISIBLE);
        }else{
            holder.cbItem.setVisibility(View.GONE);
            //点击每条Item跳转对应界面
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, and the bean's id is read from the list at
                    // click time. It goes to ClubArticleActivity under the key articlid.
                    String articlid = mDatas.get(position).getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("articlid",articlid);
                    Intent intent =new Intent(mContext, ClubArticleActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        // The checkbox is set from the bean's stored flag, so a redrawn row shows the choice made
        // before.
        if (mDatas.get(position).isCheke()) {
            holder.cbItem.setChecked(true);
        }else{
            holder.cbItem.setChecked(false);
        }
        // A click listener is used instead of a change listener, so the setChecked call above does
        // not report to checkInterface. Only user taps do.
        holder.cbItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox) v).isChecked();
                mDatas.get(position).setCheke(isChecked);
                checkInterface.getCheck(position, isChecked);
            }
        });
        return viewitem;
    }


    /**
     * ButterKnife.bind fills these fields by id through ChestRight0Adapter$ViewHolder_ViewBinding,
     * so each annotated id must exist in chest_right_wenzhang.
     */
    static class ViewHolder {
        @BindView(R.id.cb_item)
        CheckBox cbItem;
        @BindView(R.id.chest_right_wenzhang_name)
        TextView chestRightWenzhangName;
        @BindView(R.id.chest_right_wenzhang_time)
        TextView chestRightWenzhangTime;
        @BindView(R.id.chest_right_wenzhang_zuozhe)
        TextView chestRightWenzhangZuozhe;
        @BindView(R.id.chest_right_wenzhang_zhicheng)
        TextView chestRightWenzhangZhicheng;
        @BindView(R.id.chest_right_wenzhang_yiyuan)
        TextView chestRightWenzhangYiyuan;
        @BindView(R.id.chest_right_wenzhang_image)
        ImageView chestRightWenzhangImage;
        @BindView(R.id.chest_right_wenzhang_jianjie)
        TextView chestRightWenzhangJianjie;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.iv_vp)
        ImageView ivVp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
