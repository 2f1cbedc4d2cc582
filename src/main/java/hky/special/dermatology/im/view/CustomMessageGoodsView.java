/*
 * Card for a goods message that inflates an image and two text fields, and fills all three in one
 * setDatas call. The image is loaded through ImageLoaderUtils with the activity AppManager reports
 * as current, and R.drawable.default_png is passed as the default image.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;

public class CustomMessageGoodsView extends FrameLayout {

    ImageView imageIV;
    TextView nameTV;
    TextView priceTV;

    public CustomMessageGoodsView(Context context) {
        this(context, null);
    }

    public CustomMessageGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMessageGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.custom_message_view_goods, this);
        initViews();
    }

    void initViews() {
        imageIV = (ImageView) this.findViewById(R.id.custom_message_goods_image_iv);
        nameTV = (TextView) this.findViewById(R.id.custom_message_goods_name_tv);
        priceTV = (TextView) this.findViewById(R.id.custom_message_goods_price_tv);
    }

    public void setDatas(String url, String name, String price){
        ImageLoaderUtils.display(AppManager.getAppManager().currentActivity(), imageIV, url, R.drawable.default_png);
        nameTV.setText(name);
        // The price is shown after a yuan sign and a space, so "12.50" displays as "￥ 12.50".
        priceTV.setText("￥ "+price);
    }

}
