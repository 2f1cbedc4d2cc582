/*
 * Shows a tag-picking list. Row 0 is a header holding the tags in topList, and each later row
 * shows one department group from mList as a flow of tags. getItemCount adds one for the header,
 * so group rows read mList at position minus one. Both row kinds share one layout and view type,
 * so every bind resets the divider visibility and the tag layout's top margin. Tag taps go to
 * OnIllClickListener: header taps as an index into topList, group taps as the tapped
 * CertiDataBean, and the adapter changes no selection itself.
 */
package com.example.mine_module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mine_module.R;
import com.example.mine_module.bean.CertiDataBean;
import com.example.mine_module.bean.CertiProDataBean;
import com.cydavio.mylibrary.commonutils.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SelectGoodJobAdapter extends RecyclerView.Adapter<SelectGoodJobAdapter.MyViewHolder> {


    private Context mContext;
    /**
     * Department groups, one row each after the header; must not be null because getItemCount
     * calls size() on it.
     */
    private List<CertiProDataBean> mList;
    /**
     * Tags for the header row; null or empty leaves the header with no tags.
     */
    private List<CertiDataBean> topList;
    /**
     * Receives tag taps; while it is null, taps are consumed and nothing else happens.
     */
    public OnIllClickListener listener;

    public SelectGoodJobAdapter(Context context, List<CertiProDataBean> list, List<CertiDataBean> topList) {
        mContext = context;
        mList = list;
        this.topList = topList;
    }

    /**
     * Swaps both lists by reference and rebinds every row, so later edits to the same list objects
     * show only on the next bind.
     */
    public void setData(List<CertiProDataBean> list, List<CertiDataBean> topList) {
        mList = list;
        this.topList = topList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, e.g. 3 groups give 4 rows and row 2 binds mList.get(1).
        return mList.size() + 1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves header and group rows, which is why onBindViewHolder resets shared
        // view state in both branches.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lv_ills, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (position == 0) {
            holder.tvDepartName.setText("请您选择所在擅长疾病");
            holder.ivLine.setVisibility(View.VISIBLE);
            if (topList != null && topList.size() > 0) {
                // The cast needs the tag layout's parent in lv_ills to be a LinearLayout; the
                // margin is 14dp here versus 30dp for group rows, set each time because holders
                // are reused.
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.flIllName.getLayoutParams();
                p.topMargin = Utils.dp2px(mContext, 14);
                holder.flIllName.setLayoutParams(p);
                //已选择的标签布局
                holder.flIllName.setAdapter(new TagAdapter<CertiDataBean>(topList) {

                    @Override
                    public View getView(FlowLayout parent, int position, CertiDataBean certiDataBean) {
                        TextView tvIllName = (TextView) LayoutInflater.from(mContext).inflate(R.layout.selected_ill_name, null);
                        tvIllName.setText(certiDataBean.getName());
                        return tvIllName;
                    }
                });

                holder.flIllName.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (listener != null) {
                            listener.onTopClick(position);
                        }
                        return true;
                    }
                });
            } else {
                // Clears tags left by an earlier bind of this holder when there is nothing to
                // show.
                holder.flIllName.removeAllViews();
            }

        } else {
            holder.ivLine.setVisibility(View.GONE);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.flIllName.getLayoutParams();
            p.topMargin = Utils.dp2px(mContext, 30);
            holder.flIllName.setLayoutParams(p);
            String departName = mList.get(position - 1).getDepartName();
            holder.tvDepartName.setText("*" + departName);

            // Held final so the click listener below maps a tapped index back to the same list the
            // tags were drawn from.
            final List<CertiDataBean> list = mList.get(position - 1).getList();
            holder.flIllName.setAdapter(new TagAdapter<CertiDataBean>(list) {


                @Override
                public View getView(FlowLayout parent, int position, CertiDataBean certiDataBean) {
                    TextView tvIllName = (TextView) LayoutInflater.from(mContext).inflate(R.layout.select_ill_name, holder.flIllName, false);
                    tvIllName.setText(certiDataBean.getName());
                    // Only a select value of 1 highlights the tag; each tag view is freshly
                    // inflated, so the other branch needs only the plain background.
                    if (certiDataBean.getSelect() == 1) {
                        tvIllName.setBackgroundResource(R.drawable.select_ill_name);
                        tvIllName.setTextColor(Color.parseColor("#73A0F8"));

                    } else {
                        tvIllName.setBackgroundResource(R.drawable.select_ill_name_n);
                    }
                    return tvIllName;
                }

            });

            holder.flIllName.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (listener != null) {
                        listener.onFlClick(list.get(position));
                    }
                    return true;
                }
            });

        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDepartName;
        private TagFlowLayout flIllName;
        private View ivLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDepartName = itemView.findViewById(R.id.tv_depart_name);
            flIllName = itemView.findViewById(R.id.fl_ill_name);
            ivLine = itemView.findViewById(R.id.iv_line);
        }
    }

    public OnIllClickListener getListener() {
        return listener;
    }

    public void setListener(OnIllClickListener listener) {
        this.listener = listener;
    }

    /**
     * onTopClick gets an index into the header list, onFlClick the tapped bean from a group row.
     */
    public interface OnIllClickListener {
        void onTopClick(int position);

        void onFlClick(CertiDataBean certiDataBean);
    }


}
