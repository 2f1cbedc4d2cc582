/*
 * Drives phone-number login with an SMS code. Two text watchers keep the clear icon, the send-code
 * button and the login button in step with the inputs. Send-code goes through AutoCodeBusiness,
 * and the login button runs checkInfo, which starts a chain of three POSTs: a token request for
 * the phone, the signed login call, and a second token request keyed by the stored member id and
 * old token. Each step runs only from the previous step's success callback and passes state
 * through SPUtils. The last step opens the main route and finishes this activity.
 */
package com.example.login_module;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.login_module.bean.LoginBean;
import com.example.login_module.inteface.AutoCodeBusiness;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.TokenBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.AppUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.view.CountDownView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
@Route(path = "/module_login/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;
    private ImageView login_clean;
    private EditText codeEditText;
    private CountDownView sendCodeButton;
    private CharSequence temp;//临时字符串，其实是多余的
    private Button loginButton;
    /**
     * Static, so the debounce window in isFastClick is shared by every LoginActivity instance; it
     * starts at 0, so the first call is always allowed.
     */
    private static long lastClickTime;
    /**
     * Debounce window in milliseconds for the login button.
     */
    private static final int MIN_DELAY_TIME = 2000;
    /**
     * Built in initData around sendCodeButton; sendCode hands valid numbers to it.
     */
    AutoCodeBusiness autoBusiness;

    /**
     * 跳转到登录页面
     */
    public static void startActivityForForceOffline(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and CLEAR_TASK
        // removes every activity in the task so login becomes its root; the isForce extra is read
        // back in isFailedForceOffline.
        Intent i = new Intent(context, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("isForce", true);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_mod_activity_login;
    }

    @Override
    public void initView() {
        // Views must be bound before etListener, whose watchers dereference these fields.
        initId();
        etListener();

        // Checked after the views are wired, so the login screen is ready underneath when
        // ForceOfflineActivity opens over it.
        isFailedForceOffline();
    }

    private void initId() {
        phoneEditText = findViewById(R.id.editText);
        login_clean = findViewById(R.id.login_clean);
        login_clean.setOnClickListener(this);
        codeEditText = findViewById(R.id.editText2);
        sendCodeButton = findViewById(R.id.button);
        sendCodeButton.setOnClickListener(this);
        loginButton = findViewById(R.id.button1);
        loginButton.setOnClickListener(this);
        // title1 opens the service agreement page through onClick.
        findViewById(R.id.title1).setOnClickListener(this);
    }

    private void etListener() {
        /**
         * 获取验证码输入事件
         */
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button is enabled only when both fields are non-empty. The codeEditText
                // watcher applies the same rule, so change both together.
                if (phoneEditText.getText().toString().length() > 0) {
                    login_clean.setVisibility(View.VISIBLE);
                    if (codeEditText.getText().toString().length() > 0) {
                        loginButton.setEnabled(true);
                    } else {
                        loginButton.setEnabled(false);
                    }
                } else {
                    // An empty phone hides the clear icon and always disables login, whatever the
                    // code field holds.
                    login_clean.setVisibility(View.GONE);
                    loginButton.setEnabled(false);

                }
                // Enables sending at 11 or more characters, but the format is only checked by
                // isMobile in sendCode, so 12 digits still enable the button and then show the
                // invalid-number toast.
                if (s.length() >= 11) {
                    sendCodeButton.setEnabled(true);
                } else {
                    sendCodeButton.setEnabled(false);
                }
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on code edits, so deleting the last code character disables login even
                // though the phone field was not touched.
                if (phoneEditText.getText().toString().length() > 0) {
                    if (codeEditText.getText().toString().length() > 0) {
                        loginButton.setEnabled(true);
                    } else {
                        loginButton.setEnabled(false);

                    }
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
    }

    private void isFailedForceOffline() {
        // Defaults to false, so launches without the extra skip the forced-offline screen.
        boolean isForce = getIntent().getBooleanExtra("isForce", false);
        if (isForce) {
            Intent intent = new Intent(this, ForceOfflineActivity.class);
            // With CLEAR_TOP, if ForceOfflineActivity is already in the task, the activities above
            // it are removed instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // sendCodeButton must already be bound here, otherwise AutoCodeBusiness receives null.
        autoBusiness = new AutoCodeBusiness(mContext, sendCodeButton);
    }

    @Override
    public void onClick(View v) {
        // Send-code is not debounced here; only the login button passes through isFastClick.
        if (v.getId() == R.id.button) {
            sendCode();
        } else if (v.getId() == R.id.button1) {
            if (LoginActivity.isFastClick()) {
                checkInfo();
            }
        } else if (v.getId() == R.id.login_clean) {
            // Clearing the text also fires the phone watcher, which hides the icon and disables
            // both buttons.
            phoneEditText.setText("");
            login_clean.setVisibility(View.GONE);
        }else if (v.getId() == R.id.title1) {
            // The agreement address is passed under the key url to the web page route.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://api.clinic.example/dermatologyInterface/weixin/pkPages/serviceAgreement.html");
            ARouter.getInstance()
                    .build("/login/AdwareWebActivity")
                    .with(bundle)
                    .navigation();
        }
    }

    /**
     * 特定时间内禁止某些操作
     *
     * @return 是否允许操作
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // True when at least MIN_DELAY_TIME has passed since the previous call, meaning the action
        // may proceed.
        if ((curClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = true;
        }
        // The time is recorded even when the call is refused, so repeated clicks extend the
        // window: with clicks at 0, 1500 and 3000 ms only the first passes (3000 − 1500 < 2000),
        // and a click at 3600 ms passes again.
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // 判断是否为大陆手机
        String mobiles = phoneEditText.getText().toString();
        // Empty and malformed numbers stop with different toasts; only a number passing isMobile
        // reaches AutoCodeBusiness.
        if (TextUtils.isEmpty(mobiles)) {
            ToastUitl.showShort("请输入手机号码");
            return;
        } else if (!isMobile(mobiles)) {
            ToastUitl.showShort("请输入正确的手机号码");
            return;
        } else {
            autoBusiness.getAutoCode(mobiles);
        }
    }

    /**
     * 是否有效的电话号码
     *
     * @param tele 电话号码
     * @return 是否有效的
     */
    public static boolean isMobile(String tele) {
        // TextUtils.isEmpty also covers null, so null input returns false before the regex.
        if (TextUtils.isEmpty(tele)) {
            return false;
        } else {
            // Requires exactly 11 digits, the first being 1, and nothing else: 13800000000
            // matches, while 1380000000 (10 digits), 138 0000 0000 and +8613800000000 do not.
            String regex = "^[1][0-9]{10}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(tele);
            return m.matches();

        }
    }


    /**
     * 检查手机号和验证码的输入
     */
    private void checkInfo() {
        // The phone checks are repeated because any non-empty phone text enables the login button;
        // the code itself is only checked for being non-empty.
        if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
            ToastUitl.showShort("请输入手机号码");
            return;
        } else if (!isMobile(phoneEditText.getText().toString())) {
            ToastUitl.showShort("请输入正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(codeEditText.getText().toString())) {
            ToastUitl.showShort("请输入验证码");
            return;
        } else {
            getTokenLoginBefore();
        }
    }

    /**
     * 登录获取token
     */
    private void getTokenLoginBefore() {
        // The progress dialog opened here stays up across all three requests; every failure path
        // closes it, and the final step closes it in onFinish.
        ProgressUtils.show(mContext, "正在登录...");
        String Phone = phoneEditText.getText().toString();
        Map<String, String> parameters = new HashMap<>();
        // This token request sends phone and channelSign without signing, while login passes its
        // parameters through ParamsSignUtils.
        parameters.put("phone", Phone);
        parameters.put("channelSign", "dermatology");
        OkGo.<BaseResponse<TokenBean>>post("https://api.clinic.example/dermatologyInterface/app/getToken.action")
                .params(parameters)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<TokenBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                        if (response.body().respCode == 1001 && response.body().data != null) {
                            TokenBean mTokenBean = response.body().data;
                            // Saves both tokens and chains to login only from this branch; any
                            // other respCode or null data closes the dialog and shows the server's
                            // respMsg.
                            SPUtils.setSharedStringData(BaseApplication.getAppContext(), "encry_token", mTokenBean.get_encry_token());
                            SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", mTokenBean.get_token());
                            login();
                        } else {
                            ProgressUtils.close();
                            ToastUitl.showShort(response.body().respMsg);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<TokenBean>> response) {
                        // Keeps JsonCallback's own error handling, then closes the dialog because
                        // the chain stops here.
                        super.onError(response);
                        ProgressUtils.close();
                    }
                });
    }

    private void login() {
        // The version name and the upper-cased Build.BRAND are sent along with the phone, the code
        // and ostype.
        String appVersion = AppUtils.getVersionName(mContext);
        // Captured before the request and saved on success, so the stored loginName matches what
        // was sent.
        String loginName = phoneEditText.getText().toString();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("loginName", loginName);
        parameters.put("code", codeEditText.getText().toString());
        parameters.put("ostype", "android");
        parameters.put("model", Build.BRAND.toUpperCase());
        parameters.put("version", appVersion);
        // The map returned by ParamsSignUtils, not the raw one, is what gets posted.
        Map<String, String> parametersSign = ParamsSignUtils.getParamsSign(parameters);
        OkGo.<BaseResponse<LoginBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/login.action")
                .params(parametersSign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<LoginBean>> response) {
                        if (response.body().respCode == 1001 && response.body().data != null) {
                            LoginBean mLoginBean = response.body().data;
                            // getTokenLoginAfter reads id and token back from these keys, so they
                            // must be written before it is called.
                            SPUtils.setSharedStringData(mContext, "encry_token", mLoginBean.get_encry_token());
                            SPUtils.setSharedStringData(mContext, "loginName", loginName);
                            SPUtils.setSharedStringData(mContext, "token", mLoginBean.get_token());
                            SPUtils.setSharedStringData(mContext, "id", mLoginBean.getMemberId());
                            SPUtils.setSharedStringData(mContext, "mobile", phoneEditText.getText().toString());
                            SPUtils.setSharedStringData(mContext, "to_obtain", "1");
                            // The type is stored twice, as a string under type and as an int under
                            // renzhengtype.
                            SPUtils.setSharedStringData(mContext, "type", "" + mLoginBean.getType());
                            SPUtils.setSharedIntData(mContext, "renzhengtype", mLoginBean.getType());
                            SPUtils.setSharedIntData(mContext, "login_state", 1);
                            SPUtils.setSharedStringData(mContext, "yztId", mLoginBean.getYztId());
                            getTokenLoginAfter();
                        } else {
                            ProgressUtils.close();
                            ToastUitl.showShort(response.body().respMsg);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<LoginBean>> response) {
                        super.onError(response);
                        ProgressUtils.close();
                    }
                });
    }

    /**
     * 登录结束以后获取token
     */
    private void getTokenLoginAfter() {
        Map<String, String> parameters = new HashMap<>();
        // memberId and oldToken come from the values login just saved; a successful response
        // replaces both tokens.
        parameters.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        parameters.put("oldToken", SPUtils.getSharedStringData(mContext, "token"));
        parameters.put("channelSign", "dermatology");
        OkGo.<BaseResponse<TokenBean>>post("https://api.clinic.example/dermatologyInterface/app/getToken.action")
                .params(parameters)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<TokenBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                        if (response.body().respCode == 1001 && response.body().data != null) {
                            TokenBean mTokenBean = response.body().data;
                            SPUtils.setSharedStringData(mContext, "encry_token", mTokenBean.get_encry_token());
                            SPUtils.setSharedStringData(mContext, "token", mTokenBean.get_token());
                            // Only a successful refresh opens the main route and finishes login;
                            // otherwise the user stays here with a toast and can try again.
                            ARouter.getInstance().build("/main/MainActivity").navigation();
                            finish();
                        } else {
                            ToastUitl.showShort(response.body().respMsg);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<TokenBean>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        ProgressUtils.close();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
