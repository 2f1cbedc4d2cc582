/*
 * Binds one row of a returns list per ReturnsBean. The bean's four text values go into the row's
 * text views, and its nested list is shown by a separate ReturunsListAdapter placed on a ListView
 * inside the row. The context handed to that inner adapter is the one inherited from CommonAdaper.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.ReturnsBean;

import java.util.List;

public class ReturnsAdapter extends CommonAdaper<ReturnsBean> {

    public ReturnsAdapter(Context context, List<ReturnsBean> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ReturnsBean returnsBean) {
        TextView returuns_order_number = viewHolder.getView(R.id.returuns_order_number);
        TextView returuns_yes_no = viewHolder.getView(R.id.returuns_yes_no);
        TextView returns_order_money = viewHolder.getView(R.id.returns_order_money);
        TextView returns_list_rebate = viewHolder.getView(R.id.returns_list_rebate);
        ListView returuns_listview = viewHolder.getView(R.id.returuns_listview);

        returuns_order_number.setText(returnsBean.getDingdanhao());
        returuns_yes_no.setText(returnsBean.getJiaoyi());
        returns_order_money.setText(returnsBean.getJine());
        returns_list_rebate.setText(returnsBean.getFanli());
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // order's items. The list from getList is passed straight through, so the inner list shows
        // whatever that list holds.
        ReturunsListAdapter returunsListAdapter = new ReturunsListAdapter(context, returnsBean.getList(), R.layout.item_returuns);
        returuns_listview.setAdapter(returunsListAdapter);
    }
}
