/*
 * Tests the prescription screens one at a time. Each is launched with the extras it reads or
 * through its own static start method on a bare host activity. It is then checked through its
 * result intent, its result code, the next intent it starts, and the rows written to the server's
 * store. The picking screens return the chosen herbs as a serializable list of
 * ConditioningIsCheckedBean. The preview shows fees worked out from the form it is given. The
 * change and void flows move a sent prescription's state on the server and tie the back button and
 * the result code to it. signIn replaces the server before each test, so rows written by one test
 * do not reach another.
 */
package hky.special.dermatology.im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.jingdianchufangActivity;
import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.KaiFangConditionsListBean;
import hky.special.dermatology.im.bean.KaiFangDataBean;
import hky.special.dermatology.im.ui.HistoryFangActivity;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.im.ui.IM_MuBan_Details_Activity;
import hky.special.dermatology.im.ui.InvalidReasonActivity;
import hky.special.dermatology.im.ui.KaiFangYuLanActivity;
import hky.special.dermatology.im.ui.PreViewToningSolutionsActivity;
import hky.special.dermatology.im.ui.ThreeYaoFangActivity;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens around a prescription, as doctor 1: picking a past, common or classic one into the
 * form, previewing it before it is sent, sending a questionnaire template, and changing or voiding
 * a sent one (R202512060002, patient 104, unpaid). Each test starts with a fresh server.
 */
