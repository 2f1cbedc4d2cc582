/*
 * Lists the patients tied to an id read from the intent, in one of two modes chosen by radio
 * buttons: grouped by illness, with groups that expand, or grouped by name initial, with an index
 * bar shown. The presenter is built in initData, and mPresenter is only assigned through
 * setPresenter. Checking a button passes the button id to the presenter. The presenter is expected
 * to push data back through refreshOrderByIllList or refreshOrderByNameList. Each mode keeps one
 * adapter for the life of the activity, and the shared RecyclerView swaps between them. Each group
 * row holds a nested RecyclerView with its own child adapter, which is reused when the row is
 * rebound.
 */
package com.example.work_module.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.work_module.R;
import com.example.work_module.bean.AnnouncementDetailsBean;
import com.example.work_module.bean.NameGroup;
import com.example.work_module.contract.AcceptMessagePatientContract;
import com.example.work_module.presenter.AcceptMessagePatientPresenter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AcceptMeeagePatientActivity extends BaseActivity implements View.OnClickListener, AcceptMessagePatientContract.View {
    private RecyclerView rv_all_patients_list;
    private RadioButton rb_order_by_ills;
    private RadioButton rb_order_by_name;
    private LinearLayout ll_indexBar_container;
    private String id;
    /**
     * Set only by setPresenter; the radio listener calls it without a null check, so it must be
     * set before either button is checked.
     */
    AcceptMessagePatientContract.Presenter mPresenter;
    private OrderByIllAdapter orderByIllAdapter;
    private OrderByNameAdapter orderByNameAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accept_meeage_patient;
    }

    @Override
    public void initData() {
        // id is read in initView, so it is non-null here only if initView has already run.
        new AcceptMessagePatientPresenter(this,id);
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ll_indexBar_container = findViewById(R.id.ll_indexBar_container);
        OrderByIllOrNameBtCheckedListener checkedListener = new OrderByIllOrNameBtCheckedListener();
        rb_order_by_ills = (RadioButton) findViewById(R.id.rb_order_by_ills);
        rb_order_by_ills.setOnCheckedChangeListener(checkedListener);
        rb_order_by_name = (RadioButton) findViewById(R.id.rb_order_by_name);
        rb_order_by_name.setOnCheckedChangeListener(checkedListener);
        rv_all_patients_list = (RecyclerView) findViewById(R.id.rv_all_patients_list);
        rv_all_patients_list.setLayoutManager(new LinearLayoutManager(this));
        // Item animations are turned off, so full rebinds after data changes show no animation.
        rv_all_patients_list.setItemAnimator(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 根据单选按钮的id切换关联的联系人显示视图的显示模式
     *
     * @param selectedButtonId 被选中的单选按钮的id
     */
    private void switchAllPatientsListDisplayMode(int selectedButtonId) {
        // The index bar is shown only for name order; every other button id hides it.
        if (ll_indexBar_container != null) {
            if (selectedButtonId == R.id.rb_order_by_name) {
                ll_indexBar_container.setVisibility(View.VISIBLE);
            } else {
                ll_indexBar_container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshOrderByIllList(List<AnnouncementDetailsBean.GroupBeanX.GroupBean> orderByIllList) {
        // The adapter is created on the first call and kept. When the name adapter is attached at
        // that moment, the cached illness adapter is put back as it is, and orderByIllList is not
        // applied in that branch.
        if (orderByIllAdapter == null) {
            // 创建liisview的adapter对象
            orderByIllAdapter = new OrderByIllAdapter(orderByIllList);
            // 给listview设置adapter
            rv_all_patients_list.setAdapter(orderByIllAdapter);
        } else {
            // 刷新显示listview
            if (rv_all_patients_list.getAdapter() instanceof OrderByIllAdapter) {
                orderByIllAdapter.setData(orderByIllList);
            } else {
                rv_all_patients_list.setAdapter(orderByIllAdapter);
            }
        }
    }

    @Override
    public void refreshOrderByNameList(List<NameGroup> list) {
        // Same pattern as the illness list: created once, and when the illness adapter is showing,
        // the cached name adapter is re-attached without the new list.
        if (orderByNameAdapter == null) {
            // 创建liisview的adapter对象
            orderByNameAdapter = new OrderByNameAdapter(list);
            // 给listview设置adapter
            rv_all_patients_list.setAdapter(orderByNameAdapter);
        } else {
            // 刷新显示listview
            if (rv_all_patients_list.getAdapter() instanceof OrderByNameAdapter) {
                orderByNameAdapter.setData(list);
            } else {
                rv_all_patients_list.setAdapter(orderByNameAdapter);
            }
        }
    }

    @Override
    public void checkedIllGroup() {
        // Checking this button runs the shared listener, which tells the presenter and hides the
        // index bar.
        rb_order_by_ills.setChecked(true);
    }

    @Override
    public void setPresenter(AcceptMessagePatientContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    // 按疾病分组的适配器
    class OrderByIllAdapter extends RecyclerView.Adapter<OrderByIllAdapter.IllViewHolder> {
        private List<AnnouncementDetailsBean.GroupBeanX.GroupBean> list;
        private Context context;

        public OrderByIllAdapter(List<AnnouncementDetailsBean.GroupBeanX.GroupBean> list) {
            // A null list becomes an empty one, so getItemCount returns 0 and does not throw.
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = list;
        }

        @NonNull
        @Override
        public IllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The context is saved before the holder is built, and the holder's constructor reads
            // it for its nested layout manager.
            this.context = parent.getContext();
            return new IllViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_patient_order_by_ill_parent_layout_in_work, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull IllViewHolder holder, int position) {
            AnnouncementDetailsBean.GroupBeanX.GroupBean data = list.get(position);
            holder.mCbIllName.setText(data.getGrouping());
            holder.mCbPatientCount.setText(data.getCount() + "人");
            // The row position is stored as a tag so the click listener in the holder knows which
            // bean to toggle.
            holder.mCbPatientCount.setTag(position);
            holder.mCbPatientCount.setChecked(data.isOpen);
            if (data.isOpen) {
                // An open group with no patient map hides its nested list and returns before the
                // visibility line at the end of this method.
                if (data.getPatientMap() == null) {
                    holder.mRvPatientList.setVisibility(View.GONE);
                    return;
                }
                // 创建liisview的adapter对象
                if (holder.mRvPatientList.getAdapter() == null) {
                    OrderByIllChildAdapter adapter = new OrderByIllChildAdapter(data.getPatientMap().getPatients(), position);
                    holder.mRvPatientList.setAdapter(adapter);
                } else {
                    // 刷新显示listview
                    OrderByIllChildAdapter adapter = (OrderByIllChildAdapter) holder.mRvPatientList.getAdapter();
                    adapter.setData(data.getPatientMap().getPatients(), position);
                    adapter.notifyDataSetChanged();
                }
            }
            // A closed group hides its nested list but keeps its adapter and data for the next
            // expand.
            holder.mRvPatientList.setVisibility(data.isOpen ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Replaces the list reference itself, so later edits to isOpen change the caller's beans.
         */
        public void setData(List<AnnouncementDetailsBean.GroupBeanX.GroupBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class IllViewHolder extends RecyclerView.ViewHolder {
            private CheckBox mCbIllName;
            private CheckBox mCbPatientCount;
            private RecyclerView mRvPatientList;

            public IllViewHolder(@NonNull View view) {
                super(view);
                mCbIllName = (CheckBox) view.findViewById(R.id.cb_ill_name);
                mCbPatientCount = (CheckBox) view.findViewById(R.id.cb_patient_count);
                mCbPatientCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: tapping the count in row 2 flips list.get(2).isOpen, and
                        // notifyItemChanged(2) rebinds only that row, which then shows or hides
                        // its patients.
                        int tag = (int) v.getTag();
                        list.get(tag).isOpen = !list.get(tag).isOpen;
                        notifyItemChanged(tag);
                    }
                });
                mRvPatientList = (RecyclerView) view.findViewById(R.id.rv_patient_list);
                mRvPatientList.setLayoutManager(new LinearLayoutManager(context));
                mRvPatientList.setItemAnimator(null);
            }
        }
    }

    // 按疾病分组中可以展开的列表的适配器
    class OrderByIllChildAdapter extends RecyclerView.Adapter<OrderByIllChildAdapter.ChildViewHodler> {
        private List<AnnouncementDetailsBean.GroupBeanX.GroupBean.PatientMapBean.PatientsBean> list;
        private Context context;
        /**
         * Stored by the constructor and setData, but not read in the shown code.
         */
        private int index = 0;

        public OrderByIllChildAdapter(List<AnnouncementDetailsBean.GroupBeanX.GroupBean.PatientMapBean.PatientsBean> list, int index) {
            this.index = index;
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = list;
        }

        @NonNull
        @Override
        public ChildViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            this.context = parent.getContext();
            return new ChildViewHodler(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_patient_order_by_ill_child_layout_in_work, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHodler holder, int position) {
            AnnouncementDetailsBean.GroupBeanX.GroupBean.PatientMapBean.PatientsBean data = list.get(position);
            ImageLoaderUtils.displayCircle(context, holder.mIvHead, data.getPhoto(), R.mipmap.icon_default_patient);
            // The remark line is hidden when the remark is null or empty; otherwise the label
            // before it is wrapped in an HTML font tag so the label has its own color.
            if (data.getRemark() == null || data.getRemark().equals("") || TextUtils.isEmpty(data.getRemark())) {
                holder.mTvBeizhu.setVisibility(View.GONE);
            } else {
                holder.mTvBeizhu.setVisibility(View.VISIBLE);
                holder.mTvBeizhu.setText(Html.fromHtml("<font color='" + "#A6A8B6" + "'>备注:</font>" + data.getRemark()));
            }
            // A visit count of 0 hides the line; for example, 3 shows the text with 3 between the
            // two fixed parts.
            if (data.getVisitCount() == 0) {
                holder.mTvFuzhenCount.setVisibility(View.GONE);
            } else {
                holder.mTvFuzhenCount.setVisibility(View.VISIBLE);
                holder.mTvFuzhenCount.setText("第" + data.getVisitCount() + "次复诊");
            }
            holder.mTvName.setText(data.getName());
            holder.mTvTime.setText("添加于" + TimeUtil.getCustomTime(data.getCreateTime()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<AnnouncementDetailsBean.GroupBeanX.GroupBean.PatientMapBean.PatientsBean> list, int index) {
            this.index = index;
            this.list = list;
            notifyDataSetChanged();
        }

        class ChildViewHodler extends RecyclerView.ViewHolder {
            private TextView mTvFuzhenCount;
            private ImageView mIvHead;
            private TextView mTvName;
            private TextView mTvBeizhu;
            private TextView mTvTime;

            public ChildViewHodler(@NonNull View view) {
                super(view);
                mTvFuzhenCount = (TextView) view.findViewById(R.id.tv_fuzhen_count);
                mIvHead = (ImageView) view.findViewById(R.id.iv_head);
                mTvName = (TextView) view.findViewById(R.id.tv_name);
                mTvBeizhu = (TextView) view.findViewById(R.id.tv_beizhu);
                mTvTime = (TextView) view.findViewById(R.id.tv_time);
            }
        }
    }

    // 按首字拼音排序的适配器
    class OrderByNameAdapter extends RecyclerView.Adapter<OrderByNameAdapter.NameViewHolder> {
        private List<NameGroup> list;
        private Context context;


        public OrderByNameAdapter(List<NameGroup> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = list;
        }

        @NonNull
        @Override
        public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            this.context = parent.getContext();
            return new NameViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_patient_order_by_name_parent_layout_in_work, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NameViewHolder holder, int position) {
            NameGroup data = list.get(position);
            holder.mTvInitial.setText(data.initial);
            // Each holder builds its child adapter once; on rebind, the same adapter gets the new
            // group's patient list.
            if (holder.mRvPatientList.getAdapter() == null) {
                OrderByNameChildAdapter adapter = new OrderByNameChildAdapter(data.patientList);
                holder.mRvPatientList.setAdapter(adapter);
            } else {
                OrderByNameChildAdapter adapter = (OrderByNameChildAdapter) holder.mRvPatientList.getAdapter();
                adapter.setData(data.patientList);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<NameGroup> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class NameViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvInitial;
            private RecyclerView mRvPatientList;

            public NameViewHolder(@NonNull View view) {
                super(view);
                mTvInitial = (TextView) view.findViewById(R.id.tv_initial);
                mRvPatientList = (RecyclerView) view.findViewById(R.id.rv_patient_list);
                // context is set in onCreateViewHolder just before this constructor runs, so it is
                // non-null here.
                mRvPatientList.setLayoutManager(new LinearLayoutManager(context));
                mRvPatientList.setItemAnimator(null);
            }
        }
    }

    // 按首字拼音排序可以展开的列表的适配器
    class OrderByNameChildAdapter extends RecyclerView.Adapter<OrderByNameChildAdapter.ChildViewHodler> {
        private List<AnnouncementDetailsBean.NamePatientBean> list;
        private Context context;

        /**
         * Unlike the other adapters, a null list is not replaced, so getItemCount and
         * onBindViewHolder need a non-null list from the NameGroup.
         */
        public OrderByNameChildAdapter(List<AnnouncementDetailsBean.NamePatientBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ChildViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            this.context = parent.getContext();
            return new ChildViewHodler(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_patient_order_by_name_child_layout_in_work, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHodler holder, int position) {
            AnnouncementDetailsBean.NamePatientBean data = list.get(position);
            holder.mTvName.setText(data.getName());
            ImageLoaderUtils.displayCircle(context, holder.mIvHead, data.getPhoto(), R.mipmap.icon_default_patient);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<AnnouncementDetailsBean.NamePatientBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class ChildViewHodler extends RecyclerView.ViewHolder {
            private ImageView mIvHead;
            private TextView mTvName;

            public ChildViewHodler(@NonNull View view) {
                super(view);
                mIvHead = (ImageView) view.findViewById(R.id.iv_head);
                mTvName = (TextView) view.findViewById(R.id.tv_name);
            }
        }
    }

    // 单选按钮被点击的监听器
    class OrderByIllOrNameBtCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 判断是哪一个单选按钮被选中
            if (isChecked) {
                int checkedId = buttonView.getId();
                // The presenter is told first, and then the index bar is shown or hidden for the
                // new mode.
                mPresenter.onCheckedOrderbyChange(checkedId);
                // 根据单选按钮的id切换关联的联系人显示视图的显示模式
                switchAllPatientsListDisplayMode(checkedId);
            }
        }
    }
}
