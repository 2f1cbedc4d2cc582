/*
 * Shows the signed-in phone number and offers changing it or logging out. initData reads the user
 * id, token and phone number from shared preferences and starts getDocInfo, whose result is cached
 * in queryOneDoctorBean. The logout click then picks a dialog from that cached doctor type.
 * exitApp posts the old token and user id, and clearDatas runs after both success and error: it
 * cancels notifications, wipes preferences, routes to the login screen and finishes the tracked
 * activities. If logout is tapped before the doctor info arrives, isClickExit defers the decision
 * to the next getDocInfo reply.
 */
package com.example.mine_module.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mine_module.R;
import com.example.mine_module.bean.QueryOneDoctorBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名称:账号安全
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar mToolbar;
    private TextView mTvPhoneNumber;
    private String oldToken;
    /**
     * Read from the id preference in initData. It is sent as doctorId in the info query and as
     * userId in the logout request.
     */
    String userId;
    private QueryOneDoctorBean queryOneDoctorBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(this);
        mTvPhoneNumber = findViewById(R.id.tv_phone_number);
        findViewById(R.id.tv_change_phone_number).setOnClickListener(this);
        mTvLoginOut = findViewById(R.id.tv_login_out);
        mTvLoginOut.setOnClickListener(this);
    }

    private TextView mTvLoginOut;
    @Override
    public void initData() {
        // These values are read once here, so exitApp sends the token that was stored when the
        // screen opened.
        userId = SPUtils.getSharedStringData(mContext, "id");
        oldToken = SPUtils.getSharedStringData(AccountSecurityActivity.this, "token");
        String sharedStringData = SPUtils.getSharedStringData(AccountSecurityActivity.this, "mobile");
        mTvPhoneNumber.setText("手机号:  " + sharedStringData);
        getDocInfo();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.image_left) {
            finish();

        } else if (i == R.id.tv_change_phone_number) {
            startActivity(Old_CodeActivity.class);

        } else if (i == R.id.tv_login_out) {
            // With no doctor info yet, this tap only sets isClickExit and queries again; no dialog
            // is shown on this tap.
            if(queryOneDoctorBean == null){
                isClickExit = true;
                getDocInfo();
                return;
            }
            // Type "1", compared as a string ignoring case, gets the dialog that also offers the
            // stop-consultation settings. Any other type, including null, gets the plain confirm
            // dialog.
            if("1".equalsIgnoreCase(queryOneDoctorBean.getType())){
                showLoginOutDialog();
            }else{
                showPlainLoginOutDialog();
            }
        }
    }

    private void showLoginOutDialog() {
        ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder();
        // The left button logs out. The right button opens the service settings route instead of
        // logging out.
        ConfirmOrCancelDialog dialog = builder
                .setTitle("确定退出当前账户？")
                .setContent("退出后，不能再收到患者消息，如暂\n不便于接收患者消息，请设置停诊即可")
                .leftBtnText("退出")
                .rightBtnText("设置停诊")
                .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        exitApp();
                    }
                })
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        ARouter.getInstance().build("/work/Hospital_service_set").navigation();
                    }
                })
                .build();
        dialog.show(getSupportFragmentManager());
    }

    private void showPlainLoginOutDialog() {
        ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder();
        // Only the right button gets a listener here, and it logs out; no listener is set for the
        // left button.
        ConfirmOrCancelDialog dialog = builder
                .setTitle("确定退出当前账户？")
                .leftBtnText("取消")
                .rightBtnText("退出")
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        exitApp();
                    }
                })
                .build();
        dialog.show(getSupportFragmentManager());
    }

    /**
     * 退出app
     */
    private void exitApp() {
        Map<String, String> params = new HashMap<>();
        params.put("oldToken", oldToken);
        params.put("userId", userId);

        Map<String,String> map = ParamsSignUtils.getParamsSign(params);
        // Tagged with this activity so OkGo requests can be cancelled by that tag.
        OkGo.<BaseResponse<String>>post("https://service.example/dermatologyInterface/appDoctor/loginOut.action")
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                       clearDatas();
                    }

                    // Local logout also runs on error, so a failed server call still clears the
                    // device's session data.
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        clearDatas();
                    }
                });

    }

    private void clearDatas() {
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancelAll();
        SPUtils.removeAllDatas(AccountSecurityActivity.this);
        ARouter.getInstance()
                .build("/module_login/LoginActivity")
                .navigation();
        AppManager.getAppManager().finishAllActivity();
    }
     /**
      * Set only when logout was tapped before the doctor info loaded. It is cleared by the next
      * successful info reply.
      */
     boolean isClickExit;
    /**
     * 查询当前医生信息
     */
    private void getDocInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", userId);

        Map<String,String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryOneDoctorBean>>post("https://service.example/dermatologyInterface/appDoctor/queryOneDoctor.action")
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryOneDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryOneDoctorBean>> response) {
                        // The reply is dropped if the activity is already closing.
                        if(isFinishing()){
                            return;
                        }
                        if(isClickExit){
                            isClickExit = false;
                            // For a pending logout, respCode 1032 calls exitApp directly. Any
                            // other code only clears the flag, and the user must tap again to get
                            // a dialog from the now cached info.
                            if(response.body().respCode == 1032){
                                exitApp();
                            }
                        }
                        // Stored on every success, even after 1032 led to exitApp. If data is
                        // null, the next logout tap repeats the query.
                        queryOneDoctorBean = response.body().data;
                    }
                });
    }

}