public class IMPrescriptionScreensTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // The shared server is stopped and a new one started, and backend.url is pointed at its
        // base URL; the failed-void test later points this property elsewhere to cut the screens
        // off from the server.
        server.stop();
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SPUtils.setSharedStringData(app, "id", "1");
        // what the prescription form stores for the patient it is written for (王芳)
        SPUtils.setSharedStringData(app, "newPaitentId", "101");
    }

    /**
     * Reads a TextView's text by id under any root view, so it also works on list rows and dialog
     * views.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment lastDialog(Activity a) {
        // Takes the fragment added last, which is the dialog the screen just showed; with no
        // fragments the list is empty and get throws.
        List<Fragment> all = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    /** The row of a laid-out list that shows this text. */
    private static View row(RecyclerView list, String shown) {
        // Laid out first so rows exist as children; only rows laid out on screen are searched, and
        // no match fails the test with the text named.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), shown) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + shown);
    }

    @SuppressWarnings("unchecked")
    private static List<ConditioningIsCheckedBean> herbs(Intent result, String extra) {
        // Unchecked cast of the serializable extra; the history screen returns the herbs under
        // "conditioningDrug" when confirming over a filled form, and the picker under
        // "ConditioningIsCheckedBean".
        return (List<ConditioningIsCheckedBean>) result.getSerializableExtra(extra);
    }

    private static Activity openedFrom(Activity host) throws Exception {
        return launch(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void historyPrescriptionOverwritesFilledFormOnlyAfterConfirming() throws Exception {
        // isKaiFangHaveData true tells the screen the form already has herbs, so confirming a pick
        // first asks before overwriting.
        Activity screen = launch(new Intent(app, HistoryFangActivity.class).putExtra("isKaiFangHaveData", true));
        RecyclerView list = screen.findViewById(R.id.history_rec);
        waitFor(() -> list.getAdapter() != null);
        idle(500);
        // The past prescription is found by its time label and shows its dosage form 颗粒.
        View past = row(list, "2025-12-02 09:30:00");
        assertEquals("颗粒", text(past, R.id.yaofang_type_tv));
        past.performClick();
        screen.findViewById(R.id.tv_qbj).performClick();
        idle(100);
        // The confirm click only shows the overwrite dialog, so the screen is still open until the
        // dialog's right button is pressed.
        assertFalse(screen.isFinishing());

        lastDialog(screen).getView().findViewById(R.id.btn_right).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        ConditioningIsCheckedBean herb = herbs(result, "conditioningDrug").get(0);
        assertEquals("黄芩", herb.getDrugName());
        assertEquals(9, herb.getWeight());
        // The herb comes back with its name, weight 9 and drug id "402".
        assertEquals("402", herb.getDrugId());
        // 9 g at 0.28 a gram
        assertEquals(2.52, result.getDoubleExtra("price", 0), 0.001);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void historyPrescriptionIsSavedAsCommonOne() throws Exception {
        // Without the extra, the history screen is opened with no filled form.
        Activity screen = launch(HistoryFangActivity.class);
        RecyclerView list = screen.findViewById(R.id.history_rec);
        waitFor(() -> list.getAdapter() != null);
        // Each past row has its own save-as-common button, which opens a dialog asking for a name.
        row(list, "2025-12-02 09:30:00").findViewById(R.id.save_changyong).performClick();
        idle(100);
        View dialog = lastDialog(screen).getView();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("黄芩单方");
        dialog.findViewById(R.id.btn_right).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (server.store()) {
            Map<String, Object> saved = server.store().find("conditionings", "name", "黄芩单方");
            // The saved row has type "1", doctor 1 and the herb list of the past prescription;
            // type is read through String.valueOf because the store may keep it as a number.
            assertEquals("1", String.valueOf(saved.get("type")));
            assertEquals("1", saved.get("doctorId"));
            assertEquals("黄芩", ((List<Map<String, Object>>) saved.get("drug")).get(0).get("name"));
        }
    }

    @Test
    public void commonPrescriptionPickedReturnsItsHerbsInOrder() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for result with request code 333 from a bare host, and the picker's result
        // intent is then read from the picker itself.
        ThreeYaoFangActivity.startActivityForResult(host, 333);
        Activity screen = openedFrom(host);
        RecyclerView list = screen.findViewById(R.id.cyf_rec);
        waitFor(() -> list.getAdapter() != null);
        // The label is the prescription name followed by its herb count in brackets, here two
        // herbs.
        row(list, "湿疹常用方(共2味药)").findViewById(R.id.cb_cyf_checked).performClick();
        screen.findViewById(R.id.tv_qbj).performClick();

        List<ConditioningIsCheckedBean> herbs = herbs(shadowOf(screen).getResultIntent(), "ConditioningIsCheckedBean");
        // Both herbs come back in the prescription's order: the first is 金银花 at weight 10 with
        // masterId "401", and the second has optionNum "2".
        assertEquals(2, herbs.size());
        assertEquals("金银花", herbs.get(0).getDrugName());
        assertEquals(10, herbs.get(0).getWeight());
        assertEquals("401", herbs.get(0).getMasterId());
        assertEquals("2", herbs.get(1).getOptionNum());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void commonPrescriptionSearchWithoutMatchSaysSoAndOffersNothing() throws Exception {
        Activity screen = launch(ThreeYaoFangActivity.class);
        waitFor(() -> screen.<RecyclerView>findViewById(R.id.cyf_rec).getAdapter() != null);
        ((EditText) screen.findViewById(R.id.edit_cyf_name)).setText("银屑病");
        // This server holds no common prescription for the name searched, so the empty-search view
        // turning visible marks the answer as shown.
        screen.findViewById(R.id.cyf_tv_search).performClick();
        waitFor(() -> screen.findViewById(R.id.sousuo_default_view).getVisibility() == View.VISIBLE);

        assertEquals(0, screen.<RecyclerView>findViewById(R.id.cyf_rec).getAdapter().getItemCount());
        // With nothing to pick, the list is empty and the confirm button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_qbj).getVisibility());
    }

    @Test
    public void commonPrescriptionSearchedAfterAnotherOffersItsOwnMatch() throws Exception {
        // A second common prescription for doctor 1, with one herb, is added so that a later
        // search has its own single match.
        Map<String, Object> herb = new LinkedHashMap<>();
        herb.put("drugId", "402");
        herb.put("name", "黄芩");
        herb.put("weight", 9L);
        Map<String, Object> psoriasis = new LinkedHashMap<>();
        psoriasis.put("doctorId", "1");
        psoriasis.put("type", 1L);
        psoriasis.put("name", "银屑病常用方");
        psoriasis.put("agentType", 1L);
        psoriasis.put("drugMultiple", 1L);
        psoriasis.put("drug", Arrays.asList(herb));
        synchronized (server.store()) {
            server.store().insert("conditionings", psoriasis, "id");
        }
        Activity screen = launch(ThreeYaoFangActivity.class);
        RecyclerView list = screen.findViewById(R.id.cyf_rec);
        waitFor(() -> list.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.edit_cyf_name)).setText("湿疹");
        screen.findViewById(R.id.cyf_tv_search).performClick();
        awaitAnswers();
        assertNotNull(row(list, "湿疹常用方(共2味药)"));
        // the next search also finds one prescription, another one
        ((EditText) screen.findViewById(R.id.edit_cyf_name)).setText("银屑病");
        // After the second search the list shows the new match labelled with its one herb, and
        // picking it returns that herb alone.
        screen.findViewById(R.id.cyf_tv_search).performClick();
        awaitAnswers();
        row(list, "银屑病常用方(共1味药)").findViewById(R.id.cb_cyf_checked).performClick();
        screen.findViewById(R.id.tv_qbj).performClick();

        List<ConditioningIsCheckedBean> herbs = herbs(shadowOf(screen).getResultIntent(), "ConditioningIsCheckedBean");
        assertEquals(1, herbs.size());
        assertEquals("黄芩", herbs.get(0).getDrugName());
    }

    @Test
    public void classicPrescriptionUsedFromItsDetailReturnsItsHerbs() throws Exception {
        Activity screen = launch(ThreeYaoFangActivity.class);
        ((RadioButton) screen.findViewById(R.id.rb_jdf)).setChecked(true);
        // Checking the classic tab switches the screen to the classic list.
        RecyclerView list = screen.findViewById(R.id.jdf_rec);
        waitFor(() -> list.getAdapter() != null);
        // A classic row opens its detail screen rather than being picked in place.
        row(list, "消风散").performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(jingdianchufangActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = launch(opened);
        detail.findViewById(R.id.use_tv).performClick();
        // The detail's use result is handed back to the picker, and the picker then finishes with
        // that prescription's herbs.
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(detail).getResultIntent());

        List<ConditioningIsCheckedBean> herbs = herbs(shadowOf(screen).getResultIntent(), "ConditioningIsCheckedBean");
        assertEquals("金银花", herbs.get(0).getDrugName());
        // The classic prescription's 金银花 has weight 6, unlike the 10 of the common one.
        assertEquals(6, herbs.get(0).getWeight());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void historyTabPickReturnsHerbsWithTheirDosageForm() throws Exception {
        Activity screen = launch(ThreeYaoFangActivity.class);
        ((RadioButton) screen.findViewById(R.id.rb_lsf)).setChecked(true);
        // Checking the history tab shows the history panel and hides the common panel.
        RecyclerView list = screen.findViewById(R.id.history_rec);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_rlat).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cyf_rlay).getVisibility());
        row(list, "2025-12-02 09:30:00").performClick();
        screen.findViewById(R.id.tv_qbj).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        // The picker adds the dosage form as agentType, and the past prescription shown as 颗粒 in
        // the first test returns 1.
        assertEquals(1, result.getIntExtra("agentType", 0));
        assertEquals("黄芩", herbs(result, "ConditioningIsCheckedBean").get(0).getDrugName());
    }

    @Test
    public void questionnaireTemplateIsSentUnderPatientsLatestOrder() throws Exception {
        // The extras name template 3001 with its title and types, and patient 101, whose latest
        // order number the result later carries.
        Intent intent = new Intent(app, IM_MuBan_Details_Activity.class).putExtra("testId", "3001")
                .putExtra("title", "问诊单").putExtra("types", "1").putExtra("type", "1")
                .putExtra("patientId", "101").putExtra("ServerId", "1");
        Activity screen = launch(intent);
        RecyclerView questions = screen.findViewById(R.id.image_recyclerView);
        waitFor(() -> questions.getAdapter().getItemCount() > 1);
        // two questions, then the face photo row numbered after them
        assertEquals(3, questions.getAdapter().getItemCount());
        layout(questions);
        assertNotNull(find(questions, "Q03"));

        screen.findViewById(R.id.send_hospital).performClick();
        // The finish is awaited before the result intent is read, which then holds RESULT_OK, the
        // patient's latest order number and the template id.
        waitFor(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("S202512100001", result.getStringExtra("orderNo"));
        assertEquals("3001", result.getStringExtra("testId"));
    }

    @Test
    public void previewShowsPrescriptionAndFeesAndConfirmsSending() throws Exception {
        // The first scheme is granules (agentType "1"): 7 doses, 2 times a day, each dose split in
        // 2, taken by mouth after meals, at 12.5 a dose with one herb of 10.
        KaiFangConditionsListBean granules = new KaiFangConditionsListBean();
        granules.setAgentType("1");
        granules.setDose("7");
        granules.setUseCount("2");
        granules.setCustomUseAmount("2");
        granules.setOutOrIn("口服");
        granules.setDrugTime("饭后");
        granules.setPrice(12.5);
        KaiFangConditionsListBean.DrugBean herb = new KaiFangConditionsListBean.DrugBean();
        herb.setDrugName("金银花");
        herb.setShowDrugNum(10);
        granules.setDrugs(Arrays.asList(herb));
        // The second scheme is a paste (agentType "3") of 45 doses at 80, and it sets none of the
        // usage fields.
        KaiFangConditionsListBean paste = new KaiFangConditionsListBean();
        paste.setAgentType("3");
        paste.setDose("45");
        paste.setPrice(80);
        KaiFangDataBean form = new KaiFangDataBean();
        form.setTreatNo("T0001");
        // The diagnosis "湿疹|,血热" is shown as "湿疹,血热", so the bar is dropped on display.
        form.setDiagnostics("湿疹|,血热");
        form.setOrderPrice(120);
        form.setConditions(Arrays.asList(granules, paste));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for result with request code 610 from a bare host.
        KaiFangYuLanActivity.startActivityForResult(host, form, "王芳", "1", "34", 610);
        Activity screen = openedFrom(host);

        assertEquals("诊断：湿疹,血热", text(screen, R.id.dic_tv));
        assertEquals("性别：女", text(screen, R.id.patient_sex_tv));
        // The total is the form's order price 120 printed as a double, followed by the
        // free-shipping note.
        assertEquals("总计：￥120.0(包邮)", text(screen, R.id.tv_zongji));
        RecyclerView schemes = screen.findViewById(R.id.yly_scheme_rec);
        layout(schemes);
        // The usage line takes the granule fields in order: how it is taken, dose count 7, times a
        // day 2, parts per dose 2, then the timing.
        assertNotNull(find(schemes, "服药说明：口服,共7付,每日2次,每付分2次服用,饭后"));
        RecyclerView fees = screen.findViewById(R.id.scheme_heji_rec);
        layout(fees);
        // The granule fee line is its price times its doses, 12.5 × 7.
        assertNotNull(find(fees, "药费(12.5×7付)"));
        // 45 of the 30-a-batch paste costs two batches of 600
        assertNotNull(find(fees, "药费(80.0×45付),加工费(1200.0)"));

        // Sending returns RESULT_OK and closes the preview.
        screen.findViewById(R.id.send_patient_bt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sentPrescriptionChangeHoldsTheScreenUntilTheChangeIsBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the unpaid prescription of patient 104, with the patient's name, sex and age for
        // the header.
        PreViewToningSolutionsActivity.startActivity(host, "R202512060002", "李", "男", "40", "104");
        Activity screen = openedFrom(host);
        // The void button reads 作废药方 once the prescription has loaded as still voidable.
        waitFor(() -> "作废药方".equals(text(screen, R.id.pvts_zuofei_btn)));
        // The toolbar's right button starts the change, and while it is open the server marks the
        // order recordState "2".
        screen.findViewById(R.id.tv_right).performClick();
        Intent edit = nextStarted(screen, 3000);
        assertEquals(PrescribeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("4", edit.getStringExtra("type"));
        assertEquals("R202512060002", edit.getStringExtra("receipeOrderNo"));
        synchronized (server.store()) {
            assertEquals("2", server.store().find("recipeOrders", "orderNo", "R202512060002").get("recordState"));
        }
        // While the state has not come back, back is refused with a toast and the screen stays
        // open.
        screen.onBackPressed();
        assertEquals("调理方状态未改变请稍等", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Result code 1001 comes back with no data, after which the server's recordState returns
        // to "1".
        shadowOf(screen).receiveResult(edit, 1001, null);
        waitFor(() -> {
            synchronized (server.store()) {
                return "1".equals(server.store().find("recipeOrders", "orderNo", "R202512060002").get("recordState"));
            }
        });
        // back works again once the app has the server's answer
        waitFor(() -> {
            // Back is pressed again on each poll until one press finishes the screen.
            screen.onBackPressed();
            return screen.isFinishing();
        });
    }

    @Test
    public void voidReasonMustBeChosenAndOtherReasonTyped() throws Exception {
        Intent intent = new Intent(app, InvalidReasonActivity.class).putExtra("receipeOrderNo", "R202512020001");
        Activity screen = launch(intent);
        RecyclerView reasons = screen.findViewById(R.id.zuofei_recycview);
        waitFor(() -> reasons.getAdapter().getItemCount() > 0);
        // Confirming with no reason chosen only shows a toast.
        screen.findViewById(R.id.zuofei_ok).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());

        View other = row(reasons, "其他");
        // Checking 其他 makes its row show a text box, so the list is laid out again and the row
        // found anew to reach that box.
        other.findViewById(R.id.item_ir_check).performClick();
        layout(reasons);
        EditText typed = row(reasons, "其他").findViewById(R.id.item_ir_edit);
        assertEquals(View.VISIBLE, typed.getVisibility());
        idle(100);
        // 其他 with empty text still counts as no reason.
        screen.findViewById(R.id.zuofei_ok).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        typed.setText("重复开方");
        idle(100);
        // Once text is typed the void goes through, the screen finishes, and the server keeps the
        // typed text as cancleNote.
        screen.findViewById(R.id.zuofei_ok).performClick();
        waitFor(screen::isFinishing);
        synchronized (server.store()) {
            assertEquals("重复开方", server.store().find("imVoided", "orderNo", "R202512020001").get("cancleNote"));
        }
    }

    @Test
    public void reasonUnchosenAfterAFailedVoidIsAskedForAgain() throws Exception {
        Intent intent = new Intent(app, InvalidReasonActivity.class).putExtra("receipeOrderNo", "R202512020001");
        Activity screen = launch(intent);
        RecyclerView reasons = screen.findViewById(R.id.zuofei_recycview);
        waitFor(() -> reasons.getAdapter().getItemCount() > 0);
        // Reason 0 is checked before the server is cut off.
        reasons.getChildAt(0).findViewById(R.id.item_ir_check).performClick();
        // the void does not reach the server
        System.setProperty("backend.url", "http://127.0.0.1:1");
        // With backend.url naming port 1 the void fails; the real address is then restored and the
        // screen is still open.
        screen.findViewById(R.id.zuofei_ok).performClick();
        awaitAnswers();
        System.setProperty("backend.url", server.baseUrl());
        assertFalse(screen.isFinishing());

        layout(reasons);
        // Clicking the same box a second time unchecks it, so the next confirm finds no reason,
        // nothing is voided, and the toast asks for one again.
        reasons.getChildAt(0).findViewById(R.id.item_ir_check).performClick();
        screen.findViewById(R.id.zuofei_ok).performClick();
        awaitAnswers();
        synchronized (server.store()) {
            assertEquals(null, server.store().find("imVoided", "orderNo", "R202512020001"));
        }
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void voidingPrescriptionKeepsReasonAndReturnsToChat() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreViewToningSolutionsActivity.startActivity(host, "R202512060002", "李", "男", "40", "104");
        Activity preview = openedFrom(host);
        waitFor(() -> "作废药方".equals(text(preview, R.id.pvts_zuofei_btn)));
        // The void button opens the reason screen.
        preview.findViewById(R.id.pvts_zuofei_btn).performClick();
        Intent asked = shadowOf(preview).getNextStartedActivity();
        Activity screen = launch(asked);
        RecyclerView reasons = screen.findViewById(R.id.zuofei_recycview);
        waitFor(() -> reasons.getAdapter().getItemCount() > 0);
        // Clicking the whole row picks that reason here, unlike the check box used in the other
        // tests.
        row(reasons, "药方开错了").performClick();
        screen.findViewById(R.id.zuofei_ok).performClick();
        waitFor(screen::isFinishing);
        // A successful void finishes with result code 1002 and stores the chosen reason.
        assertEquals(1002, shadowOf(screen).getResultCode());
        synchronized (server.store()) {
            assertEquals("药方开错了", server.store().find("imVoided", "orderNo", "R202512060002").get("cancleNote"));
        }

        // Given 1002, the preview opens the chat with patient 104.
        shadowOf(preview).receiveResult(asked, 1002, null);
        Intent chat = shadowOf(preview).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("104", chat.getStringExtra("patientId"));
        // Opening the same prescription again shows 已作废 on a disabled button.
        PreViewToningSolutionsActivity.startActivity(host, "R202512060002", "李", "男", "40", "104");
        Activity again = openedFrom(host);
        waitFor(() -> "已作废".equals(text(again, R.id.pvts_zuofei_btn)));
        assertFalse(again.findViewById(R.id.pvts_zuofei_btn).isEnabled());
    }
}
