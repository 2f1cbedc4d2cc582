/*
 * Binds follower rows from Hospital_Patient_List2_Bean.ListBean: name and follow time through
 * Hospital_Patient_List_Adapter.text, a combined sex-and-age line, and a round avatar whose
 * placeholder depends on sex. The listener is read when a tap happens, not when the row is bound,
 * so a listener set after the rows are shown still takes effect.
 */
package hky.special.dermatology.hospital.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import java.util.List;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Patient_List2_Bean;

/**
 * Follower (fan) rows: name, sex and age, follow time and a round avatar. Taps go to the listener
 * set through setOnClickItemListener.
 */
public class Hospital_Patient_Fans_List_Adapter extends BaseQuickAdapter<Hospital_Patient_List2_Bean.ListBean> {

    private OnClickItemListene1 listener;

    public Hospital_Patient_Fans_List_Adapter(int layoutResId, List<Hospital_Patient_List2_Bean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setOnClickItemListener(OnClickItemListene1 listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Hospital_Patient_List2_Bean.ListBean bean) {
        holder.setText(R.id.tvCity, Hospital_Patient_List_Adapter.text(bean.getPatientName()));
        holder.setText(R.id.hospital_patient_time, Hospital_Patient_List_Adapter.text(bean.getTime()));
        String sex = Hospital_Patient_List_Adapter.text(bean.getPatientSex());
        String age = Hospital_Patient_List_Adapter.text(bean.getAge());
        // Age only shows next to a sex: "女" and "30" give "女  30  岁", while a missing age or a
        // missing sex shows the sex text alone, which may be empty.
        holder.setText(R.id.hospital_patient_shuxing, sex.isEmpty() || age.isEmpty() ? sex : sex + "  " + age + "  岁");
        ImageLoaderUtils.displayCircle(mContext, (ImageView) holder.getView(R.id.hospital_patient_touxiang), bean.getImgUrl(),
                "女".equals(sex) ? R.drawable.head_female_default : R.drawable.head_male_default);
        // The handler is replaced on every bind and captures this row's bean, so a recycled row
        // reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onitemClick(v, bean);
                }
            }
        });
    }

    public interface OnClickItemListene1 {
        void onitemClick(View view, Hospital_Patient_List2_Bean.ListBean listBean);
    }
}
