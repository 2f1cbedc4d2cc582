/*
 * Binds each goods item of an activity-details list into a row layout. convert is called by the
 * CommonAdaper base with a ViewHolder and uses the context that base provides. It rebuilds a strip
 * of label chips, sets the name and price, loads the product picture and makes the whole row open
 * GoodsDetailsActivity for that item. getTextView creates each small red chip with its background.
 */
package hky.special.dermatology.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.goods.ui.GoodsDetailsActivity;
import hky.special.dermatology.main.bean.ActivityDetailsBean;

import java.util.List;

public class ActivityDetailsAdapter extends CommonAdaper<ActivityDetailsBean.GoodsBean> {

    public ActivityDetailsAdapter(Context context, List<ActivityDetailsBean.GoodsBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ActivityDetailsBean.GoodsBean goodsBean) {
        LinearLayout lable_layout = (LinearLayout) holder.getView(R.id.lable_layout);
        // Clearing first makes each bind start from an empty strip; without it, a layout bound
        // more than once would keep the earlier item's labels as well as the new ones.
        lable_layout.removeAllViews();
        int isProprietary = goodsBean.getIsProprietary() ;
        // Only the value 1 adds the self-operated chip; any other value adds nothing.
        if (isProprietary ==1) {
            lable_layout.addView(getTextView("自营"));
        }
        String label = goodsBean.getLabel();
        if (!TextUtils.isEmpty(label)) {
            // A comma-separated label becomes one chip per piece, e.g. "A,B" gives chips A and B;
            // String.split drops trailing empty pieces, so "A," gives one chip, while "A,,B" still
            // gives an empty chip in the middle.
            if (!label.contains(",")) {
                lable_layout.addView(getTextView(label));
            } else {//存在逗号需要动态添加到父控件内
                String[] lableArr = label.split(",");
                for (int i = 0; i < lableArr.length; i++) {
                    lable_layout.addView(getTextView(lableArr[i]));
                }
            }
        }
        // The price text is the original price after a yuan sign and a space, e.g. a price that
        // prints as 12.5 shows as "￥ 12.5".
        holder.setText(R.id.activity_details_item_name, goodsBean.getName()).setText(R.id.activity_details_item_price, "￥ " + goodsBean.getOriginalPrice());
        ImageLoaderUtils.display(context,(ImageView) holder.getView(R.id.activity_details_item_image), goodsBean.getPicture(), R.drawable.default_png);
        // The listener captures the final goodsBean, so each row opens details for the item it was
        // last bound to, passing its id under the key "goodsIds".
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inGoodsDetils=new Intent(context, GoodsDetailsActivity.class);
                inGoodsDetils.putExtra("goodsIds",goodsBean.getId());
                context.startActivity(inGoodsDetils);
            }
        });
    }
    @NonNull
    private TextView getTextView(String text) {
        // setMargins takes raw pixels (left 6, top 10, right 10, bottom 0), whereas
        // setTextSize(12) below is in sp.
        LinearLayout.LayoutParams linearParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(6,10,10,0);
        TextView textView = new TextView(context);
        textView.setLayoutParams(linearParams);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(context.getResources().getColor(R.color.color_f54842));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }
}
