/*
 * Drives the app's opening screens in Robolectric against the server object from AppTestBase. On a
 * first run the splash leads to the guide; on later runs it leads to login or to an advert.
 * Logging in with an SMS code stores the doctor's id and token and opens the main screen. Which
 * path the splash takes is decided by the advert's status and link in server.store() and by the
 * SharedPreferences values set before launch. Each test launches a screen, acts on its views, then
 * reads the next started intent through name(), which fails with a message when no screen was
 * opened.
 */
package com.example.login_module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.main.ui.MainActivity;
import hky.special.dermatology.personal.fragment.PersonalFragment;
import hky.special.dermatology.personal.ui.CertificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's start: splash, guide, advert and login, against the clinic server stand-in. */
public class LoginFlowTest extends AppTestBase {

    /**
     * The happy-path and wrong-code tests use this phone. Its code is read back from server.sms()
     * after the send button is tapped.
     */
    private static final String PHONE = "13800000001";

    /**
     * Sets the status of advert 1. The tests below show that status 1 sends the splash to
     * AdwareActivity and status 0 skips it. The edit holds the store's lock, as the other store
     * edit in this class does.
     */
    private static void advert(int status) {
        synchronized (server.store()) {
            server.store().find("adverts", "id", "1").put("status", (long) status);
        }
    }

