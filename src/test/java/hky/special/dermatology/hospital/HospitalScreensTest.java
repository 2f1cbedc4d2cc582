/*
 * These tests drive doctor 1's patient, notice and sitting screens under Robolectric, seeding and
 * reading the same server store the screens talk to. Patient details open through openDetails from
 * a JSON row, so each test can drop a field by editing the string. Patient-list tests first add an
 * unread patient with newPatient, then open the list with openPatients. Sitting tests go through
 * openAdd and openRepeat, pass the repeat screen's result back with handBack, save, and read the
 * stored record back by its fee with sittingAt. TODAY and day(n) both come from the device
 * calendar, so the dates the tests put in and expect match the screens.
 */
package hky.special.dermatology.hospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import clinicserver.Store;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_14Day_Bean;
import hky.special.dermatology.hospital.ui.HospitalNewAddPatientActivity;
import hky.special.dermatology.hospital.ui.HospitalPatientPlusActivity;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Activity;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Content;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Details_Activity;
import hky.special.dermatology.hospital.ui.Hospital_Patient_GuanLi_Activity;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Activity;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Add_Activity;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Repetition_Activity;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Set_Activity;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor 1's patient list with its visit filters and new patients, a patient's details and what
 * they lead to, a notice's full text from the notice list, and the repeat way of a new sitting.
 */
public class HospitalScreensTest extends HospitalTestSupport {

