/*
 * Renders one row per prescription record: time, service and diagnosis each pass through
 * Hospital_Patient_List_Adapter.text, then all schemes are joined into one text block.
 */
package hky.special.dermatology.hospital.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Paitent_Regulate_Bean;

/**
 * One row per regulating (prescription) record of the patient: time, service, diagnosis and one
 * line per scheme with its drugs and doses.
 */
public class Hospital_Paitent_Regulate_Adapter extends BaseQuickAdapter<Hospital_Paitent_Regulate_Bean> {

    public Hospital_Paitent_Regulate_Adapter(int layoutResId, List<Hospital_Paitent_Regulate_Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Hospital_Paitent_Regulate_Bean bean) {
        holder.setText(R.id.patient_regulate_time, Hospital_Patient_List_Adapter.text(bean.getTime()));
        holder.setText(R.id.patient_regulate_server, Hospital_Patient_List_Adapter.text(bean.getServerName()));
        holder.setText(R.id.patient_regulate_diagnostics, Hospital_Patient_List_Adapter.text(bean.getDiagnostics()));
        StringBuilder schemes = new StringBuilder();
        // A null scheme list leaves the block empty.
        if (bean.getContidionlist() != null) {
            for (Hospital_Paitent_Regulate_Bean.ContidionlistBean c : bean.getContidionlist()) {
                // Line breaks go only between schemes, never before the first one.
                if (schemes.length() > 0) {
                    schemes.append('\n');
                }
                // Example: agent "A", drug list "B" and dose 7 give "A：B  共7付"; a second scheme
                // adds a newline and then its own line built the same way.
                schemes.append(Hospital_Patient_List_Adapter.text(c.getAgentName())).append("：")
                        .append(Hospital_Patient_List_Adapter.text(c.getDrugList()))
                        .append("  共").append(c.getDose()).append("付");
            }
        }
        holder.setText(R.id.patient_regulate_schemes, schemes.toString());
    }
}
