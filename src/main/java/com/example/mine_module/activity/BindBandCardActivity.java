/*
 * Hosts bank-card pages in a WebView. The page address comes from the url extra and is loaded in
 * onStart, and the title bar shows each page's title. shouldOverrideUrlLoading reroutes some page
 * addresses into new instances of this activity or into EarningsWebActivity. When the loaded page
 * is the card-binding page, a JavaScript bridge lets the page pass card details as JSON, which
 * adds a delete action to the title bar. Confirming the delete dialog posts those details and
 * closes the screen when the reply has respCode 1001 with non-null data.
 */
package com.example.mine_module.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.mine_module.R;
import com.example.mine_module.bean.BandJsBean;
import com.example.mine_module.interf.AndroidJs;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名称:绑定银行卡
 */
@Route(path = "/mine/BindBandCardActivity")
public class BindBandCardActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar titleBar;
    private String url;
    private WebView mWebView;
    private BindBandCardActivity mActivity;
    private BandJsBean bandJsBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_band_card;
    }

    @Override
    public void initView() {
        mActivity = this;
        // The launching intent must carry extras with a url string. That url is reused in
        // initWebView to decide whether to add the JS bridge.
        url = getIntent().getExtras().getString("url");
        initId();
        initTitle();
        // initWebView uses url and titleBar, so it has to run after both are set above.
        initWebView();
    }

    private void initId() {
        titleBar = findViewById(R.id.title_bar);
        mWebView = findViewById(R.id.web_view);
    }

    private void initTitle() {
        // The listener is set on the whole title bar, so a tap anywhere on it closes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // With caching off, each load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置内置的缩放控件，若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A binding-page link opens in a new instance of this activity. Returning true
                // keeps the current WebView from loading it.
                if (url.contains("/binding_card.html")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(BindBandCardActivity.class,bundle);
                    return true;

                } else if (url.contains("/history_card.html?")) {
                    // History-card links first finish the tracked instances of this activity and
                    // then open a new one. This branch falls through to return false, so the
                    // current WebView also loads the link.
                    AppManager.getAppManager().finishActivity(BindBandCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(BindBandCardActivity.class,bundle);

                } else if (url.contains("/bill.html")) {
                    // Bill links close the earnings and card screens and start a new
                    // EarningsWebActivity. Because false is returned, the WebView also loads the
                    // link.
                    AppManager.getAppManager().finishActivity(EarningsWebActivity.class);
                    AppManager.getAppManager().finishActivity(BindBandCardActivity.class);
                    startActivity(EarningsWebActivity.class);
                }
                // Any other URL loads in this WebView as usual.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress dialog is shown on each update below 100 and closed at 100. For
                // example, updates of 10, 60 and 100 call show twice and then close once.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext,"加载中...");
                } else if (newProgress == 100) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // At 100, close is skipped if the activity is destroyed (checked on API 17
                        // and up) or finishing; onDestroy closes the dialog in that case.
                        if (mActivity.isDestroyed()) {
                            return;
                        }
                    }
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    ProgressUtils.close();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title leaves the previous title text in place.
                if (title != null) {
                    titleBar.setTitleText(title);
                }
            }
        });

        // The bridge is attached only when this instance was opened with the binding page, so
        // delete is only offered there.
        if (url.contains("/binding_card.html")) {
            AndroidJs androidJs = new AndroidJs();
            androidJs.setOnHtmlCallbackListener(new AndroidJs.OnHtmlCallbackListener() {
                @Override
                public void showDeleteBt(String json) {
                    // The page calls this through the AndroidJsListener name. bandJsBean keeps the
                    // parsed card so request() can send its fields later.
                    bandJsBean = GsonUtils.parseData(json, BandJsBean.class);
                    // The view changes are posted to titleBar because the bridge callback may
                    // arrive off the UI thread.
                    titleBar.post(new Runnable() {
                        @Override
                        public void run() {
                            titleBar.setRightTitle("删除");
                            // The activity's onClick handles the right-title tap and reacts only
                            // to R.id.tv_right.
                            titleBar.setOnRightTextListener(BindBandCardActivity.this);
                            titleBar.setRightTitleColor(0xFFF88537);
                        }
                    });
                }
            });
            mWebView.addJavascriptInterface(androidJs, "AndroidJsListener");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Because loading happens in onStart, the page reloads each time the activity becomes
        // visible again.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            ToastUitl.showShort("未获取到服务器地址");
        }
    }

    @Override
    protected void onDestroy() {
        // Closing here covers the case where onProgressChanged skipped close because the activity
        // was finishing or destroyed.
        ProgressUtils.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            showConfirmDeleteDialog();
        }
    }

    private void showConfirmDeleteDialog() {
        ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder();
        ConfirmOrCancelDialog dialog = builder
                .setTitle("删除银行卡")
                .setContent("确定要删除该银行卡吗？")
                .leftBtnText("取消")
                .rightBtnText("确认")
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        request();
                    }
                })
                .build();
        dialog.show(getSupportFragmentManager());
    }


    private void request() {
        Map<String, String> map2 = new HashMap<>();
        // All five values come from the JSON that the page passed to showDeleteBt. The delete
        // button only appears after that call.
        map2.put("id", bandJsBean.id);
        map2.put("bankId", bandJsBean.bankId);
        map2.put("bankName", bandJsBean.bankName);
        map2.put("bankCode", bandJsBean.bankCode);
        map2.put("doctorId", bandJsBean.doctorId);

        Map<String,String> map = ParamsSignUtils.getParamsSign(map2);
        OkGo.<BaseResponse>post("https://service.example/dermatologyInterface/appDoctor/deleteBindBank.action")
                .params(map)
                .execute(new DialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // A null data field ends handling here even when respCode is 1001. Only
                        // non-null data together with 1001 closes the screen.
                        if (response.body().data == null) {
                            return;
                        }
                        if (response.body().respCode == 1001) {
                            finish();
                        }
                    }
                });
    }

}
