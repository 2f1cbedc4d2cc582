/*
 * Shows a web page of custom drugs for the current doctor and returns the doctor's selection to
 * the calling fragment. A fragment starts it through startActivityForResult with the drugs already
 * chosen. initView turns them into JSON, loads the page, and when loading reaches 100 percent
 * passes that JSON to the page's syGetAppCustomDrugs function. The page calls back through the
 * AndroidCustomDrug bridge into onCheckedCustomDrugs, which parses the returned JSON and finishes
 * with RESULT_OK. Detail links open in a separate web activity, and the back image finishes
 * without a result.
 */
package hky.special.dermatology.prescribe.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.login_module.AdwareWebActivity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.CustomDrug;

import java.io.Serializable;
import java.util.List;

public class CustomDrugListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * JSON of the drugs passed in. It stays null when the list is missing or empty, and then the
     * injection into the page is skipped.
     */
    private String jsonData;
    private WebView mWebview;
    private TextView tv_title;

    /**
     * The list is stored as Serializable, so the List implementation must be serializable. The
     * same "customDrugList" key is read in initView and used again for the result.
     */
    public static void startActivityForResult(Fragment context, List<CustomDrug> customDrugList, int requestCode) {
        Intent starter = new Intent(context.getContext(), CustomDrugListActivity.class);
        starter.putExtra("customDrugList", (Serializable) customDrugList);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public void initView() {
        List<CustomDrug> customDrugList = (List<CustomDrug>) getIntent().getSerializableExtra("customDrugList");
        if (customDrugList != null && customDrugList.size() > 0) {
            jsonData = GsonUtils.toJson(customDrugList);
        }
        // Doctor id from shared preferences, added to the query string as it is, without URL
        // encoding.
        String docId = SPUtils.getSharedStringData(mContext, "id");

        String url = "https://sp.clinic.example/dermatologyInterface/weixin/app/CustomDrugList.html" +
                "?doctorid=" + docId;
        findViewById(R.id.image_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mWebview = (WebView) findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods, here onCheckedCustomDrugs, to page
        // scripts under the name AndroidCustomDrug.
        mWebview.addJavascriptInterface(this, "AndroidCustomDrug");
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String nextUrl;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    nextUrl = request.getUrl().toString();
                } else {
                    nextUrl = request.toString();
                }
                return shouldOverrideUrlLoading(view, nextUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String nextUrl) {
                // Detail pages open in AdwareWebActivity, with the address under the "url" key.
                // Returning true stops this WebView from loading them, and false lets every other
                // URL load in place.
                if (nextUrl.contains("/customdrugdetail.html")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", nextUrl);
                    startActivity(AdwareWebActivity.class, bundle);
                    return true;
                }

                return false;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    tv_title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                //监听加载的进度条
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) { //加载完成 将已选药品传给页面

                    // isDestroyed exists only from API 17, so older devices rely on the
                    // isFinishing check alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isDestroyed()) {
                            return;
                        }
                    }
                    if (CustomDrugListActivity.this.isFinishing()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(jsonData)) {
                        String script = "syGetAppCustomDrugs(" + toJsStringLiteral(jsonData) + ")";
                        // evaluateJavascript needs API 19; older versions run the same script
                        // through a javascript: URL.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mWebview.evaluateJavascript(script, null);
                        } else {
                            mWebview.loadUrl("javascript:" + script);
                        }
                    }
                    ProgressUtils.close();
                }
            }
        });
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Called by the page script on a WebView background thread, not the UI thread. It expects a
     * JSON array of CustomDrug, and the parsed list goes back under the same "customDrugList" key
     * the caller sent.
     */
    @JavascriptInterface
    public void onCheckedCustomDrugs(String json) {
        List<CustomDrug> customDrugList = GsonUtils.parseDataArray(json, CustomDrug[].class);
        Intent intent = new Intent();
        intent.putExtra("customDrugList", (Serializable) customDrugList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Finishing without setResult means the caller receives RESULT_CANCELED with no data.
            case R.id.image_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_druglis;
    }

    @Override
    public void initData() {
    }
}
