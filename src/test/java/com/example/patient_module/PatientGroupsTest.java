/*
 * Exercises group management against the clinic server: the doctor's group list, creating a group
 * and picking its patients, renaming and trimming a group, deleting it, the blacklist, the dragged
 * order, and refusing an empty or existing name. Most tests begin with openManager, which stores
 * the manager activity and its group list in fields that the later steps read. Screens started for
 * a result are captured with tap, launched by hand, and their results are fed back with
 * receiveResult so the caller reacts as it would on a device. Outcomes are checked in the server
 * store: "patientGroups" for groups, and "patientManage" for doctor 1's blacklist flag.
 */
package com.example.patient_module;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.patient_module.activity.AddNewGroupActivity;
import com.example.patient_module.activity.GroupChoosePatientActivity;
import com.example.patient_module.activity.GroupManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import clinicserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group management (分组管理): the doctor's groups, a new group with the patients picked for it,
 * editing and deleting a group, the blacklist, and the order the groups are dragged into.
 */
public class PatientGroupsTest extends PatientAreaTestBase {

    /**
     * Set by openManager, or directly by the drag test, and read by the steps that follow it.
     */
    private GroupManagerActivity manager;
    private RecyclerView groups;

    /**
     * Waits until both of doctor 1's groups, 201 and 202, are listed before anything is tapped.
     */
    private void openManager() throws Exception {
        manager = launch(GroupManagerActivity.class);
        groups = manager.findViewById(R.id.rv_group_list);
        waitFor(() -> count(groups) == 2);
    }

