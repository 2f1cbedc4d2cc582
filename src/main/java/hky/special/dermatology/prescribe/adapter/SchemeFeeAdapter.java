/*
 * Fills one list row per scheme with a numbered label and a price, and totals the drug cost of all
 * schemes. Rows of type 3 add a processing fee worked out from the dose and two stored
 * preferences, and every other row shows summary × dose. Amounts are rounded half-up to two
 * decimals before they are shown or summed.
 */
package hky.special.dermatology.prescribe.adapter;

import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.fragment.OnlineFragment;
import hky.special.dermatology.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class SchemeFeeAdapter extends CommonAdaper<SchemeCardBean> {

    OnlineFragment mFragment;



    public SchemeFeeAdapter(OnlineFragment activity, List<SchemeCardBean> datas, int layoutId) {
        super(activity.getContext(), datas, layoutId);
        mFragment = activity;
    }

    @Override
    public void convert(ViewHolder holder, SchemeCardBean schemeCardBean) {
        TextView mItemSchemeFeeNoTv = holder.getView(R.id.item_scheme_fee_no_tv);
        TextView mItemSchemeFeeFeeTv = holder.getView(R.id.item_scheme_fee_fee_tv);

        // The number is the bean's first index in the data (as equals decides) plus one, not the
        // holder position, so equal beans would share a label.
        mItemSchemeFeeNoTv.setText("调理方(" + NumberFormatUtil.formatInteger(getData().indexOf(schemeCardBean) + 1) + ")");

        LogUtils.e("ceshi",schemeCardBean.getProcessFee()+"----------"+holder.getPosition()+"======");
        if (schemeCardBean.getType() == 3) {
            double countMoney = 0;
            // The type 3 processing fee splits the dose into batches of the stored jgBasicDose (30
            // when absent), and each batch costs jgBasicPrice (600 when absent). A stored value
            // that is not a number makes parseInt or parseDouble throw.
            if (schemeCardBean.getDose() % Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30") == 0) {
                double temp = (double) (schemeCardBean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"));
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");

            } else {
                // A partial batch is charged as a whole one: dose 45 with batch 30 gives
                // floor(45/30)+1 = 2 batches, and 2 × 600 = 1200.
                double temp = Math.floor(schemeCardBean.getDose() / Integer.parseInt(SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")) + 1;
                countMoney = temp * Double.parseDouble(SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600");
            }




            mItemSchemeFeeFeeTv.setText("￥ " + formatMoney((schemeCardBean.getSummary() * schemeCardBean.getDose()) + countMoney));
        }else{
            mItemSchemeFeeFeeTv.setText("￥ " + formatMoney((schemeCardBean.getSummary() * schemeCardBean.getDose())));
        }


    }

    /**
     * Adds each scheme's summary × dose, rounded to cents. Unlike the rows, it leaves out the type
     * 3 processing fee, and an empty list gives 0.
     */
    public double getSumPrice(){
        double allMoney=0;
        for(int i=0;i<getData().size();i++){
            allMoney+=roundMoney(getData().get(i).getSummary()*getData().get(i).getDose());
        }
        return allMoney;
    }

    private String formatMoney(double money){
        // Building the BigDecimal from the double's string form rounds the decimal as printed, so
        // 2.675 becomes 2.68, and the #0.00 pattern gives forms such as 0.50.
        BigDecimal temp=new BigDecimal(money+"");
        //四舍五入,保留2位小数
        double   d1   =   temp.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df=new DecimalFormat("#0.00");
        return df.format(d1);
    }

    private  double roundMoney(double money){
        BigDecimal temp=new BigDecimal(money+"");
        //四舍五入,保留2位小数
        double   d1   =   temp.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df=new DecimalFormat("#0.00");
        return d1;
    }


}
