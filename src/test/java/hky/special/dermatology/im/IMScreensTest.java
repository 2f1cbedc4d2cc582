/*
 * Robolectric checks of the screens the chat opens, each one run against the clinic server held by
 * the test base. Before each test the preference key id is set to 1, and the screens read it as
 * the signed-in doctor. Most tests start a screen through its own static start method from a bare
 * host activity, then launch the intent that host recorded. Each test waits for the screen's load
 * to fill a view, drives it with clicks and text, and checks both the views and the rows that
 * reached the server store. Every store read is synchronized on the store object.
 */
package hky.special.dermatology.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.AllDrugTypeDataBean;
import hky.special.dermatology.im.bean.KaiFangConditionsListBean;
import hky.special.dermatology.im.ui.DrugCompileActivity;
import hky.special.dermatology.im.ui.AlopeciaLevelActivity;
import hky.special.dermatology.im.ui.ChuFangDetailsActivity;
import hky.special.dermatology.im.ui.FuYaoFanKuiActivity;
import hky.special.dermatology.im.ui.ConditionsDescribedActivity;
import hky.special.dermatology.im.ui.DoctorAdviceActivity;
import hky.special.dermatology.im.ui.DrugApplyForActivity;
import hky.special.dermatology.im.ui.IM_MuBan_Details_Activity1;
import hky.special.dermatology.im.ui.PhoneActivity;
import hky.special.dermatology.im.ui.WLActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the chat's cards and the prescription open, as doctor 1 with patient 101 (王芳):
 * each shows what the clinic server holds, and what the doctor saves is kept there.
 */
public class IMScreensTest extends AppTestBase {

