/*
 * Shows a web page for the logged-in doctor and routes the page's bridge calls to other screens.
 * zuozhenEdit opens EditZuoZhenMessageActivity, goStopDiagnosis opens StopZhenActivity, and
 * deleteDiagnosis closes this screen. The page URL arrives as the "url" extra and the doctor id
 * comes from SPUtils; both feed the URLs built for the next screen. onResume reloads the page, so
 * changes made on those screens show up when the user returns.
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

public class MoreChuZhenctivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebview;
    private String doctorId;
    private String url;


    @Override
    public int getLayoutId() {
        return R.layout.activity_more_chu_zhenctivity;
    }

    public static void startActivity(Activity activity,String url){
        Intent intent=new Intent(activity,MoreChuZhenctivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        url = getIntent().getStringExtra("url");
        findViewById(R.id.image_left).setOnClickListener(this);
        // Three of the callbacks act here; the others are empty, so those page calls are ignored
        // on this screen.
        ChuzhenJsInterf chuzhenJsInterf = new ChuzhenJsInterf(new ChuzhenJsInterf.WeChatShareCallback() {
            @Override
            public void zuozhenAdd() {

            }

            @Override
            public void zuozhenEdit(String infirmaryId) {
                // The edit page URL carries the entry's infirmaryId, the doctorId from SPUtils and
                // from=editZz; this activity stays open underneath.
                EditZuoZhenMessageActivity.startActivity(MoreChuZhenctivity.this,"https://sp.clinic.example/dermatologyInterface/weixin/pkPages/editZz.html?infirmaryId="+infirmaryId+"&doctorId="+doctorId+"&from=editZz");
            }

            @Override
            public void moreDiagnosis(String infirmaryId) {

            }

            @Override
            public void goStopDiagnosis(String stopDiagnosis) {
                // The stopDiagnosis value from the page is sent as the infirmaryId parameter of
                // the stop page.
                StopZhenActivity.startActivity(MoreChuZhenctivity.this,"https://sp.clinic.example/dermatologyInterface/weixin/pkPages/stopZz.html?infirmaryId="+stopDiagnosis+"&doctorId="+doctorId);
            }

            @Override
            public void stopDiagnosisSave() {

            }

            @Override
            public void deleteDiagnosis() {
                finish();
            }

            @Override
            public void saveGoBack(boolean isUpdate) {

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
        // Registered before loadUrl so the first page already exposes AndroidDocInvite to its
        // script.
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
                // Shows the loader on each tick under 100 and closes it at 100, skipping close()
                // when the activity is destroyed (checked on API 17+) or finishing.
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
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, so edits or stops made in the
        // child screens appear; this needs initView to have set mWebview first.
        mWebview.reload();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_left) {
            // Unlike the edit and stop screens, the back icon closes directly without asking the
            // page.
            finish();
        }
    }
}
