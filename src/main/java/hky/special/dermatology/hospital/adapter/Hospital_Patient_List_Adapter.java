/*
 * Binds paged patient rows from Hospital_Patient_List12_Bean.PatientsBean and also supplies
 * text(), the null and "null" cleaner that the other adapters in this package call. Each bind sets
 * name, last time, the sex/age/remarks line, service and a round avatar. It also installs a click
 * handler that passes the tapped row's bean to whatever listener is set at tap time.
 */
package hky.special.dermatology.hospital.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import java.util.List;

import hky.special.dermatology.R;

/**
 * Paged patient rows: name, time, sex/age/remarks, service and a round avatar. Taps go to the
 * listener set through setOnClickItemListener.
 */
public class Hospital_Patient_List_Adapter extends BaseQuickAdapter<Hospital_Patient_List12_Bean.PatientsBean> {

    private OnClickItemListene1 listener;

    public Hospital_Patient_List_Adapter(int layoutResId, List<Hospital_Patient_List12_Bean.PatientsBean> data) {
        super(layoutResId, data);
    }

    public void setOnClickItemListener(OnClickItemListene1 listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Hospital_Patient_List12_Bean.PatientsBean bean) {
        holder.setText(R.id.tvCity, text(bean.getPatientName()));
        holder.setText(R.id.hospital_patient_time, text(bean.getLastTime()));
        String shuxing = "";
        // The line is shown only when both sex and age are present, and remarks are optional.
        // Example: sex "男", age "40" and remarks "R" give "男  40  岁·R"; empty remarks drop the "·"
        // part.
        if (!text(bean.getPatientSex()).isEmpty() && !text(bean.getAge()).isEmpty()) {
            shuxing = bean.getPatientSex() + "  " + bean.getAge() + "  岁" + (text(bean.getRemarks()).isEmpty() ? "" : "·" + bean.getRemarks());
        }
        holder.setText(R.id.hospital_patient_shuxing, shuxing);
        holder.setText(R.id.hospital_patient_leixing, text(bean.getServerName()));
        ImageLoaderUtils.displayCircle(mContext, (android.widget.ImageView) holder.getView(R.id.hospital_patient_touxiang), bean.getImgUrl(),
                "女".equals(bean.getPatientSex()) ? R.drawable.head_female_default : R.drawable.head_male_default);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onitemClick(v, bean);
                }
            }
        });
    }

    /**
     * The server may send the text "null"; it is shown as nothing, like null.
     */
    static String text(String s) {
        // Package-private and static so the sibling adapters can reuse it; any other text,
        // including an empty one, passes through unchanged.
        return s == null || "null".equals(s) ? "" : s;
    }

    public interface OnClickItemListene1 {
        void onitemClick(View view, Hospital_Patient_List12_Bean.PatientsBean patientsBean);
    }
}
