/*
 * Fills a review row on the goods details page with the reviewer photo, text, name, time and a
 * five-star rating. convert binds the text and photo, then gathers the five star ImageViews into a
 * fresh list. initStar hands that list to setImageStar, which resets every star to empty before
 * lighting the first evaluateLevel of them.
 */
package hky.special.dermatology.goods.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.goods.bean.GoodsDetailsEvaBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsAdapter extends CommonAdaper<GoodsDetailsEvaBean> {
    public GoodsDetailsAdapter(Context context, List<GoodsDetailsEvaBean> list,
                               int resLayoutId) {
        super(context, list, resLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, GoodsDetailsEvaBean evaBean) {
        ImageView imageViewPhoto = holder.getView(R.id.goods_details_image);
        ImageLoaderUtils.display(context, imageViewPhoto, evaBean.getPhoto(), R.drawable.default_head_image);
        holder.setText(R.id.goods_details_item_content, evaBean.getEvaluate_note()).setText(R.id.goods_details_item_name, evaBean.getRealName())
                .setText(R.id.goods_details_item_time, evaBean.getTime());
        ImageView imageView1 = holder.getView(R.id.goods_details_item_start1);
        ImageView imageView2 = holder.getView(R.id.goods_details_item_start2);
        ImageView imageView3 = holder.getView(R.id.goods_details_item_start3);
        ImageView imageView4 = holder.getView(R.id.goods_details_item_start4);
        ImageView imageView5 = holder.getView(R.id.goods_details_item_start5);
        // A new list per call, so no star list is shared between rows.
        initStar(new ArrayList<ImageView>(), imageView1, imageView2, imageView3, imageView4, imageView5, evaBean.getEvaluateLevel());
    }

    /**
     * Order matters: the list index is the star position, so imageView1 is the first star that
     * setImageStar lights.
     */
    private void initStar(List<ImageView> imageViewList, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, int evaluateLevel) {
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        imageViewList.add(imageView4);
        imageViewList.add(imageView5);
        setImageStar(evaluateLevel, imageViewList);
    }

    private void setImageStar(int evaluateLevel, List<ImageView> list) {
        // Reset first, because a recycled row may still show a higher rating from its previous
        // item.
        for (int i = 0; i < 5; i++) {
            list.get(i).setImageResource(R.drawable.evalua_star);
        }
        // For example, level 3 lights indexes 0, 1 and 2 and leaves 3 and 4 empty, while level 0
        // or below lights none; the level must not exceed 5, since index level-1 has to exist in
        // the five-item list.
        for (int i = 1; i <= evaluateLevel; i++) {
            list.get(i - 1).setImageResource(R.drawable.evalua_starchecked);
        }
    }
}
