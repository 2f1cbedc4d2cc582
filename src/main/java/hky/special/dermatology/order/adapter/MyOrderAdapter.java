/*
 * Binds order rows for a BaseQuickAdapter. convert turns paymentStatus (and orderStatus when paid)
 * into a status label, joins the goods into lines and shows only the buttons that status allows.
 * One click listener per row handles all five buttons by view id. Evaluate and logistics open
 * activities with the order number. Cancel, confirm and delete are handed to the OrderDc set by
 * the host and are dropped when none is set. listDatas is a separate list that setListDatas
 * replaces and setListDatasAll extends; binding reads only the adapter's own data.
 */
package hky.special.dermatology.order.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.ui.LogisticsInformationActivity;
import hky.special.dermatology.order.bean.MyOrderBean;
import hky.special.dermatology.order.ui.EvaluateActivity;

/**
 * Rows of MyOrderActivity. Each row shows the order number, its state, the goods and the total,
 * and the action its state allows: unpaid orders can be cancelled, orders on the way can be
 * tracked and confirmed as received, received ones evaluated, cancelled ones deleted.
 */
public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean> {
    private final List<MyOrderBean> listDatas = new ArrayList<>();
    private OrderDc orderDc;

    public MyOrderAdapter(int layoutResId, List<MyOrderBean> data) {
        super(layoutResId, data);
    }

    public void setOrderDc(OrderDc orderDc) {
        this.orderDc = orderDc;
    }

    public void setListDatas(List<MyOrderBean> list) {
        listDatas.clear();
        listDatas.addAll(list);
    }

    public void setListDatasAll(List<MyOrderBean> list) {
        listDatas.addAll(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyOrderBean item) {
        // "1" awaiting payment, "2" awaiting delivery, "5" paid and done, "6" cancelled; any other
        // code leaves the label blank and hides every button.
        String status = item.getPaymentStatus();
        String text;
        if ("1".equals(status)) {
            text = "待付款";
        } else if ("2".equals(status)) {
            text = "待收货";
        } else if ("5".equals(status)) {
            // Within status "5", orderStatus "5" means not yet evaluated; status 5 with
            // orderStatus 5 shows 待评价 and the evaluate button.
            text = "5".equals(item.getOrderStatus()) ? "待评价" : "已完成";
        } else if ("6".equals(status)) {
            text = "已取消";
        } else {
            text = "";
        }
        StringBuilder goods = new StringBuilder();
        // Null goods give an empty block; otherwise one line per goods, e.g. "name x2".
        if (item.getGoods() != null) {
            for (MyOrderBean.GoodsBean g : item.getGoods()) {
                if (goods.length() > 0) {
                    goods.append('\n');
                }
                goods.append(g.getName()).append(" x").append(g.getBuyCount());
            }
        }
        // The total always has two decimals: 12.5 shows as 12.50.
        helper.setText(R.id.my_order_item_no, "订单号：" + item.getOrderNo())
                .setText(R.id.my_order_item_status, text)
                .setText(R.id.my_order_item_goods, goods.toString())
                .setText(R.id.my_order_item_total, "合计：￥" + new DecimalFormat("#0.00").format(item.getTotalPrice()))
                .setVisible(R.id.my_order_item_cancel, "1".equals(status))
                .setVisible(R.id.my_order_item_logistics, "2".equals(status))
                .setVisible(R.id.my_order_item_ok, "2".equals(status))
                .setVisible(R.id.my_order_item_evaluate, "待评价".equals(text))
                .setVisible(R.id.my_order_item_delete, "6".equals(status));
        // Made per bind and capturing item, so a click acts on this row's order even after views
        // are recycled.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // These two only start activities, so they work without OrderDc.
                if (id == R.id.my_order_item_evaluate || id == R.id.my_order_item_logistics) {
                    Intent intent = new Intent(mContext, id == R.id.my_order_item_evaluate
                            ? EvaluateActivity.class : LogisticsInformationActivity.class);
                    intent.putExtra("orderNo", item.getOrderNo());
                    mContext.startActivity(intent);
                } else if (orderDc == null) {
                    return;
                } else if (id == R.id.my_order_item_cancel) {
                    orderDc.cancelOrder(item);
                } else if (id == R.id.my_order_item_ok) {
                    orderDc.okGoods(item);
                } else if (id == R.id.my_order_item_delete) {
                    orderDc.deleteOrder(item);
                }
            }
        };
        helper.setOnClickListener(R.id.my_order_item_cancel, listener)
                .setOnClickListener(R.id.my_order_item_logistics, listener)
                .setOnClickListener(R.id.my_order_item_ok, listener)
                .setOnClickListener(R.id.my_order_item_evaluate, listener)
                .setOnClickListener(R.id.my_order_item_delete, listener);
    }

    /**
     * Implemented by the host screen, which carries out cancel, delete and receipt confirmation
     * for the tapped order.
     */
    public interface OrderDc {
        void deleteOrder(MyOrderBean orderBean);

        void cancelOrder(MyOrderBean orderBean);

        void okGoods(MyOrderBean myOrderBean);
    }
}
