/*
 * Covers screens outside the profile: the about page's links, and the doctor invitation pages with
 * their share panel, driven through the AndroidDocInvite script bridge. It also covers the
 * forced-offline notice, the update download and the handling of a push broadcast. signIn stores
 * id, type and userName before each test; the invite URLs carry doctorId=1 from that id. loaded()
 * and shareFromPage() read or drive each page's WebView through its Robolectric shadow, without
 * running page scripts. Results are checked through started intents, toasts, the shadow
 * notification manager and logs.
 */
package com.example.mine_module;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.login_module.AdwareWebActivity;
import com.example.login_module.ForceOfflineActivity;
import com.example.login_module.LoginActivity;
import com.example.mine_module.activity.AboutAppActivity;
import com.example.mine_module.activity.InviteDoctorActivity;
import com.example.mine_module.activity.InviteDoctorQuickMarkActivity;
import com.example.mine_module.activity.SuggestionFeedbackActivity;
import com.example.mine_module.interf.AndroidDocInvite;
import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.main.ui.ActivityUpData;
import hky.special.dermatology.personal.ui.CertificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about page and its links; inviting doctors through the invite pages and WeChat; the notice a
 * doctor forced offline gets on the login screen; the update screen downloading the new package and
 * handing it to the installer; and a pass-through Huawei push.
 */
public class MineScreensTest extends AppTestBase {

