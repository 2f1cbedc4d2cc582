/*
 * Binds saved prescriptions (ChangYongFang_Bean) to list rows, showing the name, a drug summary,
 * the time and a selection checkbox. The constructor loads a product list from shared preferences
 * under "AllHealthProductsBean", which getAgentTypeName uses to name a row's dosage form when type
 * is "3". Tapping the checkbox or the whole row flips the bean's select flag, syncs the checkbox
 * and calls the IsSelect callback so the host can refresh.
 */
package hky.special.dermatology.hospital.SetTemplate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;

import java.util.List;

/**
 * 常用方
 */
public class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> {
    /**
     * Mode string set by the host: "3" shows the dosage-form label, "2" blanks the time, and other
     * values show the time and hide the label.
     */
    private String type;
    List<AllHealthProductsBean> allHealthProductsBeanList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private IsSelect isSelect;

    public void setIsSelect(IsSelect isSelect) {
        this.isSelect = isSelect;
    }

    public ChangYongFang_Adapter(int layoutResId, List<ChangYongFang_Bean> data, Context context) {
        super(layoutResId, data);
        // Empty or missing preference data leaves allHealthProductsBeanList null, and dosage-form
        // labels then come out empty.
        String allHealthProductsBean = SPUtils.getSharedStringData(context, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(allHealthProductsBean)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(allHealthProductsBean, AllHealthProductsBean[].class);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangYongFang_Bean item) {
        holder.setText(R.id.changyongfang_name, item.getName());
        if ("3".equals(type)) {
            holder.setText(R.id.tv_drug_type, getAgentTypeName(item.getAgentType()));
            holder.getView(R.id.tv_drug_type).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_drug_type).setVisibility(View.GONE);
        }
        // Joins every drug as name, weight and "克丶"; e.g. drugs X at 10 and Y at 5 give
        // "X10克丶Y5克丶", trailing separator included. getDrug() must not be null.
        String drugName = "";
        for (int i = 0; i < item.getDrug().size(); i++) {
            drugName = drugName + item.getDrug().get(i).getName() +
                    item.getDrug().get(i).getWeight() + "克丶";
        }
        if("2".equals(type)){
            holder.setText(R.id.yaofang_time,"");
        }else {
            holder.setText(R.id.yaofang_time, TimeUtil.getCustomTiem(item.getTime(), TimeUtil.dateFormatYMDHMS));
        }
        holder.setText(R.id.yaopin_name, drugName);
        CheckBox checkBox = holder.getView(R.id.changyongfang_check);
        checkBox.setChecked(item.isSelect());
        // The position is read from the holder at click time, so the bean toggled is the one
        // currently shown in this row. Either branch inverts the flag. The IsSelect callback must
        // be set before any tap, as it is called without a null check.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData().get(holder.getPosition()).isSelect()) {
                    getData().get(holder.getPosition()).setSelect(
                            !getData().get(holder.getPosition()).isSelect());

                } else {
                    getData().get(holder.getPosition()).setSelect(
                            !getData().get(holder.getPosition()).isSelect());
                }
                checkBox.setChecked(getData().get(holder.getPosition()).isSelect());
                isSelect.upDataEdtext();
            }
        });
        // A tap on the row itself toggles the flag the same way the checkbox does.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData().get(holder.getPosition()).isSelect()) {
                    getData().get(holder.getPosition()).setSelect(
                            !getData().get(holder.getPosition()).isSelect());

                } else {
                    getData().get(holder.getPosition()).setSelect(
                            !getData().get(holder.getPosition()).isSelect());
                }
                checkBox.setChecked(getData().get(holder.getPosition()).isSelect());
                isSelect.upDataEdtext();
            }
        });
    }

    public interface IsSelect {

        void upDataEdtext();

    }

    /**
     * 获取 剂型
     */
    private String getAgentTypeName(int agentType) {
        if (allHealthProductsBeanList != null) {
            return PrescribeOnlineBasicBean.getDrugTypeNameByType(agentType, allHealthProductsBeanList);
        }
        return "";
    }

}
