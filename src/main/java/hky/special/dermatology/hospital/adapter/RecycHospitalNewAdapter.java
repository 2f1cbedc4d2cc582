/*
 * Binds IMPatientBean rows for the patient message list through BaseQuickAdapter, reusing
 * RecycHospitalAdapter.DefaultViewHolder to find the row's views. Each row shows the name and
 * avatar, plus the remark, visit count and last-message summary only when they are present. The
 * last-message time is turned into a relative label, and the unread count into a badge whose
 * background depends on its size. A tap opens IMChatActivity through startChat, which also passes
 * the patient's serverId.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;

import hky.special.dermatology.R;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.main.bean.IMPatientBean;

import java.util.List;

public class RecycHospitalNewAdapter extends BaseQuickAdapter<IMPatientBean> {

    public RecycHospitalNewAdapter(int layoutResId, List<IMPatientBean> datas) {
        super(layoutResId, datas);
    }

    public void startChat(View view, IMPatientBean bean) {
        Intent intent = new Intent(mContext, IMChatActivity.class);
        intent.putExtra("patientId", bean.getPatientId());
        intent.putExtra("name", bean.getName());
        intent.putExtra("gender", bean.getSex());
        intent.putExtra("age", bean.getAge());
        intent.putExtra("imgUrl", bean.getImgUrl());
        intent.putExtra("type", bean.getType());
        intent.putExtra("phonenum", bean.getPhone());
        intent.putExtra("serverId", bean.getServerId());
        mContext.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder holder, final IMPatientBean conversation) {

        // The row's view is wrapped in a new DefaultViewHolder on every bind, so its child views
        // are looked up each time the row is bound.
        RecycHospitalAdapter.DefaultViewHolder helper = new RecycHospitalAdapter.DefaultViewHolder(holder.getConvertView());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat(v, conversation);
            }
        });

        helper.tvName.setText(conversation.getName());
        if (!TextUtils.isEmpty(conversation.getRemark())) {
            helper.tv_beizhu.setText(Html.fromHtml("<font color='#A6A8B6'>备注:</font>" + conversation.getRemark()));
            helper.tv_beizhu.setVisibility(View.VISIBLE);
        } else {
            helper.tv_beizhu.setVisibility(View.GONE);
        }
        // A visit count of zero or less hides the label; a count of 2 shows 第2次复诊.
        if (conversation.getVisitCount() > 0) {
            helper.tv_visitCount.setText("第" + conversation.getVisitCount() + "次复诊");
            helper.tv_visitCount.setVisibility(View.VISIBLE);
        } else {
            helper.tv_visitCount.setVisibility(View.GONE);
        }
        ImageLoaderUtils.displayCircle(mContext, helper.avatar, conversation.getImgUrl(), R.mipmap.icon_default_patient);
        //最后一条消息摘要
        if (TextUtils.isEmpty(conversation.getLastMessageSummary())) {
            helper.lastMessage.setVisibility(View.GONE);
        } else {
            helper.lastMessage.setVisibility(View.VISIBLE);
            helper.lastMessage.setText(conversation.getLastMessageSummary());
        }
        //最后一条消息时间
        long messageTimeMillis = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, conversation.getLastMessageTimeString());
        long between = System.currentTimeMillis() - messageTimeMillis;
        if (between < 1 * 60 * 1000L) {
            helper.time.setText("刚刚");
        } else if (1 * 60 * 1000L <= between && between < 1 * 60 * 60 * 1 * 1000L) {
            helper.time.setText(between / 60 / 1 / 1000 + "分钟前");
        } else if (1 * 60 * 60 * 1 * 1000L <= between && between < 1 * 60 * 60 * 24 * 1 * 1000L) {
            helper.time.setText(between / 60 / 60 / 1 / 1000 + "小时前");
        } else if (1 * 60 * 60 * 24 * 1 * 1000L <= between && between < 1 * 60 * 60 * 24 * 7 * 1 * 1000L) {
            helper.time.setText(between / 24 / 60 / 60 / 1 / 1000+"天前");
        } else if (1 * 60 * 60 * 24 * 7 * 1 * 1000L <= between && between < 1 * 60 * 60 * 24 * 7 * 4 * 1 * 1000L) {
            helper.time.setText(between / 7 / 24 / 60 / 60 / 1 / 1000 + "周前");
        } else if (1 * 60 * 60 * 24 * 7 * 4 * 1 * 1000L <= between && between < 1 * 60 * 60 * 24 * 7 * 4 * 3 * 1 * 1000L) {
            helper.time.setText(between / 4 / 7 / 24 / 60 / 60 / 1 / 1000+"个月前");
        } else {
            helper.time.setText("3个月前");
        }
        //未读消息数
        long unreadNum = conversation.getUnreadNum();
        if (unreadNum <= 0) {
            //数量为空
            helper.unread.setVisibility(View.INVISIBLE);
        } else {
            helper.unread.setVisibility(View.VISIBLE);
            String unReadNumStr = String.valueOf(unreadNum);
            // A count under 10 uses the point1 background, and 10 and up use point2. Above 99 the
            // text becomes the time_more string, as for a count of 150.
            if (unreadNum < 10) {
                helper.unread.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
            } else {
                helper.unread.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
                if (unreadNum > 99) {
                    unReadNumStr = mContext.getResources().getString(R.string.time_more);
                }
            }
            helper.unread.setText(unReadNumStr);
        }

    }
}
