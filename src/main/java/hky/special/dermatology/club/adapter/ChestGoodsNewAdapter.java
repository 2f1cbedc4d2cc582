/*
 * Shows treasure-chest goods in checkable RecyclerView rows. The badge, label chips, price and
 * sold-out overlay follow the same rules as ChestGoodsAdapter, but there is no specification
 * button. Selection lives in each GoodsBean's select flag. Binding copies the flag into the
 * CheckBox, and a row tap flips the box and writes the new state back. The data list, not the
 * recycled view, therefore records which goods are chosen.
 */
package hky.special.dermatology.club.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;

import java.util.List;

public class ChestGoodsNewAdapter extends BaseQuickAdapter<ChestGoodsBaibaoBean.GoodsBean> {

    /**
     * Holds the ChestGoodsAdapter.ChestGoodsListener passed to setIstener, not the interface
     * declared at the bottom of this class.
     */
    private ChestGoodsAdapter.ChestGoodsListener istener;//规格选择

    public void setIstener(ChestGoodsAdapter.ChestGoodsListener istener) {
        this.istener = istener;
    }

    public ChestGoodsNewAdapter(int layoutResId, List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    public ChestGoodsNewAdapter(List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(data);
    }

    public ChestGoodsNewAdapter(View contentView, List<ChestGoodsBaibaoBean.GoodsBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChestGoodsBaibaoBean.GoodsBean goodsBean) {
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.chest_baibao_item_new_lable_layout);
        //防止lable item 重复出现
        linearLayout.removeAllViews();
        //是否自营
        if (goodsBean.getIsProprietary() == 1) {
            helper.getView(R.id.chest_baibao_new_item_ziying_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.chest_baibao_new_item_ziying_tv).setVisibility(View.GONE);
        }
        // The labels are joined with commas and split back into one chip each. Labels "A" and "B"
        // become "A,B", which gives two chips. A null label is appended as the text "null".
        String labels = "";
        for (int i = 0; i < goodsBean.getActivity().size(); i++) {//商品标签 文本 拼接
            labels += (i > 0 ? "," : "") + goodsBean.getActivity().get(i).getLabel();
        }

        if (!TextUtils.isEmpty(labels)) {
            if (!labels.contains(",")) {
                linearLayout.addView(getTextView(labels));
            } else {
                // String.split drops trailing empty strings, so "A," gives one chip and "," gives
                // none.
                String[] arrays = labels.split(",");
                for (int i = 0; i < arrays.length; i++) {
                    linearLayout.addView(getTextView(arrays[i]));
                }
            }

        }

        final CheckBox checkBox = helper.getView(R.id.chest_baibao_new_check);
        // The checked state is read through getData() at the holder's position on every bind. A
        // recycled row therefore never keeps the tick of the item it showed before.
        checkBox.setChecked(getData().get(helper.getPosition()).isSelect()); //设置选中状态
        helper.setText(R.id.chest_baibao_new_item_name_tv, goodsBean.getName())
                .setText(R.id.chest_baibao_new_item_price, goodsBean.getActivityPrice() == null ? "￥ " + goodsBean.getOriginalPrice() : "￥ " + goodsBean.getActivityPrice());
        ImageView imageView = helper.getView(R.id.chest_baibao_new_item_img);
        ImageLoaderUtils.display(mContext, imageView, goodsBean.getPicture(), R.drawable.default_png);
        View finishLayout = helper.getView(R.id.chest_baibao_new_item_finish_layout);
        // A stock of zero or below shows the sold-out overlay. The row can still be ticked.
        if (goodsBean.getStock() <= 0) {
            finishLayout.setVisibility(View.VISIBLE);
        } else {
            finishLayout.setVisibility(View.GONE);
        }

        // The box is flipped first and its new state is then stored. The stored flag therefore
        // equals what the user now sees, for example going from unchecked to checked stores true.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked()); //取反
                // The position is looked up when the tap happens, not when the row was bound, so
                // the flag is written to the item the row currently shows.
                getData().get(helper.getPosition()).setSelect(checkBox.isChecked()); //设置选中状态

            }
        });
    }

    /**
     * Builds one label chip with the same margins, size, colour and background as in
     * ChestGoodsAdapter.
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
     * This is a separate type from ChestGoodsAdapter.ChestGoodsListener, even though the method is
     * the same. setIstener only accepts the ChestGoodsAdapter one.
     */
    public interface ChestGoodsListener {
        void guiGe(ChestGoodsBaibaoBean.GoodsBean goodsBean);
    }
}
