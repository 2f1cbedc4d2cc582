/*
 * Binds one order item bean to a confirm-order row: name, description and specification as given,
 * price prefixed with "￥", quantity with "× ", and the item picture loaded into the row image.
 */
package hky.special.dermatology.goods.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.goods.bean.PayGoodsBean;

import java.util.List;

public class ConfrimOrderAdapter extends CommonAdaper<PayGoodsBean> {
    public ConfrimOrderAdapter(Context context, List<PayGoodsBean> list,
                               int resLayoutId) {
        super(context, list, resLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, PayGoodsBean item) {
        // The values are joined by string concatenation, so a price of 12.5 and a buy count of 3
        // show as "￥12.5" and "× 3", and a null price shows as "￥null".
        holder.setText(R.id.confrim_order_item_name, item.getName())
                .setText(R.id.confrim_order_item_price, "￥" + item.getPrice())
                .setText(R.id.confrim_order_item_num, "× " +item.getBuyCount())
                .setText(R.id.confrim_order_item_des, item.getDescription())
                .setText(R.id.confrim_order_item_spe, item.getSpecifications());
        ImageView imageView = holder.getView(R.id.confrim_order_item_image);
        // default_png is handed to the loader as this row's default picture.
        ImageLoaderUtils.display(context, imageView, item.getPicture(), R.drawable.default_png);
    }
}
