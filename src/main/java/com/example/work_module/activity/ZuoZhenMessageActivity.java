/*
 * Shows a doctor's clinic-schedule web page in a WebView and lets that page drive native screens
 * through a JavaScript bridge registered as "AndroidDocInvite". The doctor id comes from shared
 * preferences, and it is added to the start URL, to every URL the bridge callbacks build for the
 * add, edit, stop and more-info activities, and to the share link. A chrome client shows a
 * progress dialog while the page loads and closes it at 100 percent, unless the activity is
 * finishing or destroyed. onResume reloads the page, so changes made in the launched screens show
 * when the user comes back. The title-bar action opens a share dialog for WeChat friends or
 * moments, titled with doctorName from initData.
 */
package com.example.work_module.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

public class ZuoZhenMessageActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebview;
    private String doctorId;
    private String doctorName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zuo_zhen_message;
    }

    @Override
    public void initView() {
        // Read once and reused by every URL built below; ids are joined into query strings as they
        // are, without URL encoding.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        String url = "https://sp.clinic.example/dermatologyInterface/weixin/pkPages/doctorZzInfo.html?doctorId=" + doctorId;


        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_action_rule).setOnClickListener(this);

        // Each callback runs when the page script calls the bridge; the ones with empty bodies
        // mean this screen ignores those page actions.
        ChuzhenJsInterf jsMethod = new ChuzhenJsInterf(new ChuzhenJsInterf.WeChatShareCallback() {
            @Override
            public void zuozhenAdd() {
                // Passes only doctorId, unlike zuozhenEdit, which also sends infirmaryId and
                // from=editZz to the same page.
                EditZuoZhenMessageActivity.startActivity(ZuoZhenMessageActivity.this, "https://sp.clinic.example/dermatologyInterface/weixin/pkPages/editZz.html?doctorId=" + doctorId);
            }

            @Override
            public void zuozhenEdit(String id) {
                EditZuoZhenMessageActivity.startActivity(ZuoZhenMessageActivity.this, "https://sp.clinic.example/dermatologyInterface/weixin/pkPages/editZz.html?infirmaryId=" + id+"&doctorId="+doctorId+"&from=editZz");
            }

            @Override
            public void stopDiagnosisSave() {

            }

            @Override
            public void deleteDiagnosis(){

            }

            @Override
            public void saveGoBack(boolean isDelete) {


            }

            @Override
            public void goStopDiagnosis(String id){
            								// The id from the page becomes infirmaryId, and the
            								// current doctorId is sent with it.
            								StopZhenActivity.startActivity(ZuoZhenMessageActivity.this, "https://sp.clinic.example/dermatologyInterface/weixin/pkPages/stopZz.html?infirmaryId=" + id+"&doctorId="+doctorId);

            }

            @Override
            public void hospitalAdd() {

            }

            @Override
            public void hospitalSelect(String doctorId) {

            }

            @Override
            public void moreDiagnosis(String id) {
                MoreChuZhenctivity.startActivity(ZuoZhenMessageActivity.this, "https://sp.clinic.example/dermatologyInterface/weixin/pkPages/moreZzInfo.html?infirmaryId=" + id+"&doctorId="+doctorId);
            }
        });

        // JavaScript must be on for the bridge to work; DOM storage, database and app cache are on
        // too, with the app cache in the application cache directory capped at 8 MiB.
        mWebview = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8388608L);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        String appCachePath = getApplication().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setDatabaseEnabled(true);

        // The page script reaches jsMethod through this exact name, so it must match the name the
        // page calls.
        mWebview.addJavascriptInterface(jsMethod, "AndroidDocInvite");
        mWebview.loadUrl(url);
        // 设置不用系统浏览器打开,直接显示在当前Webview
        mWebview.setWebViewClient(new SameHostWebViewClient(this, url));
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // show is called again on every progress step below 100, not just once.
                if (newProgress < 100) {
                    ProgressUtils.show(mContext, "加载中...");
                } else if (newProgress == 100) {
                    // isDestroyed exists only from API 17, so older devices rely on the
                    // isFinishing check alone; both stop close from running after the activity is
                    // gone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isDestroyed())
                            return;
                    }
                    if (isFinishing())
                        return;
                    ProgressUtils.close();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the page is fetched again after each launched
        // activity closes.
        mWebview.reload();
    }

    @Override
    public void initData() {
        // If the preference is missing, the share titles contain the text "null", because Java
        // string concatenation writes a null that way.
        doctorName = SPUtils.getSharedStringData(mContext, "userName");

    }

    public void showShare(String shareUrl) {
        ShareBean beans = new ShareBean();
        // beans is shared by every click on this dialog, so position 1 overwriting the title
        // carries over into any later position 0 share from the same dialog.
        beans.setTitle(doctorName + "医生线下坐诊信息");
        beans.setUrl(shareUrl);
        beans.setDrawable(R.mipmap.icon);
        ShareUtils.showShare(mContext, new ShareDialog.OnClickMode() {

            @Override
            public void click(int position) {
                // WeChat presence is checked at click time; positions other than 0 and 1 do
                // nothing.
                if (ShareUtils.isWxInstall(ZuoZhenMessageActivity.this)) {
                    switch (position) {
                        case 0:
                            beans.setContent(doctorName + "医生线下出诊信息");
                            ShareUtils.share(ZuoZhenMessageActivity.this, beans, Wechat.NAME);
                            break;
                        case 1:
                            beans.setTitle(doctorName + "医生线下出诊信息");
                            ShareUtils.share(ZuoZhenMessageActivity.this, beans, WechatMoments.NAME);
                            break;
                    }
                } else {
                    ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_action_rule) {
            //分享
            String shareUrl = "http://store-mall.clinic.example/pk_h5/pages/zzInfo/zzInfo?id=" + doctorId;
            showShare(shareUrl);
        }
    }
}
