/*
 * Fills each cell of the picture grid used by the questionnaire list. CommonAdaper supplies the
 * cell holder and calls convert once for each PicPathBean, which loads that bean's URL into the
 * cell's image view through the shared image loader, using the application context.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean;

import java.util.List;

public class IM_WenZhenDan_ImagesGV_Adapter extends CommonAdaper<IM_MuBan_Details_List_Bean.PicPathBean> {

    public IM_WenZhenDan_ImagesGV_Adapter(Context context, List<IM_MuBan_Details_List_Bean.PicPathBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);

    }

    @Override
    public void convert(ViewHolder holder, IM_MuBan_Details_List_Bean.PicPathBean path) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_muban_images_iv);
        ImageLoaderUtils.display(MyApplication.getContext(), imageView, path.getPicPathUrl());
    }
}
