/*
 * Opens patient cases from the seeded clinic server through PatientCaseDetailActivity and checks
 * what they show. It then walks each editor the case screen launches: the remark and visit-count
 * dialogs, the level screen, the more-data screen with its confirm dialog, and the group and
 * treatment chooser. Each edit is checked twice, once in the server store read through find and
 * once in the view or the result intent the screen finishes with. Two tests stand apart: one feeds
 * KaiFangContentAdapter directly to check that a reused row is cleared, and one checks that an
 * open dialog does not outlive recreation.
 */
package com.example.module_case_history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.example.module_case_history.activity.ChooseGroupOrTherapeuticScheduleActivity;
import com.example.module_case_history.activity.PatientBaseInfoActivity;
import com.example.module_case_history.activity.PatientCaseDetailActivity;
import com.example.module_case_history.activity.PatientCaseLevelSetActivity;
import com.example.module_case_history.adapter.KaiFangContentAdapter;
import com.example.module_case_history.bean.RelationDrugBean;
import com.example.module_case_history.dialog.InputDataDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's case: the details, remark, visit count, level, more data, groups and treatments. */
public class CaseDetailTest extends CaseHistoryTestBase {

    /** Taps the treatment of patient 101's case and returns the chooser once it shows the case's two. */
    private Activity openTreatments() throws Exception {
        // Starts from patient 101's case because its seed data carries a treatment. The chooser is
        // then launched from the intent the tap produced.
        Activity a = openCase("101");
        a.findViewById(R.id.tv_zhiliao_fangshi).performClick();
        Intent next = nextStarted(a, 500);
        assertEquals(ChooseGroupOrTherapeuticScheduleActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = launch(next);
        RecyclerView checked = choose.findViewById(R.id.rv_checked_list);
        // The two rows are the case's one seeded treatment plus the trailing input row, which the
        // typed-treatment tests reach at index 1.
        waitFor(() -> count(checked) == 2);
        return choose;
    }

    private Activity openCase(String patientId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientCaseDetailActivity.class);
        intent.putExtra("patientId", patientId);
        Activity a = launch(intent);
        // The name field stays empty until the case has been bound, so waiting on its length keeps
        // every caller from reading views before the load.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_name)).length() > 0);
        return a;
    }

