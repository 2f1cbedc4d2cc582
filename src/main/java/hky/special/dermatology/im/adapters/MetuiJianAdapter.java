/*
 * Backs a list of chosen goods, drawing each HasChosenBean as a row with picture, proprietary
 * badge, name and type, description, quantity, current price and a struck-through activity price,
 * and computes the order total after promotions. getView reuses rows through the ViewHolder kept
 * in each row's tag. getTotalPrice2 makes two passes: the first sums line totals and
 * full-reduction (type 1) discounts, and for lines with a gift activity (type 2) writes totalPrice
 * and subPrice into the bean; the second reads those stored values to add gift discounts. The
 * rounded sum of both discounts is taken off the total. Because the list reference is kept, those
 * bean writes and the in-place sorts reach the caller's objects.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.HasChosenBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MetuiJianAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced in the constructor, so the passed list must be non-null,
     * because getCount and getView use it directly.
     */
    private List<HasChosenBean> mData = new ArrayList<>();
    private Context mContext;

    public MetuiJianAdapter(Context mContext, List<HasChosenBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the bean, so code that needs the entry must index
        // the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_me_tui_jian, null);
            mViewHolder = new ViewHolder(convertView);
            // The tag carries the holder so a recycled convertView skips the id lookups.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The pattern keeps at least one integer digit and exactly two decimals. For example, 5.5
        // shows as "5.50", and 0.125 shows as "0.12" under DecimalFormat's default half-even
        // rounding.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        int isProprietary = mData.get(position).getBean().getIsProprietary();
        String name = mData.get(position).getName();//商品名称
        String description = mData.get(position).getBean().getDescription();//商品描述
        String lable = mData.get(position).getLable();//商品标签
        int num = mData.get(position).getNum();//数量
        double price = mData.get(position).getPrice();//商品现价
        // Declared as Object, so the check below guards both a real null and the text "null". Any
        // other value must be a Double, or the cast on display throws ClassCastException.
        Object activityPrice = mData.get(position).getBean().getActivityPrice();//商品原价
        // Only a flag of exactly 1 shows the badge; every other value hides it and removes its
        // space.
        if (isProprietary == 1) {
            mViewHolder.tvZiying.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvZiying.setVisibility(View.GONE);
        }
        ImageLoaderUtils.display(mContext, mViewHolder.ivGoods, mData.get(position).getBean().getPicture(), R.drawable.default_png);
        mViewHolder.tvGoodsName.setText(name + " " + mData.get(position).getType());
        mViewHolder.tvGoodsDesc.setText(description);
        mViewHolder.tvNum.setText("x" + num);
        mViewHolder.tvXianJia.setText(decimalFormat.format(price));
        if (activityPrice != null && (!activityPrice.equals("null"))) {
            mViewHolder.tvYuanJia.setText("¥" + decimalFormat.format((Double) activityPrice));
            // The strike flag stays set on this paint when a recycled row later takes the else
            // branch; there the empty text is what hides the line.
            mViewHolder.tvYuanJia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } else {
            mViewHolder.tvYuanJia.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_ziying)
        TextView tvZiying;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_desc)
        TextView tvGoodsDesc;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_xian_jia)
        TextView tvXianJia;
        @BindView(R.id.tv_yuan_jia)
        TextView tvYuanJia;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the payable amount as a string. Pass one must run over every line before pass two,
     * since pass two reads the values pass one stores in the beans.
     */
    public String getTotalPrice2() {
        ArrayList<HasChosenBean> toList = new ArrayList<>();
        // Iteration runs over a second list, but it holds the same bean objects, so setTotalPrice
        // and setSubPrice below change the caller's data.
        toList.addAll(mData);
        String totalPrice = "0.00";
        String thresholdFoldDiscount = "0.00";//满减优惠
        ArrayList<HasChosenBean> fullGiftList = new ArrayList<>();//满赠活动
        //第一步：遍历计算总价，满减优惠金额，得到采购商品中满足满赠的集合。
        for (HasChosenBean hasChosenBean : toList) {
            String gPrice = BigDecimalUtils.cheng("" + hasChosenBean.getPrice(), "" + hasChosenBean.getNum());//单个商品价格 * 数量
            //总价
            totalPrice = BigDecimalUtils.jia(totalPrice, gPrice);
            // Must be non-null, so an item without activities needs an empty list.
            List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activity = hasChosenBean.getBean().getActivity();//因为品种的促销活动为两种
            String lineFold = "0.00";//本商品满减优惠
            int i;
            for (i = 0; i < activity.size(); i++) {
                ChestGoodsBaibaoBean.GoodsBean.ActivityBean activityBean = activity.get(i);
                int type = activityBean.getType();//促销活动 1满减 2买赠
                if (type == 1) {
                    List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activityBean.getActivityDetail();//满减的具体折扣
                    // Sorts the bean's own tier list in place by the tier class's natural order.
                    // The first tier the line beats wins, so this order decides which tier
                    // applies.
                    Collections.sort(activityDetail);
                    for (int i1 = 0; i1 < activityDetail.size(); i1++) {
                        ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean activityDetailBean = activityDetail.get(i1);
                        String price = BigDecimalUtils.cheng("" + hasChosenBean.getPrice(), "" + hasChosenBean.getNum());//满减单个商品价格 * 数量
                        // Strictly greater: a line total equal to the tier threshold gets no
                        // reduction, while the gift check below accepts equality.
                        if (Double.parseDouble(price) > activityDetailBean.getActivityPrice()) {//得判断单个商品价格 * 数量
                            thresholdFoldDiscount = BigDecimalUtils.jia(thresholdFoldDiscount, "" + activityDetailBean.getActivityFold());//返回折扣
                            lineFold = BigDecimalUtils.jia(lineFold, "" + activityDetailBean.getActivityFold());
                            // At most one tier per activity is applied. lineFold also collects it
                            // so that a later gift activity on the same line can subtract it.
                            break;
                        }
                    }
                } else if (type == 2) {
                    String fullGift = BigDecimalUtils.cheng("" + hasChosenBean.getPrice(), "" + hasChosenBean.getNum());//满赠
                    // subPrice is the line total minus this line's own reduction gathered from
                    // its earlier activities. The order of each activity list therefore changes
                    // the gift discount.
                    hasChosenBean.setTotalPrice(Double.parseDouble(fullGift));
                    String reduceGiven = BigDecimalUtils.jian(fullGift, lineFold);
                    hasChosenBean.setSubPrice(Double.parseDouble(reduceGiven));
                    // A bean is added once per gift activity it carries, and pass two then visits
                    // it that many times.
                    fullGiftList.add(hasChosenBean);
                }
            }
        }
        //第二步：计算满赠优惠金额，得到实际订单金额。
        String fullGiftDiscount = "0.00";
        for (int i = 0; i < fullGiftList.size(); i++) {
            HasChosenBean hasChosenBean = fullGiftList.get(i);
            List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activity = hasChosenBean.getBean().getActivity();//因为品种的促销活动为两种
            for (int j = 0; j < activity.size(); j++) {
                ChestGoodsBaibaoBean.GoodsBean.ActivityBean activityBean = activity.get(j);
                int type = activityBean.getType();//促销活动 1满减 2买赠
                if (type == 2) {
                    List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetail = activityBean.getActivityDetail();
                    Collections.sort(activityDetail);
                    // Only the first tier after sorting is tested; higher tiers are never tried.
                    if (activityDetail.size() > 0) {
                        ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean activityDetailBean = activityDetail.get(0);
                        // The threshold is compared with the full line total, not with subPrice.
                        if (hasChosenBean.getTotalPrice() >= activityDetailBean.getActivityPrice()) {
                            if (activityBean.getActivityType() == 1) {//1满赠比例 2满赠额度
                                // The fold is read on a ten-point scale, so fold 9.5 gives (100 −
                                // 95) / 100 = 0.05 and fold 8 gives 0.2. That is the share of
                                // subPrice granted as discount.
                                double proportion = (100.0 - activityDetailBean.getActivityFold() * 10.0) / 100.0;
                                fullGiftDiscount = BigDecimalUtils.jia(fullGiftDiscount, BigDecimalUtils.cheng("" + hasChosenBean.getSubPrice(), "" + proportion));
                            } else if (activityBean.getActivityType() == 2) {
                                // Here the fold is taken as a fixed amount and added whole.
                                fullGiftDiscount = BigDecimalUtils.jia(fullGiftDiscount, "" + activityDetailBean.getActivityFold());
                            }
                        }
                    }
                    // Stops at the first gift activity whether or not its tier matched.
                    break;
                }
            }
        }
        // Both discounts are summed and rounded once, then subtracted from the summed line totals.
        totalPrice = BigDecimalUtils.jian(totalPrice, BigDecimalUtils.rounding(BigDecimalUtils.jia(thresholdFoldDiscount, fullGiftDiscount)));//满赠折扣和满减折扣总额
        return totalPrice;
    }
}
