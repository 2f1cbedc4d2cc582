/*
 * Shows the case details passed in by the caller and lets the doctor edit the hospital number, bed
 * number and remark through input dialogs and toggle a blacklist checkbox. It then posts all of
 * these to the server and hands the edited text back as the activity result.
 * startActivityForResult puts the bean in the intent, initData reads it back and fills the views,
 * onClick routes every tap, and toSave sends a signed request and finishes only after success. The
 * bean, the doctor id and the checkbox state are shared between the click handling and the
 * request.
 */
package com.example.module_case_history.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.QueryPatientBlBean;
import com.example.module_case_history.dialog.InputDataDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class PatientBaseInfoActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar mToolbar;
    private TextView mTvName;
    private TextView mTvGender;
    private TextView mTvBirthday;
    private TextView mTvPhoneNumber;
    private TextView mTvZhuyuanNumber;
    private TextView mTvBedNumber;
    private TextView mTvBeizhu;
    private CheckBox cb_jiaru_heimingdan;

    private String doctorId;
    /**
     * Set on the first tap of the blacklist checkbox and never cleared, so it records only that
     * the box was touched, not that its value now differs from the loaded one; saving uses it to
     * decide whether to ask for confirmation.
     */
    private boolean isCbClick;
    private boolean is_click=false;
    /**
     * Bean read from the launching intent; initData stops early when it is null, leaving the views
     * blank, and the save path reads its foreign id and member id.
     */
    private QueryPatientBlBean.BlMapBean mapBean;

    /**
     * The extra key "BlMapBean" must match the one initData reads, and the caller gets the request
     * code back together with the hospital number, bed number and remark set in toSave.
     */
    public static void startActivityForResult(Activity activity, QueryPatientBlBean.BlMapBean blMapBean,int request){
        Intent intent = new Intent(activity, PatientBaseInfoActivity.class);
        intent.putExtra("BlMapBean", blMapBean);
        activity.startActivityForResult(intent, request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_base_info;
    }

    @Override
    public void initView() {
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        // The same listener serves both title bar buttons; onClick tells them apart by the ids
        // image_left and tv_right.
        mToolbar.setOnLeftImagListener(this);
        mToolbar.setOnRightTextListener(this);


        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mTvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);

        // Only the hospital number, bed number and remark rows are clickable; name, gender,
        // birthday and phone are display only.
        mTvZhuyuanNumber = (TextView) findViewById(R.id.tv_zhuyuan_number);
        mTvZhuyuanNumber.setOnClickListener(this);

        mTvBedNumber = (TextView) findViewById(R.id.tv_bed_number);
        mTvBedNumber.setOnClickListener(this);

        mTvBeizhu = (TextView) findViewById(R.id.tv_beizhu);
        mTvBeizhu.setOnClickListener(this);

        cb_jiaru_heimingdan= (CheckBox) findViewById(R.id.cb_jiaru_heimingdan);
        cb_jiaru_heimingdan.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The doctor id comes from shared preferences under key "id" and is sent later with the
        // save request.
        doctorId = SPUtils.getSharedStringData(this, "id");
        mapBean = (QueryPatientBlBean.BlMapBean) getIntent().getSerializableExtra("BlMapBean");
        if (mapBean == null) {
            return;
        }
        mTvName.setText(mapBean.getName());
        // Sex 0 is shown as male and any other value as female.
        mTvGender.setText(mapBean.getSex() == 0 ? "男" : "女");
        mTvBirthday.setText(mapBean.getBirthday());
        mTvPhoneNumber.setText(mapBean.getPhone());
        // Empty values are shown as empty text, and this same text is what onClick later reads
        // back as the value to save.
        mTvZhuyuanNumber.setText(TextUtils.isEmpty(mapBean.getHospitalNo()) ? "" : mapBean.getHospitalNo());
        mTvBedNumber.setText(TextUtils.isEmpty(mapBean.getBedNo()) ? "" : mapBean.getBedNo());
        mTvBeizhu.setText(TextUtils.isEmpty(mapBean.getRemark()) ? "" : mapBean.getRemark());
        // isBlack 0 leaves the box unchecked; any other value checks it.
        cb_jiaru_heimingdan.setChecked(mapBean.getIsBlack()==0?false:true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {//返回
            finish();
        } else if (id == R.id.tv_right) {//保存
            // Confirmation appears only when the box was tapped at least once and ends up checked;
            // for example, a patient loaded as blacklisted and saved without touching the box goes
            // straight to toSave with isBlack 1. All three paths send the current text of the
            // three editable rows.
            if (isCbClick){//黑名单点击过
                if (cb_jiaru_heimingdan.isChecked()){//选中
                    new ConfirmOrCancelDialog.Builder()
                            .setTitle("温馨提示")
                            .setContent("加入黑名单后，用户将不能直接搜索\n到您，也无法购买您的服务与您交流，\n但您仍可以在管理页面中找到此用户")
                            .leftBtnText("取消")
                            .rightBtnText("确定")
                            .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    // Saving runs only from the dialog's right-button listener.
                                    toSave(mapBean.getForeignId(), mTvZhuyuanNumber.getText().toString(), mTvBedNumber.getText().toString(), mTvBeizhu.getText().toString());
                                }
                            }).build().show(getSupportFragmentManager());
                }else {
                    toSave(mapBean.getForeignId(), mTvZhuyuanNumber.getText().toString(), mTvBedNumber.getText().toString(), mTvBeizhu.getText().toString());
                }
            }else {//黑名单未点击
                toSave(mapBean.getForeignId(), mTvZhuyuanNumber.getText().toString(), mTvBedNumber.getText().toString(), mTvBeizhu.getText().toString());
            }
        } else if (id == R.id.tv_zhuyuan_number) {
            // Each input dialog starts with the row's current text and writes back only to that
            // row when confirmed; nothing is sent until the title bar save.
            new InputDataDialog.Builder()
                    .rightClickListener(new InputDataDialog.OnRightClickListener() {
                        @Override
                        public void onClick(String data) {
                            mTvZhuyuanNumber.setText(data);
                        }
                    }).setData(mTvZhuyuanNumber.getText().toString())
                    .setHint("请填写住院号")
                    .build().show(getSupportFragmentManager());
        } else if (id == R.id.tv_bed_number) {
            new InputDataDialog.Builder()
                    .rightClickListener(new InputDataDialog.OnRightClickListener() {
                        @Override
                        public void onClick(String data) {
                            mTvBedNumber.setText(data);
                        }
                    }).setData(mTvBedNumber.getText().toString())
                    .setHint("请填写床位号")
                    .build().show(getSupportFragmentManager());
        } else if (id == R.id.tv_beizhu) {
            new InputDataDialog.Builder()
                    .rightClickListener(new InputDataDialog.OnRightClickListener() {
                        @Override
                        public void onClick(String data) {
                            mTvBeizhu.setText(data);
                        }
                    }).setData(mTvBeizhu.getText().toString())
                    .setHint("请填写备注...")
                    .build().show(getSupportFragmentManager());
        } else if (id == R.id.cb_jiaru_heimingdan) {
            // The checkbox toggles itself; only the flag is recorded here, and the checked state
            // is read at save time.
            isCbClick=true;
        }
    }

    /**
     * Builds the form parameters from the arguments, the bean's member id, the checkbox state and
     * the doctor id, signs them with ParamsSignUtils and posts them with OkGo.
     */
    private void toSave(final String forgeignId, final String yinyuanNo, final String bedNo, final String beiZhu) {
        Map<String, String> params = new HashMap<>();
        params.put("foreignId", forgeignId);

        params.put("hospitalNo", yinyuanNo);
        params.put("bedNo", bedNo);
        params.put("remark", beiZhu);
        params.put("memberId", mapBean.getMemberId());
        // Checked becomes "1" and unchecked "0", mirroring how initData read isBlack.
        params.put("isBlack", cb_jiaru_heimingdan.isChecked()?"1":"0");
        params.put("doctorId", doctorId);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<Object>> request = OkGo.<BaseResponse<Object>>post("https://api.example/dermatologyInterface/appDoctor/updateTherapyById.action")
                .params(paramsSign);
        // Tagging the request with the activity lets it be cancelled by tag through OkGo.
        request.tag(this);
        // Only onSuccess is overridden here; other outcomes are left to DialogCallback.
        request.execute(new DialogCallback<BaseResponse<Object>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                // A response that arrives after the activity has started finishing is dropped, so
                // no result is set on it.
                if (isFinishing()) {
                    return;
                }
                // Only the three edited text values are returned; the blacklist state is not in
                // the result intent.
                Intent intent = new Intent();
                intent.putExtra("hospitalNo",yinyuanNo);
                intent.putExtra("bedNo",bedNo);
                intent.putExtra("remark",beiZhu);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