    /** Taps the view and opens the screen it starts for a result. */
    private ShadowActivity.IntentForResult tap(Activity from, View v) {
        v.performClick();
        // Robolectric removes the intent from its queue when it is read, so each call returns the
        // next screen started; the caller launches it.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** In the patient picker, ticks the group at the position and confirms; returns the picked data. */
    private android.content.Intent pick(ShadowActivity.IntentForResult toPick, int groupPosition) throws Exception {
        final GroupChoosePatientActivity pick = (GroupChoosePatientActivity) launch(toPick.intent);
        final RecyclerView ills = pick.findViewById(R.id.rv_all_patients_list);
        // Three rows: the two groups and the ungrouped row.
        waitFor(() -> count(ills) == 3);
        // Ticking a group's checkbox picks all of its patients. Position 1 is group 202 "痤疮",
        // which holds only 102 陈强, so the callers then expect 陈强 and ["102"].
        row(ills, groupPosition).findViewById(R.id.cb_ill_name).performClick();
        pick.findViewById(R.id.tv_add).performClick();
        assertTrue(pick.isFinishing());
        return shadowOf(pick).getResultIntent();
    }

    /**
     * Returns doctor 1's patientManage row for the patient, or null; rows of other doctors are
     * skipped. The doctor id is compared with Store.same, the same comparison used below for
     * isBlack and rank.
     */
    private static Map<String, Object> manage(String patientId) {
        for (Map<String, Object> m : server.store().where("patientManage", "patientId", patientId)) {
            if (Store.same(m.get("doctorId"), 1)) return m;
        }
        return null;
    }

    @Test
    public void newGroupIsStoredWithThePatientsPicked() throws Exception {
        openManager();
        assertEquals("湿疹随访", text(row(groups, 0), R.id.tv_group_name));
        // "2人" is group 201's two patients, 王芳 and 赵敏.
        assertEquals("2人", text(row(groups, 0), R.id.tv_people_count));

        ShadowActivity.IntentForResult toAdd = tap(manager, manager.findViewById(R.id.tv_add_group));
        AddNewGroupActivity add = (AddNewGroupActivity) launch(toAdd.intent);
        EditText name = add.findViewById(R.id.et_search);
        // Typing "荨麻" must offer exactly one suggestion, and tapping it fills the full name "荨麻疹".
        name.setText("荨麻");
        final RecyclerView matches = add.findViewById(R.id.rv_matching_result_list);
        waitFor(() -> count(matches) == 1);
        row(matches, 0).performClick();
        assertEquals("荨麻疹", name.getText().toString());

        RecyclerView members = add.findViewById(R.id.rv_patient_list);
        // Tapping the first member row starts the picker with request code 443, and its result is
        // delivered back to the add screen.
        ShadowActivity.IntentForResult toPick = tap(add, row(members, 0));
        assertEquals(443, toPick.requestCode);
        shadowOf(add).receiveResult(toPick.intent, Activity.RESULT_OK, pick(toPick, 1));
        assertEquals("陈强", text(row(members, 0), R.id.tv_name));

        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new group is stored under its name with only patient "102".
        assertEquals(Arrays.asList("102"), server.store().find("patientGroups", "grouping", "荨麻疹").get("patientIds"));

        // The manager is given RESULT_OK with no data and must reload, listing the new group
        // third.
        shadowOf(manager).receiveResult(toAdd.intent, Activity.RESULT_OK, null);
        waitFor(() -> count(groups) == 3);
        assertEquals("荨麻疹", text(row(groups, 2), R.id.tv_group_name));
    }

    @Test
    public void editedGroupIsRenamedAndLosesTheRemovedPatient() throws Exception {
        openManager();
        AddNewGroupActivity edit = (AddNewGroupActivity) launch(tap(manager, row(groups, 0)).intent);
        final RecyclerView members = edit.findViewById(R.id.rv_patient_list);
        // For group 201 the member list has four rows for its two patients; group 202 and the
        // blacklist, with one patient each, have three.
        waitFor(() -> count(members) == 4);
        EditText name = edit.findViewById(R.id.et_search);
        assertEquals("湿疹随访", name.getText().toString());
        assertEquals("赵敏", text(row(members, 1), R.id.tv_name));

        // After row 3 is tapped, the delete icon on row 1 removes 赵敏 (103), leaving three rows.
        // The renamed group is then stored as "湿疹" with only "101".
        row(members, 3).performClick();
        row(members, 1).findViewById(R.id.iv_del).performClick();
        assertEquals(3, count(members));
        name.setText("湿疹");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        assertEquals("湿疹", group("201").get("grouping"));
        assertEquals(Arrays.asList("101"), group("201").get("patientIds"));
    }

    @Test
    public void deletedGroupIsGoneFromTheList() throws Exception {
        openManager();
        ShadowActivity.IntentForResult toEdit = tap(manager, row(groups, 1));
        AddNewGroupActivity edit = (AddNewGroupActivity) launch(toEdit.intent);
        final RecyclerView members = edit.findViewById(R.id.rv_patient_list);
        // Group 202 has one patient, so three rows.
        waitFor(() -> count(members) == 3);

        // Deleting needs the confirmation dialog's btn_right. Group 202 is then gone from the
        // store.
        edit.findViewById(R.id.tv_delete_exist_group).performClick();
        idle(100);
        dialog(edit).getView().findViewById(R.id.btn_right).performClick();
        waitFor(edit::isFinishing);
        assertNull(group("202"));

        // The edit screen's own result code is passed on, and with it the manager reloads down to
        // one group.
        shadowOf(manager).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), null);
        waitFor(() -> count(groups) == 1);
    }

    @Test
    public void blacklistTakesThePickedPatientAndDropsTheRemovedOne() throws Exception {
        openManager();
        // The blacklist opens in the same AddNewGroupActivity, titled "黑名单", with 刘洋 (104) as its
        // one member.
        AddNewGroupActivity black = (AddNewGroupActivity) launch(tap(manager, manager.findViewById(R.id.tv_black_add)).intent);
        assertEquals("黑名单", text(black.findViewById(R.id.toolbar), R.id.tv_title));
        final RecyclerView members = black.findViewById(R.id.rv_patient_list);
        waitFor(() -> count(members) == 3);
        assertEquals("刘洋", text(row(members, 0), R.id.tv_name));

        // After row 2 is tapped, the delete icon on row 0 removes 刘洋. Row 0 then starts the
        // picker.
        row(members, 2).performClick();
        row(members, 0).findViewById(R.id.iv_del).performClick();
        ShadowActivity.IntentForResult toPick = tap(black, row(members, 0));
        // 404 is only the default, so reading 0 proves the picker was started with an isBlack
        // extra of 0.
        assertEquals(0, toPick.intent.getIntExtra("isBlack", 404));
        shadowOf(black).receiveResult(toPick.intent, Activity.RESULT_OK, pick(toPick, 1));

        black.findViewById(R.id.tv_right).performClick();
        idle(100);
        // Saving the blacklist asks for confirmation. Afterwards 102, picked through group 痤疮, is
        // flagged 1 and the removed 104 is flagged 0.
        dialog(black).getView().findViewById(R.id.btn_right).performClick();
        waitFor(black::isFinishing);
        assertTrue(Store.same(manage("102").get("isBlack"), 1));
        assertTrue(Store.same(manage("104").get("isBlack"), 0));
    }

    @Test
    public void draggedOrderIsSentWhenTheScreenStops() throws Exception {
        // Built through an ActivityController so the test can drive pause and stop itself.
        ActivityController<GroupManagerActivity> c = Robolectric.buildActivity(GroupManagerActivity.class).setup();
        groups = c.get().findViewById(R.id.rv_group_list);
        waitFor(() -> count(groups) == 2);

        ((ItemTouchCallBack.OnItemTouchListener) groups.getAdapter()).onMove(0, 1);
        // onMove(0, 1) reorders the adapter as a drag would, so 痤疮 comes first.
        assertEquals("痤疮", text(row(groups, 0), R.id.tv_group_name));
        c.pause().stop();
        // The ranks change only after the screen stops: 202 takes rank 1 and 201 rank 2. The store
        // is polled until then.
        waitFor(() -> Store.same(group("202").get("rank"), 1));
        assertTrue(Store.same(group("201").get("rank"), 2));
    }

    @Test
    public void emptyGroupNameIsNotSaved() throws Exception {
        openManager();
        AddNewGroupActivity add = (AddNewGroupActivity) launch(tap(manager, manager.findViewById(R.id.tv_add_group)).intent);
        add.findViewById(R.id.tv_right).performClick();
        idle(300);
        // With no name, saving must toast "请填写分组信息", keep the screen open and leave doctor 1 with
        // the same two groups.
        assertEquals("请填写分组信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, server.store().where("patientGroups", "doctorId", "1").size());
    }

    @Test
    public void nameOfAnExistingGroupIsRefused() throws Exception {
        openManager();
        AddNewGroupActivity add = (AddNewGroupActivity) launch(tap(manager, manager.findViewById(R.id.tv_add_group)).intent);
        ((EditText) add.findViewById(R.id.et_search)).setText("痤疮");
        add.findViewById(R.id.tv_right).performClick();
        // "痤疮" already belongs to group 202. The refusal toast is polled for, the screen stays
        // open and no third group is stored.
        waitFor(() -> "分组名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(2, server.store().where("patientGroups", "doctorId", "1").size());
    }

    @Test
    public void backClosesAnUnchangedGroupButAsksAfterAChange() throws Exception {
        openManager();
        AddNewGroupActivity edit = (AddNewGroupActivity) launch(tap(manager, row(groups, 1)).intent);
        final RecyclerView members = edit.findViewById(R.id.rv_patient_list);
        waitFor(() -> count(members) == 3);
        // With nothing changed, back finishes the edit screen at once.
        edit.findViewById(R.id.image_left).performClick();
        assertTrue(edit.isFinishing());

        edit = (AddNewGroupActivity) launch(tap(manager, row(groups, 1)).intent);
        final RecyclerView members2 = edit.findViewById(R.id.rv_patient_list);
        waitFor(() -> count(members2) == 3);
        ((EditText) edit.findViewById(R.id.et_search)).setText("痤疮随访");
        edit.findViewById(R.id.image_left).performClick();
        idle(100);
        assertFalse(edit.isFinishing());
        assertNotNull(dialog(edit));
        assertEquals("是否保存本次编辑？", text(dialog(edit).getView(), R.id.tv_content));
    }
}
