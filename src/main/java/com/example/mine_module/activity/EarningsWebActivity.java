/*
 * Shows the doctor's earnings page in a WebView, loaded with the doctor id from shared
 * preferences. Every link the page opens is caught. Bank card pages open BindBandCardActivity,
 * tel: links place a call once CALL_PHONE is granted, and anything else opens the routed web
 * activity. A chrome client copies the page title into the header and shows a progress dialog
 * until loading reaches 100. The header's right text opens the service agreement page, and back or
 * the back icon closes the screen with a slide animation.
 */
package com.example.mine_module.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mine_module.R;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;

/**
 * @desc: 我的 收益详情 webview
 */
public class EarningsWebActivity extends BaseActivity {

    private WebView mWebView;
    /**
     * Kept so the progress callback can check whether this activity is destroyed or finishing
     * before closing the dialog.
     */
    private EarningsWebActivity mActivity;
    private TextView tv_title;
    private TextView tv_right;

    @Override
    public int getLayoutId() {
        return R.layout.activity_earnings_web;
    }

    @Override
    public void initView() {
        mActivity = this;
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户服务协议
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://api.dermclinic.example/dermatologyInterface/weixin/pkPages/serviceTxt.html");
                // The routed web activity receives the page address under the bundle key "url", as
                // the other navigations in this class do.
                ARouter.getInstance().build("/login/AdwareWebActivity").with(bundle).navigation();
            }
        });

        initTitleBar();
    }

    private void initTitleBar() {
        View $back = findViewById(R.id.iv_back);
        $back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_of_rig);
            }
        });
    }

    @Override
    public void initData() {
        initWebView();
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        // Mixed content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许 https 页面加载 http 图片等被动资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置是否可以缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.contains("/history_card.html?")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(BindBandCardActivity.class, bundle);
                    return true;
                } else if (url.contains("/binding_card.html")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(BindBandCardActivity.class, bundle);
                    return true;
                } else if (url.contains("/history_card.html?")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(BindBandCardActivity.class, bundle);
                    return false;
                } else if (url.startsWith("tel:")) {
                    if (PermissionsUtil.hasPermission(EarningsWebActivity.this, Manifest.permission.CALL_PHONE)) {
                        Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/") + 1, "tel:".length())));
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(intent);
                    } else {
                        // On grant the same ACTION_CALL is started; on denial nothing happens, and
                        // the link is still consumed.
                        PermissionsUtil.requestPermission(EarningsWebActivity.this, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/") + 1, "tel:".length())));
                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                startActivity(intent);
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {

                            }
                        }, new String[]{Manifest.permission.CALL_PHONE});
                    }
                    return true;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    ARouter.getInstance()
                            .build("/login/AdwareWebActivity")
                            .with(bundle).navigation();
                    return true;
                }
            }
        });
        // The start page gets the doctor id as a query parameter.
        mWebView.loadUrl("https://api.dermclinic.example/dermatologyInterface/weixin/pkPages/mySr.html?doctorId=" + SPUtils.getSharedStringData(mContext, "id"));
        // A WebView holds one chrome client, so this one is replaced by the one set below, which
        // repeats the title handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    tv_title.setText(title);
                }
            }
        });
        //加载进度
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog is shown on every progress update below 100 and closed when loading
                // reaches 100.
                if (newProgress < 100) {
                    //加载中
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    // isDestroyed exists only from API 17. When the activity is gone, the dialog
                    // is left for onDestroy to close.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        if (mActivity.isDestroyed())
                            return;
                    if (mActivity == null)
                        return;
                    if (mActivity.isFinishing())
                        return;
                    ProgressUtils.close();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    tv_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field is nulled. The dialog is closed in case a load
        // was still running.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        ProgressUtils.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of stepping back through the web history.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_rig);
    }
}
