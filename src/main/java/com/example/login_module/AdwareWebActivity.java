/*
 * Shows a web page in a WebView under a title bar, driven by the url, title and articlid extras of
 * the launching intent. initWebView configures the settings, loads the url and installs two
 * clients. The WebViewClient keeps navigation inside the view, cancels loads with certificate
 * errors and swaps to an error layout when the main page fails. The WebChromeClient shows a
 * loading dialog until progress reaches 100. Leaving by the title bar or by back opens the article
 * screen first when articlid is set, and onDestroy empties, detaches and destroys the WebView.
 */
package com.example.login_module;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

@Route(path = "/login/AdwareWebActivity")
public class AdwareWebActivity extends BaseActivity {

    private NormalTitleBar nBar;
    private WebView mWebView;
    private WebSettings mWebSetting;
    private RelativeLayout errorWeb;
    /**
     * Overwritten from the extras. When AdwareActivity opens this screen for link type 5 it passes
     * only title and url, so this becomes null and leaving simply finishes.
     */
    private String articlid = "";//跳转文章id
    /**
     * A non-empty title extra takes priority over the page's own title in onPageFinished.
     */
    private String titleM = "";//标题
    /**
     * Kept for the destroyed and finishing checks in the progress callback.
     */
    private AdwareWebActivity mActivity;

    @Override
    public int getLayoutId() {
        return R.layout.login_mod_activity_adware_web;
    }

    @Override
    public void initView() {
        mActivity = this;
        initId();
        initWebView();
    }

    private void initId() {
        mWebView = findViewById(R.id.web_view);
        errorWeb = findViewById(R.id.error_web);
        nBar = findViewById(R.id.club_webview_titleBar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Extras are read here, so the launching intent must carry them.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");
        articlid = extras.getString("articlid");
        titleM = extras.getString("title");
        mWebSetting = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, lets some http content load inside https pages.
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // Uses the page's viewport and zooms out so the page fits the view width.
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        mWebSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSetting.setDefaultTextEncodingName("UTF -8");
        mWebSetting.setBuiltInZoomControls(true);// 是否支持缩放
        mWebSetting.setDefaultFontSize(16);
        mWebSetting.setJavaScriptEnabled(true);
        //设置不出现手动放大缩小按钮
        mWebSetting.setDisplayZoomControls(false);
        //显示放大缩小功能
        mWebSetting.setSupportZoom(true);
        // SINGLE_COLUMN lays content out in one column the width of the view.
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSetting.setLoadWithOverviewMode(true);
        //如果该js自动打开一个新的页面，需要设置此属性
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSetting.setBlockNetworkImage(false);

        // Tapping anywhere on the title bar leaves the screen, opening the article first when
        // articlid is set.
        nBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(articlid)) {
                    ARouter.getInstance().build("/club/ClubArticleActivity").withString("articlid", articlid).navigation();
                    finish();
                } else {
                    finish();
                }
            }
        });
        // Initial title. onPageFinished replaces it with the page title only when this extra is
        // empty.
        nBar.setTitleText(titleM);
        // With no url nothing loads and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        //设置stWebViewClient显示在webview中
        mWebView.setWebViewClient(new WebViewClient() {

            // Cancelling stops the load for any certificate error, with no prompt to the user.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                //证书无效时不继续加载
                handler.cancel();
            }

            // Loading the link here and returning true keeps every navigation inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回该方法后，当打开网页的时候就启动当前类，网页将不会直接打开
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //当页面加载成功是设置标题
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (TextUtils.isEmpty(titleM)) {
                        nBar.setTitleText(title);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Devices before M get only this deprecated callback, so the error layout is shown
                // here for them. The check stops it from acting on M and later, where the overload
                // below decides.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //当页面加载出现异常时候设置
                    errorWeb.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-page failures replace the view; failed images or scripts leave the
                // page shown.
                if (request.isForMainFrame()) {
                    errorWeb.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }
        });

        //设置WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * 获得网页的加载进度并显示
             * @param view
             * @param newProgress 0-100
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // show is called on every progress update below 100.
                if (newProgress < 100) {
                    //当前加载的进度
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    // isDestroyed exists only from API 17, so older devices rely on the
                    // isFinishing check. Either way, the dialog is not closed once the activity is
                    // going away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        boolean destroyed = mActivity.isDestroyed();
                        if (destroyed) {
                            return;
                        }
                    }
                    if (mActivity == null || mActivity.isFinishing()) {
                        return ;
                    }
                    //当进度加载完成
                    ProgressUtils.close();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes by default; the route then opens the article when
        // articlid is set.
        super.onBackPressed();
        if (!TextUtils.isEmpty(articlid)) {
            ARouter.getInstance().build("/club/ClubArticleActivity").withString("articlid", articlid).navigation();
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and clears history, then detaches the view from its parent before
            // destroy. Nulling the field keeps a second call from repeating this.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
    }
}
