/*
 * Checks that the user still holds the phone number saved in shared preferences before that number
 * or a password is changed. The user requests an SMS code for the saved number, types it, and the
 * server validates it. initView loads the saved doctor id and number, wires the input and both
 * buttons, and shows the number masked. onClick sends the send button to sendQrCode and the next
 * button to checkCode. Both requests sign their parameter map with ParamsSignUtils and post it
 * through OkGo, tagged with this activity.
 */
package com.example.mine_module.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mine_module.R;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.view.CountDownView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.personal.ui.Set_Up_DrawActivity;
import hky.special.dermatology.personal.ui.Up_Data_SecretActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Verifies the currently bound phone before allowing a change; a correct code opens
 * New_PhoneActivity, or with type 1/2 the screen that sets a new digit/gesture password.
 */
public class Old_CodeActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar titleBar;
    private EditText old_code_send_edit;
    private TextView old_code_down;
    private CountDownView old_code_send_text;
    private String docPhone;
    String doctorId;
    String oldphone;
    private CountDownTimer timer;
    private TextView tv_note_msg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_old__code;
    }

    @Override
    public void initView() {
        // doctorId and oldphone are read once here and reused later by checkCode. They must be
        // loaded before initId runs, because initId masks oldphone for the note text.
        doctorId = SPUtils.getSharedStringData(this, "id");
        oldphone = SPUtils.getSharedStringData(this, "mobile");
        initId();
        initTitle();
    }

    private void initId() {
        titleBar = findViewById(R.id.old_code_bar);
        old_code_send_edit = findViewById(R.id.old_code_send_edit);
        //动态控制button的是否可以点击
        old_code_send_edit.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The next-step button is enabled only while the field holds at least one
                // character. The listener can use old_code_down although it is assigned below,
                // because it only runs on later edits.
                if (editable.length() > 0) {
                    old_code_down.setEnabled(true);
                } else {
                    old_code_down.setEnabled(false);
                }
            }
        });
        old_code_send_text = findViewById(R.id.old_code_send_text);
        old_code_down = findViewById(R.id.old_code_down);
        old_code_down.setOnClickListener(this);
        old_code_send_text.setOnClickListener(this);

        // Keeps the first three and last four digits of an 11-digit run and masks the middle four,
        // so 13812345678 becomes 138****5678. A number with no such run is shown unchanged.
        String replace = oldphone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tv_note_msg = findViewById(R.id.tv_note_msg);
        tv_note_msg.setText("为保障您的账号安全，更换手机号请先获取原手机" + replace + "的验证码");
    }

    private void initTitle() {
        // A tap anywhere on the title bar closes the screen, not only on a back icon.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("验证手机号");
    }

    @Override
    public void initData() {
        initPhone();
    }

    private void initPhone() {
        docPhone = SPUtils.getSharedStringData(this, "mobile");
        if (!TextUtils.isEmpty(docPhone)) {
            // Masks by fixed positions, keeping characters 0–2 and 7–10, so it expects a number of
            // at least 11 characters.
            docPhone = docPhone.substring(0, 3) + "****" + docPhone.substring(7, 11);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.old_code_send_text) {  //获取验证码
            sendQrCode();
        } else if (id == R.id.old_code_down) {  //点击下一步
            checkCode();
        }
    }

    private void sendQrCode() {
        //点击后使按钮不可点击
        old_code_send_text.setEnabled(false);
        //type 2：更换绑定手机号，给原手机发送验证码

        Map<String, String> parameters = new HashMap<>();
        // Unlike checkCode, this method reads the id and number from preferences again instead of
        // using the fields.
        parameters.put("doctorId", SPUtils.getSharedStringData(this,"id"));
        parameters.put("phone", SPUtils.getSharedStringData(this,"mobile"));
        parameters.put("type","2");
        // Here both the signature map and the plain parameters are posted, whereas checkCode posts
        // only the map returned by getParamsSign.
        Map<String, String> sign = ParamsSignUtils.getParamsSign(parameters);
        OkGo.<BaseResponse>post("https://api.example/dermatologyInterface/appDoctor/getPhoneCode.action")
                .params(sign)
                .params(parameters)//参数集合
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        // Only respCode 1001 starts the countdown on the send view. Any other
                        // code, or a network error, re-enables the button so the user can ask
                        // again.
                        if (body.respCode == 1001) {
                            old_code_send_text.start();
                        } else {
                            old_code_send_text.setEnabled(true);
                        }
                    }
                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        old_code_send_text.setEnabled(true);
                    }
                });


    }

    /**
     * 判断验证是否正确
     */

    private void checkCode() {
        String codetext = old_code_send_edit.getText().toString();
        // Guards against an empty code even though the next button is normally disabled for empty
        // input.
        if (TextUtils.isEmpty(codetext)) {
            ToastUitl.showShort("请输入验证码");
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("doctorId", doctorId);
        parameters.put("phone", oldphone);
        parameters.put("code",codetext);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(parameters);
        OkGo.<BaseResponse>post("https://api.example/dermatologyInterface/appDoctor/validateCode.action")
                .params(sign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        // Any respCode other than 1001 leaves the user on this screen, and no
                        // message is shown here.
                        if (body.respCode == 1001) {
                            // Finishing removes this step from the back stack, so Back from the
                            // next screen skips it. type 1/2: a forgotten digit/gesture password
                            // is set anew; no type: the phone is changed.
                            int type = getIntent().getIntExtra("type", 0);
                            Bundle bundle = new Bundle();
                            // Forwards the id extra this screen was started with, not the doctorId
                            // read from preferences.
                            bundle.putString("id", getIntent().getStringExtra("id"));
                            if (type == 1) {
                                startActivity(Up_Data_SecretActivity.class, bundle);
                            } else if (type == 2) {
                                bundle.putString("type", "editPsw");
                                startActivity(Set_Up_DrawActivity.class, bundle);
                            } else {
                                // The phone-change screen is opened without the bundle.
                                startActivity(New_PhoneActivity.class);
                            }
                            finish();
                        }
                    }
                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);

                    }
                });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer if one exists, so it cannot tick after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
