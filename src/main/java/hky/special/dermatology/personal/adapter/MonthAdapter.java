package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.MonthBean;

import java.util.List;

/**
 * Row adapter for monthly earnings entries, where one bean fills one row of five text fields.
 */
public class MonthAdapter extends CommonAdaper<MonthBean>{
    public MonthAdapter(Context context, List<MonthBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MonthBean region) {
        //月度收益
        TextView tv1 = holder.getView(R.id.item_month_date);
        TextView tv2 = holder.getView(R.id.item_month_money);
        TextView tv3 = holder.getView(R.id.item_month_company);
        TextView tv4 = holder.getView(R.id.item_month_settlement);
        TextView tv5 = holder.getView(R.id.item_month_note);


        // Values are shown exactly as the bean returns them, with no formatting or currency sign
        // added.
        tv1.setText(region.getDate());
        tv2.setText(region.getMoney());
        tv3.setText(region.getGongsi());
        tv4.setText(region.getJiesuan());
        tv5.setText(region.getBeizhu());

    }


}
