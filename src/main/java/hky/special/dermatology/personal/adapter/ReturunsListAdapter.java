/*
 * Binds one entry of the nested list inside a returns row, one ReturnsListBean per entry. An image
 * is loaded into the entry's ImageView through ImageLoaderUtils, and five string values are copied
 * into its text views. ReturnsAdapter creates this adapter with the item_returuns layout for each
 * row it binds, so the entries of one order render inside that order's row.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.ReturnsListBean;

import java.util.List;

public class ReturunsListAdapter extends CommonAdaper<ReturnsListBean> {

    public ReturunsListAdapter(Context context, List<ReturnsListBean> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ReturnsListBean returunsListBean) {
        ImageView item_returuns_image = viewHolder.getView(R.id.item_returuns_image);
        TextView item_returuns_name = viewHolder.getView(R.id.item_returuns_name);
        TextView item_returuns_zhicheng = viewHolder.getView(R.id.item_returuns_zhicheng);
        TextView item_returuns_count = viewHolder.getView(R.id.item_returuns_count);
        TextView item_returuns_money = viewHolder.getView(R.id.item_returuns_money);
        TextView item_returuns_fangan = viewHolder.getView(R.id.item_returuns_fangan);

        // The image source comes from getImageView, and list_no_data_image is passed as the
        // drawable resource argument that ImageLoaderUtils takes alongside it.
        ImageLoaderUtils.display(context, item_returuns_image, returunsListBean.getImageView(), R.drawable.list_no_data_image);
        item_returuns_name.setText(returunsListBean.getName());
        item_returuns_zhicheng.setText(returunsListBean.getZhiwei());
        item_returuns_count.setText(returunsListBean.getCount());
        item_returuns_money.setText(returunsListBean.getMoney());
        item_returuns_fangan.setText(returunsListBean.getFangan());
    }
}
