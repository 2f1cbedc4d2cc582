/*
 * Lists a goods item's specification groups, each with a name and a grid of options from a nested
 * adapter. An option with haveSelect of 1 shows grey and disabled; otherwise an option with select
 * of 1 shows red as the chosen one. Tapping an enabled option while a listener is set marks it
 * selected and clears the others in its group that are not disabled. It then reports the option to
 * the listener and redraws that group's grid. The flags are written onto the beans returned by
 * getData().
 */
package hky.special.dermatology.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseview.FillGridView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.goods.bean.GoodsDetailsBean;
import hky.special.dermatology.goods.bean.GoodsTypeSelectTypeBean;

import java.util.List;

public class GoodsTypeSelectAdapter extends CommonAdaper<GoodsDetailsBean.SpecificationsBean> {

    /**
     * Kept so the nested option adapter can read colors through it.
     */
    private Context mContext;
    private TypeSelectListener selectListener;

    public void setSelectListener(TypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public GoodsTypeSelectAdapter(Context context, List<GoodsDetailsBean.SpecificationsBean> list,
                                  int resLayoutId) {
        super(context, list, resLayoutId);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, GoodsDetailsBean.SpecificationsBean item) {
        holder.setText(R.id.goods_type_select_item_name, item.getSpecificationsName());
        // A new option adapter per group bind, so a recycled row shows only its own group's
        // options.
        GoodsTypeSeletGridAdapter adapter = new GoodsTypeSeletGridAdapter(mContext, item.getList(), R.layout.goods_type_select_item_item);
        FillGridView fillGridView = holder.getView(R.id.goods_type_select_item_gridView);
        fillGridView.setAdapter(adapter);
    }

    class GoodsTypeSeletGridAdapter extends CommonAdaper<GoodsTypeSelectTypeBean> {

        public GoodsTypeSeletGridAdapter(Context context, List<GoodsTypeSelectTypeBean> list,
                                         int resLayoutId) {
            super(context, list, resLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, final GoodsTypeSelectTypeBean item) {
            holder.setText(R.id.goods_type_select_item_item_name, item.getName());
            TextView textView = holder.getView(R.id.goods_type_select_item_item_name);
            // haveSelect wins: a disabled option shows grey even when its select is 1.
            if (item.getHaveSelect() == 1) {
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n_gray);
                // Android delivers no clicks to a disabled view, so the listener below never fires
                // for these options.
                textView.setEnabled(false);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.blackb4b3b3));
                textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n);
                // Re-enabled because a recycled cell may have been disabled for another option.
                textView.setEnabled(true);
                if (item.getSelect() == 1) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
                    textView.setBackgroundResource(R.drawable.goods_type_select_item_bg);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.blackb4b3b3));
                    textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n);
                }
            }


            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps change nothing, not even the highlight.
                    if (selectListener != null) {
                        {

                            List<GoodsTypeSelectTypeBean> typeBeans = getData();

                            for (int i = 0; i < typeBeans.size(); i++) {
                                // Matching is by id with TextUtils.equals, so options that share
                                // an id, or that both have null ids, are all selected together.
                                if (TextUtils.equals(item.getId(), typeBeans.get(i).getId())) {
                                    typeBeans.get(i).setSelect(1);
                                } else {
                                    // Disabled options keep their select value, so a grey option
                                    // with select 1 keeps it.
                                    if (typeBeans.get(i).getHaveSelect() == 0) {
                                        typeBeans.get(i).setSelect(0);
                                    }
                                }
                            }
                            selectListener.selectListener(item);
                            // Redraws after the listener has been told, and only this group's grid
                            // refreshes.
                            GoodsTypeSeletGridAdapter.this.notifyDataSetChanged();
                        }
                    }
                }
            });

        }
    }


    public interface TypeSelectListener {
        void selectListener(GoodsTypeSelectTypeBean item);
    }

}
