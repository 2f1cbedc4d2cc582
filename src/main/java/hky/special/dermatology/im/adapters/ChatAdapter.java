/*
 * Binds a list of chat messages to RecyclerView rows. Every row inflates the same item_message
 * layout into a MessageViewHolder, and each MessageBean fills that holder itself through
 * showMessage. onBindViewHolder then adjusts the parts that depend on adapter-wide state: the
 * multi-select checkbox (driven by the static IMChatActivity.hasCheck flag and the message type),
 * the left bubble background and the type-56 system panel. The caller owns the list; setData, add
 * and addList change it without notifying the RecyclerView, so the caller must call a notify
 * method afterwards for the rows to refresh.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.ui.IMChatActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter<T extends MessageBean> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Never null after construction, because setData replaces a null argument with an empty
	 * ArrayList.
	 */
	private List<T> list;

	private Context context;

	private final String TAG = "IMChatAdapter";

	public ChatAdapter(Context context, List<T> list) {
		this.context = context;
		setData(list);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

		// Every view type gets the same layout and holder class, so the per-position types from
		// getItemViewType make no difference to what is inflated.
		return new MessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
		MessageViewHolder holder = (MessageViewHolder) viewHolder;
		MessageBean messageBean = list.get(i);
		// The bean is stored as the checkbox's tag and its isHasCheck state is reapplied on every
		// bind, so a reused holder never keeps the previous row's tick.
		holder.checkBox.setTag(messageBean);
		holder.checkBox.setChecked(messageBean.isHasCheck());

		if (i < getItemCount()) {
			// The bean receives the message after it, or null at the last position; with 5 items,
			// position 4 passes null.
			messageBean.setHasTime(i < getItemCount() - 1 ? list.get(i + 1) : null);
			messageBean.showMessage(holder, context);
			//判断是显示多选CheckBox
			if (IMChatActivity.hasCheck) {
				// Only these message types can be selected in multi-select mode. Every branch sets
				// the visibility explicitly, so a recycled row is always reset.
				if (messageBean.getMsgType() == 1 || messageBean.getMsgType() == 2 || messageBean.getMsgType() == 6
						|| messageBean.getMsgType() == 7 || messageBean.getMsgType() == 8 || messageBean.getMsgType() == 9
						|| messageBean.getMsgType() == 10 || messageBean.getMsgType() == 11 || messageBean.getMsgType() == 12
						|| messageBean.getMsgType() == 13 || messageBean.getMsgType() == 15 || messageBean.getMsgType() == 16
						|| messageBean.getMsgType() == 21 || messageBean.getMsgType() == 22) {
					holder.checkBox.setVisibility(View.VISIBLE);
				} else {
					holder.checkBox.setVisibility(View.GONE);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			// Types 46, 47 and 48 get the alternate left bubble drawable and all others the
			// default one, which is set again on every bind.
			if (messageBean.getMsgType() == 46 || messageBean.getMsgType() == 47 || messageBean.getMsgType() == 48) {
				holder.leftMessage.setBackground(context.getResources().getDrawable(R.drawable.im_chat_pop_bg_left_2));
			} else {
				holder.leftMessage.setBackground(context.getResources().getDrawable(R.drawable.im_chat_pop_bg_left));
			}
			// Only type 56 with getType() equal to 1 shows the tuka_system_tv_rlay panel and hides
			// systemMessage; in every other case the panel is hidden.
			if (messageBean.getMsgType() == 56) {
				if (messageBean.getType() == 1) {
					holder.tuka_system_tv_rlay.setVisibility(View.VISIBLE);
					holder.systemMessage.setVisibility(View.GONE);
				} else {
					holder.tuka_system_tv_rlay.setVisibility(View.GONE);
				}
			} else {
				holder.tuka_system_tv_rlay.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	/**
	 * Looks up the item_message views once per holder. The fields are public so code outside the
	 * adapter, such as MessageBean.showMessage, which receives the holder, can reach them.
	 */
	public class MessageViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout leftPanel;
		public RelativeLayout rightPanel;
		public RelativeLayout tuka_system_tv_rlay;
		public TextView tuka_system_tv;
		public ProgressBar sending;
		public ImageView error;
		public TextView sender;
		public TextView rightDesc;
		public TextView systemMessage;
		public TextView systemMessageTime;
		public ImageView leftAvatar;
		public ImageView rightAvatar;
		public RelativeLayout leftMessage;
		public RelativeLayout rightMessage;
		public CheckBox checkBox;
		public RelativeLayout rl_card_container;
		public TextView tukdingji_tv;

		public MessageViewHolder(@NonNull View itemView) {
			super(itemView);
			rl_card_container = itemView.findViewById(R.id.rl_card_container);
			leftMessage = itemView.findViewById(R.id.leftMessage);
			rightMessage = itemView.findViewById(R.id.rightMessage);
			leftPanel = itemView.findViewById(R.id.leftPanel);
			rightPanel = itemView.findViewById(R.id.rightPanel);
			tuka_system_tv_rlay = itemView.findViewById(R.id.tuka_system_tv_rlay);
			tuka_system_tv = itemView.findViewById(R.id.tuka_system_tv);
			sending = itemView.findViewById(R.id.sending);
			error = itemView.findViewById(R.id.sendError);
			sender = itemView.findViewById(R.id.sender);
			rightDesc = itemView.findViewById(R.id.rightDesc);
			systemMessage = itemView.findViewById(R.id.systemMessage);
			tukdingji_tv = itemView.findViewById(R.id.tukdingji_tv);
			systemMessageTime = itemView.findViewById(R.id.systemMessageTime);
			leftAvatar = itemView.findViewById(R.id.leftAvatar);
			rightAvatar = itemView.findViewById(R.id.rightAvatar);
			checkBox = itemView.findViewById(R.id.im_chat_check_box);
		}

		/**
		 * Forwards to the activity only when the adapter's context is an IMChatActivity; with any
		 * other context the call does nothing.
		 */
		public void showZengSongTiWen() {
			if (context instanceof IMChatActivity) {
				((IMChatActivity) context).showZengSongTiWen();
			}
		}
	}

	/**
	 * Returns the live list rather than a copy, so edits made through it appear on the next bind.
	 */
	public List<T> getListData() {
		return list;
	}

	public void add(T messageData) {
		list.add(messageData);
	}

	public void addList(List<T> list) {
		if (this.list != null) {
			this.list.addAll(list);
		}
	}

	/**
	 * A null argument becomes a new empty ArrayList, so getItemCount returns 0 instead of failing.
	 */
	public void setData(List<T> list) {
		this.list = list == null ? new ArrayList<>() : list;
	}


	/**
	 * Each position is its own view type, so RecyclerView only hands a pooled holder back to the
	 * same position.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

}
