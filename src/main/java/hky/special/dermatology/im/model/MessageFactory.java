package hky.special.dermatology.im.model;

import android.content.Context;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import hky.special.dermatology.im.adapters.ChatAdapter;

/**
 * Makes the chat's Message for a TIMMessage by the type of its first element: the app's custom
 * messages, files, and plain text or pictures; null for an empty message or other types.
 */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        switch (message.getElement(0).getType()) {
            case Custom:
                return new CustomMessage(message);
            case File:
                return new FileMessage(message);
            case Text:
            case Image:
                return new ElemMessage(message);
            default:
                return null;
        }
    }

    /** A text or picture message: its summary is the text, or [图片]. */
    private static class ElemMessage extends Message {

        ElemMessage(TIMMessage message) {
            this.message = message;
        }

        @Override
        public void showMessage(ChatAdapter.MessageViewHolder holder, Context context) {
            clearView(holder);
            if (checkRevoke(holder)) {
                return;
            }
            TextView textView = new TextView(context);
            textView.setText(getSummary());
            getBubbleView(holder).addView(textView);
            showStatus(holder);
        }

        @Override
        public String getSummary() {
            String ret = getRevokeSummary();
            if (ret != null) {
                return ret;
            }
            StringBuilder summary = new StringBuilder();
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                switch (elem.getType()) {
                    case Text:
                        summary.append(((TIMTextElem) elem).getText());
                        break;
                    case Image:
                        summary.append("[图片]");
                        break;
                }
            }
            return summary.toString();
        }

        @Override
        public void save() {
        }
    }
}
