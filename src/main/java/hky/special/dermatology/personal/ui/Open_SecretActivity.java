/*
 * Verifies a numeric password typed into PasswordInputView against the server, then branches on
 * the type extra the same way as the gesture screen. "close" turns both locks off,
 * "EarningsWebActivity" opens that screen, and any other value opens Set_up_SecretActivity to set
 * a new password. initView finds the views and reads the extras. initData attaches the input
 * callback and posts a delayed message to mHandler, which focuses the input and toggles the soft
 * keyboard 100 ms later. onDestroy drops any message still queued, so the handler cannot touch the
 * views after the screen is gone.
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

import com.example.mine_module.activity.EarningsWebActivity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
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

public class Open_SecretActivity extends BaseActivity {

    private NormalTitleBar titleBar;
    private PasswordInputView passwordInputView;
    private TextView tvFive;
    String id;// 接收上一个页面传来的id
    private String type;
    /**
     * Last entered password, sent again by changeToggle.
     */
    private String psw;//密码

    @Override
    public void initView() {
        initId();
        getBundleAndInitTitle();

    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        passwordInputView = (PasswordInputView) findViewById(R.id.open_password);
        tvFive = (TextView) findViewById(R.id.five);
    }

    private void getBundleAndInitTitle() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All three known types set the same title, and only "editPsw" also changes the hint to
        // ask for the old password. An unknown type leaves the layout's title and hint untouched.
        if (type.equals("close")) {
            titleBar.setTitleText("验证密码");
        } else if (type.equals("editPsw")) {
            titleBar.setTitleText("验证密码");
            tvFive.setText("验证旧密码");
        }else if (type.equals("EarningsWebActivity")){
            titleBar.setTitleText("验证密码");
        }
    }

    @Override
    public void initData() {
        initInputView();
    }

    private void initInputView() {
        if (passwordInputView != null) {
            passwordInputView.setOnInputCallback(new PasswordInputView.OnInputCallback() {
                @Override
                public void onInputComplete(String s) {
                    psw = s;
                    Map<String, String> map = new HashMap<>();
                    map.put("doctorId", SPUtils.getSharedStringData(Open_SecretActivity.this, "id"));
                    map.put("secretPassword", s);
                    // Flags follow the same rule as the gesture screen. "close" sends 0 and 0;
                    // otherwise toggle_button "1" gives isSecret 1, "2" gives isGesture 1, "3"
                    // gives both 0, and any other value adds neither flag.
                    if (type.equals("close")) {
                        map.put("isSecret", "0");
                        map.put("isGesture", "0");
                    } else {
                        String toggle_button = SPUtils.getSharedStringData(mContext, "toggle_button");
                        if (toggle_button.equals("1")){
                            map.put("isSecret", "1");
                            map.put("isGesture", "0");
                        }else if (toggle_button.equals("2")){
                            map.put("isSecret", "0");
                            map.put("isGesture", "1");
                        }else if (toggle_button.equals("3")){
                            map.put("isSecret", "0");
                            map.put("isGesture", "0");
                        }
                    }

                    Map<String, String> sign = ParamsSignUtils.getParamsSign(map);
                    OkGo.<BaseResponse<CommStringBean>>post("https://doctor-api.example/dermatologyInterface/appDoctor/checkDoctorPassword.action")
                            .params(sign)
                            .tag(this)
                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {

                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    // Only respCode 1001 moves on. Any other code leaves the
                                    // screen as it is and shows no message.
                                    if (response.body().respCode == 1001) {
                                        if (type.equals("close")) {
                                            changeToggle();
                                        }else if (type.equals("EarningsWebActivity")){
                                            startActivity(EarningsWebActivity.class);
                                            finish();
                                        } else {
                                            // Forwards the original id and sets the type to
                                            // "editPsw", so the next screen asks for a new
                                            // password.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", id);
                                            bundle.putString("type", "editPsw");
                                            startActivity(Set_up_SecretActivity.class, bundle);
                                            finish();
                                        }
                                    }
                                }


                                @Override
                                public void onError(Response<BaseResponse<CommStringBean>> response) {
                                    // Shows the failure's message as a toast, and skips the toast
                                    // when the message is null or empty.
                                    String throwable = response.getException().getMessage();
                                    if (!TextUtils.isEmpty(throwable)) {
                                        ToastUitl.showShort(throwable);
                                    }
                                }

                            });
                }

            });
        }

        // Runs the focus-and-keyboard step through the handler 100 ms later instead of immediately
        // inside initData.
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 让输入框获取焦点并切换软键盘
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Focus goes to the edit text held inside PasswordInputView, which receives the typed
            // digits.
            passwordInputView.mHintEditText.requestFocus();
            InputMethodManager inp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inp != null) {
                // toggleSoftInput flips the keyboard's current state rather than forcing it open.
                inp.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    /**
     * Sends both lock flags as 0 together with the verified password. On success it stores "3" as
     * toggle_button and closes, without inspecting respCode.
     */
    private void changeToggle() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(Open_SecretActivity.this, "id"));
        map.put("isSecret", "0");
        map.put("isGesture", "0");
        map.put("secretPassword", psw);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post("https://doctor-api.example/dermatologyInterface/appDoctor/editDoctorSet.action")
                .params(sign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        SPUtils.setSharedStringData(Open_SecretActivity.this, "toggle_button", "3");
                        finish();
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_open__secret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending message and callback, including the delayed focus
            // message if the screen closes within 100 ms.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
