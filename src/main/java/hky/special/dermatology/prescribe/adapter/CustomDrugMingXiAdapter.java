/*
 * Shows custom drugs in a RecyclerView, one row per drug with its name, a line fee and a
 * price×count breakdown. The line fee is the unit price of the drug's check specification times
 * its check count, rounded half-up to two decimals. getSumPrice adds the same rounded line
 * amounts, so the total equals the sum of the fees shown. The list is held by reference and
 * replaced whole by setData.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.CustomDrug;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomDrugMingXiAdapter extends RecyclerView.Adapter<CustomDrugMingXiAdapter.SchemeFeeViewHolder> {

    private Context context;
    private List<CustomDrug> list;



    /**
     * A null list becomes an empty one, so getItemCount and getSumPrice have a list to read; a
     * non-null list is stored as given, not copied.
     */
    public CustomDrugMingXiAdapter(Context context, List<CustomDrug> list) {
        this.context = context;
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
    }

    @Override
    public SchemeFeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_drug_mingxi, parent, false);
        return new SchemeFeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchemeFeeViewHolder holder, int position) {

            CustomDrug schemeFeeBean = list.get(position);
            holder.mItemSchemeFeeNoTv.setText(schemeFeeBean.getName());
            // Line fee, e.g. unit price 1.5 and count 3 give 4.5, shown as "¥ 4.50".
            holder.mItemSchemeFeeFeeTv.setText("¥ " + formatPrice(schemeFeeBean.getChecknum() *schemeFeeBean.getCheckSpecification().getPrice()));
            // The unit price is concatenated as a raw double, so it is not padded to two decimals:
            // 1.5 and 3 show as "1.5×3".
            holder.mViewSchemeCardTotalDrugFeeTv.setText(schemeFeeBean.getCheckSpecification().getPrice() + "×" + schemeFeeBean.getChecknum());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class SchemeFeeViewHolder extends RecyclerView.ViewHolder {
        public TextView mItemSchemeFeeNoTv;
        public TextView mItemSchemeFeeFeeTv;
        public TextView mViewSchemeCardTotalDrugFeeTv;
        public TextView mViewSchemeCardTotalProcessFeeTv;

        public SchemeFeeViewHolder(View itemView) {
            super(itemView);
            mItemSchemeFeeNoTv = itemView.findViewById(R.id.item_scheme_fee_no_tv);
            mItemSchemeFeeFeeTv = itemView.findViewById(R.id.item_scheme_fee_fee_tv);
            mViewSchemeCardTotalDrugFeeTv = itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
            mViewSchemeCardTotalProcessFeeTv = itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
        }
    }


    /**
     * The BigDecimal is built from the double's string form, so 2.675 rounds half-up to 2.68 by
     * its decimal digits; "#0.00" then keeps a leading zero and two decimals, so 0.5 becomes
     * "0.50".
     */
    private String formatPrice(double value){
        BigDecimal b = new BigDecimal(""+value);
        value  = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(value);
    }


    /**
     * Same half-up rounding as formatPrice, but the number is returned so that totals can add
     * amounts that are already rounded.
     */
    private double roundPrice(double value){
        BigDecimal b = new BigDecimal(""+value);
        value  = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return  value;
    }

    /**
     * Rounds each line before adding: two lines of 1.005 give 1.01 + 1.01 = 2.02, not 2.01 from
     * rounding 2.01 once. An empty list gives 0.
     */
    public double getSumPrice() {
        double sumPrice = 0d;
        for (int i = 0; i < list.size(); i++) {
            double price = list.get(i).getCheckSpecification().getPrice();
            sumPrice += roundPrice(price * list.get(i).getChecknum());
        }
        return sumPrice;
    }

    /**
     * Swaps in the new list, with null becoming empty, and redraws every row.
     */
    public void setData(List<CustomDrug> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        list = data;
        notifyDataSetChanged();
    }
}
