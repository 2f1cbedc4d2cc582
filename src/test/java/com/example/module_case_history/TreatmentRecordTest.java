/*
 * Drives the treatment-record screens under Robolectric and checks what each action wrote into the
 * server store. Tests either open a patient's case through openCase and follow the intents it
 * starts, or launch the add screen directly with an "mrId" extra. They then type into the form,
 * tap the save view tv_right, wait for the screen to finish, and look up rows in "therapyRecords"
 * and "caseDiagnoses" with find. A result from the diagnosis editor is handed back by hand with
 * receiveResult, since Robolectric does not chain activities. The ids, names and dates asserted
 * are the values these tests expect the server to hold for cases 2101 and 2102.
 */
package com.example.module_case_history;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.module_case_history.activity.AddZhenLiaoRecordActivity;
import com.example.module_case_history.activity.AllZhenLiaoRecordActivity;
import com.example.module_case_history.activity.PatientCaseDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Treatment records: written as free text or in the structured form, edited, deleted, listed. */
public class TreatmentRecordTest extends CaseHistoryTestBase {

    /**
     * Returns the case screen only after the name view has text, so the case data has arrived
     * before a test taps anything; tapping earlier could act on an empty screen or an empty record
     * list.
     */
    private Activity openCase(String patientId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientCaseDetailActivity.class);
        intent.putExtra("patientId", patientId);
        Activity a = launch(intent);
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_name)).length() > 0);
        return a;
    }

    /**
     * The field id names an input wrapper, and the EditText inside it always carries et_input, so
     * one helper writes to any such field, such as iwcv_content or iwcv_patient_zhusu.
     */
    private static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field).findViewById(R.id.et_input)).setText(text);
    }

    /**
     * Follows the add link from case 102 to the add screen. The save view starts disabled and
     * becomes enabled as soon as the content field has text.
     */
    @Test
    public void freeTextRecordIsAdded() throws Exception {
        Activity a = openCase("102");
        a.findViewById(R.id.tv_add_zhenliao_record).performClick();
        Intent next = nextStarted(a, 500);
        assertEquals(AddZhenLiaoRecordActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is launched as it is, so its extras reach the add screen, and the
        // record is stored under mrId "2102".
        Activity add = launch(next);
        View save = add.findViewById(R.id.tv_right);
        assertFalse(save.isEnabled());
        type(add.getWindow().getDecorView(), R.id.iwcv_content, "初诊：面部粉刺，予外用药");
        assertTrue(save.isEnabled());
        save.performClick();
        waitFor(add::isFinishing);
        // A record saved from the free-text content field is expected with firstAddTempType "0",
        // while the structured test below checks chiefComplaint instead.
        Map<String, Object> stored = find("therapyRecords", "mrId", "2102");
        assertEquals("初诊：面部粉刺，予外用药", stored.get("therapyRecord"));
        assertEquals("0", String.valueOf(stored.get("firstAddTempType")));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void emptyRecordIsNotSaved() throws Exception {
        // Only mrId is passed, so the screen opens with every field empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddZhenLiaoRecordActivity.class);
        intent.putExtra("mrId", "2102");
        Activity add = launch(intent);
        // performClick calls the listener even on a disabled view, so this reaches the save
        // handler's own empty check, which must toast "请填写内容", keep the screen open and store
        // nothing.
        add.findViewById(R.id.tv_right).performClick();
        idle(300);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(find("therapyRecords", "mrId", "2102"));
    }

    /**
     * The name, sex and age extras feed the patient line of the structured form, expected as "患者信息
     * 陈强  男 22岁" with its spacing exactly as shown.
     */
    @Test
    public void structuredRecordKeepsItsDiagnosisAndTemplate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddZhenLiaoRecordActivity.class);
        intent.putExtra("mrId", "2102");
        intent.putExtra("patientName", "陈强");
        intent.putExtra("patientSex", "男");
        intent.putExtra("patientAge", "22");
        Activity add = launch(intent);
        add.findViewById(R.id.tv_switch_template).performClick();
        idle(100);
        // The structured form is a fragment tagged "ZhenLiaoRecordFormatTem"; its view is taken
        // from the fragment manager by that tag after the template switch.
        View form = ((AddZhenLiaoRecordActivity) add).getSupportFragmentManager().findFragmentByTag("ZhenLiaoRecordFormatTem").getView();
        assertEquals("患者信息   陈强  男 22岁", text(form, R.id.tv_patient_info));
        type(form, R.id.iwcv_patient_zhusu, "面部丘疹两月");
        // Once the chief complaint has text, back does not close the screen but raises a dialog,
        // which is dismissed here so the test can go on.
        add.findViewById(R.id.image_left).performClick();
        idle(100);
        assertFalse(add.isFinishing());
        dialog(add).dismiss();

        // The diagnosis editor is started for a result. Its two fields are filled and committed,
        // then its result intent is delivered to the add screen, which must list exactly one
        // diagnosis.
        form.findViewById(R.id.rl_add_zhenduan).performClick();
        Intent pick = nextStarted(add, 500);
        Activity edit = launch(pick);
        ((EditText) edit.findViewById(R.id.et_input_xiyi)).setText("痤疮");
        ((EditText) edit.findViewById(R.id.et_input_zhongyi)).setText("粉刺");
        edit.findViewById(R.id.tv_commit).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(1, count(form.findViewById(R.id.rv_zhenduan_list)));

        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        Map<String, Object> stored = find("therapyRecords", "mrId", "2102");
        assertEquals("面部丘疹两月", stored.get("chiefComplaint"));
        // The diagnosis row is linked to the record by therapyId, so it is looked up with the
        // stored record's own id.
        Map<String, Object> diagnosis = find("caseDiagnoses", "therapyId", stored.get("id"));
        assertEquals("痤疮", diagnosis.get("WMdiagnose"));
        assertEquals("粉刺", diagnosis.get("TCMdiagnose"));
        // Saving from the structured form leaves 1 under "lastTemplateFragment" in shared
        // preferences.
        assertEquals(1, SPUtils.getSharedIntData(add, "lastTemplateFragment"));
    }

    @Test
    public void diagnosisAddedWhileEditingKeepsItsKinds() throws Exception {
        // Row 0 of case 101 is a record that opens in the structured form with one diagnosis
        // already listed.
        Activity a = openCase("101");
        RecyclerView records = a.findViewById(R.id.rv_zhenliao_record_list);
        waitFor(() -> count(records) == 3);
        row(records, 0).findViewById(R.id.tv_edit).performClick();
        AddZhenLiaoRecordActivity edit = (AddZhenLiaoRecordActivity) launch(nextStarted(a, 500));
        View form = edit.getSupportFragmentManager().findFragmentByTag("ZhenLiaoRecordFormatTem").getView();
        assertEquals(1, count(form.findViewById(R.id.rv_zhenduan_list)));
        form.findViewById(R.id.rl_add_zhenduan).performClick();
        Intent pick = nextStarted(edit, 500);
        Activity diagnosis = launch(pick);
        ((EditText) diagnosis.findViewById(R.id.et_input_xiyi)).setText("荨麻疹");
        ((EditText) diagnosis.findViewById(R.id.et_input_zhongyi)).setText("瘾疹");
        diagnosis.findViewById(R.id.tv_commit).performClick();
        // The new diagnosis must be stored with both of its fields and with therapyId "2502", the
        // id of the record being edited, not as a fresh record.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(diagnosis).getResultIntent());
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        Map<String, Object> added = find("caseDiagnoses", "WMdiagnose", "荨麻疹");
        assertEquals("瘾疹", added.get("TCMdiagnose"));
        assertEquals("2502", added.get("therapyId"));
    }

    @Test
    public void recordIsEditedThenDeleted() throws Exception {
        Activity a = openCase("101");
        RecyclerView records = a.findViewById(R.id.rv_zhenliao_record_list);
        waitFor(() -> count(records) == 3);
        // Row 2 is the record dated 2025-11-15, which the store holds as id "2501"; the edit
        // screen opens it with the title "编辑诊疗记录".
        View textRecord = row(records, 2);
        assertEquals("2025-11-15", text(textRecord, R.id.tv_time));
        textRecord.findViewById(R.id.tv_edit).performClick();
        Intent next = nextStarted(a, 500);
        Activity edit = launch(next);
        assertEquals("编辑诊疗记录", text(edit.getWindow().getDecorView(), R.id.top_title_tv));
        type(edit.getWindow().getDecorView(), R.id.iwcv_content, "复诊：红斑减轻");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        assertEquals("复诊：红斑减轻", find("therapyRecords", "id", "2501").get("therapyRecord"));

        // Launching the same intent again reopens that record; deleting it needs the dialog's
        // btn_right, after which the row is gone from the store.
        Activity again = launch(next);
        again.findViewById(R.id.tv_delete_record).performClick();
        idle(100);
        dialog(again).getView().findViewById(R.id.btn_right).performClick();
        waitFor(again::isFinishing);
        assertNull(find("therapyRecords", "id", "2501"));
    }

    @Test
    public void allRecordsAreOrderedOldestFirstOnRequest() throws Exception {
        // The full list screen reads the patient, doctor and case from these extras, with "type"
        // set to "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllZhenLiaoRecordActivity.class);
        intent.putExtra("name", "王芳");
        intent.putExtra("doctorId", "1");
        intent.putExtra("patientId", "101");
        intent.putExtra("mrId", "2101");
        intent.putExtra("type", "2");
        Activity all = launch(intent);
        RecyclerView records = all.findViewById(R.id.rv_zhenliao_record_list);
        waitFor(() -> count(records) == 3);
        // the fragment's own first load and the filter's both answer before the order changes
        awaitAnswers();
        // By default the newest record, dated 2025-12-03, is at the top.
        assertEquals("2025-12-03", text(row(records, 0), R.id.tv_time));
        all.findViewById(R.id.rb_old_in_front).performClick();
        // After rb_old_in_front is tapped, the oldest record, 2025-11-15, must come first; the
        // test polls for it rather than asserting at once.
        waitFor(() -> "2025-11-15".equals(text(row(records, 0), R.id.tv_time)));
    }
}
