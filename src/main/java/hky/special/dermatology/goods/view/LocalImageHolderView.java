/*
 * Supplies one banner page for ConvenientBanner: createView makes a centre-cropped ImageView, and
 * UpdateUI loads the item's image url into it through ImageLoaderUtils, passing
 * R.drawable.default_png along.
 */
package hky.special.dermatology.goods.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.GoodsDetailsBean;

/**
 * One page of the goods details banner: the picture of the banner item.
 */
public class LocalImageHolderView implements Holder<GoodsDetailsBean.BannerBean> {
    /**
     * The view made in createView is kept so that UpdateUI, called later on the same holder, draws
     * into it; UpdateUI before createView would find it null.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, GoodsDetailsBean.BannerBean data) {
        ImageLoaderUtils.display(context, imageView, data.getImgUrl(), R.drawable.default_png);
    }
}
