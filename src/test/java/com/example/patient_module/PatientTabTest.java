/*
 * Exercises the patient tab inside MainActivity. openTab clicks the tab labelled 患者 and stores
 * PatientFragment's view in tab, which every test then drives through its radio buttons, filter
 * panel, group and search entries, and letter index bar. Both fields are set only by openTab, so
 * it runs first in every test, directly or through byName. allPatients switches the fragment to
 * the all-patients list. byName also orders that list by name and waits for four rows. Some tests
 * edit the server's store first, to change a doctor's type or to add a patient.
 */
package com.example.patient_module;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.dialog.CheckingFragmentDialog;
import com.example.patient_module.activity.GroupManagerActivity;
import com.example.patient_module.activity.Hospital_Patient_Search_Activity;
import com.example.patient_module.fragment.AllPatientsFragment;
import com.example.patient_module.fragment.PatientFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import hky.special.dermatology.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's 患者 tab: all patients by group and by name, and its group and search entries. */
public class PatientTabTest extends PatientAreaTestBase {

    /**
     * Set by openTab; each test launches its own MainActivity.
     */
    private MainActivity main;
    /**
     * Root view of the PatientFragment. It is null until openTab finds the fragment, and every
     * view lookup in the tests goes through it.
     */
    private View tab;

    private void openTab() throws Exception {
        main = launch(MainActivity.class);
        // Each poll clicks the label again and rescans the fragments. A click made before the tab
        // layout has its 患者 label, or before the fragment has a view, is simply retried.
        waitFor(() -> {
            clickText(main.findViewById(hky.special.dermatology.R.id.main_tab_layout), "患者");
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PatientFragment) tab = f.getView();
            }
            return tab != null;
        });
    }

    /**
     * Depth-first search under v for a TextView whose text equals text exactly. It returns
     * performClick's result, so a match with no click listener yields false and the search moves
     * on to later siblings.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        // False when nothing under v matches, for example before the tab layout has any children.
        return false;
    }

    private RecyclerView allPatients() {
        // Every call first selects the all-patients radio button. It returns the same RecyclerView
        // in both group and name order.
        tab.findViewById(R.id.rb_all_patients).performClick();
        return tab.findViewById(R.id.rv_all_patients_list);
    }

    @Test
    public void allPatientsShowByGroupAndByName() throws Exception {
        openTab();
        final RecyclerView list = allPatients();
        // Four rows by group: the first is 湿疹随访 with 2人, and the fourth is 黑名单.
        waitFor(() -> count(list) == 4);
        View first = row(list, 0);
        assertEquals("湿疹随访", text(first, R.id.tv_ill_name));
        assertEquals("2人", text(first, R.id.cb_patient_count));
        assertEquals("黑名单", text(row(list, 3), R.id.tv_ill_name));

        // Clicking the count expands the group, and its inner rv_patient_list then holds the
        // patients. 王芳 comes first, with her visit count and her add time.
        first.findViewById(R.id.cb_patient_count).performClick();
        View wang = row((RecyclerView) row(list, 0).findViewById(R.id.rv_patient_list), 0);
        assertEquals("王芳", text(wang, R.id.tv_name));
        assertEquals("第2次复诊", text(wang, R.id.tv_fuzhen_count));
        // Only the prefix is compared, so the rest of the formatted date does not matter.
        assertTrue(text(wang, R.id.tv_time).startsWith("添加于2025."));

        // The filter panel opens on cb_order_filter and closes as soon as an ordering is picked.
        // Name order also shows the index bar, and row 0 then carries initial W.
        tab.findViewById(R.id.cb_order_filter).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_filter_container).getVisibility());
        tab.findViewById(R.id.rb_order_by_name).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.ll_filter_container).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_indexBar_container).getVisibility());
        waitFor(() -> count(list) == 4);
        assertEquals("W", text(row(list, 0), R.id.tv_initial));
    }

    @Test
    public void doctorWithoutPatientsSeesTheEmptyViewByName() throws Exception {
        // Signs in as doctor 2, who is expected to have no patients.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "2");
        openTab();
        allPatients();
        idle(500);
        // The clicks switch to name order, away to latest messages and back to all patients. The
        // empty container must therefore show after that reload as well, not only on the first
        // load.
        tab.findViewById(R.id.cb_order_filter).performClick();
        tab.findViewById(R.id.rb_order_by_name).performClick();
        tab.findViewById(R.id.rb_latest_message).performClick();
        tab.findViewById(R.id.rb_all_patients).performClick();
        waitFor(() -> tab.findViewById(R.id.ll_nothing_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void groupAndSearchEntriesOpenTheirScreens() throws Exception {
        openTab();
        waitFor(() -> {
            tab.findViewById(R.id.tv_fen_zu).performClick();
            // peek leaves the recorded intent in place. getNextStartedActivity below then consumes
            // it, so the later check sees only the search screen's start.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupManagerActivity.class.getName(), next.getComponent().getClassName());

        // No wait here: the search entry starts its screen on the first click.
        tab.findViewById(R.id.tv_search).performClick();
        assertEquals(Hospital_Patient_Search_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doctorUnderReviewGetsNoGroups() throws Exception {
        // Setting the stored doctor's type to 0 before the tab opens puts doctor 1 under review
        // for this test.
        server.store().find("doctors", "doctorId", "1").put("type", 0L);
        openTab();
        waitFor(() -> {
            tab.findViewById(R.id.tv_fen_zu).performClick();
            idle(100);
            // The group entry shows CheckingFragmentDialog instead of opening a screen, and
            // nothing is started.
            return dialog(main) instanceof CheckingFragmentDialog;
        });
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** All patients ordered by name, with their four initials shown. */
    private RecyclerView byName() throws Exception {
        openTab();
        final RecyclerView list = allPatients();
        // The test waits for the group rows before switching order, then waits again for the name
        // rows. The final idle lets the index bar lay out before the touch tests read its height.
        waitFor(() -> count(list) == 4);
        tab.findViewById(R.id.cb_order_filter).performClick();
        tab.findViewById(R.id.rb_order_by_name).performClick();
        waitFor(() -> count(list) == 4);
        idle(100);
        return list;
    }

    @Test
    public void theNameIndexShowsTheLetterTouched() throws Exception {
        RecyclerView list = byName();
        // the index lists the four initials and "#"; the doctor touches its top
        View bar = tab.findViewById(R.id.cib_view);
        // A touch at y=0 lands on the first index entry, so the preview must match row 0's
        // initial.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_char_index_preview).getVisibility());
        assertEquals(text(row(list, 0), R.id.tv_initial), text(tab, R.id.tv_char_index_preview));
        // then slides to the middle of the second of the five entries
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, bar.getHeight() * 1.5f / 5, 0));
        // With five equal entries, 1.5/5 of the bar height is the middle of entry 1. For example,
        // a 500px bar gives y=150, which falls inside 100–200, so the preview shows row 1's
        // initial.
        assertEquals(text(row(list, 1), R.id.tv_initial), text(tab, R.id.tv_char_index_preview));
    }
    @Test
    public void theNameIndexTakesANewInitialAfterItIsShown() throws Exception {
        RecyclerView list = byName();
        Map<String, Object> sun = new LinkedHashMap<>();
        sun.put("patientId", "106");
        sun.put("doctorId", "1");
        sun.put("name", "孙悦");
        sun.put("initialNum", "S");
        sun.put("createTime", "1763000000000");
        // Holds the store's monitor while inserting patient 106, 孙悦, with initial S.
        synchronized (server.store()) {
            server.store().insert("patients", sun, null);
        }
        // the doctor looks at the latest messages and comes back: five initials and "#"
        tab.findViewById(R.id.rb_latest_message).performClick();
        tab.findViewById(R.id.rb_all_patients).performClick();
        // The new patient appears only after leaving and returning to all patients, which reloads
        // the list.
        waitFor(() -> count(list) == 5);
        View bar = tab.findViewById(R.id.cib_view);
        // There are now six index entries, so 4.5/6 of the height is the middle of entry 4. For
        // example, 600px gives y=450, inside 400–500, which matches the fifth row's initial.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 4.5f / 6, 0));
        assertEquals(text(row(list, 4), R.id.tv_initial), text(tab, R.id.tv_char_index_preview));
    }
}
