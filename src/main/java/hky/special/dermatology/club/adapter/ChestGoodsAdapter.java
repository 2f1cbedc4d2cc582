/*
 * Shows treasure-chest goods in RecyclerView rows through BaseQuickAdapter. Each row has a
 * self-operated badge, activity label chips, a price that prefers the activity price, a picture
 * and a sold-out overlay. Both the specification button and the whole row hand the bound GoodsBean
 * to the ChestGoodsListener set through setIstener. Both handlers call that listener directly, so
 * setIstener has to be called before any row is tapped.
 */
package hky.special.dermatology.club.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;

import java.util.List;

/**
 * description：百宝箱商品列表 recycle  适配器
 */
public class ChestGoodsAdapter extends BaseQuickAdapter<ChestGoodsBaibaoBean.GoodsBean> {
    /**
     * Receives the goods item when its specification choice is requested, from either the button
     * or the row.
     */
    private ChestGoodsListener istener;//规格选择

    public void setIstener(ChestGoodsListener istener) {
        this.istener = istener;
    }

    /**
     * The three constructors only pass a layout resource id, a data list or a ready content view
     * on to BaseQuickAdapter.
     */
    public ChestGoodsAdapter(int layoutResId, List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    public ChestGoodsAdapter(List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(data);
    }

    public ChestGoodsAdapter(View contentView, List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChestGoodsBaibaoBean.GoodsBean goodsBean) {

        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.chest_baibao_item_lable_layout);
        //防止lable item 重复出现
        linearLayout.removeAllViews();
        //是否自营
        if (goodsBean.getIsProprietary()==1){
            helper.getView(R.id.chest_baibao_item_ziying_tv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.chest_baibao_item_ziying_tv).setVisibility(View.GONE);
        }
        // The labels are joined with commas and later split back into one chip each. Labels "A"
        // and "B" become "A,B", which gives two chips. A label that contains a comma itself is
        // split into several chips, and a null label is appended as the text "null".
        String labels = "";
        for (int i = 0; i < goodsBean.getActivity().size(); i++) {//商品标签 文本 拼接
            labels +=(i > 0 ? "," : "") + goodsBean.getActivity().get(i).getLabel();
        }

        // An empty string means there are no activity entries, or only empty labels, so no chip is
        // added.
        if (!TextUtils.isEmpty(labels)){
            if (!labels.contains(",")){
                linearLayout.addView(getTextView(labels));
            }else{
                // String.split drops trailing empty strings. Two empty labels give ",", which
                // splits to an empty array and adds no chip, and "A," yields only "A".
                String [] arrays =labels.split(",");
                for (int i = 0; i < arrays.length; i++) {
                    linearLayout.addView(getTextView(arrays[i]));
                }
            }

        }

        // The button is final so the click handler can use it. Its visibility is set below from
        // the stock.
        final Button guigeBtn=helper.getView(R.id.chest_baibao_item_guige_btn);
        guigeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 istener.guiGe(goodsBean);
            }
        });
      // A null activity price falls back to the original price. With an activity price of null and
      // an original price of 120 the row shows "￥ 120". Otherwise it shows the activity price.
      helper.setText(R.id.chest_baibao_item_name_tv,goodsBean.getName())
                .setText(R.id.chest_baibao_item_price,goodsBean.getActivityPrice()==null?"￥ "+goodsBean.getOriginalPrice():"￥ "+goodsBean.getActivityPrice());
        ImageView imageView=helper.getView(R.id.chest_baibao_item_img);
        // default_png is the placeholder while the picture loads or when it fails.
        ImageLoaderUtils.display(mContext,imageView,goodsBean.getPicture(),R.drawable.default_png);
        View  finishLayout= helper.getView(R.id.chest_baibao_item_finish_layout);
        // A stock of zero or below, negative included, shows the sold-out overlay and hides the
        // specification button. The row tap below still reaches the listener.
        if (goodsBean.getStock()<=0) {
            finishLayout.setVisibility(View.VISIBLE);
            guigeBtn.setVisibility(View.GONE);
        }else{
            finishLayout.setVisibility(View.GONE);
            guigeBtn.setVisibility(View.VISIBLE);
        }

        // A tap on the whole row calls the same guiGe callback as the specification button.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                istener.guiGe(goodsBean);
            }
        });
    }

    /**
     * Builds one label chip. It has pixel margins of 6 left, 4 top and 10 right, a text size of 11
     * in scaled pixels and the color_cc0422 text colour.
     */
    @NonNull
    private TextView getTextView(String labels) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(6, 4, 10, 0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        textView.setText(labels);
        textView.setTextSize(11);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_cc0422));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }
    /**
     * ChestGoodsNewAdapter also uses this callback type for its listener.
     */
    public interface ChestGoodsListener{
        void guiGe(ChestGoodsBaibaoBean.GoodsBean goodsBean);
    }
}
