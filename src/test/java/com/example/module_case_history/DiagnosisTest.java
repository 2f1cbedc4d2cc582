/*
 * Works EditZhenDuanActivity, where western and Chinese diagnoses are typed or picked from a
 * catalogue match list. It also works ZhenDuanAddListActivity, which lists a case's diagnoses and
 * reloads them from its editors' results. Picks are appended with a trailing comma, a repeated
 * pick is refused with a toast, and an empty commit is refused. Saved diagnoses are read back from
 * caseDiagnoses by foreignId (the case id) or by their own id.
 */
package com.example.module_case_history;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module_case_history.activity.EditZhenDuanActivity;
import com.example.module_case_history.activity.PatientCaseDetailActivity;
import com.example.module_case_history.activity.ZhenDuanAddListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The case's diagnoses: picked from the catalogue, added, edited, listed. */
public class DiagnosisTest extends CaseHistoryTestBase {

    private Activity openCase(String patientId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientCaseDetailActivity.class);
        intent.putExtra("patientId", patientId);
        Activity a = launch(intent);
        // Waits until tv_name has text, the sign that the case has been bound.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_name)).length() > 0);
        return a;
    }

    /** Types the text until the catalogue has come and the match list shows. */
    private static void typeAndMatch(Activity a, int field, String text) throws Exception {
        EditText et = a.findViewById(field);
        // The text is set again on each poll so matching reruns once the catalogue has arrived.
        // The loop ends when the match container is visible.
        waitFor(() -> {
            et.setText(text);
            return a.findViewById(R.id.rl_list_container).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void diagnosisIsPickedFromTheCatalogueAndAdded() throws Exception {
        Activity a = openCase("102");
        a.findViewById(R.id.tv_add_zhenduan).performClick();
        Intent next = nextStarted(a, 500);
        assertEquals(EditZhenDuanActivity.class.getName(), next.getComponent().getClassName());
        Activity edit = launch(next);
        // The letters sz match one western entry, and picking it writes 湿疹 followed by a comma
        // separator.
        typeAndMatch(edit, R.id.et_input_xiyi, "sz");
        RecyclerView matches = edit.findViewById(R.id.rv_result_list);
        assertEquals(1, count(matches));
        row(matches, 0).performClick();
        assertEquals("湿疹,", ((EditText) edit.findViewById(R.id.et_input_xiyi)).getText().toString());

        // Tapping the Chinese field switches the match list to that field's catalogue without any
        // typing, here two entries led by 湿疮.
        edit.findViewById(R.id.et_input_zhongyi).performClick();
        assertEquals(2, count(matches));
        assertEquals("湿疮", ((TextView) row(matches, 0).findViewById(R.id.tv_item)).getText().toString());
        row(matches, 0).performClick();
        edit.findViewById(R.id.tv_commit).performClick();
        waitFor(edit::isFinishing);
        // Patient 102's case is 2102. One record is stored, and each field keeps its trailing
        // comma.
        List<Map<String, Object>> stored = server.store().where("caseDiagnoses", "foreignId", "2102");
        assertEquals(1, stored.size());
        assertEquals("湿疹,", stored.get(0).get("WMdiagnose"));
        assertEquals("湿疮,", stored.get(0).get("TCMdiagnose"));
    }

    @Test
    public void emptyDiagnosisIsNotSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditZhenDuanActivity.class);
        intent.putExtra("foreignId", "2102");
        Activity edit = launch(intent);
        // performClick runs the click listener even on a disabled view, so the empty check behind
        // the button still runs and shows its toast.
        assertFalse(edit.findViewById(R.id.tv_commit).isEnabled());
        edit.findViewById(R.id.tv_commit).performClick();
        idle(300);
        assertEquals("诊断不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(0, server.store().where("caseDiagnoses", "foreignId", "2102").size());
    }

    @Test
    public void repeatedPickIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditZhenDuanActivity.class);
        intent.putExtra("foreignId", "2102");
        Activity edit = launch(intent);
        // The field already holds 湿疹, so picking 湿疹 again is refused with a toast, and the text
        // stays as typed.
        typeAndMatch(edit, R.id.et_input_xiyi, "湿疹,s");
        row(edit.findViewById(R.id.rv_result_list), 0).performClick();
        assertEquals("诊断重复", ShadowToast.getTextOfLatestToast());
        assertEquals("湿疹,s", ((EditText) edit.findViewById(R.id.et_input_xiyi)).getText().toString());
    }

    @Test
    public void diagnosisOfTheCaseIsEdited() throws Exception {
        Activity a = openCase("101");
        RecyclerView diagnoses = a.findViewById(R.id.rv_zhenduan_list);
        waitFor(() -> count(diagnoses) == 1);
        row(diagnoses, 0).performClick();
        Activity edit = launch(nextStarted(a, 500));
        EditText zhongyi = edit.findViewById(R.id.et_input_zhongyi);
        assertEquals("湿疮", zhongyi.getText().toString());
        zhongyi.setText("湿疮,浸淫疮");
        edit.findViewById(R.id.tv_commit).performClick();
        waitFor(edit::isFinishing);
        // 2401 is the seeded diagnosis of case 2101, and the edited Chinese text replaces its
        // stored value whole.
        assertEquals("湿疮,浸淫疮", find("caseDiagnoses", "id", "2401").get("TCMdiagnose"));
    }

    /** The first non-empty group of that class name in the tree, depth first. */
    private static View viewOfClass(View v, String simpleName) {
        // A match also needs children, so an empty group of that name is passed over and the
        // search goes on into its subtree.
        if (v.getClass().getSimpleName().equals(simpleName) && ((android.view.ViewGroup) v).getChildCount() > 0) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = viewOfClass(((android.view.ViewGroup) v).getChildAt(i), simpleName);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void diagnosisIsDeletedFromItsMenu() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhenDuanAddListActivity.class);
        intent.putExtra("foreignId", "2101");
        Activity list = launch(intent);
        RecyclerView rows = list.findViewById(R.id.rv_zhenduan_list);
        waitFor(() -> count(rows) == 1);
        View item = row(rows, 0);
        // The delete icon opens the swipe menu, and that menu's first child is the button that
        // removes the diagnosis.
        item.findViewById(R.id.iv_del).performClick();
        ((android.view.ViewGroup) viewOfClass(item, "SwipeMenuView")).getChildAt(0).performClick();
        // With the only diagnosis gone, the empty notice shows and record 2401 is removed from the
        // store.
        waitFor(() -> list.findViewById(R.id.tv_nothing).getVisibility() == View.VISIBLE);
        assertEquals(null, find("caseDiagnoses", "id", "2401"));
    }

    @Test
    public void listOfDiagnosesReloadsAfterAnAdd() throws Exception {
        Activity a = openCase("101");
        waitFor(() -> count(a.findViewById(R.id.rv_zhenduan_list)) == 1);
        a.findViewById(R.id.tv_add_zhenduan).performClick();
        Intent next = nextStarted(a, 500);
        assertEquals(ZhenDuanAddListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = launch(next);
        RecyclerView rows = list.findViewById(R.id.rv_zhenduan_list);
        waitFor(() -> count(rows) == 1);
        assertEquals("湿疹", text(row(rows, 0), R.id.tv_xiyi_zhenduan));

        list.findViewById(R.id.tv_add_zhenduan).performClick();
        Intent add = nextStarted(list, 500);
        Activity edit = launch(add);
        ((EditText) edit.findViewById(R.id.et_input_xiyi)).setText("痤疮");
        edit.findViewById(R.id.tv_commit).performClick();
        waitFor(edit::isFinishing);
        // The edit screen's result is handed to the list by hand, as on a normal return, and that
        // result is what drives the reload to two rows.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> count(rows) == 2);
        // Only entries with no therapyId are counted, so the two are the seeded diagnosis and the
        // added 痤疮.
        assertEquals(2, server.store().where("caseDiagnoses", "foreignId", "2101").stream().filter(d -> d.get("therapyId") == null).count());
    }

    @Test
    public void listOfDiagnosesReloadsAfterAnEdit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhenDuanAddListActivity.class);
        intent.putExtra("foreignId", "2101");
        Activity list = launch(intent);
        RecyclerView rows = list.findViewById(R.id.rv_zhenduan_list);
        waitFor(() -> count(rows) == 1);
        // Tapping cl_container opens the row's existing diagnosis for editing rather than adding a
        // new one.
        row(rows, 0).findViewById(R.id.cl_container).performClick();
        Intent open = nextStarted(list, 500);
        Activity edit = launch(open);
        ((EditText) edit.findViewById(R.id.et_input_xiyi)).setText("痤疮");
        edit.findViewById(R.id.tv_commit).performClick();
        waitFor(edit::isFinishing);
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Once the edit result arrives, row 0 shows 痤疮 in place of its earlier western diagnosis.
        waitFor(() -> "痤疮".equals(text(row(rows, 0), R.id.tv_xiyi_zhenduan)));
    }
}
