/*
 * Fills one row per MonthBean by copying getDate, getMoney, getGongsi, getJiesuan and getBeizhu
 * into five TextViews, without any formatting or conditions.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.MonthBean;

import java.util.List;

public class MonthAdapter extends CommonAdaper<MonthBean>{
    public MonthAdapter(Context context, List<MonthBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MonthBean month) {
        //月度收益
        TextView dateTv = holder.getView(R.id.item_month_date);
        TextView moneyTv = holder.getView(R.id.item_month_money);
        TextView companyTv = holder.getView(R.id.item_month_company);
        TextView settlementTv = holder.getView(R.id.item_month_settlement);
        TextView noteTv = holder.getView(R.id.item_month_note);


        // Values are shown unchanged, so the bean must already hold display-ready text. A null
        // value leaves its TextView empty.
        dateTv.setText(month.getDate());
        moneyTv.setText(month.getMoney());
        companyTv.setText(month.getGongsi());
        settlementTv.setText(month.getJiesuan());
        noteTv.setText(month.getBeizhu());

    }


}
