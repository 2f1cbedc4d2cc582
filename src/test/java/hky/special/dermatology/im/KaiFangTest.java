/*
 * Drives the doctor's prescription form end to end on Robolectric, with the test server's store as
 * the record of what was sent. Each test opens the form from patient 101's chat through
 * openFromChat. addGranuleScheme hands a DrugCompileActivity result back to the form, and the
 * tests pass each screen's result back by hand in the same way. Saved drafts are planted in shared
 * preferences by granules and saveDraft before the form opens, so the form restores them at start.
 * The chat activity is kept in a field so the sent prescription card can still be checked after
 * the form finishes.
 */
package hky.special.dermatology.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.hospital.ui.ChufangDetailActivity;
import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.bean.KaiFangConditionsListBean;
import hky.special.dermatology.im.bean.KaiFangDataBean;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.ui.ChuFangDetailsActivity;
import hky.special.dermatology.im.ui.DrugApplyForActivity;
import hky.special.dermatology.im.ui.DrugCompileActivity;
import hky.special.dermatology.im.ui.HistoryFangActivity;
import hky.special.dermatology.im.ui.KaiFangActivity;
import hky.special.dermatology.im.ui.KaiFangYuLanActivity;
import hky.special.dermatology.im.ui.ThreeYaoFangActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor 1 prescribes for patient 101 (王芳) from the chat: 更多 → 开方 opens the form, a granule
 * prescription is written in the drug editor with its keypad, previewed and sent, and the
 * clinic server stores it and sends its card to the chat.
 */
public class KaiFangTest extends AppTestBase {

    /**
     * Set by openFromChat and read after the form has finished, to find the prescription card in
     * the chat list and to start detail screens from it.
     */
    private Activity chat;

    @Before
    public void signIn() {
        // The doctor id must be stored before signInToIm runs; ClearChatSettingTest blanks this
        // same key to model a doctor who is not signed in.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        signInToIm();
    }

    /** The row of a laid-out list that shows this text. */
    private static View row(RecyclerView list, String shown) {
        // Lays the list out first, because only bound children can be searched. A row scrolled out
        // of view is not found and raises the AssertionError, so callers scroll before calling.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), shown) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + shown);
    }

    private Activity openFromChat() throws Exception {
        // Chat and form are both opened through the real buttons, so the test checks that 开方
        // starts KaiFangActivity rather than launching it directly.
        chat = openChatWith("101");
        chat.findViewById(R.id.im_chat_more_btn).performClick();
        chat.findViewById(R.id.im_chat_kaifang_btn).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(KaiFangActivity.class.getName(), opened.getComponent().getClassName());
        Activity form = launch(opened);
        // The form is ready once the patient's name has come back from the server into name_tv;
        // the tests need that before they touch the form.
        waitFor(() -> ((TextView) form.findViewById(R.id.name_tv)).getText().toString().contains("王芳"));
        return form;
    }

