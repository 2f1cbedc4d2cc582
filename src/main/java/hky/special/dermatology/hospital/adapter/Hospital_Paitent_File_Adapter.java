/*
 * Binds a patient's visit records into a timeline list. Each row shows the visit date, served days
 * and service name when present, and colours a dot by whether the date falls in the current year.
 * Tapping a row that holds any of those three values opens the chat history screen. It passes the
 * patient and the record as JSON extras, plus a year. The patient comes from setPatientBean, which
 * must be called first; without it a tap returns silently.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Patient_File_Bean;
import hky.special.dermatology.im.ui.IMChatHistoryActivity;
import hky.special.dermatology.main.bean.IMPatientBean;

import java.util.Calendar;
import java.util.List;

public class Hospital_Paitent_File_Adapter extends BaseQuickAdapter<Hospital_Patient_File_Bean> {

    /**
     * The one patient shared by every row. It supplies the chat identity fields when a row is
     * tapped.
     */
    Hospital_Patient_List12_Bean.PatientsBean patientBean;

    public Hospital_Paitent_File_Adapter(int layoutResId, List<Hospital_Patient_File_Bean> data) {
        super(layoutResId, data);

    }

    @Override

    protected void convert(BaseViewHolder helper, final Hospital_Patient_File_Bean bean) {
        // Each of these three values is written only when it is non-null and not the literal text
        // "null".
        if (bean.getGhDate() != null && !bean.getGhDate().equals("null")) {
            helper.setText(R.id.patient_file_nianyue, "" + bean.getGhDate());
        }
        if (bean.getServerDay() != null && !bean.getServerDay().equals("null")) {
            helper.setText(R.id.patient_file_ri, "" + bean.getServerDay());//已就诊
        }

        if (bean.getServerName() != null && !bean.getServerName().equals("null")) {
            helper.setText(R.id.patient_file_leixing, "" + bean.getServerName());//图文咨询
        }

        ImageView patient_file_dian = helper.getView(R.id.patient_file_dian);
        Calendar calendar = Calendar.getInstance();
        String currentYear = String.valueOf(calendar.get(Calendar.YEAR));//今年年份
        if (bean.getGhDate() != null && !bean.getGhDate().equals("null")) {
            // The dot is red when the first four characters of ghDate equal the current year
            // number, and grey otherwise. No dot image is set when ghDate is absent.
            if (bean.getGhDate().substring(0, 4).equals(currentYear)) {
                patient_file_dian.setImageResource(R.drawable.time_red);
            } else {
                patient_file_dian.setImageResource(R.drawable.time_hui);

            }
        }

        helper.setOnClickListener(R.id.patient_file_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toast shows only when all three fields are absent; if any one is present,
                // the chat history opens.
                if ((bean.getServerDay() == null || bean.getServerDay().equals("null")) && (bean.getServerName() == null || bean.getServerName().equals("null")) && (bean.getGhDate() == null || bean.getGhDate().equals("null"))) {
                    Toast.makeText(mContext, "暂无信息", Toast.LENGTH_SHORT).show();
                } else {
                    if (patientBean == null) return;

                    // Patient identity and contact fields are copied into an IMPatientBean;
                    // lastTime and id are turned into text with "" +.
                    IMPatientBean imPatientBean = new IMPatientBean();
                    imPatientBean.setLastTime("" + patientBean.getLastTime());
                    imPatientBean.setServerName(patientBean.getServerName());
                    imPatientBean.setServerId("" + patientBean.getId());
                    imPatientBean.setImgUrl(patientBean.getImgUrl());
                    imPatientBean.setPatientName(patientBean.getPatientName());
                    imPatientBean.setPatientId(patientBean.getPatientId());
                    imPatientBean.setDoctorId(patientBean.getDoctorId());

                    imPatientBean.setPhone(patientBean.getPatientPhone());
                    imPatientBean.setSex(patientBean.getPatientSex());
                    imPatientBean.setAge(patientBean.getAge());

                    // Both objects are serialised with Gson and sent as strings under the keys
                    // json and json2.
                    String imjson1 = new Gson().toJson(imPatientBean);
                    String imjson2 = new Gson().toJson(bean);

                    Intent intentz = new Intent(mContext, IMChatHistoryActivity.class);
                    intentz.putExtra("json", imjson1);
                    intentz.putExtra("json2", imjson2);
                    // When the record has no year, the year is taken, if ghDate is present, from
                    // the part of ghDate before the first '/'.
                    if (TextUtils.isEmpty(bean.getYear())) {
                        if (bean.getGhDate() != null) {
                            intentz.putExtra("year", bean.getGhDate().split("/")[0]);
                        }
                    } else {
                        intentz.putExtra("year", bean.getYear());
                    }
                    mContext.startActivity(intentz);
                }
            }
        });
    }

    public void setPatientBean(Hospital_Patient_List12_Bean.PatientsBean patientBean) {
        this.patientBean = patientBean;
    }
}
