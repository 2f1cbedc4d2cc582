/*
 * Lists diagnoses one per row. The WMdiagnose and TCMdiagnose sections show only when their text
 * is present, followed by the creation date. Each bind stores the row's bean on its container
 * view, and the container's click listener reads it back to pass the bean to the
 * OnItemClickListener set through setListener. The list, listener and context fields are
 * protected, and setData swaps the data and redraws every row.
 */
package com.example.module_case_history.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.ZlMapBean;
import com.cydavio.mylibrary.commonutils.TimeUtil;

import java.util.List;

public class ZhenDuanAadapter extends RecyclerView.Adapter<ZhenDuanAadapter.Holder> {
    protected List<ZlMapBean> list;
    protected OnItemClickListener onItemClickListener;
    protected Context context;


    public ZhenDuanAadapter(List<ZlMapBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Saved from the parent so it is available once rows exist.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_patient_zhenduan_layout, viewGroup, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        // The bean is tagged on the container so that the click listener, built once per holder,
        // hands out the bean of the row it currently shows.
        ZlMapBean zlMapBean = list.get(i);
        holder.cl_container.setTag(zlMapBean);
        // An empty value hides the whole group for that diagnosis instead of leaving a blank
        // section. Both branches set visibility, so recycled rows are reset.
        if (TextUtils.isEmpty(zlMapBean.getWMdiagnose())) {
            holder.mGpXiyi.setVisibility(View.GONE);
        } else {
            holder.mGpXiyi.setVisibility(View.VISIBLE);
            holder.mTvXiyiZhenduan.setText(zlMapBean.getWMdiagnose());

        }
        if (TextUtils.isEmpty(zlMapBean.getTCMdiagnose())) {
            holder.mGpZhongyi.setVisibility(View.GONE);
        } else {
            holder.mGpZhongyi.setVisibility(View.VISIBLE);
            holder.mTvZhongyiZhenduan.setText(zlMapBean.getTCMdiagnose());
        }
        // createTime is formatted by TimeUtil with the dateFormatYMD_Dian pattern.
        holder.mTvTime.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD_Dian, zlMapBean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setData(List<ZlMapBean> list) {
        // Replaces the list reference, then redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ZlMapBean> getList() {
        // Returns the adapter's own list, so removing from it changes the rows after the next
        // notify, as the diagnosis screen does after a delete.
        return list;
    }


    protected class Holder extends RecyclerView.ViewHolder {
        private ConstraintLayout cl_container;
        private TextView tv_tag_1;
        private TextView tv_tag_2;
        private TextView mTvXiyiZhenduan;
        private Group mGpXiyi;
        private TextView mTvZhongyiZhenduan;
        private Group mGpZhongyi;
        private TextView mTvTime;

        public Holder(@NonNull View itemView) {
            super(itemView);
            cl_container = (ConstraintLayout) itemView.findViewById(R.id.cl_container);
            cl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZlMapBean zlMapBean = (ZlMapBean) v.getTag();
                    // Taps made before setListener is called are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(zlMapBean);
                    }
                }
            });
            tv_tag_1 = (TextView) itemView.findViewById(R.id.tv_tag_1);
            tv_tag_2 = (TextView) itemView.findViewById(R.id.tv_tag_2);
            mTvXiyiZhenduan = (TextView) itemView.findViewById(R.id.tv_xiyi_zhenduan);
            mGpXiyi = (Group) itemView.findViewById(R.id.gp_xiyi);
            mTvZhongyiZhenduan = (TextView) itemView.findViewById(R.id.tv_zhongyi_zhenduan);
            mGpZhongyi = (Group) itemView.findViewById(R.id.gp_zhongyi);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ZlMapBean zlMapBean);
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
