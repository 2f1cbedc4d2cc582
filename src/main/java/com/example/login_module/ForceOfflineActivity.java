/*
 * Shows a dialog-style notice after a forced logout and provides the static cleanup that records
 * one. forceOfflineClearData cancels notifications, wipes saved data and cancels pending requests,
 * then sets the Is_Force_Offline_Failed flag; the dialog's button removes that flag and closes.
 */
package com.example.login_module;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;

public class ForceOfflineActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return com.cydavio.mylibrary.R.layout.dialog_activity;
    }

    @Override
    public void initView() {
        // Outside touches are ignored here and back presses below, so only the button dismisses
        // the dialog.
        setFinishOnTouchOutside(false);
        Button button = findViewById(com.cydavio.mylibrary.R.id.phone_start_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除强制下线标记并关闭
                SPUtils.removeShareBooleanData(BaseApplication.getAppContext(), "Is_Force_Offline_Failed");
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Empty and without a super call, so back does nothing.
     */
    @Override
    public void onBackPressed() {

    }

    public static void forceOfflineClearData(){
        //清除当前数据信息
        ((NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // removeAllDatas runs before the flag is written, so the flag survives the wipe.
        SPUtils.removeAllDatas(BaseApplication.getAppContext());
        OkGo.getInstance().cancelAll();
        //记录强制下线状态
        SPUtils.setSharedBooleanData(BaseApplication.getAppContext(), "Is_Force_Offline_Failed", true);
    }
}
