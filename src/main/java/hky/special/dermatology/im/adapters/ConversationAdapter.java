/*
 * Shows recent conversations through an ArrayAdapter, one row per Conversation, and opens
 * IMChatActivity when a row is tapped. getView casts every item to IMPatientBean, so the list must
 * hold IMPatientBean instances. Row views are reused through a ViewHolder stored as the view's
 * tag. setObjects swaps the displayed items and refreshes the list.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.im.model.Conversation;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.main.bean.IMPatientBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话列表的适配器
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {

    /**
     * Set only by setObjects. The constructor passes its list to the superclass and leaves this
     * field null, so getObjects returns null until setObjects has run.
     */
    private List<Conversation> objects;
    /**
     * view and viewHolder are reassigned at the start of every getView call before use, so no row
     * depends on their earlier values.
     */
    private View view;
    private ViewHolder viewHolder;
    private Context mContext;
    private int resourceId;

    public List<Conversation> getObjects() {
        return objects;
    }

    public void setObjects(List<Conversation> objects) {
        this.objects = objects;
        // getView reads the superclass's list, so the new items go there; copied first, since
        // that list may be the one passed in.
        List<Conversation> shown = new ArrayList<>(objects);
        clear();
        addAll(shown);
        this.notifyDataSetChanged();
    }

    public ConversationAdapter(Context context, int textViewResourceId,
                               List<Conversation> objects) {
        super(context, textViewResourceId, objects);
        // Kept so getView can inflate each new row from the same layout id.
        resourceId = textViewResourceId;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // The row is inflated without a parent. The holder is saved as the tag so a later
            // convertView skips the findViewById lookups.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view
                    .findViewById(R.id.item_main_conversation_name);
            viewHolder.avatar = (ImageView) view
                    .findViewById(R.id.item_main_conversation_avatar);
            viewHolder.lastMessage = (TextView) view
                    .findViewById(R.id.item_main_conversation_last_message);
            viewHolder.time = (TextView) view
                    .findViewById(R.id.item_main_conversation_message_time);
            viewHolder.unread = (TextView) view
                    .findViewById(R.id.item_main_conversation_unread_num);
            viewHolder.typeTV = (TextView) view
                    .findViewById(R.id.item_main_conversation_type);
            view.setTag(viewHolder);
        }
        final Conversation data = getItem(position);
        // The listener is set again on every bind and captures this position's item, so a recycled
        // row opens the chat of the conversation it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startChat(view, (IMPatientBean) data);
            }
        });
        viewHolder.tvName.setText(data.getName());
        IMPatientBean imPatientBean = (IMPatientBean) data;
        int res = 0;
        // The value "女" selects head_female_default and any other value falls to
        // head_male_default. getSex() is dereferenced here, so it is expected to be non-null.
        if (imPatientBean.getSex().equals("女")) {
            res = R.drawable.head_female_default;
        } else {
            res = R.drawable.head_male_default;
        }
        ImageLoaderUtils.displayCircle(getContext(), viewHolder.avatar,
                imPatientBean.getImgUrl(), res);
        viewHolder.lastMessage.setText(data.getLastMessageSummary());
        viewHolder.time.setText(data.getLastMessageTimeString());
        // A null or empty service name hides the label; otherwise the label is shown with that
        // text.
        if (imPatientBean.getServerName() == null || imPatientBean.getServerName().equals("")){
            viewHolder.typeTV.setVisibility(View.GONE);
        }else {
            viewHolder.typeTV.setVisibility(View.VISIBLE);
            viewHolder.typeTV.setText(imPatientBean.getServerName());
        }

        long num = data.getUnreadNum();
        // Zero or a negative count hides the badge with INVISIBLE, which keeps its space. Counts
        // from 1 to 9 use point1 with the digits, and counts of 10 and above use point2. Above 99
        // the text becomes the time_more string: 7 shows "7", 42 shows "42" and 150 shows
        // time_more.
        if (num <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String numString = String.valueOf(num);
            if (num < 10) {
                viewHolder.unread.setBackground(getContext().getResources().getDrawable(R.drawable.point1));
            } else {
                viewHolder.unread.setBackground(getContext().getResources().getDrawable(R.drawable.point2));
                if (num > 99) {
                    numString = getContext().getResources().getString(R.string.time_more);
                }
            }
            viewHolder.unread.setText(numString);

        }
        return view;
    }

    public class ViewHolder {
        public TextView tvName;
        public ImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
        public TextView typeTV;

    }

    /**
     * Starts IMChatActivity from the constructor's context, passing the patient's id, name, sex
     * (under the key "gender") and age as extras.
     */
    public void startChat(View view, IMPatientBean bean) {
        Intent intent = new Intent(mContext, IMChatActivity.class);
        intent.putExtra("patientId", bean.getPatientId());
        intent.putExtra("name", bean.getName());
        intent.putExtra("gender", bean.getSex());
        intent.putExtra("age", bean.getAge());
        mContext.startActivity(intent);
    }

}
