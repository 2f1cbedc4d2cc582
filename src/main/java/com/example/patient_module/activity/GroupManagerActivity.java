/*
 * Shows a doctor's patient groups in a draggable list, lets the user open a group to edit it or
 * add a new one, and sends the new order to the server when the screen stops. initData reads the
 * doctor id from shared preferences and calls queryGroup, whose response is stored in
 * queryGroupBean and passed to refreshList. On the first load refreshList builds the adapter and
 * the drag helper; after that it only swaps the data. Dragging goes through ItemTouchCallBack into
 * the adapter's onMove, which reorders the list and sets isChangedOrder. onStop checks that flag
 * and sends the joined ids through updateGroupRank, whose success clears it, while every add or
 * edit launch uses request code 334 so that an OK result reloads the groups.
 */
package com.example.patient_module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.patient_module.ItemTouchCallBack;
import com.example.patient_module.R;
import com.example.patient_module.bean.QueryGroupBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupManagerActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRvGroupList;
    private String doctorId;
    /**
     * Holds the last successful queryGroup result, and onStop reads its group list to build the
     * order it uploads. It stays null until the first response arrives, so no order can be sent
     * before then.
     */
    private QueryGroupBean queryGroupBean;
    private GroupListAdapter groupListAdapter;
    /**
     * Set by onMove after any drag and cleared only when updateGroupRank succeeds, so after a
     * failed upload it stays true and the next onStop sends the order again.
     */
    private boolean isChangedOrder = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void initView() {
        NormalTitleBar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftImagListener(this);

        findViewById(R.id.tv_add_group).setOnClickListener(this);
        mRvGroupList = findViewById(R.id.rv_group_list);
        mRvGroupList.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.tv_black_add).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The doctor id stored under "id" has to be read before queryGroup, which sends it as its
        // only signed parameter.
        doctorId = SPUtils.getSharedStringData(this, "id");
        queryGroup();
    }

    private void queryGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<QueryGroupBean>>post("https://api.dermatology.example/dermatologyInterface/patientGroup/queryGroup.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<QueryGroupBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryGroupBean>> response) {
                        // Skips the update when the activity is already finishing, so no views are
                        // touched after the user has left.
                        if (isFinishing()) {
                            return;
                        }
                        queryGroupBean = response.body().data;
                        // A response without data leaves the list that is already on screen
                        // unchanged.
                        if (queryGroupBean != null) {
                            refreshList(queryGroupBean);
                        }
                    }
                });
    }

    private void refreshList(QueryGroupBean queryGroupBean) {
        // The adapter and ItemTouchHelper are created only on the first load. Reloads after an add
        // or edit reuse them through setData, so a second touch helper is never attached to the
        // same RecyclerView.
        if (groupListAdapter == null) {
            groupListAdapter = new GroupListAdapter(queryGroupBean.getGroupPatient());
            mRvGroupList.setAdapter(groupListAdapter);
            ItemTouchCallBack itemTouchCallBack = new ItemTouchCallBack(groupListAdapter);
            ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemTouchCallBack);
            mItemTouchHelper.attachToRecyclerView(mRvGroupList);
        } else {
            groupListAdapter.setData(queryGroupBean.getGroupPatient());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // All three launches use request code 334, so returning OK from any of them reloads the
        // groups. The two buttons differ only in the second argument, null versus 0, and a row tap
        // passes the group itself.
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_add_group) {
            AddNewGroupActivity.startActivityForResult(this, null, 334);
        } else if (id == R.id.tv_black_add) {
            AddNewGroupActivity.startActivityForResult(this, 0, 334);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 334) {//修改添加分组成功 重新请求接口
            queryGroup();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //如果在页面关闭时，有顺序调整 ，则向后端传参数 调整分组列表 顺序
        if (isChangedOrder) {
            // getGroupListIds strips a trailing comma with deleteCharAt, which throws on an empty
            // builder, so the upload is skipped when no groups have loaded.
            if (queryGroupBean != null && queryGroupBean.getGroupPatient() != null && queryGroupBean.getGroupPatient().size() > 0) {
                String ids = getGroupListIds(queryGroupBean.getGroupPatient());
                updateGroupRank(ids);
            }
        }
    }

    private void updateGroupRank(String ids) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post("https://api.dermatology.example/dermatologyInterface/patientGroup/updateGroupRank.action")
                .params(paramsSign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (isFinishing()) {
                            return;
                        }
                        isChangedOrder = false;
                    }
                });
    }

    /**
     * Joins the group ids in their current list order with commas. For example, ids 4, 9 and 2
     * give "4,9,2": the loop adds a comma after each id and deleteCharAt drops the last one, so
     * the list must hold at least one item.
     */
    private String getGroupListIds(List<QueryGroupBean.GroupPatientBean> list) {
        StringBuilder sb = new StringBuilder();
        for (QueryGroupBean.GroupPatientBean groupPatientBean : list) {
            sb.append(groupPatientBean.getId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Binds the group rows and receives drag moves from ItemTouchCallBack, reordering in place the
     * list it was given.
     */
    class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>
            implements View.OnClickListener, ItemTouchCallBack.OnItemTouchListener {
        List<QueryGroupBean.GroupPatientBean> list;

        public GroupListAdapter(List<QueryGroupBean.GroupPatientBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_manager_layout, parent, false);
            return new GroupViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
            QueryGroupBean.GroupPatientBean groupPatientBean = list.get(position);
            // The bound group is stored as the row's tag so the shared click listener can get it
            // back without looking up a position.
            holder.itemView.setTag(groupPatientBean);
            holder.mTvGroupName.setText(groupPatientBean.getGrouping());
            // Shows the member count from getNum with a unit suffix appended.
            holder.mTvPeopleCount.setText(groupPatientBean.getNum() + "人");
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View view) {
            // Opens the tapped group for editing under request code 334, so saving it reloads this
            // list.
            QueryGroupBean.GroupPatientBean groupPatientBean = (QueryGroupBean.GroupPatientBean) view.getTag();
            AddNewGroupActivity.startActivityForResult(GroupManagerActivity.this, groupPatientBean, 334);
        }

        @Override
        public void onMove(int fromPosition, int toPosition) {
            // Moves the item one step at a time with adjacent swaps, so every item in between
            // shifts by one. On [A,B,C,D], a move from 1 to 3 swaps (1,2) and then (2,3), giving
            // [A,C,D,B]; a move from 3 to 1 gives [A,D,B,C].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            // notifyItemMoved reports a single move, so the rows in between are not rebound.
            notifyItemMoved(fromPosition, toPosition);
            // Marks that the order needs uploading when the screen stops.
            isChangedOrder = true;
        }

        /**
         * Replaces the list reference after a reload and redraws every row. Later drags then
         * reorder this new list.
         */
        public void setData(List<QueryGroupBean.GroupPatientBean> groupPatient) {
            this.list = groupPatient;
            notifyDataSetChanged();
        }


        class GroupViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvGroupName;
            private TextView mTvPeopleCount;

            public GroupViewHolder(@NonNull View itemView) {
                super(itemView);
                // Every row shares the adapter as its click listener, and the tag set in
                // onBindViewHolder tells which group was tapped.
                itemView.setOnClickListener(GroupListAdapter.this);
                mTvGroupName = itemView.findViewById(R.id.tv_group_name);
                mTvPeopleCount = itemView.findViewById(R.id.tv_people_count);
            }
        }
    }
}