    /**
     * Writes the splash's preference so the first-run guide is skipped: isFirst true leads to
     * login or the advert, not the guide. commit writes it before the splash is launched and reads
     * it.
     */
    private static void notFirstRun() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SplashActivity_Preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", true).commit();
    }

    /**
     * Returns the class name of the intent's target, so screens in other modules can be compared
     * as plain strings.
     */
    private static String name(Intent intent) {
        assertNotNull("no screen was opened", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensGuideWhichLeadsToLogin() throws Exception {
        // With the advert off and no isFirst value written, the splash takes the first-run branch
        // to the guide.
        advert(0);
        Activity splash = launch(SplashActivity.class);
        Intent next = nextStarted(splash, 3000);
        assertEquals(GuideActivity.class.getName(), name(next));
        Activity guide = launch(next);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
        // The entry button is checked only after paging to index 3, so the assertion is about the
        // last page showing it.
        View entry = guide.findViewById(R.id.iv_entry_app);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertEquals(LoginActivity.class.getName(), name(nextStarted(guide, 5000)));
    }

    @Test
    public void laterRunWithoutDoctorOpensLogin() {
        // The advert is off and no doctor id is stored, so a later run goes straight to login.
        advert(0);
        notFirstRun();
        assertEquals(LoginActivity.class.getName(), name(nextStarted(launch(SplashActivity.class), 5000)));
    }

    @Test
    public void configuredAdvertShowsBeforeLogin() throws Exception {
        advert(1);
        notFirstRun();
        Intent next = nextStarted(launch(SplashActivity.class), 5000);
        assertEquals(AdwareActivity.class.getName(), name(next));
        // This wait is longer than the others; it covers the advert's countdown before the advert
        // screen leaves for login on its own.
        assertEquals(LoginActivity.class.getName(), name(nextStarted(launch(next), 15000)));
    }

    /** Signed in, the advert with this link comes up after the splash and is tapped during its countdown. */
    private Activity tapAdvert(long linkType, String data) throws Exception {
        // Gives advert 1 status 1 and the given linkType, plus a data value when data is non-null;
        // a null data leaves whatever the store already had.
        advert(1);
        synchronized (server.store()) {
            server.store().find("adverts", "id", "1").put("linkType", linkType);
            if (data != null) server.store().find("adverts", "id", "1").put("data", data);
        }
        notFirstRun();
        // A stored id counts as signed in, which is how the advert tests end on the goods page or
        // MainActivity rather than login.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        Activity ad = launch(nextStarted(launch(SplashActivity.class), 5000));
        TextView countdown = ad.findViewById(R.id.tv_countdown);
        // Waits until the countdown text ends with 秒, so the tap lands while the countdown is
        // running.
        waitFor(() -> countdown.getText().toString().endsWith("秒"));
        ad.findViewById(R.id.rl_adware).performClick();
        return ad;
    }

    @Test
    public void goodsAdvertTappedOpensTheGoodsDetails() throws Exception {
        // linkType 3 with data 701 must open the goods page, passing that id as the goodsIds
        // extra.
        Activity ad = tapAdvert(3L, "701");
        Intent goods = nextStarted(ad, 5000);
        assertEquals("hky.special.dermatology.goods.ui.GoodsDetailsActivity", name(goods));
        assertEquals("701", goods.getStringExtra("goodsIds"));
    }

    @Test
    public void advertWithoutLinkTappedStillLeadsOn() throws Exception {
        Activity ad = tapAdvert(0L, null);
        // linkType 0 gives the tap no target, so the advert leads on to MainActivity because an id
        // is stored.
        assertEquals(MainActivity.class.getName(), name(nextStarted(ad, 15000)));
    }

    @Test
    public void codeIsRefusedForEmptyOrMalformedPhone() {
        LoginActivity login = launch(LoginActivity.class);
        View codeButton = login.findViewById(R.id.button);
        // The code button starts disabled while the phone field is empty.
        assertFalse(codeButton.isEnabled());
        ((EditText) login.findViewById(R.id.editText)).setText("23800000001");
        // Typing any text enables the button, but a number starting with 2 is refused on tap with
        // a toast. performClick returns true because a click listener ran.
        assertTrue(codeButton.performClick());
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithPhoneCodeSavesDoctorAndOpensMain() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText)).setText(PHONE);
        login.findViewById(R.id.button).performClick();
        // Polls at most 50 times, idling 100 each time, until server.sms() holds a code for PHONE.
        for (int i = 0; i < 50 && server.sms().lastCode(PHONE) == null; i++) {
            idle(100);
        }
        ((EditText) login.findViewById(R.id.editText2)).setText(server.sms().lastCode(PHONE));
        login.findViewById(R.id.button1).performClick();
        assertEquals("hky.special.dermatology.main.ui.MainActivity", name(nextStarted(login, 5000)));
        // Doctor id 1 and a token are stored. If no token were stored, getSharedStringData would
        // return null and the isEmpty call would throw, failing the test.
        assertEquals("1", SPUtils.getSharedStringData(login, "id"));
        assertFalse(SPUtils.getSharedStringData(login, "token").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void newDoctorsFirstLoginLeadsFromTheCentreToAnOpenCertificationForm() throws Exception {
        Thread.sleep(2000); // the login button ignores a tap within 2 s of the one before, in any test
        String phone = "13800000099";
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText)).setText(phone);
        login.findViewById(R.id.button).performClick();
        waitFor(() -> server.sms().lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.editText2)).setText(server.sms().lastCode(phone));
        login.findViewById(R.id.button1).performClick();
        MainActivity main = (MainActivity) launch(nextStarted(login, 5000));
        idle(300);
        // Picks the tab by its title rather than a fixed index, so the test does not depend on tab
        // order.
        main.switchTo(main.getTabTitles().indexOf("个人中心"));
        idle(300);
        // Looks up the personal-centre fragment by its class-name tag to read its certification
        // row.
        View centre = main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).getView();
        TextView state = centre.findViewById(hky.special.dermatology.R.id.tv_ren_zheng);
        // The status text appears only after the centre's data arrives, hence the wait before
        // tapping the row.
        waitFor(() -> "您还未认证,点击此处认证".equals(state.getText().toString()));
        centre.findViewById(hky.special.dermatology.R.id.rl_renzheng).performClick();
        Activity form = launch(nextStarted(main, 3000));
        assertEquals(CertificationActivity.class, form.getClass());
        // The commit button becoming visible marks the form as loaded; for a doctor who has not
        // certified, the name field must then be editable.
        waitFor(() -> form.findViewById(hky.special.dermatology.R.id.tv_commit).getVisibility() == View.VISIBLE);
        assertTrue(form.findViewById(hky.special.dermatology.R.id.certification_name_edit).isEnabled());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStaysOnLogin() throws InterruptedException {
        Thread.sleep(2000); // the login button ignores a tap within 2 s of the one before, in any test
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText)).setText(PHONE);
        ((EditText) login.findViewById(R.id.editText2)).setText("000000");
        login.findViewById(R.id.button1).performClick();
        // Polls until any toast appears, at most 50 idles of 100.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(100);
        }
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        // The refused code leaves the login screen open rather than finishing it.
        assertFalse(login.isFinishing());
    }
}
