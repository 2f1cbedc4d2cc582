/*
 * Fills one row per MonthDetailsBean by copying getName, getShouyitype, getDate and getMoney into
 * four TextViews, unchanged and without conditions.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.MonthDetailsBean;

import java.util.List;

public class MonthDetailsAdapter extends CommonAdaper<MonthDetailsBean>{
    public MonthDetailsAdapter(Context context, List<MonthDetailsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MonthDetailsBean detail) {
        //月度收益
        TextView nameTv = holder.getView(R.id.item_month_details_name);
        TextView typeTv = holder.getView(R.id.item_month_details_type);
        TextView dateTv = holder.getView(R.id.item_month_details_date);
        TextView moneyTv = holder.getView(R.id.item_month_details_money);

        // No formatting is applied, so amounts and dates appear exactly as the bean stores them. A
        // null field shows as an empty view.
        nameTv.setText(detail.getName());
        typeTv.setText(detail.getShouyitype());
        dateTv.setText(detail.getDate());
        moneyTv.setText(detail.getMoney());
    }
}
