/*
 * Runs the account security settings screen: it shows the masked stored mobile number and the app
 * version, and keeps two check boxes, one for the number password and one for the gesture
 * password, so that at most one is on. initToggle reads the password flags and stored passwords
 * from the intent extras and mirrors them into shared preferences under toggle_button,
 * secret_password and gesture_password. onResume reads those keys back, so changes saved by the
 * screens this one opens appear on return. onViewClicked routes every bound click to a follow-up
 * screen, a set-up prompt, or openToggle, which posts the new switch state to the server. Logout
 * posts to the server and then wipes local data whatever the result.
 */
package hky.special.dermatology.personal.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mine_module.activity.Old_CodeActivity;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.AppUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;

import java.util.HashMap;
import java.util.Map;

public class SecurityActivity extends BaseActivity {


    private NormalTitleBar titleBar;

    private TextView phone;
    private CheckBox securitySwitchToggle;
    private CheckBox securitySwitchShouToggle;
    /**
     * Read once in initView and sent as oldToken by exitApp.
     */
    String oldToken;
    /**
     * Record id from the intent extras, passed to the follow-up screens and sent as id in
     * openToggle; it stays null when the intent had no extras.
     */
    String id;
    String docPhone;
    private TextView security_banben;
    /**
     * Flags from the extras where 1 means on; both stay 0 when there are no extras, which selects
     * the all-off state in initToggle.
     */
    int isGesture;
    int isSecret;
    /**
     * An empty or null value means that kind of password is not set yet, so edit, forget and
     * switch-on clicks show the set-up prompt instead. Both fields are reloaded from shared
     * preferences in onResume.
     */
    String secretPassword;
    String gesturePassword;


