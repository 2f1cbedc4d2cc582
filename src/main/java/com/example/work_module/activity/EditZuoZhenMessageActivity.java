/*
 * Hosts a web page in a WebView whose script can call back into the activity through a
 * ChuzhenJsInterf registered as "AndroidDocInvite", and lets the doctor share a link over WeChat.
 * startActivity passes the page URL as the "url" extra. initView reads that URL and the doctor id
 * from SPUtils, wires the bridge and loads the page, while initData reads the doctor name used
 * later in share captions. Only saveGoBack and hospitalAdd react to the page. The back icon hands
 * control to the page's own showAlert() script, and the other header text opens the share dialog.
 */
package com.example.work_module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.work_module.R;
import com.example.work_module.interf.ChuzhenJsInterf;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ShareDialog;
import com.cydavio.mylibrary.share.ShareUtils;

public class EditZuoZhenMessageActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebview;
    private String url;
    private TextView tv_action_rule;
    private String doctorId;
    private String doctorName;

    /**
     * The given URL is stored under the "url" extra, the only key initView reads back.
     */
    public static void startActivity(Activity activity,String url){
        Intent intent=new Intent(activity,EditZuoZhenMessageActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_zuo_zhen_message;
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        url = getIntent().getStringExtra("url");
        findViewById(R.id.image_left).setOnClickListener(this);
        tv_action_rule = (TextView) findViewById(R.id.tv_action_rule);
        tv_action_rule.setOnClickListener(this);
        // Of the bridge callbacks only saveGoBack and hospitalAdd act; the rest are empty, so
        // those page calls have no effect on this screen.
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
                // Opens the hospital chooser with this doctor's id in the query, then finishes so
                // this screen does not stay beneath it in the back stack.
                ChuZhenChooseHospitatActivity.startActivity(EditZuoZhenMessageActivity.this,"https://sp.clinic.example/dermatologyInterface/weixin/pkPages/chooseHospital.html?doctorId="+doctorId);
                finish();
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
        // The bridge is added before loadUrl so the first page loaded already sees the
        // AndroidDocInvite object; WebView exposes injected objects only from the next page load
        // on.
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
                // Every progress tick below 100 calls ProgressUtils.show; the loader is closed
                // once progress reaches 100.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely
                    // on the isFinishing check alone; both checks skip close() when the activity
                    // is going away.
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
    }

    /**
     * Builds one ShareBean (app name as title, href as link, app icon) that the dialog callback
     * then adjusts per target: currentPos 0 sends to a WeChat chat, 1 to WeChat Moments, and any
     * other position does nothing. Without WeChat installed only a toast is shown.
     */
    public  void showShare(final String href) {
    final ShareBean shareBean = new ShareBean();
    shareBean.setTitle(getResources().getString(R.string.app_name));
    shareBean.setUrl(href);
    shareBean.setDrawable(R.mipmap.icon);
    ShareUtils.showShare(mContext, new ShareDialog.OnClickMode() {
        @Override
        public void click(int currentPos) {
            if (ShareUtils.isWxInstall(EditZuoZhenMessageActivity.this)) {
                switch (currentPos) {
                    case 0:
                        // For a chat the caption goes into the content and the title stays the app
                        // name; doctorName is concatenated directly, so a missing name appears as
                        // the text "null".
                        shareBean.setContent(doctorName + "医生线下出诊信息");
                        ShareUtils.share(EditZuoZhenMessageActivity.this, shareBean, Wechat.NAME);
                        break;
                    case 1:
                        // For Moments the caption replaces the title instead of filling the
                        // content.
                        shareBean.setTitle(doctorName + "医生线下出诊信息");
                        ShareUtils.share(EditZuoZhenMessageActivity.this, shareBean, WechatMoments.NAME);
                        break;
                }
            } else {
                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
            }
        }
    });
}

    @Override
    public void initData() {
        // doctorName is read here rather than in initView and is used only when a share target is
        // clicked.
        doctorName = SPUtils.getSharedStringData(mContext, "userName");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_left) {
            // The back icon does not finish; it calls the page's showAlert(), and this activity
            // closes only if the page later calls saveGoBack or hospitalAdd.
            mWebview.loadUrl("javascript:showAlert()");
        } else if (v.getId() == R.id.tv_action_rule) {
            // Shares a fixed page address carrying the doctor id read from SPUtils.
            showShare("http://store-mall.clinic.example/pk_h5/pages/zzInfo/zzInfo?id="+doctorId);
        }
    }
}
