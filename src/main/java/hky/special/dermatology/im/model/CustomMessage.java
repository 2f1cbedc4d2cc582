/*
 * Represents custom-element chat messages. Incoming messages are parsed from the first element's
 * JSON into a Type: userAction 14 means typing, unless actionParam marks input end, and everything
 * else is INVALID. Outgoing typing notices are built as the same JSON. showMessage and getString
 * render each custom element's Gson-parsed data field, while getSummary returns the raw payload
 * text.
 */
package hky.special.dermatology.im.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.bean.CustomMessageBean;
import hky.special.dermatology.im.view.CustomMessageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage extends Message {

    private String TAG = this.getClass().getSimpleName();

    public enum Type {
        TYPING,
        INVALID
    }

    private Type type;
    private String data;
    private String desc;
    /**
     * Value of userAction that marks a typing-status payload, both when building and when parsing.
     */
    private final int TYPE_TYPING = 14;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Builds an outgoing message with one custom element; only TYPING gets a JSON payload with
     * userAction 14 and the input-in-progress actionParam, while INVALID adds the element without
     * JSON.
     */
    public CustomMessage(Type type) {
        message = new TIMMessage();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    jsonObject.put("userAction", TYPE_TYPING);
                    jsonObject.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    data = jsonObject.toString();
                    break;
            }
        } catch (JSONException e) {
            // The element is still added after a JSON error, with data left as it was before the
            // failed step.
            Log.e(TAG, "generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
    }

    /**
     * Starts from INVALID and upgrades to TYPING only once userAction reads as 14, so a payload
     * that fails to decode or lacks userAction stays INVALID. Example: userAction 14 with
     * actionParam EIMAMSG_InputStatus_End ends as INVALID, and with EIMAMSG_InputStatus_Ing it
     * ends as TYPING with that param in data.
     */
    private void parse(byte[] data) {
        this.type = Type.INVALID;
        try {
            // The IOException branch catches the UnsupportedEncodingException this String
            // constructor declares.
            String customStr = new String(data, "UTF-8");
            JSONObject customJson = new JSONObject(customStr);
            int action = customJson.getInt("userAction");
            if (action == TYPE_TYPING) {//对方正在输入消息
                this.type = Type.TYPING;
                String param = customJson.getString("actionParam");
                this.data = param;
                if (param.equals("EIMAMSG_InputStatus_End")) {//对方停止输入，这个消息不需要显示出来
                    this.type = Type.INVALID;
                }
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "parse json error");
        }
    }

    /**
     * Reads only element 0, which must be a TIMCustomElem or the cast throws ClassCastException.
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parse(elem.getData());
    }

    @Override
    public void showMessage(final ChatAdapter.MessageViewHolder holder, Context context) {

        clearView(holder);

        // When checkRevoke returns true the holder is left as it is and nothing more is drawn.
        if (checkRevoke(holder)) {
            return;
        }
        CustomMessageView messageView = new CustomMessageView(MyApplication.getContext());
        List<TIMElem> list = new ArrayList<>();
        boolean isExistCustomElem = false;
        // Collects every element for getString and records whether any of them is custom.
        for (int i = 0; i < message.getElementCount(); ++i) {
            list.add(message.getElement(i));
            //如果元素类型为自定义元素
            if(message.getElement(i).getType() == TIMElemType.Custom){
                isExistCustomElem = true;
            }
        }
        SpannableStringBuilder builder = getString(list,context);
        // getString appends text only for custom elements, so without one the builder is empty and
        // the shown text becomes a single space.
        if(!isExistCustomElem){
            builder.insert(0, " ");
        }
        messageView.setContentTV(builder.toString());
        getBubbleView(holder).addView(messageView);

        showStatus(holder);
    }

    /**
     * Returns the revoke summary when there is one; otherwise it joins the raw bytes of every
     * custom element as text, so the summary is the JSON payload itself, not the parsed data
     * field.
     */
    @Override
    public String getSummary() {
        String ret = getRevokeSummary();
        if (ret != null) {
            return ret;
        }
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            switch (elem.getType()) {
                case Custom:
                    TIMCustomElem e2 = (TIMCustomElem)elem;
                    summary.append(new String(e2.getData()));
                    break;
            }
        }
        return summary.toString();
    }

    /**
     * Parses each custom element's bytes as CustomMessageBean JSON and appends its data field,
     * skipping every other element type; elements are appended in list order with no separator.
     */
    public static SpannableStringBuilder getString(List<TIMElem> list, Context context){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String data = null;
        for (int i = 0; i < list.size(); ++i) {
            TIMElem elem = list.get(i);
            switch (elem.getType()) {
                case Custom:
                    TIMCustomElem elem2 = (TIMCustomElem)elem;
                    data = new String(elem2.getData());
                    try {
                        CustomMessageBean customMessageBean = new Gson().fromJson(data, CustomMessageBean.class);
                        String data2 = customMessageBean.getData();
                        builder.append(data2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        builder.append("该条消息json转换异常");
                    }
                    break;
            }
        }
        return builder;
    }
    /**
     * Left empty, so calling save on a custom message has no effect.
     */
    @Override
    public void save() {

    }
}
