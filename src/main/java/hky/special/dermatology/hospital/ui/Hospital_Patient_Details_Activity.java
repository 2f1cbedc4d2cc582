/*
 * Shows one patient's details screen: a header with avatar, sex icon, name, age and phone, plus
 * three tab fragments switched by a radio group. initView reads the patient bean from the
 * launching intent, fills the header, lets an explicit "patientId" extra replace the id, and then
 * creates or restores the three fragments with that id. initData asks the server for the patient
 * by id and redraws the header from the reply. patientId is shared state: initTopView rewrites it
 * each time it runs, and the manage button reads it. The chat and prescribe actions take their
 * data from the bean.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.dialog.BaseConfirmDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Patient_Details_Bean;
import hky.special.dermatology.hospital.fragment.Hospital_Paitent_File_Fragment;
import hky.special.dermatology.hospital.fragment.Hospital_Paitent_Img_Fragment1;
import hky.special.dermatology.hospital.fragment.Hospital_Paitent_Regulate_Fragment0;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.main.bean.IMPatientBean;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.HashMap;
import java.util.Map;

public class Hospital_Patient_Details_Activity extends BaseActivity {
    @BindView(R.id.patient_details_back)
    ImageButton patientDetailsBack;
    @BindView(R.id.patient_details_touxiang)
    ImageView patientDetailsTouxiang;
    @BindView(R.id.patient_details_name)
    TextView patientDetailsName;
    @BindView(R.id.patient_details_leiixng)
    TextView patientDetailsLeiixng;
    @BindView(R.id.iv_xingbie)
    ImageView iv_xingbie;
    @BindView(R.id.patient_details_guanli)
    TextView patientDetailsGuanli;
    @BindView(R.id.patient_2)
    RelativeLayout patient2;
    @BindView(R.id.patient_radiobutton1)
    RadioButton patientRadiobutton1;
    @BindView(R.id.patient_radiobutton2)
    RadioButton patientRadiobutton2;
    @BindView(R.id.patient_radiobutton3)
    RadioButton patientRadiobutton3;
    @BindView(R.id.patient_radiogroup)
    RadioGroup patientRadiogroup;
    @BindView(R.id.hospital_patient_details_activity)
    RelativeLayout hospitalPatientDetailsActivity;
    @BindView(R.id.patient_liaotian)
    TextView patientLiaotian;
    @BindView(R.id.patient_weitakaifang)
    TextView patientWeitakaifang;
    @BindView(R.id.patient_3)
    LinearLayout patient3;
    /**
     * Empty until initTopView or the "patientId" extra sets it; if it is still empty after
     * initView, the manage button is hidden.
     */
    String patientId="";
    /**
     * Holds the intent's "patientBean"; the chat and prescribe actions build all their extras from
     * it.
     */
    Hospital_Patient_List12_Bean.PatientsBean patientsBean;
    /**
     * Created in initFragment or recovered there from the fragment manager by tag; the radio
     * listener shows one of the three and hides the other two.
     */
    Hospital_Paitent_Regulate_Fragment0 regulateFragment;
    Hospital_Paitent_File_Fragment fileFragment;
    Hospital_Paitent_Img_Fragment1 imgFragment;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_details_activity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast requires the extra to be a PatientManageBean.PatientsBean, which the
            // assignment below then uses as the list bean type it is assignable to.
            PatientManageBean.PatientsBean serializable = (PatientManageBean.PatientsBean) bundle.getSerializable("patientBean");
            patientsBean = serializable;

            // Copies the bean's name field into patientName, which the header and the chat and
            // prescribe extras read.
            patientsBean.setPatientName(serializable.name);
            // An empty getAge() is passed as -1 (unknown); otherwise it must hold a decimal integer
            // string, or Integer.parseInt throws NumberFormatException.
            initTopView(patientsBean.getPatientId(),patientsBean.getPatientSex(),patientsBean.getImgUrl(), patientsBean.getPatientName(),patientsBean.getPatientPhone(), TextUtils.isEmpty(patientsBean.getAge()) ? -1 : Integer.parseInt(patientsBean.getAge()));
        }
        if (intent != null && intent.hasExtra("patientId")) {
           // A passed id overrides the one initTopView just stored from the bean; a null one makes
           // patientId null, which the isEmpty check below treats as empty.
           patientId = intent.getStringExtra("patientId");
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of the
        // header does not shift.
        if(TextUtils.isEmpty(patientId)){
            patientDetailsGuanli.setVisibility(View.INVISIBLE);
        }

        // This must come after the id is settled above, because each fragment's arguments capture
        // patientId when the fragment is created.
        initFragment(savedInstanceState);

        //根据选中的按钮切换显示对应的页面
        patientRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab shows exactly one fragment and hides the other two in a single
                // transaction. commitAllowingStateLoss lets a switch that arrives after state is
                // saved go through instead of throwing.
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                switch (checkedId) {
                    case R.id.patient_radiobutton1:
                        beginTransaction.show(fileFragment);
                        beginTransaction.hide(regulateFragment);
                        beginTransaction.hide(imgFragment);
                        beginTransaction.commitAllowingStateLoss();
                        break;
                    case R.id.patient_radiobutton2:
                        beginTransaction.hide(fileFragment);
                        beginTransaction.show(regulateFragment);
                        beginTransaction.hide(imgFragment);
                        beginTransaction.commitAllowingStateLoss();
                        break;
                    case R.id.patient_radiobutton3:
                        beginTransaction.hide(fileFragment);
                        beginTransaction.hide(regulateFragment);
                        beginTransaction.show(imgFragment);
                        beginTransaction.commitAllowingStateLoss();
                        break;
                }
            }
        });
    }
    /**
     * On a restore, the fragment manager has already re-added the three fragments, so they are
     * only looked up by the tags used when adding them; adding them again would stack duplicates
     * in the container. On a fresh start the file fragment gets both the id and the bean, and the
     * other two get only the id.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            fileFragment = (Hospital_Paitent_File_Fragment) getSupportFragmentManager().findFragmentByTag("namesFragment");
            regulateFragment = (Hospital_Paitent_Regulate_Fragment0) getSupportFragmentManager().findFragmentByTag("timeFragment");
            imgFragment = (Hospital_Paitent_Img_Fragment1) getSupportFragmentManager().findFragmentByTag("tbFoucsFragment");
        } else {
            fileFragment = new Hospital_Paitent_File_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("patientId", patientId);
            bundle.putSerializable("patientBean",patientsBean);
            fileFragment.setArguments(bundle);


            regulateFragment = new Hospital_Paitent_Regulate_Fragment0();
            Bundle bundle1 = new Bundle();
            bundle1.putString("patientId", patientId);
            regulateFragment.setArguments(bundle1);

            imgFragment = new Hospital_Paitent_Img_Fragment1();
            Bundle bundle2 = new Bundle();
            bundle2.putString("patientId", patientId);
            imgFragment.setArguments(bundle2);


            // All three go into the same container, and these tags must match the lookups above
            // for a restore to find them.
            fragmentTransaction.add(R.id.patient_fragment, fileFragment, "namesFragment");
            fragmentTransaction.add(R.id.patient_fragment, regulateFragment, "timeFragment");
            fragmentTransaction.add(R.id.patient_fragment, imgFragment, "tbFoucsFragment");
        }
        // This commits on both paths; on a restore the transaction is empty.
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {
        // Sends the current patientId, signed by ParamsSignUtils, and on success replaces the
        // header with the server record. tag(this) ties the request to this activity so it can be
        // cancelled by that tag.
        Map<String, String> map = new HashMap<>();
        map.put("patientId", patientId);
        PostRequest<BaseResponse<Hospital_Patient_Details_Bean>> detailsBeanPostRequest = OkGo.<BaseResponse<Hospital_Patient_Details_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientById.action").params(ParamsSignUtils.getParamsSign(map));
        detailsBeanPostRequest
                .tag(this)
                .execute(new JsonCallback<BaseResponse<Hospital_Patient_Details_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Patient_Details_Bean>> response) {
                        Hospital_Patient_Details_Bean data = response.body().data;
                        // A reply without data leaves the header as the intent set it.
                        if (null != data) {
                            String id = data.getId();
                            String patientSex = data.getPatientSex();
                            String imgUrl = data.getImgUrl();
                            String name = data.getName();
                            String phone = data.getPhone();
                            // The server age arrives as an int and is passed straight through; -1
                            // here would suppress the age text, just as in initView.
                            int age = data.getAge();
                            initTopView(id,patientSex, imgUrl, name, phone, age);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Patient_Details_Bean>> response) {
                        // Errors go to JsonCallback's default handling, and the header keeps its
                        // earlier values.
                        super.onError(response);
                    }
                });

    }

    /**
     * Stores id as patientId, then fills the header. patientSex must be non-null, because a switch
     * on a null String throws NullPointerException. "男" and "女" load the circular avatar with a
     * male or female default image and show the sex icon, disabled for male and enabled for
     * female. Any other value hides the icon and loads no avatar.
     */
    private void initTopView(String id, String patientSex, String imgUrl, String name, String phone, int age) {
        patientId=id;
        String age2 = "";
        switch (patientSex) {
            case "男":
                ImageLoaderUtils.displayCircle(mContext, patientDetailsTouxiang, imgUrl, R.drawable.head_male_default);
                iv_xingbie.setEnabled(false);
                iv_xingbie.setVisibility(View.VISIBLE);
                break;
            case "女":
                ImageLoaderUtils.displayCircle(mContext, patientDetailsTouxiang, imgUrl, R.drawable.head_female_default);
                iv_xingbie.setEnabled(true);
                iv_xingbie.setVisibility(View.VISIBLE);
                break;
            default:
                iv_xingbie.setVisibility(View.GONE);
                break;
        }
        // An empty name keeps whatever text the view already shows.
        if(!TextUtils.isEmpty(name)){
            patientDetailsName.setText(name);
        }
        // Age text appears only with a non-empty id and an age other than -1: id "7" with age 35
        // gives "35岁", while age -1 leaves age2 empty.
        if(!TextUtils.isEmpty(patientId)&&age!=-1){
            age2=age+"岁";
        }
        // With phone "555" and age 35 the line reads "35岁 电话:555"; with no phone it is just the
        // age text, which may be empty.
        if (!TextUtils.isEmpty(phone)) {
                patientDetailsLeiixng.setText(age2 + " 电话:" + phone);
        }else{
            patientDetailsLeiixng.setText(age2);
        }

    }

    @OnClick({R.id.patient_details_back, R.id.patient_details_guanli, R.id.patient_liaotian,R.id.patient_weitakaifang})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.patient_details_back:
                finish();
                break;
            case R.id.patient_details_guanli:
                 // Passes the current patientId, which the server reply in initData may have
                 // replaced.
                 intent = new Intent(this, Hospital_Patient_GuanLi_Activity.class);
                intent.putExtra("patientId", patientId);
                startActivity(intent);
                break;
            case R.id.patient_liaotian:
                // A patient with no id cannot be chatted with, so a confirm dialog offers
                // prescribing instead. Its confirm button calls toPrescribeActivity, cancel does
                // nothing, and the return skips the chat launch.
                if (TextUtils.isEmpty(patientsBean.getPatientId())) {
                    final BaseConfirmDialogFragment confirmDialogFragment = new BaseConfirmDialogFragment();
                    confirmDialogFragment.setBaseData("对话提示", "该患者目前尚未购买服务，无法和您开通会话，您可直接为他开方。", "取消", "开方");
                    confirmDialogFragment.setBaseConfirmListener(new BaseConfirmDialogFragment.BaseConfirmListener() {
                        @Override
                        public void onChangeConfirm() {
                            toPrescribeActivity();
                        }

                        @Override
                        public void onChangeCancel() {
                        }
                    });
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    confirmDialogFragment.show(ft, "cant_liaotian");
                    return;
                }

                IMPatientBean imPatientBean = new IMPatientBean();
                if (patientsBean == null) {
                    return;
                }
                // Chat extras come from the intent's bean, not from the server reply.
                Intent favoriteIntent = new Intent(mContext, IMChatActivity.class);
                favoriteIntent.putExtra("patientId", patientsBean.getPatientId());
                favoriteIntent.putExtra("gender", patientsBean.getPatientSex());
                favoriteIntent.putExtra("age", patientsBean.getAge());
                favoriteIntent.putExtra("name", patientsBean.getPatientName());
                favoriteIntent.putExtra("phonenum", patientsBean.getPatientPhone());
                mContext.startActivity(favoriteIntent);
                break;
            case R.id.patient_weitakaifang:
                toPrescribeActivity();
                break;
        }
    }

    /**
     * Passes the bean's patient id as both orderNo and patientId, with type "2". When that id is
     * empty, isNeedPatientInfo is set, so the prescribe screen receives a flag that patient
     * details are missing.
     */
    private void toPrescribeActivity() {
        Intent intent1 = new Intent(Hospital_Patient_Details_Activity.this, PrescribeActivity.class);
        intent1.putExtra("orderNo", patientsBean.getPatientId());
        intent1.putExtra("patientId", patientsBean.getPatientId());
        intent1.putExtra("memberId", patientsBean.getMemberId());
        intent1.putExtra("name", patientsBean.getPatientName());
        intent1.putExtra("gender", patientsBean.getPatientSex());
        intent1.putExtra("age", patientsBean.getAge());
        intent1.putExtra("type", "2");
        if (TextUtils.isEmpty(patientsBean.getPatientId())) {
            intent1.putExtra("isNeedPatientInfo", true);
        }
        startActivity(intent1);
    }


}
