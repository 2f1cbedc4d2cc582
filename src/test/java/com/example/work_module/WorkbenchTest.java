/*
 * Launches MainActivity and reaches the workbench through the fragment tagged with WorkFragment's
 * class name. It then waits for the name and counts to load before clicking anything. For doctor
 * 1, each icon is clicked in turn and nextStarted must report the matching screen. For doctor 2,
 * signed in by overwriting the shared id, the locked add-patient icon shows a dialog and starts
 * nothing.
 */
package com.example.work_module;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.work_module.activity.AnnouncementActivity;
import com.example.work_module.activity.ZuoZhenMessageActivity;
import com.example.work_module.fragment.WorkFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hky.special.dermatology.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The workbench, the main screen's first tab: doctor 1 (certified, 4 patients) sees the name and
 * the count and opens the work screens from it; doctor 2 (under review) finds them locked.
 */
public class WorkbenchTest extends WorkAreaTestBase {

    private static View workbench(MainActivity main) throws Exception {
        // The fragment appears some time after launch, so its tag is polled before its view is
        // read.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(WorkFragment.class.getName()) != null);
        Fragment work = main.getSupportFragmentManager().findFragmentByTag(WorkFragment.class.getName());
        return work.getView();
    }

    @Test
    public void certifiedDoctorOpensTheWorkScreens() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View work = workbench(main);
        // All three texts fill from server data, so each must be non-empty before comparing.
        waitFor(() -> text(work, R.id.tv_name).length() > 0 && text(work, R.id.tv_bing_an_count).length() > 0
                && text(work, R.id.tv_patient_count).length() > 0);
        assertEquals("张明", text(work, R.id.tv_name));
        assertEquals("患者4", text(work, R.id.tv_patient_count));
        assertEquals("病案管理 / 4个", text(work, R.id.tv_bing_an_count));
        // The locked add-patient icon must stay hidden for a certified doctor.
        assertFalse(work.findViewById(R.id.iv_add_patient_unenable).isShown());

        // icons and screens are parallel arrays: clicking icons[i] must start screens[i], so
        // iv_add_patient leads to Business_CardActivity.
        int[] icons = {R.id.iv_service_setting, R.id.iv_announcement_news, R.id.iv_visit_news, R.id.iv_add_patient};
        Class<?>[] screens = {Hospital_service_set.class, AnnouncementActivity.class, ZuoZhenMessageActivity.class, Business_CardActivity.class};
        for (int i = 0; i < icons.length; i++) {
            work.findViewById(icons[i]).performClick();
            Intent opened = nextStarted(main, 100);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        // The QR icon goes to the card by its route for a certified doctor.
        work.findViewById(R.id.work_mod_iv_er_wei_ma_has_user_info).performClick();
        // This click goes through the route, so nextStarted gets a larger second argument than the
        // 100 used above.
        assertEquals(Business_CardActivity.class.getName(), nextStarted(main, 1000).getComponent().getClassName());
    }

    @Test
    public void doctorUnderReviewFindsTheScreensLocked() throws Exception {
        // Overwrites the id set by freshServerAndSignIn, before MainActivity launches.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "2");
        MainActivity main = launch(MainActivity.class);
        View work = workbench(main);
        waitFor(() -> "认证中".equals(text(work, R.id.tv_doctor_status)));
        assertTrue(work.findViewById(R.id.iv_add_patient_unenable).isShown());

        work.findViewById(R.id.iv_add_patient_unenable).performClick();
        idle(200);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No activity is started, so nextStarted gives null.
        assertEquals(null, nextStarted(main, 0));
    }
}
