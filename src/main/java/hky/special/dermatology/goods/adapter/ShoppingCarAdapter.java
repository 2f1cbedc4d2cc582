/*
 * Binds cart blocks (ShoppingCarBean) to rows and keeps each goods line's tick and count in the
 * beans themselves. getPayId, totals and the listeners therefore read the current state straight
 * from getData(). Tick clicks and upDataAllSelect change the beans locally and recompute at once.
 * Count changes and deletes go to the server first and touch the beans only in the success
 * callback. setActivity must be called before either request, since both use the activity as
 * request tag and dialog context, and delete also uses it to read preferences.
 */
package hky.special.dermatology.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.goods.bean.ShoppingCarBean;
import hky.special.dermatology.goods.interface_.AddSubStractBtnListtener;
import hky.special.dermatology.goods.view.AddSubtractBtnView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart: each block lists its goods lines with a tick, the quantity control and delete.
 * Every change of ticks or counts sends the ticked lines' total and deductions to SendTotalMoney.
 */
public class ShoppingCarAdapter extends BaseQuickAdapter<ShoppingCarBean> {
    private SendTotalMoney sendTotalMoney;
    private SelectListener selectListener;
    private DeleteCart deleteCart;
    /**
     * Request tag and DialogCallback context for both server calls, and the SPUtils context for
     * delete; null until setActivity is called.
     */
    private Activity activity;

