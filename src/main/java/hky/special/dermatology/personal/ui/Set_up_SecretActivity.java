/*
 * First step of setting a numeric privacy password. It reads the record id and mode from its
 * launch extras and waits for the user to complete the input view. It then forwards the entry, the
 * id and the mode to Set_up_Secret2Activity and closes itself. A delayed handler message focuses
 * the input and opens the soft keyboard, and onDestroy drops any message still pending.
 */
package hky.special.dermatology.personal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.view.PasswordInputView;

public class Set_up_SecretActivity extends BaseActivity {
    private NormalTitleBar titleBar;
    private PasswordInputView passwordInputView;
    private TextView tvFour;
    String id;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up__secret;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initId();
        // Runs after initId because it may relabel tvFour.
        getBundle();
        initTitle();
        initInputView();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        passwordInputView = (PasswordInputView) findViewById(R.id.set_up_password);
        tvFour = (TextView) findViewById(R.id.four);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        // An "editPsw" mode changes the prompt to ask for a new password; other modes keep the
        // text from the layout.
        if (type.equals("editPsw")) {
            tvFour.setText("输入新密码");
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

    private void initInputView() {
        if (passwordInputView != null) {
            passwordInputView.setOnInputCallback(new PasswordInputView.OnInputCallback() {
                @Override
                public void onInputComplete(String text) {
                    // Carries all three values the confirmation screen reads from its extras:
                    // "password", "id" and "type".
                    Bundle bundle = new Bundle();
                    bundle.putString("password", text);
                    bundle.putString("id", id);
                    bundle.putString("type", type);
                    startActivity(Set_up_Secret2Activity.class, bundle);
                    // Finishing here means that going back from the confirmation screen skips this
                    // step.
                    finish();
                }
            });
        }

        //延迟后让输入框获取焦点并弹出软键盘
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Focuses the input view's inner mHintEditText field, then toggles the keyboard on the
            // UI thread.
            passwordInputView.mHintEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes the pending focus message so it cannot run against the views of a destroyed
            // activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
