/*
 * Runs the notice screens for doctor 1 against the server's notices and noticeQuotas records.
 * openList launches the list and waits for its requests to be answered. notices reads the
 * adapter's data, and openAdd taps the add button and launches the activity the list started.
 * Tests then type into the add or edit screen, tap the right-hand title button and read back the
 * stored notice. Others change stored records and refresh the list to see what a row shows.
 */
package hky.special.dermatology.hospital;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Notice_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Notice_ListBean;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Activity;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Add_Activity;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Edit_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Doctor 1's notices to patients: the list shows the stored notices and the month's mass-send
 * quota, a new notice is sent for review and stored, a draft is changed from the list, a notice is
 * deleted after confirming, and an empty notice is refused.
 */
public class HospitalNoticeTest extends HospitalTestSupport {

    private static Hospital_Notice_Activity openList() {
        final Hospital_Notice_Activity list = launch(Hospital_Notice_Activity.class);
        // onCreate and onResume both load page 1: the list is read once the second has replaced the first
        awaitAnswers();
        return list;
    }

    private static List<Hospital_Notice_ListBean> notices(Hospital_Notice_Activity list) {
        RecyclerView rv = list.findViewById(R.id.hospital_notice_recyclerView);
        return ((Hospital_Notice_List_Adapter) rv.getAdapter()).getData();
    }

    private static Hospital_Notice_Add_Activity openAdd(Hospital_Notice_Activity list) throws Exception {
        list.findViewById(R.id.hospital_notice_adds).performClick();
        // Robolectric does not start the activity the list asks for, so the started intent is
        // taken and launched here.
        Hospital_Notice_Add_Activity add = (Hospital_Notice_Add_Activity) launch(nextStarted(list, 100));
        // Gives the add screen time to finish loading before it is read. The mass-send test relies
        // on this for the visibility of the switch row.
        idle(300);
        return add;
    }

    @Test
    public void listShowsStoredNoticesAndQuota() {
        Hospital_Notice_Activity list = openList();
        List<Map<String, Object>> all = server.store().where("notices", "doctorId", "1");
        // The list must hold every stored notice of doctor 1, no more and no fewer.
        assertEquals(all.size(), notices(list).size());
        // Newest first: the last stored notice leads the list.
        assertEquals(all.get(all.size() - 1).get("content"), notices(list).get(0).getContent());
        // The quota text is filled in after the list, so the test waits for it to be non-empty
        // before checking that it ends with 次.
        waitFor(() -> ((TextView) list.findViewById(R.id.hospital_notce_qunfacishu)).length() > 0);
        assertTrue(((TextView) list.findViewById(R.id.hospital_notce_qunfacishu)).getText().toString().endsWith("次"));
    }

    @Test
    public void newNoticeIsSentForReviewAndStored() throws Exception {
        Hospital_Notice_Add_Activity add = openAdd(openList());
        ((EditText) add.findViewById(R.id.notice_content)).setText("下周一起门诊时间调整为上午八点");
        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);

