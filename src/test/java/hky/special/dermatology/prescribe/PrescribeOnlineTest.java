/*
 * Each test drives the prescription form for patient 101 under Robolectric. openForPatient builds
 * PrescribeActivity, then waits until the OnlineFragment has its drug catalogue. The test fills in
 * schemes, custom drugs and a diagnosis, then taps the send button. It checks what the server
 * store recorded under "recipeOrders", the toast, and the screens that open for the new order.
 * addScheme and the custom-drug pickers never run the screen they start: they capture its intent
 * and hand a RESULT_OK back to the activity. Tests count the orders before they act and compare
 * against that count, so orders already in the store don't matter.
 */
package hky.special.dermatology.prescribe;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.google.gson.Gson;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.ui.ChuFangDetailsActivity;
import hky.special.dermatology.im.ui.PreViewToningSolutionsActivity;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.fragment.OnlineFragment;
import hky.special.dermatology.prescribe.ui.EditPrescriptionPlusActivity;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor 1 writes an online prescription for patient 101 (王芳), opened as the patient's page opens
 * it, against the clinic server stand-in: a granule scheme of 金银花 and 黄芩, 7 doses, a diagnosis,
 * then "完成" sends it, the server holds the prescription and its card reaches the patient's chat.
 */
public class PrescribeOnlineTest extends AppTestBase {
    /**
     * Kept so that tests and addScheme can pause, stop, restart or destroy the activity around
     * delivered results and between forms.
     */
    private ActivityController<PrescribeActivity> controller;
    private PrescribeActivity activity;
    /**
     * openForPatient only looks the fragment up while this is null or has no catalogue, which is
     * why a test that wants a new form first sets it to null.
     */
    private OnlineFragment fragment;

    @Before
    public void openForPatient() {
        // Stores doctor id 1 under "id" in shared preferences before the activity is built, so the
        // value is in place when the screen starts.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescribeActivity.class);
        intent.putExtra("orderNo", "101");
        intent.putExtra("patientId", "101");
        intent.putExtra("memberId", "m101");
        intent.putExtra("name", "王芳");
        intent.putExtra("gender", "女");
        intent.putExtra("age", "34");
        intent.putExtra("type", "2");
        // setup() takes the activity through create, start and resume, so the fragment may exist
        // at once, but its catalogue can still be on its way.
        controller = Robolectric.buildActivity(PrescribeActivity.class, intent).setup();
        activity = controller.get();
        // Polls at most 50 times, idling 100 ms each time, which is about 5 seconds. The loop
        // leaves as soon as the fragment tagged "onlineFragment" is found and has mBasicDatas, and
        // it doesn't run at all if the field already holds such a fragment.
        for (int i = 0; i < 50 && (fragment == null || fragment.mBasicDatas == null); i++) {
            idle(100);
            fragment = (OnlineFragment) activity.getSupportFragmentManager().findFragmentByTag("onlineFragment");
        }
        // If 50 polls pass without a catalogue, setup fails here rather than in a later step.
        assertNotNull("the drug catalogue arrives", fragment.mBasicDatas);
    }

