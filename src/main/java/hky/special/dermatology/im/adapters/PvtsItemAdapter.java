/*
 * Fills each drug cell of a two-column grid with name, dose and unit. Even positions are
 * left-aligned and odd ones right-aligned, and the divider under the last row is hidden.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;

import java.util.ArrayList;
import java.util.List;

public class PvtsItemAdapter extends CommonAdaper<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> {

    List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> mList = new ArrayList<>();
    public PvtsItemAdapter(Context context, List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> list, int layoutId) {
        super(context, list, layoutId);
        // Holds the same list reference given to the superclass; convert reads through getData
        // instead.
        this.mList = list;
    }

    @Override
    public void convert(ViewHolder viewHolder, PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean bean) {
        TextView textView = (TextView) viewHolder.getView(R.id.pvts_item_item_tv1);
        // The cast to int drops any fractional part of the dose before it is joined to the name
        // and unit.
        viewHolder.setText(R.id.pvts_item_item_tv1, bean.getDrugName() + (int)bean.getDrugDose() + bean.getUtil());
        View view_line = viewHolder.getView(R.id.view_line);
        if (viewHolder.getPosition() % 2 == 0){
            textView.setGravity(Gravity.LEFT);
            // An even position is the left cell, so the last or second-to-last index puts it on
            // the final row. For example, with four drugs, positions 2 and 3 hide the line.
            if (viewHolder.getPosition() == getData().size()-1
                    ||(viewHolder.getPosition() == getData().size()-2)){
                view_line.setVisibility(View.GONE);
            }else {
                view_line.setVisibility(View.VISIBLE);
            }
        }else {
            textView.setGravity(Gravity.RIGHT);
            // A right cell ends the last row only when it is the final index.
            if (viewHolder.getPosition() == getData().size()-1){
                view_line.setVisibility(View.GONE);
            }else {
                view_line.setVisibility(View.VISIBLE);
            }
        }
    }
}
