/*
 * Shows the delivery tracking web page of one order inside a WebView. initView sets the title,
 * makes the back icon finish the screen and enables JavaScript; initData then loads the page with
 * the "orderNo" extra appended as the query parameter.
 */
package hky.special.dermatology.goods.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import butterknife.BindView;
import hky.special.dermatology.R;

/**
 * Shows the delivery tracking page of the order given under "orderNo".
 */
public class LogisticsInformationActivity extends BaseActivity {
    @BindView(R.id.logisics_information_bar)
    NormalTitleBar logisicsInformationBar;
    @BindView(R.id.logisics_information_webview)
    WebView logisicsInformationWebview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_information;
    }

    @Override
    public void initView() {
        logisicsInformationBar.setTitleText("物流信息");
        logisicsInformationBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logisicsInformationWebview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser.
        logisicsInformationWebview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // The extra is concatenated as it is, so a missing "orderNo" becomes the text "null" in
        // the query.
        logisicsInformationWebview.loadUrl("https://shop.example/dermatologyInterface/weixin/logistics.html?orderNo="
                + getIntent().getStringExtra("orderNo"));
    }
}