    /**
     * Adds a granule scheme of 金银花 through the drug editor, its grams typed by the editor's own
     * keys, and answers the editor's grams as shown before saving.
     */
    private String addGranuleScheme(Activity form, int... keys) throws Exception {
        // The click is repeated inside waitFor until a dialog shows, so a click made before the
        // form can respond is simply tried again.
        waitFor(() -> {
            form.findViewById(R.id.new_yaofang_lay).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        // Picks the drug type from the dialog's list by its shown text, which must make the form
        // start DrugCompileActivity.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.drug_type_rec), "颗粒").performClick();
        Intent compile = shadowOf(form).getNextStartedActivity();
        assertEquals(DrugCompileActivity.class.getName(), compile.getComponent().getClassName());
        Activity editor = launch(compile);
        RecyclerView found = editor.findViewById(R.id.select_yaocai_rec);
        waitFor(() -> found.getAdapter() != null);
        ((EditText) editor.findViewById(R.id.et_yaocai)).setText("jyh");
        layout(found);
        found.getChildAt(0).performClick();
        RecyclerView chosen = editor.findViewById(R.id.rec_drug_list);
        layout(chosen);
        // Each key id is clicked in order on the editor's keypad, so (one_tv, two_tv) builds "12"
        // in the chosen drug's grams field.
        for (int key : keys) editor.findViewById(key).performClick();
        // The grams are read before confirming, so the caller can check what the keypad produced
        // and what the server later stores.
        String grams = ((TextView) chosen.getChildAt(0).findViewById(R.id.et_drug_keshu)).getText().toString();
        editor.findViewById(R.id.cofirm_tv).performClick();
        editor.findViewById(R.id.save_tv).performClick();
        // Robolectric does not pass results between activities launched separately, so the
        // editor's result intent is delivered to the form by hand. Without this step the form
        // never gets the new scheme.
        shadowOf(form).receiveResult(compile, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle(200);
        return grams;
    }

    @Test
    public void prescriptionWrittenInTheChatIsStored() throws Exception {
        Activity form = openFromChat();
        // The current order count locates the new order, which must be appended at index before.
        int before = server.store().list("recipeOrders").size();
        // grams typed by the editor's own keys: 1, 2
        assertEquals("12", addGranuleScheme(form, R.id.one_tv, R.id.two_tv));

        RecyclerView cards = form.findViewById(R.id.yaopin_rec);
        layout(cards);
        View card = cards.getChildAt(0);
        ((EditText) card.findViewById(R.id.kl_fu_ed)).setText("7");
        ((EditText) card.findViewById(R.id.ri_ci_ed)).setText("2");
        ((EditText) card.findViewById(R.id.meifu_ci_ed)).setText("1");
        card.findViewById(R.id.yizhu_rlay).performClick();
        Intent advice = shadowOf(form).getNextStartedActivity();
        Activity adviceScreen = launch(advice);
        ((EditText) adviceScreen.findViewById(R.id.et_advice_connect)).setText("多喝水");
        adviceScreen.findViewById(R.id.save_tv).performClick();
        shadowOf(form).receiveResult(advice, Activity.RESULT_OK, shadowOf(adviceScreen).getResultIntent());
        ((EditText) form.findViewById(R.id.et_input_xiyi)).setText("湿疹");
        // Preview needs a diagnosis and at least one scheme. emptyFormCannotBeSentOrPreviewed
        // shows that with no scheme, yulan_tv is GONE.
        form.findViewById(R.id.yulan_tv).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        Activity previewScreen = launch(preview);
        // only the first diagnosis field is filled
        assertEquals("诊断：湿疹", text(previewScreen, R.id.dic_tv));
        previewScreen.findViewById(R.id.send_patient_bt).performClick();
        // The preview's own result code is passed on, not RESULT_OK, so the form acts on whatever
        // the send button set.
        shadowOf(form).receiveResult(preview, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());
        // The form finishes only after the send succeeds, so from here on the stored order can be
        // read.
        waitFor(form::isFinishing);

        List<Map<String, Object>> orders = server.store().list("recipeOrders");
        assertEquals(before + 1, orders.size());
        Map<String, Object> order = orders.get(before);
        assertEquals("101", order.get("patientId"));
        // The two diagnosis fields are joined with "||". Only the first is filled here, so "湿疹" +
        // "||" + "" gives "湿疹||". The last test gives the mirror case.
        assertEquals("湿疹||", order.get("otherDia"));
        Map<String, Object> scheme = ((List<Map<String, Object>>) order.get("conditioningRecord")).get(0);
        assertEquals("多喝水", scheme.get("waring"));
        // The store gives back the dose as a Double, so the expected value is written as 12.0 to
        // match under equals.
        assertEquals(12.0, ((List<Map<String, Object>>) scheme.get("drugRecord")).get(0).get("drugDose"));
        // the clinic sends it to the patient's chat as its prescription card
        ChatAdapter<MessageBean> rows = (ChatAdapter<MessageBean>) ((RecyclerView) chat.findViewById(R.id.im_chat_list)).getAdapter();
        // Polls until the chat's first row carries the stored order number, which shows the server
        // pushed the card into the open chat.
        waitFor(() -> order.get("orderNo").equals(rows.getListData().get(0).getOrderNo()));
        assertEquals(12, rows.getListData().get(0).getMsgType());

        // a tap on the card opens its details: 12 g of 金银花 at 0.35 a gram, unpaid
        RecyclerView list = chat.findViewById(R.id.im_chat_list);
        layout(list);
        // findViewHolderForAdapterPosition returns a holder only after the layout above. The click
        // goes to the card's message body, which opens the details.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_custom_message_ll).performClick();
        Intent opened = nextStarted(chat, 1000);
        assertEquals(ChuFangDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Activity details = launch(opened);
        waitFor(() -> text(details, R.id.treat_no_tv).equals("编号：" + order.get("orderNo")));
        assertEquals("患者：王芳", text(details, R.id.patient_name_tv));
        assertEquals("年龄：34", text(details, R.id.patient_age_tv));
        assertEquals("医师：张明", text(details, R.id.doctor_name_tv));
        RecyclerView fees = details.findViewById(R.id.scheme_heji_rec);
        layout(fees);
        assertNotNull(find(fees, "药费(4.2×7)"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.dfk_tv).getVisibility());
        assertEquals("待付款", text(details, R.id.dfk_tv));
        // and in the prescription list's details
        Activity listed = launch(new Intent(chat, ChufangDetailActivity.class).putExtra("orderNo", (String) order.get("orderNo")));
        waitFor(() -> text(listed, R.id.tv_name).equals("王芳"));
        // One prescription was sent with one scheme, so rv_kaifang must hold exactly one item.
        assertEquals(1, ((RecyclerView) listed.findViewById(R.id.rv_kaifang)).getAdapter().getItemCount());
    }

    @Test
    public void emptyFormCannotBeSentOrPreviewed() throws Exception {
        // Nothing is added to the form, so no scheme exists, only a diagnosis.
        Activity form = openFromChat();
        int before = server.store().list("recipeOrders").size();
        ((EditText) form.findViewById(R.id.et_input_xiyi)).setText("湿疹");
        View send = form.findViewById(R.id.send_patient_cb);
        assertFalse(send.isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.yulan_tv).getVisibility());
        // a tap on 发送 with a diagnosis but no prescription does nothing
        long t = SystemClock.uptimeMillis();
        send.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        send.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        awaitAnswers();
        // After awaitAnswers returns, the order count must be unchanged, showing that no request
        // reached the server.
        assertEquals(before, server.store().list("recipeOrders").size());
    }

    @Test
    public void pastPrescriptionFillsTheFormAndTheEditorOpensItsPickers() throws Exception {
        Activity form = openFromChat();
        form.findViewById(R.id.go_lishifang).performClick();
        Intent history = shadowOf(form).getNextStartedActivity();
        assertEquals(HistoryFangActivity.class.getName(), history.getComponent().getClassName());
        Activity past = launch(history);
        RecyclerView list = past.findViewById(R.id.history_rec);
        waitFor(() -> list.getAdapter() != null);
        // The history row is found by its shown time, so the server's history must contain a
        // prescription from that moment.
        row(list, "2025-12-02 09:30:00").performClick();
        // the chosen prescription's drugs come from the server before it can be taken over
        awaitAnswers();
        // The result is taken only after tv_qbj sets it, then handed to the form by hand.
        past.findViewById(R.id.tv_qbj).performClick();
        shadowOf(form).receiveResult(history, Activity.RESULT_OK, shadowOf(past).getResultIntent());
        idle(200);

        // The past prescription's diagnosis lands in the first diagnosis field and its 黄芩 scheme
        // becomes a card.
        assertEquals("湿疹", ((EditText) form.findViewById(R.id.et_input_xiyi)).getText().toString());
        RecyclerView cards = form.findViewById(R.id.yaopin_rec);
        View card = row(cards, "黄芩");
        card.findViewById(R.id.bianji_layout).performClick();
        // The editor opened from the card's edit area is launched, but its two pickers are only
        // checked by the intents they start; neither picker is launched.
        Activity editor = launch(shadowOf(form).getNextStartedActivity());
        editor.findViewById(R.id.go_yaofang_tv).performClick();
        assertEquals(ThreeYaoFangActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor.findViewById(R.id.yaocai_default_lay).performClick();
        assertEquals(DrugApplyForActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** A granule scheme of one drug, as the form keeps it. */
    private static KaiFangConditionsListBean granules(String drugId, String drug, int grams) {
        // Builds a scheme with the same dose and frequency values that the first test types into a
        // card (7, 2, 1). It holds exactly one drug.
        KaiFangConditionsListBean scheme = new KaiFangConditionsListBean();
        scheme.setAgentType("1");
        scheme.setJgServerType("0");
        scheme.setDose("7");
        scheme.setUseCount("2");
        scheme.setCustomUseAmount("1");
        KaiFangConditionsListBean.DrugBean herb = new KaiFangConditionsListBean.DrugBean();
        herb.setDrugId(drugId);
        herb.setDrugName(drug);
        // Both the drug count and its shown count are set to the same grams, so the restored card
        // shows the amount the draft holds.
        herb.setDrugNum(grams);
        herb.setShowDrugNum(grams);
        List<KaiFangConditionsListBean.DrugBean> drugs = new ArrayList<>();
        drugs.add(herb);
        scheme.setDrugs(drugs);
        return scheme;
    }

    /** Stores the schemes as the form's 保存 on leaving does, for the next form to restore. */
    private static void saveDraft(List<KaiFangConditionsListBean> schemes) {
        // Written under "yaocairec" as the JSON from getAllJson. It must be stored before
        // openFromChat, because the form reads it while it opens.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "yaocairec", new KaiFangDataBean().getAllJson(schemes));
    }

    @Test
    public void prescriptionAddedToASavedDraftKeepsTheDraft() throws Exception {
        List<KaiFangConditionsListBean> draft = new ArrayList<>();
        // One stored 黄芩 scheme of 9 g, distinct from the 金银花 the editor adds, so each card can be
        // found by its drug.
        draft.add(granules("402", "黄芩", 9));
        saveDraft(draft);
        Activity form = openFromChat();
        RecyclerView cards = form.findViewById(R.id.yaopin_rec);
        awaitAnswers();
        // restored once, though the form loads again when the network is reported
        assertEquals(1, cards.getAdapter().getItemCount());
        addGranuleScheme(form, R.id.one_tv);

        assertEquals(2, cards.getAdapter().getItemCount());
        // The restored scheme keeps the first number and the added one takes the next: 一 for 黄芩, 二
        // for 金银花.
        assertNotNull(find(row(cards, "黄芩"), "药方【方案一·颗粒】"));
        assertNotNull(find(row(cards, "金银花"), "药方【方案二·颗粒】"));
    }

    @Test
    public void draftOfElevenSchemesIsShownPreviewedAndSent() throws Exception {
        List<KaiFangConditionsListBean> draft = new ArrayList<>();
        // Eleven identical schemes push numbering past ten.
        for (int i = 0; i < 11; i++) draft.add(granules("401", "金银花", 10));
        saveDraft(draft);
        Activity form = openFromChat();
        awaitAnswers();
        View page = form.findViewById(R.id.kf_nsv);
        layout(page);
        // The tenth scheme is numbered in Chinese as 十, while the eleventh is shown with the
        // digits 11, in both the scheme title and the fee row.
        assertNotNull(find(page, "药方【方案十·颗粒】"));
        assertNotNull(find(page, "药方【方案11·颗粒】"));
        assertNotNull(find(page, "方案11·颗粒"));

        // only the second diagnosis field is filled
        ((EditText) form.findViewById(R.id.et_input_zhongyi)).setText("湿热蕴肤证");
        form.findViewById(R.id.yulan_tv).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(KaiFangYuLanActivity.class.getName(), preview.getComponent().getClassName());
        Activity previewScreen = launch(preview);
        assertEquals("诊断：湿热蕴肤证", text(previewScreen, R.id.dic_tv));
        RecyclerView schemes = previewScreen.findViewById(R.id.yly_scheme_rec);
        // Position 10 is the eleventh scheme, counting from zero. The list is scrolled there
        // before layout so that its row is bound and can be found.
        schemes.scrollToPosition(10);
        layout(schemes);
        assertNotNull(find(schemes, "【方案11·颗粒】"));
        RecyclerView fees = previewScreen.findViewById(R.id.scheme_heji_rec);
        fees.scrollToPosition(10);
        layout(fees);
        assertNotNull(find(fees, "方案11·颗粒"));

        int before = server.store().list("recipeOrders").size();
        previewScreen.findViewById(R.id.send_patient_bt).performClick();
        shadowOf(form).receiveResult(preview, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());
        waitFor(form::isFinishing);
        Map<String, Object> order = server.store().list("recipeOrders").get(before);
        // Only the second diagnosis field is filled, so "" + "||" + "湿热蕴肤证" gives "||湿热蕴肤证"; the
        // details screen shows just the filled part.
        assertEquals("||湿热蕴肤证", order.get("otherDia"));
        Activity details = launch(new Intent(form, ChuFangDetailsActivity.class).putExtra("orderNo", (String) order.get("orderNo")));
        waitFor(() -> text(details, R.id.other_dia_tv).equals("诊断：湿热蕴肤证"));
        RecyclerView sent = details.findViewById(R.id.yly_scheme_rec);
        sent.scrollToPosition(10);
        layout(sent);
        assertNotNull(find(sent, "【方案11·颗粒】"));
    }
}
