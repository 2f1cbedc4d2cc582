/*
 * Opens the patient history screen and the follow-up questionnaire through Robolectric, with
 * doctor id "1" written to preferences before each test. historyOf fills the patient extras the
 * history screen reads. waitForRows polls until a list's adapter has items, then lays the list out
 * so its rows exist as views. The tests check the single past prescription's time and drug
 * summary, the JSON returned when it is picked, and the import notice after a recreate. They also
 * cover the empty note for a patient with no prescriptions and the questionnaire's row count.
 */
package hky.special.dermatology.prescribe;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.ui.SomeoneHistorySchemeActivity;
import hky.special.dermatology.prescribe.ui.SuiFangWenZhenDetaillActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the online prescription opens for doctor 1: patient 101's past prescriptions (one
 * is picked and handed back) and the follow-up questionnaire, against the clinic server stand-in.
 */
public class PrescribeHistoryTest extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    private static Intent historyOf(String patientId, String name, String gender, String age) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SomeoneHistorySchemeActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        return intent;
    }

    private static RecyclerView waitForRows(Activity activity, int id) {
        RecyclerView rows = activity.findViewById(id);
        // Up to 40 rounds of idle(100); the loop stops once an adapter is set and holds at least
        // one item, and if that never happens it falls through and the caller's assertions fail.
        for (int i = 0; i < 40 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) {
            idle(100);
        }
        rows.measure(0, 0);
        // A tall 4000-pixel bound lets every row be laid out, so any getChildAt index within the
        // item count returns a view.
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    @Test
    public void picksAPastPrescriptionOfThePatient() {
        Intent intent = historyOf("101", "王芳", "女", "34");
        // With this extra false, a row click hands the prescription straight back; the rebuild
        // test leaves it out and gets the "dialog" fragment instead.
        intent.putExtra("isShowNoticeDialog", false);
        SomeoneHistorySchemeActivity list = Robolectric.buildActivity(SomeoneHistorySchemeActivity.class, intent).setup().get();
        RecyclerView rows = waitForRows(list, R.id.rv_list);
        // the server's prescription R202512020001: 金银花 10g and 黄芩 9g
        assertEquals(1, rows.getAdapter().getItemCount());
        // The expected text comes from the same TimeUtil formatting of the same millisecond value,
        // so the check does not depend on the format or time zone.
        assertEquals(TimeUtil.getCustomTime(1764633600000L), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        RecyclerView schemes = rows.getChildAt(0).findViewById(R.id.rv_scheme_list);
        schemes.measure(0, 0);
        schemes.layout(0, 0, 1080, 1000);
        // The summary joins each drug's name and weight with "g" and separates drugs with "、",
        // giving "金银花10g、黄芩9g" for the two drugs.
        assertEquals("金银花10g、黄芩9g", ((TextView) schemes.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        rows.getChildAt(0).performClick();
        // Polls up to 40 rounds until the screen finishes after the click.
        for (int i = 0; i < 40 && !list.isFinishing(); i++) idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The pick comes back as a JSON string under "solutionsBean", parsed with Gson into the
        // bean.
        PreViewTonningSolutionsBean picked = new Gson().fromJson(shadowOf(list).getResultIntent().getStringExtra("solutionsBean"), PreViewTonningSolutionsBean.class);
        assertEquals("R202512020001", picked.getReceipeOrderNo());
        // Two drug records match the two drugs shown in the summary.
        assertEquals(2, picked.getConditioningRecord().get(0).getDrugRecord().size());
    }

    @Test
    public void theImportNoticeDoesNotComeBackEmptyWhenTheScreenIsRebuilt() {
        Intent intent = historyOf("101", "王芳", "女", "34");
        ActivityController<SomeoneHistorySchemeActivity> screen = Robolectric.buildActivity(SomeoneHistorySchemeActivity.class, intent).setup();
        waitForRows(screen.get(), R.id.rv_list).getChildAt(0).performClick();
        idle(100);
        // Without isShowNoticeDialog the click adds a fragment tagged "dialog" instead of
        // returning the pick.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        // recreate() destroys and rebuilds the activity; the fragment manager would normally
        // restore the fragment, and the test requires that it is not there afterwards.
        screen.recreate();
        idle(100);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void aPatientWithoutPrescriptionsShowsTheEmptyNote() {
        // Patient "103" has no prescriptions; the empty strings fill the remaining extras.
        Intent intent = historyOf("103", "", "", "");
        SomeoneHistorySchemeActivity list = Robolectric.buildActivity(SomeoneHistorySchemeActivity.class, intent).setup().get();
        for (int i = 0; i < 40 && list.findViewById(R.id.tv_nothing).getVisibility() != android.view.View.VISIBLE; i++) idle(100);
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.tv_nothing).getVisibility());
    }

    @Test
    public void showsTheFollowUpQuestionnaire() {
        // The questionnaire screen is started with no extras.
        SuiFangWenZhenDetaillActivity page = Robolectric.buildActivity(SuiFangWenZhenDetaillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuiFangWenZhenDetaillActivity.class)).setup().get();
        RecyclerView rows = waitForRows(page, R.id.rlv_list);
        // the server's three questions, then the tongue-photo row
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.im_wenzhendan_title)).getText().toString().contains("服药后皮疹有无变化"));
    }
}
