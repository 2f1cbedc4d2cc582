/*
 * Drives MainActivity under Robolectric after routing to it with ARouter, and checks its tab bar,
 * tab switching, unread badges set through another module's service, and banner clicks. Each test
 * starts with openMain, which routes, takes the recorded intent, launches it and idles. tabsInApp
 * then picks the expected rows of TABS by probing whether each fragment class loads, so the
 * expected tabs follow the build. Tab views are read by index from the CommonTabLayout, so row i
 * of tabsInApp must match tab i on screen. MainTestSupport supplies a fresh server and signs in
 * doctor 1 before each test.
 */
package hky.special.dermatology.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.modserviceinterfacelibrary.module_app.AppMainActvityServiceInterface;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;

import com.cydavio.mylibrary.commonutils.SPUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.R;
import hky.special.dermatology.main.bean.ShoppingMainBannerBean;
import hky.special.dermatology.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: opened by its route after login, one tab per top-level fragment in the app,
 * the doctor signed in to IM, unread counts from other modules on the tabs, and shop banners
 * opening their targets.
 */
public class MainScreenTest extends MainTestSupport {

    /**
     * Rows of {title, fragment class name} in on-screen tab order. The class name is also the tag
     * the tests use to find each fragment in the fragment manager, so a renamed fragment class
     * must be renamed here too.
     */
    private static final String[][] TABS = {
            {"工作台", "com.example.work_module.fragment.WorkFragment"},
            {"患者", "com.example.patient_module.fragment.PatientFragment"},
            {"知识圈", "hky.special.dermatology.main.fragment.ClubNewFragment"},
            {"商城", "hky.special.dermatology.main.fragment.ShoppingFragement"},
            {"我的", "com.example.mine_module.fragment.MineFragment"},
            {"个人中心", "hky.special.dermatology.personal.fragment.PersonalFragment"},
    };

    /** The tabs whose fragment is part of the app, as {title, class}. */
    private static List<String[]> tabsInApp() {
        List<String[]> tabs = new ArrayList<>();
        for (String[] tab : TABS) {
            try {
                // Class.forName only has to load the class. A ClassNotFoundException drops the
                // row, so a module left out of the build removes its tab from the expectation
                // instead of failing, and the TABS order is kept.
                Class.forName(tab[1]);
                tabs.add(tab);
            } catch (ClassNotFoundException e) {
                // not in this build
            }
        }
        return tabs;
    }

    /**
     * Child 0 of the CommonTabLayout is taken as the container holding one view per tab, and the
     * view at that position is cast to TextView to read or click the title.
     */
    private static TextView tab(MainActivity main, int position) {
        CommonTabLayout layout = (CommonTabLayout) main.findViewById(R.id.main_tab_layout);
        return (TextView) ((ViewGroup) layout.getChildAt(0)).getChildAt(position);
    }

    private static MainActivity openMain() throws Exception {
        // Navigates with the application as context, so the activity is not started directly:
        // Robolectric records the intent, which is read from the shadow application and handed to
        // launch. idle(300) lets start-up work run before the tests read the screen.
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        MainActivity main = (MainActivity) launch(intent);
        idle(300);
        return main;
    }

    @Test
    public void routeOpensTabsSignsTheDoctorInToImAndCachesDrugTypes() throws Exception {
        MainActivity main = openMain();
        List<String[]> tabs = tabsInApp();
        // The tab count must equal the number of fragment classes found. For example, if four of
        // the six classes load, getTabTitles must hold four entries whose texts match the rows in
        // order.
        assertEquals(tabs.size(), main.getTabTitles().size());
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(tabs.get(i)[0], tab(main, i).getText().toString());
        }
        // After start-up, only the first tab's fragment is required to exist, found by its class
        // name as tag.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(tabs.get(0)[1]));
        // IM login completes asynchronously, so waitFor polls until the IM login user is "1", the
        // id stored by MainTestSupport. The server must then hold an imSigns record for identifier
        // 1.
        waitFor(() -> "1".equals(TIMManager.getInstance().getLoginUser()));
        assertNotNull(stored("imSigns", "identifier", "1"));
        // the drug types, which the prescription screens name from the cache
        waitFor(() -> String.valueOf(SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "AllHealthProductsBean")).contains("颗粒"));
    }

    @Test
    public void tappingATabShowsItsFragmentAndHidesTheOthers() throws Exception {
        MainActivity main = openMain();
        List<String[]> tabs = tabsInApp();
        // Walks from the last tab to the first, so the first click already moves away from the
        // start tab and each later step has more created fragments to check as hidden.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            tab(main, i).performClick();
            idle(300);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs.get(i)[1]);
            assertNotNull(tabs.get(i)[1], shown);
            assertTrue(shown.isVisible());
            for (String[] other : tabs) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(other[1]);
                // A fragment that was never shown may not be added yet, so null is skipped. Only
                // added fragments other than the shown one must be hidden.
                if (fragment != null && fragment != shown) {
                    assertTrue(other[1], fragment.isHidden());
                }
            }
        }
    }

    @Test
    public void unreadCountsFromOtherModulesShowOnTheirTab() throws Exception {
        MainActivity main = openMain();
        // The service is looked up by its route, as another module would do it, so the badge is
        // driven through that interface rather than through the activity.
        AppMainActvityServiceInterface service = (AppMainActvityServiceInterface)
                ARouter.getInstance().build("/app/AppMainActvityService").navigation();
        // The position is found by title because which tabs exist depends on the build.
        int patientTab = main.getTabTitles().indexOf("患者");
        // Counts above 99 show as 99+ and zero removes the suffix. For example, 7 gives 患者(7) and
        // 120 gives 患者(99+). The second argument is 1 in all three calls.
        service.setUnreadMessageNumber(7, 1);
        assertEquals("患者(7)", tab(main, patientTab).getText().toString());
        service.setUnreadMessageNumber(120, 1);
        assertEquals("患者(99+)", tab(main, patientTab).getText().toString());
        service.setUnreadMessageNumber(0, 1);
        assertEquals("患者", tab(main, patientTab).getText().toString());
    }

    @Test
    public void shopBannersOpenTheirTargets() throws Exception {
        MainActivity main = openMain();
        // The seeded banner with id 2 is read from the server store and round-tripped through Gson
        // to build the bean the click handler takes.
        Map<String, Object> lecture = stored("banners", "id", "2");
        main.onBannerClickToAction(new Gson().fromJson(new Gson().toJson(lecture), ShoppingMainBannerBean.class));
        Intent web = nextStarted(main, 300);
        assertNotNull(web);
        assertEquals("com.example.login_module.AdwareWebActivity", web.getComponent().getClassName());
        assertEquals("皮肤科讲座", web.getStringExtra("title"));
        // Only the end of the URL is compared, so the host is not fixed by the test.
        assertTrue(web.getStringExtra("url").endsWith("/weixin/pkPages/lecture.html"));

        // A banner that leads nowhere opens nothing.
        main.onBannerClickToAction(new Gson().fromJson("{\"linkType\":4,\"data\":\"1\"}", ShoppingMainBannerBean.class));
        assertNull(nextStarted(main, 300));
    }
}
