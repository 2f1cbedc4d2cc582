package hky.special.dermatology.answer;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

/**
 * 客服中心: the customer service page in a web view. Type "1" is a general enquiry; type "2" asks
 * about one goods item, whose page, price, name and picture come as ready query parts
 * ("?goodsReqUrl=...", "&goodsPrice=...", ...) and are appended to the page's address.
 */
public class ServiceActivity extends BaseActivity {

    private static final String SERVICE_URL = "https://api.clinic.example/dermatologyInterface/weixin/pkPages/customerService.html";

    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) findViewById(R.id.service_title_bar);
        titleBar.setTitleText("客服中心");
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.service_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String url = SERVICE_URL;
        if ("2".equals(intent.getStringExtra("type"))) {
            url += intent.getStringExtra("goodsReqUrl") + intent.getStringExtra("goodsPrice")
                    + intent.getStringExtra("goodsName") + intent.getStringExtra("goodsImg");
        }
        mWebView.loadUrl(url);
    }
}
