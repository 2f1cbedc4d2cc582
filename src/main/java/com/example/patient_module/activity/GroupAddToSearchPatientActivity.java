/*
 * Lets the user search patients by name, tick some, and send the ticked ones back to the calling
 * screen. startActivityForResult passes in the patients that are already chosen, and initData
 * reads them back. Each search posts a signed request with the doctor id and the search text. When
 * a reply comes back, any patient that is already in the passed-in list is locked, and the results
 * are shown in a RecyclerView with checkboxes. The adapter writes each tick into the same
 * PatientBean objects that newqueryPatientListByIdBean holds, and clickFinish reads those objects
 * to build the RESULT_OK intent.
 */
package com.example.patient_module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.patient_module.R;
import com.example.patient_module.bean.NewqueryPatientListByIdBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.view.HtmlTextView;
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAddToSearchPatientActivity extends BaseActivity implements View.OnClickListener, SearchInputView.SearchInputViewListener {

    private TextView tv_finish;
    private RecyclerView rv_patient_list;
    private SearchInputView siv_search;
    /**
     * Latest search reply that had patients, or null before the first one. The adapter shows these
     * same bean objects, and clickFinish scans them.
     */
    private NewqueryPatientListByIdBean newqueryPatientListByIdBean;
    /**
     * Patients the caller marked as already chosen. A search reply iterates over this list, so it
     * must be non-null before any reply arrives.
     */
    private List<PatientBean> preCheckList;

    // 启动群添加 搜索患者界面
    public static void startActivityForResult(Activity activity, List<PatientBean> preCheckList, int requestCode) {
        Intent intent = new Intent(activity, GroupAddToSearchPatientActivity.class);
        // The cast throws ClassCastException at runtime if the caller's List is not Serializable.
        // initData reads the list back under the same "preCheckList" key.
        intent.putExtra("preCheckList", (Serializable) preCheckList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_add_to_search_patient;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        siv_search = findViewById(R.id.siv_search);
        siv_search.setSearchInputViewListener(this);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        rv_patient_list = findViewById(R.id.rv_patient_list);
        rv_patient_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        preCheckList = (List<PatientBean>) getIntent().getSerializableExtra("preCheckList");
    }

    @Override
    public void onSearchViewDoSearch(String text) {
        // Every search sends a new request. A reply replaces the earlier results only when it
        // contains a patient list.
        newqueryPatientListById(text);
    }

    private void newqueryPatientListById(final String search) {
        Map<String, String> addParam = new HashMap<>();
        addParam.put("doctorId", getDoctorId());
        // The raw search text is sent as the name filter, even when it is empty. The map is signed
        // on the next step, so every parameter must be added before that call.
        addParam.put("name", search);

        Map<String, String> param = ParamsSignUtils.getParamsSign(addParam);

        // tag(this) ties the request to this activity, so OkGo can find it by that tag.
        OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post("https://api.example/dermatologyInterface/appDoctor/newqueryPatientListById.action").params(param).tag(this).execute(new DialogCallback<BaseResponse<NewqueryPatientListByIdBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                // A reply that arrives after finish() has been called is ignored, so no adapter is
                // touched on a closing screen.
                if (isFinishing()){
                    return;
                }
                // The field is replaced only after the null check, so a reply with no data keeps
                // the rows on screen and what clickFinish returns in step.
                NewqueryPatientListByIdBean data = response.body().data;
                if (data ==null || data.getPatients() == null){
                    return;
                }
                newqueryPatientListByIdBean = data;
                // 已在传入列表中的患者不可再更改选中状态
                for (PatientBean preBean : preCheckList){
                    for (PatientBean newBean : newqueryPatientListByIdBean.getPatients()){
                        if (newBean.getPatientId().equalsIgnoreCase(preBean.getPatientId())){
                            newBean.isCanChangeChecked = false;
                            break;
                        }
                    }
                }

                // The search text goes to the adapter so the names can show the matched text.
                refreshList(newqueryPatientListByIdBean.getPatients(), search);

            }
        });
    }



    /**
     * Created on the first reply with patients and reused after that.
     */
    private OrderByIllChildAdapter orderByIllChildAdapter;

    /**
     * The first call builds the adapter and attaches it. Later calls swap in the new list and
     * refresh every row.
     */
    private void refreshList(List<PatientBean> patients, String search){
        if (orderByIllChildAdapter == null){
            orderByIllChildAdapter = new OrderByIllChildAdapter(patients, search);
            rv_patient_list.setAdapter(orderByIllChildAdapter);
        } else {
            orderByIllChildAdapter.setData(patients, search);
        }

    }



    /**
     * Binds one row per patient. A tap on a checkbox writes straight into that row's PatientBean,
     * which is how clickFinish sees the selection.
     */
    class OrderByIllChildAdapter extends RecyclerView.Adapter<OrderByIllChildAdapter.ChildViewHodler> {

        private Context context;
        private List<PatientBean> list;
        private String searchText;
        public OrderByIllChildAdapter(List<PatientBean> list, String searchText) {

            this.list = list;
            this.searchText = searchText;
        }

        @NonNull
        @Override
        public ChildViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Kept so onBindViewHolder can pass it to ImageLoaderUtils.
            context = viewGroup.getContext();
            return new ChildViewHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_patient_order_by_ill_child_layout,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHodler childViewHodler, int i) {
            PatientBean patientBean = list.get(i);
            // The position is set again on every bind, so a recycled checkbox always points at its
            // current row when tapped.
            childViewHodler.cb_is_checked.setTag(i);
            // The checkbox always shows the bean's isChecked_p value, not whatever the view last
            // showed.
            childViewHodler.cb_is_checked.setChecked(patientBean.isChecked_p);
            ImageLoaderUtils.displayCircle(context,childViewHodler.mIvHead,patientBean.getImgUrl(),R.mipmap.icon_default_patient);
            if (TextUtils.isEmpty(patientBean.getRemarks())) {
                childViewHodler.mTvBeizhu.setVisibility(View.GONE);
            } else {
                childViewHodler.mTvBeizhu.setVisibility(View.VISIBLE);
                childViewHodler.mTvBeizhu.setText(Html.fromHtml("<font color='#A6A8B6'>备注: </font>" + patientBean.getRemarks()));
            }

                // A row shows the revisit count only when it is above zero. For example, 2 shows
                // "复诊2次", and 0 hides the view.
                if (patientBean.getVisitCount() > 0) {
                    childViewHodler.mTvFuzhenCount.setVisibility(View.VISIBLE);
                    childViewHodler.mTvFuzhenCount.setText("复诊" + patientBean.getVisitCount() + "次");
                } else {
                    childViewHodler.mTvFuzhenCount.setVisibility(View.GONE);
                }
            // Passes the search text so HtmlTextView can mark it inside the name.
            childViewHodler.mTvName.setHtmlText(patientBean.getName(), searchText);
            // createTime is parsed with the year-to-second pattern and then shown in the short
            // date pattern, prefixed with "添加于".
            childViewHodler.mTvTime.setText("添加于"+TimeUtil.formatDataF(TimeUtil.dateFormatYMD_Dian,TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS,patientBean.getCreateTime())));

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Replaces the list reference rather than copying it, so later changes to the beans show
         * up on the next bind.
         */
        public void setData(List<PatientBean> list, String searchText) {
            this.list = list;
            this.searchText = searchText;
            notifyDataSetChanged();
        }

        class ChildViewHodler extends RecyclerView.ViewHolder{

            private CheckBox cb_is_checked;
            private TextView mTvFuzhenCount;
            private ImageView mIvHead;
            private TextView mTvUnreadMsgCount;
            private HtmlTextView mTvName;
            private TextView mTvBeizhu;
            private TextView mTvTime;

            public ChildViewHodler(@NonNull final View itemView) {
                super(itemView);
                mTvFuzhenCount = (TextView) itemView.findViewById(R.id.tv_fuzhen_count);
                mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
                mTvUnreadMsgCount = (TextView) itemView.findViewById(R.id.tv_unread_msg_count);
                mTvName = (HtmlTextView) itemView.findViewById(R.id.tv_name);
                mTvBeizhu = (TextView) itemView.findViewById(R.id.tv_beizhu);
                mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
                cb_is_checked = itemView.findViewById(R.id.cb_is_checked);
                // Created once per holder. It reads the position from the tag instead of capturing
                // it, because the holder is reused for different rows.
                cb_is_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        PatientBean patientBean = list.get(index);

                        // 仅可更改未在传入列表中的患者的选中状态
                        if (patientBean.isCanChangeChecked) {
                            patientBean.isChecked_p = cb_is_checked.isChecked();
                        }
                        // Rebinding always follows a tap. For a locked row, the tap flips the
                        // CheckBox itself, but setChecked(isChecked_p) on rebind puts it back.
                        notifyItemChanged(index);

                    }
                });



            }
        }
    }



    @Override
    public void onSearchViewCancelInput() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_finish) {
            clickFinish();
        }
    }

    private void clickFinish() {
        // If no search ever returned patients, an empty list is still sent back with RESULT_OK.
        List<PatientBean> patientList = new ArrayList<>();
        if (newqueryPatientListByIdBean != null && newqueryPatientListByIdBean.getPatients() != null) {
            for (PatientBean patientBean : newqueryPatientListByIdBean.getPatients()) {
                // Locked patients are left out even when they are ticked, so the caller only gets
                // new picks. Only beans in the latest reply are checked, so ticks made on earlier
                // results are not returned.
                if (patientBean.isChecked_p && patientBean.isCanChangeChecked) {
                    patientList.add(patientBean);
                }
            }
        }
        Intent data = new Intent();
        // The caller reads the result under the "patients" key. ArrayList is Serializable, so this
        // cast always succeeds.
        data.putExtra("patients", (Serializable)patientList);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
