/*
 * Binds chosen goods rows whose count steppers and delete buttons change the shared bean list in
 * place. A count change writes num into the bean and reports the freshly computed getTotalPrice2
 * as a double. A delete removes the bean and hands the adapter back, leaving the owner to read
 * getListData. getTotalPrice2 also writes totalPrice and subPrice into the beans and re-sorts
 * their activity steps, so it changes the beans it reads.
 */
package hky.special.dermatology.club.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.club.view.HasAddSubtractBtnView;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The goods chosen for a prescription, each with its count and a button to take it off. Count
 * changes report the new total (getSumPriceListener); removals hand back the adapter (setListData).
 * getTotalPrice2 is the total after the goods' full-reduction and gift promotions.
 */
public class ClubLableGoodsAdapter extends CommonAdaper<HasChosenBean> {

    /** Told when the chosen goods' total or list changed. */
    public interface SumListener {
        void getSumPriceListener(double goodsPrice);

        void setListData(ClubLableGoodsAdapter adapter);
    }

    private SumListener listener;

    public ClubLableGoodsAdapter(Context context, List<HasChosenBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setListener(SumListener listener) {
        this.listener = listener;
    }

    /**
     * Works only while getData returns an ArrayList; any other List type makes this cast throw
     * ClassCastException.
     */
    public ArrayList<HasChosenBean> getListData() {
        return (ArrayList<HasChosenBean>) getData();
    }

    @Override
    public void convert(ViewHolder viewHolder, final HasChosenBean bean) {
        viewHolder.setText(R.id.club_lable_goods_name, bean.getName() == null ? "" : bean.getName())
                .setText(R.id.club_lable_goods_price, "￥ " + bean.getPrice());
        ImageLoaderUtils.displayRounddiy(context, viewHolder.<ImageView>getView(R.id.club_lable_goods_img),
                bean.getBean() == null ? null : bean.getBean().getPicture(), 5, R.drawable.club_default_img);
        HasAddSubtractBtnView count = viewHolder.getView(R.id.club_lable_goods_num);
        count.setVisibility(View.VISIBLE);
        count.setNum(bean.getNum());
        count.setOnNumChangeListener(new HasAddSubtractBtnView.OnNumChangeListener() {
            @Override
            public void onNumChange(int num) {
                // The count must be stored before the total is computed, because getTotalPrice2
                // reads each bean's num.
                bean.setNum(num);
                if (listener != null) listener.getSumPriceListener(Double.parseDouble(getTotalPrice2()));
            }
        });
        viewHolder.getView(R.id.club_lable_goods_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a bean reports no new total through getSumPriceListener; only
                // setListData is called.
                getData().remove(bean);
                notifyDataSetChanged();
                if (listener != null) listener.setListData(ClubLableGoodsAdapter.this);
            }
        });
    }

    /**
     * The sum of price * num less the discounts: a full reduction (type 1) takes the fold of the
     * highest threshold the row's amount passes; a gift promotion (type 2) with activityType 1 takes
     * a share ((100 - fold * 10) %) of the row's amount after full reductions, with activityType 2 the
     * fold itself, once the row reaches the threshold.
     */
    public String getTotalPrice2() {
        // Money is kept as decimal strings and summed with BigDecimalUtils. threshold collects the
        // full reductions and gift collects the gift-promotion discounts across all rows.
        String total = "0.00", threshold = "0.00", gift = "0.00";
        List<HasChosenBean> gifts = new ArrayList<>();
        for (HasChosenBean b : getData()) {
            String amount = BigDecimalUtils.cheng("" + b.getPrice(), "" + b.getNum());
            String own = "0.00";
            total = BigDecimalUtils.jia(total, amount);
            // The row's amount is added to total before this check, so goods without promotions
            // still count at full price.
            if (b.getBean() == null || b.getBean().getActivity() == null) continue;
            for (ChestGoodsBaibaoBean.GoodsBean.ActivityBean a : b.getBean().getActivity()) {
                List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> steps = a.getActivityDetail();
                if (steps == null) continue;
                // The list is sorted in place, so the goods bean's own step list keeps this order;
                // the steps are then read in that order.
                Collections.sort(steps);
                if (a.getType() == 1) {
                    for (ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean step : steps) {
                        // The test is strictly greater, so an amount equal to a threshold earns no
                        // reduction, and only the first step in sorted order that passes is taken.
                        if (Double.parseDouble(amount) > step.getActivityPrice()) {
                            threshold = BigDecimalUtils.jia(threshold, "" + step.getActivityFold());
                            own = BigDecimalUtils.jia(own, "" + step.getActivityFold());
                            break;
                        }
                    }
                } else if (a.getType() == 2) {
                    // subPrice is the amount less only the full reductions of type 1 activities
                    // listed before this one, because own grows as the loop goes.
                    b.setTotalPrice(Double.parseDouble(amount));
                    b.setSubPrice(Double.parseDouble(BigDecimalUtils.jian(amount, own)));
                    gifts.add(b);
                }
            }
        }
        for (HasChosenBean b : gifts) {
            for (ChestGoodsBaibaoBean.GoodsBean.ActivityBean a : b.getBean().getActivity()) {
                if (a.getType() != 2) continue;
                List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> steps = a.getActivityDetail();
                // Only the first type 2 activity of a row and its first step count here, and the
                // threshold is inclusive, unlike type 1.
                if (steps.size() > 0 && b.getTotalPrice() >= steps.get(0).getActivityPrice()) {
                    if (a.getActivityType() == 1) {
                        // Example: fold 9 gives (100 - 90) / 100 = 0.1, so a subPrice of 90 adds 9
                        // to gift.
                        double share = (100.0 - steps.get(0).getActivityFold() * 10.0) / 100.0;
                        gift = BigDecimalUtils.jia(gift, BigDecimalUtils.cheng("" + b.getSubPrice(), "" + share));
                    } else if (a.getActivityType() == 2) {
                        gift = BigDecimalUtils.jia(gift, "" + steps.get(0).getActivityFold());
                    }
                }
                break;
            }
        }
        // Worked through: price 50 and num 2 give amount 100. A type 1 step with threshold 80 and
        // fold 10 passes, so own is 10. A gift step with threshold 60 and fold 9 then gives
        // subPrice 90 and gift 9. The result is 100 less the rounded 19.
        return BigDecimalUtils.jian(total, BigDecimalUtils.rounding(BigDecimalUtils.jia(threshold, gift)));
    }
}
