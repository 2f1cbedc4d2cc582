/*
 * Hosts the page that MoreChuZhenctivity opens through goStopDiagnosis, with the page URL in the
 * "url" extra. The page script reaches the activity through a ChuzhenJsInterf registered as
 * "AndroidDocInvite". Only stopDiagnosisSave and saveGoBack act, and both close the screen, after
 * which MoreChuZhenctivity reloads its page in onResume. The back icon defers to the page's
 * showAlert() script instead of finishing.
 */
package com.example.work_module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.work_module.R;
import com.example.work_module.interf.ChuzhenJsInterf;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

public class StopZhenActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebview;
    private String url;
    private String doctorId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_stop_zhen;
    }

    /**
     * The URL is stored under the "url" extra, the only key initView reads back.
     */
    public static void startActivity(Activity activity,String url){
        Intent intent=new Intent(activity,StopZhenActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        url = getIntent().getStringExtra("url");
        findViewById(R.id.image_left).setOnClickListener(this);
        // The two callbacks that act both finish; every other bridge call from the page is ignored
        // here.
        ChuzhenJsInterf chuzhenJsInterf = new ChuzhenJsInterf(new ChuzhenJsInterf.WeChatShareCallback() {
            @Override
            public void zuozhenAdd() {

            }

            @Override
            public void zuozhenEdit(String infirmaryId) {

            }

            @Override
            public void moreDiagnosis(String infirmaryId) {

            }

            @Override
            public void goStopDiagnosis(String stopDiagnosis) {

            }

            @Override
            public void stopDiagnosisSave() {
                finish();
            }

            @Override
            public void deleteDiagnosis() {

            }

            @Override
            public void saveGoBack(boolean isUpdate) {
                finish();
            }

            @Override
            public void hospitalSelect(String url) {

            }

            @Override
            public void hospitalAdd() {

            }
        });
        mWebview = (WebView) findViewById(R.id.webview);
        final WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize( 8 * 1024 * 1024 ) ;   // 缓存最多可以有8M
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);   // 开启缓存机制
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath()) ;  // 设置缓存路径
        webSettings.setDatabaseEnabled(true);        //开启 database storage API 功能
        // Added before loadUrl so the first page can already call AndroidDocInvite.
        mWebview.addJavascriptInterface(chuzhenJsInterf, "AndroidDocInvite");
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new SameHostWebViewClient(this, url));
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loader is shown below 100 and closed at 100 unless the activity is destroyed
                // or finishing; isDestroyed is checked only from API 17 on, where it exists.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isDestroyed()) {
                            return;
                        }
                    }
                    if (isFinishing()) {
                        return;
                    }
                    ProgressUtils.close();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_left) {
            // Runs the page's showAlert() rather than closing, so through the page this screen
            // ends only when the page calls stopDiagnosisSave or saveGoBack.
            mWebview.loadUrl("javascript:showAlert()");
        }
    }
}
