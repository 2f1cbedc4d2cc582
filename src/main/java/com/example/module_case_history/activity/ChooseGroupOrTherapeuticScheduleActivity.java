/*
 * Lets a doctor edit which groups (type 0) or treatment methods (type 1) a patient has, then
 * returns the edited selection to the caller. initData posts a signed query that returns the
 * patient's current entries and the full catalogue. The success handler builds checklist from them
 * and attaches two adapters: CheckedItemAdapter shows checklist plus a trailing input row, and
 * AllItemAdapter shows the catalogue. Both adapters hold the same bean objects, so isChecked and
 * isShowDel flags set through one are seen by the other after a rebind. Saving splits checklist
 * into catalogue ids and free-text names, posts them and finishes with RESULT_OK.
 */
package com.example.module_case_history.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.QueryPaitentGroupAndAllBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.basebean.ResultBaseBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.AutoLineFeedLayoutManager;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组或治疗方式选择界面
 */


public class ChooseGroupOrTherapeuticScheduleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from shared preferences under key "id" in initView and sent with both requests.
     */
    private String doctorId;
    private String patientId;
    private int type;//	类型1治疗方式，0分组
    private RecyclerView mRvCheckedList;
    private RecyclerView mRvDataList;
    /**
     * Server response, null until the query succeeds with data. Its patient list is the state
     * before editing, which checkIsChange and toSave compare against. Its catalogue list is the
     * one AllItemAdapter displays and mutates.
     */
    private QueryPaitentGroupAndAllBean queryPaitentGroupAndAllBean;
    private CheckedItemAdapter checkItemAdapter;
    private AllItemAdapter allItemAdapter;

    /**
     * Current selection in display order. The same instance is handed to CheckedItemAdapter, so
     * insertItem and removeItem edit it directly. It is what a save sends and what the result
     * intent carries.
     */
    private List<QueryPaitentGroupAndAllBean.AllGroupBean> checklist = new ArrayList<>();


    /**
     * Starts the screen for a result; type selects the mode (0 groups, 1 treatment methods). On a
     * successful save the caller receives RESULT_OK with the selected beans under the "checklist"
     * extra.
     */
    public static void startActivtyForResult(Activity activity, String patientId, int type, int requestCode) {
        Intent intent = new Intent(activity, ChooseGroupOrTherapeuticScheduleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("patientId", patientId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_group_or_therapeutic_schedule;
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        patientId = getIntent().getStringExtra("patientId");
        // With no "type" extra the screen falls back to treatment-method mode.
        type = getIntent().getIntExtra("type", 1);
        NormalTitleBar mTitleBar = findViewById(R.id.toolbar);
        mTitleBar.setTitleText(type == 0 ? "设置分组" : "治疗方式");
        mTitleBar.setOnLeftImagListener(this);
        mTitleBar.setOnRightTextListener(this);
        mRvCheckedList = findViewById(R.id.rv_checked_list);
        mRvCheckedList.setLayoutManager(new AutoLineFeedLayoutManager());
        mRvDataList = findViewById(R.id.rv_data_list);
        mRvDataList.setLayoutManager(new AutoLineFeedLayoutManager());

    }

    @Override
    public void initData() {
        queryPatientGroupAndAll(type);
    }

    /**
     * Fetches the patient's current entries and the catalogue for the given mode. Until this
     * succeeds, neither adapter is set, the lists stay empty and toSave finds checkItemAdapter
     * null.
     */
    private void queryPatientGroupAndAll(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientId);
        map.put("type", "" + type);
        // The signing utility returns the map that is actually posted, so every parameter must be
        // put before this call.
        map = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<QueryPaitentGroupAndAllBean>>post("https://api.example/dermatologyInterface/appDoctor/queryPatientGroupAndAll.action")
                .params(map)
                .execute(new DialogCallback<BaseResponse<QueryPaitentGroupAndAllBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPaitentGroupAndAllBean>> response) {
                        // Skips all view work when the activity is already closing, since the
                        // response can arrive after the user has left.
                        if (isFinishing()) return;

                        queryPaitentGroupAndAllBean = response.body().data;
                        // With no data the adapters are never created and the screen keeps empty
                        // lists.
                        if (queryPaitentGroupAndAllBean == null) return;

                        // Each current entry is matched by id, ignoring case, against the
                        // catalogue. A match adds the catalogue bean itself, marked checked, so
                        // both lists share one object; an entry missing from the catalogue is
                        // added as its own bean. Example: current [id 2, id 9] with catalogue [1,
                        // 2, 3] gives checklist [catalogue bean 2, current bean 9], and bean 2 is
                        // highlighted below.
                        for (QueryPaitentGroupAndAllBean.AllGroupBean allGroupBean : queryPaitentGroupAndAllBean.getPatientGroup()) {
                            boolean isContain = false;
                            for (QueryPaitentGroupAndAllBean.AllGroupBean groupBean : queryPaitentGroupAndAllBean.getAllGroup()) {
                                if (allGroupBean.getGroupId().equalsIgnoreCase(groupBean.getGroupId())) {
                                    groupBean.isChecked = true;
                                    // A preselected entry starts in plain mode, without a delete
                                    // icon.
                                    groupBean.isShowDel = false;
                                    isContain = true;
                                    checklist.add(groupBean);
                                    break;
                                }
                            }
                            if (!isContain) checklist.add(allGroupBean);
                        }

                        checkItemAdapter = new CheckedItemAdapter(checklist);
                        mRvCheckedList.setAdapter(checkItemAdapter);
                        allItemAdapter = new AllItemAdapter(queryPaitentGroupAndAllBean.getAllGroup());
                        mRvDataList.setAdapter(allItemAdapter);
                    }
                });
    }

    /**
     * Shown when leaving with unsaved changes. "不保存" closes without setting a result, and "保存"
     * runs the same save as the title bar's right text.
     */
    private void isSaveDialog() {
        new ConfirmOrCancelDialog.Builder()
                .setContent("是否保存本次编辑？")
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
                        toSave();
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon asks before discarding edits and closes at once when checkIsChange finds
        // nothing changed. The right title text always saves without asking.
        if (id == R.id.image_left) {
            if (checkIsChange()) {
                isSaveDialog();
            } else {
                finish();
            }
        } else if (id == R.id.tv_right) {
            toSave();
        }
    }

    /**
     * Collects the selection and any text still in the input row, then posts it. Text typed
     * without pressing done is therefore also saved.
     */
    private void toSave() {
        String text = "";
        if (checkItemAdapter != null && checkItemAdapter.getItemCount() > 0 && mRvCheckedList != null && mRvCheckedList.getLayoutManager() != null) {
            // The input row sits at the last adapter position, so the child at that index is read
            // as the input row. Its trimmed text becomes one extra free-text name.
            View view = mRvCheckedList.getLayoutManager().getChildAt(checkItemAdapter.getItemCount() - 1);
            EditText editText = view.findViewById(R.id.et_input);
            if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                text = editText.getText().toString().trim();
            }
        }

        // Saving is refused only when the patient had no entries, nothing is selected and nothing
        // is typed. If the patient had entries and all were removed, the save still goes ahead
        // with empty id and name strings.
        if ((queryPaitentGroupAndAllBean == null || queryPaitentGroupAndAllBean.getPatientGroup() == null || queryPaitentGroupAndAllBean.getPatientGroup().size() <= 0)
                && (checklist == null || checklist.size() <= 0) && TextUtils.isEmpty(text)) {
            ToastUitl.showCenter("选择内容不能为空");
            return;
        }

        // Entries with ids are sent as groupIds; entries without ids, plus the typed text, are
        // sent as groupings.
        insertOnePatientInGroup(createGroupIds(checklist), createGrouping(checklist, text));
    }

    /**
     * Joins the names of entries without an id, which are typed names that matched no catalogue
     * entry, and appends the pending text. Example: entries A (id "3"), "Foo" and "Bar" (no id)
     * with text "Baz" give "Foo,Bar,Baz". With empty text the trailing comma is dropped, giving
     * "Foo,Bar". With neither, the result is "".
     */
    private String createGrouping(List<QueryPaitentGroupAndAllBean.AllGroupBean> checklist, String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (QueryPaitentGroupAndAllBean.AllGroupBean AllGroupBean : checklist) {
            if (TextUtils.isEmpty(AllGroupBean.getGroupId())) {
                stringBuilder.append(AllGroupBean.getGrouping());
                stringBuilder.append(",");
            }
        }
        // When text is present, the trailing comma left by the loop acts as its separator, so it
        // is kept.
        if(!TextUtils.isEmpty(text)){
            return stringBuilder.append(text).toString();
        }else{
            if(stringBuilder.length()>0) {
                return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
            }else {
                return "";
            }
        }
    }

    /**
     * Comma-joins the ids of entries that have one, in checklist order, and drops the trailing
     * comma. Ids "3" and "7" give "3,7"; an empty or id-less list gives "".
     */
    private String createGroupIds(List<QueryPaitentGroupAndAllBean.AllGroupBean> checklist) {
        StringBuilder stringBuilder = new StringBuilder();
        for (QueryPaitentGroupAndAllBean.AllGroupBean AllGroupBean : checklist) {
            if (!TextUtils.isEmpty(AllGroupBean.getGroupId())) {
                stringBuilder.append(AllGroupBean.getGroupId());
                stringBuilder.append(",");
            }
        }
        return stringBuilder.length() > 0 ? stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString() : "";
    }


    /**
     * Compares checklist with the patient's entries as loaded, ignoring order and id case. It
     * reports a change when the counts differ, when any entry has no id (a newly typed name), or
     * when any id is missing from the original. Example: original [1, 2] against checklist [2, 1]
     * is unchanged, but against [1] or [1, "Foo"] it is changed.
     */
    private boolean checkIsChange() {
        if (checklist.size() > 0) {
            if (queryPaitentGroupAndAllBean == null || queryPaitentGroupAndAllBean.getPatientGroup() == null || queryPaitentGroupAndAllBean.getPatientGroup().size() <= 0)
                return true;
            if(checklist.size() != queryPaitentGroupAndAllBean.getPatientGroup().size()) return true;
            for (QueryPaitentGroupAndAllBean.AllGroupBean all : checklist) {
                if( TextUtils.isEmpty(all.getGroupId()))return true;
                boolean isContain = false;
                for (QueryPaitentGroupAndAllBean.AllGroupBean patientGroup : queryPaitentGroupAndAllBean.getPatientGroup()) {
                    if (all.getGroupId().equalsIgnoreCase(patientGroup.getGroupId())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain)return true;
            }
        } else {
            // With nothing selected, a change exists only if the patient originally had entries.
            if (queryPaitentGroupAndAllBean != null && queryPaitentGroupAndAllBean.getPatientGroup() != null && queryPaitentGroupAndAllBean.getPatientGroup().size() > 0)
                return true;
        }
        return false;
    }

    /**
     * Posts the edited selection with createWay fixed at 1 and the current mode. On success the
     * screen ends and returns the selection.
     */
    private void insertOnePatientInGroup(String groupIds, String groupings) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientId);
        map.put("groupIds", groupIds);
        map.put("groupings", groupings);
        map.put("createWay",1+"");
        map.put("type", type + "");
        map = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<ResultBaseBean<String>>>post("https://api.example/dermatologyInterface/appDoctor/insertOnePatientInGroup.action")
                .params(map)
                .execute(new DialogCallback<BaseResponse<ResultBaseBean<String>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        if (isFinishing()) return;
                        Intent intent = new Intent();
                        // The selection is returned as a Serializable extra, so the caller reads
                        // it back as a list of the same bean type.
                        intent.putExtra("checklist", (Serializable) checklist);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<ResultBaseBean<String>>> response) {
                        if (isFinishing()) return;

                        Throwable throwable = response.getException();
                        // Only a MyException with code 2011 is handled here. Its message is shown
                        // together with the result string of the attached ResultBaseBean, and the
                        // default error handling is skipped. Every other failure goes to
                        // super.onError.
                        if (throwable instanceof MyException) {
                            MyException myException = (MyException) throwable;
                            if (myException.code == 2011) {
                                ResultBaseBean resultBaseBean = (ResultBaseBean) myException.data;
                                ToastUitl.showCenter(throwable.getMessage() + (String) resultBaseBean.result);
                                return;
                            }
                        }
                        super.onError(response);
                    }
                });
    }


    /**
     * 已选分组的数据适配器
     */
    class CheckedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int Type_Input_Item = 1;             //输入EditText
        /**
         * Selected rows use Type_Del_Item while showing the delete icon and Type_Default_Item
         * otherwise. The three values only need to differ from each other.
         */
        private static final int Type_Del_Item = Type_Input_Item + 1;
        private static final int Type_Default_Item = Type_Del_Item + 1;
        private List<QueryPaitentGroupAndAllBean.AllGroupBean> list;


        /**
         * Keeps the given list itself rather than a copy, so changes made here reach the
         * activity's checklist. A null list is replaced by an empty one.
         */
        public CheckedItemAdapter(List<QueryPaitentGroupAndAllBean.AllGroupBean> list) {
            this.list = list == null ? new ArrayList<QueryPaitentGroupAndAllBean.AllGroupBean>() : list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == Type_Input_Item ? new InputViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenzhu_zhiliaofangshi_input_layout, parent, false)) :
                    viewType == Type_Del_Item ? new DelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenzhu_zhiliaofangshi_del_layout, parent, false)) :
                            viewType == Type_Default_Item ? new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenzhu_zhiliaofangshi_layout, parent, false)) : null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == Type_Input_Item) {
                InputViewHolder viewHolder = (InputViewHolder) holder;
                // Every bind of the input row clears it. Rebinding this row, as
                // notifyDataSetChanged and the range refresh in removeItem do, also discards text
                // that was typed but not confirmed.
                viewHolder.et_input.setText("");
            } else if (type == Type_Del_Item) {
                QueryPaitentGroupAndAllBean.AllGroupBean bean = list.get(position);
                DelViewHolder viewHolder = (DelViewHolder) holder;
                viewHolder.tv_data.setText(bean.getGrouping());
                // The bean is stored as the icon's tag because the click handler is created once
                // per holder. The tag lets it find the bean of whichever row the holder is
                // currently bound to.
                viewHolder.iv_del.setTag(bean);
            } else if (type == Type_Default_Item) {
                QueryPaitentGroupAndAllBean.AllGroupBean bean = list.get(position);
                DefaultViewHolder viewHolder = (DefaultViewHolder) holder;
                // Tagged on the row view for the same reason, so the row's click handler can reach
                // its current bean.
                viewHolder.itemView.setTag(bean);
                viewHolder.tv_data.setText(bean.getGrouping());
            }
        }

        @Override
        public int getItemCount() {
            // One more than the list for the trailing input row, so the count is 1 even when
            // nothing is selected.
            return list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the input row; every other row follows its bean's
            // isShowDel flag.
            return position == getItemCount() - 1 ? Type_Input_Item : list.get(position).isShowDel ? Type_Del_Item : Type_Default_Item;
        }

        public void insertItem(QueryPaitentGroupAndAllBean.AllGroupBean bean) {
            if (list == null) return;
            list.add(bean);
            // The new bean is appended before the input row. Its list index, list.size() - 1, is
            // also its adapter position.
            notifyItemInserted(list.size() - 1);
        }

        public void removeItem(QueryPaitentGroupAndAllBean.AllGroupBean bean) {
            if (list == null) return;
            // The index is read before removal because the notifications after it need it. A bean
            // not in the list makes remove return false, and nothing is notified.
            int position = list.indexOf(bean);
            if (list.remove(bean)) {
                notifyItemRemoved(position);
                // Rows from the removed position through the input row are rebound so their
                // positions and tags are refreshed.
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        }

        /**
         * 删除模式的Item，点击删除图标移除
         */
        class DelViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_data;
            public ImageView iv_del;

            public DelViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_data = itemView.findViewById(R.id.tv_data);
                iv_del = itemView.findViewById(R.id.iv_del);
                iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a row unchecks its bean. When that bean is a catalogue bean
                        // shared with the lower list, refreshing that list removes its highlight.
                        QueryPaitentGroupAndAllBean.AllGroupBean bean = (QueryPaitentGroupAndAllBean.AllGroupBean) v.getTag();
                        bean.isChecked = false;
                        bean.isShowDel = false;
                        removeItem(bean);
                        if (allItemAdapter == null) return;
                        allItemAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * 普通Item，点击后进入删除模式
         */
        class DefaultViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_data;

            public DefaultViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_data = itemView.findViewById(R.id.tv_data);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QueryPaitentGroupAndAllBean.AllGroupBean bean = (QueryPaitentGroupAndAllBean.AllGroupBean) v.getTag();
                        // At most one row shows the delete icon. The tapped bean enters delete
                        // mode and every other selected bean leaves it, then all rows rebind to
                        // switch layouts.
                        bean.isShowDel = true;
                        for (QueryPaitentGroupAndAllBean.AllGroupBean allGroupBean : list) {
                            if (allGroupBean == bean) continue;
                            allGroupBean.isShowDel = false;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }

        class InputViewHolder extends RecyclerView.ViewHolder {

            public EditText et_input;

            public InputViewHolder(@NonNull View itemView) {
                super(itemView);
                et_input = itemView.findViewById(R.id.et_input);
                et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the done action is consumed. Other editor actions return false and
                        // keep their default handling.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            EditTextActionDone(et_input);
                            return true;
                        }
                        return false;
                    }
                });
            }

            /**
             * Adds the trimmed input as a selected entry unless a selected entry already has that
             * name, ignoring case. In both cases the field is cleared. The duplicate message
             * depends on the activity's type field: groups for 0, treatment methods otherwise.
             */
            private void EditTextActionDone(EditText et_input) {
                String s = et_input.getText().toString().trim();
                if (checkIsRepetition(s)) {
                    et_input.setText("");
                    if (type == 0) {
                        ToastUitl.showCenter("已有分组数据，请勿重复添加");
                    } else {
                        ToastUitl.showCenter("治疗方式已存在，不可重复设置");
                    }
                    return;
                }
                QueryPaitentGroupAndAllBean.AllGroupBean bean = createAllGroupBean(s);
                et_input.setText("");
                if (bean != null) insertItem(bean);
            }

            /**
             * Returns null for empty input, so nothing is inserted. A name matching a catalogue
             * entry, ignoring case, reuses that bean, marks it checked and refreshes its row, so
             * it is saved by id. Any other name becomes a new bean without an id, which toSave
             * sends among the names. queryPaitentGroupAndAllBean is non-null here because this
             * adapter is built only after it is set.
             */
            private QueryPaitentGroupAndAllBean.AllGroupBean createAllGroupBean(String s) {
                if (TextUtils.isEmpty(s)) return null;
                for (QueryPaitentGroupAndAllBean.AllGroupBean allGroupBean : queryPaitentGroupAndAllBean.getAllGroup()) {
                    if (s.equalsIgnoreCase(allGroupBean.getGrouping())) {
                        allGroupBean.isShowDel = false;
                        allGroupBean.isChecked = true;
                        allItemAdapter.notifyItemChanged(queryPaitentGroupAndAllBean.getAllGroup().indexOf(allGroupBean));
                        return allGroupBean;
                    }
                }

                QueryPaitentGroupAndAllBean.AllGroupBean allGroupBean = new QueryPaitentGroupAndAllBean.AllGroupBean();
                allGroupBean.setGrouping(s);
                allGroupBean.isShowDel = false;
                allGroupBean.isChecked = true;
                return allGroupBean;
            }

            /**
             * Checks only the names already in the selected list, not the whole catalogue. Empty
             * input never counts as a duplicate.
             */
            private boolean checkIsRepetition(@NonNull String s) {
                if (TextUtils.isEmpty(s)) return false;
                for (QueryPaitentGroupAndAllBean.AllGroupBean allGroupBean : list) {
                    if (s.equalsIgnoreCase(allGroupBean.getGrouping())) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Lists the whole catalogue and toggles selection. It holds the response's catalogue list
     * itself, so a selected bean here is the same object the checked list holds.
     */
    class AllItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<QueryPaitentGroupAndAllBean.AllGroupBean> list;

        public AllItemAdapter(List<QueryPaitentGroupAndAllBean.AllGroupBean> allGroup) {
            this.list = allGroup;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenzhu_zhiliaofangshi_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QueryPaitentGroupAndAllBean.AllGroupBean bean = list.get(position);
            DefaultViewHolder viewHolder = (DefaultViewHolder) holder;
            // Checked beans are drawn highlighted and unchecked ones in the plain style. The flag
            // is shared with the upper list, whose delete and input actions notify this adapter so
            // it redraws.
            if (bean.isChecked) {
                viewHolder.tv_data.setTextColor(Color.parseColor("#73A0F8"));
                viewHolder.tv_data.setBackgroundResource(R.drawable.shape_corner_2_bg_f0f5ff);
            } else {
                viewHolder.tv_data.setTextColor(Color.parseColor("#5E616B"));
                viewHolder.tv_data.setBackgroundResource(R.drawable.shape_corner_2_border_b3b3b3);
            }

            holder.itemView.setTag(bean);
            viewHolder.tv_data.setText(bean.getGrouping());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class DefaultViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_data;

            public DefaultViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_data = itemView.findViewById(R.id.tv_data);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QueryPaitentGroupAndAllBean.AllGroupBean bean = (QueryPaitentGroupAndAllBean.AllGroupBean) v.getTag();
                        // Tapping toggles selection. A newly checked bean is appended to the
                        // checked list in plain mode, and an unchecked one is removed from it.
                        bean.isChecked = !bean.isChecked;
                        bean.isShowDel = false;
                        notifyItemChanged(list.indexOf(bean));
                        if (checkItemAdapter == null) return;
                        if (bean.isChecked) {
                            checkItemAdapter.insertItem(bean);
                        } else {
                            checkItemAdapter.removeItem(bean);
                        }
                    }
                });
            }
        }
    }
}
