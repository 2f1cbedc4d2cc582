/*
 * Drives the prescription template editor against the test server's "conditionings" and "drugs"
 * tables, with doctor 1 signed in through shared preferences. Templates open through open() with
 * an id and type "1". templateWith() clones stored template 3101 with a chosen drug list, which
 * lets a test control the rows. After the finish button is clicked, each test waits for the
 * activity to finish and reads the stored record back. The other tests check that nothing is
 * saved: a missing name gives a toast, and a drug conflict gives a dialog.
 */
package hky.special.dermatology.hospital.SetTemplate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.ui.KaiFang_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Doctor 1's prescription templates (常用方): one opens with its stored name and drugs and is saved
 * back under a new name; a nameless one is refused.
 */
public class PrescriptionTemplateTest extends AppTestBase {

    @Before
    public void signIn() {
        // Stores "1" under "id" before each test, which the code under test reads as the signed-in
        // doctor.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }


    @Test
    public void prescriptionTemplateIsLoadedAndSavedBack() throws Exception {
        Activity edit = open("3101");
        EditText name = edit.findViewById(R.id.chufangming);
        // The name field fills only after the template detail loads, so the test waits for it to
        // be non-empty.
        waitFor(() -> name.length() > 0);
        assertEquals("湿疹常用方", name.getText().toString());
        name.setText("湿疹常用方二");
        edit.findViewById(R.id.tv_finish).performClick();
        waitFor(edit::isFinishing);
        Map<String, Object> stored = server.store().find("conditionings", "id", "3101");
        assertEquals("湿疹常用方二", stored.get("name"));
        // Template 3101 holds two drugs, and saving under a new name must keep both.
        assertEquals(2, ((List<?>) stored.get("drug")).size());
    }

    @Test
    public void namelessPrescriptionTemplateIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaiFang_Activity.class);
        intent.putExtra("type", "1");
        // The "add" extra opens an empty editor, so the finish click below has no name to save.
        intent.putExtra("add", "add");
        Activity edit = launch(intent);
        // Gives the screen 300 ms to settle before the click.
        idle(300);
        edit.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入常用方名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weightsStayWithTheirDrugsWhenAnEarlierDrugIsDeleted() throws Exception {
        String id = templateWith(drug("401", "金银花", 10), drug("402", "黄芩", 9), drug("403", "苦参", 6));
        Activity edit = open(id);
        RecyclerView rows = edit.findViewById(R.id.rcv_checked_drug_list);
        // Three drugs give four rows: the extra row is the input row that remains alone when a
        // template has no drugs.
        waitFor(() -> rows.getChildCount() == 4);
        // 黄芩's weight is cleared; tapping 苦参 sends the doctor back to 黄芩, who types 5
        rows.getChildAt(1).performClick();
        idle(100);
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("");
        // The tap on a later row happens while 黄芩's weight is blank, and the weight is typed only
        // after the tap.
        rows.getChildAt(2).performClick();
        idle(100);
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("5");
        // 金银花 is chosen and deleted
        rows.getChildAt(0).performClick();
        idle(100);
        // Deleting row 0 shifts 黄芩 and 苦参 up one position, so their weights must follow them
        // rather than stay at their old row indices.
        rows.getChildAt(0).findViewById(R.id.iv_del).performClick();
        idle(100);
        edit.findViewById(R.id.tv_finish).performClick();
        waitFor(edit::isFinishing);
        // The expected list pairs 黄芩 with the typed 5 and 苦参 with its stored 6, and 金银花 is gone.
        assertEquals(Arrays.asList(drug("402", "黄芩", 5), drug("403", "苦参", 6)), server.store().find("conditionings", "id", id).get("drug"));
    }

    @Test
    public void conflictingDrugsAreNotSaved() throws Exception {
        // Marks drug 404 in the drug catalogue as conflicting with 405, and both are placed in the
        // template below.
        server.store().find("drugs", "id", "404").put("conflictProIds", "405");
        KaiFang_Activity edit = open(templateWith(drug("404", "地肤子", 10), drug("405", "白鲜皮", 9)));
        RecyclerView rows = edit.findViewById(R.id.rcv_checked_drug_list);
        waitFor(() -> rows.getChildCount() == 3);
        edit.findViewById(R.id.tv_finish).performClick();
        idle(500);
        // The "chongtu" fragment is the conflict dialog. It is found by its tag after the 500 ms
        // wait.
        assertNotNull(edit.getSupportFragmentManager().findFragmentByTag("chongtu"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void templateWithoutDetailOpensWithOnlyTheInputRow() throws Exception {
        // A backend with an empty drug catalogue and no detail for the template.
        withBackend(path -> path.contains("queryDrugMasterList") ? "[]" : "null", () -> {
            Activity edit = open("3101");
            RecyclerView rows = edit.findViewById(R.id.rcv_checked_drug_list);
            waitFor(() -> rows.getChildCount() == 1);
            // With a null detail the name field stays empty, and only the input row remains.
            assertEquals("", text(edit, R.id.chufangming));
        });
    }

    /** Opens the editor on the stored template with this id. */
    private static KaiFang_Activity open(String id) throws ClassNotFoundException {
        return (KaiFang_Activity) launch(new Intent(RuntimeEnvironment.getApplication(), KaiFang_Activity.class).putExtra("id", id).putExtra("type", "1"));
    }

    /** Stores a copy of template 3101 with these drugs and returns its id. */
    @SafeVarargs
    private static String templateWith(Map<String, Object>... drugs) {
        // The copy keeps every other field of 3101. Removing "id" before the insert lets the store
        // assign a fresh id under the "id" key.
        Map<String, Object> rx = new LinkedHashMap<>(server.store().find("conditionings", "id", "3101"));
        rx.remove("id");
        rx.put("drug", Arrays.asList(drugs));
        // String.valueOf turns whatever type the store assigned for the id into the String extra
        // that open() expects.
        return String.valueOf(server.store().insert("conditionings", rx, "id").get("id"));
    }

    private static Map<String, Object> drug(String id, String name, long weight) {
        // The weight is boxed as a Long. Map equality compares values with equals, so the stored
        // weights must also be Longs for the list comparison in the deletion test to hold.
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("drugId", id);
        d.put("name", name);
        d.put("weight", weight);
        return d;
    }
}
