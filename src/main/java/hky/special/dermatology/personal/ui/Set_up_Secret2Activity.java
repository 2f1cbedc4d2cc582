/*
 * Second step of setting a numeric privacy password. It gets the first entry, the record id and
 * the mode from its launch extras, then asks the user to type the password again. Only when both
 * entries match does it send a signed request to save it. initView finds the views first and then
 * reads the extras, because getBundle may relabel the prompt view that initId finds. On success
 * the password is stored in shared preferences and a popup appears whose button closes the screen,
 * while a delayed handler message focuses the input and raises the soft keyboard.
 */
package hky.special.dermatology.personal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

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
import hky.special.dermatology.utils.CustomPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class Set_up_Secret2Activity extends BaseActivity {
    private NormalTitleBar titleBar;
    private PasswordInputView passwordInputView;
    private TextView tvFive;
    /**
     * Target record id from the previous step, sent as the "id" request parameter.
     */
    String id;
    /**
     * First entry from the previous screen; the second entry must equal it exactly.
     */
    String password;
    /**
     * Mode from the launch extras. "editPsw" relabels the prompt, and "isFirstSet" adds the enable
     * flags to the request and marks the switch on locally.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up__secret2;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initId();
        // Must run after initId, since it writes to tvFive.
        getBundle();
        initTitle();
        initPutIntView();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        passwordInputView = (PasswordInputView) findViewById(R.id.set_up2_password);
        tvFive = (TextView) findViewById(R.id.five);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        password = bundle.getString("password");
        id = bundle.getString("id");
        type = bundle.getString("type");
        // Calling equals on the constant keeps a missing type from throwing.
        if ("editPsw".equals(type)) {
            tvFive.setText("确认新密码");
        }
    }

    private void initTitle() {
        titleBar.setTitleText("设置密码");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPutIntView() {
        // The callback is registered only when the layout contains the input view.
        if (passwordInputView != null) {
            passwordInputView.setOnInputCallback(new PasswordInputView.OnInputCallback() {
                @Override
                public void onInputComplete(String text) {
                    // Exact string match: with a first entry of "1234", a second entry of "1234"
                    // goes on to the request, while "1243" only shows a toast and leaves the
                    // screen open.
                    if (password.equals(text)) {
                        setNumPsw(text);
                    } else {
                        ToastUitl.showShort("您2次输入的密码不一致，请重新输入");
                    }
                }
            });
        }
        //延迟后让输入框获取焦点并弹出软键盘
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * The no-argument Handler takes the looper of the thread that creates it, which for an
     * activity is the main thread, so handleMessage can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Focus goes to the input view's inner mHintEditText field before the keyboard is
            // toggled.
            passwordInputView.mHintEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown, so the result depends on the keyboard being closed when the message
                // arrives.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    private void setNumPsw(final String text) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The signed-in doctor's id comes from shared preferences under key "id", separate from
        // the record id passed in the extras.
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        // Only a first-time set turns the privacy password on; an edit sends just the ids and the
        // new password.
        if ("isFirstSet".equals(type)) {
            params.put("isSecret", "1");
            params.put("isGesture", "0");//添加isGesture字段
        }
        params.put("secretPassword", text);
        // Signing works on the complete map, so every parameter must be added before this call.
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/editDoctorSet.action")
                .params(signParams)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // The password is cached locally under "secret_password" only after the
                        // server accepts it.
                        SPUtils.setSharedStringData(Set_up_Secret2Activity.this, "secret_password", text);//设置密码成功后把密码储存
                        if ("isFirstSet".equals(type)) {//第一次设置
                            // Marks the privacy switch as on locally, matching the isSecret value
                            // sent to the server.
                            SPUtils.setSharedStringData(Set_up_Secret2Activity.this, "toggle_button", "1");//如果是第一次设置隐私密码，需要把SP中数据修改，表明已经开启了隐私密码
                        }
                        showDialog();
                    }
                });
    }

    private void showDialog() {
        // Full-screen, focusable popup that closes on an outside touch. Closing it that way leaves
        // the activity open; only the confirm button also finishes it.
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.popup_prompt)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.activity_new__phone, Gravity.CENTER, 0, 0);
        TextView tvContent = (TextView) popupWindow.getItemView(R.id.tv_content);
        final TextView tvFix = (TextView) popupWindow.getItemView(R.id.tv_fix);
        tvContent.setText("密码设置成功");
        tvFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Set_up_SecretActivity finishes itself when it launches this one, so this returns
                // to the screen before the first step.
                finish();
            }
        });
    }
}
