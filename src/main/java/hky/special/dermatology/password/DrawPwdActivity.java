/*
 * Drives a gesture-pattern screen in three modes picked from stored state. In setup mode the same
 * pattern must be drawn twice and is then saved locally under "draw_password". In change mode the
 * old pattern is checked, a new one is drawn twice, and it is posted to the server. In verify mode
 * the drawn pattern is posted for a check, and a settings update is posted after it. All input
 * arrives through the pattern view's completion listener, and the boolean fields carry the step
 * reached from one drawn pattern to the next.
 */
package hky.special.dermatology.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.login_module.LoginActivity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.personal.ui.SecurityActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 手势密码的设置、修改与验证
 */

public class DrawPwdActivity extends BaseActivity {

    /**
     * isFirstSet and firstPwd hold the first entry of a two-entry confirmation. While isFirstSet
     * is true, firstPwd is the pattern that the next draw must match.
     */
    private boolean isFirstSet = false;//是否输入过一次密码
    private String firstPwd;
    /**
     * Chooses between setup and verify/change; initView assigns it from whether "draw_password" is
     * stored.
     */
    private boolean havePwd = false;//是否已经设置过密码
    private boolean changePwd = false;//是否是手势密码的修改
    /**
     * Starts true, so in change mode the first draw is compared with the stored pattern; it is
     * cleared once that draw matches.
     */
    private boolean isVerifyOldPwd = true;//验证老密码
    @BindView(R.id.mPassWordView)
    LocusPassWordView mPwdView;
    @BindView(R.id.pwd_titleBar)
    NormalTitleBar titleBar;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;


