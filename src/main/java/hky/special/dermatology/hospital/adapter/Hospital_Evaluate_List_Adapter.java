/*
 * Binds a list of patient evaluations, with one of two row layouts chosen from each item's _sign.
 * Each row gets a name, a time, the note, a five-star rating and a horizontal strip of item
 * images. Comment rows also get tags, the doctor's reply and a symptom line. getItemViewType maps
 * _sign to a view type, and onCreateViewHolder turns that type into a SongXinYiViewHolder or a
 * CommentViewHolder. convert then checks the holder class to decide which extra views exist.
 * Nested adapters draw the image strip and the tag flow, and taps on the back control go to an
 * onckick listener that setOnClickItemListener must supply first.
 */
package hky.special.dermatology.hospital.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.FlowLayoutManager;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Evaluate_Biaoqian;
import hky.special.dermatology.hospital.bean.Evaluate_JinQi_Bean;
import hky.special.dermatology.hospital.bean.Hospital_Evaluate_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class Hospital_Evaluate_List_Adapter extends BaseQuickAdapter<Hospital_Evaluate_List_Bean> {

    /**
     * Receives back-control taps from comment rows. It is set through setOnClickItemListener and
     * read only inside the click handlers.
     */
    onckick listener;

    /**
     * A null list is replaced by an empty one, so the base adapter always has a list to count and
     * add to.
     */
    public Hospital_Evaluate_List_Adapter(List<Hospital_Evaluate_List_Bean> data) {
        super(data == null ? new ArrayList<Hospital_Evaluate_List_Bean>() : data);
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = super.getItemViewType(position);
        // Only rows the base adapter reports as type 0 take their type from the item's _sign.
        // Every other type from the base class passes through unchanged.
        if (itemViewType == 0)
            return mData.get(position).get_sign();

        return itemViewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is captured here because the inflations below read it, and so do the later
        // convert calls, including those of the nested adapters.
        mContext = parent.getContext();
        BaseViewHolder viewHolder;
        // Type 1 inflates the songxinyi layout and type 2 the full comment layout. Any other
        // value, such as a _sign outside 1 and 2, gets the base adapter's own holder.
        switch (viewType) {
            case 1:
                viewHolder = new SongXinYiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hospital_evaluate_list__songxinyi_item, parent, false));
                break;
            case 2:
                viewHolder = new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hospital_evaluate_list_item, parent, false));
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Evaluate_List_Bean item) {
        // Both branches set a background because holders are reused. An item whose isRead is 1
        // gets the pale pink tint, and every other value gets white.
        if (item.getIsRead() == 1) {

            helper.itemView.setBackgroundColor(Color.parseColor("#FCF4F5"));
        } else {
            helper.itemView.setBackgroundResource(R.color.white);
        }
        if (!TextUtils.isEmpty(item.getRealname())) {
            helper.setText(R.id.pingjia_name, item.getRealname());
        } else {
            helper.setText(R.id.pingjia_name, "");
        }

        if (!TextUtils.isEmpty(item.getWzDate())) {
            helper.setText(R.id.pingjia_time, TimeUtil.getCustomTiem(item.getWzDate(), TimeUtil.dateFormatYMDHMS));
        } else {
            helper.setText(R.id.pingjia_time, "");
        }

        TextView pingjiatxt = helper.getView(R.id.pingjia_content);

        // The literal text "null" counts as an empty note, so the content view is hidden for it as
        // well.
        if (!TextUtils.isEmpty(item.getEvaluate_note()) && !item.getEvaluate_note().equals("null")) {
            pingjiatxt.setVisibility(View.VISIBLE);
            pingjiatxt.setText(item.getEvaluate_note());

        } else {
            pingjiatxt.setVisibility(View.GONE);
        }

        ImageView star1 = (ImageView) helper.getView(R.id.hospital_evaluate_star1);
        ImageView star2 = (ImageView) helper.getView(R.id.hospital_evaluate_star2);
        ImageView star3 = (ImageView) helper.getView(R.id.hospital_evaluate_star3);
        ImageView star4 = (ImageView) helper.getView(R.id.hospital_evaluate_star4);
        ImageView star5 = (ImageView) helper.getView(R.id.hospital_evaluate_star5);

        // A fresh list is passed on each bind, so the five stars are regrouped in display order
        // before setImageStar paints them from the item's level.
        initStar(new ArrayList<ImageView>(), star1, star2, star3, star4, star5, item.getEvaluateLevel());


        RecyclerView evaluate_img = (RecyclerView) helper.getView(R.id.hospital_evaluate_img);

        if (!TextUtils.isEmpty(item.getJqimgs())) {

            evaluate_img.setVisibility(View.VISIBLE);

            LinearLayoutManager ms = new LinearLayoutManager(mContext);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            evaluate_img.setLayoutManager(ms);

            // jqimgs is a comma-separated list of count;image pairs. For example,
            // "2;a.png,1;b.png" yields two entries: num "2" with str "a.png", and num "1" with str
            // "b.png".
            String[] split = item.getJqimgs().split(",");
            List<Evaluate_JinQi_Bean> imgList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                // Only the first two semicolon parts are read, as num and str, so each entry is
                // expected to hold at least one semicolon.
                String[] A = split[i].split(";");

                Evaluate_JinQi_Bean jinqibean = new Evaluate_JinQi_Bean();
                jinqibean.setNum(A[0]);
                jinqibean.setStr(A[1]);

                imgList.add(jinqibean);

            }

            // A new image adapter and layout manager are made on every bind, so a reused row shows
            // only the current item's images.
            myImgAdapter imgadapter = new myImgAdapter(R.layout.hospital_evaluate_img_item, imgList);

            evaluate_img.setAdapter(imgadapter);
            imgadapter.notifyDataSetChanged();

        } else {
            evaluate_img.setVisibility(View.GONE);
        }


        // Tags, reply and symptom views are touched only for type 2 rows, because only that layout
        // is built as a CommentViewHolder.
        if (helper instanceof CommentViewHolder) {

            RecyclerView pingjia_biaoqian = (RecyclerView) helper.getView(R.id.pingjia_biaoqian);

            // Label names are split on commas, and each piece becomes one tag in the flow layout.
            if (!TextUtils.isEmpty(item.getLabelNames())) {

                pingjia_biaoqian.setVisibility(View.VISIBLE);
                String[] split = item.getLabelNames().split(",");
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {

                    Evaluate_Biaoqian biaoqian = new Evaluate_Biaoqian();
                    biaoqian.setName(split[i]);

                    mList.add(split[i]);
                }

                initTagFlowLayout(pingjia_biaoqian, mList);

            } else {
                pingjia_biaoqian.setVisibility(View.GONE);
            }

            TextView pingjia_wodehuifu = helper.getView(R.id.pingjia_wodehuifu);

            // A null explain and a non-blank explain both attach a back-control handler, but they
            // call different listener methods: OnckickDelete1 for null, OnckickDelete for
            // non-blank. A blank explain hides the reply and removes the handler.
            if (item.getExplain() == null) {
                pingjia_wodehuifu.setVisibility(View.GONE);

                helper.getView(R.id.hospital_evaluate_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnckickDelete1(v, item);
                    }
                });
            } else {

                if (!"".equals(item.getExplain().trim())) {
                    pingjia_wodehuifu.setVisibility(View.VISIBLE);
                    // Html.fromHtml lets the label prefix carry its own grey colour, while the
                    // reply text after it keeps the view's default style.
                    pingjia_wodehuifu.setText(Html.fromHtml("<font color='#666666' size=\"16\">我的回复：</font>" + item.getExplain()));

                    helper.getView(R.id.hospital_evaluate_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.OnckickDelete(v, item);
                        }
                    });
                } else {
                    pingjia_wodehuifu.setVisibility(View.GONE);
                    helper.getView(R.id.hospital_evaluate_back).setOnClickListener(null);
                }
            }

            if (!TextUtils.isEmpty(item.getDiagonsticName())) {
                helper.getView(R.id.pingjia_zhengzhuangmiaoshu).setVisibility(View.VISIBLE);
                helper.setText(R.id.pingjia_zhengzhuangmiaoshu, "「症状描述」：" + item.getDiagonsticName());
            } else {
                helper.getView(R.id.pingjia_zhengzhuangmiaoshu).setVisibility(View.GONE);
            }

        }

    }

    /**
     * Installs a tag adapter with a FlowLayoutManager only when there is at least one tag. With a
     * null or empty list the RecyclerView is left as it was.
     */
    private void initTagFlowLayout(RecyclerView recyclerView, List<String> mList) {
        if (mList != null && mList.size() > 0) {

            ItemDrugAdapter itemDrugAdapter = new ItemDrugAdapter(mList);
            recyclerView.setLayoutManager(new FlowLayoutManager(mContext, false));
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(itemDrugAdapter);
        }

    }

    /**
     * Collects the five star views into the given list in display order, so index 0 is the first
     * star, then hands them to setImageStar.
     */
    private void initStar(List<ImageView> start, ImageView star1, ImageView star2, ImageView star3,
                          ImageView star4, ImageView star5, int xing) {

        start.add(star1);
        start.add(star2);
        start.add(star3);
        start.add(star4);
        start.add(star5);

        setImageStar(xing, start);
    }

    class SongXinYiViewHolder extends BaseViewHolder {

        protected SongXinYiViewHolder(View view) {
            super(view);
        }
    }

    class CommentViewHolder extends BaseViewHolder {

        protected CommentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Each row's id is its current position, so an id follows the position rather than the item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callbacks for the back control on comment rows. OnckickDelete fires when the item carries a
     * non-blank reply, and OnckickDelete1 fires when its explain is null.
     */
    public interface onckick {

        void OnckickDelete(View v, Hospital_Evaluate_List_Bean item);

        void OnckickDelete1(View v, Hospital_Evaluate_List_Bean item);
    }


    /**
     * 标签布局适配器
     */
    class ItemDrugAdapter extends RecyclerView.Adapter<ItemDrugAdapter.ItemDrugViewHolder> {

        private List<String> drugBeanList;

        public ItemDrugAdapter(List<String> list) {
            drugBeanList = list;
        }

        @Override
        public ItemDrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_ping_jia, parent, false);
            return new ItemDrugViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemDrugViewHolder holder, int position) {
            String drugBean = drugBeanList.get(position);
            holder.textView.setText(drugBean);
        }

        @Override
        public int getItemCount() {
            return drugBeanList.size();
        }

        class ItemDrugViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public ItemDrugViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text_tag);
            }
        }
    }


    /**
     * Binds one entry of the image strip. The count is shown after a multiplication sign, and the
     * image is loaded from str with default_png passed along.
     */
    class myImgAdapter extends BaseQuickAdapter<Evaluate_JinQi_Bean> {

        public myImgAdapter(int layoutResId, List<Evaluate_JinQi_Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Evaluate_JinQi_Bean item) {

            ImageView imageView = helper.getView(R.id.evaluate_list_img);
            TextView evaluate_list_img_num = helper.getView(R.id.evaluate_list_img_num);
            evaluate_list_img_num.setText("×" + item.getNum());
            ImageLoaderUtils.display(mContext, imageView, item.getStr(), R.drawable.default_png);

        }
    }


    /**
     * First resets all five stars to the empty image, then fills the first xing of them. For xing
     * 3, indexes 0 to 2 are checked and 3 and 4 stay empty; a level of 0 or less leaves all five
     * empty.
     */
    private void setImageStar(int xing, List<ImageView> star) {

        for (int i = 0; i < 5; i++) {
            star.get(i).setImageResource(R.drawable.evalua_star);
        }

        for (int j = 1; j <= xing; j++) {
            star.get(j - 1).setImageResource(R.drawable.evalua_starchecked);
        }
    }


    /**
     * Must be called before a comment row's back control is tapped, because the click handlers
     * call the listener directly.
     */
    public void setOnClickItemListener(onckick listener) {
        this.listener = listener;
    }

}
