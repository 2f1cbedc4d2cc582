/*
 * Drives the chat with patient 101, as doctor 1, out to the screens it starts and back again. Each
 * chat test clicks a chat control and launches the intent the chat started. It then acts on that
 * screen and feeds the screen's result intent back to the chat with receiveResult. Finally it
 * checks what reached the server store or the IM conversation. The other tests open a day of chat
 * from a service record in the patient details list, or open that history or the clinic visit
 * directly with the extras those screens read. Every test runs after signIn, so the stored doctor
 * id and the IM login are in place before any screen is built.
 */
package hky.special.dermatology.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Details_Activity;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.im.ui.IMChatHistoryActivity;
import hky.special.dermatology.im.ui.MyImagePreviewActivity;
import hky.special.dermatology.im.ui.PatientComingDetailActivity;
import hky.special.dermatology.im.ui.SuiFangWenZhenFinishActivity;
import hky.special.dermatology.im.ui.ZengSongZiXunActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the chat with patient 101 (王芳) of doctor 1 opens and hands results back to (free
 * questions given, a picture previewed before sending, a finished follow-up form), the day-by-day
 * history a service record opens, and the patient's clinic visit.
 */
public class IMChatScreensTest extends AppTestBase {

    private static final String PATIENT = "101";

    @Before
    public void signIn() {
        // Doctor 1 is stored under the "id" preference before any screen is launched, and the
        // server rows these tests expect belong to that doctor.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        signInToIm();
    }

    private static IMChatActivity openChat() throws Exception {
        IMChatActivity chat = openChatWith(PATIENT);
        return chat;
    }

    /**
     * Returns the free-consult row the server holds for patient 101, or null until the chat has
     * saved one; the lookup is made under the store's monitor, as every store access in these
     * tests is.
     */
    private static Map<String, Object> given() {
        synchronized (server.store()) {
            return server.store().find("imFreeConsults", "patientId", PATIENT);
        }
    }