    public ShoppingCarAdapter(int layoutResId, List<ShoppingCarBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShoppingCarBean item) {
        holder.setText(R.id.shopping_car_item_name, item.getName());
        LinearLayout goodsLayout = holder.getView(R.id.shopping_car_item_goods);
        // Rows are recycled, so goods rows added by an earlier bind are cleared first; every bind
        // then inflates one fresh row per goods line.
        goodsLayout.removeAllViews();
        for (final ShoppingCarBean.GoodsBean goods : item.getGoods()) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.shopping_car_goods_item, goodsLayout, false);
            ((TextView) row.findViewById(R.id.shopping_car_goods_name)).setText(goods.getName());
            ((TextView) row.findViewById(R.id.shopping_car_goods_spe)).setText(goods.getSpecifications());
            ((TextView) row.findViewById(R.id.shopping_car_goods_price)).setText("￥" + goods.getPrice());
            ImageLoaderUtils.display(mContext, (ImageView) row.findViewById(R.id.shopping_car_goods_image), goods.getPicture(), R.drawable.default_png);
            ImageView select = row.findViewById(R.id.shopping_car_goods_select);
            // select 1 draws the ticked image; any other value draws the unticked one.
            select.setImageResource(goods.getSelect() == 1 ? R.drawable.checked : R.drawable.checked_n);
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the bean between 1 and 0. notifyDataSetChanged redraws the tick, and
                    // selectChanged then reports the all-ticked state and the new totals.
                    goods.setSelect(goods.getSelect() == 1 ? 0 : 1);
                    notifyDataSetChanged();
                    selectChanged();
                }
            });
            AddSubtractBtnView num = row.findViewById(R.id.shopping_car_goods_num);
            // The control starts at the bean's buyCount and is handed the line's stock through
            // setMaxNum.
            num.setNum(goods.getBuyCount());
            num.setMaxNum(goods.getStock());
            num.setAddSubStractBtnListtener(new AddSubStractBtnListtener() {
                @Override
                public void getNumListtener(AddSubtractBtnView view, int count) {
                    // The new count is only sent to the server here; the bean keeps its old
                    // buyCount until the request succeeds.
                    updateCount(goods, count);
                }
            });
            row.findViewById(R.id.shopping_car_goods_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(goods);
                }
            });
            goodsLayout.addView(row);
        }
    }

    /**
     * Flattens every block's goods into a new list that holds the beans themselves, so setting
     * select on its elements changes the adapter's data.
     */
    private List<ShoppingCarBean.GoodsBean> allGoods() {
        List<ShoppingCarBean.GoodsBean> all = new ArrayList<>();
        for (ShoppingCarBean bean : getData()) all.addAll(bean.getGoods());
        return all;
    }

    /** Ticks (1) or unticks (0) every line. */
    public void upDataAllSelect(int select) {
        // Only the totals are re-sent here; the SelectListener is not called.
        for (ShoppingCarBean.GoodsBean goods : allGoods()) goods.setSelect(select);
        notifyDataSetChanged();
        sendTotal();
    }

    /** The ticked lines' cart ids joined by commas; empty when none is ticked. */
    public String getPayId() {
        StringBuilder ids = new StringBuilder();
        for (ShoppingCarBean.GoodsBean goods : allGoods()) {
            // A comma goes before every id except the first, so ticked ids 3 and 7 give "3,7".
            if (goods.getSelect() == 1) ids.append(ids.length() == 0 ? "" : ",").append(goods.getId());
        }
        return ids.toString();
    }

    private void selectChanged() {
        // Starts at 1 (all ticked) and drops to 0 if any line has select 0; with no lines at all
        // it stays 1.
        int all = 1;
        for (ShoppingCarBean.GoodsBean goods : allGoods()) if (goods.getSelect() == 0) all = 0;
        if (selectListener != null) selectListener.selectListener(all);
        sendTotal();
    }

    private void sendTotal() {
        // totals[0] is the goods total, [1] the activity deductions and [2] the coupon deductions,
        // passed on in that order.
        String[] totals = totals(getData());
        if (sendTotalMoney != null) sendTotalMoney.sendTotalMoney(totals[0], totals[1], totals[2]);
    }

    /**
     * Goods total, activity (type 1) deductions and coupon (type 2) deductions of the ticked
     * lines, by the rules ConfrimOrderActivity.getTotalPrice3 prices the order with.
     */
    public static String[] totals(List<ShoppingCarBean> data) {
        // All three sums are kept as strings and added through BigDecimalUtils.
        String tempPrice = "0.00";
        String delPrice = "0.00";
        String disTotalPrice = "0.00";
        List<ShoppingCarBean.GoodsBean> couponLines = new ArrayList<>();
        List<Double> subPrices = new ArrayList<>();
        for (ShoppingCarBean bean : data) {
            for (ShoppingCarBean.GoodsBean goods : bean.getGoods()) {
                // Unticked lines add nothing to any of the three sums.
                if (goods.getSelect() != 1) continue;
                // The line amount, made from price and buyCount, is the threshold for both kinds
                // of activity.
                String line = BigDecimalUtils.cheng("" + goods.getPrice(), "" + goods.getBuyCount());
                tempPrice = BigDecimalUtils.jia(tempPrice, line);
                String lineDel = "0.00";
                for (ShoppingCarBean.GoodsBean.ActivityBean activity : goods.getActivity()) {
                    if (activity.getType() == 1) {
                        List<ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean> details = activity.getActivityDetail();
                        // Collections.sort reorders the bean's own detail list in place, by
                        // ActivityDetailBean's compareTo.
                        Collections.sort(details);
                        for (ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean detail : details) {
                            // Only the first detail, in sorted order, whose activityPrice is
                            // strictly below the line amount applies. Its activityFold is added as
                            // a fixed deduction to both delPrice and this line's lineDel, and the
                            // break skips the remaining tiers.
                            if (Double.parseDouble(line) > detail.getActivityPrice()) {
                                delPrice = BigDecimalUtils.jia(delPrice, "" + detail.getActivityFold());
                                lineDel = BigDecimalUtils.jia(lineDel, "" + detail.getActivityFold());
                                break;
                            }
                        }
                    } else if (activity.getType() == 2) {
                        couponLines.add(goods);
                        // The coupon base is the line amount minus lineDel, which at this point
                        // holds only the deductions of type-1 activities listed before this one. A
                        // goods with two type-2 activities is queued twice, and subPrices stays
                        // index-aligned with couponLines.
                        subPrices.add(Double.parseDouble(BigDecimalUtils.jian(line, lineDel)));
                    }
                }
            }
        }
        // Second pass, run once all type-1 deductions are known; subPrices.get(i) belongs to
        // couponLines.get(i).
        for (int i = 0; i < couponLines.size(); i++) {
            ShoppingCarBean.GoodsBean goods = couponLines.get(i);
            double line = Double.parseDouble(BigDecimalUtils.cheng("" + goods.getPrice(), "" + goods.getBuyCount()));
            for (ShoppingCarBean.GoodsBean.ActivityBean activity : goods.getActivity()) {
                // Only the first type-2 activity of the goods counts, because the break below runs
                // after it whether or not its threshold is met.
                if (activity.getType() != 2) continue;
                List<ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean> details = activity.getActivityDetail();
                Collections.sort(details);
                // Unlike the type-1 test this one is inclusive (>=), and only the first detail
                // after sorting is checked.
                if (details.size() > 0 && line >= details.get(0).getActivityPrice()) {
                    ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean detail = details.get(0);
                    if (activity.getActivityType() == 1) {
                        // activityType 1 takes a share of the coupon base: fold 8.5 gives (100 -
                        // 85) / 100 = 0.15, so a base of 200 adds 30. activityType 2 adds
                        // activityFold as a fixed amount. Any other activityType adds nothing.
                        disTotalPrice = BigDecimalUtils.jia(disTotalPrice, BigDecimalUtils.cheng("" + subPrices.get(i), "" + (100.0 - detail.getActivityFold() * 10.0) / 100.0));
                    } else if (activity.getActivityType() == 2) {
                        disTotalPrice = BigDecimalUtils.jia(disTotalPrice, "" + detail.getActivityFold());
                    }
                }
                break;
            }
        }
        // Only the goods total goes through rounding; the two deduction sums are returned as
        // summed.
        return new String[]{BigDecimalUtils.rounding(tempPrice), delPrice, disTotalPrice};
    }

    private void updateCount(final ShoppingCarBean.GoodsBean goods, final int count) {
        Map<String, String> map = new HashMap<>();
        map.put("id", goods.getId());
        map.put("buyCount", "" + count);
        OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/goodsShopCart/updateShopCartNum.action")
                .tag(activity).params(ParamsSignUtils.getParamsSign(map))
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // The bean changes only once the server accepts the count, and sendTotal
                        // then reprices with it.
                        goods.setBuyCount(count);
                        sendTotal();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        super.onError(response);
                        // Rebinding resets the quantity control to the bean's unchanged buyCount.
                        notifyDataSetChanged();
                    }
                });
    }

    private void delete(final ShoppingCarBean.GoodsBean goods) {
        Map<String, String> map = new HashMap<>();
        // Sends one id under "ids", with the member id read from shared preferences through
        // activity.
        map.put("ids", goods.getId());
        map.put("memberId", SPUtils.getSharedStringData(activity, "id"));
        OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/goodsShopCart/deleteShopCart.action")
                .tag(activity).params(ParamsSignUtils.getParamsSign(map))
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Walks the blocks from the end so that dropping an emptied block does not
                        // shift blocks not yet visited. The goods is removed from whichever block
                        // holds it, and any block left with no goods is dropped.
                        for (int i = getData().size() - 1; i >= 0; i--) {
                            getData().get(i).getGoods().remove(goods);
                            if (getData().get(i).getGoods().isEmpty()) getData().remove(i);
                        }
                        notifyDataSetChanged();
                        // deleteNoCart fires only when the deletion leaves no block at all.
                        if (getData().isEmpty() && deleteCart != null) deleteCart.deleteNoCart();
                        // Re-reports the all-ticked state and the totals for the remaining lines.
                        selectChanged();
                    }
                });
    }

    public void setSendTotalMoney(SendTotalMoney sendTotalMoney) {
        this.sendTotalMoney = sendTotalMoney;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDeleteCart(DeleteCart deleteCart) {
        this.deleteCart = deleteCart;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public interface SendTotalMoney {
        /**
         * Receives totals(getData()) in order: goods total, activity deductions, coupon
         * deductions.
         */
        void sendTotalMoney(String totalPrice, String sjString, String yhString);
    }

    public interface SelectListener {
        /**
         * 1 when every line is ticked, else 0.
         */
        void selectListener(int select);
    }

    public interface DeleteCart {
        void deleteNoCart();
    }
}
