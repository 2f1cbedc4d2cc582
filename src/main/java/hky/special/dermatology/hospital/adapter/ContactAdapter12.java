/*
 * Binds one patient contact per row of a BaseQuickAdapter list: name, pay date with service name,
 * age, gender icon, a masked phone number and a circular avatar. Row taps are not handled here but
 * passed to the OnClickItemListener given through setOnClickItemListener.
 */
package hky.special.dermatology.hospital.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;

import hky.special.dermatology.R;

import java.util.List;

/**
 * 功能:联系人通讯录界面显示 适配器
 */

public class ContactAdapter12 extends BaseQuickAdapter<Hospital_Patient_List12_Bean.PatientsBean> {
    public ContactAdapter12(int layoutResId, List<Hospital_Patient_List12_Bean.PatientsBean> data) {
        super(layoutResId, data);
    }

    public ContactAdapter12(List<Hospital_Patient_List12_Bean.PatientsBean> data) {
        super(data);
    }

    public ContactAdapter12(View contentView, List<Hospital_Patient_List12_Bean.PatientsBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Hospital_Patient_List12_Bean.PatientsBean bean) {
        // A missing name and the literal text "null" both show as two spaces, so the name view
        // keeps its height.
        if (bean.name == null || bean.name.equals("null")) {
            holder.setText(R.id.tv_name, "  ");
        } else {
            holder.setText(R.id.tv_name, "" + bean.name);
        }
        // 设置数据
        holder.setText(R.id.tv_info, TimeUtil.formatData(TimeUtil.dateFormatYMD, bean.getPayTime()) + " " + bean.getServerName());

        holder.setText(R.id.tv_patient_age, bean.getAge() + "岁");

        // The gender icon is disabled for "男" and enabled for anything else, null included,
        // because the literal is the receiver of equalsIgnoreCase.
        if ("男".equalsIgnoreCase(bean.getPatientSex())) {
            holder.getView(R.id.iv_gender).setEnabled(false);
        } else {
            holder.getView(R.id.iv_gender).setEnabled(true);
        }
        // Rows without a patient id hide both gender and age, whatever the values above.
        if (TextUtils.isEmpty(bean.getPatientId())) {
            holder.setVisible(R.id.iv_gender, false);
            holder.setVisible(R.id.tv_patient_age, false);
        } else {
            holder.setVisible(R.id.iv_gender, true);
            holder.setVisible(R.id.tv_patient_age, true);
        }
        // Only 11-character numbers are masked: characters 4 to 8 become "****", so "13812345678"
        // shows as "138****678". String.replace swaps every occurrence of those five characters.
        // Anything else shows the placeholder.
        String phoneNum = "未完善信息";
        if (!TextUtils.isEmpty(bean.getPatientPhone()) && bean.getPatientPhone().length() == 11) {
            phoneNum = bean.getPatientPhone().replace(bean.getPatientPhone().substring(3, 8), "****");
        }
        holder.setText(R.id.tv_photo_number, phoneNum);
        // 设置头像
        switch (bean.getPatientSex() == null ? "" : bean.getPatientSex()) {
            // The sex is mapped to "" before the switch, because switching on a null String
            // throws. "男" and "女" pick gendered default avatars, and any other value uses the
            // generic one.
            case "男":
                ImageLoaderUtils.displayCircle(mContext, (ImageView) holder.getView(R.id.iv_head_image),
                        bean.getImgUrl(), R.drawable.head_male_default);
                break;
            case "女":
                ImageLoaderUtils.displayCircle(mContext, (ImageView) holder.getView(R.id.iv_head_image),
                        bean.getImgUrl(), R.drawable.head_female_default);
                break;
            default:
                ImageLoaderUtils.displayCircle(mContext, (ImageView) holder.getView(R.id.iv_head_image),
                        bean.getImgUrl(), R.drawable.default_head_image);
                break;
        }
        // The position is read at click time, not at bind time, so it follows later moves of the
        // row. A listener must be set before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(v, holder.getPosition(), bean);
            }
        });
    }

    OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * The callback that receives the tapped row's view, its position and its bean.
     */
    public interface OnClickItemListener {
        void onShareClick(View view, int position, Hospital_Patient_List12_Bean.PatientsBean bean);
    }
}
