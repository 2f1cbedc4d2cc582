/*
 * Drives the prescription-related screens by building the intents their callers would send and
 * seeding records in the server's store. It then reads views, result codes and started intents.
 * openVoid opens the void screen and waits for its reason list to load. tapUntil retries a button
 * that may do nothing while a record loads. pharmacistMsg inserts a pharmacist message for the
 * list and detail screens to read. Inserts from the test hold the store's lock so they do not
 * interleave with requests the screens are making.
 */
package hky.special.dermatology.hospital;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.ChuFangDetailBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.hospital.ui.PtysActivity;
import hky.special.dermatology.hospital.ui.PtysChaKanYaoFangInfoActivity;
import hky.special.dermatology.hospital.ui.PtysWaitKaiFangActivity;
import hky.special.dermatology.hospital.ui.ZuofeiActivity;
import hky.special.dermatology.hospital.ui.jingdianchufangActivity;
import hky.special.dermatology.hospital.ui.lishifangyulanyeActivity;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.ui.CustomDrugListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prescription screens around the platform pharmacist, voiding, classic and past prescriptions
 * and the custom drug page, run against the clinic server stand-in.
 */
public class HospitalPrescriptionScreensTest extends HospitalTestSupport {

    /**
     * Builds beans from JSON as the screens would receive them, and turns stored maps into beans.
     */
    private static final Gson GSON = new Gson();

    /** The void screen as the prescription detail opens it. */
    private static ZuofeiActivity openVoid(String orderNo) throws Exception {
        // The void screen takes both the bean and the order number as extras, so the number is set
        // on both.
        ChuFangDetailBean bean = new ChuFangDetailBean();
        bean.setOrderNO(orderNo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZuofeiActivity.class)
                .putExtra("chufangBean", bean).putExtra("orderNo", orderNo);
        ZuofeiActivity screen = (ZuofeiActivity) launch(intent);
        RecyclerView reasons = screen.findViewById(R.id.rv_zuofeiyuanyin);
        // Waits for one more item than the stored reasons, because the list holds an extra entry
        // besides those from imDeleteReasons.
        waitFor(() -> reasons.getAdapter().getItemCount() == server.store().list("imDeleteReasons").size() + 1);
        layout(reasons);
        return screen;
    }

    /** Taps as a doctor does until the screen has done its part (the record may still be loading). */
    private static void tapUntil(View button, BooleanSupplier done) {
        // Up to five taps, each followed by up to ten idles of 100, stopping as soon as done is
        // true. If it never becomes true, the assertion fails with "not done".
        for (int tap = 0; tap < 5 && !done.getAsBoolean(); tap++) {
            button.performClick();
            for (int i = 0; i < 10 && !done.getAsBoolean(); i++) idle(100);
        }
        assertTrue("not done", done.getAsBoolean());
    }

