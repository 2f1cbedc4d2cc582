/*
 * Checks a drawn unlock pattern against the server before acting on it. The previous screen's
 * extras supply id and type. The type picks the title and, after a successful check, the next
 * step: "close" turns both locks off through a second request, "EarningsWebActivity" opens that
 * screen, and any other value opens Set_Up_DrawActivity to draw a new pattern. The request fields
 * come from the pattern digits and the shared "toggle_button" preference.
 */
package hky.special.dermatology.personal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import hky.special.dermatology.personal.view.CustomLockView;

import java.util.HashMap;
import java.util.Map;

public class Open_Draw_PasswordActivity extends BaseActivity {
    private NormalTitleBar titleBar;
    private CustomLockView mPwdView;
    String id;//接收从上一个页面传来的id
    private int[] mIndexs;// 密码数组
    /**
     * Digits of the last completed pattern, kept so changeToggle can send the verified pattern
     * again.
     */
    private String password;//密码
    /**
     * Mode from the extras, compared with equals in several places, so the extras must contain it.
     */
    private String type;
    private TextView textView;

    @Override
    public void initView() {
        initId();
        initTitle();
        initDrawListener();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.pwd_titleBar);
        textView = (TextView) findViewById(R.id.title1);
        mPwdView = (CustomLockView) findViewById(R.id.cl);//自定义九宫格
    }

    private void initTitle() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only "editPsw" changes the prompt, asking for the old pattern; every other type keeps
        // the layout's prompt text.
        if (type.equals("editPsw")) {
            titleBar.setTitleText("修改手势密码");
            textView.setText("请输入原手势密码");
        } else {
            titleBar.setTitleText("验证手势解锁");
        }
    }

    private void initDrawListener() {
        mPwdView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexs) {
                mIndexs = indexs;
                String pwd = "";
                // Each index has 1 added, and the results are joined in draw order; for example,
                // indexes [0, 4, 8, 5] become "1596".
                for (int i = 0; i < mIndexs.length; i++) {
                    pwd += mIndexs[i] + 1;
                }
                password = pwd;
                Map<String, String> map = new HashMap<>();
                map.put("doctorId", SPUtils.getSharedStringData(Open_Draw_PasswordActivity.this, "id"));
                map.put("gesturePassword", password);
                // "close" always sends both flags as 0. Other types mirror the stored toggle: "1"
                // gives isSecret 1, "2" gives isGesture 1, and "3" gives both 0. Any other stored
                // value sends neither flag.
                if (type.equals("close")) {
                    map.put("isSecret", "0");
                    map.put("isGesture", "0");
                } else {
                    String toggle_button = SPUtils.getSharedStringData(mContext, "toggle_button");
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
                }

                // The signed parameter set built here is what gets posted, not the raw map.
                Map<String, String> sign = ParamsSignUtils.getParamsSign(map);
                OkGo.<BaseResponse<CommStringBean>>post("https://doctor-api.example/dermatologyInterface/appDoctor/checkDoctorPassword.action")
                        .params(sign)
                        .tag(this)
                        .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                // respCode 1001 is the only accepted reply. A null body or any
                                // other code counts as a mismatch: the prompt turns red and the
                                // drawn pattern is cleared so the user can draw again.
                                if (response.body() == null || response.body().respCode != 1001) {
                                    textView.setText("与原密码不符，请重新绘制");
                                    textView.setTextColor(Color.RED);
                                    mPwdView.clearCurrent();
                                    return;
                                }
                                if (type.equals("close")) {
                                    // The screen stays open here; changeToggle closes it once its
                                    // request succeeds.
                                    changeToggle();
                                }else if (type.equals("EarningsWebActivity")){
                                    startActivity(EarningsWebActivity.class);
                                    finish();
                                } else {
                                    // Passes the original id along and switches the type to
                                    // "editPsw", so the next screen sets a new pattern.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", id);
                                    bundle.putString("type", "editPsw");
                                    startActivity(Set_Up_DrawActivity.class, bundle);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Response<BaseResponse<CommStringBean>> response) {
                                super.onError(response);
                                // A failed request shows the same red mismatch message and clears
                                // the pattern, just like a rejected pattern.
                                textView.setText("与原密码不符，请重新绘制");
                                textView.setTextColor(Color.RED);
                                mPwdView.clearCurrent();
                            }
                        });
            }

            @Override
            public void onShort() {
                // Message: connect at least four points.
                ToastUitl.showShort("最少连接4点");
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends both lock flags as 0 together with the verified pattern. On success it stores "3" as
     * toggle_button, the value the request building above treats as both locks off, then closes.
     * onSuccess does not inspect respCode.
     */
    private void changeToggle() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(Open_Draw_PasswordActivity.this, "id"));
        map.put("isSecret", "0");
        map.put("isGesture", "0");
        map.put("gesturePassword", password);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post("https://doctor-api.example/dermatologyInterface/appDoctor/editDoctorSet.action")
                .params(sign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        SPUtils.setSharedStringData(Open_Draw_PasswordActivity.this, "toggle_button", "3");
                        finish();
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open__draw__password;
    }


}
