/*
 * Exercises doctor 1's personal pages in Robolectric. Each test opens a screen, drives its views,
 * then checks what the server's store or SharedPreferences now hold. signIn runs before every test
 * and stores id 1 and the doctor's phone from the store, which the pages read to know who is
 * signed in. doctor() looks the record up again on each call, so checks made after a save see the
 * server's update. Flows that move between screens go through next(), which fails if the tap
 * started nothing and otherwise launches the screen that was started.
 */
package com.example.mine_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.example.mine_module.activity.BindBandCardActivity;
import com.example.mine_module.activity.AccountSecurityActivity;
import com.example.mine_module.activity.DocSelectIllActivity;
import com.example.mine_module.activity.IntroductionAndHonourActivity;
import com.example.mine_module.activity.New_PhoneActivity;
import com.example.mine_module.activity.Old_CodeActivity;
import com.example.mine_module.activity.SuggestionFeedbackActivity;
import com.example.mine_module.activity.UserInfoHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Doctor 1's "mine" pages: the profile home shows the stored record, a new introduction is saved
 * for review and shown as such, the ills the doctor is good at are changed and stored, feedback is
 * stored (an empty one refused), and the phone is changed with codes sent to both phones.
 */
public class MineFlowTest extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        // The phone is copied from the store so it matches the server's record. A missing docPhone
        // would be stored as the text "null" through String.valueOf.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "mobile", String.valueOf(doctor().get("docPhone")));
    }

    private static Map<String, Object> doctor() {
        // Looked up on each call, so a test sees the record as it stands at that moment.
        return server.store().find("doctors", "doctorId", "1");
    }


    /**
     * Turns a tap into the opened screen: it asserts that an intent was started within the wait,
     * then launches it.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = nextStarted(from, 3000);
        assertNotNull("no screen opened", intent);
        return launch(intent);
    }

    @Test
    public void introductionIsSavedForReviewAndShownOnTheProfile() throws Exception {
        UserInfoHomeActivity home = launch(UserInfoHomeActivity.class);
        // Profile fields fill in once the server answers, so the name and the introduction are
        // waited for before other fields are asserted.
        waitFor(() -> "张明".equals(text(home, R.id.tv_name)));
        assertEquals("主治医师", text(home, R.id.tv_position));
        waitFor(() -> "从事皮肤病临床工作十五年。".equals(text(home, R.id.tv_person_introduction_content)));
        // The doctor starts with three ills in the store.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_shanchang_ills_list)).getAdapter().getItemCount());

        home.findViewById(R.id.tv_person_introduction).performClick();
        Activity edit = next(home);
        assertTrue(edit instanceof IntroductionAndHonourActivity);
        // Waits until the field has been pre-filled with the current introduction before replacing
        // its text.
        waitFor(() -> text(edit, R.id.et_input).length() > 0);
        ((EditText) edit.findViewById(R.id.et_input)).setText("擅长儿童湿疹的诊治。");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        // Abstracts are stored as rows per doctor, and the newest row is the one just saved, hence
        // saved.size() - 1. An empty list would throw here and fail the test.
        List<Map<String, Object>> saved = server.store().where("abstracts", "doctorId", "1");
        assertEquals("擅长儿童湿疹的诊治。", saved.get(saved.size() - 1).get("docAbstract"));

        UserInfoHomeActivity again = launch(UserInfoHomeActivity.class);
        // The reopened profile shows the new text under the review status; the status is waited
        // for because it comes from the server.
        waitFor(() -> "审核中".equals(text(again, R.id.tv_person_introduction_audit_status)));
        assertEquals("擅长儿童湿疹的诊治。", text(again, R.id.tv_person_introduction_content));
    }

    @Test
    public void illsAreChosenByDepartmentAndStored() {
        DocSelectIllActivity select = launch(DocSelectIllActivity.class);
        RecyclerView list = select.findViewById(R.id.lv_ill);
        // Waits for the three entries to be bound. measure and layout with a 4000-pixel height
        // then give every row a view, so find() can reach rows beyond a normal screen.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Two rows are tapped, but the assertions below expect only 荨麻疹 to be added to the stored
        // names.
        find(list, "荨麻疹").performClick();
        find(list, "痤疮").performClick();
        select.findViewById(R.id.tv_right).performClick();
        // The saved names reach the store only after the request completes, so they are waited for
        // before the final check.
        waitFor(() -> "湿疹,银屑病,荨麻疹".equals(doctor().get("illClassNames")));
        assertEquals("湿疹,银屑病,荨麻疹", doctor().get("illClassNames"));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() {
        SuggestionFeedbackActivity feedback = launch(SuggestionFeedbackActivity.class);
        // An empty submit is refused at once with a toast.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_input)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.tv_submit).performClick();
        waitFor(feedback::isFinishing);
        // A finishing screen marks a successful submit. The stored feedback is found by
        // submitterId 1, the signed-in id.
        assertEquals("希望增加夜间模式", server.store().find("feedbacks", "submitterId", "1").get("content"));
    }

    @Test
    public void phoneIsChangedWithCodesToBothPhones() throws Exception {
        AccountSecurityActivity security = launch(AccountSecurityActivity.class);
        security.findViewById(R.id.tv_change_phone_number).performClick();
        Activity old = next(security);
        assertTrue(old instanceof Old_CodeActivity);
        // The old-phone code is read from server.sms() for 13800000001, the number this flow
        // treats as the current phone.
        old.findViewById(R.id.old_code_send_text).performClick();
        waitFor(() -> server.sms().lastCode("13800000001") != null);
        ((EditText) old.findViewById(R.id.old_code_send_edit)).setText(server.sms().lastCode("13800000001"));
        old.findViewById(R.id.old_code_down).performClick();
        // A correct old-phone code opens the new-phone screen.
        Activity change = next(old);
        assertTrue(change instanceof New_PhoneActivity);
        ((EditText) change.findViewById(R.id.new_phone_edit)).setText("13900000009");
        change.findViewById(R.id.new_code_send_text).performClick();
        waitFor(() -> server.sms().lastCode("13900000009") != null);
        ((EditText) change.findViewById(R.id.new_code_send_edit)).setText(server.sms().lastCode("13900000009"));
        change.findViewById(R.id.new_code_confirm).performClick();
        // The stored mobile changes only once the server accepts the new code, so it is waited on.
        // After that, both the server record and the preference hold the new number.
        waitFor(() -> "13900000009".equals(SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "mobile")));
        assertEquals("13900000009", doctor().get("docPhone"));
        assertEquals("13900000009", SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "mobile"));
    }

    @Test
    public void certifiedDoctorLogsOutAfterConfirming() {
        AccountSecurityActivity security = launch(AccountSecurityActivity.class);
        // The two spaces after the colon are part of the label.
        assertEquals("手机号:  " + doctor().get("docPhone"), text(security, R.id.tv_phone_number));
        awaitAnswers();
        security.findViewById(R.id.tv_login_out).performClick();
        idle(300);
        ConfirmOrCancelDialog dialog = null;
        // Finds the confirm dialog among the activity's fragments; if there are several, the last
        // one found is kept.
        for (android.support.v4.app.Fragment f : security.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmOrCancelDialog) dialog = (ConfirmOrCancelDialog) f;
        }
        assertNotNull(dialog);
        assertEquals("退出", ((TextView) dialog.getView().findViewById(com.cydavio.mylibrary.R.id.btn_left)).getText().toString());
        // The left button, labelled 退出, confirms the logout.
        dialog.getView().findViewById(com.cydavio.mylibrary.R.id.btn_left).performClick();
        // The login screen is asked for through ARouter, which keeps the first test's application.
        waitFor(security::isFinishing);
        assertTrue(security.isFinishing());
        // The stored id is gone after logout.
        assertNull(SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "id"));
    }

    @Test
    public void bankCardIsDeletedFromItsPage() throws Exception {
        android.os.Bundle bundle = new android.os.Bundle();
        // The page URL is built from server.baseUrl(), so the web view loads the card page from
        // the test's server.
        bundle.putString("url", server.baseUrl() + "/dermatologyInterface/weixin/pkPages/binding_card.html");
        ARouter.getInstance().build("/mine/BindBandCardActivity").with(bundle).navigation(RuntimeEnvironment.getApplication());
        // ARouter starts the activity on the application, so the intent is read from the
        // application's shadow rather than from an activity.
        Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindBandCardActivity.class.getName(), opened.getComponent().getClassName());
        BindBandCardActivity page = (BindBandCardActivity) launch(opened);
        // the card page tells the app which card it shows, through its script bridge
        android.webkit.WebView web = page.findViewById(R.id.web_view);
        ((com.example.mine_module.interf.AndroidJs) org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("AndroidJsListener"))
                .onWebViewCallback("{\"id\":\"1501\",\"bankId\":\"3\",\"bankName\":\"招商银行\",\"bankCode\":\"6225880212341234\",\"doctorId\":\"1\"}");
        idle(100);
        page.findViewById(R.id.tv_right).performClick();
        idle(300);
        // Uses the same lookup as the logout test. confirm stays null if no dialog was shown, and
        // the next line would then throw.
        ConfirmOrCancelDialog confirm = null;
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmOrCancelDialog) confirm = (ConfirmOrCancelDialog) f;
        }
        // In this dialog the right button confirms the delete.
        confirm.getView().findViewById(com.cydavio.mylibrary.R.id.btn_right).performClick();
        waitFor(page::isFinishing);
        // Card 1501, the id passed through the bridge, must be gone from the store.
        assertNull(server.store().find("bankCards", "id", "1501"));
    }

    @Test
    public void avatarPickedFromTheGalleryIsCompressedAndUploaded() throws Exception {
        // Grants camera and storage up front so the avatar picker can open without a permission
        // request.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoHomeActivity home = launch(UserInfoHomeActivity.class);
        waitFor(() -> "张明".equals(text(home, R.id.tv_name)));
        // The old URL is kept so the test can show that the upload produced a different one.
        Object before = doctor().get("docUrl");
        home.findViewById(R.id.iv_head).performClick();
        android.app.Dialog pick = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pick.findViewById(com.cydavio.mylibrary.R.id.tv_gallery).performClick();
        // Choosing the gallery starts the image grid picker; its result is delivered by hand
        // below.
        Intent gallery = nextStarted(home, 500);
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), gallery.getComponent().getClassName());

        // Writes a real 600×600 PNG to the cache directory, so the compression step has an actual
        // file to read.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(600, 600, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.setPath(photo.getPath());
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> picked = new java.util.ArrayList<>();
        picked.add(item);
        // Hands back ImagePicker's result code and extra as though the grid had returned this one
        // item.
        org.robolectric.Shadows.shadowOf(home).receiveResult(gallery, com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // headicon is written only after the upload, so waiting on it covers both compression and
        // upload.
        waitFor(() -> SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "headicon") != null);
        String url = SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "headicon");
        assertTrue(url.startsWith(server.baseUrl() + "/files/"));
        // The store holds URLs with a ${server} placeholder, which is swapped for baseUrl before
        // comparing.
        assertEquals(url, String.valueOf(doctor().get("docUrl")).replace("${server}", server.baseUrl()));
        assertTrue(!url.equals(String.valueOf(before).replace("${server}", server.baseUrl())));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
