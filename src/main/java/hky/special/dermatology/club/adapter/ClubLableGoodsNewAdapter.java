/*
 * Binds each linked goods bean to a row with its picture, name and price. The delete button
 * removes that bean straight from the backing list and refreshes, with no callback, so an owner
 * that needs the change reads the list back. setListData swaps in a whole new list.
 */
package hky.special.dermatology.club.adapter;

import android.content.Context;
import android.view.View;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubHasChosenBean;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;

import java.util.List;

/** The goods linked to an article being written: picture, name, price, and a button to take one off. */
public class ClubLableGoodsNewAdapter extends CommonAdaper<ClubHasChosenBean> {

    public ClubLableGoodsNewAdapter(Context context, List<ClubHasChosenBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setListData(List<ClubHasChosenBean> list) {
        setData(list);
    }

    @Override
    public void convert(ViewHolder viewHolder, final ClubHasChosenBean bean) {
        viewHolder.setText(R.id.club_lable_goods_name, bean.getName() == null ? "" : bean.getName())
                .setText(R.id.club_lable_goods_price, "￥ " + bean.getPrice());
        ImageLoaderUtils.displayRounddiy(context, viewHolder.<android.widget.ImageView>getView(R.id.club_lable_goods_img),
                bean.getBean() == null ? null : bean.getBean().getPicture(), 5, R.drawable.club_default_img);
        viewHolder.getView(R.id.club_lable_goods_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by the bean bound to this row, not by position, so it still hits the
                // right entry after earlier rows have been removed.
                getData().remove(bean);
                notifyDataSetChanged();
            }
        });
    }
}