    /**
     * Read once from the device clock when the class loads, in the yyyy-MM-dd form used for the
     * editor's date extras and for a stored sitting's zzDate.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());

    /** Opens a patient's details with the extras the patient lists pass: the row's id and the row. */
    private static Hospital_Patient_Details_Activity openDetails(String rowJson) throws Exception {
        // Gson fills the bean from the string, so a field removed from the JSON is simply never
        // set on the row.
        PatientManageBean.PatientsBean row = new Gson().fromJson(rowJson, PatientManageBean.PatientsBean.class);
        // Both extras are sent as the lists send them: the id read back from the row, and the row
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hospital_Patient_Details_Activity.class)
                .putExtra("patientId", row.getPatientId()).putExtra("patientBean", row);
        Hospital_Patient_Details_Activity details = (Hospital_Patient_Details_Activity) launch(intent);
        // The wait gives the screen's start-up requests time to come back before the caller reads
        // any view.
        idle(300);
        return details;
    }

    /**
     * Patient 101 with member m101; other tests cut the age or phone pair out with replace, so the
     * cut text must match this JSON exactly, leading comma included.
     */
    private static final String WANG_FANG = "{\"patientId\":\"101\",\"memberId\":\"m101\",\"name\":\"王芳\",\"patientSex\":\"女\",\"age\":\"34\",\"patientPhone\":\"13900000101\"}";

    @Test
    public void detailsShowThePatientAndTheirRecords() throws Exception {
        // A row without the phone: the server's record of the patient fills it in.
        Hospital_Patient_Details_Activity details = openDetails(WANG_FANG.replace(",\"patientPhone\":\"13900000101\"", ""));
        TextView line = details.findViewById(R.id.patient_details_leiixng);
        // The line joins age and phone; since the row had no phone, reaching "34岁 电话:13900000101"
        // shows the server's record of 101 filled it in.
        waitFor(() -> "34岁 电话:13900000101".equals(line.getText().toString()));
        assertEquals("王芳", ((TextView) details.findViewById(R.id.patient_details_name)).getText().toString());

        RecyclerView visits = details.findViewById(R.id.paitent_recyclerView_file);
        waitFor(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() > 0);
        // The visit list is the first tab; this button switches to the prescriptions tab.
        details.findViewById(R.id.patient_radiobutton2).performClick();
        RecyclerView prescriptions = details.findViewById(R.id.paitent_recyclerView_tiaolifang);
        waitFor(() -> prescriptions.getAdapter() != null && prescriptions.getAdapter().getItemCount() > 0);
        // isShown checks that the prescriptions list is visible after the switch, not only that it
        // has rows.
        assertTrue(prescriptions.isShown());
    }

    @Test
    public void detailsOpenForARowWithoutAge() throws Exception {
        // Here the age is cut instead, and the line must still read 34岁, so the age also comes
        // from the server.
        Hospital_Patient_Details_Activity details = openDetails(WANG_FANG.replace(",\"age\":\"34\"", ""));
        TextView line = details.findViewById(R.id.patient_details_leiixng);
        waitFor(() -> "34岁 电话:13900000101".equals(line.getText().toString()));
    }

    @Test
    public void detailsLeadToManagingChattingAndPrescribing() throws Exception {
        Hospital_Patient_Details_Activity details = openDetails(WANG_FANG);
        details.findViewById(R.id.patient_details_guanli).performClick();
        // The intent the click started is read back, not launched, so only its target and extras
        // are checked.
        Intent manage = nextStarted(details, 100);
        assertEquals(Hospital_Patient_GuanLi_Activity.class.getName(), manage.getComponent().getClassName());
        assertEquals("101", manage.getStringExtra("patientId"));

        // Each click is preceded by a short wait so the screen settles after the previous start.
        idle(100);
        details.findViewById(R.id.patient_liaotian).performClick();
        Intent chat = nextStarted(details, 100);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("王芳", chat.getStringExtra("name"));
        // Chat receives the row's name and phone as extras.
        assertEquals("13900000101", chat.getStringExtra("phonenum"));

        idle(100);
        details.findViewById(R.id.patient_weitakaifang).performClick();
        Intent prescribe = nextStarted(details, 100);
        assertEquals(PrescribeActivity.class.getName(), prescribe.getComponent().getClassName());
        assertEquals("m101", prescribe.getStringExtra("memberId"));
        // For a patient already known, prescribing carries the member id and no isNeedPatientInfo
        // extra, unlike the follower case further down where it is true.
        assertFalse(prescribe.hasExtra("isNeedPatientInfo"));
    }

    @Test
    public void detailsOpenedWithOnlyThePatientRowOfferManaging() throws Exception {
        PatientManageBean.PatientsBean row = new Gson().fromJson(WANG_FANG, PatientManageBean.PatientsBean.class);
        // Only patientBean is sent, with no patientId extra.
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), Hospital_Patient_Details_Activity.class).putExtra("patientBean", row));
        idle(300);
        details.findViewById(R.id.patient_details_guanli).performClick();
        // Managing still starts with 101, so the id is taken from the row when the extra is
        // missing.
        assertEquals("101", nextStarted(details, 100).getStringExtra("patientId"));
    }

    @Test
    public void followerWithoutServiceIsOfferedPrescribingInsteadOfChat() throws Exception {
        // A follower row without patientId or phone: managing is hidden and chat is refused.
        Hospital_Patient_Details_Activity details = openDetails("{\"memberId\":\"m105\",\"name\":\"孙丽\",\"patientSex\":\"女\",\"age\":\"28\"}");
        assertEquals(View.INVISIBLE, details.findViewById(R.id.patient_details_guanli).getVisibility());
        details.findViewById(R.id.patient_liaotian).performClick();
        idle(100);
        // The chat click puts up a dialog fragment tagged cant_liaotian; the wait before it lets
        // the fragment attach so the tag lookup finds it.
        DialogFragment offer = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("cant_liaotian");
        // The right button of that offer turns it into prescribing.
        offer.getView().findViewById(R.id.btn_right).performClick();

        Intent prescribe = nextStarted(details, 100);
        assertEquals(PrescribeActivity.class.getName(), prescribe.getComponent().getClassName());
        assertEquals("孙丽", prescribe.getStringExtra("name"));
        // Prescribing for this patient asks for their details, with the name passed along.
        assertTrue(prescribe.getBooleanExtra("isNeedPatientInfo", false));
    }

    /** A patient who came to doctor 1 just now and whom the doctor has not seen in the lists yet. */
    private static void newPatient(String id, String name) {
        // A copy of stored patient 102 in a new map, so changing it leaves 102's record as it was;
        // only the id, name, creation time and read flag differ.
        Map<String, Object> p = new LinkedHashMap<>(stored("patients", "patientId", "102"));
        p.put("patientId", id);
        p.put("name", name);
        // The current time in milliseconds, as a string, makes the patient count as just added.
        p.put("createTime", String.valueOf(System.currentTimeMillis()));
        // 0 marks the patient unread; openingNewPatientsMarksThemRead waits for it to become 1.
        p.put("isRead", 0L);
        server.store().insert("patients", p, null);
    }

    private static HospitalPatientPlusActivity openPatients() {
        HospitalPatientPlusActivity patients = launch(HospitalPatientPlusActivity.class);
        RecyclerView rv = patients.findViewById(R.id.rv_patients_list);
        waitFor(() -> rv.getAdapter() != null);
        // Rows only become views after a layout, so find can see them only from here on.
        layout(rv);
        return patients;
    }

    @Test
    public void patientListCountsAndFiltersByVisit() throws Exception {
        newPatient("191", "林新");
        HospitalPatientPlusActivity patients = openPatients();
        // Counted after newPatient has run, so the expected total includes the patient just added.
        int all = server.store().where("patients", "doctorId", "1").size();
        assertEquals("全部患者(" + all + "人)", ((TextView) patients.findViewById(R.id.tv_all_patient_count)).getText().toString());
        // Only a positive count is required, because other tests may also have added patients.
        assertTrue(((TextView) patients.findViewById(R.id.tv_new_add_patients)).getText().toString().matches("新增患者\\([1-9]\\d*人\\)"));
        RecyclerView rv = patients.findViewById(R.id.rv_patients_list);
        assertNotNull(find(rv, "赵敏"));
        // A row's visit line shows today's date with slashes in place of dashes, in yyyy/MM/dd
        // form, followed by the visit kind.
        assertNotNull(find(rv, TODAY.replace('-', '/') + " 图文咨询"));

        // Only the patients not yet seen (visit count 0): 陈强 and the new one.
        patients.findViewById(R.id.tv_is_jiuzheng).performClick();
        waitFor(() -> {
            // Filtering reloads the rows later, so each check lays the list out again before
            // looking.
            layout(rv);
            return find(rv, "赵敏") == null;
        });
        assertNotNull(find(rv, "林新"));
        assertNotNull(find(rv, "陈强"));

        // Deselecting the other filter as well is refused.
        idle(100);
        // Turning this one off too would leave no filter selected.
        patients.findViewById(R.id.tv_un_jiuzheng).performClick();
        // The box stays checked after the click, so the change is refused.
        assertTrue(((CheckBox) patients.findViewById(R.id.tv_un_jiuzheng)).isChecked());
    }

    @Test
    public void openingNewPatientsMarksThemRead() throws Exception {
        newPatient("192", "高新");
        HospitalPatientPlusActivity patients = openPatients();
        View unread = patients.findViewById(R.id.tv_unread_patient_count);
        // The new patient, still unread, makes the unread badge show.
        assertEquals(View.VISIBLE, unread.getVisibility());
        patients.findViewById(R.id.ll_new_add_container).performClick();
        Intent started = nextStarted(patients, 100);
        HospitalNewAddPatientActivity fresh = (HospitalNewAddPatientActivity) launch(started);
        RecyclerView rv = fresh.findViewById(R.id.rv_patients_list);
        layout(rv);
        assertNotNull(find(rv, "高新"));
        // Opening the new-patients screen sets the stored flag of 192 to 1.
        waitFor(() -> Store.same(stored("patients", "patientId", "192").get("isRead"), 1));

        idle(300);
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());
        // Robolectric does not pass a result between activities on its own, so the finished
        // screen's code and intent are handed back to the list by hand.
        shadowOf(patients).receiveResult(started, shadowOf(fresh).getResultCode(), shadowOf(fresh).getResultIntent());
        // Once the result is back, the badge is hidden.
        assertEquals(View.GONE, unread.getVisibility());
    }

    @Test
    public void noticeFromTheListShowsItsFullText() throws Exception {
        Hospital_Notice_Activity list = launch(Hospital_Notice_Activity.class);
        RecyclerView rv = list.findViewById(R.id.hospital_notice_recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        layout(rv);
        // Row 0 is expected to hold the notice stored last.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hospital_notice_list_item).performClick();

        Hospital_Notice_Content content = (Hospital_Notice_Content) launch(nextStarted(list, 100));
        List<Map<String, Object>> notices = server.store().where("notices", "doctorId", "1");
        // The last record where returns is taken as the newest notice, the one shown in row 0.
        Map<String, Object> newest = notices.get(notices.size() - 1);
        assertEquals(newest.get("content"), ((TextView) content.findViewById(R.id.notice_contene)).getText().toString());
    }

    /** Opens the sitting editor as the schedule does, for today, with hospital 1 picked. */
    private static Hospital_ZuoZhen_Add_Activity openAdd() throws Exception {
        // Both date extras carry today, as the schedule sends them for a sitting added today.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hospital_ZuoZhen_Add_Activity.class)
                .putExtra("zzDate", TODAY).putExtra("zzDates", TODAY);
        Hospital_ZuoZhen_Add_Activity add = (Hospital_ZuoZhen_Add_Activity) launch(intent);
        add.findViewById(R.id.zuozhen_search).performClick();
        // The hospital picker is started but never launched.
        Intent pickHospital = shadowOf(add).getNextStartedActivity();
        SPUtils.setSharedStringData(add, "cerinfirmary", "城南皮肤科诊所");
        SPUtils.setSharedStringData(add, "cerinfirmaryid", "1");
        // Its result intent is empty, so the pick reaches the editor only through the two shared
        // prefs written just before.
        shadowOf(add).receiveResult(pickHospital, Activity.RESULT_OK, new Intent());
        idle(100);
        return add;
    }

    /** Opens the repeat-way screen from the sitting editor. */
    private static Hospital_ZuoZhen_Repetition_Activity openRepeat(Hospital_ZuoZhen_Add_Activity add, Intent[] started) throws Exception {
        add.findViewById(R.id.zuozhen_chongfu).performClick();
        // The started intent goes out through the one-slot array so the caller can later hand the
        // result back for that same intent.
        started[0] = shadowOf(add).getNextStartedActivity();
        return (Hospital_ZuoZhen_Repetition_Activity) launch(started[0]);
    }

    private static void handBack(Hospital_ZuoZhen_Add_Activity add, Intent started, Activity repeat) {
        // The repeat screen's result code and intent are passed to the editor as the result of the
        // request that opened it.
        shadowOf(add).receiveResult(started, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        idle(100);
    }

    private static Map<String, Object> sittingAt(String price) {
        // The first sitting stored with this fee, or null if there is none; each test saves a fee
        // of its own, such as 61 or 62, so this finds the sitting it just saved.
        for (Map<String, Object> z : server.store().where("sittings", "price", price)) return z;
        return null;
    }

    @Test
    public void weeklyRepeatIsStoredWithTheSitting() throws Exception {
        Hospital_ZuoZhen_Add_Activity add = openAdd();
        Intent[] started = new Intent[1];
        Hospital_ZuoZhen_Repetition_Activity repeat = openRepeat(add, started);
        repeat.findViewById(R.id.zuozhen_meizhou).performClick();
        // Choosing weekly closes the repeat screen at once.
        assertTrue(repeat.isFinishing());
        handBack(add, started[0], repeat);
        assertEquals("每周重复", ((TextView) add.findViewById(R.id.zuozhen_chongfufangshi)).getText().toString());

        ((EditText) add.findViewById(R.id.zuozhen_zuozhenfei)).setText("61");
        add.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_baocun).performClick();
        waitFor(add::isFinishing);
        // Weekly repeat is stored as repeatWay "3".
        assertEquals("3", sittingAt("61").get("repeatWay"));
    }

    @Test
    public void customDaysPickedInTheDialogAreStored() throws Exception {
        Hospital_ZuoZhen_Add_Activity add = openAdd();
        Intent[] started = new Intent[1];
        Hospital_ZuoZhen_Repetition_Activity repeat = openRepeat(add, started);
        repeat.findViewById(R.id.zuozhen_zidingyi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView days = dialog.findViewById(R.id.zuozhen_gridView3);
        // The grid's adapter and click listener are set up after the dialog opens, so both are
        // waited for.
        waitFor(() -> days.getAdapter() != null && days.getOnItemClickListener() != null);

        dialog.findViewById(R.id.zuozhen_queding).performClick();
        // Confirming with no day picked is refused with this toast.
        assertEquals("请至少选择一天", ShadowToast.getTextOfLatestToast());
        for (int i : new int[]{1, 3}) {
            View day = days.getAdapter().getView(i, null, days);
            // A fresh view for each position is passed to the click, so the check state can be
            // read off that same view.
            days.performItemClick(day, i, i);
            assertTrue(((CheckedTextView) day.findViewById(R.id.zuozhen_text_day_item)).isChecked());
        }
        dialog.findViewById(R.id.zuozhen_queding).performClick();
        // The custom choice is handed back by pressing back, whereas the weekly choice closed the
        // screen by itself.
        repeat.onBackPressed();
        handBack(add, started[0], repeat);
        assertEquals("自定义", ((TextView) add.findViewById(R.id.zuozhen_chongfufangshi)).getText().toString());

        ((EditText) add.findViewById(R.id.zuozhen_zuozhenfei)).setText("62");
        add.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_baocun).performClick();
        waitFor(add::isFinishing);
        Map<String, Object> z = sittingAt("62");
        // Custom repeat is stored as repeatWay "4".
        assertEquals("4", z.get("repeatWay"));
        // Grid position i stands for today plus i days, so picking 1 and 3 stores tomorrow and the
        // day three days on, each followed by a comma.
        assertEquals(day(1) + "," + day(3) + ",", z.get("dates"));

        Hospital_ZuoZhen_Activity schedule = launch(Hospital_ZuoZhen_Activity.class);
        GridView fourteen = schedule.findViewById(R.id.zuozhen_gridView2);
        waitFor(() -> fourteen.getAdapter() != null);
        // Day 3 of the fourteen no longer shows "x", so the custom date shows up on the schedule.
        assertNotEquals("x", ((Hospital_ZuoZhen_14Day_Bean) fourteen.getAdapter().getItem(3)).getZzStausSign());
    }

    @Test
    public void savedCustomDaysShowCheckedWhenChangingTheSitting() throws Exception {
        // A copy of sitting 1201, made a custom sitting today with the single date two days on.
        Map<String, Object> kept = new LinkedHashMap<>(stored("sittings", "id", "1201"));
        kept.remove("id");
        kept.put("zzDate", TODAY);
        kept.put("repeatWay", "4");
        kept.put("dates", day(2) + ",");
        // Inserting with "id" returns the record with its new id, which the settings screen then
        // loads.
        String id = String.valueOf(server.store().insert("sittings", kept, "id").get("id"));
        Hospital_ZuoZhen_Set_Activity set = (Hospital_ZuoZhen_Set_Activity) launch(new Intent(RuntimeEnvironment.getApplication(), Hospital_ZuoZhen_Set_Activity.class).putExtra("id", id));
        // The place appearing shows the sitting has been loaded.
        waitFor(() -> ((TextView) set.findViewById(R.id.zuozhen_set_zuozhendidian)).length() > 0);

        set.findViewById(R.id.zuozhen_set_chongfu).performClick();
        Hospital_ZuoZhen_Repetition_Activity repeat = (Hospital_ZuoZhen_Repetition_Activity) launch(nextStarted(set, 100));
        // The repeat screen shows the stored dates string exactly as saved.
        assertEquals(day(2) + ",", ((TextView) repeat.findViewById(R.id.zuozhen_zidingyi_day)).getText().toString());
        repeat.findViewById(R.id.zuozhen_zidingyi).performClick();
        GridView days = ShadowDialog.getLatestDialog().findViewById(R.id.zuozhen_gridView3);
        waitFor(() -> days.getAdapter() != null);
        for (int i = 0; i < 4; i++) {
            CheckedTextView d = days.getAdapter().getView(i, null, days).findViewById(R.id.zuozhen_text_day_item);
            // Of the first four days only position 2, the stored date, starts checked.
            assertEquals(i == 2, d.isChecked());
        }
    }

    /**
     * Today plus fromToday days, in the same form as TODAY; Calendar.add carries over into the
     * next month or year, so 1 on a month's last day gives the first of the next.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}