    @Override
    public void initView() {
        // An empty stored pattern means setup mode, and isFirstSet is reset so the next draw is
        // taken as the first entry.
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "draw_password"))) {
            titleBar.setTitleText("设置手势密码");
            isFirstSet = false;
            havePwd = false;
        } else {
            havePwd = true;
            if (changePwd) {
                titleBar.setTitleText("修改手势密码");
                title1.setText("请输入原手势密码");
                title2.setVisibility(View.GONE);
            } else {
                titleBar.setTitleText("请验证手势密码");
                title1.setText("请验证手势密码");
                title2.setVisibility(View.GONE);
            }
        }
        titleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each finished pattern arrives here. The nested branches act as a state machine over
        // havePwd, changePwd, isVerifyOldPwd and isFirstSet, and each early return waits for the
        // next draw.
        mPwdView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String mPassword) {
                if (!havePwd) {
                    // Example: the first draw is stored in firstPwd and the view is cleared. If
                    // the second draw differs, the view is marked in error and isFirstSet stays
                    // true, so the third draw is compared with the same firstPwd.
                    if (!isFirstSet) {
                        isFirstSet = true;
                        firstPwd = mPassword;
                        mPwdView.clearPassword();
                        title1.setText("请再次输入");
                        title2.setVisibility(View.GONE);
                        return;
                    }
                    if (!TextUtils.equals(mPassword, firstPwd)) {
                        mPwdView.markError();
                        ToastUitl.showShort("两次密码设置不一致，请重新进行设置");
                        return;
                    }
                    // Saved only in local preferences under the key initView checks, so a later
                    // launch of this screen takes the verify or change branch.
                    SPUtils.setSharedStringData(mContext, "draw_password", mPassword);
                    ToastUitl.showShort("密码设置成功");
                    startActivity(LoginActivity.class);
                } else {
                    // The stored pattern is read from preferences again on each draw rather than
                    // kept in a field.
                    String pwd = SPUtils.getSharedStringData(mContext, "draw_password");
                    if (changePwd) {
                        // The old pattern must match before the new-pattern steps run; on a match
                        // the view is cleared and the next draw is taken as the first new entry.
                        if (isVerifyOldPwd) {
                            if (!TextUtils.equals(mPassword, pwd)) {
                                mPwdView.markError();
                                ToastUitl.showShort("与原手势密码不匹配");
                                return;
                            } else {
                                isVerifyOldPwd = false;
                                title1.setText("请设置新的手势密码");
                                title2.setVisibility(View.GONE);
                                mPwdView.clearPassword();
                                return;
                            }
                        }
                        // Same two-entry confirmation as setup mode, but it runs only after the
                        // old pattern has been accepted.
                        if (!isFirstSet) {
                            isFirstSet = true;
                            firstPwd = mPassword;
                            mPwdView.clearPassword();
                            title1.setText("请再次设置新的手势密码");
                            title2.setVisibility(View.GONE);
                            return;
                        }
                        if (!TextUtils.equals(mPassword, firstPwd)) {
                            mPwdView.markError();
                            ToastUitl.showShort("两次密码设置不一致，请重新进行设置");
                            return;
                        }
                        // The fields are signed by ParamsSignUtils before posting. The id comes
                        // from the intent extra and doctorId comes from preferences.
                        Map<String, String> paramsSign;
                        Map<String, String> stringStringMap = new HashMap<>();
                        stringStringMap.put("id", id);
                        stringStringMap.put("doctorId", SPUtils.getSharedStringData(DrawPwdActivity.this, "id"));
                        stringStringMap.put("isGesture", "1");
                        stringStringMap.put("gesturePassword", mPassword);
                        paramsSign = ParamsSignUtils.getParamsSign(stringStringMap);
                        PostRequest<CommStringBean> post = (PostRequest<CommStringBean>) OkGo.<CommStringBean>post("https://api.dermatology.example/dermatologyInterface/appDoctor/editDoctorSet.action").params(paramsSign);
                        post.execute(new DialogCallback<CommStringBean>(mContext) {
                            @Override
                            public void onSuccess(Response<CommStringBean> response) {
                                // On success the new pattern is stored under "gesture_password",
                                // which is a separate key from "draw_password". "toggle_button" is
                                // set to "2" before moving to the security screen.
                                SPUtils.setSharedStringData(DrawPwdActivity.this, "gesture_password", mPassword);
                                SPUtils.setSharedStringData(DrawPwdActivity.this, "toggle_button", "2");
                                finish();
                                startActivity(SecurityActivity.class);
                            }


                        });
                    } else {
                        // Verify mode: the drawn pattern is sent with the doctor id from
                        // preferences for a server-side check.
                        Map<String, String> paramsSign1;
                        Map<String, String> stringStringMap1 = new HashMap<>();
                        stringStringMap1.put("doctorId", SPUtils.getSharedStringData(DrawPwdActivity.this, "id"));
                        stringStringMap1.put("gesturePassword", mPassword);
                        paramsSign1 = ParamsSignUtils.getParamsSign(stringStringMap1);
                        PostRequest<BaseResponse<CommStringBean>> post1 = (PostRequest<BaseResponse<CommStringBean>>) OkGo.<BaseResponse<CommStringBean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/checkDoctorPassword.action").params(paramsSign1);
                        post1.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                int i = response.body().respCode;
                                // Nested in the success callback, so this settings update starts
                                // only after the check's response arrives. It has the same fields
                                // as the change-mode update.
                                Map<String, String> paramsSign;
                                Map<String, String> stringStringMap = new HashMap<>();
                                stringStringMap.put("id", id);
                                stringStringMap.put("doctorId", SPUtils.getSharedStringData(DrawPwdActivity.this, "id"));
                                stringStringMap.put("isGesture", "1");
                                stringStringMap.put("gesturePassword", mPassword);
                                paramsSign = ParamsSignUtils.getParamsSign(stringStringMap);
                                PostRequest<BaseResponse<CommStringBean>> post = (PostRequest<BaseResponse<CommStringBean>>) OkGo.<BaseResponse<CommStringBean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/editDoctorSet.action").params(paramsSign);
                                post.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                        // Logs the response and toasts its respCode, then sets
                                        // "toggle_button" to "2". Unlike the change path, this
                                        // path writes nothing to "gesture_password".
                                        LogUtils.d(response.toString());
                                        ToastUitl.showShort(response.body().respCode + "");
                                        SPUtils.setSharedStringData(DrawPwdActivity.this, "toggle_button", "2");
                                        finish();
                                        startActivity(SecurityActivity.class);
                                    }

                                });
                            }

                            @Override
                            public void onError(Response<BaseResponse<CommStringBean>> response) {
                                super.onError(response);
                                // After a failed check the drawn pattern is cleared so the user
                                // can draw again.
                                mPwdView.clearPassword();
                            }


                        });

                    }
                }

            }
        });

    }

    /**
     * Value of the "id" intent extra, sent as "id" in both settings updates.
     */
    String id;

    @Override
    public void initData() {
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with an extras bundle holding "id".
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        String gesture_password = SPUtils.getSharedStringData(this, "gesture_password");
        // An empty "gesture_password" sets havePwd to true here; initView also assigns havePwd
        // from "draw_password".
        if (gesture_password.equals("")) {
            havePwd = true;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.draw_pwd;
    }
}
