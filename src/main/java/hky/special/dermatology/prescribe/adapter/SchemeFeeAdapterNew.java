/*
 * Drives a RecyclerView of scheme price rows and computes the totals for the whole set. setData
 * stores the list, works out each scheme's total (and, for types 10 and 11, its processing fee),
 * writes these back onto the beans and then refreshes the view. onBindViewHolder repeats the same
 * per-type arithmetic to fill each row's price, drug-fee and processing-fee labels. getAllMoney
 * adds the totals that setData stored, while getSumPrice recomputes them from the beans, so the
 * beans are mutable state shared by these calls. The fee rules read batch sizes and prices from
 * shared preferences, with 30 and 600 as fallbacks.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class SchemeFeeAdapterNew extends RecyclerView.Adapter<SchemeFeeAdapterNew.SchemeFeeViewHolder> {

    private Context context;
    /**
     * Scratch sum for getAllMoney, reset to 0 on each call, so it carries nothing between calls.
     */
    private double allMoney;


    private List<SchemeCardBean> list;

    /**
     * Adds the allMoney each bean carries, which only setData fills in here, so calling this
     * before setData sums whatever the beans already held. An empty list gives 0.
     */
    public double getAllMoney() {
        allMoney=0;
        for (SchemeCardBean schemeCardBean : this.list){
            allMoney+=schemeCardBean.getAllMoney();
        }
        // new BigDecimal(double) rounds the exact binary value half-up to cents, and roundMoney
        // then rounds that result again from its string form at the same scale.
        BigDecimal b = new BigDecimal(allMoney);
        double ts = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return this.roundMoney(ts);
    }

    /**
     * The list is kept by reference, not copied, and no totals are computed here; setData is the
     * path that fills in bean totals and fees.
     */
    public SchemeFeeAdapterNew(Context context, List<SchemeCardBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SchemeFeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false, so the RecyclerView adds the row to the parent itself.
        View itemView = inflater.inflate(R.layout.item_scheme_fee_new, parent, false);
        return new SchemeFeeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SchemeFeeViewHolder holder, int position) {
        SchemeCardBean schemeCardBean = list.get(position);

        // The label number is the bean's first index by equals plus one, not the bound position.
        holder.mItemSchemeFeeNoTv.setText("方案" + NumberFormatUtil.formatInteger(list.indexOf(schemeCardBean) + 1));

        // Type 3 charges processing by dose, in batches of jgBasicDose priced at jgBasicPrice. Its
        // processFee is not updated here, so its processing-fee label shows the value the bean
        // already holds.
        if (schemeCardBean.getType() == 3) {
            double countMoney = 0;
            // Whole batches only: dose 60 with batch 30 gives 60/30 = 2 batches, and 2 × 600 =
            // 1200.
            if (schemeCardBean.getDose() % Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30") == 0) {
                double temp = (double) (schemeCardBean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"));
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");

            } else {
                // A partial batch counts as a full one: dose 45 with batch 30 gives floor(45/30)+1
                // = 2 batches.
                double temp = Math.floor(schemeCardBean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) + 1;
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");
            }

            holder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney((schemeCardBean.getSummary() * schemeCardBean.getDose()) + countMoney));
        }else if(schemeCardBean.getType() ==11){

            // Type 11 batches the total weight by millingNum at millingPrice, with the same
            // partial-batch rule. It uses dafenTimes instead of dose as the drug multiplier.
            double countMoney = 0;
            if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30") == 0) {
                double temp = (double) (schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30"));
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");

            } else {
                double temp = Math.floor(schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30")) + 1;
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");
            }
            // Writing the fee back changes the shared bean during binding, so later calls to
            // getProcessFee, including the label below, see this value.
            schemeCardBean.setProcessFee(countMoney);

            // The summary is rounded to cents before it is multiplied, and the total is rounded
            // again: summary 12.345 becomes 12.35, × 3 gives 37.05, and adding a fee of 1200 gives
            // 1237.05.
            double allPrice=this.roundMoney(schemeCardBean.getSummary()) * schemeCardBean.getDafenTimes()+countMoney;

            allPrice = this.roundMoney(allPrice);
            // Printed through formatMoney, so it shows two decimals like the other rows.
            holder.mItemSchemeFeeFeeTv.setText("¥ " +formatMoney(allPrice));

        }else if(schemeCardBean.getType() ==10){
            schemeCardBean.getAllWeight();
            // Type 10 follows the type 11 rule with the excellentMillingNum and
            // excellentMillingPrice keys.
            double countMoney = 0;
            if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30") == 0) {
                double temp = (double) (schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30"));
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600");

            } else {
                double temp = Math.floor(schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30")) + 1;
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600");
            }
            schemeCardBean.setProcessFee(countMoney);

            // Same two-step rounding as type 11, folded into one expression.
            double allPriceC=this.roundMoney(this.roundMoney(schemeCardBean.getSummary()) * schemeCardBean.getDafenTimes()+countMoney);

            holder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney(allPriceC));

        } else {
            // Other types show summary × dose with no processing fee.
            holder.mItemSchemeFeeFeeTv.setText("¥ " + formatMoney((schemeCardBean.getSummary() * schemeCardBean.getDose())));
        }

        // The drug-fee label shows the per-unit summary and the multiplier used above: dafenTimes
        // for types 10 and 11, dose otherwise.
        if(schemeCardBean.getType()==11||schemeCardBean.getType()==10){
            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + formatMoney(schemeCardBean.getSummary()) + "×" + schemeCardBean.getDafenTimes() + ")");
        }else{
            holder.mViewSchemeCardTotalDrugFeeTv.setText("药费(" + formatMoney(schemeCardBean.getSummary()) + "×" + schemeCardBean.getDose() + ")");
        }

        // Reads back the processFee just set for types 10 and 11; for other types it is whatever
        // the bean carried.
        holder.mViewSchemeCardTotalProcessFeeTv.setText("加工费(" + formatMoney(schemeCardBean.getProcessFee()) + ")");
    }

    @Override
    public int getItemCount() {
        // Follows the current list reference, which setData swaps before it calls
        // notifyDataSetChanged.
        return list.size();
    }

    /**
     * Looks up the four row TextViews once per inflated view, so binding does not search the
     * layout again. Each id must exist in item_scheme_fee_new, or setText is called on null.
     */
    class SchemeFeeViewHolder extends RecyclerView.ViewHolder {
        public TextView mItemSchemeFeeNoTv;
        public TextView mItemSchemeFeeFeeTv;
        public TextView mViewSchemeCardTotalDrugFeeTv;
        public TextView mViewSchemeCardTotalProcessFeeTv;
        public SchemeFeeViewHolder(View itemView) {
            super(itemView);
            mItemSchemeFeeNoTv = (TextView) itemView.findViewById(R.id.item_scheme_fee_no_tv);
            mItemSchemeFeeFeeTv = (TextView) itemView.findViewById(R.id.item_scheme_fee_fee_tv);
            mViewSchemeCardTotalDrugFeeTv=(TextView) itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
            mViewSchemeCardTotalProcessFeeTv=(TextView)itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
        }
    }

    /**
     * Uses the same string-based half-up rounding to two decimals, formatted with at least one
     * integer digit and exactly two places: 2.675 gives "2.68" and 0.5 gives "0.50".
     */
    private String formatMoney(double money) {
        BigDecimal temp = new BigDecimal(money + "");
        //四舍五入,保留2位小数
        double d1 = temp.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d1);
    }

    /**
     * Same rounding as formatMoney, but returns a double for further arithmetic.
     */
    private double roundMoney(double money) {
        BigDecimal temp = new BigDecimal(money + "");
        //四舍五入,保留2位小数
        double d1 = temp.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return d1;
    }

    /**
     * Total across schemes, each rounded to cents before adding. The processing fee uses the same
     * keys and rule as each row and is added only for types 10 and 11. All other types, type 3
     * included, add summary × dose only: the callers add type 3's processing fee from the scheme
     * card adapter's getSum.
     */
    public double getSumPrice() {


        double allMoney = 0;
        // Overwritten on every pass, so it only ever holds the current bean's fee.
        double countMoney = 0;
        for (int i = 0; i < list.size(); i++) {

            SchemeCardBean schemeCardBean=list.get(i);
            // Any type other than 11 falls to the excellentMilling keys, including types whose fee
            // is then ignored below.
            String numKey = schemeCardBean.getType() == 11 ? "millingNum" : "excellentMillingNum";
            String priceKey = schemeCardBean.getType() == 11 ? "millingPrice" : "excellentMillingPrice";

            // The weight lookup, preference reads and parsing run for every bean, so a stored
            // value that is not a number throws here even for schemes that never use the fee.
            if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30") == 0) {
                double temp = (double) (schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30"));
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, priceKey) != null ? SPUtils.getSharedStringData(context, priceKey) : "600");

            } else {
                double temp = Math.floor(schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, numKey) != null ? SPUtils.getSharedStringData(context, numKey) : "30")) + 1;
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, priceKey) != null ? SPUtils.getSharedStringData(context, priceKey) : "600");
            }


            if(list.get(i).getType()==11||list.get(i).getType()==10){
                allMoney += roundMoney(roundMoney(list.get(i).getSummary()) * list.get(i).getDafenTimes()+countMoney);
            }else{
                allMoney += roundMoney(list.get(i).getSummary() * list.get(i).getDose());
            }

        }
        return allMoney;
    }

    public void setData(List<SchemeCardBean> mDate) {
        // Replaces the reference with the caller's list, so the adapter sees later edits to that
        // list.
        this.list = mDate;
        for (int i = 0; i < this.list.size(); i++) {

            SchemeCardBean schemeCardBean=list.get(i);

            // The type 3 total is summary × dose plus the dose-based processing fee, rounded once
            // at the end. processFee is left as it was for this type.
            if (schemeCardBean.getType() == 3) {
                double countMoney = 0;
                if (schemeCardBean.getDose() % Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30") == 0) {
                    double temp = (double) (schemeCardBean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"));
                    countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");

                } else {
                    double temp = Math.floor(schemeCardBean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) + 1;
                    countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");
                }
                double allPrice = (schemeCardBean.getSummary() * schemeCardBean.getDose()) + countMoney;
                allPrice = this.roundMoney(allPrice);
                schemeCardBean.setAllMoney(allPrice);
            }else if(schemeCardBean.getType() ==11){

                double countMoney = 0;
                if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30") == 0) {
                    double temp = (double) (schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30"));
                    countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");

                } else {
                    double temp = Math.floor(schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "millingNum") != null ? SPUtils.getSharedStringData(context, "millingNum") : "30")) + 1;
                    countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "millingPrice") != null ? SPUtils.getSharedStringData(context, "millingPrice") : "600");
                }
                schemeCardBean.setProcessFee(countMoney);
                // Same arithmetic as the type 11 row in onBindViewHolder, so the stored total
                // matches the price shown.
                double allPriceA=this.roundMoney(schemeCardBean.getSummary()) * schemeCardBean.getDafenTimes()+countMoney;
                allPriceA = this.roundMoney(allPriceA);
                schemeCardBean.setAllMoney(allPriceA);

            }else if(schemeCardBean.getType() ==10){
                schemeCardBean.getAllWeight();
                double countMoney = 0;
                if (schemeCardBean.getAllWeight() % Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30") == 0) {
                    double temp = (double) (schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30"));
                    countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600");

                } else {
                    double temp = Math.floor(schemeCardBean.getAllWeight() / Integer.parseInt(SPUtils.getSharedStringData(context, "excellentMillingNum") != null ? SPUtils.getSharedStringData(context, "excellentMillingNum") : "30")) + 1;
                    countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "excellentMillingPrice") != null ? SPUtils.getSharedStringData(context, "excellentMillingPrice") : "600");
                }
                schemeCardBean.setProcessFee(countMoney);
                // Type 10 stores the two-step rounded total that matches its row.
                double allPriceA=this.roundMoney(this.roundMoney(schemeCardBean.getSummary()) * schemeCardBean.getDafenTimes()+countMoney);
                schemeCardBean.setAllMoney(allPriceA);
            } else {
                // Other types store summary × dose rounded to cents, with no fee.
                double allPriceA=this.roundMoney(schemeCardBean.getSummary() * schemeCardBean.getDose());
                schemeCardBean.setAllMoney(allPriceA);
            }
        }
        // Rebinds all rows after every bean has its total, so onBindViewHolder reads current
        // processFee values for types 10 and 11.
        notifyDataSetChanged();
    }

}
