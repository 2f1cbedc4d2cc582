/*
 * Loads a doctor's patients in two forms at once, as groups by illness and as sections by name
 * initial, and lets the view switch between them. start fires both requests together. Each
 * callback stores its result, pushes it to the view only if its ordering is the one currently
 * selected, and then updates the empty view. currentCheckedOrderBy is the shared switch; it starts
 * at illness ordering, and the two onOrder methods change it and refresh from whatever data has
 * arrived. detachView cancels the pending requests tagged with this presenter and clears the view.
 */
package com.example.patient_module.presenter;

import android.content.Context;

import com.example.patient_module.bean.NameGroup;
import com.example.patient_module.bean.NewqueryPatientListByIdBean;
import com.example.patient_module.bean.QueryGroupPatientBean;
import com.example.patient_module.contract.AllPatientsContract;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllPatientsPresenter implements AllPatientsContract.Presenter {

    private AllPatientsContract.View mAllPatientsView;
    private String doctorId;
    /**
     * Holds either "OrderByIll" or "OrderByName", compared case-insensitively by the callbacks and
     * by checkIsShowNothingView.
     */
    private String currentCheckedOrderBy = "OrderByIll";
    /**
     * Null until the name request succeeds with a payload.
     */
    private List<NameGroup> orderByNameList;
    private QueryGroupPatientBean queryGroupPatientBean;
    private Context context;

    public AllPatientsPresenter(AllPatientsContract.View allPatientsView, Context context, String doctorId) {
        this.mAllPatientsView = allPatientsView;
        this.doctorId = doctorId;
        this.context = context;
        this.mAllPatientsView.setPresenter(this);

        start();
    }

    @Override
    public void start() {
        // Both requests run concurrently, so their callbacks may arrive in either order; neither
        // one reads the other's result.
        getPatientByName();
        getPatientByIll();
    }

    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag(this);
        mAllPatientsView = null;
    }

    private void getPatientByName() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> newQueryPatientListByIdMap = ParamsSignUtils.getParamsSign(map);

        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/appDoctor/newqueryPatientListById.action")
                .params(newQueryPatientListByIdMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse<NewqueryPatientListByIdBean>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
                if (mAllPatientsView == null) {
                    return;
                }

                NewqueryPatientListByIdBean newqueryPatientListByIdBean = response.body().data;
                if (newqueryPatientListByIdBean != null) {
                    orderByNameList = createPatientListByName(newqueryPatientListByIdBean);
                    // Refreshes the view only while name ordering is selected. Otherwise the list
                    // waits for onOrderByNameChecked.
                    if ("OrderByName".equalsIgnoreCase(currentCheckedOrderBy)) {
                        onOrderByNameChecked();
                    }
                }
                
                checkIsShowNothingView();
            }
        });
    }

    private void getPatientByIll() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> newQueryPatientListByIdMap = ParamsSignUtils.getParamsSign(map);

        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/appDoctor/queryGroupPatient.action")
                .params(newQueryPatientListByIdMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse<QueryGroupPatientBean>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryGroupPatientBean>> response) {
                if (mAllPatientsView == null) {
                    return;
                }
                queryGroupPatientBean = response.body().data;
                if (queryGroupPatientBean != null) {
                    // Appends the noGroup and blackGroup entries as the last two items of the
                    // group list, after the server's own groups.
                    queryGroupPatientBean.getGroup().add(queryGroupPatientBean.getNoGroup());
                    queryGroupPatientBean.getGroup().add(queryGroupPatientBean.getBlackGroup());
                    if ("OrderByIll".equalsIgnoreCase(currentCheckedOrderBy)) {
                        onOrderByIllChecked();
                    }
                }

                // Runs even when the payload is null, so an empty response still updates the empty
                // view.
                checkIsShowNothingView();
            }
        });
    }

    /**
     * 检查是否要展示空布局
     * 
     * */
    private void checkIsShowNothingView(){
        // For illness ordering, the list shows only if some group has patients. A null or empty
        // group list shows the empty view.
        if("OrderByIll".equalsIgnoreCase(currentCheckedOrderBy)){
            if(queryGroupPatientBean != null 
                    && queryGroupPatientBean.getGroup() != null 
                    && queryGroupPatientBean.getGroup().size() > 0){
                // Scans for the first group with a non-empty patient list. Null groups, maps or
                // lists count as empty.
                boolean hasPatients = false;
                for (QueryGroupPatientBean.GroupBean groupBean : queryGroupPatientBean.getGroup()) {
                    if(groupBean != null && groupBean.getPatientMap() != null 
                            && groupBean.getPatientMap().getPatients() != null
                            && groupBean.getPatientMap().getPatients().size() > 0){
                        hasPatients = true;
                        break;
                    }
                }
                mAllPatientsView.showNothingView(!hasPatients);
            }else {
                mAllPatientsView.showNothingView(true);
            }
        }else if("OrderByName".equalsIgnoreCase(currentCheckedOrderBy)){
            if(orderByNameList != null && orderByNameList.size() > 0){
                mAllPatientsView.showNothingView(false);
            }else {
                mAllPatientsView.showNothingView(true);
            }
        }
    }
    
    @Override
    public void onOrderByNameChecked() {
        currentCheckedOrderBy = "OrderByName";
        // Passes null if the name request has not yet succeeded.
        mAllPatientsView.refreshOrderByNameList(orderByNameList);
    }

    @Override
    public void onOrderByIllChecked() {
        currentCheckedOrderBy = "OrderByIll";
        if(queryGroupPatientBean == null){
            // Creates a bean so that getGroup is called on a non-null object before the illness
            // data arrives.
            queryGroupPatientBean = new QueryGroupPatientBean();
        }
        mAllPatientsView.refreshOrderByIllList(queryGroupPatientBean.getGroup());
    }

    /**
     * 根据首字母将患者分组
     */
    private List<NameGroup> createPatientListByName(NewqueryPatientListByIdBean allPatientsInfo) {
        // A null info object, a null list or an empty list yields an empty list rather than null.
        List<NameGroup> nameGroupList = new ArrayList<>();
        if (allPatientsInfo == null
                || allPatientsInfo.getPatients() == null
                || allPatientsInfo.getPatients().size() <= 0) {
            return nameGroupList;
        }

        return divider(allPatientsInfo.getPatients(), new SortByName());
    }

    /**
     * Adds each patient to the first section whose first member compares as 0 against it;
     * otherwise the patient starts a new section. Sections therefore appear in the order their
     * initial is first seen, unsorted: initials B, A, B give [B: p1, p3] then [A: p2]. Each
     * patient is checked against the first entry of every existing section.
     */
    public List<NameGroup> divider(Collection<PatientBean> patientBeans, Comparator<PatientBean> comparator) {
        List<NameGroup> nameGroupList = new ArrayList<>();
        for (Iterator<PatientBean> childIterator = patientBeans.iterator(); childIterator.hasNext(); ) {
            PatientBean patientBean = childIterator.next();
            boolean nameGroupIsExist = false;
            for (int i = 0; i < nameGroupList.size(); i++) {
                if (comparator.compare(patientBean, nameGroupList.get(i).patientList.get(0)) == 0) {
                    nameGroupList.get(i).patientList.add(patientBean);
                    nameGroupIsExist = true;
                    break;
                }
            }

            if (!nameGroupIsExist) {
                NameGroup g = new NameGroup();
                List<PatientBean> tempPatientList = new ArrayList<>();
                // The section's initial comes from the patient that starts it.
                g.initial = patientBean.getInitialNum();
                g.patientList = tempPatientList;
                nameGroupList.add(g);
                tempPatientList.add(patientBean);
            }
        }

        return nameGroupList;
    }

    class SortByName implements Comparator<PatientBean> {

        @Override
        public int compare(PatientBean o1, PatientBean o2) {
            // Equal getInitialNum values put two patients in the same section. divider uses only
            // the 0 result.
            return o1.getInitialNum().compareTo(o2.getInitialNum());
        }
    }
}
