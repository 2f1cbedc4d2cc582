/*
 * Tests the patient picker, which hands the chosen patients back in its result intent as a
 * serializable "patients" list. openPicker launches it from pickerIntent, whose "checkedPatients"
 * extra is empty unless a test passes members, and stores the activity and its group list in
 * fields. Patients are picked with choose-all, a group tick, the search screen or the by-name
 * list, and tv_add shows the running count as "添加(n)". picked() reads the result once tv_add has
 * closed the picker. Four patients exist in all: two in 湿疹随访, one in 痤疮 and one ungrouped.
 */
package com.example.patient_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.view.SearchInputView;
import com.google.gson.Gson;
import com.example.patient_module.activity.GroupAddToSearchPatientActivity;
import com.example.patient_module.activity.GroupChoosePatientActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking patients for a group (选择患者): by group, by name, all at once, or found by search. */
public class PatientPickerTest extends PatientAreaTestBase {

    /**
     * Set by openPicker and read by the tests and by picked().
     */
    private GroupChoosePatientActivity picker;
    private RecyclerView list;

    private void openPicker(Intent intent) throws Exception {
        picker = (GroupChoosePatientActivity) launch(intent);
        list = picker.findViewById(R.id.rv_all_patients_list);
        // Three rows: the two groups and "未分组".
        waitFor(() -> count(list) == 3);
    }

    private static Intent pickerIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), GroupChoosePatientActivity.class)
                .putExtra("checkedPatients", new ArrayList<PatientBean>());
    }

    /**
     * Asserts that the picker is finishing before reading its result, so a picker left open fails
     * here rather than on a null result intent.
     */
    @SuppressWarnings("unchecked")
    private List<PatientBean> picked() {
        assertTrue(picker.isFinishing());
        return (List<PatientBean>) shadowOf(picker).getResultIntent().getSerializableExtra("patients");
    }

    @Test
    public void everyPatientIsPickedWithChooseAll() throws Exception {
        openPicker(pickerIntent());
        assertEquals("湿疹随访", text(row(list, 0), R.id.cb_ill_name));
        assertEquals("2人", text(row(list, 0), R.id.cb_patient_count));
        assertEquals("未分组", text(row(list, 2), R.id.cb_ill_name));

        // Choose-all picks all four patients, 2 + 1 + 1 across the three rows, hence "添加(4)".
        picker.findViewById(R.id.cb_choose_all).performClick();
        assertEquals("添加(4)", text(picker.getWindow().getDecorView(), R.id.tv_add));
        // The group rows' checkboxes are polled for, since the count above is asserted before they
        // show as ticked.
        waitFor(() -> ((CheckBox) row(list, 1).findViewById(R.id.cb_ill_name)).isChecked());
        picker.findViewById(R.id.tv_add).performClick();
        assertEquals(4, picked().size());
    }

    @Test
    public void patientFoundBySearchIsPicked() throws Exception {
        openPicker(pickerIntent());
        picker.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(picker).getNextStartedActivityForResult();
        // The search screen is started with request code 503, and its result is fed back to the
        // picker below.
        assertEquals(503, toSearch.requestCode);

        GroupAddToSearchPatientActivity search = (GroupAddToSearchPatientActivity) launch(toSearch.intent);
        TextView input = ((SearchInputView) search.findViewById(R.id.siv_search)).getInputView();
        input.setText("赵");
        // The search runs on the editor's IME_ACTION_SEARCH action, as the keyboard's search key
        // would trigger it, and "赵" matches only 赵敏.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView found = search.findViewById(R.id.rv_patient_list);
        waitFor(() -> count(found) == 1);
        assertEquals("赵敏", text(row(found, 0), R.id.tv_name));
        row(found, 0).findViewById(R.id.cb_is_checked).performClick();
        search.findViewById(R.id.tv_finish).performClick();
        assertTrue(search.isFinishing());

        shadowOf(picker).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("添加(1)", text(picker.getWindow().getDecorView(), R.id.tv_add));
        picker.findViewById(R.id.tv_add).performClick();
        assertEquals("赵敏", picked().get(0).getName());
    }

    @Test
    public void groupIsTickedWhenSearchPicksAllItsPatients() throws Exception {
        openPicker(pickerIntent());
        picker.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(picker).getNextStartedActivityForResult();
        GroupAddToSearchPatientActivity search = (GroupAddToSearchPatientActivity) launch(toSearch.intent);
        TextView input = ((SearchInputView) search.findViewById(R.id.siv_search)).getInputView();
        // With no query, the search lists all four patients.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView found = search.findViewById(R.id.rv_patient_list);
        waitFor(() -> count(found) == 4);
        // Rows are matched by name rather than by position, so 王芳 and 赵敏, all of group 湿疹随访, are
        // ticked whatever order they come in.
        for (int i = 0; i < 4; i++) {
            String name = text(row(found, i), R.id.tv_name);
            if (name.equals("王芳") || name.equals("赵敏")) row(found, i).findViewById(R.id.cb_is_checked).performClick();
        }
        search.findViewById(R.id.tv_finish).performClick();

        shadowOf(picker).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("添加(2)", text(picker.getWindow().getDecorView(), R.id.tv_add));
        // Because the search picked every patient of 湿疹随访, its group row on the picker shows as
        // ticked.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_ill_name)).isChecked());
    }

    @Test
    public void byNameListGroupsPatientsUnderTheirInitials() throws Exception {
        openPicker(pickerIntent());
        // Idles before switching to the by-name list.
        idle(300);
        picker.findViewById(R.id.rb_order_by_name).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_indexBar_container).getVisibility());
        // The by-name list has four rows, each holding an initial and a nested list of patients;
        // row 0 is "W", and its first patient is 王芳.
        assertEquals(4, count(list));
        View w = row(list, 0);
        assertEquals("W", text(w, R.id.tv_initial));
        View wang = row((RecyclerView) w.findViewById(R.id.rv_patient_list), 0);
        assertEquals("王芳", text(wang, R.id.tv_name));
        wang.findViewById(R.id.cb_is_checked).performClick();
        assertEquals("添加(1)", text(picker.getWindow().getDecorView(), R.id.tv_add));
    }

    @Test
    public void addingWithNobodyPickedKeepsThePickerOpen() throws Exception {
        openPicker(pickerIntent());
        // With nobody picked, tapping add must toast "请选择患者" and keep the picker open.
        picker.findViewById(R.id.tv_add).performClick();
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void patientsAlreadyInTheGroupCannotBeUnticked() throws Exception {
        ArrayList<PatientBean> members = new ArrayList<>();
        // Gson builds the existing member 王芳 (101) from JSON, and the bean is passed in as already
        // checked.
        members.add(new Gson().fromJson("{\"patientId\":\"101\",\"name\":\"王芳\",\"patientName\":\"王芳\",\"initialNum\":\"W\"}", PatientBean.class));
        openPicker(pickerIntent().putExtra("checkedPatients", members));
        // Tapping the count opens the group's nested patient list. 王芳's checkbox there is
        // disabled, while the next patient can still be ticked.
        row(list, 0).findViewById(R.id.cb_patient_count).performClick();
        RecyclerView patients = row(list, 0).findViewById(R.id.rv_patient_list);
        assertFalse(row(patients, 0).findViewById(R.id.cb_is_checked).isEnabled());
        assertTrue(row(patients, 1).findViewById(R.id.cb_is_checked).isEnabled());
    }
}
