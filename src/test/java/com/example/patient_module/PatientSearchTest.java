/*
 * Drives the patient search screen under Robolectric. Each test launches
 * Hospital_Patient_Search_Activity, types a keyword through the search box's editor action, and
 * then waits on the patient list, the nothing-found view or the history list. Some state outlives
 * one activity: a keyword searched in one launch comes back as the first history row in the next
 * launch. The forwarding test reads the server's stored messages after the screen has closed.
 */
package com.example.patient_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cydavio.mylibrary.view.SearchInputView;
import com.example.patient_module.activity.Hospital_Patient_Search_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Searching the doctor's patients by name (患者搜索), with the keywords kept as history. */
public class PatientSearchTest extends PatientAreaTestBase {

    /** Types the text into the search box and presses the keyboard's search key. */
    private static void search(Activity a, String text) {
        // Both the text and the search action go to the TextView that getInputView returns. The
        // text is set first, because the action fires on the same view right after it.
        TextView input = ((SearchInputView) a.findViewById(R.id.siv_search)).getInputView();
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void foundPatientsShowWithTheirGroupsAndTheKeywordIsKept() throws Exception {
        Hospital_Patient_Search_Activity a = launch(Hospital_Patient_Search_Activity.class);
        search(a, "王");
        final RecyclerView results = a.findViewById(R.id.rv_patients_list);
        // Results arrive later, so the test polls until exactly one row shows; for "王" that row is
        // 王芳.
        waitFor(() -> count(results) == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_result_container).getVisibility());
        View row = row(results, 0);
        assertEquals("王芳", text(row, R.id.tv_name));
        // The nested rv_ills_list inside the patient row holds that patient's groups, and one
        // group is expected.
        assertEquals(1, count((RecyclerView) row.findViewById(R.id.rv_ills_list)));
        a.finish();

        // A second launch must show the keyword from the first search, so history has to survive
        // finishing the activity.
        Hospital_Patient_Search_Activity again = launch(Hospital_Patient_Search_Activity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_title_container).getVisibility());
        final RecyclerView history = again.findViewById(R.id.rv_search_histroy_list);
        assertEquals("王", ((TextView) row(history, 0)).getText().toString());
        // Tapping a history entry reruns the search with that keyword: one result comes back and
        // the history list is hidden.
        row(history, 0).performClick();
        final RecyclerView results2 = again.findViewById(R.id.rv_patients_list);
        waitFor(() -> count(results2) == 1);
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void foundPatientTappedWithAMessageGetsItForwarded() throws Exception {
        // As Hospital_Patient_Activity's search opens it when the chat forwards message im2.
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), Hospital_Patient_Search_Activity.class).putExtra("msgId", "im2"));
        search(a, "陈");
        final RecyclerView results = a.findViewById(R.id.rv_patients_list);
        waitFor(() -> count(results) == 1);
        row(results, 0).performClick();
        // With msgId set, tapping the found patient closes the screen. The check expects the
        // patient found for "陈" to be 102, with the forwarded message's content stored for that
        // patient.
        waitFor(a::isFinishing);
        assertEquals("最近有没有接触洗涤剂？", server.store().find("imMessages", "patientId", "102").get("content"));
    }

    @Test
    public void blankSearchShowsNothingFoundWithoutAsking() throws Exception {
        Hospital_Patient_Search_Activity a = launch(Hospital_Patient_Search_Activity.class);
        // Spaces only: the nothing-found view shows without any wait, and the blank keyword is not
        // kept, so the next launch has no history title.
        search(a, "  ");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_has_nothing).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_result_container).getVisibility());
        a.finish();
        assertEquals(View.GONE, launch(Hospital_Patient_Search_Activity.class).findViewById(R.id.ll_history_title_container).getVisibility());
    }

    @Test
    public void unknownNameShowsNothingFound() throws Exception {
        final Hospital_Patient_Search_Activity a = launch(Hospital_Patient_Search_Activity.class);
        search(a, "孙");
        // Unlike the blank case this one waits, because the empty state for an unknown name
        // appears only once the search has answered.
        waitFor(() -> a.findViewById(R.id.tv_has_nothing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_result_container).getVisibility());
    }

    @Test
    public void clearedHistoryIsHidden() throws Exception {
        Hospital_Patient_Search_Activity a = launch(Hospital_Patient_Search_Activity.class);
        search(a, "陈");
        // The idle lets the search for "陈" finish and be kept as history before the activity
        // closes, so the second launch has an entry to clear.
        idle(300);
        a.finish();

        a = launch(Hospital_Patient_Search_Activity.class);
        a.findViewById(R.id.iv_delete_search_history).performClick();
        idle(100);
        // Clearing needs a confirmation: the delete icon opens a dialog, and its btn_right
        // confirms. Afterwards both the title and the list are gone.
        dialog(a).getView().findViewById(R.id.btn_right).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_history_title_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_search_histroy_list).getVisibility());
    }
}
