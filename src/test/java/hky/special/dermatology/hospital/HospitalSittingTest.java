/*
 * These tests drive doctor 1's fourteen-day sitting schedule, the editor that adds a sitting and
 * the screen that deletes one, checking what the screens show against the server store.
 * openSchedule waits for the day grid; openAdd goes from the schedule through the real hospital
 * list and period picker, handing each result back by hand. A sitting is saved by pressing
 * tv_right and then the save button in the confirm dialog. sittingAt finds the stored record by
 * hospital id and fee, skipping records whose state is "1", the mark a delete leaves.
 */
package hky.special.dermatology.hospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_ZuoZhen_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_14Day_Bean;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_List_Bean;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Activity;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Add_Activity;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Set_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor 1's sitting schedule: the fourteen days show the weekly sitting on its week day, a new
 * sitting is stored and listed on its day, one without a fee is refused, and a sitting is deleted
 * after confirming.
 */
public class HospitalSittingTest extends HospitalTestSupport {

    /**
     * Read once from the device clock when the class loads; a newly saved sitting's zzDate is
     * expected to equal it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());

    private static Hospital_ZuoZhen_Activity openSchedule() {
        Hospital_ZuoZhen_Activity screen = launch(Hospital_ZuoZhen_Activity.class);
        waitFor(() -> ((GridView) screen.findViewById(R.id.zuozhen_gridView2)).getAdapter() != null);
        // After the grid appears, the wait lets the sitting list load as well.
        idle(500);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static List<Hospital_ZuoZhen_List_Bean> sittings(Hospital_ZuoZhen_Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.hospital_zuozhen_recyclerview);
        // The list's rows are read straight from its adapter's data.
        return ((Hospital_ZuoZhen_List_Adapter) rv.getAdapter()).getData();
    }

    /** Opens the add screen from the schedule and picks hospital 3 and the afternoon. */
    private static Hospital_ZuoZhen_Add_Activity openAdd() throws Exception {
        Hospital_ZuoZhen_Activity schedule = openSchedule();
        schedule.findViewById(R.id.add_zuozhenxinxi).performClick();
        Hospital_ZuoZhen_Add_Activity add = (Hospital_ZuoZhen_Add_Activity) launch(nextStarted(schedule, 100));

        add.findViewById(R.id.zuozhen_search).performClick();
        Intent pickHospital = shadowOf(add).getNextStartedActivity();
        // The list, measured from where the device is, starts with the hospitals named 医院.
        Activity hospitals = launch(pickHospital);
        ListView list = hospitals.findViewById(R.id.lv_select_hospital);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A click on position 0 with no view picks the first hospital in the list.
        list.performItemClick(null, 0, 0);
        // The picker's result code goes back with an empty intent.
        shadowOf(add).receiveResult(pickHospital, shadowOf(hospitals).getResultCode(), new Intent());
        idle(100);

        add.findViewById(R.id.zuozhen_shiduan).performClick();
        Intent pickPeriod = shadowOf(add).getNextStartedActivity();
        Activity period = launch(pickPeriod);
        // The afternoon choice, shown in the editor as 下午出诊.
        period.findViewById(R.id.zuozhen_xiawu).performClick();
        shadowOf(add).receiveResult(pickPeriod, shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
        idle(100);
        return add;
    }

    private static Map<String, Object> sittingAt(String infirmaryId, String price) {
        for (Map<String, Object> z : server.store().where("sittings", "infirmaryId", infirmaryId)) {
            // String.valueOf compares fee and state whether the store holds them as strings or
            // numbers; state "1" marks a deleted sitting.
            if (price.equals(String.valueOf(z.get("price"))) && !"1".equals(String.valueOf(z.get("state")))) return z;
        }
        return null;
    }

    @Test
    public void fourteenDaysShowTheWeeklySittingOnItsWeekDay() {
        Hospital_ZuoZhen_Activity screen = openSchedule();
        GridView days = screen.findViewById(R.id.zuozhen_gridView2);
        assertEquals(14, days.getAdapter().getCount());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Other tests add sittings today, so the check starts tomorrow.
        for (int i = 1; i < 14; i++) {
            Hospital_ZuoZhen_14Day_Bean day = (Hospital_ZuoZhen_14Day_Bean) days.getAdapter().getItem(i);
            boolean monday = c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
            // Mondays must show "kyy" and every other day "x"; the day's date is the failure
            // message.
            assertEquals(day.getTdate(), monday ? "kyy" : "x", day.getZzStausSign());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void newSittingIsStoredAndListedOnItsDay() throws Exception {
        Hospital_ZuoZhen_Add_Activity add = openAdd();
        assertEquals("杭州市第一人民医院", ((TextView) add.findViewById(R.id.zuozhen_zuozhendidian)).getText().toString());
        assertEquals("下午出诊", ((TextView) add.findViewById(R.id.zuozhen_zuozhenshiduan)).getText().toString());
        ((EditText) add.findViewById(R.id.zuozhen_zuozhenfei)).setText("80");
        ((EditText) add.findViewById(R.id.zuozhen_haoyuanshezhi)).setText("20");
        add.findViewById(R.id.tv_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.notice_baocun).performClick();
        waitFor(add::isFinishing);

        // Hospital 3 is the first row openAdd picks; the fee 80 is used by no other test here.
        Map<String, Object> z = sittingAt("3", "80");
        assertNotNull(z);
        assertEquals(TODAY, z.get("zzDate"));
        assertEquals("1", String.valueOf(z.get("zzState")));
        // The slot count typed into the editor is stored as num.
        assertEquals("20", String.valueOf(z.get("num")));

        Hospital_ZuoZhen_Activity schedule = openSchedule();
        waitFor(() -> !sittings(schedule).isEmpty());
        // Today's first group is expected to be the afternoon one just saved.
        Hospital_ZuoZhen_List_Bean afternoon = sittings(schedule).get(0);
        assertEquals("下午出诊", afternoon.getCzTime());
        assertEquals("杭州市第一人民医院", afternoon.getZzData().get(0).getInfirmaryName());
    }

    @Test
    public void sittingWithoutFeeIsRefused() throws Exception {
        Hospital_ZuoZhen_Add_Activity add = openAdd();
        // The count taken before saving shows that nothing is stored.
        int before = server.store().list("sittings").size();
        add.findViewById(R.id.tv_right).performClick();
        idle(200);

        assertEquals("请输入坐诊金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("sittings").size());
        // With no fee the editor stays open.
        assertTrue(!add.isFinishing());
    }

    @Test
    public void sittingIsDeletedAfterConfirming() throws Exception {
        // A copy of sitting 1201 moved to today, stored under a new id.
        Map<String, Object> kept = new java.util.LinkedHashMap<>(stored("sittings", "id", "1201"));
        kept.remove("id");
        kept.put("zzDate", TODAY);
        String id = String.valueOf(server.store().insert("sittings", kept, "id").get("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hospital_ZuoZhen_Set_Activity.class).putExtra("id", id);
        Hospital_ZuoZhen_Set_Activity set = (Hospital_ZuoZhen_Set_Activity) launch(intent);
        waitFor(() -> ((TextView) set.findViewById(R.id.zuozhen_set_zuozhendidian)).length() > 0);
        assertEquals("城南皮肤科诊所", ((TextView) set.findViewById(R.id.zuozhen_set_zuozhendidian)).getText().toString());

        set.findViewById(R.id.zuozhen_item_delete).performClick();
        // Deleting asks first; the dialog's 确定 button confirms.
        pressInDialog("确定");
        waitFor(set::isFinishing);
        // The record stays in the store with state "1", which sittingAt then skips.
        assertEquals("1", String.valueOf(stored("sittings", "id", id).get("state")));
    }
}
