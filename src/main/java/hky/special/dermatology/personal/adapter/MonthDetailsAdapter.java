package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.MonthDetailsBean;

import java.util.List;

/**
 * Row adapter for earnings detail entries, showing name, type, date and amount for each bean.
 */
public class MonthDetailsAdapter extends CommonAdaper<MonthDetailsBean>{
    public MonthDetailsAdapter(Context context, List<MonthDetailsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MonthDetailsBean region) {
        //月度收益
        TextView tv1 = holder.getView(R.id.item_month_details_name);
        TextView tv2 = holder.getView(R.id.item_month_details_type);
        TextView tv3 = holder.getView(R.id.item_month_details_date);
        TextView tv4 = holder.getView(R.id.item_month_details_money);

        // Fields are copied as returned, and nothing is formatted or summed here.
        tv1.setText(region.getName());
        tv2.setText(region.getShouyitype());
        tv3.setText(region.getDate());
        tv4.setText(region.getMoney());
    }
}
