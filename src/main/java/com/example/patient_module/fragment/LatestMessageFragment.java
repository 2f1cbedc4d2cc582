/*
 * Shows a latest-message list filled with fixed content: initView adds the same Jiashuju object
 * eleven times, so every row is identical. initData loads nothing. doctorId is read from the
 * arguments the same way as in AllPatientsFragment.
 */
package com.example.patient_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.patient_module.R;
import com.cydavio.mylibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LatestMessageFragment extends BaseFragment {

    public static final String TAG = "LatestMessageFragment";

    private String doctorId;

    private LinearLayout mLlNothingContainer;
    private TextView mTvNothingToAddPatient;
    private RecyclerView mRvLatestMessageList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_latest_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            doctorId = getArguments().getString("doctorId");
        }
    }

    /**
     * Stores the id under the key "doctorId", which onCreate reads back.
     */
    public static LatestMessageFragment newInstance(String doctorId) {
        LatestMessageFragment f = new LatestMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void initView() {
        mLlNothingContainer = rootView.findViewById(R.id.ll_nothing_container);
        mTvNothingToAddPatient = rootView.findViewById(R.id.tv_nothing_to_add_patient);
        mRvLatestMessageList = rootView.findViewById(R.id.rv_latest_message_list);
        mRvLatestMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Placeholder entries shown in the list
        List<Jiashuju> jiashujuList = new ArrayList<>();
        // A single object is shared by every list entry, so changing one field changes all eleven
        // rows.
        Jiashuju jiashuju = new Jiashuju();
        jiashuju.beizhu = "我们医院的朋友";
        jiashuju.fuzhen_count = "复诊好多次";
        jiashuju.msg = "你长得好漂亮";
        jiashuju.name = "长得丑";
        jiashuju.time = "刚才";
        jiashuju.unread_msg_count = "23";
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        jiashujuList.add(jiashuju);
        mRvLatestMessageList.setAdapter(new LatestMsgAdapter(jiashujuList));
    }

    @Override
    public void initData() {

    }

    /**
     * Binds each Jiashuju string field directly to a TextView. The list passed in must not be
     * null, because getItemCount calls size on it.
     */
    class LatestMsgAdapter extends RecyclerView.Adapter<LatestMsgAdapter.LatestViewHolder> {

        private List<Jiashuju> list;

        public LatestMsgAdapter(List<Jiashuju> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public LatestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LatestViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_latest_message_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LatestViewHolder holder, int position) {
            Jiashuju jiashuju = list.get(position);
            holder.mTvName.setText(jiashuju.name);
            // Html.fromHtml turns the grey label markup into styled text, followed by the remark
            // text.
            holder.mTvBeizhu.setText(Html.fromHtml("<font color='#A6A8B6' size='14'>备注：</font>" + jiashuju.beizhu));
            holder.mTvFuzhenCount.setText(jiashuju.fuzhen_count);
            holder.mTvMessageBrief.setText(jiashuju.msg);
            holder.mTvUnreadMsgCount.setText(jiashuju.unread_msg_count);
            holder.mTvTime.setText(jiashuju.time);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class LatestViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvFuzhenCount;
            private ImageView mIvHead;
            private TextView mTvUnreadMsgCount;
            private TextView mTvName;
            private TextView mTvBeizhu;
            private TextView mTvMessageBrief;
            private TextView mTvTime;

            public LatestViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvFuzhenCount = itemView.findViewById(R.id.tv_fuzhen_count);
                mIvHead = itemView.findViewById(R.id.iv_head);
                mTvUnreadMsgCount = itemView.findViewById(R.id.tv_unread_msg_count);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvBeizhu = itemView.findViewById(R.id.tv_beizhu);
                mTvMessageBrief = itemView.findViewById(R.id.tv_message_brief);
                mTvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }

    /**
     * A plain holder of display strings. The adapter never reads head, so the head ImageView is
     * left unchanged.
     */
    class Jiashuju {
        public String head;
        public String unread_msg_count;
        public String name;
        public String beizhu;
        public String fuzhen_count;
        public String msg;
        public String time;
    }
}
