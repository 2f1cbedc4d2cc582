/*
 * Shows a doctor's patients in one RecyclerView, either grouped by illness or grouped by name
 * initial, and switches between two adapters that are each created once and then reused. initData
 * builds a presenter, which registers itself through setPresenter. The presenter is started on
 * every resume and each time the fragment is shown again, and it sends results back through
 * refreshOrderByIllList, refreshOrderByNameList and showNothingView. Two radio buttons pick the
 * mode; name order also shows a letter index bar that scrolls to the matching group. Patient rows
 * open an IM chat screen through an ARouter path.
 */
package com.example.patient_module.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.patient_module.R;
import com.example.patient_module.bean.NameGroup;
import com.example.patient_module.bean.QueryGroupPatientBean;
import com.example.patient_module.contract.AllPatientsContract;
import com.example.patient_module.presenter.AllPatientsPresenter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.view.CustomIndexBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AllPatientsFragment extends BaseFragment implements AllPatientsContract.View,
        View.OnClickListener, CustomIndexBar.OnIndexPressedListener {

    public static final String TAG = "AllPatientsFragment";

    /**
     * Read from the arguments in onCreate and passed to the presenter in initData; it stays null
     * when the fragment is created without arguments.
     */
    private String doctorId;

    private LinearLayout ll_nothing_container;
    private LinearLayout ll_indexBar_container;

    private TextView tv_nothing_to_add_patient;
    private TextView tv_char_index_preview;
    private CustomIndexBar cib_view;

    /**
     * Stores the id under the key "doctorId", which onCreate reads back, so the two key strings
     * must stay identical.
     */
    public static AllPatientsFragment newInstance(String doctorId) {
        AllPatientsFragment f = new AllPatientsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_patients;
    }

    @Override
    public void setPresenter(AllPatientsContract.Presenter presenter) {
        mAllPatientsPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            doctorId = getArguments().getString("doctorId");
        }
    }

    /**
     * Looks views up in rootView, so it must run after the layout is inflated. rb_order_by_ills is
     * checked before its checked-change listener is attached, so that first check does not reach
     * switchAllPatientsListDisplayMode.
     */
    @Override
    public void initView() {
        ll_nothing_container = rootView.findViewById(R.id.ll_nothing_container);
        ll_indexBar_container = rootView.findViewById(R.id.ll_indexBar_container);
        tv_nothing_to_add_patient = rootView.findViewById(R.id.tv_nothing_to_add_patient);
        // The empty-state click casts the parent fragment to PatientFragment, so this fragment
        // must be hosted as a child of PatientFragment.
        tv_nothing_to_add_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PatientFragment)getParentFragment()).clickQuickMark();
            }
        });
        tv_char_index_preview = rootView.findViewById(R.id.tv_char_index_preview);
        cib_view = rootView.findViewById(R.id.cib_view);
        // While an index letter is pressed, the bar shows it in tv_char_index_preview.
        cib_view.setmPressedShowTextView(tv_char_index_preview);
        cib_view.setOnIndexPressedListener(this);
        ll_filter_container = rootView.findViewById(R.id.ll_filter_container);
        // One listener instance serves both radio buttons and reacts only to the button that
        // becomes checked.
        OrderByIllOrNameBtCheckedListener orderByIllOrNameBtCheckedListener = new OrderByIllOrNameBtCheckedListener();
        rb_order_by_ills = rootView.findViewById(R.id.rb_order_by_ills);
        rb_order_by_ills.setChecked(true);
        rb_order_by_ills.setOnCheckedChangeListener(orderByIllOrNameBtCheckedListener);
        // The click listener is kept alongside the checked listener because tapping an
        // already-checked radio button fires onClick without changing the checked state.
        rb_order_by_ills.setOnClickListener(this);
        rb_order_by_name = rootView.findViewById(R.id.rb_order_by_name);
        rb_order_by_name.setOnCheckedChangeListener(orderByIllOrNameBtCheckedListener);
        rb_order_by_name.setOnClickListener(this);

        rv_all_patients_list = rootView.findViewById(R.id.rv_all_patients_list);
        rv_all_patients_list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initData() {
        // The presenter registers itself through setPresenter
        new AllPatientsPresenter(this, getContext(), doctorId);
    }

    /**
     * Reloads whenever a hide/show transaction reveals the fragment, which onResume alone would
     * miss. Both callbacks rely on initData having already set mAllPatientsPresenter.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            mAllPatientsPresenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAllPatientsPresenter.start();
    }

    private LinearLayout ll_filter_container;
    /**
     * Public so the parent can toggle the filter panel; onClick hides it whenever an ordering
     * button is tapped.
     */
    public void showFilterView(boolean show) {
        ll_filter_container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private OrderByIllAdapter orderByIllAdapter;
    private OrderByNameAdapter orderByNameAdapter;
    @Override
    public void onIndexPressed(int index, String text) {
        if(TextUtils.isEmpty(text)) return;
        for (NameGroup nameGroup : orderByNameAdapter.getList()) {
            if(text.equalsIgnoreCase(nameGroup.initial)){
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_all_patients_list.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(orderByNameAdapter.getList().indexOf(nameGroup),0);
                return;
            }
        }
    }

    class OrderByIllOrNameBtCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, boolean checked) {
            if (checked) {
                switchAllPatientsListDisplayMode(compoundButton.getId());
            }
        }
    }

    /**
     * Asks the presenter for the chosen ordering first, then shows the index bar only for name
     * order. Any other id makes no presenter call and hides the bar.
     */
    private void switchAllPatientsListDisplayMode(int compoundButtonId) {
        int id = compoundButtonId;
        if (id == R.id.rb_order_by_ills) {
            mAllPatientsPresenter.onOrderByIllChecked();

        } else if (id == R.id.rb_order_by_name) {
            mAllPatientsPresenter.onOrderByNameChecked();

        }
        if (null != ll_indexBar_container) {
            if (id == R.id.rb_order_by_name) {
                ll_indexBar_container.setVisibility(View.VISIBLE);
            } else {
                ll_indexBar_container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshOrderByIllList(List<QueryGroupPatientBean.GroupBean> data) {
        // Each adapter is created once and then kept. New data is always applied, and the cached
        // adapter is reattached when it is not the one shown.
        if(orderByIllAdapter == null){
            orderByIllAdapter = new OrderByIllAdapter(data);
            rv_all_patients_list.setAdapter(orderByIllAdapter);
        } else {
            if (rv_all_patients_list.getAdapter() instanceof OrderByIllAdapter) {
                orderByIllAdapter.setNewData(data);
            } else {
                orderByIllAdapter.setNewData(data);
                rv_all_patients_list.setAdapter(orderByIllAdapter);
            }
        }
    }

    /**
     * Uses the same create-once, reattach-when-hidden pattern as the illness list. setData
     * replaces null with an empty list, but the index bar is rebuilt only for non-null data.
     */
    @Override
    public void refreshOrderByNameList(List<NameGroup> nameGroups) {
        if (orderByNameAdapter == null) {
            orderByNameAdapter = new OrderByNameAdapter(nameGroups);
            rv_all_patients_list.setAdapter(orderByNameAdapter);
        } else {
            if (rv_all_patients_list.getAdapter() instanceof OrderByNameAdapter) {
                orderByNameAdapter.setData(nameGroups);
            } else {
                orderByNameAdapter.setData(nameGroups);
                rv_all_patients_list.setAdapter(orderByNameAdapter);
            }
        }
        if(nameGroups != null){
            // Letter initials in list order, followed by "#"
            Pattern pattern = Pattern.compile("[a-zA-Z]");
            // The LinkedHashMap drops repeated initials and keeps the order they first appear in.
            // Only single-letter initials pass the pattern, so "#" is always last. For example,
            // initials "A", "C", "A", "*" give the index [A, C, #].
            Map<String, String> indexMap = new LinkedHashMap<>();
            for (NameGroup nameGroup:nameGroups) {
                if(pattern.matcher(nameGroup.initial).matches()){
                    indexMap.put(nameGroup.initial, nameGroup.initial);
                }
            }
            indexMap.put("#", "#");
            ArrayList<String> indexArray = new ArrayList<>(indexMap.keySet());
            cib_view.setIndexDatas(indexArray);
        }
    }

    /**
     * Shows expandable illness groups. The open/closed flag is stored on each GroupBean, so a
     * rebind of the same bean keeps its state.
     */
    class OrderByIllAdapter extends BaseQuickAdapter<QueryGroupPatientBean.GroupBean> {

        public OrderByIllAdapter(List<QueryGroupPatientBean.GroupBean> data) {
            super(R.layout.item_patient_order_by_ill_parent_layout, data);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final QueryGroupPatientBean.GroupBean groupBean) {

            // The count is cast to int before the suffix is appended. The layout position is
            // stored as the checkbox tag, and the nested list is visible only while the group is
            // open.
            baseViewHolder.setText(R.id.cb_patient_count, (int) groupBean.getNum() + "人")
                    .setTag(R.id.cb_patient_count, baseViewHolder.getLayoutPosition())
                    .setChecked(R.id.cb_patient_count, groupBean.isOpen)
                    .setText(R.id.tv_ill_name, groupBean.getGrouping())
                    .setVisible(R.id.rv_patient_list, groupBean.isOpen);
            baseViewHolder.setOnClickListener(R.id.cb_patient_count, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A group with zero patients cannot be opened.
                    if (groupBean.getNum() != 0) {
                        groupBean.isOpen = !groupBean.isOpen;
                        // Rebinding the row makes the checkbox and the nested list's visibility
                        // follow the new isOpen value.
                        notifyItemChanged(baseViewHolder.getLayoutPosition());
                    }
                }
            });
            // The nested list's layout manager is set on every bind, and its item animator is
            // turned off.
            RecyclerView rv = (RecyclerView) baseViewHolder.getView(R.id.rv_patient_list);
            rv.setLayoutManager(new LinearLayoutManager(AllPatientsFragment.this.getContext()));
            rv.setItemAnimator(null);
            // Holders are recycled across groups, so an existing child adapter gets the new
            // group's patients instead of a fresh adapter. An open group whose patient map is null
            // returns early and leaves whatever adapter the holder already has.
            if (groupBean.isOpen) {
                if (groupBean.getPatientMap() == null) {
                    return;
                } else {
                    if (rv.getAdapter() == null) {
                        rv.setAdapter(new OrderByIllChildAdapter(groupBean.getPatientMap().getPatients()));
                    } else {
                        ((OrderByIllChildAdapter) rv.getAdapter()).setNewData(groupBean.getPatientMap().getPatients());
                    }
                }
            }
        }
    }

    /**
     * Lists the patients inside one illness group. Tapping a row opens the chat screen with
     * patientId, name and memberId only.
     */
    class OrderByIllChildAdapter extends BaseQuickAdapter<PatientBean> {

        public OrderByIllChildAdapter(List<PatientBean> data) {
            super(R.layout.item_patient_order_by_ill_child_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final PatientBean patient) {
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("patientId", patient.getPatientId());
                    bundle.putString("name", patient.getName());
                    bundle.putString("memberId", patient.getMemberId());
                    ARouter.getInstance().build("/im/IMChatActivity").with(bundle)
                            .navigation();
                }
            });
            ImageView iv_head = (ImageView) baseViewHolder.getView(R.id.iv_head);
            ImageLoaderUtils.displayCircle(AllPatientsFragment.this.getContext(), iv_head, patient.getImgUrl(), R.mipmap.icon_default_patient);
            // The remark line appears only when the remark is non-empty and is not the literal
            // text "null" in any letter case.
            if (!TextUtils.isEmpty(patient.getRemarks()) && !"null".equalsIgnoreCase(patient.getRemarks())) {
                baseViewHolder.setText(R.id.tv_beizhu, Html.fromHtml("<font color='#A6A8B6'>备注:</font>" + patient.getRemarks()))
                        .setVisible(R.id.tv_beizhu, true);
            } else {
                baseViewHolder.setVisible(R.id.tv_beizhu, false);
            }
            // The visit-count label is hidden when the count is zero. createTime must hold a
            // numeric string, because Long.parseLong throws NumberFormatException on anything
            // else.
            baseViewHolder.setVisible(R.id.tv_fuzhen_count, patient.getVisitCount() == 0? false:true)
                    .setText(R.id.tv_fuzhen_count, "第" + patient.getVisitCount() + "次复诊")
                    .setText(R.id.tv_name, patient.getName())
                    .setText(R.id.tv_time, "添加于" + TimeUtil.formatDataF(TimeUtil.dateFormatYMD_Dian, Long.parseLong(patient.getCreateTime())));
        }
    }

    /**
     * Outer adapter for name order: one row per initial, each holding a nested RecyclerView of
     * that group's patients. The list is never null, because both the constructor and setData
     * replace null with an empty list.
     */
    class OrderByNameAdapter extends RecyclerView.Adapter<OrderByNameAdapter.NameViewHolder> {

        private List<NameGroup> list;
        private Context context;

        public OrderByNameAdapter(List<NameGroup> list) {
            this.list = list == null?new ArrayList<NameGroup>():list;
        }

        @NonNull
        @Override
        public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // context is captured before the holder is built, because the NameViewHolder
            // constructor uses it for the nested layout manager.
            context = parent.getContext();
            return new NameViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_patient_order_by_name_parent_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NameViewHolder holder, int position) {
            NameGroup nameGroup = list.get(position);
            holder.mTvInitial.setText(nameGroup.initial);
            // A recycled holder keeps its child adapter, which then receives the new group's
            // patients and refreshes.
            if (holder.mRvPatientList.getAdapter() == null) {
                OrderByNameChildAdapter nameChildAdapter = new OrderByNameChildAdapter(nameGroup.patientList);
                holder.mRvPatientList.setAdapter(nameChildAdapter);
            } else {
                OrderByNameChildAdapter adapter = (OrderByNameChildAdapter) holder.mRvPatientList.getAdapter();
                adapter.setData(nameGroup.patientList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class NameViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvInitial;
            private RecyclerView mRvPatientList;

            public NameViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvInitial = itemView.findViewById(R.id.tv_initial);
                mRvPatientList = itemView.findViewById(R.id.rv_patient_list);
                mRvPatientList.setLayoutManager(new LinearLayoutManager(context));
                mRvPatientList.setItemAnimator(null);
            }
        }

        /**
         * Returns the list object the adapter binds, so indexOf positions match the adapter
         * positions used for scrolling.
         */
        public List<NameGroup> getList() {
            return list == null ? new ArrayList<NameGroup>() : list;
        }

        public void setData(List<NameGroup> nameGroups) {
            this.list = nameGroups == null ? new ArrayList<NameGroup>() : nameGroups;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the patients of one initial group. The constructor does not replace a null list, so
     * callers must pass a list.
     */
    class OrderByNameChildAdapter extends RecyclerView.Adapter<OrderByNameChildAdapter.ChildViewHodler> {

        private List<PatientBean> list;
        private Context context;

        public OrderByNameChildAdapter(List<PatientBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ChildViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Captured here so that onBindViewHolder can load the head image.
            context = parent.getContext();
            return new ChildViewHodler(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_patient_order_by_name_child_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHodler holder, int position) {
            PatientBean patientBean = list.get(position);
            // The row's click listener is created once per holder and reads the patient from this
            // tag, so the tag must be refreshed on every bind.
            holder.itemView.setTag(patientBean);
            holder.mTvName.setText(patientBean.getName());
            ImageLoaderUtils.displayCircle(context, holder.mIvHead, patientBean.getImgUrl(), R.mipmap.icon_default_patient);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ChildViewHodler extends RecyclerView.ViewHolder {

            private ImageView mIvHead;
            private TextView mTvUnreadMsgCount;
            private TextView mTvName;

            public ChildViewHodler(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Open the IM chat with the patient bound to this row
                        PatientBean patientBean = (PatientBean)view.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("patientId", patientBean.getPatientId());
                        bundle.putString("memberId", patientBean.getMemberId());
                        bundle.putString("gender", patientBean.getPatientSex());
                        bundle.putString("age", patientBean.getAge());
                        bundle.putString("name", patientBean.getName());
                        bundle.putString("phonenum", patientBean.getPatientPhone());
                        ARouter.getInstance().build("/im/IMChatActivity").with(bundle)
                                .navigation();
                    }
                });
                mIvHead = itemView.findViewById(R.id.iv_head);
                mTvUnreadMsgCount = itemView.findViewById(R.id.tv_unread_msg_count);
                mTvName = itemView.findViewById(R.id.tv_name);
            }
        }

        public void setData(List<PatientBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Called by the presenter to show or hide the empty-state container.
     */
    @Override
    public void showNothingView(boolean show) {
        ll_nothing_container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private RadioButton rb_order_by_ills;
    private RadioButton rb_order_by_name;
    private RecyclerView rv_all_patients_list;
    /**
     * Closes the filter panel and clears the parent's filter check. The parent is null-checked
     * here, unlike in the empty-state click.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.rb_order_by_ills || id == R.id.rb_order_by_name){
            showFilterView(false);
            PatientFragment pf = (PatientFragment) getParentFragment();
            if(pf != null){
                pf.cbOrderFilterClearChecked();
            }
        }
    }

    /**
     * Set only by setPresenter, which the presenter calls from its constructor during initData.
     */
    private AllPatientsContract.Presenter mAllPatientsPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the fragment is destroyed.
        mAllPatientsPresenter.detachView();
    }

    interface AllPatientsFilterCloseListener {
        void onAllPatientsFilterClose();
    }
    private AllPatientsFilterCloseListener listener;
}
