/*
 * Shows a help page: initView wires the title bar's back arrow to finish and sets up the web view,
 * and initData then loads a fixed address into it. initView must run first, or mWebView is still
 * null.
 */
package hky.special.dermatology.answer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

/**
 * 常见问题: the clinic's page of common questions, shown in a web view.
 */
public class AnswerActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) findViewById(R.id.answer_title_bar);
        titleBar.setTitleText("常见问题");
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.answer_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page opens inside this web view instead of
        // handing them to a browser app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        mWebView.loadUrl("https://api.clinic.example/dermatologyInterface/weixin/pkPages/commonProblem.html");
    }
}
