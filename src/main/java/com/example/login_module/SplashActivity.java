/*
 * Splash screen that picks the next screen and opens it through a Handler after a two-second
 * delay. On the first run, with no isFirst flag, it goes to the guide. Later runs with a network
 * ask the server for a splash ad and show the ad page when an image URL comes back; otherwise they
 * go to main if an id is saved and to login if not. Without a network, or after a failed or
 * non-1001 response, the same id check decides. When Is_Force_Offline_Failed is set, nothing is
 * scheduled.
 */
package com.example.login_module;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.login_module.bean.EntryAdwareBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * These values are the Message.what codes that handleMessage switches on.
     */
    public static final int GUIDE_TAG = 1;    //跳转到引导页的标记值
    public static final int ADWARE_TAG = 2;    //跳转到广告页的标记值
    public static final int LOGIN_TAG = 3;    //跳转到登陆页的标记值
    public static final int MAIN_ACTIVITY = 4; //跳转到主页的标记值

    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set if the base onCreate runs
        // initView, which reads it.
        sharedPreferences = getSharedPreferences(
                "SplashActivity_Preferences",
                Context.MODE_PRIVATE
        );
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_mod_activity_splash;
    }

    @Override
    public void initView() {
        // When Is_Force_Offline_Failed is true, no message is posted, so this screen does not
        // navigate on its own.
        if (!SPUtils.getSharedBooleanData(BaseApplication.getAppContext(), "Is_Force_Offline_Failed")) {
            Boolean isFirst = sharedPreferences.getBoolean("isFirst", false);
            if (!isFirst) {
                handler.sendEmptyMessageDelayed(GUIDE_TAG, 2000);
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    getType();
                } else {
                    entryLoginOrMain();
                }
            }
        }
        // is_clear_data alternates on each launch and clears hospitalSearch every other time:
        // empty → clear and set 1; 1 → set 0; 0 → clear and set 1.
        String is_clear_data = SPUtils.getSharedStringData(mContext, "is_clear_data");
        if (!TextUtils.isEmpty(is_clear_data) && !is_clear_data.equals("0")) {
            SPUtils.setSharedStringData(mContext, "is_clear_data", "0");
        } else {
            SPUtils.removeSharedStringData(mContext, "hospitalSearch");
            SPUtils.setSharedStringData(mContext, "is_clear_data", "1");
        }
    }


    //获取开屏广告类型
    private void getType() {
        Map<String, String> parameters = new HashMap<>();
        // The parameters are signed with ParamsSignUtils before posting.
        parameters.put("port", "3");
        Map<String, String> parametersSign = ParamsSignUtils.getParamsSign(parameters);
        OkGo.<BaseResponse<EntryAdwareBean>>post("https://api.clinic.example/dermatologyInterface/app/queryAdvertising.action")
                .params(parametersSign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<EntryAdwareBean>>() {
                    // Stays null when data is null, which then counts as no ad.
                    private String imageUrl;

                    @Override
                    public void onSuccess(Response<BaseResponse<EntryAdwareBean>> response) {
                        if (response.body().respCode == 1001) {
                            EntryAdwareBean mEntryAdwareBean = response.body().data;
                            if (mEntryAdwareBean != null) {
                                imageUrl = mEntryAdwareBean.getImageUrl();
                            }
                            //判断是否显示开屏广告
                            if (!TextUtils.isEmpty(imageUrl)) {
                                handler.sendEmptyMessageDelayed(ADWARE_TAG, 2000);
                            } else {
                                //根据ID判断是否跳转至登录页面
                                if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "id"))) {
                                    handler.sendEmptyMessageDelayed(MAIN_ACTIVITY, 2000);
                                } else {
                                    handler.sendEmptyMessageDelayed(LOGIN_TAG, 2000);
                                }
                            }
                        } else {
                            entryLoginOrMain();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<EntryAdwareBean>> response) {
                        entryLoginOrMain();
                    }
                });
    }

    /**
     * 根据ID判断是否跳转至登录页面
     */
    private void entryLoginOrMain() {
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "id"))) {
            handler.sendEmptyMessageDelayed(MAIN_ACTIVITY, 2000);
        } else {
            handler.sendEmptyMessageDelayed(LOGIN_TAG, 2000);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, which is the main
     * thread here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GUIDE_TAG:
                    //跳转到引导页面
                    startActivity(GuideActivity.class);
                    //标识已经不是第一次运行该应用
                    sharedPreferences.edit().putBoolean("isFirst", true).commit();
                    break;
                case ADWARE_TAG:
                    //跳转到广告页面
                    startActivity(AdwareActivity.class);
                    break;
                case LOGIN_TAG:
                    //跳转到登录页面
                    startActivity(LoginActivity.class);
                    break;
                case MAIN_ACTIVITY:
                    //跳转到主页面
                    ARouter.getInstance().build("/main/MainActivity").navigation();
                    break;
                default:
                    break;
            }
            //关闭欢迎页面
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed messages so a navigation cannot fire after the splash is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