    /**
     * Runs before every test so each screen finds the same doctor id under the preference key id.
     */
    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }


    /**
     * A plain Activity that setup() takes through create, start and resume; it serves only as the
     * context whose started intents are captured.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Counts the store rows whose field equals value, holding the store's lock so no other holder
     * of that lock changes the collection during the count.
     */
    private static int count(String collection, String field, Object value) {
        synchronized (server.store()) {
            return server.store().where(collection, field, value).size();
        }
    }

    /** Opens a screen the way its own start method does, from another screen. */
    private static Activity openedFrom(Activity host) throws Exception {
        // Reads the intent the start method recorded on the host instead of letting it run, so the
        // screen is launched with exactly the extras its start method packed.
        Intent started = shadowOf(host).getNextStartedActivity();
        return launch(started);
    }

    @Test
    public void conditionDescriptionShowsPatientsWords() throws Exception {
        Activity host = host();
        ConditionsDescribedActivity.startActivity(host, "S202512100001", "王芳", "女", "34", "13900000101");
        Activity screen = openedFrom(host);
        // The description loads asynchronously, so the test waits until the first field is
        // non-empty before reading the others.
        waitFor(() -> !text(screen, R.id.condition_bingchengmiaoshu_tv).isEmpty());

        assertEquals("双手背红斑、脱屑，夜间瘙痒明显", text(screen, R.id.condition_bingchengmiaoshu_tv));
        assertEquals("无重大疾病史", text(screen, R.id.condition_qitabingshi_tv));
        assertEquals("每分钟76次", text(screen, R.id.condition_maibo_tv));
        // Age gets a suffix, and an 11-digit phone keeps its first three and last four digits with
        // four asterisks between them, as 13900000101 becomes 139****0101.
        assertEquals("34岁", text(screen, R.id.condition_patient_age_tv));
        assertEquals("139****0101", text(screen, R.id.condition_patient_phonenum_tv));
    }

    @Test
    public void tooShortPhoneIsLeftBlank() throws Exception {
        Activity host = host();
        // A three-digit phone is too short for that mask, and the field is expected to stay empty
        // rather than partly masked.
        ConditionsDescribedActivity.startActivity(host, "S202512100001", "王芳", "女", "34", "110");
        Activity screen = openedFrom(host);
        assertEquals("", text(screen, R.id.condition_patient_phonenum_tv));
    }

    @Test
    public void savedCommonAdviceJoinsTypedAdviceAndIsKept() throws Exception {
        Activity host = host();
        // The 2 passed here is what the screen returns as the index extra.
        DoctorAdviceActivity.startActivityForResult(host, 2, new KaiFangConditionsListBean(), 7);
        Activity screen = openedFrom(host);
        RecyclerView advice = screen.findViewById(R.id.cyyz_rec);
        waitFor(() -> advice.getAdapter() != null && screen.<RecyclerView>findViewById(R.id.jikou_rec).getAdapter() != null);
        // Server data gives two rows in the common advice list and three in jikou_rec.
        assertEquals(2, advice.getAdapter().getItemCount());
        assertEquals(3, screen.<RecyclerView>findViewById(R.id.jikou_rec).getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_advice_connect)).setText("多喝水");
        // Lays the list out so view holders exist before the second row's checkbox is ticked.
        layout(advice);
        ((CheckBox) advice.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_yizhu_isselect)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.cb_setting_advice)).setChecked(true);
        // With cb_setting_advice checked, saving also writes the advice to the server; the count
        // before the click lets the wait notice the new row.
        int before = count("imAdvice", "doctorId", "1");
        screen.findViewById(R.id.save_tv).performClick();
        waitFor(() -> count("imAdvice", "doctorId", "1") > before);

        Intent result = shadowOf(screen).getResultIntent();
        // The result joins the typed advice, a comma, and then the checked common advice, and the
        // screen finishes after setting it.
        assertEquals("多喝水,外用药每日两次，薄涂于患处。", result.getStringExtra("advice"));
        assertEquals(2, result.getIntExtra("index", -1));
        assertEquals(before + 1, count("imAdvice", "doctorId", "1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void drugRequestIsKeptAndEmptyTextCannotBeSent() throws Exception {
        Activity screen = launch(DrugApplyForActivity.class);
        EditText content = screen.findViewById(R.id.et_apply_for_content);
        // Typing and then clearing drives the text listener to the empty state, which must leave
        // the commit button disabled.
        content.setText("x");
        content.setText("");
        assertFalse(screen.findViewById(R.id.drug_commit_tv).isEnabled());

        content.setText("请增加药材：白花蛇舌草");
        assertTrue(screen.findViewById(R.id.drug_commit_tv).isEnabled());
        screen.findViewById(R.id.drug_commit_tv).performClick();
        // Commit sends the request, and on success the screen shows a toast and finishes; the wait
        // polls for the finish.
        waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        boolean kept = false;
        synchronized (server.store()) {
            // The request is found by its content among this doctor's rows, so other rows already
            // in the store do not matter.
            for (Map<String, Object> a : server.store().where("imDrugApplies", "doctorId", "1")) {
                kept |= "请增加药材：白花蛇舌草".equals(a.get("content"));
            }
        }
        assertTrue(kept);
    }

    @Test
    public void callRequestIsSentAndButtonWaits() throws Exception {
        // PhoneActivity reads patientid and name from the intent and shows the name after a fixed
        // prefix.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
                .putExtra("patientid", "101").putExtra("name", "王芳");
        Activity screen = launch(intent);
        assertEquals("患者  王芳", text(screen, R.id.im_phone_huanzhe_name_tv));
        screen.findViewById(R.id.im_phone_ok_btn).performClick();
        // The click sends a call request; the button then turns disabled and shows a waiting text,
        // and the wait watches for the disabled state.
        waitFor(() -> !screen.findViewById(R.id.im_phone_ok_btn).isEnabled());

        assertEquals("连线中, 请耐心等待......", text(screen, R.id.im_phone_ok_btn));
        // Exactly one call row is expected for patient 101, so a single click sends a single
        // request.
        assertEquals(1, count("imCalls", "patientId", "101"));
    }

    @Test
    public void filledQuestionnaireShowsItsQuestions() throws Exception {
        Activity host = host();
        IM_MuBan_Details_Activity1.startActivity(host, "问诊单", "t2", "2");
        Activity screen = openedFrom(host);
        RecyclerView questions = screen.findViewById(R.id.image_recyclerView);
        // The wait needs a non-empty adapter, because an adapter alone does not mean the answers
        // have arrived.
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() > 0);

        // The two questions, then the tongue photos the patient sent.
        assertEquals(3, questions.getAdapter().getItemCount());
    }

    @Test
    public void logisticsRouteOpensTrackingPageOfOrder() throws Exception {
        Activity host = host();
        // The route path resolves through ARouter to WLActivity; nextStarted polls the host for
        // the started intent, within the 2000 limit, because navigation may not start it at once.
        ARouter.getInstance().build("/im/WLActivity").withString("orderNo", "R202512020001").navigation(host);
        Intent started = nextStarted(host, 2000);
        assertEquals(WLActivity.class.getName(), started.getComponent().getClassName());

        Activity screen = launch(started);
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the end of the URL is checked, the tracking page with the order number as its
        // query, so the server's base address can vary.
        assertTrue(url, url.endsWith("doctorLogistics.html?orderNo=R202512020001"));
    }

    @Test
    public void gradingLabelChosenIsSavedForThePicture() throws Exception {
        Activity host = host();
        // The last argument is the picture id the score is saved under, and 101 is the patient id
        // stored with it.
        AlopeciaLevelActivity.startActivity(host, "s11", "p1", "lv1", "面部痤疮", "101", "http://127.0.0.1/files/p101-face.png", "pic9");
        Activity screen = openedFrom(host);
        RecyclerView labels = screen.findViewById(R.id.classify_rec);
        waitFor(() -> labels.getAdapter() != null);
        assertEquals(3, labels.getAdapter().getItemCount());

        screen.findViewById(R.id.save_tv).performClick();
        // Saving with no label chosen only shows a toast, and nothing is written.
        assertEquals("请选择标签后保存", ShadowToast.getTextOfLatestToast());

        layout(labels);
        // After layout all three labels are bound as children, so a child index equals its adapter
        // position.
        assertEquals(3, labels.getChildCount());
        // Clicking the second label selects it and shows its name; saving then stores that label's
        // id, lv2, for the picture.
        labels.getChildAt(1).performClick();
        assertEquals("中度", text(screen, R.id.left_level_classify_tv));
        screen.findViewById(R.id.save_tv).performClick();
        waitFor(() -> count("imScores", "picId", "pic9") > 0);

        synchronized (server.store()) {
            Map<String, Object> saved = server.store().find("imScores", "picId", "pic9");
            assertEquals("中度", saved.get("labelName"));
            assertEquals("lv2", saved.get("id"));
            assertEquals("101", saved.get("patientId"));
        }
    }

    @Test
    public void medicationFeedbackShowsAnswersAndOpensItsPrescription() throws Exception {
        // testId picks which feedback the screen loads from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuYaoFanKuiActivity.class).putExtra("testId", "im5");
        Activity screen = launch(intent);
        RecyclerView answers = screen.findViewById(R.id.fuyao_fankui_rec);
        waitFor(() -> answers.getAdapter() != null);
        assertEquals(2, answers.getAdapter().getItemCount());
        layout(answers);
        // The second row shows the question title and its chosen answers joined by a comma.
        View row = answers.getChildAt(1);
        assertEquals("是否有不适", ((TextView) row.findViewById(R.id.titlename_tv)).getText().toString());
        assertEquals("轻微胃部不适,口干", ((TextView) row.findViewById(R.id.optionname_tv)).getText().toString());

        // The button starts ChuFangDetailsActivity with the feedback's order number; the intent is
        // only captured, not launched.
        screen.findViewById(R.id.go_chufangdan_tv).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChuFangDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R202512020001", started.getStringExtra("orderNo"));
    }

    @Test
    public void drugSearchMatchesNameOrPinyinWithinTheDosageForm() throws Exception {
        AllDrugTypeDataBean granules = new AllDrugTypeDataBean();
        granules.setId("1");
        granules.setTypeName("颗粒");
        Activity host = host();
        // Only the granule form is offered, and its id 1 is also passed as the chosen form, so the
        // list starts with that form's drugs alone.
        DrugCompileActivity.startActivityForResult(host, java.util.Collections.singletonList(granules), "1", new KaiFangConditionsListBean(), 5);
        Activity screen = openedFrom(host);
        RecyclerView found = screen.findViewById(R.id.select_yaocai_rec);
        waitFor(() -> found.getAdapter() != null);
        // The granules of the catalogue: 金银花 and 黄芩.
        assertEquals(2, found.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_yaocai)).setText("jyh");
        // Filtering updates at once on each text change: the pinyin initials jyh match one drug,
        // and one character of the name matches the other.
        assertEquals(1, found.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.et_yaocai)).setText("黄");
        assertEquals(1, found.getAdapter().getItemCount());
        layout(found);
        // Layout binds the one remaining row so its name can be read from the first child.
        assertEquals("黄芩", ((TextView) found.getChildAt(0).findViewById(R.id.drug_name_tv)).getText().toString());
    }
}
