/*
 * Drives MineFragment inside a bare FragmentActivity for a stored doctor id, then polls until the
 * seeded name or the review notice is drawn. It then checks the certified badge, the notice and
 * the activity that the income row starts. The last test builds EarningsWebActivity on its own,
 * sends a tel: link through its WebViewClient and recreates the page. It then checks that the new
 * instance holds no fragment tagged "PermissionsUtil".
 */
package com.example.mine_module;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.mine_module.activity.EarningsWebActivity;
import com.example.mine_module.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hky.special.dermatology.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "mine" tab of the main screen: a certified doctor sees the name and the certified badge and
 * opens the income page; a doctor under review is told so.
 */
public class MineTabTest extends AppTestBase {

    /**
     * The doctor id goes into shared preferences under "id" and also into newInstance, so both
     * carry the same doctor. It is written before the fragment is added so it is already in place
     * when the fragment starts.
     */
    private static FragmentActivity showTab(String doctorId) {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", doctorId);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineFragment.newInstance(doctorId)).commitNow();
        // Calls onHiddenChanged(false) by hand, reporting the tab as shown, since no tab host is
        // present to do so.
        host.getSupportFragmentManager().findFragmentById(android.R.id.content).onHiddenChanged(false);
        return host;
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void certifiedDoctorSeesBadgeAndOpensIncome() {
        FragmentActivity host = showTab("1");
        // Polls at most 60 rounds with idle(100) between checks and stops early once the name
        // appears. If it never appears, the assert below fails and shows the text actually drawn.
        for (int i = 0; i < 60 && !"张明".equals(text(host, R.id.tv_name)); i++) idle(100);
        assertEquals("张明", text(host, R.id.tv_name));
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_rengzheng_successful).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_rengzheng_info).getVisibility());
        host.findViewById(R.id.tv_my_income).performClick();
        Intent opened = nextStarted(host, 1000);
        assertEquals(EarningsWebActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void doctorUnderReviewIsToldSo() {
        FragmentActivity host = showTab("2");
        // The same bounded polling, this time on the review notice, because a doctor under review
        // gets that text instead of the badge.
        for (int i = 0; i < 60 && !"认证信息审核中".equals(text(host, R.id.tv_rengzheng_info)); i++) idle(100);
        assertEquals("认证信息审核中", text(host, R.id.tv_rengzheng_info));
        assertEquals("李静", text(host, R.id.tv_name));
    }

    @Test
    public void aCallAskedForWhileTheIncomePageIsRecreatedDoesNotCrashIt() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        ActivityController<EarningsWebActivity> page = Robolectric.buildActivity(EarningsWebActivity.class).setup();
        WebView web = page.get().findViewById(R.id.web_view);
        // the page's phone link asks for the call permission, and the screen turns while it is asked
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
        page.recreate();
        idle(100);
        // The fragment manager read here belongs to the recreated instance, so a permission
        // fragment carried over by recreation would be found under this tag.
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("PermissionsUtil"));
    }
}
