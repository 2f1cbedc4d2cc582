/*
 * Lets a doctor view and edit how one patient is managed: a remark, a blacklist flag and a
 * special-follow flag. initView reads the doctor id from shared preferences and the patient id
 * from the launching intent, then wires the title bar and both checkboxes. initData posts both ids
 * to fetch the saved record and fills the controls from it. SetPatient, run only from the title
 * bar's right action, posts the edited values back. The fields isback and tebie mirror the two
 * checkboxes as 0 or 1, and those fields, not the boxes, are what get sent.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Notice_Bean;
import hky.special.dermatology.hospital.bean.Hospital_Patient_GuanLi_Bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 患者列表------黑名单和特别关注页面！！！
 */

public class Hospital_Patient_GuanLi_Activity extends BaseActivity {


    @BindView(R.id.hospital_patient_guanli_activity)
    LinearLayout Guanli;
    @BindView(R.id.hospital_patient_guanli_titleBar)
    NormalTitleBar TitleBar;
    String patientId;
    private String doctorId;
    @BindView(R.id.patient_guanli_beizhu)
    EditText Beizhu;
    @BindView(R.id.patient_guanli_geimingdan)
    CheckBox heimingdan;
    @BindView(R.id.patient_guanli_tebieguanzhu)
    CheckBox Tebieguanzhu;
    Intent intent;
    int tebie = 0;//患者特别关注
    /**
     * Also guards the blacklist listener: a box checked while this is already 1 opens no
     * confirmation dialog.
     */
    int isback = 0;//黑名单
    /**
     * Id of the management record returned by initData; it stays empty until a record arrives, and
     * SetPatient sends it unchanged.
     */
    String ID = "";

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        intent = getIntent();
        if (intent != null) {
            // patientId stays null when the extra is absent, and initData then sends it as null.
            patientId = intent.getStringExtra("patientId");
        }
        TitleBar.setTitleText("管理");
        // Any tap on the title bar closes the screen without saving.
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hospital_Patient_GuanLi_Activity.this.finish();
            }
        });
        // Saving happens only here; edits are not sent when the screen is closed any other way.
        TitleBar.setRightTitle("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPatient();
            }
        });
        flag = heimingdan.isChecked();
        flag1 = !heimingdan.isChecked();
        heimingdan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the box does not take effect at once: isback stays 0 until the second
                // dialog button confirms, so a save in the meantime sends 0.
                if (isChecked && isback == 0) {
                    final NormalDialog dialog = DialogUtils.showDialog(mContext, " ",
                            "加入黑名单后，此用户将不能直接搜索到您，也无法购买您的服务与您交流，但您仍可以在管理页面中找到此用户");
                    dialog.btnTextColor(Color.BLACK, Color.RED);
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            isback = 0;
                            // Unchecking re-enters this listener through the !isChecked branch,
                            // which also leaves isback at 0.
                            heimingdan.setChecked(false);
                            flag = false;
                            flag1 = true;
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            // Set before setChecked so that, should the listener fire, its isback
                            // == 0 test keeps the dialog from opening again.
                            isback = 1;
                            heimingdan.setChecked(true);
                            flag = true;
                            flag1 = false;
                        }
                    });
                } else if (!isChecked) {
                    // Unchecking clears the blacklist at once, with no dialog.
                    isback = 0;
                }
            }
        });
        Tebieguanzhu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    tebie = 1;
                } else {
                    tebie = 0;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Fetches the saved record for this doctor and patient pair; both ids come from initView,
        // which must have run first.
        Map<String, String> map = new HashMap<>();
        map.put("patientId", patientId);
        map.put("doctorId", doctorId);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(map);
        ((PostRequest<BaseResponse<Hospital_Patient_GuanLi_Bean>>) OkGo.<BaseResponse<Hospital_Patient_GuanLi_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientManageById.action")
                .params(params_sign))
                .execute(new DialogCallback<BaseResponse<Hospital_Patient_GuanLi_Bean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Patient_GuanLi_Bean>> response) {
                        Hospital_Patient_GuanLi_Bean bean = response.body().data;
                        if(bean!=null){
                            ID = bean.getId() + "";
                            //判断备注
                            if(bean.getRemarks() !=null && !bean.getRemarks().equals("null")){
                                Beizhu.setText(bean.getRemarks() + "");
                            }else{
                                // Reached for a null remark or for the literal text "null", and
                                // both show as an empty box.
                                Beizhu.setText("");
                            }
                            //判断是否是黑名单
                            switch (bean.getIsBlack()) {
                                // An isBlack value other than 0 or 1 matches no case and leaves
                                // the box and isback as they were.
                                case 0:
                                    heimingdan.setChecked(false);
                                    isback = 0;
                                    break;
                                case 1:
                                    // isback is set before the box is checked, so the listener
                                    // sees 1 and a patient who is already blacklisted gets no
                                    // confirmation dialog.
                                    isback = 1;
                                    heimingdan.setChecked(true);
                                    break;
                            }
                            //判断是否是特别关注
                            switch (bean.getIsFollow()) {
                                case 0:
                                    // setChecked also fires the follow listener, which writes the
                                    // same value into tebie.
                                    Tebieguanzhu.setChecked(false);
                                    tebie = 0;
                                    break;
                                case 1:
                                    Tebieguanzhu.setChecked(true);
                                    tebie = 1;
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Builds the record id, the 0 or 1 flags and the remark text (an empty box gives an empty
     * string) into a map, passes it through ParamsSignUtils.getParamsSign and posts the result; on
     * success it broadcasts the refresh action and closes the screen.
     */
    public void SetPatient() {

        //管理记录ID
        Map<String, String> map = new HashMap<>();
        map.put("id", ID + "");
        //黑名单
        map.put("isBlack", isback + "");
        //备注
        map.put("remarks", Beizhu.getText().toString() + "");
        //是否特别关注
        map.put("isFollow", tebie + "");
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(map);
        ((PostRequest<BaseResponse<Hospital_Notice_Bean>>) OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/editPatientManage.action")
                .params(params_sign))
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        // The broadcast carries only an action string, so any receiver registered
                        // for that action can react to the saved change.
                        Intent intent1=new Intent("HospitalPatient_Refresh_BroadcastReceiver");
                        sendBroadcast(intent1);
                        finish();
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_guanli_activity;
    }


    /**
     * flag and flag1 are always set as opposites, here and wherever initView or the dialog buttons
     * change them.
     */
    private boolean flag = true;
    private boolean flag1 = false;


}
