/*
 * Asks for a numeric password and checks it with the server, either as a first entry or, when the
 * "type" extra is non-empty, as the original password before a change. When the input view reports
 * a finished entry, the stored "toggle_button" value becomes isSecret/isGesture flags, the
 * parameter map is signed and posted, and the response decides the next screen. A 1001 code leads
 * to EarningsWebActivity or to Set_up_SecretActivity; any other code shows a retry toast. A
 * Handler message sent 100 ms after initView focuses the input and toggles the soft keyboard, and
 * onDestroy drops any pending message.
 */
package hky.special.dermatology.personal.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.example.mine_module.activity.EarningsWebActivity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.personal.view.PasswordInputView;

import java.util.HashMap;
import java.util.Map;

public class Updata_SecretActivity extends BaseActivity {

    @BindView(R.id.set_up_password)
    PasswordInputView passwordInputView;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;

    @BindView(R.id.five)
    TextView five;

    /**
     * Taken from the launching intent and only forwarded to Set_up_SecretActivity; the request
     * itself sends the doctor id read from shared preferences.
     */
    String id;
    private String type;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // getExtras is used without a null check, so the activity must be started with a bundle.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");

        type = bundle.getString("type");
        // A missing or empty type keeps the first-entry title; any other value switches to change
        // mode and replaces the hint with a prompt for the original 4-digit password.
        if (TextUtils.isEmpty(type)) {
            titleBar.setTitleText("输入数字密码");
        } else {
            titleBar.setTitleText("修改数字密码");
            five.setText("请输入4位数原密码");
        }
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (passwordInputView != null) {
            passwordInputView.setOnInputCallback(new PasswordInputView.OnInputCallback() {
                @Override
                public void onInputComplete(String str) {
                    // The value 1 sends isSecret=1 and isGesture=0, and 2 sends the reverse. The
                    // value 3 sends 0 for both, and any other value leaves both flags out of the
                    // request.
                    String toggle_button = SPUtils.getSharedStringData(Updata_SecretActivity.this.mContext, "toggle_button");

                    Map<String, String> map = new HashMap<>();
                    map.put("doctorId", SPUtils.getSharedStringData(Updata_SecretActivity.this, "id"));
                    map.put("secretPassword", str);

                    if (toggle_button.equals("1")) {
                        map.put("isSecret", "1");
                        map.put("isGesture", "0");
                    } else if (toggle_button.equals("2")) {
                        map.put("isSecret", "0");
                        map.put("isGesture", "1");

                    } else if (toggle_button.equals("3")) {
                        map.put("isSecret", "0");
                        map.put("isGesture", "0");
                    }

                    // Signing runs after every parameter is in place. The returned map replaces
                    // the original and is the one posted.
                    map = ParamsSignUtils.getParamsSign(map);

                    OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/checkDoctorPassword.action")
                            .params(map)
                            .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {

                                    // Only 1001 counts as a correct password; every other code
                                    // keeps the user on this screen.
                                    if (response.body().respCode == 1001) {

                                        Bundle mBundle = getIntent().getExtras();

                                        // If a "page" key is present, success opens
                                        // EarningsWebActivity; without it the user goes on to
                                        // Set_up_SecretActivity with the same id.
                                        if (mBundle.containsKey("page")) {
                                            startActivity(EarningsWebActivity.class);
                                            finish();
                                        } else {
                                            // finish only schedules closing, so the startActivity
                                            // call that follows still runs.
                                            finish();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", id);
                                            startActivity(Set_up_SecretActivity.class, bundle);
                                        }
                                    } else {
                                        ToastUitl.showShort("数字密码不正确，请重新输入");
                                    }
                                }
                            });

                }
            });
        }
        // Focus and keyboard are handled through mHandler 100 ms later rather than directly here.
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //获取输入框
            passwordInputView.mHintEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_updata__secret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Clearing every callback and message keeps a pending focus message from touching
            // views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
