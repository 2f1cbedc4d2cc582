/*
 * Checks the route into CaseHistoryActivity from the work tab and the six case-level rows, which
 * expand to list their patients and open a case. It also checks CaseHistoryPatientSearchActivity,
 * whose results come grouped by level and whose terms are kept as history across launches. Blank
 * and unmatched searches both end at the tv_has_nothing notice.
 */
package com.example.module_case_history;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.view.SearchInputView;
import com.example.module_case_history.activity.CaseHistoryActivity;
import com.example.module_case_history.activity.CaseHistoryPatientSearchActivity;
import com.example.module_case_history.activity.PatientCaseDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The patients by case level, and the search over them. */
public class CaseHistoryListTest extends CaseHistoryTestBase {

    @Test
    public void workTabOpensTheCaseHistory() throws Exception {
        // Navigates by route path, then launches the intent that navigation started, read from the
        // application's shadow.
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        AppCompatActivity main = (AppCompatActivity) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(300);
        // The work fragment is found by a tag equal to its full class name.
        Fragment work = main.getSupportFragmentManager().findFragmentByTag("com.example.work_module.fragment.WorkFragment");
        work.getView().findViewById(R.id.iv_bing_an_guan_li).performClick();
        Intent next = nextStarted(main, 500);
        assertEquals(CaseHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void levelsListPatientsAndOpenTheirCase() throws Exception {
        Activity a = launch(CaseHistoryActivity.class);
        RecyclerView levels = a.findViewById(R.id.rv_case_history_list);
        // Six level rows load from the server. Index 2 is 三级, which holds one patient, 王芳.
        waitFor(() -> count(levels) == 6);
        View third = row(levels, 2);
        assertEquals("三级", text(third, R.id.tv_ill_name));
        assertEquals("1人", text(third, R.id.cb_patient_count));
        // The patient list under a level stays hidden until that level's count checkbox is tapped.
        assertEquals(View.GONE, third.findViewById(R.id.rv_patient_list).getVisibility());

        ((CheckBox) third.findViewById(R.id.cb_patient_count)).performClick();
        third = row(levels, 2);
        RecyclerView patients = third.findViewById(R.id.rv_patient_list);
        assertEquals(View.VISIBLE, patients.getVisibility());
        View patient = row(patients, 0);
        assertEquals("王芳", text(patient, R.id.tv_name));
        // The seeded visit count of 2 shows here as 第2次复诊, the same count the case screen shows as
        // 2次.
        assertEquals("第2次复诊", text(patient, R.id.tv_fuzhen_count));

        patient.performClick();
        Intent next = nextStarted(a, 1000);
        assertEquals(PatientCaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("patientId"));
    }

    @Test
    public void searchFindsByGroupAndKeepsHistory() throws Exception {
        Activity a = launch(CaseHistoryPatientSearchActivity.class);
        SearchInputView search = a.findViewById(R.id.siv_search);
        search.getInputView().setText("湿疹随访");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = a.findViewById(R.id.rv_search_list);
        // Searching the group name 湿疹随访 gives two result rows titled by level, with 三级 first and
        // 五级 second.
        waitFor(() -> count(results) == 2);
        assertEquals("三级", text(row(results, 0), R.id.tv_title));
        assertEquals("五级", text(row(results, 1), R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.tv_has_nothing).getVisibility());

        // A fresh launch of the search screen shows the last term at the top of its history, so
        // the history outlives the activity that recorded it.
        Activity again = launch(CaseHistoryPatientSearchActivity.class);
        RecyclerView history = again.findViewById(R.id.rv_search_histroy_list);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("湿疹随访", ((TextView) row(history, 0)).getText().toString());
    }

    @Test
    public void blankSearchShowsNothingFoundWithoutAsking() throws Exception {
        Activity a = launch(CaseHistoryPatientSearchActivity.class);
        SearchInputView search = a.findViewById(R.id.siv_search);
        // Spaces alone count as a blank term. The notice shows and the list stays empty, and only
        // a fixed idle is used because no load is expected.
        search.getInputView().setText("   ");
        search.findViewById(R.id.tv_search).performClick();
        idle(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_has_nothing).getVisibility());
        assertEquals(0, count(a.findViewById(R.id.rv_search_list)));
    }

    @Test
    public void searchWithNoMatchShowsNothingFound() throws Exception {
        Activity a = launch(CaseHistoryPatientSearchActivity.class);
        SearchInputView search = a.findViewById(R.id.siv_search);
        search.getInputView().setText("不存在的人");
        search.findViewById(R.id.tv_search).performClick();
        // An unmatched term reaches the same notice only after the server answers, so this case
        // waits for it.
        waitFor(() -> a.findViewById(R.id.tv_has_nothing).getVisibility() == View.VISIBLE);
        assertNotNull(a.findViewById(R.id.rv_search_list));
    }
}
