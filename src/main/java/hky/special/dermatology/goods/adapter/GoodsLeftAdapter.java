/*
 * Renders the left-hand category column of the goods page. Each row shows a category name; a
 * select flag of 1 marks the current category with a white background and bold text. A
 * bottonSelect flag of 1 hides the row's bottom divider. Taps pass the row's bean to a listener
 * set through setLeftItemListener.
 */
package hky.special.dermatology.goods.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hky.special.dermatology.R;
import hky.special.dermatology.main.bean.ShoppingMainTypeBean;

import java.util.List;

public class GoodsLeftAdapter extends BaseQuickAdapter<ShoppingMainTypeBean.GoodsTypesBean> {

    /**
     * Read at click time, so it may be set after rows are bound; while it is null, taps do
     * nothing.
     */
    private OnLeftItemClickListener leftItemListener;


    public GoodsLeftAdapter(int layoutResId, List<ShoppingMainTypeBean.GoodsTypesBean> data) {
        super(layoutResId, data);

    }

    public void setLeftItemListener(OnLeftItemClickListener leftItemListener) {
        this.leftItemListener = leftItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingMainTypeBean.GoodsTypesBean datasBean) {
        final TextView category = helper.getView(R.id.goods_left_item_text);//左侧小类
        View leftView = helper.getView(R.id.goods_left_item_line);
        View bottomLine = helper.getView(R.id.goods_left_item_bottom_line);
        category.setText(datasBean.getName());

        // Any value other than 1 counts as unselected; both branches set color and typeface so a
        // recycled row never keeps the other state.
        if (datasBean.getSelect() == 1) {
            category.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            category.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            category.setBackgroundColor(mContext.getResources().getColor(R.color.color_f4f5f7));
            category.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (datasBean.getBottonSelect() == 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The adapter changes no flags itself, so the highlight only moves when the beans
                // are updated and the rows are bound again.
                if (leftItemListener != null) {
                    leftItemListener.leftItemClickListener(datasBean);
                }


            }
        });

    }

    public interface OnLeftItemClickListener {
        void leftItemClickListener(ShoppingMainTypeBean.GoodsTypesBean datasBean);
    }

}