    @Test
    public void freeQuestionsChosenAreGivenToThePatient() throws Exception {
        IMChatActivity chat = openChat();
        chat.findViewById(R.id.im_chat_zengsong_btn).performClick();
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        ZengSongZiXunActivity give = (ZengSongZiXunActivity) launch(asked);
        RecyclerView counts = give.findViewById(R.id.rv_messgae_count_list);
        // The count rows come in after the screen opens, so the test waits for an adapter before
        // touching them.
        waitFor(() -> counts.getAdapter() != null);
        View ok = give.findViewById(R.id.toolbar).findViewById(R.id.tv_right);

        // With no count picked, the confirm button only shows a toast asking for a message count
        // and service time limit, and the screen stays open.
        ok.performClick();
        assertEquals("请选择消息条数\n服务时间上限", ShadowToast.getTextOfLatestToast());
        assertFalse(give.isFinishing());

        // The list is laid out first so getChildAt can return rows; checking row 1 yields a count
        // of "5" and an empty "day" in the result.
        layout(counts);
        counts.getChildAt(1).findViewById(R.id.cb_cost).performClick();
        idle(100);
        ok.performClick();
        Intent result = shadowOf(give).getResultIntent();
        assertEquals("5", result.getStringExtra("count"));
        assertEquals("", result.getStringExtra("day"));
        assertTrue(give.isFinishing());

        // Handing the result back to the chat is what makes it save the gift, and the server row
        // then carries the same count "5" that the result intent held.
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, result);
        waitFor(() -> given() != null);
        assertEquals("5", given().get("count"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureIsPreviewedThenSent() throws Exception {
        // A real 300 by 200 PNG is written into the app cache, and NATIVE graphics mode lets the
        // preview decode it, so the preview's ImageView ends up with a drawable.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hand.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        IMChatActivity chat = openChat();
        // The image button sits in the panel the more button opens, so the two clicks must come in
        // this order.
        chat.findViewById(R.id.im_chat_more_btn).performClick();
        chat.findViewById(R.id.im_chat_image_btn).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker answers with the file's Uri, and from it the chat starts the preview screen
        // instead of sending at once.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent previewing = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MyImagePreviewActivity.class.getName(), previewing.getComponent().getClassName());

        Activity preview = launch(previewing);
        CheckBox original = preview.findViewById(R.id.isOri);
        // The original-size box labels itself with the file's length in bytes, taken here from the
        // file just written.
        assertEquals("原图(" + picture.length() + "B)", original.getText().toString());
        assertNotNull(((ImageView) preview.findViewById(R.id.image)).getDrawable());
        original.setChecked(true);
        // Checking the box before sending makes the result carry isOri true next to the file path.
        find(preview.findViewById(R.id.imagePreviewTitle), "发送").performClick();
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(picture.getPath(), result.getStringExtra("path"));
        assertTrue(result.getBooleanExtra("isOri", false));

        shadowOf(chat).receiveResult(previewing, Activity.RESULT_OK, result);
        idle(200);
        // Once the preview's result reaches the chat, the first message of the conversation is an
        // image element whose path is the picked file's path.
        assertEquals(picture.getPath(), ((TIMImageElem) conversationWith(PATIENT).get(0).getElement(0)).getPath());
    }

    @Test
    public void previewOfAMissingPictureCloses() throws Exception {
        // A path that names no file makes the preview finish straight away.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyImagePreviewActivity.class).putExtra("path", "/no/such.png");
        assertTrue(launch(intent).isFinishing());
    }

    @Test
    public void followUpButtonOffersTheFollowUpForms() throws Exception {
        IMChatActivity chat = openChat();
        chat.findViewById(R.id.im_chat_fuzhendan_btn).performClick();
        // The follow-up button starts a plain activity, not one for result, and that screen lists
        // the form templates in a grid.
        Activity templates = launch(shadowOf(chat).getNextStartedActivity());
        GridView forms = templates.findViewById(R.id.im_wenzhenmoban);
        waitFor(() -> forms.getAdapter() != null);
        assertEquals(1, forms.getAdapter().getCount());

        // The server offers one follow-up template; its prescribe button starts the next screen
        // with that template's testId "3003" and types "2", where the chat's questionnaire button
        // passes types "1".
        forms.getAdapter().getView(0, null, forms).findViewById(R.id.kaifangmuban).performClick();
        Intent started = shadowOf(templates).getNextStartedActivity();
        assertEquals("3003", started.getStringExtra("testId"));
        assertEquals("2", started.getStringExtra("types"));
    }

    @Test
    public void finishedFollowUpFormShowsItsAnswers() throws Exception {
        IMChatActivity chat = openChat();
        TIMMessage card = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // A custom element whose JSON has msgType 41 and dataId "t2" is delivered as if patient
        // 101 sent it, and the chat shows it as a card on the patient's side at position 0, the
        // newest row.
        elem.setData("{\"msgType\":41,\"dataId\":\"t2\"}".getBytes());
        card.addElement(elem);
        TIMManager.getInstance().deliverMessage(PATIENT, card);
        idle(300);
        RecyclerView list = chat.findViewById(R.id.im_chat_list);
        layout(list);
        ChatAdapter.MessageViewHolder holder = (ChatAdapter.MessageViewHolder) list.findViewHolderForAdapterPosition(0);
        // Clicking the card's body starts the form screen with the card's dataId as its testId.
        holder.leftMessage.getChildAt(0).findViewById(R.id.view_custom_message_ll).performClick();
        Intent started = nextStarted(chat, 1000);
        assertEquals("t2", started.getStringExtra("testId"));

        Activity form = launch(started);
        RecyclerView answers = form.findViewById(R.id.rlv_list);
        // The two questions, then the tongue photos.
        waitFor(() -> answers.getAdapter().getItemCount() == 3);
        // Sending feedback from the form returns RESULT_OK and closes it.
        form.findViewById(R.id.tv_feedback).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void serviceRecordOpensThatDaysChat() throws Exception {
        // The patient row is built from JSON with Gson and passed to the details screen in the
        // patientBean extra, next to the bare patientId.
        PatientManageBean.PatientsBean row = new Gson().fromJson("{\"patientId\":\"101\",\"memberId\":\"m101\",\"name\":\"王芳\",\"patientSex\":\"女\",\"age\":\"34\"}", PatientManageBean.PatientsBean.class);
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), Hospital_Patient_Details_Activity.class)
                .putExtra("patientId", "101").putExtra("patientBean", row));
        RecyclerView records = details.findViewById(R.id.paitent_recyclerView_file);
        // The wait goes on until the records list holds more than one item, so the record rows
        // have arrived.
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() > 1);
        // Laid out so the record labels exist as views; the label's grandparent, the row that
        // holds it, is the view then clicked.
        layout(records);
        // The record of 2025/12, day 2.
        ((View) find(records, "2025/12").getParent().getParent()).performClick();
        Activity history = launch(nextStarted(details, 1000));
        assertEquals(IMChatHistoryActivity.class, history.getClass());
        assertEquals("王芳", text(history, R.id.im_chat_history_title_name_tv));
        // The header joins sex and age with two spaces and appends 岁 to the age "34" from the
        // patient row.
        assertEquals("女  34岁", text(history, R.id.im_chat_history_title_info_tv));