    /**
     * The face-to-face invite link for doctor 1. It serves both as a URL the invite page
     * intercepts and as the url extra of the code page.
     */
    private static final String FACE_TO_FACE = "https://server.example/dermatologyInterface/weixin/pkPages/facing_each_invitation.html?doctorId=1";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(app, "id", "1");
        SPUtils.setSharedStringData(app, "type", "1");
        SPUtils.setSharedStringData(app, "userName", "张明");
    }

    private static String loaded(Activity page) {
        // Returns the last URL the page's WebView was asked to load, javascript: URLs included.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The page's share button, tapped until the invitation terms have come and the share panel shows. */
    private static Dialog shareFromPage(Activity page, String link) {
        AndroidDocInvite bridge = (AndroidDocInvite) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("AndroidDocInvite");
        // Each poll calls onWechatShare again, so the panel may be requested more than once; the
        // latest dialog is the one returned.
        waitFor(() -> {
            bridge.onWechatShare(link);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensItsPages() {
        AboutAppActivity about = launch(AboutAppActivity.class);
        assertEquals("皮科联盟（医生版）1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.tv_about_pi_ke).performClick();
        Intent page = nextStarted(about, 500);
        assertEquals(AdwareWebActivity.class.getName(), page.getComponent().getClassName());
        // Each link opens AdwareWebActivity with the page path in the url extra; only the path
        // suffix is checked.
        assertTrue(page.getStringExtra("url").endsWith("/weixin/pkPages/aboutPk.html"));
        idle(100);
        about.findViewById(R.id.tv_protocol).performClick();
        assertTrue(nextStarted(about, 500).getStringExtra("url").endsWith("/weixin/pkPages/serviceAgreement.html"));
        idle(100);
        about.findViewById(R.id.tv_yijian_fankui).performClick();
        assertEquals(SuggestionFeedbackActivity.class.getName(), nextStarted(about, 500).getComponent().getClassName());
        idle(100);
        about.findViewById(R.id.image_left).performClick();
        // The back arrow finishes the about screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void inviteIsSharedToWechatAndFaceToFaceOpensTheCodePage() {
        // Installing this package in the shadow package manager makes the share see the client as
        // installed. The code-page test skips this step and gets the not-installed toast instead.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        InviteDoctorActivity invite = launch(InviteDoctorActivity.class);
        assertTrue(loaded(invite).endsWith("/weixin/pkPages/recommended_friends.html?doctorId=1"));

        Dialog share = shareFromPage(invite, "https://server.example/invite.html?doctorId=1");
        share.findViewById(R.id.tv_share_wechat).performClick();
        idle(100);
        // A successful share closes the panel and shows a toast.
        assertFalse(share.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        WebView web = invite.findViewById(R.id.webview);
        // Returning true means the view does not load the link itself; instead the app opens its
        // code page with the URL as an extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, FACE_TO_FACE));
        Intent code = nextStarted(invite, 100);
        assertEquals(InviteDoctorQuickMarkActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(FACE_TO_FACE, code.getStringExtra("url"));
    }

    @Test
    public void codePageAsksThePageToShareAndNeedsWechat() throws Exception {
        Activity code = launch(new Intent(app, InviteDoctorQuickMarkActivity.class).putExtra("url", FACE_TO_FACE));
        assertEquals(FACE_TO_FACE, loaded(code));
        code.findViewById(R.id.tv_share).performClick();
        // The share tap loads a javascript: URL that calls the page's openInvitation, rather than
        // sharing directly.
        assertEquals("javascript:openInvitation()", loaded(code));
        shareFromPage(code, FACE_TO_FACE).findViewById(R.id.tv_share_moments).performClick();
        // No client package is installed in this test, so the moments share shows the
        // not-installed toast.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        ((AndroidDocInvite) shadowOf((WebView) code.findViewById(R.id.webview)).getJavascriptInterface("AndroidDocInvite")).toCertification();
        // Calling toCertification on the bridge opens the certification form.
        assertEquals(CertificationActivity.class.getName(), nextStarted(code, 500).getComponent().getClassName());
    }

    @Test
    public void doctorForcedOfflineIsSignedOutAndMustAcknowledgeIt() throws Exception {
        // the main screen signs the doctor in to IM; then the doctor signs in on another device
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        // ARouter starts MainActivity on the application, so its intent is taken from the
        // application's shadow.
        Activity main = launch(shadowOf(app).getNextStartedActivity());
        // Waits until the IM login reports user 1, so the forced offline acts on a signed-in
        // session.
        waitFor(() -> "1".equals(TIMManager.getInstance().getLoginUser()));
        TIMManager.getInstance().forceOffline();
        Intent opened;
        // Other screens may be started first, so started intents are read until the login screen's
        // appears.
        do opened = nextStarted(main, 1000); while (!LoginActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertNull(SPUtils.getSharedStringData(app, "id"));
        Activity login = launch(opened);
        // The login screen opens the notice as soon as it starts.
        Activity notice = launch(nextStarted(login, 100));
        assertTrue(notice instanceof ForceOfflineActivity);
        // Back is ignored on the notice; only its button closes it.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.phone_start_btn).performClick();
        assertTrue(notice.isFinishing());
        // Acknowledging clears the forced-offline flag.
        assertFalse(SPUtils.getSharedBooleanData(app, "Is_Force_Offline_Failed"));
    }

    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
        Activity up = launch(new Intent(app, ActivityUpData.class)
                .putExtra("apk", server.baseUrl() + "/files/dermatology-1.1.apk").putExtra("type", "1"));
        // With type 1 the background button is hidden. The next test passes no type and uses that
        // button.
        assertEquals(View.GONE, up.findViewById(R.id.flag).getVisibility());
        assertEquals(View.VISIBLE, up.findViewById(R.id.start).getVisibility());
        up.findViewById(R.id.start).performClick();
        // After the download, the app starts the installer: ACTION_VIEW with the package-archive
        // type, on a content URI from the app's file provider.
        Intent install = nextStarted(up, 3000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("hky.special.dermatology.fileprovider", install.getData().getAuthority());
        // what the installer reads through the provider (left open: Robolectric cannot close its descriptor on this JDK)
        assertEquals("update.txt", new ZipInputStream(app.getContentResolver().openInputStream(install.getData())).getNextEntry().getName());
        assertEquals("安装", text(up, R.id.start));
        assertEquals("100.00%", text(up, R.id.tvProgress));
    }

    @Test
    public void updateGoesOnInTheBackground() throws Exception {
        Activity up = launch(new Intent(app, ActivityUpData.class).putExtra("apk", server.baseUrl() + "/files/dermatology-1.2.apk"));
        up.findViewById(R.id.start).performClick();
        idle(100);
        up.findViewById(R.id.flag).performClick();
        assertEquals("后台下载中", ShadowToast.getTextOfLatestToast());
        // Moving to the background finishes the screen while the download carries on.
        assertTrue(up.isFinishing());
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 3 tracks the download; the test waits until its title reads 下载完成.
        waitFor(() -> shadowOf(notices).getNotification(3) != null
                && "下载完成".equals(shadowOf(notices).getNotification(3).extras.getString(Notification.EXTRA_TITLE)));
    }

    @Test
    public void huaweiPassThroughMessageIsOnlyLogged() {
        // The broadcast is limited to the app's own package, so only its receiver gets it.
        Intent push = new Intent(PushReceiver.ACTION_PUSH_MSG).setPackage(app.getPackageName());
        push.putExtra(PushReceiver.EXTRA_MSG_DATA, "{\"type\":\"docNotice\",\"text\":\"新公告\"}".getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(push);
        idle(100);
        // A pass-through message is only written to the push_log tag; the check after this one
        // confirms that no screen is started.
        assertTrue(ShadowLog.getLogsForTag("push_log").stream()
                .anyMatch(l -> l.msg.equals("收到PUSH透传消息,消息内容为:{\"type\":\"docNotice\",\"text\":\"新公告\"}")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
