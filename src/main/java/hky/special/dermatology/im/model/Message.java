package hky.special.dermatology.im.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import hky.special.dermatology.im.adapters.ChatAdapter;

/**
 * An IM message as the chat shows it: wraps the TIMMessage and draws itself into a chat row, on
 * the right for one's own messages, on the left for received ones.
 */
public abstract class Message {

    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    public abstract void showMessage(ChatAdapter.MessageViewHolder holder, Context context);

    public abstract String getSummary();

    public abstract void save();

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * Shows the side the message belongs to and returns its bubble.
     */
    public RelativeLayout getBubbleView(ChatAdapter.MessageViewHolder holder) {
        holder.systemMessage.setVisibility(View.GONE);
        if (isSelf()) {
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            return holder.rightMessage;
        }
        holder.leftPanel.setVisibility(View.VISIBLE);
        holder.rightPanel.setVisibility(View.GONE);
        return holder.leftMessage;
    }

    /**
     * Empties the bubble of a recycled row.
     */
    public void clearView(ChatAdapter.MessageViewHolder holder) {
        getBubbleView(holder).removeAllViews();
        getBubbleView(holder).setOnClickListener(null);
    }

    /**
     * Sending shows the spinner, a failed send the error mark, a sent message neither.
     */
    public void showStatus(ChatAdapter.MessageViewHolder holder) {
        TIMMessageStatus status = message.status();
        holder.sending.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        holder.error.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
    }

    /**
     * A recalled message shows only the recall line in place of its bubble.
     */
    public boolean checkRevoke(ChatAdapter.MessageViewHolder holder) {
        String revoke = getRevokeSummary();
        if (revoke == null) {
            return false;
        }
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.systemMessage.setVisibility(View.VISIBLE);
        holder.systemMessage.setText(revoke);
        return true;
    }

    /**
     * The recall line, or null for a message not recalled.
     */
    public String getRevokeSummary() {
        if (message.status() != TIMMessageStatus.HasRevoked) {
            return null;
        }
        return isSelf() ? "你撤回了一条消息" : message.getSender() + "撤回了一条消息";
    }
}
