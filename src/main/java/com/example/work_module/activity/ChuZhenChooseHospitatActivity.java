/*
 * Hosts a web page in a WebView for choosing a hospital, then moves on to the edit screen once the
 * page reports a choice. The page URL comes from the intent extra set by startActivity, and the
 * doctor id comes from shared preferences under the key "id". A JavaScript bridge exposed as
 * AndroidDocInvite receives the page's callbacks. Only hospitalSelect does anything: it opens
 * EditZuoZhenMessageActivity with the chosen id and the doctor id in the query and then finishes
 * this screen. A chrome client shows a loading dialog while progress is under 100 and closes it at
 * 100, unless the activity is finishing or destroyed.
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

public class ChuZhenChooseHospitatActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebview;
    private String url;
    private String doctorId;

    /**
     * Launch helper; initView reads back the "url" extra it sets.
     */
    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, ChuZhenChooseHospitatActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chu_zhen_choose_hospitat;
    }

    @Override
    public void initView() {
        // Read before the bridge is built, because hospitalSelect puts it into the next page's
        // query.
        doctorId = SPUtils.getSharedStringData(mContext, "id");

        url = getIntent().getStringExtra("url");
        findViewById(R.id.image_left).setOnClickListener(this);

        // Every callback except hospitalSelect has an empty body, so those page calls have no
        // effect on this screen.
        ChuzhenJsInterf zuozhenJInterface = new ChuzhenJsInterf(new ChuzhenJsInterf.WeChatShareCallback() {
            @Override
            public void goStopDiagnosis(String infiramary) {
            }

            @Override
            public void zuozhenAdd() {

            }

            @Override
            public void zuozhenEdit(String id) {

            }

            @Override
            public void deleteDiagnosis() {

            }

            @Override
            public void moreDiagnosis(String id) {

            }

            @Override
            public void stopDiagnosisSave() {

            }

            @Override
            public void saveGoBack(boolean isGoBack) {

            }

            @Override
            public void hospitalSelect(String id) {
                // Builds the edit page address from the selected id and doctorId; for example id 7
                // gives the query infirmaryId=7&doctorId= followed by the stored id. The screen
                // then finishes, so back from the edit screen skips this page.
                EditZuoZhenMessageActivity.startActivity(ChuZhenChooseHospitatActivity.this, "https://app.example/dermatologyInterface/weixin/pkPages/editZz.html?infirmaryId="+
                        id+"&doctorId="+doctorId);
                ChuZhenChooseHospitatActivity.this.finish();
            }

            @Override
            public void hospitalAdd() {

            }
        });

        mWebview = (WebView) findViewById(R.id.webview);//在xml布局文件中定义
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Application cache limit of 1024 * 1024 * 8 bytes (8 MB), kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        // Added before loadUrl so the first page can already reach the bridge under the name
        // AndroidDocInvite.
        mWebview.addJavascriptInterface(zuozhenJInterface, "AndroidDocInvite");

        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new SameHostWebViewClient(this, url));

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Called on every progress update below 100, so ProgressUtils.show runs again and
                // again as the page loads.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    // isDestroyed exists only from API 17, hence the version check. Closing the
                    // dialog is skipped when the activity is destroyed or finishing.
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
            finish();
        }
    }
}