    private static Map<String, Object> pharmacistMsg(String way) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("doctorId", "1");
        msg.put("way", way);
        msg.put("patientId", "101");
        // Two image URLs, which the detail screen reports as a count of two.
        msg.put("imgUrls", "${server}/files/rx1.png,${server}/files/rx2.png");
        msg.put("remarks", "背部红疹两周");
        // A createTime of now is what makes the rows and detail screens show the just-now time
        // text.
        msg.put("createTime", System.currentTimeMillis());
        // isLook 0 marks the message unseen, so the list shows its red dot until the message is
        // opened.
        msg.put("isLook", 0L);
        synchronized (server.store()) {
            // Returns the inserted map, which then carries the id the store assigned.
            return server.store().insert("pharmacistMsgs", msg, "id");
        }
    }

    @Test
    public void voidingSendsTheChosenReason() throws Exception {
        ZuofeiActivity screen = openVoid("R202512020001");
        // Taps the reason row with this text. The idle lets the selection register before
        // confirming.
        find(screen.findViewById(R.id.rv_zuofeiyuanyin), "药方开错了").performClick();
        idle(100);
        // The confirm button is retried until the screen finishes, since it may ignore a tap while
        // the order is still loading.
        tapUntil(screen.findViewById(R.id.tv_querenzuofei), screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("药方开错了", stored("imVoided", "orderNo", "R202512020001").get("cancleNote"));
        // Voiding stores the reason in imVoided and sets the order's recordState to the string 2.
        assertEquals("2", stored("recipeOrders", "orderNo", "R202512020001").get("recordState"));
    }

    @Test
    public void voidingWithoutReasonIsRefused() throws Exception {
        ZuofeiActivity screen = openVoid("R202512060002");
        // With no reason chosen, the tap is retried until the refusal toast appears.
        tapUntil(screen.findViewById(R.id.tv_querenzuofei), () -> "请选择作废理由".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(!screen.isFinishing());
        assertNull(stored("imVoided", "orderNo", "R202512060002"));
        // recordState stays unset, showing the order was not touched.
        assertNull(stored("recipeOrders", "orderNo", "R202512060002").get("recordState"));
    }

    @Test
    public void pharmacistListOpensPhotoPrescriptionAndMarksItSeen() throws Exception {
        Map<String, Object> msg = pharmacistMsg("photo");
        // The pharmacist's push opens the list.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PtysActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PtysActivity screen = (PtysActivity) launch(push);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已拍照开方", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_red_point).getVisibility());
        assertEquals("刚刚", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        row.performClick();
        // Tapping a photo message starts the waiting screen with the message as a serialized bean
        // whose photo id is the message id.
        Intent next = nextStarted(screen, 100);
        assertEquals(PtysWaitKaiFangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(msg.get("id")), ((PtysItemBean) next.getSerializableExtra("ptysItemBean")).getPhotoId());
        assertEquals("上传时间:刚刚", ((TextView) launch(next).findViewById(R.id.tv_time)).getText().toString());
        // Opening the detail sets the stored isLook to 1. After that, the list's red dot must
        // disappear once its rows are laid out again.
        waitFor(() -> Long.valueOf(1).equals(stored("pharmacistMsgs", "id", msg.get("id")).get("isLook")));
        waitFor(() -> {
            // Layout runs inside the wait so each check sees the row rebound from new data.
            layout(list);
            return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_red_point).getVisibility() == View.GONE;
        });
    }

    @Test
    public void pharmacistMadePrescriptionOpensForSending() throws Exception {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", "R202512150009");
        order.put("doctorId", "1");
        order.put("patientId", "101");
        order.put("agentType", 1);
        order.put("state", 0);
        // Stored as 36.00, the price is shown in the row as 36元.
        order.put("price", "36.00");
        order.put("createTime", "1765756800000");
        order.put("otherDia", "风热犯表证");
        // Gson parses the drug array into plain maps, the shape the store holds for JSON records.
        order.put("drug", GSON.fromJson("[{\"id\":\"401\",\"name\":\"金银花\",\"count\":6,\"unit\":\"g\"}]", List.class));
        synchronized (server.store()) {
            server.store().insert("recipeOrders", order, null);
        }
        // A phone message tied to this order number, so the row shows the order's diagnosis and
        // price.
        pharmacistMsg("phone").put("orderNo", "R202512150009");
        PtysActivity screen = launch(PtysActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("风热犯表证", ((TextView) row.findViewById(R.id.tv_bianzheng)).getText().toString());
        assertEquals("36元", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        row.performClick();
        // A longer wait, since the tap may fetch the order before the prescribe screen is started.
        Intent prescribe = nextStarted(screen, 3000);
        assertEquals("R202512150009", prescribe.getStringExtra("receipeOrderNo"));
        // Patient 101 is handed on as memberId m101.
        assertEquals("m101", prescribe.getStringExtra("memberId"));
        assertTrue(prescribe.getStringExtra("solutionsBean").contains("金银花"));
    }

    @Test
    public void patientPhotoRequestShowsItsPicturesAndNote() throws Exception {
        Map<String, Object> msg = pharmacistMsg("photo");
        // As the prescription page opens it for an order of type 18 (the patient's own photos).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PtysChaKanYaoFangInfoActivity.class)
                .putExtra("photoId", String.valueOf(msg.get("id"))).putExtra("type", 4);
        Activity screen = launch(intent);
        TextView note = screen.findViewById(R.id.tv_beizhu);
        waitFor(() -> note.length() > 0);

        assertEquals("背部红疹两周", note.getText().toString());
        assertEquals("患者申请拍方抓药", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("2张", ((TextView) screen.findViewById(R.id.tv_image_count)).getText().toString());
        assertEquals("上传时间：刚刚", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        // The group view is visible for a photo request opened with type 4.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group).getVisibility());
    }

    @Test
    public void classicPrescriptionIsShownAndHandedBack() throws Exception {
        // A copy, so renaming a key does not change the stored record.
        Map<String, Object> classic = new LinkedHashMap<>(stored("classicPrescriptions", "name", "消风散"));
        // The stored drug field is moved to the drugName key so Gson fills the bean's field of
        // that name.
        classic.put("drugName", classic.remove("drug"));
        // The round trip through JSON turns the plain map into the bean the screen expects as its
        // extra.
        YaoFangTypeDataBean bean = GSON.fromJson(GSON.toJson(classic), YaoFangTypeDataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), jingdianchufangActivity.class).putExtra("jdfData", bean);
        Activity screen = launch(intent);
        assertEquals("消风散", ((TextView) screen.findViewById(R.id.fangan_name)).getText().toString());
        assertEquals("《外科正宗》陈实功", ((TextView) screen.findViewById(R.id.cc_and_zz_tv)).getText().toString());
        assertEquals(classic.get("drugName"), ((TextView) screen.findViewById(R.id.attending_tv)).getText().toString());

        screen.findViewById(R.id.use_tv).performClick();
        // Using the prescription finishes the screen straight after the click, so it is checked
        // without waiting.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("消风散", ((YaoFangTypeDataBean) shadowOf(screen).getResultIntent().getSerializableExtra("jdfData")).getName());
    }

    @Test
    public void pastPrescriptionPreviewShowsItsDose() throws Exception {
        Map<String, Object> past = stored("conditionings", "id", "3103");
        // The extras as the history list builds them from its row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), lishifangyulanyeActivity.class)
                .putExtra("time", String.valueOf(past.get("time"))).putExtra("times", 7)
                .putExtra("name", String.valueOf(past.get("name"))).putExtra("text", "黄芩63.0克丶")
                .putExtra("getAgentTypeName", "颗粒");
        Activity screen = launch(intent);

        // The heading joins the patient name with the date part of the stored time. The full time
        // is shown in its own view.
        assertEquals("王芳 2025-12-02", ((TextView) screen.findViewById(R.id.huan_zhe_xm)).getText().toString());
        // The times extra of 7 appears in the dose line.
        assertEquals("以下为7倍剂量", ((TextView) screen.findViewById(R.id.tv_times)).getText().toString());
        assertEquals("2025-12-02 09:30:00", ((TextView) screen.findViewById(R.id.ttttttt)).getText().toString());
        assertEquals("颗粒", ((TextView) screen.findViewById(R.id.tv_drug_type)).getText().toString());
    }

    @Test
    public void customDrugPageGetsSelectionAndReturnsChecked() throws Exception {
        // Copied into an ArrayList, which is Serializable, so it can go into the intent as a list
        // extra.
        List<CustomDrug> chosen = new ArrayList<>(Arrays.asList(GSON.fromJson("[{\"id\":\"c1\",\"name\":\"祛痘凝胶\"}]", CustomDrug[].class)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDrugListActivity.class).putExtra("customDrugList", (java.io.Serializable) chosen);
        CustomDrugListActivity screen = (CustomDrugListActivity) launch(intent);
        WebView page = screen.findViewById(R.id.webview);
        // The page is loaded with doctor 1's id as the doctorid query parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/CustomDrugList.html?doctorid=1"));

        // The page finishes loading and is handed the doctor's current selection.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The selection is passed as a quoted string argument, so the chosen drug's name appears
        // in the script text.
        assertTrue(script, script.startsWith("syGetAppCustomDrugs('") && script.contains("祛痘凝胶"));

        // The page's script reports what the doctor checked there.
        screen.onCheckedCustomDrugs("[{\"id\":\"c1\",\"name\":\"祛痘凝胶\"},{\"id\":\"c2\",\"name\":\"止痒乳膏\"}]");
        assertTrue(screen.isFinishing());
        List<?> back = (List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("customDrugList");
        assertEquals("止痒乳膏", ((CustomDrug) back.get(1)).getName());
    }
}
