/*
 * Shows an about screen. initView binds the title bar, three clickable rows and a version label
 * built from a fixed title plus the installed version name. onClick dispatches on the clicked
 * view's id. Two rows open web pages through the router path /login/AdwareWebActivity with a url
 * extra, one row starts the feedback screen, and the title bar's left image closes the activity.
 */
package com.example.mine_module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mine_module.R;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.AppUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

/**
 * 类名称:关于app
 */
public class AboutAppActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar mToolbar;
    private TextView mTvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    public void initView() {
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        // The activity itself is the listener for the title bar and every row, so all clicks
        // arrive at onClick.
        mToolbar.setOnLeftImagListener(this);
        findViewById(R.id.tv_about_pi_ke).setOnClickListener(this);
        findViewById(R.id.tv_yijian_fankui).setOnClickListener(this);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvVersion.setText("皮科联盟（医生版）" + AppUtils.getVersionName(this));
        findViewById(R.id.tv_protocol).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.image_left) {
            finish();

        } else if (i == R.id.tv_about_pi_ke) {
            Bundle bundle = new Bundle();
            // Both web rows use the same route and differ only in the url value put into the
            // bundle.
            bundle.putString("url", "https://service.example/dermatologyInterface/weixin/pkPages/aboutPk.html");
            ARouter.getInstance().build("/login/AdwareWebActivity").with(bundle).navigation();

        } else if (i == R.id.tv_yijian_fankui) {
            startActivity(SuggestionFeedbackActivity.class);  // 意见反馈

        } else if (i == R.id.tv_protocol) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://service.example/dermatologyInterface/weixin/pkPages/serviceAgreement.html");
            ARouter.getInstance().build("/login/AdwareWebActivity").with(bundle).navigation();

        }
    }
}
