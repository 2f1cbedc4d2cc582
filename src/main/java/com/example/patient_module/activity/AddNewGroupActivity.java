/*
 * Screen for editing a patient group, or the blacklist when the "isBlack" extra is 0: a search
 * field for the group name, a four-column grid of members, and a popup list of matching names.
 * initData chooses the mode and builds the presenter, which this activity gets back only through
 * setPresenter. Typing in the field sends each query to the presenter, which answers through
 * refreshMatchingList. Adding members opens GroupChoosePatientActivity with request code 443, and
 * its result goes back to the presenter. Saving runs toSave with the trimmed name, or toSaveBlack
 * after a confirmation; saveSuccessfull then returns RESULT_OK.
 */
package com.example.patient_module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.patient_module.R;
import com.example.patient_module.adapter.BaseAddDeleteDataAdapter;
import com.example.patient_module.bean.QueryGroupBean;
import com.example.patient_module.bean.QueryIllnessBean;
import com.example.patient_module.contract.AddNewGroupContract;
import com.example.patient_module.presenter.AddNewGroupPresenter;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增分组、编辑分组、黑名单
 */
public class AddNewGroupActivity extends BaseActivity implements AddNewGroupContract.View, View.OnClickListener {

    /**
     * Set only in setPresenter; the text watcher, clicks and onDestroy all dereference it, so
     * setPresenter must run during initData.
     */
    private AddNewGroupContract.Presenter mAddNewGroupPresenter;
    private NormalTitleBar mToolbar;
    private EditText mEtSearch;
    private RecyclerView mRvMatchingResultList;
    private RecyclerView mRvPatientList;
    private RelativeLayout mRlMatchingResultContainer;
    private TextView if_tv;
    private PatientListAdapter patientListAdapter;
    private MatchingListAdapter matchingListAdapter;
    private TextView is_show_add_group;
    private TextView tv_add_group_people;
    /**
     * Empty text hides the match popup and shows if_tv, while any text hides if_tv. In both cases
     * the presenter gets the query, even when it is empty. The watcher is detached around each
     * setText done in code so those changes send no query.
     */
    private TextWatcherAdaper textWatcherAdaper = new TextWatcherAdaper() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (TextUtils.isEmpty(s.toString())) {
                mRlMatchingResultContainer.setVisibility(View.GONE);
                if_tv.setVisibility(View.VISIBLE);
            } else {
                if_tv.setVisibility(View.GONE);
            }
            mAddNewGroupPresenter.matchingGroupName(s.toString());
        }
    };
    /**
     * 0 means blacklist mode; any other value, including the 404 default used when the extra is
     * missing, means group mode.
     */
    private int isBlack;
    private TextView tv_delete_exist_group;

    /**
     * Group mode: stores the group bean under "groupPatientBean" and sends no "isBlack" extra, so
     * isBlack becomes 404 and the presenter is given this intent.
     */
    public static void startActivityForResult(Activity activity, QueryGroupBean.GroupPatientBean groupInfo, int requestCode) {
        Intent intent = new Intent(activity, AddNewGroupActivity.class);
        intent.putExtra("groupPatientBean", groupInfo);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Only isBlack 0 selects blacklist mode; any other value follows the group path, without a
     * group bean.
     */
    public static void startActivityForResult(Activity activity, int isBlack, int requestCode) {
        Intent intent = new Intent(activity, AddNewGroupActivity.class);
        intent.putExtra("isBlack",isBlack);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_group_edit;
    }

    @Override
    public void initView() {
        if_tv = findViewById(R.id.if_tv);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(this);
        mToolbar.setOnRightTextListener(this);
        is_show_add_group = findViewById(R.id.is_show_add_group);
        tv_add_group_people = findViewById(R.id.tv_add_group_people);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.addTextChangedListener(textWatcherAdaper);
        mRvPatientList = findViewById(R.id.rv_patient_list);
        mRvPatientList.setLayoutManager(new GridLayoutManager(this, 4));
        mRlMatchingResultContainer = findViewById(R.id.rl_matching_result_container);
        mRvMatchingResultList = findViewById(R.id.rv_matching_result_list);
        mRvMatchingResultList.setLayoutManager(new LinearLayoutManager(this));
        tv_delete_exist_group = findViewById(R.id.tv_delete_exist_group);
        tv_delete_exist_group.setOnClickListener(this);
    }

    @Override
    public void initData() {
        isBlack = getIntent().getIntExtra("isBlack", 404);
        // Blacklist mode changes the title and hides the name search, the member-count label and
        // if_tv, since a blacklist has no name.
        if (isBlack == 0) {
            mToolbar.setTitleText("黑名单");
            is_show_add_group.setText("添加分组成员");
            mEtSearch.setVisibility(View.GONE);
            tv_add_group_people.setVisibility(View.GONE);
            if_tv.setVisibility(View.GONE);
        }
        // The blacklist presenter is built with a true flag; the group presenter gets the
        // launching intent so it can read the group extras.
        if (isBlack == 0) {
            new AddNewGroupPresenter(this, this, SPUtils.getSharedStringData(mContext, "id"), true);
        } else {
            new AddNewGroupPresenter(this, this, SPUtils.getSharedStringData(mContext, "id"), getIntent());
        }
        // Creates and attaches the member adapter with an empty list; later refreshes reuse it
        // through setData.
        refreshPatientsList(new ArrayList<PatientBean>());

    }


    @Override
    public void showDeleteGroupBt() {
        tv_delete_exist_group.setVisibility(View.VISIBLE);
    }

    @Override
    public void setGroupNameOnEtSearch(String groupName) {
        // Detaching the watcher keeps the prefilled name from starting a match query or changing
        // the popup and hint.
        mEtSearch.removeTextChangedListener(textWatcherAdaper);
        mEtSearch.setText(groupName);
        mEtSearch.addTextChangedListener(textWatcherAdaper);
    }

    @Override
    public void setPresenter(AddNewGroupContract.Presenter presenter) {
        this.mAddNewGroupPresenter = presenter;
    }


    @Override
    public void refreshPatientsList(List<PatientBean> list) {
        // The first call creates the adapter; later calls swap in the new list reference and
        // refresh the grid.
        if (patientListAdapter == null) {
            patientListAdapter = new PatientListAdapter(list);
            mRvPatientList.setAdapter(patientListAdapter);
        } else {
            patientListAdapter.setData(list);
        }
    }


    @Override
    public void refreshMatchingList(List<QueryIllnessBean> list) {
        // Results that arrive after the field was cleared are ignored and the popup stays hidden,
        // so a late response can't open it over an empty field.
        if (TextUtils.isEmpty(mEtSearch.getText().toString())){
            mRlMatchingResultContainer.setVisibility(View.GONE);
            return;
        }
        // A null or empty result hides the popup; the adapter is created on the first non-empty
        // result and reused afterwards.
        if (list != null && list.size() > 0) {
            mRlMatchingResultContainer.setVisibility(View.VISIBLE);
            if (matchingListAdapter == null) {
                matchingListAdapter = new MatchingListAdapter(list);
                mRvMatchingResultList.setAdapter(matchingListAdapter);
            } else {
                matchingListAdapter.setData(list);
            }
        } else {
            mRlMatchingResultContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            // Back does not finish the screen here; the presenter gets the trimmed current text
            // and decides what happens.
            mAddNewGroupPresenter.onBackClick(mEtSearch.getText().toString().trim());
        } else if (id == R.id.tv_right) {           //保存
            // A blacklist save needs a confirmation first; a group save is sent straight to the
            // presenter with the trimmed name.
            if (isBlack == 0) {
                ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder();
                builder.setTitle("温馨提示")
                        .setContent("加入黑名单后，用户将不能直接搜索\n到您，也无法购买您的服务与您交流，\n但您仍可以在管理页面中找到此用户")
                        .leftBtnText("取消")
                        .rightBtnText("确定")
                        .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                mAddNewGroupPresenter.toSaveBlack();
                            }
                        })
                        .build().show(getSupportFragmentManager());
            } else {
                mAddNewGroupPresenter.toSave(mEtSearch.getText().toString().trim());
            }
        } else if (id == R.id.tv_delete_exist_group) {
            //删除分组
            showIsDelGroupDialog();
        }
    }

    private void showIsDelGroupDialog() {
        ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder();
        // Deletion runs only after the right button confirms; cancelling leaves the group
        // unchanged.
        builder.setTitle("确认是否删除分组")
                .setContent("删除后，分组内患者归类至\n“未分组”列表”")
                .leftBtnText("取消")
                .rightBtnText("确认")
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        mAddNewGroupPresenter.toDeleteGroup();
                    }
                })
                .build().show(getSupportFragmentManager());
    }

    /**
     * 提示是否保存本次编辑
     */
    @Override
    public void showIsSaveDialog() {
        // "Don't save" finishes with no result set, so the caller does not get RESULT_OK. "Save"
        // runs the same save as the toolbar button for the current mode.
        ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder();
        builder.setContent("是否保存本次编辑？")
                .leftBtnText("不保存")
                .rightBtnText("保存")
                .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        //如果是黑名单
                        if (isBlack == 0) {
                            mAddNewGroupPresenter.toSaveBlack();
                        } else {    //新增分组
                            mAddNewGroupPresenter.toSave(mEtSearch.getText().toString().trim());
                        }
                    }
                }).build().show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including request 443 from the patient picker, goes to the presenter,
        // which updates the member list.
        mAddNewGroupPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void saveSuccessfull() {
        // RESULT_OK is set only here, after the presenter reports a successful save, and before
        // finish so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view from the presenter when the screen is destroyed.
        mAddNewGroupPresenter.detachView();
    }

    /**
     * Member grid. Cells at positions below the list size show patients; any other position is
     * left to the base adapter, which also calls onClickAdd and onClickDel.
     */
    class PatientListAdapter extends BaseAddDeleteDataAdapter<PatientBean> {
        /**
         * View type that marks a patient cell; any other type is created and bound by the base
         * adapter.
         */
        private static final int Item_Type_Default = 232;
        /**
         * Taken from the parent in onCreateViewHolder and used later to load avatars, so it is set
         * before any bind.
         */
        private Context context;
        /**
         * One flag for all cells: when true, every patient cell shows its delete icon.
         */
        private boolean isShowDelPatientBt = false;

        public PatientListAdapter(List<PatientBean> list) {
            super(list);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            context = viewGroup.getContext();
            if (viewType == Item_Type_Default) {
                return new PatientViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_group_patient_layout, viewGroup, false));
            }
            return super.onCreateViewHolder(viewGroup, viewType);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Super runs first so the base adapter can bind its own positions; patient fields are
            // filled only for type 232.
            super.onBindViewHolder(holder, position);
            if (getItemViewType(position) == Item_Type_Default) {
                PatientBean patientBean = list.get(position);
                PatientViewHolder patientViewHolder = (PatientViewHolder) holder;
                // The item view keeps the bean for the chat click, and the delete icon keeps its
                // position as an Integer for removal.
                patientViewHolder.itemView.setTag(patientBean);
                patientViewHolder.mIvDel.setTag(position);
                patientViewHolder.mIvDel.setVisibility(isShowDelPatientBt ? View.VISIBLE : View.GONE);
                ImageLoaderUtils.displayCircle(context, patientViewHolder.mIvHeadImage, patientBean.getImgUrl(), R.mipmap.icon_default_patient);
                patientViewHolder.mTvName.setText(patientBean.getName());
            }
        }


        @Override
        public int getItemViewType(int position) {
            // With 3 patients, positions 0 to 2 are patient cells and position 3 or higher goes to
            // super. With an empty list, every position goes to super.
            if (list.size() > 0 && position < list.size()) {
                return Item_Type_Default;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onClickAdd() {
            // Both modes open the picker with the current list and request code 443; only
            // blacklist mode also passes isBlack.
            if (isBlack == 0) {
                GroupChoosePatientActivity.startActivityForResult(AddNewGroupActivity.this, list, 443,isBlack);
            } else {
                GroupChoosePatientActivity.startActivityForResult(AddNewGroupActivity.this, list, 443);
            }
        }

        @Override
        public void onClickDel() {
            // Each call flips the flag; the full refresh rebinds every visible cell so all delete
            // icons change together.
            isShowDelPatientBt = !isShowDelPatientBt;
            notifyDataSetChanged();
        }

        public void setData(List<PatientBean> list) {
            // Keeps the given list itself, not a copy, so the deletes below change the caller's
            // list.
            this.list = list;
            notifyDataSetChanged();
        }


        class PatientViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvHeadImage;
            private ImageView mIvDel;
            private TextView mTvName;

            public PatientViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the chat arguments from the tagged bean, but the chat screen
                        // opens only in group mode; in blacklist mode the click does nothing.
                        PatientBean tag = (PatientBean) view.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("patientId", tag.getPatientId());
                        bundle.putString("name", tag.getName());
                        bundle.putString("memberId", tag.getMemberId());
                        if (isBlack != 0) {
                            ARouter.getInstance().build("/im/IMChatActivity").with(bundle).navigation();
                        }
                    }
                });
                mIvHeadImage = itemView.findViewById(R.id.iv_head_image);
                mIvDel = itemView.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the patient at the position tagged at bind time, then rebinds
                        // from there to the end. For example, after deleting index 1 the cell that
                        // moved from 2 to 1 gets tag 1; without the rebind it would keep tag 2 and
                        // a later delete would remove the wrong patient.
                        int tag = (int) view.getTag();
                        list.remove(tag);
                        notifyItemRemoved(tag);
                        notifyItemRangeChanged(tag, getItemCount() - tag);
                    }
                });
                mTvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Popup list of matching names. The adapter itself is the one click listener for every row and
     * reads the chosen bean from the row's tag.
     */
    class MatchingListAdapter extends RecyclerView.Adapter<MatchingListAdapter.Holder> implements View.OnClickListener {

        List<QueryIllnessBean> list;

        public MatchingListAdapter(List<QueryIllnessBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_group_match_result_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {
            QueryIllnessBean queryIllnessBean = list.get(i);
            // The bean tag is what onClick reads to get the chosen name.
            holder.itemView.setTag(queryIllnessBean);
            holder.tv_result_name.setText(queryIllnessBean.illClassName);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View view) {
            // Puts the chosen illClassName into the field with the watcher detached, so the choice
            // starts no new query, then closes the popup.
            QueryIllnessBean tag = (QueryIllnessBean) view.getTag();
            mEtSearch.removeTextChangedListener(textWatcherAdaper);
            mEtSearch.setText(tag.illClassName);
            mRlMatchingResultContainer.setVisibility(View.GONE);
            mEtSearch.addTextChangedListener(textWatcherAdaper);
        }

        class Holder extends RecyclerView.ViewHolder {
            public TextView tv_result_name;

            public Holder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(MatchingListAdapter.this);
                tv_result_name = itemView.findViewById(R.id.tv_result_name);
            }
        }

        public void setData(List<QueryIllnessBean> list) {
            // Replaces the list reference and redraws every row.
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
