package hky.special.dermatology.im;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import hky.special.dermatology.im.bean.CustomMessageBean;
import hky.special.dermatology.im.bean.MessageBasicPartBean;
import hky.special.dermatology.im.utils.IMChatUtil;

import static org.junit.Assert.assertEquals;

/**
 * The rules the chat rests on: how a prescription card is sent to the patient.
 */
@RunWith(RobolectricTestRunner.class)
public class IMRulesTest {

    @Test
    public void prescriptionCardIsSentWithItsOrderPart() {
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
        ShadowLooper.idleMainLooper();

        TIMMessage message = sent.get(0);
        assertEquals(2, message.getElementCount());
        CustomMessageBean card = new Gson().fromJson(new String(((TIMCustomElem) message.getElement(0)).getData()), CustomMessageBean.class);
        assertEquals(12, card.getMsgType());
        assertEquals("R202512020001", card.getOrderNo());
        assertEquals("R202512020001", card.getServerOrderNo());
        assertEquals(32, card.getMsgId().length());
        MessageBasicPartBean part = new Gson().fromJson(new String(((TIMCustomElem) message.getElement(1)).getData()), MessageBasicPartBean.class);
        assertEquals("R202512020001", part.getServerOrderNo());
        assertEquals("205", message.getConversation().getPeer());
    }
}
