/*
 * Binds prescription records to rows of a quick adapter. When there is more than one record,
 * convert labels each row with an ordinal title built through NumUtils. It joins the record's
 * drugs into a collapsible text of at most three lines and picks one of three dosage sentences
 * based on which fields are filled. Every row tap goes to a single CallBackClick that carries no
 * row data.
 */
package com.example.module_case_history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.module_case_history.R;
import com.example.module_case_history.bean.RelationDrugBean;
import com.example.module_case_history.utils.NumUtils;
import com.cydavio.mylibrary.view.ExpandableTextView;

import java.util.List;

public class KaiFangContentAdapter extends BaseQuickAdapter<RelationDrugBean.ConditioningRecordBean> {

    /**
     * Supplies the screen width and density used to size the expandable text.
     */
    private Context context;
    CallBackClick callBackClick;

    public void setCallBackClick(CallBackClick callBackClick) {
        this.callBackClick = callBackClick;
    }

    public KaiFangContentAdapter(List<RelationDrugBean.ConditioningRecordBean> list, Context context) {
        super(R.layout.item_case_conditioning_record, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, RelationDrugBean.ConditioningRecordBean therapyPlanBean) {
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackClick.onClick();
            }
        });
        // A lone record gets no title; with two or more records, every row shows one.
        if (getItemCount() > 1) {
            // The title number is the 1-based row position. Example: position 3 gives 4, sent as
            // getChinese(4, 1). Position 14 gives 15, built from getChinese(1, 2),
            // getUnitChinese(2) and getChinese(5, 1). Position 19 gives 20, where the zero ones
            // digit is left out.
            if (baseViewHolder.getLayoutPosition() + 1 >= 10) {
                if ((baseViewHolder.getLayoutPosition() + 1) % 10 == 0) {
                    baseViewHolder.setText(R.id.is_show_tv, "药方" + NumUtils.getChinese((baseViewHolder.getLayoutPosition() + 1) / 10, 2) + NumUtils.getUnitChinese(2) + "：");
                } else {
                    baseViewHolder.setText(R.id.is_show_tv, "药方" + NumUtils.getChinese((baseViewHolder.getLayoutPosition() + 1) / 10, 2) + NumUtils.getUnitChinese(2) + NumUtils.getChinese((baseViewHolder.getLayoutPosition() + 1) % 10, 1) + "：");
                }
            } else {
                baseViewHolder.setText(R.id.is_show_tv, "药方" + NumUtils.getChinese(baseViewHolder.getLayoutPosition() + 1, 1) + "：");
            }
            baseViewHolder.setVisible(R.id.is_show_tv, true);
        } else {
            baseViewHolder.setVisible(R.id.is_show_tv, false);
        }


        ExpandableTextView expandable_text = baseViewHolder.getView(R.id.drug_message);
        // The text width is the screen width less 80 dp, so the expandable view can measure where
        // its lines break.
        int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - dp2px(context, 80);
        expandable_text.initWidth(width);
        expandable_text.setMaxLines(3);
        expandable_text.setHasAnimation(false);
        expandable_text.setCloseInNewLine(true);
        expandable_text.setOpenSuffixColor(Color.parseColor("#73A0F8"));
        expandable_text.setCloseSuffixColor(Color.parseColor("#73A0F8"));

        StringBuffer sb = new StringBuffer();
        for (RelationDrugBean.ConditioningRecordBean.DrugRecordBean bean : therapyPlanBean.getDrugRecord()) {
            // The dose is parsed as a double and truncated to an int, so "12.5" prints as 12. The
            // unit follows directly, and a comma ends each entry.
            sb.append(bean.getDrugName() + (int) Double.parseDouble(bean.getDrugDose()) + bean.getUtil() + ",");
        }
        // Drops the trailing comma; when there are no drugs the text is set empty, so a reused row
        // keeps no earlier drugs.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        expandable_text.setOriginalText(sb.toString());
        // A non-empty one-time dose wins, whatever agentType is. Otherwise agent type "3" with a
        // non-empty use-day count gives the days sentence, and anything else falls back to the
        // per-packet split count.
        if (!TextUtils.isEmpty(therapyPlanBean.getOneTimeDose())) {
            baseViewHolder.setText(R.id.eat_way_count_tv, Html.fromHtml("【" + therapyPlanBean.getAgentName() + "】" + therapyPlanBean.getOutOrIn() + "每日<font color='#F88537'>" + therapyPlanBean.getUseCount() + "</font>次,每次<font color='#F88537'>" + therapyPlanBean.getOneTimeDose() + "</font>克"));
        } else if (!TextUtils.isEmpty(therapyPlanBean.getUseDay()) && therapyPlanBean.getAgentType().equals("3")) {
            baseViewHolder.setText(R.id.eat_way_count_tv, Html.fromHtml("【" + therapyPlanBean.getAgentName() + "】" + therapyPlanBean.getOutOrIn() + ",共<font color='#F88537'>" + therapyPlanBean.getDose() + "</font>付,每日<font color='#F88537'>" + therapyPlanBean.getUseCount() + "</font>次,预计服用<font color='#F88537'>" + therapyPlanBean.getUseDay() + "</font>天"));
        } else {
            baseViewHolder.setText(R.id.eat_way_count_tv, Html.fromHtml("【" + therapyPlanBean.getAgentName() + "】" + therapyPlanBean.getOutOrIn() + ",共<font color='#F88537'>" + therapyPlanBean.getDose() + "</font>付,每日<font color='#F88537'>" + therapyPlanBean.getUseCount() + "</font>次,每付分<font color='#F88537'>" + therapyPlanBean.getCustomUseAmount() + "</font>次服用"));
        }
    }

    /**
     * Converts dp to pixels with rounding away from zero. Example: at density 1.5, 3 becomes 5 and
     * -3 becomes -5, because the sign is handled separately so negative values round the same way
     * as positive ones.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        if (dpValue < 0.0F) {
            return -(int) (0.5F + density * -dpValue);
        }
        return (int) (0.5F + density * dpValue);
    }

    public interface CallBackClick {
        void onClick();
    }
}
