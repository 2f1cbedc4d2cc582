/*
 * Lists conditioning records as cards and totals their prices. convert fills one card per record:
 * a 1-based plan number, usage, dosage form picked from agentType, processing service, doses and
 * daily count, doctor's advice, drug fee, processing fee and their sum. It then attaches a
 * PvtsItemAdapter grid for the record's drugs. Only dosage forms outside 1, 2 and 8 carry a
 * processing fee, priced per batch of jgBasicDose doses at jgBasicPrice read from shared
 * preferences. getSumPrice works apart from convert: for each record it adds jgPrice plus price,
 * rounded up to the cent, times dose.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.utils.MathArith;
import hky.special.dermatology.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PvtsAdapter extends CommonAdaper<PreViewTonningSolutionsBean.ConditioningRecordBean> {

    public PvtsAdapter(Context context, List<PreViewTonningSolutionsBean.ConditioningRecordBean> list, int layoutId) {

        super(context, list, layoutId);

    }

    public double getSumPrice() {
        double sum = 0f;
        for (int i = 0; i < getData().size(); i++) {
            double unitPrice = 0f;
            LogUtils.e("TAG", getData().get(i).getJgPrice()+getData().get(i).getPrice() + "----" + unitPrice);
            // The unit price is scaled to cents so the next check can see any fraction of a cent.
            double temp = MathArith.mul(MathArith.add(getData().get(i).getJgPrice(), getData().get(i).getPrice()), 100);
            //判断单价乘100后是否有小数部分，有则向上取整到分
            if ((temp - ((int) temp)) <= 0) {
                unitPrice=MathArith.add(getData().get(i).getJgPrice(), getData().get(i).getPrice());
            }
            else {
                // Any remaining fraction rounds up one cent. For example, a sum of 12.345 gives
                // 1234.5, which truncates to 1234, plus 1, times 0.01, giving about 12.35.
                unitPrice  = ((int) MathArith.mul(MathArith.add(getData().get(i).getJgPrice(),
                        getData().get(i).getPrice()), 100)
                + 1) * 0.01;
                LogUtils.e("TAG", getData().get(i).getJgPrice()+getData().get(i).getPrice() + "----" + unitPrice);
            }
            LogUtils.e("TAG", getData().get(i).getJgPrice()+getData().get(i).getPrice() + "----" + unitPrice);
            if (getData().get(i).getAgentType() == 3) {
                sum = MathArith.add(sum, MathArith.mul(unitPrice,
                        getData().get(i).getDose()));
            } else {
                sum = MathArith.add(sum, MathArith.mul(unitPrice,
                        getData().get(i).getDose()));
            }
        }
        return sum;
    }

    @Override
    public void convert(ViewHolder viewHolder, PreViewTonningSolutionsBean.ConditioningRecordBean bean) {
        viewHolder.setText(R.id.pvts_item_tv, "调理方案 (" + NumberFormatUtil.formatInteger(viewHolder.getPosition() + 1) + ")");
        viewHolder.setText(R.id.pvts_item_yongfa_tv, "" + bean.getOutOrIn());// "外用"  内用
        String jgType = "";
        // Stays 0 for the three named forms, so their cards show a zero processing fee.
        double jgPrice = 0f;
        // Values 1, 2 and 8 are named forms. Every other value, including 3, falls through to
        // paste, and only that path prices processing.
        if (bean.getAgentType() == 1) {
            viewHolder.setText(R.id.tv_fa_type, "颗粒");
            jgType = "颗粒";
        } else if (bean.getAgentType() == 2) {
            jgType = "优质饮片";
            viewHolder.setText(R.id.tv_fa_type, "优质饮片");
        } else if (bean.getAgentType() == 8) {
            jgType = "普通饮片";
            viewHolder.setText(R.id.tv_fa_type, "普通饮片");
        } else {
            viewHolder.setText(R.id.tv_fa_type, "膏方");
            jgType = "膏方";
            double jgPriceTmp = 0f;
            // jgBasicDose and jgBasicPrice default to "30" and "600" when absent. A stored value
            // that is not a number makes parseInt or parseDouble throw.
            if ((bean.getDose() % Integer.parseInt((SPUtils.getSharedStringData(context, "jgBasicDose") != null
                    ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"))) == 0) {
                // An exact multiple is charged per batch: 60 doses with a base of 30 at 600 costs
                // 2 × 600 = 1200.
                jgPriceTmp = (bean.getDose() / Integer.parseInt((SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30")))
                        * Double.parseDouble((SPUtils.getSharedStringData(context, "jgBasicPrice") != null ?
                        SPUtils.getSharedStringData(context, "jgBasicPrice") : "600")) + jgPriceTmp;
            } else {
                // Otherwise the batch count rounds up: 45 doses gives floor(45 / 30) + 1 = 2
                // batches, again 1200.
                jgPriceTmp = (Math.floor(bean.getDose() / Integer.parseInt((SPUtils.getSharedStringData(context, "jgBasicDose") != null ? SPUtils.getSharedStringData(context, "jgBasicDose") : "30"))) + 1)
                        * Double.parseDouble((SPUtils.getSharedStringData(context, "jgBasicPrice") != null ? SPUtils.getSharedStringData(context, "jgBasicPrice") : "600"));
            }
            jgPrice = jgPriceTmp;
        }

        String jgService = "无";
        if (bean.getJgServerType() != null) {
            String jgServerType = "";
            // Concatenation turns whatever type the getter returns into text so it can be compared
            // with "3".
            jgServerType += bean.getJgServerType();
            if ("3".equals(jgServerType)) {
                jgService = "膏方";
            }
        }
        viewHolder.setText(R.id.pvts_item_jixing_tv, jgType);//颗粒等
        viewHolder.setText(R.id.pvts_item_jgfuwu_tv, jgService);//膏方
        viewHolder.setText(R.id.pvts_item_ylshuoming_tv, "共" + bean.getDose() +
                "付, 每日" + bean.getUseCount() +
                "次");
        String order = "无";
        // Advice shows only when it is non-null, non-empty and not the literal text "null";
        // otherwise 无 is shown.
        if (bean.getWaring() != null
                && (bean.getWaring() + "").length() > 0 && !"null".equals(bean.getWaring() + "")) {
            order = bean.getWaring() + "";
        }
        viewHolder.setText(R.id.pvts_item_yizhu_tv, order);


        for (int i = 0; i < bean.getDrugRecord().size(); i++) {
            bean.getDrugRecord().get(i).getDrugPrice();
            bean.getDrugRecord().get(i).getDrugDose();
        }
        viewHolder.setText(R.id.pvts_item_tlfangfei_tv, NumberFormatUtil.df(bean.getSummary() * bean.getDose()) + "元");
        viewHolder.setText(R.id.pvts_item_jiagongfw_tv, NumberFormatUtil.df(jgPrice) + "元");

        viewHolder.setText(R.id.tv_dfyj, "¥" + " " + NumberFormatUtil.df(bean.getSummary()));

        // The drug fee goes through a BigDecimal built from a String, so half-up rounding acts on
        // the printed value; for example, 12.345 becomes 12.35.
        double money = MathArith.mul(bean.getSummary(), bean.getDose());
        BigDecimal b = new BigDecimal(money + "");
        double drugFee = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat mdf = new DecimalFormat("#0.00");

        viewHolder.setText(R.id.tv_money_type, "药费(¥ " + mdf.format(drugFee) + ")+加工费(¥ " + NumberFormatUtil.df(jgPrice) + ")");

        // The total adds the rounded drug fee to the unrounded processing fee before formatting.
        viewHolder.setText(R.id.tv_total_money,
                "¥ " + (NumberFormatUtil.df(drugFee + jgPrice)));

        FillGridView fillGridView = (FillGridView) viewHolder.getView(R.id.pvts_item_gridview);
        // A new grid adapter is built on every bind, over the record's own drug list.
        PvtsItemAdapter pvtsItemAdapter = new PvtsItemAdapter(context, bean.getDrugRecord(), R.layout.pvts_item_item);
        fillGridView.setAdapter(pvtsItemAdapter);
    }

}
