/*
 * Renders product search results: each row shows label chips, a name, a price, an image and a
 * stock-dependent layout. Tapping a row opens GoodsDetailsActivity with the product id under
 * goodsIds. Chips are plain TextViews built in code on every bind.
 */
package hky.special.dermatology.goods.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.SearchBean;
import hky.special.dermatology.goods.ui.GoodsDetailsActivity;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchBean.DataBean> {

    public SearchAdapter(int layoutId, List<SearchBean.DataBean> list) {
        super(layoutId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchBean.DataBean searchBean) {
        LinearLayout lable_layout = (LinearLayout) helper.getView(R.id.lable_layout);
        // Recycled rows keep their earlier chips, so the container is emptied before this item's
        // chips are added.
        lable_layout.removeAllViews();
        if (searchBean.getIsProprietary() == 1){
            lable_layout.addView(getTextView("自营"));
        }
        String label = searchBean.getLabel();
        if (!TextUtils.isEmpty(label)){
            // A comma-separated label becomes one chip per part, so "new,hot" yields two chips.
            // split drops trailing empty parts, but an empty middle part still becomes an empty
            // chip.
            if (!label.contains(",")){
                lable_layout.addView(getTextView(label));
            }
            else {
               String [] strings = label.split(",");
                for (int i =0;i < strings.length;i++){
                    lable_layout.addView(getTextView(strings[i]));
                }
            }
        }
        String price = "";
        // The activity price wins unless it is null, empty or exactly "0". For example, an
        // activity price of "0" with an original price of "99" shows "￥ 99".
        if (searchBean.getActivityPrice() != null && !"0".equals(searchBean.getActivityPrice()) && !"".equals(searchBean.getActivityPrice())) {
            price = price + searchBean.getActivityPrice();
        } else {
            price = searchBean.getOriginalPrice();
        }
        helper.setText(R.id.search_item_name, searchBean.getName()).setText(R.id.search_item_price, "￥ " + price);
        ImageView picture = helper.getView(R.id.search_item_image);
        ImageLoaderUtils.display(mContext, picture, searchBean.getPicture(), R.drawable.default_png);
        View finish_layout = helper.getView(R.id.search_item_finish_layout);
        // Zero or negative stock shows the finish layout, and any positive stock hides it. A
        // recycled row needs both branches so it does not keep the previous item's state.
        if (searchBean.getStock() <= 0) {
            finish_layout.setVisibility(View.VISIBLE);
        } else {
            finish_layout.setVisibility(View.GONE);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsIds", searchBean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    private TextView getTextView(String value){
        // setMargins takes raw pixels, while setTextSize(12) is in scaled pixels.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(6,10,10,0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(params2);
        textView.setText(value);
        textView.setTextSize(12);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }

}
