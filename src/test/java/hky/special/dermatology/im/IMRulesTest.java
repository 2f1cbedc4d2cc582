/*
 * Unit checks of the chat rules on the shared test base: each test builds its input directly and
 * asserts what the chat code derives from it. The inputs are message beans with set times,
 * TIMMessages holding one custom element of JSON bytes, and adapters over plain lists. Only the
 * prescription-card test uses the IM service: it signs in through the base, sends the card, waits
 * until a callback adds the sent message to a list, and then parses each element back with Gson.
 */
package hky.special.dermatology.im;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.adapters.ConversationAdapter;
import hky.special.dermatology.im.bean.CustomMessageBean;
import hky.special.dermatology.im.bean.MessageBasicPartBean;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.model.Conversation;
import hky.special.dermatology.im.model.CustomMessage;
import hky.special.dermatology.im.model.FileMessage;
import hky.special.dermatology.im.model.MessageFactory;
import hky.special.dermatology.im.utils.IMChatUtil;
import hky.special.dermatology.main.bean.IMPatientBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the chat rests on: when a row shows its time, how custom IM payloads are read and
 * shown, which chat message a TIMMessage becomes, which conversations the recent list holds, and
 * how a prescription card is sent.
 */
public class IMRulesTest extends AppTestBase {

    /**
     * Builds a bean with only its message time set, so a test controls the one value the time rule
     * compares.
     */
    private static MessageBean at(long time) {
        MessageBean bean = new MessageBean();
        bean.setMsgTime(time);
        return bean;
    }

    /**
     * Wraps the given text as the bytes of one custom element, the element both CustomMessage and
     * MessageFactory read first.
     */
    private static TIMMessage custom(String json) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        message.addElement(elem);
        return message;
    }

    @Test
    public void timeShowsOnlyAfterMoreThanFiveMinutes() throws Exception {
        // setHasTime takes the previous bean and compares times: 1301 - 1000 = 301 is past the 300
        // threshold and shows the time, while 1300 - 1000 = 300 does not, so the threshold is
        // strict; a null previous bean shows the time.
        MessageBean later = at(1301);
        later.setHasTime(at(1000));
        MessageBean close = at(1300);
        close.setHasTime(at(1000));
        MessageBean first = at(5);
        first.setHasTime(null);

        assertTrue(field(later));
        assertFalse(field(close));
        assertTrue(field(first));
    }

    /**
     * Reads the private boolean hasTime by reflection; the name must match MessageBean's declared
     * field or getDeclaredField throws NoSuchFieldException.
     */
    private static boolean field(MessageBean bean) throws Exception {
        java.lang.reflect.Field f = MessageBean.class.getDeclaredField("hasTime");
        f.setAccessible(true);
        return f.getBoolean(bean);
    }

    @Test
    public void typingPayloadIsTypingUntilTheEndMarker() throws Exception {
        // Both payloads use userAction 14 and differ only in actionParam; the in-progress marker
        // is expected to give TYPING and the end marker INVALID.
        JSONObject typing = new JSONObject().put("userAction", 14).put("actionParam", "EIMAMSG_InputStatus_Ing");
        JSONObject end = new JSONObject().put("userAction", 14).put("actionParam", "EIMAMSG_InputStatus_End");

        assertEquals(CustomMessage.Type.TYPING, new CustomMessage(custom(typing.toString())).getType());
        assertEquals(CustomMessage.Type.INVALID, new CustomMessage(custom(end.toString())).getType());
        // Text that is not JSON is expected to come out as INVALID rather than throw from the
        // constructor.
        assertEquals(CustomMessage.Type.INVALID, new CustomMessage(custom("not json")).getType());
    }

    @Test
    public void factoryPicksTheMessageKindByFirstElement() {
        // The factory goes by the first element: custom gives a CustomMessage and file gives a
        // FileMessage, while a message with no elements or a null message gives null.
        assertTrue(MessageFactory.getMessage(custom("{}")) instanceof CustomMessage);
        assertTrue(MessageFactory.getMessage(new FileMessage("/sdcard/report.pdf").getMessage()) instanceof FileMessage);
        assertNull(MessageFactory.getMessage(new TIMMessage()));
        assertNull(MessageFactory.getMessage(null));
    }

    @Test
    public void customMessageShowsItsTextInTheBubble() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // View type 0 is passed to onCreateViewHolder and the holder is cast to MessageViewHolder,
        // the type showMessage fills.
        ChatAdapter.MessageViewHolder holder = (ChatAdapter.MessageViewHolder)
                new ChatAdapter<>(parent.getContext(), new ArrayList<MessageBean>()).onCreateViewHolder(parent, 0);
        // A payload with msgType 1 whose data string is expected to appear unchanged in the
        // bubble's content view.
        CustomMessage message = new CustomMessage(custom("{\"msgType\":1,\"data\":\"请按时服药\"}"));
        message.showMessage(holder, parent.getContext());

        TextView content = message.getBubbleView(holder).findViewById(R.id.view_custom_message_content_tv);
        assertEquals("请按时服药", content.getText().toString());
    }

    private static IMPatientBean patient(String name) {
        IMPatientBean patient = new IMPatientBean();
        patient.setPatientName(name);
        return patient;
    }

    @Test
    public void conversationListShowsTheListLastSet() {
        List<Conversation> first = new ArrayList<>();
        first.add(patient("陈强"));
        // The adapter is built on one list and setObjects then replaces it, so the count and first
        // item must come from the replacement alone.
        ConversationAdapter adapter = new ConversationAdapter(RuntimeEnvironment.getApplication(), R.layout.item_latest_message_layout, first);
        adapter.setObjects(Collections.<Conversation>singletonList(patient("王芳")));

        // the rows getView draws
        assertEquals(1, adapter.getCount());
        assertEquals("王芳", adapter.getItem(0).getName());
    }

    @Test
    public void prescriptionCardIsSentWithItsOrderPart() {
        // sendKaifang goes through the IM session, so the base's sign-in has to happen before it.
        signInToIm();
        final List<TIMMessage> sent = new ArrayList<>();
        IMChatUtil.sendKaifang("R202512020001", "已开药方", "205", new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage message) {
                sent.add(message);
            }
        });
        // onSuccess runs when the send completes, so the list is polled until it holds the
        // message; onError adds nothing.
        waitFor(() -> !sent.isEmpty());

        TIMMessage message = sent.get(0);
        // Two custom elements are expected: the card JSON first, then the basic part, each read
        // into its bean with Gson.
        assertEquals(2, message.getElementCount());
        CustomMessageBean card = new Gson().fromJson(new String(((TIMCustomElem) message.getElement(0)).getData()), CustomMessageBean.class);
        assertEquals(12, card.getMsgType());
        assertEquals("R202512020001", card.getOrderNo());
        assertEquals("R202512020001", card.getServerOrderNo());
        // The order number fills both orderNo and serverOrderNo, and msgId is expected to be 32
        // characters long.
        assertEquals(32, card.getMsgId().length());
        MessageBasicPartBean part = new Gson().fromJson(new String(((TIMCustomElem) message.getElement(1)).getData()), MessageBasicPartBean.class);
        assertEquals("R202512020001", part.getServerOrderNo());
        // The third argument of sendKaifang is the peer of the conversation the card is sent to.
        assertEquals("205", message.getConversation().getPeer());
    }
}
