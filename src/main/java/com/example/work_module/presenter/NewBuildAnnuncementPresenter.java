/*
 * Presenter for writing an announcement to a doctor's patients. On construction it registers with
 * the view and sends two signed POST requests: one loads the grouped patient list, the other loads
 * the total patient count. The loaded patients fill prePatientList and, by default,
 * currentCheckedPatients, from which memberIds is built. When the patient picker returns through
 * onActivityResult, the picked patients replace the checked list and decide massType and dpIds.
 * setOnClickCommit then posts the content with these fields, and a successful post tells the view
 * to close. Every callback returns early once detachView has cleared the view.
 */
package com.example.work_module.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.work_module.bean.QueryGroupPatientBean;
import com.example.work_module.bean.ResultInt;
import com.example.work_module.contract.NewBuildAnnouncementContract;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NewBuildAnnuncementPresenter implements NewBuildAnnouncementContract.Presenter{
    private Context context;
    NewBuildAnnouncementContract.View mView;
    String doctorId ;
    /**
     * Sorted, de-duplicated, comma-joined member ids of the checked patients, sent with every
     * commit; it stays null until the patient list loads or a selection returns.
     */
    String memberIds;
    /**
     * Comma-joined patient ids, assigned only in the branch that sets massType to 2 and sent only
     * when massType is 2.
     */
    String dpIds;
    // 当前选择的患者
    private List<PatientBean> currentCheckedPatients = new ArrayList<PatientBean>();
    //记录所有的患者
    private List<PatientBean> prePatientList = new ArrayList<PatientBean>();
    /**
     * 1 labels the send as going to all patients and 2 as going to part of them; starting at 1
     * means a commit before any selection targets everyone.
     */
    private int massType = 1;
    /**
     * Total patient count from the server, compared with the picker's selection size; it is 0
     * until that request succeeds.
     */
    private int patientCount;

    /**
     * 构造函数
     * */
    public NewBuildAnnuncementPresenter(NewBuildAnnouncementContract.View mView,
                                        Context context,
                                        String doctorId) {
        this.mView = mView;
        this.context = context;
        this.mView.setPresenter(this);
        this.doctorId = doctorId;
        // start() sends the requests straight away, so context and doctorId must already be set
        // before this call.
        start();

    }
    @Override
    public void start() {
        getPatientData();
        getPatientCount();

    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public void commitAnnouncement(String content, String isMass,String state){
        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        stringStringHashMap.put("doctorId", doctorId);
        stringStringHashMap.put("content", content);
        stringStringHashMap.put("isMass", isMass);
        stringStringHashMap.put("state", state);
        stringStringHashMap.put("massType", massType + "");
        // For massType 1 the server receives memberIds without dpIds.
        if (massType == 2){
            stringStringHashMap.put("dpIds",dpIds);
        }
        stringStringHashMap.put("memberIds",memberIds);
        // The signed map returned here, not the raw map, is what gets posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(stringStringHashMap);
        OkGo.<BaseResponse<Object>>post("https://service.example/dermatologyInterface/appDoctor/editNotice.action")
                .tag(this)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<Object>>(context) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // The request can finish after detachView; a null view means there is
                        // nothing left to close.
                        if (mView == null) return;
                        mView.destoryActivity();
                    }
                });

    }

    /**
     * 查询所有的患者数量
     * */
    public void getPatientCount() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ResultInt>>post("https://service.example/dermatologyInterface/appDoctor/queryPatientCount.action")
                .tag(this)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<ResultInt>>(context) {

                    @Override
                    public void onSuccess(Response<BaseResponse<ResultInt>> response) {
                        if (mView == null) return;
                        ResultInt resultInt = response.body().data;
                        patientCount = resultInt.getResult();
                    }

                });
    }
    /**
     * 获取患者的数据
     * */
    private void getPatientData() {
        Map<String,String> map = new HashMap<>();
        map.put("doctorId",doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<QueryGroupPatientBean>>post("https://service.example/dermatologyInterface/appDoctor/queryGroupPatient.action")
                .tag(this)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<QueryGroupPatientBean>>(context) {

                    @Override
                    public void onSuccess(Response<BaseResponse<QueryGroupPatientBean>> response) {
                        if (mView == null) return;
                        QueryGroupPatientBean queryGroupPatientBean = response.body().data;
                        if(queryGroupPatientBean != null){
                            //获取分组后的展示数据
                            List<QueryGroupPatientBean.GroupBean> group = queryGroupPatientBean.getGroup();
                            // The ungrouped patients are appended to the group list so that one
                            // loop covers both; a null entry is skipped by the null check below.
                            group.add(queryGroupPatientBean.getNoGroup());
                            for (QueryGroupPatientBean.GroupBean groupBean :group ){
                                if (groupBean != null){
                                    // A group with no patient map or an empty patient list adds
                                    // nothing.
                                    if(groupBean.getPatientMap() != null && groupBean.getPatientMap().getPatients().size() > 0 ){
                                        //默认选中全部患者
                                        prePatientList.addAll(groupBean.getPatientMap().getPatients());
                                        currentCheckedPatients.addAll(groupBean.getPatientMap().getPatients());
                                    }
                                }
                            }

                            // Because every loaded patient starts checked, memberIds first covers
                            // all of them.
                            memberIds = getCurrentCheckedMemberId(currentCheckedPatients);

                        }
                    }

                });
    }
    @Override
    public void setOnClickCommit(String content,String isMass,String state) {
        // Empty or null content is reported through the view, and no request is made.
        if (TextUtils.isEmpty(content)){
            mView.notContentCommit();
        }else {
            //commit
            commitAnnouncement(content, isMass,state);
        }
    }




    /**
     * activity 回调函数
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 333){
            // 选择发给哪些患者
            List<PatientBean> patients = (List<PatientBean>) data.getSerializableExtra("patients");
            // An empty selection falls back to the full loaded list; both fields then refer to the
            // same list object.
            if (patients.size() == 0){
                //未选择时发送给全部患者
                currentCheckedPatients = prePatientList;
                mView.setIsNewBuildAnn(true);
            }else{
                currentCheckedPatients = patients;
                mView.setIsNewBuildAnn(false);
            }
            memberIds = getCurrentCheckedMemberId(currentCheckedPatients);
            // Example: with patientCount 10, picking 3 patients gives massType 2 and dpIds from
            // those 3. Picking 0 or all 10 gives massType 1 and leaves dpIds as it was.
            if (patients.size() != patientCount && patients.size() != 0){
                mView.setSelectPeople("发送给部分患者");
                massType = 2;
                dpIds = getCurrentCheckedDoId(currentCheckedPatients);
            }else{
                mView.setSelectPeople("发送给所有患者");
                massType = 1;
            }
        }
    }

    @Override
    public List<PatientBean> getPatientBean(){
        return currentCheckedPatients;
    }
    /**
     * 获取到doId
     * */
    private String getCurrentCheckedDoId(List<PatientBean> currentCheckedPatients){
        // Appends each patient id followed by a comma, then removes the final comma, so ids 4 and
        // 7 give "4,7".
        StringBuilder currentCheckedId = new StringBuilder();
        for (PatientBean patientBean : currentCheckedPatients) {
            currentCheckedId.append(patientBean.getId());
            currentCheckedId.append(",");
        }
        return currentCheckedId.deleteCharAt(currentCheckedId.length() -1).toString();
    }

    /**
     * 获取当前患者的memberId
     */
    private String getCurrentCheckedMemberId(List<PatientBean> currentCheckedPatients) {
        // The TreeSet drops duplicate member ids and orders them as strings, so members "12", "3"
        // and "12" give "12,3".
        Set<String> currentCheckedPatientsSet = new TreeSet<String>();
        StringBuilder currentCheckedMemberId = new StringBuilder();
        for (PatientBean patientBean : currentCheckedPatients) {
            currentCheckedPatientsSet.add(patientBean.getMemberId());
        }
        for (String memberId : currentCheckedPatientsSet) {
            currentCheckedMemberId.append(memberId);
            currentCheckedMemberId.append(",");
        }
        // This guard makes an empty list return an empty string instead of removing a character.
        if (currentCheckedMemberId.length() > 0) {
            currentCheckedMemberId.deleteCharAt(currentCheckedMemberId.length() - 1);
        }

        return currentCheckedMemberId.toString();
    }


}
