/*
 * Shows the goods linked to a club article as list rows with a name, an original price and a
 * rounded picture, and opens the goods detail screen when a row is tapped. convert fills one row
 * from one GoodsBean through the ViewHolder it is given, using the context held by the
 * CommonAdaper base.
 */
package hky.special.dermatology.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.goods.ui.GoodsDetailsActivity;

import java.util.List;

/**
 * description：俱乐部文章详情商品列表 适配器
 */
public class AricleDetailsAdapter extends CommonAdaper<ClubAricleDetilBean.GoodsBean> {
    public AricleDetailsAdapter(Context context, List<ClubAricleDetilBean.GoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final ClubAricleDetilBean.GoodsBean goodsBean) {
        final LinearLayout linearLayout = (LinearLayout) viewHolder.getView(R.id.aricle_lable_layout);
        //防止lable item 重复出现
        linearLayout.removeAllViews();
        // Only the original price is shown here, with a yen sign and a space in front: an original
        // price of 99 becomes "￥ 99". Any activity price is not consulted.
        viewHolder.setText(R.id.aricle_details_item_name, goodsBean.getName())
                .setText(R.id.aricle_details_item_price, "￥ " + goodsBean.getOriginalPrice());
        ImageView imageView = viewHolder.getView(R.id.aricle_details_item_image);
        // The picture is drawn with a corner radius of 5, and club_default_img is the placeholder.
        ImageLoaderUtils.displayRounddiy(context, imageView, goodsBean.getPicture(),5, R.drawable.club_default_img);

        // A new listener is attached on every bind. This keeps the captured goodsBean matched to
        // the item the reused row now shows, so a tap never opens the previous item.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {  //商品item ，点击衔接到商品详情页面
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // The goods id is sent under the extra key "goodsIds", so any code that reads this
                // intent has to use that exact key.
                intent.putExtra("goodsIds", goodsBean.getId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Builds one label chip. It wraps its content, has pixel margins of 0 left, 4 top and 10
     * right, uses the color_f54842 text colour and has the goods_type_select_item_bg1 background.
     */
    @NonNull
    private TextView getTextView(String labels) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 4, 10, 0);
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(labels);
        textView.setTextColor(context.getResources().getColor(R.color.color_f54842));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }
}
