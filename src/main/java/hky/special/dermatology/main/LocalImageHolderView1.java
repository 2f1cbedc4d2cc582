/*
 * Provides the page views for a ConvenientBanner: createView builds one center-cropped ImageView
 * and keeps it in a field, and UpdateUI, which relies on createView having run first, loads the
 * banner bean's image URL into that same view with Glide, with a default drawable shown when there
 * is no URL or loading fails.
 */
package hky.special.dermatology.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;

import hky.special.dermatology.R;
import hky.special.dermatology.main.bean.ShoppingMainBannerBean;

public class LocalImageHolderView1 implements Holder<ShoppingMainBannerBean> {
    private ImageView imageView;
    private Context context;
    @Override
    public View createView(Context context) {
        this.context = context;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ShoppingMainBannerBean data) {
        String image_url = data.getImageUrl();
        // A null or empty URL goes straight to the default drawable; a non-empty one uses GlideApp
        // so that error() can show the same drawable if loading fails.
        if(image_url != null && image_url.length() > 0){
            GlideApp.with(context).load(image_url).error(R.drawable.club_class_default_img).into(imageView);
        }else{
            Glide.with(context).load(R.drawable.club_class_default_img).into(imageView);
        }
    }
}
