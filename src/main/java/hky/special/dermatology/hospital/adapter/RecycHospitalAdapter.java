/*
 * Shows a list of patient conversations in a RecyclerView. setData swaps in a new list and
 * refreshes it. Each bound row shows the name, avatar, last-message summary and time, an unread
 * badge, the visit count and a remark. The list is typed as Conversation, but binding casts every
 * element to IMPatientBean, so every element set here must be an IMPatientBean. A row tap hands
 * that bean to startChat, which opens IMChatActivity with the patient's details as extras.
 * DefaultViewHolder caches the row's views and is reused by RecycHospitalNewAdapter.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.im.model.Conversation;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.main.bean.IMPatientBean;

import java.util.List;

public class RecycHospitalAdapter extends RecyclerView.Adapter<RecycHospitalAdapter.DefaultViewHolder> {

    private Context mContext;

    private List<Conversation> objects;

    public RecycHospitalAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself and redraws every row. A null list shows zero rows.
     */
    public void setData(List<Conversation> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    //item布局
    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DefaultViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_latest_message_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    /**
     * The extra keys are gender for sex and phonenum for phone. The other fields keep their own
     * names.
     */
    public void startChat(View view, IMPatientBean bean) {
        Intent intent = new Intent(mContext, IMChatActivity.class);
        intent.putExtra("patientId", bean.getPatientId());
        intent.putExtra("name", bean.getName());
        intent.putExtra("gender", bean.getSex());
        intent.putExtra("age", bean.getAge());
        intent.putExtra("imgUrl", bean.getImgUrl());
        intent.putExtra("type", bean.getType());
        intent.putExtra("phonenum", bean.getPhone());
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        final Conversation data = objects.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat(v, (IMPatientBean) data);
            }
        });
        //名字
            holder.tvName.setText(data.getName());
            ImageLoaderUtils.displayCircle(mContext, holder.avatar, ((IMPatientBean)data).getImgUrl(), R.mipmap.icon_default_patient);
        //最后一条消息摘要
        holder.lastMessage.setText(data.getLastMessageSummary());
        //最后一条消息时间
        holder.time.setText(data.getLastMessageTimeString());
        //未读消息数
        long unreadNum = data.getUnreadNum();
        // A count of zero or less hides the badge with INVISIBLE, which keeps its space in the
        // layout. A count of 7 shows "7", while 150 shows the time_more string instead of the
        // number.
        if (unreadNum <= 0) {
            //数量为空
            holder.unread.setVisibility(View.INVISIBLE);
        } else {
            holder.unread.setVisibility(View.VISIBLE);
            String unReadNumStr = String.valueOf(unreadNum);
            if (unreadNum > 99) {
                unReadNumStr = mContext.getResources().getString(R.string.time_more);
            }
            holder.unread.setText(unReadNumStr);
        }
        IMPatientBean bean = (IMPatientBean) data;

        holder.tv_visitCount.setText("第" + bean.getVisitCount() + "次复诊");

        // The 备注 label is drawn grey through Html.fromHtml, and the remark follows in the default
        // colour. A null remark is appended as the text "null".
        holder.tv_beizhu.setText(Html.fromHtml("<font color='#A6A8B6'>备注：</font>" + bean.getRemark()));


    }
    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class DefaultViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_visitCount, tv_beizhu;
        public TextView tvName;
        public ImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;

        /**
         * Every child view is looked up once, when the holder is built, so binding only has to set
         * values.
         */
        public DefaultViewHolder(View view) {
            super(view);
            tv_visitCount = view.findViewById(R.id.tv_visitCount);
            tv_beizhu = view.findViewById(R.id.tv_beizhu);
            tvName = (TextView) view.findViewById(R.id.item_main_conversation_name);
            avatar = (ImageView) view.findViewById(R.id.item_main_conversation_avatar);
            lastMessage = (TextView) view.findViewById(R.id.item_main_conversation_last_message);
            time = (TextView) view.findViewById(R.id.item_main_conversation_message_time);
            unread = (TextView) view.findViewById(R.id.item_main_conversation_unread_num);
        }
    }

}
