/*
 * Exercises the live chat screen with patient 101. Each test opens it through openChat, which
 * waits for the title and the separate server answers. It then sends, receives, recalls or deletes
 * a message and checks the adapter's rows, the IM conversation or the server store. Rows are read
 * newest first: a just-sent or just-received message is row 0, and the link to older history is
 * the last row. The notification test instead builds the chat itself, moves it to the background,
 * and follows each notification's content intent back to a sender.
 */
package hky.special.dermatology.im;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.bean.CustomMessageBean;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.im.ui.IMChatThirtyDaysAgoHistoryActivity;
import hky.special.dermatology.im.ui.IM_MuBan_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat with patient 101 (王芳) of doctor 1, against the clinic server stand-in and the IM
 * stand-in: what the doctor sends shows in the chat and is kept in the IM conversation, phrases
 * are kept by the server, incoming messages join the chat, and the last row opens older history.
 */
public class IMChatTest extends AppTestBase {

    private static final String PATIENT = "101";

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        signInToIm();
    }

    private IMChatActivity openChat() throws Exception {
        IMChatActivity chat = openChatWith(PATIENT);
        // Waits up to 50 rounds of idle(100) for the title to show the patient name; the loop ends
        // early once it does and does not fail on its own if it never does.
        for (int i = 0; i < 50 && !"王芳".equals(title(chat)); i++) idle(100);
        // the phrases and the last order come in answers of their own
        awaitAnswers();
        return chat;
    }

    private static String title(Activity a) {
        TextView t = a.findViewById(R.id.im_chat_title).findViewById(R.id.tv_title);
        // Gives null when the title bar has no tv_title view; a missing im_chat_title would throw
        // instead.
        return t == null ? null : t.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<MessageBean> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.im_chat_list);
        // Unchecked cast: the chat list's adapter is a ChatAdapter of MessageBean, and its list
        // data is returned as the rows.
        return ((ChatAdapter<MessageBean>) list.getAdapter()).getListData();
    }

    private static String textOf(TIMMessage m) {
        return ((TIMTextElem) m.getElement(0)).getText();
    }

    private static CustomMessageBean customOf(TIMMessage m) {
        // Decodes the first element's bytes as JSON with the platform charset; it assumes that
        // element is a custom element, or the cast throws.
        return new Gson().fromJson(new String(((TIMCustomElem) m.getElement(0)).getData()), CustomMessageBean.class);
    }

    @Test
    public void sentTextShowsInChatAndIsKeptInConversation() throws Exception {
        IMChatActivity chat = openChat();
        assertEquals("王芳", title(chat));
        chat.chatInput.setText("药膏每天涂两次");
        chat.findViewById(R.id.im_chat_send_btn).performClick();
        idle(200);

        MessageBean row = rows(chat).get(0);
        // Row 0 is the newest, a plain text row has msgType 1, and the input box is emptied after
        // sending.
        assertEquals(1, row.getMsgType());
        assertEquals("药膏每天涂两次", row.getContent());
        assertEquals("", chat.chatInput.getText().toString());
        TIMMessage kept = conversationWith(PATIENT).get(0);
        assertEquals("药膏每天涂两次", textOf(kept));
        assertEquals(TIMMessageStatus.SendSucc, kept.status());
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        IMChatActivity chat = openChat();
        // The size before sending is kept because the conversation may already hold messages; the
        // check is that blank input adds none.
        int before = conversationWith(PATIENT).size();
        chat.chatInput.setText("   ");
        chat.findViewById(R.id.im_chat_send_btn).performClick();
        idle(200);

        // Input of spaces only counts as empty, so a toast asks for content and nothing is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, conversationWith(PATIENT).size());
    }

    @Test
    public void newPhraseIsKeptByServerAndListed() throws Exception {
        IMChatActivity chat = openChat();
        ListView phrases = chat.findViewById(R.id.im_chat_phrase_list);
        // The server starts with two phrases for doctor 1.
        assertEquals(2, phrases.getAdapter().getCount());

        chat.findViewById(R.id.im_chat_phrase_add_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_phrase_editor_content_et)).setText("记得拍照复诊");
        dialog.findViewById(R.id.dialog_phrase_editor_save_btn).performClick();
        // Up to 30 rounds wait for the saved phrase to come back into the list, and then the store
        // is searched for it among doctor 1's phrases.
        for (int i = 0; i < 30 && phrases.getAdapter().getCount() < 3; i++) idle(100);

        assertEquals(3, phrases.getAdapter().getCount());
        boolean kept = false;
        for (Map<String, Object> p : server.store().where("imPhrases", "doctorId", "1")) {
            kept |= "记得拍照复诊".equals(p.get("content"));
        }
        assertTrue(kept);
    }

    @Test
    public void questionnaireChosenIsSentAsCard() throws Exception {
        IMChatActivity chat = openChat();
        chat.findViewById(R.id.im_chat_wenzhendan_btn).performClick();
        // The questionnaire button starts the template list with types "1" and the patient id.
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(IM_MuBan_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("types"));
        assertEquals(PATIENT, started.getStringExtra("patientId"));

        Intent answer = new Intent().putExtra("testId", "t2").putExtra("orderNo", "S202512100001");
        // Result code 1002 with testId and orderNo extras is what the chat turns into a card, and
        // the card it sends has msgType 8 and carries both values.
        shadowOf(chat).receiveResult(started, 1002, answer);
        idle(200);

        CustomMessageBean card = customOf(conversationWith(PATIENT).get(0));
        assertEquals(8, card.getMsgType());
        assertEquals("t2", card.getDataId());
        assertEquals("S202512100001", card.getOrderNo());
        assertEquals(8, rows(chat).get(0).getMsgType());
    }

    @Test
    public void messageFromPatientJoinsChat() throws Exception {
        IMChatActivity chat = openChat();
        TIMMessage incoming = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("医生，今天好多了");
        incoming.addElement(text);
        // deliverMessage hands the chat a message from patient 101, which becomes row 0 with that
        // sender as from_account.
        TIMManager.getInstance().deliverMessage(PATIENT, incoming);
        idle(200);

        MessageBean row = rows(chat).get(0);
        assertEquals("医生，今天好多了", row.getContent());
        assertEquals(PATIENT, row.getFrom_account());
    }

    @Test
    public void ownTextCanBeRecalled() throws Exception {
        IMChatActivity chat = openChat();
        chat.chatInput.setText("发错了");
        chat.findViewById(R.id.im_chat_send_btn).performClick();
        MessageBean row = rows(chat).get(0);
        // only a message the IM service has taken can be recalled
        waitFor(() -> row.getTimMessage().status() == TIMMessageStatus.SendSucc);

        // backMessage is called directly with the row's IM message and id rather than through a
        // menu.
        chat.backMessage(row.getTimMessage(), row.getMsgId());
        idle(200);

        // After the recall the same row object has msgType 666, and its IM message reports
        // HasRevoked.
        assertEquals(666, row.getMsgType());
        assertEquals(TIMMessageStatus.HasRevoked, row.getTimMessage().status());
    }

    @Test
    public void registrationFeeBelowZeroIsSentAsZero() throws Exception {
        IMChatActivity chat = openChat();
        chat.findViewById(R.id.im_chat_guahaofei_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The registration fee dialog opens already filled with "20.00".
        assertEquals("20.00", ((EditText) dialog.findViewById(R.id.dialog_guahaofei_content_et)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_guahaofei_content_et)).setText("-5");
        // A fee of -5 is sent as "0.00" in a card of msgType 15 tied to the patient's latest
        // order.
        dialog.findViewById(R.id.dialog_guahaofei_send_btn).performClick();
        idle(200);

        CustomMessageBean card = customOf(conversationWith(PATIENT).get(0));
        assertEquals(15, card.getMsgType());
        assertEquals("0.00", card.getContent());
        assertEquals("S202512100001", card.getOrderNo());
    }

    @Test
    public void sentTextCanBeDeletedFromTheClinicsRecord() throws Exception {
        IMChatActivity chat = openChat();
        chat.chatInput.setText("这条要删");
        chat.findViewById(R.id.im_chat_send_btn).performClick();
        MessageBean row = rows(chat).get(0);
        // The delete uses the server's id of the row, so the test first waits for the server to
        // hold the message.
        waitFor(() -> server.store().find("imMessages", "content", "这条要删") != null);

        // removeMsg gets both the IM message and the row id; success shows only as the toast,
        // after which the server no longer has the content.
        chat.removeMsg(row.getTimMessage(), row.getId());
        waitFor(() -> "删除消息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().find("imMessages", "content", "这条要删"));
    }

    @Test
    public void lastRowOpensOlderHistoryFromServer() throws Exception {
        IMChatActivity chat = openChat();
        // More than six rows means the server's stored messages have joined the chat.
        waitFor(() -> rows(chat).size() > 6);
        List<MessageBean> list = rows(chat);
        MessageBean last = list.get(list.size() - 1);
        // The last row, msgType 20000, is the link to older history.
        assertEquals(20000, last.getMsgType());
        // The chat holds the server's messages of patient 101, the oldest first sent (im1).
        assertEquals("医生您好，手背又开始痒了。", list.get(list.size() - 2).getContent());

        RecyclerView view = chat.findViewById(R.id.im_chat_list);
        // The row is scrolled into view and given time so that a view holder exists for it.
        view.scrollToPosition(list.size() - 1);
        idle(100);
        ChatAdapter.MessageViewHolder holder = (ChatAdapter.MessageViewHolder) view.findViewHolderForAdapterPosition(list.size() - 1);
        assertNotNull(holder);
        // Clicking that row's system message view opens the older-history screen with a timeStamp
        // extra, which is checked against a fixed value from the server data.
        holder.systemMessage.performClick();
        Intent started = nextStarted(chat, 1000);
        assertEquals(IMChatThirtyDaysAgoHistoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1764640800L, started.getLongExtra("timeStamp", 0));
    }

    @Test
    public void notificationsInTheBackgroundOpenTheChatOfTheirOwnSender() throws Exception {
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // the system keeps the chat channel that the app made when it first started
        notices.createNotificationChannel(new NotificationChannel("chatChanneDt", "聊天消息通知", NotificationManager.IMPORTANCE_HIGH));
        // The chat is built through its own controller rather than openChat, so the test can pause
        // and stop it afterwards.
        ActivityController<IMChatActivity> chat = Robolectric.buildActivity(IMChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("patientId", PATIENT)).setup();
        idle(300);
        // the doctor leaves the app; two patients write
        chat.pause().stop();
        // Two messages from different senders arrive while the chat is stopped, and each
        // notification's content intent must name its own sender, not the chat still open for 101.
        TIMManager.getInstance().deliverMessage(PATIENT, textMessage("医生，在吗"));
        TIMManager.getInstance().deliverMessage("102", textMessage("药吃完了"));
        idle(300);
        assertEquals(PATIENT, chatOpenedBy(notices, "医生，在吗"));
        assertEquals("102", chatOpenedBy(notices, "药吃完了"));
    }

    private static TIMMessage textMessage(String words) {
        // Builds a message with a single text element, the shape the incoming messages in the
        // other tests have.
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText(words);
        message.addElement(text);
        return message;
    }

    /** The patient whose chat the notification with this text opens. */
    private static String chatOpenedBy(NotificationManager notices, String text) {
        // Notifications are matched by their text, and the first match wins; String.valueOf turns
        // a missing text into "null", which matches only a message whose text is "null".
        for (Notification n : shadowOf(notices).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                // The pending intent's saved intent carries the patientId extra, and null is
                // returned when no notification shows the text.
                return shadowOf(n.contentIntent).getSavedIntent().getStringExtra("patientId");
            }
        }
        return null;
    }
}