        RecyclerView chat = history.findViewById(R.id.im_chat_history_list);
        waitFor(() -> chat.getAdapter().getItemCount() == 3);
        // The time label shows the full date followed directly by its month-and-day form, with no
        // separator between them.
        assertEquals("2025-12-0212月2日", text(history, R.id.im_chat_history_time_value));
        // Unchecked cast: the history list's adapter is a ChatAdapter of MessageBean, and row 1 of
        // its three is the doctor's question from that day.
        List<MessageBean> rows = ((ChatAdapter<MessageBean>) chat.getAdapter()).getListData();
        assertEquals("最近有没有接触洗涤剂？", rows.get(1).getContent());

        // The enter-chat button starts the live chat for the same patient id.
        history.findViewById(R.id.im_chat_history_enter_imchat_btn).performClick();
        Intent toChat = nextStarted(history, 100);
        assertEquals(IMChatActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals(PATIENT, toChat.getStringExtra("patientId"));
    }

    @Test
    public void serviceRecordWithoutADateOpensItsHistory() throws Exception {
        Map<String, Object> record = new java.util.LinkedHashMap<>();
        record.put("doctorId", "1");
        record.put("patientId", "101");
        record.put("orderNo", "S202512100001");
        // The record's serverDay is a status text rather than a day number, and the test checks
        // that its row still opens a history.
        record.put("serverDay", "待就诊");
        record.put("serverName", "视频问诊");
        synchronized (server.store()) {
            server.store().insert("serviceRecords", record, null);
        }
        PatientManageBean.PatientsBean row = new Gson().fromJson("{\"patientId\":\"101\",\"memberId\":\"m101\",\"name\":\"王芳\",\"patientSex\":\"女\",\"age\":\"34\"}", PatientManageBean.PatientsBean.class);
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), Hospital_Patient_Details_Activity.class)
                .putExtra("patientId", "101").putExtra("patientBean", row));
        RecyclerView records = details.findViewById(R.id.paitent_recyclerView_file);
        // The inserted record adds to those the server already holds, so the list must grow past
        // two items before the new row is looked for.
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() > 2);
        layout(records);
        ((View) find(records, "视频问诊").getParent().getParent()).performClick();
        Activity history = launch(nextStarted(details, 1000));
        // Only the header name is checked; the wait after launch lets the screen settle without
        // asserting on its chat rows.
        idle(500);
        assertEquals("王芳", text(history, R.id.im_chat_history_title_name_tv));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sentTextShowsInThatDaysHistory() throws Exception {
        IMChatActivity chat = openChat();
        chat.chatInput.setText("今天记得涂药");
        chat.findViewById(R.id.im_chat_send_btn).performClick();
        // As a service record of today opens the day's history.
        String[] today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()).split("/");
        // The extras mirror a record of today: ghDate is the year and month rejoined with "/",
        // serverDay is the day part alone, and year is the year part.
        Activity history = launch(new Intent(RuntimeEnvironment.getApplication(), IMChatHistoryActivity.class)
                .putExtra("json", "{\"identify\":\"101\",\"patientId\":\"101\",\"name\":\"王芳\",\"sex\":\"女\",\"age\":\"34\"}")
                .putExtra("json2", "{\"ghDate\":\"" + today[0] + "/" + today[1] + "\",\"serverDay\":\"" + today[2] + "\"}").putExtra("year", today[0]));
        RecyclerView list = history.findViewById(R.id.im_chat_history_list);
        // The send is not awaited on its own; the wait ends once any row of the day's history has
        // the sent text, so it covers both the send and the history load.
        waitFor(() -> ((ChatAdapter<MessageBean>) list.getAdapter()).getListData().stream().anyMatch(m -> "今天记得涂药".equals(m.getContent())));
    }

    @Test
    public void clinicVisitShowsWhatTheDoctorRecorded() throws Exception {
        // A bare Activity built by Robolectric serves as the caller, because startActivity needs a
        // context and the test only reads the intent it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PatientComingDetailActivity.startActivity(host, PATIENT);
        Activity visit = launch(shadowOf(host).getNextStartedActivity());
        // The name field is empty until the visit has loaded, so its filling marks the screen as
        // ready.
        waitFor(() -> !text(visit, R.id.tv_name).isEmpty());

        assertEquals("34岁", text(visit, R.id.tv_age));
        assertEquals("浙江省 杭州市", text(visit, R.id.tv_location));
        assertEquals("慢性湿疹", text(visit, R.id.tv_illness_names));
        // Two prescriptions and one examination are listed, and with an examination present the
        // empty-examination label is hidden.
        assertEquals(2, ((RecyclerView) visit.findViewById(R.id.rv_chufang_list)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) visit.findViewById(R.id.rv_jiancha_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, visit.findViewById(R.id.tv_nothing_jiancha).getVisibility());
        assertEquals("建议减少接触洗涤剂", text(visit, R.id.tv_beizhu));
        // The confirm button closes the screen.
        visit.findViewById(R.id.tv_i_know).performClick();
        assertTrue(visit.isFinishing());
    }
}
