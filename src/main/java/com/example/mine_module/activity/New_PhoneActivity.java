/*
 * Lets a doctor replace the account's phone number with a verified new one. The user types a new
 * number, taps the countdown view to request an SMS code, then enters the code and confirms. The
 * confirm view is enabled only while both fields hold text. Both requests re-check the number
 * format with isMobile, and a confirmed change writes the new number back to shared preferences
 * under "mobile".
 */
package com.example.mine_module.activity;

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
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.view.CountDownView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class New_PhoneActivity extends BaseActivity implements View.OnClickListener {
    private com.cydavio.mylibrary.commonwidget.NormalTitleBar titleBar;

    private TextView new_code_confirm ;
    private CountDownView new_code_send_text;
    private EditText new_phone_edit;
    /**
     * Holds the number last read by sendCode or editNewPhone; the update success callback stores
     * this field, so it saves whatever value the field has when the callback runs.
     */
    String newphone;

    private EditText new_code_send_edit;
    /**
     * Masked form of the stored login number, computed by etPrompt.
     */
    private String docPhone;

    /**
     * Read once in initView from the stored "id" and sent with the update request; sendCode reads
     * the stored id again instead.
     */
    String doctorId;//医生ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_new__phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        doctorId =SPUtils.getSharedStringData(New_PhoneActivity.this,"id");
        // initId must run before initTitle, which uses the title bar that initId finds.
        initId();
        initTitle();
        etPrompt();
    }

    /*
     * id初始化
     * */
    private void initId() {
        titleBar = (com.cydavio.mylibrary.commonwidget.NormalTitleBar) findViewById(R.id.new_phone_bar);
        new_code_confirm = (TextView) findViewById(R.id.new_code_confirm);
        new_code_confirm.setOnClickListener(this);
        new_phone_edit = (EditText) findViewById(R.id.new_phone_edit);
        new_phone_edit.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                checkSaveBtIsEnable();
            }
        });

        new_code_send_edit = (EditText) findViewById(R.id.new_code_send_edit);
        new_code_send_edit.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                checkSaveBtIsEnable();
            }
        });

        new_code_send_text = (CountDownView) findViewById(R.id.new_code_send_text);
        new_code_send_text .setOnClickListener(this);
    }

    private void checkSaveBtIsEnable() {
        // Keeps confirm disabled if either input has not been looked up yet.
        if (new_code_send_edit == null || new_phone_edit == null) {
            new_code_confirm.setEnabled(false);
            return;
        }
        // Text is trimmed first, so spaces alone count as empty: phone "138" with code "  " leaves
        // confirm disabled.
        if (TextUtils.isEmpty(new_code_send_edit.getText().toString().trim())
                || TextUtils.isEmpty( new_phone_edit.getText().toString().trim())) {
            new_code_confirm.setEnabled(false);
        } else {
            new_code_confirm.setEnabled(true);
        }

    }

    /*
     * 标题栏初始化
     * */
    private void initTitle() {
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("修改手机号");
    }



    //手机号
    private void etPrompt() {
        docPhone = SPUtils.getSharedStringData(this, "mobile");
        // Masks the middle four digits of an 11-character number, so 13812345678 becomes
        // 138****5678; other lengths stay unmasked.
        if (!TextUtils.isEmpty(docPhone) && docPhone.length() == 11)
            docPhone = docPhone.substring(0, 3) + "****" + docPhone.substring(7, 11);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_code_send_text) {
            sendCode();
        } else if (id == R.id.new_code_confirm) {
            editNewPhone();
        }
    }

    //获取验证码
    private void sendCode() {
        newphone = new_phone_edit.getText().toString();
        if (TextUtils.isEmpty(newphone)) {
            ToastUitl.showShort("请填写手机号");
            return;
        } else if (!isMobile(newphone)) {
            ToastUitl.showShort("请填写正确的手机号码");
            return;
        }
        // Rejects a number equal to the stored login number before any request is sent.
        if ((SPUtils.getSharedStringData(mContext, "mobile")).equals(newphone)) {
            ToastUitl.showShort("手机号错误，与登录手机号相同");
            return;
        }
        // Disabled before the request so repeated taps cannot send again; success calls start on
        // the countdown view, and an error re-enables it so the user can retry.
        new_code_send_text.setEnabled(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("phone", newphone);
        map.put("type", "3");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post("https://server.example/dermatologyInterface/appDoctor/getPhoneCode.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        new_code_send_text.start();
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        new_code_send_text.setEnabled(true);
                    }
                });
    }

    /**
     * Accepts exactly 11 digits beginning with 1: 13812345678 passes, while 23812345678 or a
     * 12-digit number fails.
     */
    public static boolean isMobile(String mobile) {
        Pattern p = Pattern
                .compile("^[1][0-9]{10}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    //修改手机号
    private void editNewPhone() {

        newphone = new_phone_edit.getText().toString();
        String code = new_code_send_edit.getText().toString();
        if (TextUtils.isEmpty(newphone)) {
            ToastUitl.showShort("请填写手机号码");
            return;
        } else if (!isMobile(newphone)) {
            ToastUitl.showShort("请填写正确的手机号码");
            return;
        }
        // Locally only the code's presence is checked; whether it is correct is left to the
        // server.
        if (TextUtils.isEmpty(code)) {
            ToastUitl.showShort("请填写验证码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Uses the doctorId captured in initView rather than reading preferences again.
        map.put("doctorId", doctorId);
        map.put("phone", newphone);
        map.put("code", code);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post("https://server.example/dermatologyInterface/appDoctor/updateDocPhone.action")
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // Once "mobile" holds the new number, a later sendCode treats that number
                        // as the login number in its same-number check; "to_obtain" is set to "1"
                        // alongside it.
                        SPUtils.setSharedStringData(New_PhoneActivity.this, "mobile",
                               newphone);
                        SPUtils.setSharedStringData(New_PhoneActivity.this, "to_obtain", "1");
                        showPromptlDialog();
                    }
                });

    }


    private void showPromptlDialog() {
        ToastUitl.showCenter("修改成功");
    }
}
