/*
 * Shows a doctor's patients in one of two lists, grouped by disease or by name initial, and lets
 * the user tick single patients or whole disease groups. The activity acts as the view of a
 * presenter built in initData: the presenter pushes list data in through refreshOrderByIllList and
 * refreshOrderByNameList, and selection changes made in the rows are passed back to it. Checked
 * and open state live on the bean objects themselves (isChecked_p, isOpen), so adapters and
 * presenter work on the same lists and see each other's changes. Patients passed in through the
 * patientList extra are pre-ticked by name the first time each list is built.
 */
package com.example.patient_module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.patient_module.R;
import com.example.patient_module.bean.NameGroup;
import com.example.patient_module.bean.QueryGroupPatientBean;
import com.example.patient_module.contract.GroupChoosePatientContract;
import com.example.patient_module.presenter.GroupChoosePaitentsPresenter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.view.CustomIndexBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ARouter opens this screen by this path, and its injector fills the Autowired patientList field
 * from the "patientList" extra.
 */
@Route(path = "/patient/groupChoosePatientActivity")
public class GroupChoosePatientActivity extends BaseActivity implements GroupChoosePatientContract.View,
        View.OnClickListener,
        CustomIndexBar.OnIndexPressedListener{
    private NormalTitleBar toolbar;
    private TextView tv_add;
    private TextView tv_char_index_preview;
    private CustomIndexBar cib_view;
    private LinearLayout ll_indexBar_container;
    private RadioGroup rg_order_by;
    private RadioButton rb_order_by_ills;
    private RadioButton rb_order_by_name;
    private RecyclerView rv_all_patients_list;
    private GroupChoosePatientContract.Presenter mGroupChoosePatientPresenter;
    private CheckBox cb_choose_all;
    private OrderByIllAdapter orderByIllAdapter;
    private OrderByNameAdapter orderByNameAdapter;
    /**
     * The patientList extra viewed as a list; only read when an adapter is first created, to
     * pre-tick patients whose names match. Null when the extra was not supplied.
     */
    private List<PatientBean> annCheckedPatientList;
    /**
     * Taken from the "isBlack" extra, or 404 when the starter did not put one.
     */
    private int isBlack;
    /**
     * Set by the ARouter injector; it must hold a List of PatientBean, because initData casts it
     * to one.
     */
    @Autowired
    java.io.Serializable patientList;
    /**
     * Puts the list under the "checkedPatients" extra and starts the screen for a result, so the
     * caller's onActivityResult later gets requestCode back.
     */
    public static void startActivityForResult(Activity activity, List<PatientBean> haveCheckedPatientList, int requestCode) {
        Intent intent = new Intent(activity, GroupChoosePatientActivity.class);
        intent.putExtra("checkedPatients", (java.io.Serializable) haveCheckedPatientList);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Same as the overload above, but also puts "isBlack"; without it initData falls back to 404.
     */
    public static void startActivityForResult(Activity activity, List<PatientBean> haveCheckedPatientList, int requestCode, int isBlack) {
        Intent intent = new Intent(activity, GroupChoosePatientActivity.class);
        intent.putExtra("checkedPatients", (java.io.Serializable) haveCheckedPatientList);
        intent.putExtra("isBlack", isBlack);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_choose_patient;
    }

    /**
     * One OrderByIllOrNameBtCheckedListener instance serves both radio buttons, so a change of
     * sort order takes the same path whichever button is pressed.
     */
    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        // Passing this makes onClick also receive the toolbar's left image click, handled under
        // R.id.image_left.
        toolbar.setOnLeftImagListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        ll_indexBar_container = findViewById(R.id.ll_indexBar_container);
        tv_char_index_preview = findViewById(R.id.tv_char_index_preview);
        cib_view = findViewById(R.id.cib_view);
        cib_view.setmPressedShowTextView(tv_char_index_preview);
        cib_view.setOnIndexPressedListener(this);

        rg_order_by = findViewById(R.id.rg_order_by);
        OrderByIllOrNameBtCheckedListener orderByIllOrNameBtCheckedListener = new OrderByIllOrNameBtCheckedListener();
        rb_order_by_ills = (RadioButton) findViewById(R.id.rb_order_by_ills);
        rb_order_by_ills.setOnCheckedChangeListener(orderByIllOrNameBtCheckedListener);
        rb_order_by_name = (RadioButton) findViewById(R.id.rb_order_by_name);
        rb_order_by_name.setOnCheckedChangeListener(orderByIllOrNameBtCheckedListener);

        rv_all_patients_list = findViewById(R.id.rv_all_patients_list);
        rv_all_patients_list.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the notifyItemChanged calls made on every tick rebind the row at
        // once instead of cross-fading it.
        rv_all_patients_list.setItemAnimator(null);

        cb_choose_all = findViewById(R.id.cb_choose_all);
        // An OnClickListener rather than a change listener, so setCbCheckAllBtStatus can set the
        // box without reaching the presenter again.
        cb_choose_all.setOnClickListener(this);
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);


    }

    @Override
    public void initData() {
        // Unchecked cast: a patientList extra that is not a List fails with ClassCastException at
        // the first use of annCheckedPatientList.
        annCheckedPatientList = (List<PatientBean>) patientList;

        // A different title is shown only when at least one preselected patient came in.
        if (annCheckedPatientList != null && annCheckedPatientList.size() > 0) {
            toolbar.setTitleText("选择接受患者");
        }

        isBlack = getIntent().getIntExtra("isBlack",404);
        // The view passes itself as both context and view, along with the doctor id and the launch
        // Intent; the presenter is not kept from this call, and mGroupChoosePatientPresenter is
        // assigned only in setPresenter.
        new GroupChoosePaitentsPresenter(this, this, getDoctorId(), getIntent());
    }

    /**
     * Dispatches by view id. Every branch but the back image uses mGroupChoosePatientPresenter, so
     * setPresenter must have run before the user can tap.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_search) {
            // The search screen gets the presenter's pre-checked patients and request code 503;
            // its answer comes back through onActivityResult.
            GroupAddToSearchPatientActivity.startActivityForResult(this,mGroupChoosePatientPresenter.getPreCheckedPatients(), 503);
        } else if (id == R.id.tv_add) {

            mGroupChoosePatientPresenter.onClickToAddBt(this);
        } else if (id == R.id.cb_choose_all) {
            // By now the click has already toggled the box, so isChecked is the new state; the
            // checked radio id tells the presenter which list the choice applies to.
            mGroupChoosePatientPresenter.onClickChooseAll(cb_choose_all.isChecked(),
                    rg_order_by.getCheckedRadioButtonId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers reach the presenter, so a cancelled search (503) changes nothing
        // here.
        if (resultCode == RESULT_OK){
            mGroupChoosePatientPresenter.onActivityResult( requestCode, resultCode, data);
        }

    }

    /**
     * 切换全部患者列表显示模式，和indexbar是否的显示
     * @param checkedId
     */
    private void switchAllPatientsListDisplayMode(int checkedId) {
        // The container may be missing from the layout; then the call does nothing.
        if (ll_indexBar_container != null) {
            // 索引栏显示的时候按照名字排序，隐藏的时候按照病种排序
            if (checkedId == R.id.rb_order_by_name) {
                ll_indexBar_container.setVisibility(View.VISIBLE);
            } else {
                ll_indexBar_container.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onIndexPressed(int index, String text) {

    }

    /**
     * The first call builds the name adapter and pre-ticks patients; later calls hand the new
     * groups to the adapter if it is the one shown, otherwise they re-attach the cached adapter
     * with the groups it already holds.
     */
    @Override
    public void refreshOrderByNameList(List<NameGroup> nameGroupList) {
        if (orderByNameAdapter == null) {
            // Patients are matched by exact name, and the inner loop stops at the first match.
            // Example: with preselected names A and B, every listed patient named A or B gets
            // isChecked_p true, two patients sharing name A included. Unlike
            // refreshOrderByIllList, these ticks are not reported to the presenter.
            if (annCheckedPatientList != null && annCheckedPatientList.size() > 0) {
                for (NameGroup nameGroup : nameGroupList) {
                    for (PatientBean patientBean1 : nameGroup.patientList) {
                        for (PatientBean checkedPatient : annCheckedPatientList) {
                            if (checkedPatient.getPatientName().equals(patientBean1.getPatientName())) {
                                patientBean1.isChecked_p = true;
                                break;
                            }
                        }
                    }
                }
            }

            orderByNameAdapter = new OrderByNameAdapter(nameGroupList);
            rv_all_patients_list.setAdapter(orderByNameAdapter);
        } else {
            if (rv_all_patients_list.getAdapter() instanceof OrderByNameAdapter){
                orderByNameAdapter.setData(nameGroupList);
            } else {
                rv_all_patients_list.setAdapter(orderByNameAdapter);
            }
        }
    }


    /**
     * Same build-once, reuse-later flow as refreshOrderByNameList, but each pre-ticked patient is
     * also reported to the presenter as a one-item list, so the presenter's selection includes the
     * preselected patients.
     */
    @Override
    public void refreshOrderByIllList(List<QueryGroupPatientBean.GroupBean> groupList) {
        if (orderByIllAdapter == null) {
            if (annCheckedPatientList != null && annCheckedPatientList.size() > 0) {
                for (QueryGroupPatientBean.GroupBean group : groupList) {
                    for (PatientBean patientBean1 : group.getPatientMap().getPatients()) {
                        for (PatientBean checkedPatient : annCheckedPatientList) {
                            if (patientBean1.getPatientName().equals(checkedPatient.getPatientName())) {
                                patientBean1.isChecked_p = true;
                                // Called once for each match, so three matching patients mean
                                // three separate calls.
                                mGroupChoosePatientPresenter.onClickItemCheckPatientsChange(patientBean1.isChecked_p, Arrays.asList(patientBean1));
                                break;
                            }
                        }
                    }
                }
            }
            orderByIllAdapter = new OrderByIllAdapter(groupList);
            rv_all_patients_list.setAdapter(orderByIllAdapter);
        } else {
            if (rv_all_patients_list.getAdapter() instanceof OrderByIllAdapter){
                orderByIllAdapter.setData(groupList);
            } else {
                rv_all_patients_list.setAdapter(orderByIllAdapter);
            }
        }
    }

    /**
     * Rebinds one disease-group row; position is the group's index. orderByIllAdapter must already
     * exist, i.e. refreshOrderByIllList must have run.
     */
    @Override
    public void refreshOrderByIllListItem(int position) {
        orderByIllAdapter.notifyItemChanged(position);
    }


    /**
     * Checking the radio fires OrderByIllOrNameBtCheckedListener, which tells the presenter and
     * hides the index bar; if the button is already checked, CompoundButton does not fire the
     * listener and nothing happens.
     */
    @Override
    public void switchToOrderByIll() {
        rb_order_by_ills.setChecked(true);
    }

    /**
     * Writes the label of the choose-all checkbox; tv_add's label is set by setTvSaveText.
     */
    @Override
    public void setTvAddText(String text) {

        cb_choose_all.setText(text);
    }

    @Override
    public void setTvSaveText(String text) {
        tv_add.setText(text);
    }

    @Override
    public void setCbCheckAllBtStatus(boolean isChecked) {
        // setChecked does not trigger the checkbox's OnClickListener, so the presenter is not
        // called back from here.
        cb_choose_all.setChecked(isChecked);
    }

    @Override
    public void setPresenter(GroupChoosePatientContract.Presenter presenter) {
        // The only place the presenter field is assigned.
        mGroupChoosePatientPresenter = presenter;
    }

    /**
     * Shared by both sort buttons. Switching buttons fires it twice, once for the button losing
     * its check and once for the one gaining it; only the gaining call passes isChecked, so each
     * switch reaches the presenter once.
     */
    class OrderByIllOrNameBtCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                int btId = buttonView.getId();

                // The presenter is told first, then the index bar is shown or hidden for the same
                // button id.
                mGroupChoosePatientPresenter.onCheckedOrderbyChange(btId);

                switchAllPatientsListDisplayMode(btId);
            }
        }
    }

    /**
     * 以姓名组成的列表
     */
    class OrderByNameAdapter extends RecyclerView.Adapter<OrderByNameAdapter.NameViewHolder> {

        /**
         * Set in onCreateViewHolder just before NameViewHolder is built, because that constructor
         * uses it for the nested layout manager.
         */
        private Context context;
        private List<NameGroup> list;

        public OrderByNameAdapter(List<NameGroup> list) {
            // A null list becomes an empty one, so getItemCount returns 0 rather than throwing.
            this.list = list != null ? list : new ArrayList<NameGroup>();
        }

        @NonNull
        @Override
        public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Must be assigned before the holder below is created, since NameViewHolder reads it.
            context = parent.getContext();
            return new NameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_patient_order_by_name_parent_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NameViewHolder holder, int position) {
            NameGroup nameGroup = list.get(position);
            holder.mTvInitial.setText(nameGroup.initial);
            // A new holder gets its own child adapter; a recycled one keeps its adapter and is
            // pointed at this group's patients instead of creating another.
            if (holder.mRvPatientList.getAdapter() == null) {
                OrderByNameChildAdapter orderByNameChildAdapter = new OrderByNameChildAdapter(nameGroup.patientList);
                holder.mRvPatientList.setAdapter(orderByNameChildAdapter);
            } else {
                OrderByNameChildAdapter orderByNameChildAdapter = (OrderByNameChildAdapter) holder.mRvPatientList.getAdapter();
                orderByNameChildAdapter.setData(nameGroup.patientList);
                orderByNameChildAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Replaces all shown groups and redraws every row; the list is stored as given.
         */
        public void setData(List<NameGroup> data) {
            this.list = data;
            notifyDataSetChanged();
        }


        class NameViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvInitial;
            private RecyclerView mRvPatientList;

            public NameViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvInitial = itemView.findViewById(R.id.tv_initial);
                mRvPatientList = itemView.findViewById(R.id.rv_patient_list);
                // Uses the outer adapter's context, which onCreateViewHolder has just set.
                mRvPatientList.setLayoutManager(new LinearLayoutManager(context));
                mRvPatientList.setItemAnimator(null);
            }
        }
    }


    /**
     * Lists the patients of one initial group. It holds the NameGroup's own list, so ticks change
     * those beans directly.
     */
    class OrderByNameChildAdapter extends RecyclerView.Adapter<OrderByNameChildAdapter.ChildViewHodler> {

        private Context context;
        private List<PatientBean> list;


        public OrderByNameChildAdapter(List<PatientBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ChildViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new ChildViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_patient_order_by_name_child_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHodler holder, int position) {
            PatientBean patientBean = list.get(position);

            // The position is stored as the tag on each bind, because holders are reused and the
            // click handler needs to know which bean this row shows now.
            holder.cb_is_checked.setTag(position);
            holder.cb_is_checked.setChecked(patientBean.isChecked_p);
            // Patients with isCanChangeChecked false show their state but cannot be toggled.
            holder.cb_is_checked.setEnabled(patientBean.isCanChangeChecked);

            holder.mTvName.setText(patientBean.getName());
            // Shows the patient's image as a circle, with the default patient icon as placeholder.
            ImageLoaderUtils.displayCircle(context, holder.mIvHead, patientBean.getImgUrl(), R.mipmap.icon_default_patient);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<PatientBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }


        class ChildViewHodler extends RecyclerView.ViewHolder {
            private ImageView mIvHead;
            private TextView mTvUnreadMsgCount;
            private TextView mTvName;
            private CheckBox cb_is_checked;


            public ChildViewHodler(@NonNull View itemView) {
                super(itemView);
                mIvHead = itemView.findViewById(R.id.iv_head);
                mTvUnreadMsgCount = itemView.findViewById(R.id.tv_unread_msg_count);
                mTvName = itemView.findViewById(R.id.tv_name);
                cb_is_checked = itemView.findViewById(R.id.cb_is_checked);
                cb_is_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag set in onBindViewHolder gives the bean's position in the current
                        // list.
                        int tag = (Integer) v.getTag();
                        PatientBean patientBean = list.get(tag);
                        if (patientBean.isCanChangeChecked) {
                            // The checkbox has already toggled itself, so its state is copied into
                            // the bean; the row is then rebound and the presenter gets the one
                            // patient and its new state.
                            patientBean.isChecked_p = ChildViewHodler.this.cb_is_checked.isChecked();
                            notifyItemChanged(tag);

                            mGroupChoosePatientPresenter.onClickItemCheckPatientsChange(patientBean.isChecked_p, Arrays.asList(patientBean));
                        }
                    }
                });
            }
        }



    }

    /**
     * 以病种组成的列表
     */
    class OrderByIllAdapter extends RecyclerView.Adapter<OrderByIllAdapter.IllViewHolder> {

        /**
         * Filled by onCreateViewHolder before IllViewHolder's constructor reads it.
         */
        private Context context;
        private List<QueryGroupPatientBean.GroupBean> list;
        public OrderByIllAdapter(List<QueryGroupPatientBean.GroupBean> list) {
            // A null list becomes an empty one, so getItemCount is 0.
            this.list = list != null ? list : new ArrayList<QueryGroupPatientBean.GroupBean>();
        }

        @NonNull
        @Override
        public IllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new IllViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_patient_order_by_ill_parent_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull IllViewHolder holder, int position) {
            QueryGroupPatientBean.GroupBean group = list.get(position);
            // The name checkbox shows the group's tick and the count checkbox shows whether it is
            // open; both carry the position for their click handlers.
            holder.mCbIllName.setText(group.getGrouping());
            holder.mCbIllName.setChecked(group.isChecked_p);
            holder.mCbIllName.setTag(position);

            // getNum is cast to int and the suffix appended, so a count of 12 shows as "12人".
            holder.mCbPatientCount.setText((int) group.getNum()+"人");
            holder.mCbPatientCount.setTag(position);
            holder.mCbPatientCount.setChecked(group.isOpen);
            if (group.isOpen) {
                // An open group without a patient map hides its list and returns early, skipping
                // the visibility line at the end.
                if (group.getPatientMap() == null) {
                    holder.mRvPatientList.setVisibility(View.GONE);
                    return;
                }
                if (holder.mRvPatientList.getAdapter() == null) {
                    // The child adapter gets the group's position as its index, so a patient tick
                    // inside can ask the presenter to re-check this group.
                    OrderByIllChildAdapter illChildAdapter = new OrderByIllChildAdapter(group.getPatientMap().getPatients(), position);
                    holder.mRvPatientList.setAdapter(illChildAdapter);
                } else {
                    OrderByIllChildAdapter illChildAdapter = (OrderByIllChildAdapter) holder.mRvPatientList.getAdapter();
                    illChildAdapter.setData(group.getPatientMap().getPatients(), position);
                    illChildAdapter.notifyDataSetChanged();
                }
            }
            // A closed group only hides its list; its child adapter is left as it is until the
            // group is opened again.
            holder.mRvPatientList.setVisibility(group.isOpen ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Replaces all groups and redraws every row; the list is stored as given.
         */
        public void setData(List<QueryGroupPatientBean.GroupBean> data) {
            this.list = data;
            notifyDataSetChanged();
        }

        class IllViewHolder extends RecyclerView.ViewHolder {
            private CheckBox mCbIllName;
            private CheckBox mCbPatientCount;
            private RecyclerView mRvPatientList;

            public IllViewHolder(@NonNull View itemView) {
                super(itemView);
                mCbIllName = itemView.findViewById(R.id.cb_ill_name);
                // Ticking a group copies its new state to each patient whose isCanChangeChecked is
                // true; locked patients keep theirs. The row is rebound, then the presenter gets
                // the group state with the group's whole patient list, locked patients included,
                // or an empty list if there is no map. Example: a group of three with one locked
                // unticked patient, once ticked, has two patients set true and sends all three
                // with true.
                mCbIllName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (Integer) v.getTag();
                        QueryGroupPatientBean.GroupBean group = list.get(tag);
                        group.isChecked_p = IllViewHolder.this.mCbIllName.isChecked();
                        if (group.getPatientMap() != null) {
                            List<PatientBean> patients = group.getPatientMap().getPatients();
                            for (PatientBean patient : patients) {
                                if (patient.isCanChangeChecked) {
                                    patient.isChecked_p = group.isChecked_p;
                                }
                            }
                        }
                        notifyItemChanged(tag);
                        List<PatientBean> patients = group.getPatientMap() != null ? group.getPatientMap().getPatients() : new ArrayList<PatientBean>();
                        mGroupChoosePatientPresenter.onClickItemCheckPatientsChange(group.isChecked_p, patients);
                    }
                });
                mCbPatientCount = itemView.findViewById(R.id.cb_patient_count);
                // Toggles isOpen on the bean, so the state survives scrolling; the rebind then
                // shows or hides the child list.
                mCbPatientCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (Integer) v.getTag();
                        QueryGroupPatientBean.GroupBean group = list.get(tag);
                        group.isOpen = !group.isOpen;
                        notifyItemChanged(tag);
                    }
                });
                mRvPatientList = itemView.findViewById(R.id.rv_patient_list);
                // Uses the adapter's context, which onCreateViewHolder has just set.
                mRvPatientList.setLayoutManager(new LinearLayoutManager(context));
                mRvPatientList.setItemAnimator(null);
            }
        }
    }

    /**
     * Lists the patients of one disease group; index is that group's position in
     * OrderByIllAdapter.
     */
    class OrderByIllChildAdapter extends RecyclerView.Adapter<OrderByIllChildAdapter.ChildViewHodler> {

        private Context context;
        private List<PatientBean> list;
        /**
         * Replaced by the constructor and by setData on every bind of an open group.
         */
        private int index = 0;

        public OrderByIllChildAdapter(List<PatientBean> list, int index) {
            this.index = index;
            this.list = list != null ? list : new ArrayList<PatientBean>();
        }

        @NonNull
        @Override
        public ChildViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new ChildViewHodler(LayoutInflater.from(context).inflate(R.layout.item_choose_patient_order_by_ill_child_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHodler holder, int position) {
            PatientBean patientBean = list.get(position);

            ImageLoaderUtils.displayCircle(context, holder.mIvHead, patientBean.getImgUrl(), R.mipmap.icon_default_patient);
            // Remarks are shown only when non-null and non-empty, with a gray HTML-coloured prefix
            // before the text.
            if (patientBean.getRemarks() != null && !patientBean.getRemarks().equals("") && !TextUtils.isEmpty(patientBean.getRemarks())) {
                holder.mTvBeizhu.setVisibility(View.VISIBLE);
                holder.mTvBeizhu.setText(Html.fromHtml("<font color='#A6A8B6'>备注:</font>" + patientBean.getRemarks()));
            } else {
                holder.mTvBeizhu.setVisibility(View.GONE);
            }
            // A visit count of 0 hides the line; 3 shows "第3次复诊".
            if (patientBean.getVisitCount() == 0) {
                holder.mTvFuzhenCount.setVisibility(View.GONE);
            } else {
                holder.mTvFuzhenCount.setVisibility(View.VISIBLE);
                holder.mTvFuzhenCount.setText("第" + patientBean.getVisitCount() + "次复诊");
            }

            holder.mTvName.setText(patientBean.getName());
            // createTime must hold a decimal number; a null or non-numeric value makes
            // Long.parseLong throw NumberFormatException, which aborts the bind.
            holder.mTvTime.setText("添加于" + TimeUtil.getCustomTime(Long.parseLong(patientBean.getCreateTime())));

            // The tag keeps the bind position for the click handler, since holders are reused
            // across rows.
            holder.cb_is_checked.setTag(position);
            holder.cb_is_checked.setChecked(patientBean.isChecked_p);
            holder.cb_is_checked.setEnabled(patientBean.isCanChangeChecked);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Called when a recycled group row reuses this adapter, so both the patients and the group
         * index are replaced before redrawing.
         */
        public void setData(List<PatientBean> list, int index) {
            this.index = index;
            this.list = list;
            notifyDataSetChanged();
        }

        class ChildViewHodler extends RecyclerView.ViewHolder {
            private TextView mTvFuzhenCount;
            private ImageView mIvHead;
            private TextView mTvUnreadMsgCount;
            private TextView mTvName;
            private TextView mTvBeizhu;
            private TextView mTvTime;
            private CheckBox cb_is_checked;


            public ChildViewHodler(@NonNull View itemView) {
                super(itemView);
                mTvFuzhenCount = itemView.findViewById(R.id.tv_fuzhen_count);
                mIvHead = itemView.findViewById(R.id.iv_head);
                mTvUnreadMsgCount = itemView.findViewById(R.id.tv_unread_msg_count);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvBeizhu = itemView.findViewById(R.id.tv_beizhu);
                mTvTime = itemView.findViewById(R.id.tv_time);
                cb_is_checked = itemView.findViewById(R.id.cb_is_checked);
                cb_is_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the name list, after updating the bean, rebinding the row and
                        // telling the presenter, this handler also passes the group index to the
                        // presenter.
                        int tag = (Integer) v.getTag();
                        PatientBean patientBean = list.get(tag);
                        if (patientBean.isCanChangeChecked) {
                            patientBean.isChecked_p = ChildViewHodler.this.cb_is_checked.isChecked();
                            notifyItemChanged(tag);
                            mGroupChoosePatientPresenter.onClickItemCheckPatientsChange(patientBean.isChecked_p, Arrays.asList(patientBean));
                            // 子项勾选变化后，让分组判断是否需要同步勾选状态
                            mGroupChoosePatientPresenter.checkedParentIsNeedChecked(index);
                        }
                    }
                });
            }
        }


    }
}