    /** Taps "添加方案"; the edit screen hands back the drugs with their weights as a new card (-1). */
    private void addScheme(String... nameAndWeight) {
        fragment.getView().findViewById(R.id.prescribe_online_add_scheme_card_btn).performClick();
        // Only the intent is taken; the edit screen is never created, and its answer is built
        // below.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPrescriptionPlusActivity.class.getName(), edit.getComponent().getClassName());
        // Pausing and stopping puts the activity in the state it has behind another screen;
        // restart and resume below bring it back after the result.
        controller.pause().stop();
        SchemeCardBean card = new SchemeCardBean();
        card.setType(1);
        List<DrugBean> drugs = new ArrayList<>();
        for (String nw : nameAndWeight) {
            // Each argument is "name weight", split on its space: "金银花 10" gives the name 金银花 and
            // the weight 10. The name is matched only against the type 1 catalogue list. A name
            // with no match adds nothing, and a name with several matches adds each one.
            for (DrugBean d : fragment.mBasicDatas.getDruglistWithType(1)) {
                if (d.getName().equals(nw.split(" ")[0])) {
                    // The chosen drug is a new type 1 DrugBean filled from the catalogue entry and
                    // then given the requested weight.
                    DrugBean chosen = new DrugBean(1);
                    chosen.setDatas(d);
                    chosen.setWeight(Integer.parseInt(nw.split(" ")[1]));
                    drugs.add(chosen);
                }
            }
        }
        card.setDrugList(drugs);
        // The result intent carries only position and dafenTimes; the card itself is placed on the
        // OnlinePrescriptionDatas singleton before the result is delivered.
        OnlinePrescriptionDatas.getInstance().schemeCardBean = card;
        Intent result = new Intent();
        result.putExtra("position", -1);
        result.putExtra("dafenTimes", 1);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, result);
        controller.restart().resume();
        // Gives the card list 200 ms to show the new card before the caller reads it.
        idle(200);
    }

    /**
     * Sets the text of one of the fragment's EditTexts by id, then idles 50 ms so that any work
     * the change posts can run.
     */
    private void type(int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
        idle(50);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void writesAndSendsThePrescription() throws Exception {
        signInToIm();
        // The patient's chat is opened before prescribing so that its message list is there to
        // receive the sent card.
        Activity chat = openChatWith("101");
        int before = server.store().list("recipeOrders").size();
        addScheme("金银花 10", "黄芩 9");
        RecyclerView cards = fragment.getView().findViewById(R.id.prescribe_online_scheme_card_lv);
        assertEquals(1, cards.getAdapter().getItemCount());
        ((EditText) cards.getChildAt(0).findViewById(R.id.view_prescribe_scheme_card_count_et)).setText("7");
        type(R.id.demo_et, "湿热蕴肤证");
        fragment.getView().findViewById(R.id.online_yulan_btn).performClick();
        // Waits at most 30 × 100 ms and stops as soon as the store has one more order than before.
        for (int i = 0; i < 30 && server.store().list("recipeOrders").size() == before; i++) idle(100);

        List<Map<String, Object>> orders = server.store().list("recipeOrders");
        assertEquals(before + 1, orders.size());
        // The newest order is taken as the last one in the list.
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("101", order.get("patientId"));
        assertEquals("湿热蕴肤证", order.get("otherDia"));
        Map<String, Object> scheme = ((List<Map<String, Object>>) order.get("conditioningRecord")).get(0);
        // Values in the stored map are compared with equals, so the seven doses must be the Long
        // 7L; an Integer 7 would not match.
        assertEquals(7L, scheme.get("dose"));
        assertEquals(2, ((List<?>) scheme.get("drugRecord")).size());
        idle(200);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        RecyclerView list = chat.findViewById(R.id.im_chat_list);
        // Waits until the first message in the chat's adapter carries the new order's number,
        // meaning the card has reached the top of the list.
        waitFor(() -> order.get("orderNo").equals(((ChatAdapter<MessageBean>) list.getAdapter()).getListData().get(0).getOrderNo()));
        assertEquals(12, ((ChatAdapter<MessageBean>) list.getAdapter()).getListData().get(0).getMsgType());
        // A RecyclerView has no child views until it is measured and laid out, so it is sized to
        // 1080×1920 before findViewHolderForAdapterPosition can return the first holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ChatAdapter.MessageViewHolder card = (ChatAdapter.MessageViewHolder) list.findViewHolderForAdapterPosition(0);
        // The clickable card layout sits in the first child of the holder's rightMessage
        // container.
        card.rightMessage.getChildAt(0).findViewById(R.id.view_custom_message_ll).performClick();
        Intent details = nextStarted(chat, 1000);
        assertEquals(ChuFangDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen must be opened for the same order number that the store holds.
        assertEquals(order.get("orderNo"), details.getStringExtra("orderNo"));
        // they show the online tab's diagnosis as it is and the price of a dose to the cent (10 × 0.35 + 9 × 0.28)
        Activity shown = launch(details);
        TextView diagnosis = shown.findViewById(R.id.other_dia_tv);
        waitFor(() -> diagnosis.length() > 0);
        assertEquals("诊断：湿热蕴肤证", diagnosis.getText().toString());
        RecyclerView fees = shown.findViewById(R.id.scheme_heji_rec);
        layout(fees);
        // The per-dose sum is 3.50 + 2.52 = 6.02, and ×7 comes from the dose count typed into the
        // card.
        assertNotNull(find(fees, "药费(6.02×7)"));
    }

    @Test
    public void customDrugIsPricedAndComesBackFromHistory() throws Exception {
        fragment.getView().findViewById(R.id.tv_to_choose_dingzhi_yao).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The pick screen's answer is parsed from JSON: one drug 祛痘凝胶 with checkid hp1, checknum 2
        // and a single specification priced 49.0.
        List<CustomDrug> chosen = new ArrayList<>(Arrays.asList(new Gson().fromJson("[{\"id\":\"c1\",\"name\":\"祛痘凝胶\",\"checkid\":\"hp1\","
                + "\"checknum\":2,\"dose\":1,\"useCount\":1,\"specificationList\":[{\"healthProId\":\"hp1\",\"price\":49.0}]}]", CustomDrug[].class)));
        // The list goes into the result intent as a Serializable under "customDrugList".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("customDrugList", (java.io.Serializable) chosen));
        type(R.id.demo_et, "痤疮||肺经风热");
        fragment.getView().findViewById(R.id.online_yulan_btn).performClick();
        waitFor(activity::isFinishing);
        Map<String, Object> order = server.store().list("recipeOrders").get(server.store().list("recipeOrders").size() - 1);
        // The order's price is a string with two decimals, and 98.00 matches 2 × 49.0 for the
        // custom drug.
        assertEquals("98.00", order.get("price"));

        // The order opens as the chat's card opens it, with its date.
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), ChuFangDetailsActivity.class).putExtra("orderNo", (String) order.get("orderNo")));
        // Only the prefix 日期：20 is checked, so any date in a year starting with 20 passes; the
        // wait ends once the label has been filled.
        waitFor(() -> ((TextView) details.findViewById(R.id.create_time_tv)).getText().toString().startsWith("日期：20"));
        // The online tab's preview (type 6) shows the diagnosis and the order's price as its total.
        Activity preview = launch(new Intent(RuntimeEnvironment.getApplication(), PreViewToningSolutionsActivity.class)
                .putExtra("orderNo", (String) order.get("orderNo")).putExtra("name", "王芳").putExtra("type", "6").putExtra("patientId", "101"));
        // The preview's total must equal the price stored with the order, with a ¥ sign and a
        // space in front.
        waitFor(() -> ((TextView) preview.findViewById(R.id.tv_zj)).getText().toString().equals("¥ 98.00"));
        // The diagnosis appears as a single entry, with "||" kept exactly as it was typed.
        assertNotNull(find(preview.findViewById(R.id.pvts_flowlayout1), "痤疮||肺经风热"));

        // A new prescription takes it from the patient's history, custom drug and all.
        openForPatient();
        fragment.getView().findViewById(R.id.tv_cong_wan_cheng_fang_an_create).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        Activity list = launch(history);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // A measure spec of 0 is UNSPECIFIED, and the 4000-pixel-high layout gives both rows room
        // to become child views.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        rows.getChildAt(0).performClick();
        idle(100);
        // The import asks before it overwrites what is entered.
        ((DialogFragment) ((AppCompatActivity) list).getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.btn_right).performClick();
        waitFor(list::isFinishing);
        // The history screen was launched on its own, so its result intent is handed to the
        // prescribing activity by hand.
        shadowOf(activity).receiveResult(history, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("hp1", fragment.customDrugList.get(0).getCheckid());
        // The imported drug keeps checkid hp1 and checknum 2 from the order sent earlier in this
        // test.
        assertEquals(2, fragment.customDrugList.get(0).getChecknum());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClearedCustomDrugAdviceIsNotSent() {
        // a new form, without the schemes other tests left
        controller.pause().stop().destroy();
        // With the field cleared, openForPatient fetches the new activity's fragment instead of
        // keeping the old one.
        fragment = null;
        openForPatient();
        fragment.getView().findViewById(R.id.tv_to_choose_dingzhi_yao).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // This time checknum is 1; the advice field is the thing under test.
        List<CustomDrug> chosen = new ArrayList<>(Arrays.asList(new Gson().fromJson("[{\"id\":\"c1\",\"name\":\"祛痘凝胶\",\"checkid\":\"hp1\","
                + "\"checknum\":1,\"dose\":1,\"useCount\":1,\"specificationList\":[{\"healthProId\":\"hp1\",\"price\":49.0}]}]", CustomDrug[].class)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("customDrugList", (java.io.Serializable) chosen));
        RecyclerView rows = fragment.getView().findViewById(R.id.rlv_dingzhi_yao_list);
        layout(rows);
        // Each row of the custom-drug list has its own advice field, and the first row's is used.
        EditText advice = rows.getChildAt(0).findViewById(R.id.view_prescribe_yizhu_et);
        // the doctor writes an advice for the custom drug, then deletes it
        advice.setText("饭后");
        // Clearing after typing checks that the order carries the cleared text, not 饭后.
        advice.setText("");
        type(R.id.demo_et, "痤疮");
        fragment.getView().findViewById(R.id.online_yulan_btn).performClick();
        waitFor(activity::isFinishing);
        Map<String, Object> order = server.store().list("recipeOrders").get(server.store().list("recipeOrders").size() - 1);
        // The field name "waring" is used as it stands in the stored order, and it must hold the
        // empty string.
        assertEquals("", ((List<Map<String, Object>>) order.get("customDrug")).get(0).get("waring"));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutDiagnosisOrWithAWithdrawnDrugNothingIsSent() {
        int before = server.store().list("recipeOrders").size();
        // A scheme is added but no diagnosis is typed, so the send below has to be refused
        // locally.
        addScheme("金银花 10");
        fragment.getView().findViewById(R.id.online_yulan_btn).performClick();
        // Gives 500 ms for any request to have gone out before the store is checked.
        idle(500);
        assertEquals("请填写诊断信息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("recipeOrders").size());

        // a custom drug the clinic no longer offers is refused, and no order is left behind
        fragment.getView().findViewById(R.id.tv_to_choose_dingzhi_yao).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // hp9 is an id the server rejects, as the toast below shows.
        List<CustomDrug> chosen = new ArrayList<>(Arrays.asList(new Gson().fromJson("[{\"id\":\"c9\",\"name\":\"旧凝胶\",\"checkid\":\"hp9\","
                + "\"checknum\":1,\"dose\":1,\"useCount\":1,\"specificationList\":[{\"healthProId\":\"hp9\",\"price\":9.0}]}]", CustomDrug[].class)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("customDrugList", (java.io.Serializable) chosen));
        RecyclerView cards = fragment.getView().findViewById(R.id.prescribe_online_scheme_card_lv);
        ((EditText) cards.getChildAt(0).findViewById(R.id.view_prescribe_scheme_card_count_et)).setText("7");
        type(R.id.demo_et, "湿疹");
        fragment.getView().findViewById(R.id.online_yulan_btn).performClick();
        awaitAnswers();
        // The server's refusal names the unknown id, hp9, in the toast.
        assertEquals("药品不存在: hp9", ShadowToast.getTextOfLatestToast());
        // The order count is unchanged, so a refused send leaves no order behind.
        assertEquals(before, server.store().list("recipeOrders").size());
        // the doctor leaves the form, and its scheme with it
        controller.pause().stop().destroy();
    }

    @Test
    public void addingASchemeOpensTheEditorWhereASearchedDrugIsPicked() {
        // a phone's screen is touched, so nothing takes focus unless the layout asks for it
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        fragment.getView().findViewById(R.id.prescribe_online_add_scheme_card_btn).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Unlike addScheme, this test builds the editor from the started intent, so the editor's
        // own code runs.
        EditPrescriptionPlusActivity editor = Robolectric.buildActivity(EditPrescriptionPlusActivity.class, edit).setup().get();
        idle(200);
        // The drug-type check box starts out checked when a scheme is added.
        assertTrue(((CheckBox) editor.findViewById(R.id.cb_drug_type)).isChecked());

        // the new scheme's first drug is found by its pinyin, typed into the tapped input row, and picked
        View forms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) find(forms, "颗粒").getParent()).performClick();
        idle(200);
        // Finishing is disabled until a drug is picked.
        assertFalse(editor.findViewById(R.id.tv_finish).isEnabled());
        RecyclerView scheme = editor.findViewById(R.id.rcv_checked_drug_list);
        EditText name = scheme.getChildAt(0).findViewById(R.id.et_drug_name);
        // The input row is focused first, so the typed text searches for that row.
        name.requestFocus();
        // "jyh" are the initials of jin yin hua, the pinyin of 金银花.
        name.setText("jyh");
        idle(200);
        RecyclerView found = editor.findViewById(R.id.rcv_all_drug_info_list);
        assertEquals(View.VISIBLE, found.getVisibility());
        // The first search result is picked, and it fills the input row with 金银花.
        found.getChildAt(0).performClick();
        idle(200);
        assertEquals("金银花", ((TextView) scheme.getChildAt(0).findViewById(R.id.tv_drug_name)).getText().toString());
        assertTrue(editor.findViewById(R.id.tv_finish).isEnabled());
    }

    @Test
    public void theEditorsDrugGridStopsAtItsLastRow() {
        addScheme("金银花 10", "黄芩 9");
        RecyclerView cards = fragment.getView().findViewById(R.id.prescribe_online_scheme_card_lv);
        // The edit button on the first card opens the editor for that card instead of a new one.
        cards.getChildAt(0).findViewById(R.id.view_prescribe_scheme_card_edit_btn).performClick();
        EditPrescriptionPlusActivity editor = Robolectric.buildActivity(EditPrescriptionPlusActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle(200);
        RecyclerView scheme = editor.findViewById(R.id.rcv_checked_drug_list);
        // two drugs and the input row fill two of the grid's three rows; the doctor drags it up anyway
        scheme.scrollBy(0, 300);
        RecyclerView.LayoutManager grid = scheme.getLayoutManager();
        // A first item that still has a top of 0 means the drag moved nothing.
        assertEquals(0, grid.findViewByPosition(0).getTop());
        // Position 2 is the input row that follows the two drugs, and its bottom stays inside the
        // list.
        assertTrue(grid.findViewByPosition(2).getBottom() <= scheme.getHeight());
        controller.pause().stop().destroy();
    }
}
