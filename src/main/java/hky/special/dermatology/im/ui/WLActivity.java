/*
 * Shows the logistics web page for one order, opened by ARouter under "/im/WLActivity". initView
 * appends the "orderNo" extra to a fixed page address, turns on JavaScript, DOM storage, database
 * storage and an app cache in the app's cache directory, and loads the page. A ProgressUtils
 * loading dialog follows the page's progress. onDestroy stops and destroys the WebView and closes
 * the dialog. The back image finishes the activity.
 */
package hky.special.dermatology.im.ui;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;

import hky.special.dermatology.R;

@Route(path = "/im/WLActivity")
public class WLActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wl;
    }

    @Override
    public void initView() {
        String url = "https://service.example/dermatologyInterface/weixin/pkPages/doctorLogistics.html?";
        // If the extra is absent, string concatenation appends the text "null" as the order
        // number.
        String orderNo = getIntent().getStringExtra("orderNo");
        url = url + "orderNo=" + orderNo;
        findViewById(R.id.image_left).setOnClickListener(this);
        mWebview = findViewById(R.id.webview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持JavaScipt
        settings.setDomStorageEnabled(true);//开启DOM存储
        // 8 * 1024 * 1024 = 8388608 bytes of app cache.
        settings.setAppCacheMaxSize(8*1024*1024);// 8M
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setAppCacheEnabled(true);
        //获取缓存路径，这里就是缓存文件所在的目录
        String myCacheDir = getApplication().getCacheDir().getAbsolutePath();
        //设置缓存路径
        settings.setAppCachePath(myCacheDir);
        settings.setDatabaseEnabled(true);//开启数据库存储
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading dialog is shown on each progress step below 100 and closed at 100.
                // Here it is not closed once the activity is finishing or destroyed; onDestroy closes
                // it. isDestroyed exists only from API 17.
                if (newProgress < 100) {
                    // Called on each progress step below 100, so show is invoked repeatedly while
                    // the page loads.
                    ProgressUtils.show(mContext, "加载中...");
            } else if (newProgress == 100) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                            && isDestroyed())
                        return;
                    if (isFinishing())
                        return;
                    ProgressUtils.close();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy running before initView assigned the WebView; loading is
        // stopped before destroy.
        if (mWebview != null) {
            mWebview.stopLoading();
            mWebview.destroy();
        }
        ProgressUtils.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
        }
    }
}