    @Override
    public void initView() {
        oldToken = SPUtils.getSharedStringData(this, "token");
        initId();
        initTitle();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.security_title_bar);
        phone = (TextView) findViewById(R.id.security_relative_phone_text);
        securitySwitchToggle = (CheckBox) findViewById(R.id.security_switch_toggle);
        securitySwitchShouToggle = (CheckBox) findViewById(R.id.security_switch_shou_toggle);
        security_banben = (TextView) findViewById(R.id.security_banben);
    }

    private void initTitle() {

        titleBar.setTitleText("安全设置");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        initPhoneAndVersion();
        initToggle();
    }

    private void initPhoneAndVersion() {
        docPhone = SPUtils.getSharedStringData(this, "mobile");

        if (docPhone!=null){
            // Keeps the first three and the last four characters of an 11-digit number, so
            // 13812345678 becomes 138****5678; a null number skips masking and leaves the text
            // empty.
            docPhone = docPhone.substring(0, 3) + "****" + docPhone.substring(7, 11);
        }
        phone.setText(docPhone);

        String versionName = AppUtils.getVersionName(this);
        security_banben.setText(versionName);

    }

    private void initToggle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isGesture = extras.getInt("isGesture");
            isSecret = extras.getInt("isSecret");
            secretPassword = extras.getString("secretPassword");
            gesturePassword = extras.getString("gesturePassword");
            id = extras.getString("id");

            // Written to preferences because onResume reloads secretPassword and gesturePassword
            // from these keys, replacing what was just read from the extras.
            SPUtils.setSharedStringData(mContext,"secret_password",secretPassword);
            SPUtils.setSharedStringData(mContext,"gesture_password",gesturePassword);
        }
        // toggle_button: "1" = number password on, "2" = gesture password on, "3" = both off
        if (isSecret == 1 && isGesture == 0) {
            SPUtils.setSharedStringData(this, "toggle_button", "1");
            securitySwitchToggle.setChecked(true);
            securitySwitchShouToggle.setChecked(false);

        } else if (isSecret == 0 && isGesture == 1) {
            SPUtils.setSharedStringData(this, "toggle_button", "2");

            securitySwitchToggle.setChecked(false);
            securitySwitchShouToggle.setChecked(true);

        } else {

            // Reached when both flags are 1, both are 0, or either holds another value.
            SPUtils.setSharedStringData(this, "toggle_button", "3");

            securitySwitchToggle.setChecked(false);
            securitySwitchShouToggle.setChecked(false);
        }
    }

    @OnClick({R.id.security_exit, R.id.security_relative_phone, R.id.security_relative_update, R.id.security_relative_forget,
            R.id.security_relative_switch, R.id.security_relative_update_shou, R.id.security_relative_forget_shou,
            R.id.security_switch_toggle, R.id.security_switch_shou_toggle
    })
    public void onViewClicked(View view) {
        // Every bound view shares this handler and the view id picks the action. A check box
        // toggles itself before its click listener runs, so isChecked in the toggle cases already
        // shows the state the user just chose.
        switch (view.getId()) {
            case R.id.security_exit:
                exitApp();
                break;

            case R.id.security_relative_phone:
                Bundle bundleOfOldCodePhone = new Bundle();
                // type tells Old_CodeActivity what it is opened for: 0 here, 1 from the
                // number-password forget row, 2 from the gesture forget row.
                bundleOfOldCodePhone.putInt("type", 0);
                bundleOfOldCodePhone.putString("id", id);

                startActivity(Old_CodeActivity.class,bundleOfOldCodePhone);
                break;
            case R.id.security_relative_update:
                // Editing needs an existing password; without one the user is sent to the set-up
                // prompt.
                if (TextUtils.isEmpty(secretPassword)) {
                    showEditNumDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("type", "editPsw");

                    startActivity(Open_SecretActivity.class, bundle);

                }

                break;
            case R.id.security_relative_forget:
                if (TextUtils.isEmpty(secretPassword)) {
                    showEditNumDialog();
                } else {
                    Bundle bundleOfOldCode = new Bundle();
                    bundleOfOldCode.putInt("type", 1);
                    bundleOfOldCode.putString("id", id);

                    startActivity(Old_CodeActivity.class, bundleOfOldCode);
                }

                break;
            case R.id.security_relative_switch:


                break;
            case R.id.security_relative_update_shou:
                if (TextUtils.isEmpty(gesturePassword)) {
                    showEditDrawPswDialog();
                } else {
                    Bundle bundleOfDraw = new Bundle();
                    bundleOfDraw.putString("id",id);
                    bundleOfDraw.putString("type", "editPsw");
                    startActivity(Open_Draw_PasswordActivity.class, bundleOfDraw);

                }

                break;
            case R.id.security_relative_forget_shou:
                //手势密码
                if (TextUtils.isEmpty(gesturePassword)) {
                    showEditDrawPswDialog();
                } else {
                    Bundle bundleOfOldCodeDraw = new Bundle();
                    bundleOfOldCodeDraw.putInt("type", 2);
                    bundleOfOldCodeDraw.putString("id", id);
                    startActivity(Old_CodeActivity.class, bundleOfOldCodeDraw);
                }
                break;


            case R.id.security_switch_toggle:

                // Checked here means the user has just turned the number password on.
                if (securitySwitchToggle.isChecked()) {
                    if (TextUtils.isEmpty(secretPassword)) {
                        showEditNumDialog();
                    } else {
                        // Stored before the server replies; the callbacks in openToggle only
                        // change the check boxes and never rewrite this key.
                        SPUtils.setSharedStringData(this, "toggle_button", "1");
                        openToggle(1);


                    }


                } else {
                    // Turning the number password off goes through Open_SecretActivity in close
                    // mode, and only type is passed, with no id.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "close");
                    startActivity(Open_SecretActivity.class, bundle);
                }
                break;
            case R.id.security_switch_shou_toggle:
                // Same flow as the number switch, using the gesture password, gesture prompt and
                // Open_Draw_PasswordActivity.
                if (securitySwitchShouToggle.isChecked()) {
                    if (TextUtils.isEmpty(gesturePassword)) {
                        showEditDrawPswDialog();
                    } else {
                        SPUtils.setSharedStringData(this, "toggle_button", "2");
                        openToggle(2);


                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("type", "close");
                    startActivity(Open_Draw_PasswordActivity.class, bundle);
                }

                break;


        }
    }

    /**
     * 退出登录：服务端 loginOut 后（成败都）清除本地数据，回到登录页
     */
    private void exitApp() {
        // oldToken and userId are signed together by ParamsSignUtils, and the map it returns is
        // what gets posted.
        Map<String, String> params = new HashMap<>();
        params.put("oldToken", oldToken);
        params.put("userId", SPUtils.getSharedStringData(this, "id"));
        OkGo.<BaseResponse<String>>post("https://api.example/dermatologyInterface/appDoctor/loginOut.action")
                .params(ParamsSignUtils.getParamsSign(params))
                .tag(this)
                .execute(new DialogCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        clearDatas();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        clearDatas();
                    }
                });
    }

    private void clearDatas() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Clears every shared preference, including toggle_button and both stored passwords,
        // before routing to the login screen and having AppManager finish its tracked activities.
        SPUtils.removeAllDatas(this);
        ARouter.getInstance().build("/module_login/LoginActivity").navigation();
        AppManager.getAppManager().finishAllActivity();
    }

    private void showEditNumDialog() {
        // Shown when a number-password action needs a password that is not set. The first listener
        // dismisses and unchecks the number box, undoing the tap that opened the prompt. The
        // second opens Set_up_SecretActivity in isFirstSet mode.
        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "尚未设置帐号密码，请先开启设置");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                securitySwitchToggle.setChecked(false);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("type", "isFirstSet");
                startActivity(Set_up_SecretActivity.class, bundle);

            }
        });
    }

    private void showEditDrawPswDialog() {
        // Gesture counterpart of showEditNumDialog: cancelling unchecks the gesture box, and
        // confirming opens Set_Up_DrawActivity in isFirstSet mode.
        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "尚未设置手势密码，请先开启设置");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                securitySwitchShouToggle.setChecked(false);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("type", "isFirstSet");
                startActivity(Set_Up_DrawActivity.class, bundle);


            }
        });
    }


    /**
     * type 1 sends the number password on and the gesture password off, and type 2 the reverse.
     * The enabled kind's password field is sent as an empty string. Any other type sends only
     * doctorId and id.
     */
    private void openToggle(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        params.put("id", id);
        if (type == 1) {


            params.put("isSecret", "1");
            params.put("isGesture", "0");
            params.put("secretPassword", "");


        } else if (type == 2) {
            params.put("isSecret", "0");
            params.put("isGesture", "1");
            params.put("gesturePassword", "");

        }
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<CommStringBean>> postRequest = OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/editDoctorSet.action")
                .params(signMap);
        postRequest.tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only the code 1001 is taken as success; any other code clears the box
                        // the user just checked.
                        String respCode = String.valueOf(response.body().respCode);

                        if (respCode.equals("1001")) {
                            if (type == 1) {
                                // On success both boxes are set explicitly, so turning one on also
                                // turns the other off.
                                securitySwitchToggle.setChecked(true);
                                securitySwitchShouToggle.setChecked(false);
                            } else if (type == 2) {
                                securitySwitchToggle.setChecked(false);
                                securitySwitchShouToggle.setChecked(true);
                            }


                        } else {
                            if (type == 1) {
                                securitySwitchToggle.setChecked(false);
                            } else if (type == 2) {
                                securitySwitchShouToggle.setChecked(false);
                            }
                        }


                    }


                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        // The base callback's own error handling runs first; then the box the user
                        // checked is cleared, as in a non-success reply.
                        super.onError(response);
                        if (type == 1) {
                            securitySwitchToggle.setChecked(false);
                        } else if (type == 2) {
                            securitySwitchShouToggle.setChecked(false);
                        }

                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, for example after a follow-up
        // screen closes, so the switches show whatever those screens saved.
        String button = SPUtils.getSharedStringData(this, "toggle_button");
        secretPassword = SPUtils.getSharedStringData(this, "secret_password");
            gesturePassword = SPUtils.getSharedStringData(this, "gesture_password");
        // A value other than 1, 2 or 3 leaves both check boxes as they were.
        if (button.equals("1")) {
            securitySwitchToggle.setChecked(true);
            securitySwitchShouToggle.setChecked(false);

        } if (button.equals("2")) {
            securitySwitchToggle.setChecked(false);
            securitySwitchShouToggle.setChecked(true);
        }
        if (button.equals("3")) {
            securitySwitchToggle.setChecked(false);
            securitySwitchShouToggle.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife attaches onViewClicked to the nine views listed in the @OnClick annotation
        // and looks each one up as required, so the layout must already be in place when this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }
}
