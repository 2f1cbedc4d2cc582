/*
 * Shows the signed-in doctor and a chosen patient side by side and lets the doctor start a call to
 * that patient through the server. The doctor's id, name and avatar come from SharedPreferences
 * under "id", "userName" and "headicon". The patient's id, name and avatar come from the launch
 * Intent. Tapping the call button posts both ids, signed, to the call endpoint. On success the
 * button shows a connecting label and is disabled.
 */
package com.example.module_case_history.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PrivateCallActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvHeadDoctor;
    private TextView mTvNameDoctor;
    private ImageView mIvHeadPatient;
    private TextView mTvNamePatient;
    private TextView mTvPrivateCallNote;
    private TextView mTvPrivateCall;
    private String doctorId;
    private String patientId;

    /**
     * id is stored as "patientId" and is the value sent in the call request; name and imageUrl are
     * used only for display.
     */
    public static void startActivity(Context context, String id, String name, String imageUrl){
        Intent intent = new Intent(context,PrivateCallActivity.class);
        intent.putExtra("patientId",id);
        intent.putExtra("name",name);
        intent.putExtra("imageUrl",imageUrl);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_private_call;
    }

    @Override
    public void initView() {
        NormalTitleBar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftImagListener(this);

        mIvHeadDoctor = findViewById(R.id.iv_head_doctor);
        mTvNameDoctor = findViewById(R.id.tv_name_doctor);
        mIvHeadPatient = findViewById(R.id.iv_head_patient);
        mTvNamePatient = findViewById(R.id.tv_name_patient);
        mTvPrivateCallNote = findViewById(R.id.tv_private_call_note);
        mTvPrivateCall = findViewById(R.id.tv_private_call);
        mTvPrivateCall.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The doctor id is kept in a field because toCall sends it later; name and avatar are only
        // shown.
        doctorId = SPUtils.getSharedStringData(this, "id");
        String name = SPUtils.getSharedStringData(this, "userName");
        String imageUrl = SPUtils.getSharedStringData(this, "headicon");
        mTvNameDoctor.setText(name);
        // Avatars are drawn as circles, with default_head_image as the placeholder image.
        ImageLoaderUtils.displayCircle(this,mIvHeadDoctor,imageUrl, R.drawable.default_head_image);
        
        patientId = getIntent().getStringExtra("patientId");
        String patientName = getIntent().getStringExtra("name");
        String patientImage = getIntent().getStringExtra("imageUrl");

        mTvNamePatient.setText(patientName);
        ImageLoaderUtils.displayCircle(this,mIvHeadPatient,patientImage, R.drawable.default_head_image);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_private_call) {
            toCall();
        }
    }

    private void toCall() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId",doctorId);   // 医生id
        map.put("patientId",patientId);   // 患者id

        // Both ids are signed by ParamsSignUtils before they are sent.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);


        // Only onSuccess is overridden here, so the button changes only after a successful
        // response.
        OkGo.<BaseResponse>post("https://api.example/dermatologyInterface/appDoctor/doctorCallNoOrder.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // Disabling the button stops a second call request while connecting;
                        // nothing in this activity enables it again.
                        mTvPrivateCall.setText("连线中...");
                        mTvPrivateCall.setEnabled(false);
                    }
                });
    }
}
