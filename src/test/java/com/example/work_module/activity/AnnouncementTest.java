/*
 * Walks the notice screens against the server's notices collection: the list, the new-notice
 * screen reached from it, and AnnouncementDetailsActivity opened by id. The details screen uses a
 * different content field per notice: ann_dsh_content_et for 802, ann_wtg_content_et for 803 and
 * ann_ytg_content_et for 801. openNew waits until the presenter holds three patients, and
 * openDetails waits until the given field is filled. Outcomes are checked on the stored records,
 * and noticeCount confirms when nothing was added.
 */
package com.example.work_module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cydavio.mylibrary.basebean.PatientBean;
import com.example.work_module.R;
import com.example.work_module.WorkAreaTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor 1's notices (seed: 801 sent, 802 awaiting review, 803 refused; patients 101 王芳 and 103
 * 赵敏 in group 湿疹随访, 102 陈强 in 痤疮, 104 on the blacklist): the list, writing a new one for
 * all or some patients, editing, deleting, and the patients a notice goes to.
 */
public class AnnouncementTest extends WorkAreaTestBase {

    private static int noticeCount() {
        synchronized (server.store()) {
            // where returns every match, so this is doctor 1's full notice count, three in the
            // seed.
            return server.store().where("notices", "doctorId", "1").size();
        }
    }

    private static NewBuildAnnouncementActivity openNew() throws Exception {
        AnnouncementActivity list = launch(AnnouncementActivity.class);
        list.findViewById(R.id.bt_new_announcement).performClick();
        NewBuildAnnouncementActivity add = (NewBuildAnnouncementActivity) launch(nextStarted(list, 100));
        // Three, not four: the blacklisted patient 104 is expected to be left out.
        waitFor(() -> add.mPresenter.getPatientBean().size() == 3);
        return add;
    }