        Map<String, Object> notice = stored("notices", "content", "下周一起门诊时间调整为上午八点");
        assertNotNull(notice);
        // state is compared as text because it may be stored as a number. The edit test expects
        // the same state after a change.
        assertEquals("4", String.valueOf(notice.get("state")));
        // Compared directly, so isMass is stored as the string 0 when the mass-send switch is left
        // off.
        assertEquals("0", notice.get("isMass"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void emptyNoticeIsRefused() throws Exception {
        Hospital_Notice_Add_Activity add = openAdd(openList());
        int before = server.store().list("notices").size();
        ((EditText) add.findViewById(R.id.notice_content)).setText("   ");
        add.findViewById(R.id.tv_right).performClick();
        idle(300);

        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("notices").size());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void massSendingUsesTheMonthsQuota() throws Exception {
        // Sets a quota of one mass send per month, so a single mass notice uses it up and a second
        // add screen must hide the mass-send row.
        server.store().find("noticeQuotas", "doctorId", "1").put("perMonth", 1L);
        Hospital_Notice_Activity list = openList();
        Hospital_Notice_Add_Activity add = openAdd(list);
        // While quota is left, the mass-send row is visible on the first add screen.
        assertEquals(View.VISIBLE, add.findViewById(R.id.isgonggao).getVisibility());
        ((Switch) add.findViewById(R.id.hospital_notice_qunfaon)).setChecked(true);
        ((EditText) add.findViewById(R.id.notice_content)).setText("全体患者请注意冬季保湿");
        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        assertEquals("1", stored("notices", "content", "全体患者请注意冬季保湿").get("isMass"));

        final Hospital_Notice_Add_Activity again = openAdd(openList());
        // A fresh list and add screen read the used-up quota, so the row becomes hidden.
        waitFor(() -> again.findViewById(R.id.isgonggao).getVisibility() == View.GONE);
    }

    @Test
    public void draftIsChangedFromTheList() throws Exception {
        Hospital_Notice_Activity list = openList();
        RecyclerView rv = list.findViewById(R.id.hospital_notice_recyclerView);
        // Finds the list position of the stored draft with id 802. If it were missing, draft stays
        // -1, the view-holder lookup returns null and the click fails.
        int draft = -1;
        for (int i = 0; i < notices(list).size(); i++) {
            if ("802".equals(notices(list).get(i).getId())) draft = i;
        }
        layout(rv);
        rv.findViewHolderForAdapterPosition(draft).itemView.findViewById(R.id.hospital_notice_bianji).performClick();
        // The edit button starts the edit screen. Launching that same intent must show the stored
        // content in the field.
        Intent intent = nextStarted(list, 100);
        Hospital_Notice_Edit_Activity edit = (Hospital_Notice_Edit_Activity) launch(intent);
        EditText text = edit.findViewById(R.id.notice_content);
        assertEquals("湿疹患者注意保湿，避免热水烫洗。", text.getText().toString());

        text.setText("湿疹患者注意保湿，洗澡水温不宜过高。");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        Map<String, Object> notice = stored("notices", "id", "802");
        assertEquals("湿疹患者注意保湿，洗澡水温不宜过高。", notice.get("content"));
        // An edited notice gets the same state 4 as a newly sent one.
        assertEquals("4", String.valueOf(notice.get("state")));
    }

    @Test
    public void reviewedNoticeRowDropsTheEarlierFailureReason() {
        Map<String, Object> notice = new java.util.LinkedHashMap<>();
        notice.put("doctorId", "1");
        notice.put("content", "周六上午加诊");
        // The inserted notice carries state 5 and a failNote. Being the newest, it takes position
        // 0 in the list.
        notice.put("state", 5L);
        notice.put("failNote", "请写明加诊时段");
        server.store().insert("notices", notice, "id");
        Hospital_Notice_Activity list = openList();
        RecyclerView rv = list.findViewById(R.id.hospital_notice_recyclerView);
        layout(rv);
        TextView reason = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hosital_notice_weitongguo);
        assertTrue(reason.getText().toString().contains("请写明加诊时段"));

        // sent for review again: the same row now shows the notice as pending (state 2)
        notice.put("state", 2L);
        // The refresh rebinds the row at position 0 with the new state. Its reason text must then
        // be empty rather than keep the old failNote.
        list.onRefresh();
        awaitAnswers();
        // Lays out again so position 0 is rebound from the refreshed data before it is read.
        layout(rv);
        reason = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hosital_notice_weitongguo);
        assertEquals("", reason.getText().toString());
    }

    @Test
    public void noticeIsDeletedAfterConfirming() {
        Hospital_Notice_Activity list = openList();
        RecyclerView rv = list.findViewById(R.id.hospital_notice_recyclerView);
        layout(rv);
        String id = notices(list).get(0).getId();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hospital_notice_delete).performClick();
        // The delete button asks first, and the notice is removed only after the confirming button
        // is pressed.
        pressInDialog("确定");
        // the list loses it (a notice from the next page may take its place)
        waitFor(() -> notices(list).stream().noneMatch(n -> id.equals(n.getId())));
        // stored is expected to return null once the record is gone from the store.
        assertNull(stored("notices", "id", id));
    }
}
