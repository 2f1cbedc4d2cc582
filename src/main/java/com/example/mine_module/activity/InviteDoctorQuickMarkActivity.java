/*
 * Shows the face-to-face invitation page whose URL InviteDoctorActivity intercepted and passed in
 * the "url" extra. It repeats that screen's wiring: an invite-data POST starts first, the page is
 * loaded with JavaScript and the AndroidDocInvite bridge, and a progress dialog follows loading.
 * The share button does not share directly; it asks the page to run openInvitation, and any share
 * then returns through the bridge's onShare into showShare. showShare stays inert until the invite
 * data has arrived.
 */
package com.example.mine_module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mine_module.R;
import com.example.mine_module.bean.InviteDoctorBean;
import com.example.mine_module.interf.AndroidDocInvite;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ShareDialog;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 面对面邀请页面
 */
public class InviteDoctorQuickMarkActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebview;
    private TextView mTvShare;
    /**
     * Taken from the launching intent; the static startActivity below is the shown way it is
     * supplied.
     */
    private String url;
    private InviteDoctorBean inviteDoctorBean;//邀请好友
    private String doctorName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_doctor_quick_mark;
    }

    @Override
    public void initData() {
        doctorName = SPUtils.getSharedStringData(mContext, "userName");
    }

    /**
     * The URL is marked non-null because initView loads it into the WebView without checking it.
     */
    public static void startActivity(Context context, @NonNull String url) {
        Intent intent = new Intent(context, InviteDoctorQuickMarkActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        getInviteDoctor();
        SPUtils.getSharedStringData(mContext, "id");
        url = getIntent().getStringExtra("url");
        findViewById(R.id.image_left).setOnClickListener(this);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvShare.setOnClickListener(this);

        AndroidDocInvite androidEarnings = new AndroidDocInvite(new AndroidDocInvite.WeChatShareCallback() {

            @Override
            public void onShare(String html) {
                showShare(html);
            }

            @Override
            public void toCertification() {
                ARouter.getInstance().build("/personal/CertificationActivity").navigation();
            }
        });

        // No WebViewClient is set here, so navigation inside the page is left to WebView defaults.
        mWebview = (WebView) findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.addJavascriptInterface(androidEarnings, "AndroidDocInvite");
        mWebview.loadUrl(url);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Same progress handling as the invite screen: shown below 100, closed at 100
                // unless the activity is destroyed (API 17+ only) or finishing.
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_share) {
            // Runs the page's openInvitation function inside the loaded page; native sharing
            // happens only if that script calls back into the bridge.
            mWebview.loadUrl("javascript:openInvitation()");
        }
    }

    public void showShare(String url) {
        // Ignores share requests until getInviteDoctor has stored non-null data.
        if (inviteDoctorBean == null) {
            return;
        }
        final ShareBean beans = new ShareBean();
        beans.setTitle(getResources().getString(R.string.app_name));
        beans.setUrl(url);
        beans.setDrawable(R.mipmap.icon);
        ShareUtils.showShare(mContext, new ShareDialog.OnClickMode() {
            @Override
            public void click(int position) {
                // Same channel choice as the invite screen: 0 goes to WeChat friends with a
                // message naming the doctor, 1 goes to Moments with a fixed title, other positions
                // are ignored, and a toast appears when WeChat is absent.
                if (ShareUtils.isWxInstall(InviteDoctorQuickMarkActivity.this)) {
                    //微信
                    switch (position) {
                        case 0:
                            beans.setContent(doctorName + "医生邀请您入驻" + getResources().getString(R.string.app_name) + "，认证成功尊享优质服务");
                            ShareUtils.share(InviteDoctorQuickMarkActivity.this, beans, Wechat.NAME);
                            break;
                        case 1:
                            beans.setTitle("这是一个专为皮科医生服务的APP，现在注册认证成功尊享优质服务。");
                            ShareUtils.share(InviteDoctorQuickMarkActivity.this, beans, WechatMoments.NAME);
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    //邀请好友
    private void getInviteDoctor() {
        Map<String, String> map = new HashMap<>();
        // Empty business map: the POST carries only the parameters ParamsSignUtils produces.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<InviteDoctorBean>> post =
                OkGo.<BaseResponse<InviteDoctorBean>>post("https://server.example/dermatologyInterface/app/inviteDoctor.action")
                        .params(paramsSign);
        post.tag(this)
                .execute(new JsonCallback<BaseResponse<InviteDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<InviteDoctorBean>> response) {
                        // Failures are not handled, so the field stays null and showShare stays
                        // inactive.
                        inviteDoctorBean = response.body().data;
                    }
                });
    }
}