    @Test
    public void caseShowsDetailsDiagnosesAndRecords() throws Exception {
        // Adds a score label for picture id 2511 before the case opens, so the third record's
        // picture shows the label 中度 checked below.
        Map<String, Object> grade = new HashMap<>();
        grade.put("picId", "2511");
        grade.put("id", "lv2");
        grade.put("labelName", "中度");
        server.store().insert("imScores", grade, null);
        Activity a = openCase("101");
        assertEquals("王芳", text(a.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("3级", text(a.getWindow().getDecorView(), R.id.tv_bingli_dengji));
        assertEquals("湿疹随访", text(a.getWindow().getDecorView(), R.id.tv_group));
        assertEquals("外用激素", text(a.getWindow().getDecorView(), R.id.tv_zhiliao_fangshi));
        assertEquals("2次", text(a.getWindow().getDecorView(), R.id.tv_fuzhen_count));
        RecyclerView diagnoses = a.findViewById(R.id.rv_zhenduan_list);
        assertEquals(1, count(diagnoses));
        assertEquals("湿疮", text(row(diagnoses, 0), R.id.tv_zhongyi_zhenduan));

        RecyclerView records = a.findViewById(R.id.rv_zhenliao_record_list);
        // The record list fills after the header, so the test waits for all three seeded records.
        // Row 0 holds structured text, row 1 holds prescriptions and row 2 holds pictures.
        waitFor(() -> count(records) == 3);
        View structured = row(records, 0);
        assertEquals("2025-12-03", text(structured, R.id.tv_time));
        assertEquals("手背瘙痒加重一周", text(structured, R.id.tv_patient_expound));
        // Both diagnoses share one text view, each on its own line, with its label followed by two
        // spaces before the value.
        assertEquals("中医诊断:  湿疮\n西医诊断:  湿疹", text(structured, R.id.tv_ills));
        RecyclerView prescriptions = row(records, 1).findViewById(R.id.rv_image_list);
        // Prescription headers are numbered in Chinese by position, so the first two rows read 药方一
        // and 药方二.
        assertEquals("药方一：", text(row(prescriptions, 0), R.id.is_show_tv));
        assertEquals("药方二：", text(row(prescriptions, 1), R.id.is_show_tv));
        View picture = row(row(records, 2).findViewById(R.id.rv_image_list), 0);
        assertEquals("中度", text(picture, R.id.lambname_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_add_zhenliao_record).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ic_patient_expound_layout).getVisibility());
        assertEquals("双手背红斑、脱屑，夜间瘙痒明显", text(a.getWindow().getDecorView(), R.id.tv_ill_name_symptoms_described));
        assertEquals(2, count(a.findViewById(R.id.rv_image_list)));
    }

    @Test
    public void remarkAndVisitCountAreSaved() throws Exception {
        Activity a = openCase("101");
        a.findViewById(R.id.tv_beizhu).performClick();
        idle(100);
        View d = dialog(a).getView();
        ((EditText) d.findViewById(R.id.et_data)).setText("手部湿疹复发");
        // The counter shows typed length over a limit of 15, so the six-character remark gives
        // 6/15.
        assertEquals("6/15", text(d, R.id.tv_count));
        d.findViewById(R.id.btn_right).performClick();
        waitFor(() -> "手部湿疹复发".equals(find("patientManage", "patientId", "101").get("remarks")));
        // The remark line is matched with endsWith because the saved remark follows other text in
        // that view.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_beizhu).endsWith("手部湿疹复发"));

        a.findViewById(R.id.tv_fuzhen_count).performClick();
        idle(100);
        d = dialog(a).getView();
        NumberPicker wheel = d.findViewById(R.id.lv_loopview);
        // The wheel's value is the visit count minus one. The seeded 2次 shows as 1, and setting 4
        // below saves a visitCount of 5 and shows 5次.
        assertEquals(1, wheel.getValue());
        wheel.setValue(4);
        d.findViewById(R.id.btn_right).performClick();
        waitFor(() -> "5".equals(String.valueOf(find("patients", "patientId", "101").get("visitCount"))));
        waitFor(() -> "5次".equals(text(a.getWindow().getDecorView(), R.id.tv_fuzhen_count)));
        // Saving the visit count must leave the remark from the earlier save untouched on screen.
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_beizhu).endsWith("手部湿疹复发"));
    }

    @Test
    public void levelIsSetOnItsScreen() throws Exception {
        Activity a = openCase("101");
        a.findViewById(R.id.tv_bingli_dengji).performClick();
        Intent next = nextStarted(a, 500);
        assertEquals(PatientCaseLevelSetActivity.class.getName(), next.getComponent().getClassName());
        Activity level = launch(next);
        RadioGroup levels = level.findViewById(R.id.rg_level);
        // Case 2101's seeded level 3 preselects rb_leve_3. Choosing level 4 stores meLevel on that
        // case record and hands it back as the int extra "level".
        assertEquals(R.id.rb_leve_3, levels.getCheckedRadioButtonId());
        levels.check(R.id.rb_leve_4);
        level.findViewById(R.id.tv_right).performClick();
        waitFor(level::isFinishing);
        assertEquals("4", String.valueOf(find("caseRecords", "foreignId", "2101").get("meLevel")));
        assertEquals(4, shadowOf(level).getResultIntent().getIntExtra("level", 0));
    }

    @Test
    public void levelMustBeChosenBeforeSaving() throws Exception {
        Activity a = openCase("104");
        a.findViewById(R.id.tv_bingli_dengji).performClick();
        Activity level = launch(nextStarted(a, 500));
        // Patient 104 has no case yet, so no level button is checked and RadioGroup reports -1.
        // Saving then only shows a toast, and the screen stays open.
        assertEquals(-1, ((RadioGroup) level.findViewById(R.id.rg_level)).getCheckedRadioButtonId());
        level.findViewById(R.id.tv_right).performClick();
        idle(300);
        assertEquals("请选择等级", ShadowToast.getTextOfLatestToast());
        assertFalse(level.isFinishing());
    }

    @Test
    public void moreDataSavesBedAndBlacklistAfterConfirming() throws Exception {
        Activity a = openCase("101");
        a.findViewById(R.id.tv_more).performClick();
        Intent next = nextStarted(a, 500);
        assertEquals(PatientBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity info = launch(next);
        assertEquals("ZY1024", text(info.getWindow().getDecorView(), R.id.tv_zhuyuan_number));
        info.findViewById(R.id.tv_bed_number).performClick();
        idle(100);
        View d = dialog(info).getView();
        ((EditText) d.findViewById(R.id.et_data)).setText("20");
        d.findViewById(R.id.btn_right).performClick();
        idle(100);
        assertEquals("20", text(info.getWindow().getDecorView(), R.id.tv_bed_number));
        info.findViewById(R.id.cb_jiaru_heimingdan).performClick();
        info.findViewById(R.id.tv_right).performClick();
        idle(100);
        DialogFragment confirm = dialog(info);
        confirm.getView().findViewById(R.id.btn_right).performClick();
        waitFor(info::isFinishing);
        assertEquals("20", find("caseRecords", "foreignId", "2101").get("bedNo"));
        // The ticked blacklist box is stored as isBlack 1 on the patientManage record.
        // String.valueOf lets the check pass whether the value is held as a number or a string.
        assertEquals("1", String.valueOf(find("patientManage", "patientId", "101").get("isBlack")));
        assertEquals("20", shadowOf(info).getResultIntent().getStringExtra("bedNo"));
    }

    @Test
    public void groupIsAddedFromTheDoctorsGroups() throws Exception {
        Activity a = openCase("101");
        a.findViewById(R.id.tv_group).performClick();
        Activity choose = launch(nextStarted(a, 500));
        RecyclerView checked = choose.findViewById(R.id.rv_checked_list);
        RecyclerView all = choose.findViewById(R.id.rv_data_list);
        waitFor(() -> count(all) == 2);
        // The two checked rows at start are the seeded group 湿疹随访 and the trailing input row.
        // Tapping 痤疮 in the full list adds a third row.
        assertEquals(2, count(checked));
        assertEquals("痤疮", text(row(all, 1), R.id.tv_data));
        row(all, 1).performClick();
        assertEquals(3, count(checked));
        // Reaches the third checked row, which exists only once the tapped group has been added.
        row(checked, 2);
        choose.findViewById(R.id.tv_right).performClick();
        waitFor(choose::isFinishing);
        assertTrue(((List<?>) find("patientGroups", "groupId", "202").get("patientIds")).contains("101"));
        // The result carries two groups against three rows, matching the trailing input row. In
        // the store, the patient also joins group 202's patientIds.
        assertEquals(2, ((List<?>) shadowOf(choose).getResultIntent().getSerializableExtra("checklist")).size());
    }

    @Test
    public void typedTreatmentBecomesANewOne() throws Exception {
        Activity choose = openTreatments();
        RecyclerView checked = choose.findViewById(R.id.rv_checked_list);
        EditText input = row(checked, 1).findViewById(R.id.et_input);
        input.setText("中药熏蒸");
        // The done action on the input row turns the typed text into a new checked entry. Three
        // rows then show: the seeded treatment, 中药熏蒸 and the input row.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(3, count(checked));
        row(checked, 2);
        choose.findViewById(R.id.tv_right).performClick();
        waitFor(choose::isFinishing);
        // Saving creates a therapyMethods entry keyed by its grouping. Its groupId, as a string,
        // is what the case record lists in therapyIds.
        Object id = find("therapyMethods", "grouping", "中药熏蒸").get("groupId");
        assertTrue(((List<?>) find("caseRecords", "foreignId", "2101").get("therapyIds")).contains(String.valueOf(id)));
    }

    @Test
    public void inputRowKeepsFocusAfterATypedTreatment() throws Exception {
        Activity choose = openTreatments();
        RecyclerView checked = choose.findViewById(R.id.rv_checked_list);
        EditText input = row(checked, 1).findViewById(R.id.et_input);
        assertTrue(input.requestFocus());
        input.setText("中药熏蒸");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // After the done action, the typed entry takes index 1 and the input row moves to index 2.
        // It is still the same EditText instance, which keeps the focus requested above.
        assertEquals("中药熏蒸", text(row(checked, 1), R.id.tv_data));
        assertSame(input, row(checked, 2).findViewById(R.id.et_input));
        assertTrue(input.hasFocus());
    }

    @Test
    public void prescriptionWithoutDrugsClearsTheReusedRow() {
        RelationDrugBean.ConditioningRecordBean.DrugRecordBean drug = new RelationDrugBean.ConditioningRecordBean.DrugRecordBean();
        drug.setDrugName("苦参");
        drug.setDrugDose("15");
        drug.setUtil("g");
        RelationDrugBean.ConditioningRecordBean withDrug = new RelationDrugBean.ConditioningRecordBean();
        withDrug.setDrugRecord(new ArrayList<>(Collections.singletonList(drug)));
        RelationDrugBean.ConditioningRecordBean withoutDrugs = new RelationDrugBean.ConditioningRecordBean();
        withoutDrugs.setDrugRecord(new ArrayList<>());
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        KaiFangContentAdapter adapter = new KaiFangContentAdapter(new ArrayList<>(Collections.singletonList(withDrug)), context);
        list.setAdapter(adapter);
        // A drug line joins name, dose and unit with no separator: 苦参 + 15 + g gives 苦参15g.
        assertEquals("苦参15g", text(row(list, 0), R.id.drug_message));
        // The new list reuses the row bound above, so a prescription with no drugs must blank
        // drug_message rather than leave the old text.
        adapter.setNewData(new ArrayList<>(Collections.singletonList(withoutDrugs)));
        assertEquals("", text(row(list, 0), R.id.drug_message));
    }

    @Test
    public void remarkDialogClosesWhenTheScreenIsRecreated() throws Exception {
        Activity a = openCase("101");
        a.findViewById(R.id.tv_beizhu).performClick();
        idle(100);
        // Confirms that the remark dialog is the one open before the activity is recreated.
        assertTrue(dialog(a) instanceof InputDataDialog);
        a.recreate();
        idle(100);
        // The new instance is read from AppManager because recreate replaces the activity object
        // still held in a.
        Activity again = AppManager.getAppManager().currentActivity();
        assertNotSame(a, again);
        assertNull(dialog(again));
    }

    @Test
    public void symptomReportWithoutPicturesShowsItsText() throws Exception {
        // Patient 102 gets a symptom report with an empty syPic list. The detail block must still
        // become visible and show the report's time and description.
        Map<String, Object> report = new HashMap<>();
        report.put("patientId", "102");
        report.put("createTime", "2025-12-11 10:00:00");
        report.put("symptomDescribe", "额头粉刺反复两月");
        report.put("syPic", new ArrayList<>());
        server.store().insert("caseSymptoms", report, null);
        Activity a = openCase("102");
        View detail = a.findViewById(R.id.ic_patient_expound_layout);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("2025-12-11 10:00:00", text(detail, R.id.tv_time));
        assertEquals("额头粉刺反复两月", text(detail, R.id.tv_ill_name_symptoms_described));
    }
}
