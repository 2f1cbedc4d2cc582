/*
 * Builds and sends custom one-to-one messages through the Tencent IM SDK. Each public method turns
 * a bean into JSON with Gson and adds it as the first custom element. sendMessage then adds a
 * second element with a new message id and the service order number, attaches offline push
 * settings and sends on the C2C conversation of the given user id. The caller's callback receives
 * the SDK's send result.
 */
package hky.special.dermatology.im.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;

import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.im.bean.CustomMessageBean;
import hky.special.dermatology.im.bean.MessageBasicPartBean;
import hky.special.dermatology.personal.bean.AssistantSBean;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息工具类
 */
public class IMChatUtil {
    /**
     * Sends a custom message of type 12 with an empty data id.
     */
    public static void sendKaifang(String serverOrderNo, String comtent, String patientUserId, TIMValueCallBack<TIMMessage> timValueCallBack) {
        sendCustom(serverOrderNo, comtent, "", 12, patientUserId, timValueCallBack);
    }

    /**
     * Unlike sendCustom, this stores the assistant id as the bean's message type and passes the
     * conversation's order number (orderNo) separately from the serverOrderNo written into the
     * bean.
     */
    public static void sendassistant(String comtent, String assistantId, String serverOrderNo, String userId, String orderNo, TIMValueCallBack<TIMMessage> timValueCallBack) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        AssistantSBean assistantSBean = new AssistantSBean();
        assistantSBean.setContent(comtent);
        assistantSBean.setMsgType(assistantId);
        assistantSBean.setServerOrderNo(serverOrderNo);
        // A random UUID with its dashes removed, giving a 32-character hex string; sendMessage
        // generates a different one for its own element.
        assistantSBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        elem.setData(new Gson().toJson(assistantSBean).getBytes());
        elem.setDesc("");
        // A non-zero result means the element was not added; the method logs and returns, so
        // nothing is sent and the callback is never invoked.
        if (msg.addElement(elem) != 0) {
            Log.d("tag", "addElement failed");
            return;
        }
        sendMessage(msg, userId, orderNo, timValueCallBack);
    }

    public static void sengZuofei(String serverOrderNo, String comtent, String patientUserId, TIMValueCallBack<TIMMessage> timValueCallBack) {
        sendCustom(serverOrderNo, comtent, "", 26, patientUserId, timValueCallBack);
    }

    private static void sendCustom(String serverOrderNo, String comtent, String dataId, int msgType, String patientUserId, TIMValueCallBack<TIMMessage> timValueCallBack) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        CustomMessageBean customMessageBean = new CustomMessageBean();
        customMessageBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        // Both the order number and the server order number are set from serverOrderNo.
        customMessageBean.setOrderNo(serverOrderNo);
        customMessageBean.setContent(comtent);
        customMessageBean.setMsgType(msgType);
        customMessageBean.setDataId(dataId);
        customMessageBean.setServerOrderNo(serverOrderNo);
        elem.setData(new Gson().toJson(customMessageBean).getBytes());
        elem.setDesc("");
        if (msg.addElement(elem) != 0) {
            Log.d("tag", "addElement failed");
            return;
        }
        sendMessage(msg, patientUserId, serverOrderNo, timValueCallBack);
    }

    /**
     * Expects msg to already hold its content element; the basic-part element is appended after
     * it, so the message carries two custom elements in that order.
     */
    private static void sendMessage(TIMMessage msg, String patientUserId, String serverOrderNo, TIMValueCallBack<TIMMessage> timValueCallBack) {
        TIMCustomElem elem = new TIMCustomElem();
        MessageBasicPartBean basicPartBean = new MessageBasicPartBean();
        basicPartBean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        basicPartBean.setServerOrderNo(serverOrderNo);
        elem.setData(new Gson().toJson(basicPartBean).getBytes());
        elem.setDesc("");
        if (msg.addElement(elem) != 0) {
            Log.d("tag", "addElement failed");
            return;
        }
        // 离线推送扩展信息
        TIMMessageOfflinePushSettings timMessageOfflinePushSettings = new TIMMessageOfflinePushSettings();
        timMessageOfflinePushSettings.setEnabled(true);
        JSONObject jsonObject = new JSONObject();
        try {
            // patientId comes from the locally stored "id" value, and type is the fixed string
            // "0"; the JSON is encoded as UTF-8 for the push extension.
            jsonObject.put("patientId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
            jsonObject.put("type", "0");
            byte[] ext = jsonObject.toString().getBytes("utf-8");
            timMessageOfflinePushSettings.setExt(ext);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        msg.setOfflinePushSettings(timMessageOfflinePushSettings);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, patientUserId);
        conversation.sendMessage(msg, timValueCallBack);
    }
}