    private static AnnouncementDetailsActivity openDetails(String id, int contentId) throws Exception {
        // The id extra is all the details screen receives. contentId is passed in because each
        // notice uses its own field.
        AnnouncementDetailsActivity details = (AnnouncementDetailsActivity) launch(
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AnnouncementDetailsActivity.class).putExtra("id", id));
        // The content fills from the server, so a non-empty field means the notice has loaded.
        waitFor(() -> ((EditText) details.findViewById(contentId)).length() > 0);
        return details;
    }

    @Test
    public void listShowsStoredNoticesAndOpensOne() throws Exception {
        AnnouncementActivity list = launch(AnnouncementActivity.class);
        RecyclerView rv = list.findViewById(R.id.announcement_rec);
        // The adapter can be null before the first response, hence the null check inside the wait.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);

        // Newest first: 803, refused, with its reason.
        View first = row(rv, 0);
        // In newest-first order row 0 is 803, and its reason carries the prefix 审核未通过原因：.
        assertEquals("已驳回", text(first, R.id.ann_state_text));
        assertEquals("审核未通过原因：内容需写明停诊原因", text(first, R.id.bh_reason));
        assertEquals("2025-12-05 08:15", text(first, R.id.creat_time_tv));
        // Row 2 is the oldest notice, 801.
        assertEquals("已发送", text(row(rv, 2), R.id.ann_state_text));

        first.performClick();
        Intent opened = nextStarted(list, 100);
        assertEquals(AnnouncementDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("803", opened.getStringExtra("id"));
    }

    @Test
    public void newNoticeGoesToAllPatients() throws Exception {
        NewBuildAnnouncementActivity add = openNew();
        ((EditText) add.findViewById(R.id.et_ann_content)).setText("下周一门诊改到上午");
        // The counter shows characters typed out of 500. The new text has 9 characters, giving
        // 9/500.
        assertEquals("9/500", text(add.getWindow().getDecorView(), R.id.tv_editsize));
        add.findViewById(R.id.bt_commit).performClick();
        waitFor(add::isFinishing);

        Map<String, Object> notice = stored("notices", "content", "下周一门诊改到上午");
        // 提交审核 sends no state: it goes for review (4), not as a draft.
        assertEquals("4", String.valueOf(notice.get("state")));
        // massType 1 sends to everyone: memberIds lists all three patients and dpIds stays unset.
        assertEquals("1", String.valueOf(notice.get("massType")));
        assertEquals("m101,m102,m103", notice.get("memberIds"));
        assertNull(notice.get("dpIds"));
    }

    @Test
    public void emptyNoticeIsRefused() throws Exception {
        NewBuildAnnouncementActivity add = openNew();
        add.findViewById(R.id.bt_commit).performClick();
        idle(300);
        assertEquals("请填写公告内容", ShadowToast.getTextOfLatestToast());
        // Still the three seeded notices, so the empty submit stored nothing.
        assertEquals(3, noticeCount());
    }

    @Test
    public void someChosenPatientsMakeAPartialNotice() throws Exception {
        NewBuildAnnouncementActivity add = openNew();
        add.findViewById(R.id.select_patient_count).performClick();
        idle(100);
        // The picker is never run. Its result is fed back directly with the presenter's patients 2
        // and 0, in that order.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        ArrayList<PatientBean> chosen = new ArrayList<>();
        chosen.add(add.mPresenter.getPatientBean().get(2));
        chosen.add(add.mPresenter.getPatientBean().get(0));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("patients", chosen));
        // Any chosen subset relabels the button to 发送给部分患者.
        assertEquals("发送给部分患者", text(add.getWindow().getDecorView(), R.id.select_patient_count));

        ((EditText) add.findViewById(R.id.et_ann_content)).setText("复诊请带上病历");
        add.findViewById(R.id.bt_commit).performClick();
        waitFor(add::isFinishing);
        Map<String, Object> notice = stored("notices", "content", "复诊请带上病历");
        assertEquals("2", String.valueOf(notice.get("massType")));
        // dpIds keeps the returned order: the id of presenter entry 2 comes before that of entry
        // 0.
        assertEquals(chosen.get(0).getId() + "," + chosen.get(1).getId(), notice.get("dpIds"));

        // Its details list exactly the chosen patients.
        AnnouncementDetailsActivity details = openDetails(String.valueOf(notice.get("id")), R.id.ann_dsh_content_et);
        details.findViewById(R.id.dsh_patient_count).performClick();
        AcceptMeeagePatientActivity patients = (AcceptMeeagePatientActivity) launch(nextStarted(details, 100));
        ((RadioButton) patients.findViewById(R.id.rb_order_by_name)).setChecked(true);
        RecyclerView rv = patients.findViewById(R.id.rv_all_patients_list);
        // Two rows in name order, one for each chosen patient.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void draftIsEditedAndSentForReview() throws Exception {
        AnnouncementDetailsActivity details = openDetails("802", R.id.ann_dsh_content_et);
        // 802's stored text appears in the editable field.
        assertEquals("湿疹患者注意保湿，避免热水烫洗。", text(details.getWindow().getDecorView(), R.id.ann_dsh_content_et));
        ((EditText) details.findViewById(R.id.ann_dsh_content_et)).setText("湿疹患者注意保湿，洗澡水温不宜过高。");
        // Committing stores the new text and sets state 4, the same state a new notice gets.
        details.findViewById(R.id.dsh_wtg_commit_bt).performClick();
        waitFor(details::isFinishing);

        Map<String, Object> notice = stored("notices", "id", "802");
        assertEquals("湿疹患者注意保湿，洗澡水温不宜过高。", notice.get("content"));
        assertEquals("4", String.valueOf(notice.get("state")));
    }

    @Test
    public void leavingWithAChangeAsksFirst() throws Exception {
        AnnouncementDetailsActivity details = openDetails("803", R.id.ann_wtg_content_et);
        // The details screen uses the prefix 未通过原因：, unlike the list.
        assertEquals("未通过原因：内容需写明停诊原因", text(details.getWindow().getDecorView(), R.id.wtg_reason_tv));
        ((EditText) details.findViewById(R.id.ann_wtg_content_et)).setText("本周五下午外出会诊，停诊一次。");
        details.findViewById(R.id.iv_back).performClick();
        // 取消 in the leave dialog closes without saving, so 803 keeps its stored text.
        pressInDialog("取消");
        assertTrue(details.isFinishing());
        assertEquals("本周五下午停诊一次。", stored("notices", "id", "803").get("content"));
    }

    @Test
    public void sentNoticeIsDeletedAfterConfirming() throws Exception {
        AnnouncementDetailsActivity details = openDetails("801", R.id.ann_ytg_content_et);
        // Delete asks first, and only 确定 removes the record; stored then returns null.
        details.findViewById(R.id.ytg_detele_bt).performClick();
        pressInDialog("确定");
        waitFor(details::isFinishing);
        assertNull(stored("notices", "id", "801"));
    }

    @Test
    public void patientsOfANoticeByGroupAndByName() throws Exception {
        AnnouncementDetailsActivity details = openDetails("801", R.id.ann_ytg_content_et);
        details.findViewById(R.id.ytg_patient_count).performClick();
        Intent opened = nextStarted(details, 100);
        // The notice id is handed on to the recipients screen.
        assertEquals("801", opened.getStringExtra("id"));
        AcceptMeeagePatientActivity patients = (AcceptMeeagePatientActivity) launch(opened);
        RecyclerView rv = patients.findViewById(R.id.rv_all_patients_list);
        // Notice 801's recipients fill two group rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        View eczema = row(rv, 0);
        assertEquals("湿疹随访", text(eczema, R.id.cb_ill_name));
        assertEquals("2人", text(eczema, R.id.cb_patient_count));
        // Expanding 湿疹随访 shows its two patients, the first on her second revisit.
        eczema.findViewById(R.id.cb_patient_count).performClick();
        RecyclerView members = row(rv, 0).findViewById(R.id.rv_patient_list);
        assertEquals(2, members.getAdapter().getItemCount());
        assertEquals("第2次复诊", text(row(members, 0), R.id.tv_fuzhen_count));

        ((RadioButton) patients.findViewById(R.id.rb_order_by_name)).setChecked(true);
        // Name order gives three rows, the first with initial C.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("C", text(row(rv, 0), R.id.tv_initial));
        assertTrue(patients.findViewById(R.id.ll_indexBar_container).getVisibility() == View.VISIBLE);
    }
}
