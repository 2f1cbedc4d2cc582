/*
 * Drives the screen that creates, edits or deletes a doctor's patient group, or, when isBlack is
 * set, saves a list under the fixed group id "0". The constructor picks the mode and calls start,
 * which loads the existing members into currentCheckedPatients and keeps the same objects in
 * preCheckedPatients as a baseline. The view adds patients through onActivityResult, removes them
 * through updateList, and then asks to save. A save runs a chain of signed OkGo POSTs, and the
 * last success calls saveSuccessfull. Every callback returns early once detachView has cleared the
 * view.
 */
package com.example.patient_module.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.patient_module.bean.QueryGroupBean;
import com.example.patient_module.bean.QueryIllnessBean;
import com.example.patient_module.bean.QueryPatientByGroupId;
import com.example.patient_module.contract.AddNewGroupContract;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.basebean.ResultBaseBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AddNewGroupPresenter implements AddNewGroupContract.Presenter {

    private String doctorId;
    private AddNewGroupContract.View mAddNewGroupView;
    /**
     * The working selection shown in the view. It is replaced wholesale by the server list on
     * load, then grown by onActivityResult and shrunk by updateList.
     */
    private List<PatientBean> currentCheckedPatients = new ArrayList<>();
    /**
     * The members as loaded, holding the same object references that currentCheckedPatients held
     * at load time, so later identity comparisons can tell which members were removed.
     */
    private List<PatientBean> preCheckedPatients = new ArrayList<>();
    private Context context;
    private boolean isBlack;
    /**
     * Set only by the Intent constructor. A non-null bean with a non-empty id puts start, toSave
     * and onBackClick into edit mode.
     */
    private QueryGroupBean.GroupPatientBean groupPatientBean;

    /**
     * setPresenter runs before start, so the view is wired up before the first request fires.
     */
    public AddNewGroupPresenter(Context context, AddNewGroupContract.View addNewGroupView, String doctorId, boolean isBlack) {
        this.context = context;
        this.mAddNewGroupView = addNewGroupView;
        this.mAddNewGroupView.setPresenter(this);
        this.doctorId = doctorId;
        this.isBlack = isBlack;
        start();
    }

    public AddNewGroupPresenter(Context context, AddNewGroupContract.View addNewGroupView, String doctorId, Intent intent) {
        this.context = context;
        this.mAddNewGroupView = addNewGroupView;
        this.mAddNewGroupView.setPresenter(this);
        this.doctorId = doctorId;
        // If the extra is absent, groupPatientBean stays null and the presenter runs in create
        // mode.
        groupPatientBean = (QueryGroupBean.GroupPatientBean) intent.getSerializableExtra("groupPatientBean");
        start();
    }

    @Override
    public void start() {
        // Edit mode loads the group's members and shows the delete button. With isBlack set, the
        // members of group "0" load instead. Otherwise nothing is fetched and both lists stay
        // empty.
        if (groupPatientBean != null && !TextUtils.isEmpty(groupPatientBean.getId())) {
            queryPatientByGroupId(groupPatientBean.getId());
            mAddNewGroupView.showDeleteGroupBt();
        } else if (isBlack) {
            queryPatientByGroupId(("0"));
        }
    }

    @Override
    public void toDeleteGroup() {
        // Precondition: edit mode, so groupPatientBean is non-null here.
        deleteGroup(groupPatientBean.getId());
    }

    private void deleteGroup(String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("id", groupId);
        // Each request's parameters pass through ParamsSignUtils.getParamsSign before posting, and
        // tag(this) ties the request to this presenter.
        Map<String, String> deleteGroupMap = ParamsSignUtils.getParamsSign(map);
        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/patientGroup/deleteGroup.action")
                .params(deleteGroupMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (mAddNewGroupView == null) {
                    return;
                }
                // Deletion reports success through the same saveSuccessfull call that a save uses.
                mAddNewGroupView.saveSuccessfull();
            }
        });
    }

    private void queryPatientByGroupId(String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("groupId", groupId);
        Map<String, String> queryPatientsByGroupIdMap = ParamsSignUtils.getParamsSign(map);
        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/patientGroup/queryPatientByGroupId.action")
                .params(queryPatientsByGroupIdMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse<QueryPatientByGroupId>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryPatientByGroupId>> response) {
                if (mAddNewGroupView == null) {
                    return;
                }

                QueryPatientByGroupId queryPatientByGroupId = response.body().data;
                // A null payload leaves both lists untouched.
                if (queryPatientByGroupId == null) {
                    return;
                }

                // The server list becomes the working list and the baseline copies its references.
                // Only start calls this method, and only once, so the baseline is filled once.
                currentCheckedPatients = queryPatientByGroupId.getPatients();
                preCheckedPatients.addAll(currentCheckedPatients);

                if (groupPatientBean != null) {
                    // In edit mode, the stored group name is prefilled in the search field.
                    mAddNewGroupView.setGroupNameOnEtSearch(groupPatientBean.getGrouping());
                }

                mAddNewGroupView.refreshPatientsList(currentCheckedPatients);
            }
        });
    }

    @Override
    public void matchingGroupName(String groupName) {
        // The result list from queryIllness is passed to the view unchanged, even when it is null.
        queryIllness(groupName);
    }

    private void queryIllness(String groupName) {
        Map<String, String> map = new HashMap<>();
        map.put("grouping", groupName);
        Map<String, String> queryIllnessMap = ParamsSignUtils.getParamsSign(map);
        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/patientGroup/queryIllness.action")
                .params(queryIllnessMap)
                .tag(this);
        // Uses JsonCallback, which takes no Context, unlike the other requests here.
        tag.execute(new JsonCallback<BaseResponse<List<QueryIllnessBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<QueryIllnessBean>>> response) {
                if (mAddNewGroupView == null) {
                    return;
                }

                List<QueryIllnessBean> queryIllnessList = response.body().data;
                mAddNewGroupView.refreshMatchingList(queryIllnessList);
            }
        });
    }

    @Override
    public void toSave(final String groupName) {
        // An empty name stops the save with a centered toast and sends no request.
        if (TextUtils.isEmpty(groupName)) {
            ToastUitl.showCenter("请填写分组信息");
            return;
        }

        // Edit mode renames the group and then re-inserts the members. Create mode first checks
        // the name, then creates the group, then inserts the members.
        if (groupPatientBean != null && !TextUtils.isEmpty(groupPatientBean.getId())) {
            updateGroupName(groupName);
        } else {
            queryGroupIng(groupName);
        }
    }

    @Override
    public void toSaveBlack() {
        // Saves the whole difference for group "0" in one request: the current patient ids and
        // their member ids, plus the patient and member ids that were in the baseline but are no
        // longer selected.
        insertPatientInGroup("0",getCurrentCheckedPatientsId(currentCheckedPatients),getCurrentCheckedMemberId(currentCheckedPatients), getCurrentCheckedDeletePatientIds(currentCheckedPatients),getCurrentCheckedDeleteMemberIds(currentCheckedPatients));
    }

    @Override
    public void updateList(int index) {
        // index must lie within currentCheckedPatients, or remove throws
        // IndexOutOfBoundsException. The baseline is left unchanged, so the removal shows up in
        // the delete lists and in checkPatientsIsSame.
        currentCheckedPatients.remove(index);
    }

    private void updateGroupName(String groupName) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupPatientBean.getId());
        map.put("grouping", groupName);
        Map<String, String> updateGroupNameMap = ParamsSignUtils.getParamsSign(map);
        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/patientGroup/updateGroupName.action")
                .params(updateGroupNameMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (mAddNewGroupView == null) {
                    return;
                }

                // Runs only after the rename succeeds. The two-argument overload sends just the
                // current patient ids, not the removed ones.
                insertPatientInGroup(groupPatientBean.getId(), getCurrentCheckedPatientsId(currentCheckedPatients));
            }
        });
    }

    @Override
    public void onBackClick(String groupName) {
        // Create mode: leaving with no name and no selection exits at once. Anything typed or
        // picked brings up the save prompt.
        if (groupPatientBean == null) {
            if (TextUtils.isEmpty(groupName)
                    && (currentCheckedPatients == null || currentCheckedPatients.size() <= 0)) {
                mAddNewGroupView.saveSuccessfull();
            } else {
                mAddNewGroupView.showIsSaveDialog();
            }
        } else {
            // Edit mode exits without a prompt only when both the name and the member set are
            // unchanged.
            if (TextUtils.equals(groupPatientBean.getGrouping(), groupName) && checkPatientsIsSame()) {
                mAddNewGroupView.saveSuccessfull();
            } else {
                mAddNewGroupView.showIsSaveDialog();
            }
        }
    }

    /**
     * Compares by object identity, not by id: the sizes must match and every baseline object must
     * be found among the current objects. For example, removing one patient and adding a different
     * one keeps the size but fails the search, so the method returns false.
     */
    private boolean checkPatientsIsSame() {
        if (preCheckedPatients.size() != currentCheckedPatients.size()) {
            return false;
        } else {
            for (PatientBean preCheckedPatient : preCheckedPatients) {
                boolean isExist = false;
                for (PatientBean currentCheckedPatient : currentCheckedPatients) {
                    if (preCheckedPatient == currentCheckedPatient) {
                        isExist = true;
                        break;
                    }
                }

                if (isExist) {
                    continue;
                } else {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 443 with RESULT_OK is handled. The returned patients are appended
        // without any duplicate check.
        if (resultCode == Activity.RESULT_OK && requestCode == 443) {
            List<PatientBean> patients = (List<PatientBean>) data.getSerializableExtra("patients");
            currentCheckedPatients.addAll(patients);
            mAddNewGroupView.refreshPatientsList(currentCheckedPatients);
        }
    }


    private void queryGroupIng(final String groupName) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("grouping", groupName);
        Map<String, String> queryGroupIngMap = ParamsSignUtils.getParamsSign(map);
        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/patientGroup/queryGroupIng.action")
                .params(queryGroupIngMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse<ResultBaseBean<Integer>>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<ResultBaseBean<Integer>>> response) {
                if (mAddNewGroupView == null) {
                    return;
                }

                ResultBaseBean<Integer> resultBaseBean = response.body().data;
                // Only a result of 0 leads on to insertGroup. Any other value shows a toast and
                // ends the chain.
                if (resultBaseBean.result == 0) {
                    insertGroup(groupName);
                } else {
                    ToastUitl.showCenter("分组名已存在");
                }
            }
        });
    }

    private void insertGroup(String groupName) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("grouping", groupName);
        // doctorId is sent both as the owning doctor and as founderId.
        map.put("founderId", doctorId);
        Map<String, String> insertGroupMap = ParamsSignUtils.getParamsSign(map);
        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/patientGroup/insertGroup.action")
                .params(insertGroupMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse<ResultBaseBean<String>>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                if (mAddNewGroupView == null) {
                    return;
                }

                ResultBaseBean<String> resultBaseBean = response.body().data;
                // The new group's id arrives as the String result and is used directly as groupId
                // for the member insert.
                insertPatientInGroup(resultBaseBean.result, getCurrentCheckedPatientsId(currentCheckedPatients));
            }
        });
    }

    private void insertPatientInGroup(String groupId, String currentCheckedPatientsId) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("groupId", groupId);
        map.put("patientIds", currentCheckedPatientsId);
        Map<String, String> insertPatientInGroupMap = ParamsSignUtils.getParamsSign(map);
        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/patientGroup/insertPatientInGroup.action")
                .params(insertPatientInGroupMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (mAddNewGroupView == null) {
                    return;
                }
                mAddNewGroupView.saveSuccessfull();
            }
        });
    }

    /**
     * Used for group "0". The three optional fields are added only when non-empty, so an unchanged
     * list sends just doctorId, groupId and patientIds.
     */
    private void insertPatientInGroup(String groupId, String currentCheckedPatientsId, String memberIds, String deletePatientIds, String deleteMemberIds) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("groupId", groupId);
        map.put("patientIds", currentCheckedPatientsId);
        if(!TextUtils.isEmpty(memberIds)){
            map.put("memberId", memberIds);
        }
        if(!TextUtils.isEmpty(deletePatientIds)){
            map.put("deletePatientIds", deletePatientIds);
        }
        if(!TextUtils.isEmpty(deleteMemberIds)){
            map.put("deleteMemberIds", deleteMemberIds);
        }

        Map<String, String> insertPatientInGroupMap = ParamsSignUtils.getParamsSign(map);
        PostRequest tag = OkGo.post("https://api.clinic.example/dermatologyInterface/patientGroup/insertPatientInGroup.action")
                .params(insertPatientInGroupMap)
                .tag(this);
        tag.execute(new DialogCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (mAddNewGroupView == null) {
                    return;
                }
                mAddNewGroupView.saveSuccessfull();
            }
        });
    }

    /**
     * Joins patient ids with commas in list order and drops the trailing comma. For ids 7 and 12
     * it returns "7,12"; an empty list returns "".
     */
    private String getCurrentCheckedPatientsId(List<PatientBean> currentCheckedPatients) {
        StringBuilder stringBuilder = new StringBuilder();
        for (PatientBean currentCheckedPatient : currentCheckedPatients) {
            stringBuilder.append(currentCheckedPatient.getPatientId());
            stringBuilder.append(",");
        }

        if (stringBuilder.toString().length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    private String getCurrentCheckedMemberId(List<PatientBean> currentCheckedPatients){
        // The TreeSet removes duplicate member ids and sorts them as strings, so member ids "b",
        // "a", "b" give "a,b".
        Set<String> memberIds = new TreeSet<>();
        StringBuilder stringBuilder = new StringBuilder();
        
        for (PatientBean currentCheckedPatient : currentCheckedPatients) {
            memberIds.add(currentCheckedPatient.getMemberId());
        }
        
        for (String id : memberIds) {
            stringBuilder.append(id);
            stringBuilder.append(",");
        }

        if (stringBuilder.toString().length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    private String getCurrentCheckedDeletePatientIds(List<PatientBean> currentCheckedPatients){
        StringBuilder stringBuilder = new StringBuilder();
        // Baseline entries with no identical object in the current list are the removed ones: a
        // baseline of [A, B, C] and a current list of [A, C] give B's patient id. The loop reads
        // the preCheckedPatients field, while the parameter shadows the currentCheckedPatients
        // field.
        for (PatientBean preCheckedPatient : preCheckedPatients) {
            boolean isFinded = false;
            for (PatientBean currentCheckedPatient : currentCheckedPatients) {
                if(preCheckedPatient == currentCheckedPatient){
                    isFinded = true;
                    break;
                }
            }

            if(!isFinded){
                stringBuilder.append(preCheckedPatient.getPatientId());
                stringBuilder.append(",");
            }

        }

        if (stringBuilder.toString().length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    private String getCurrentCheckedDeleteMemberIds(List<PatientBean> currentCheckedPatients){
        // Applies the same removal test as getCurrentCheckedDeletePatientIds, but collects the
        // member ids of removed patients, deduplicated and sorted by the TreeSet.
        Set<String> memberIds = new TreeSet<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (PatientBean preCheckedPatient : preCheckedPatients) {
            boolean isFinded = false;
            for (PatientBean currentCheckedPatient : currentCheckedPatients) {
                if(preCheckedPatient == currentCheckedPatient){
                    isFinded = true;
                    break;
                }
            }

            if(!isFinded){
                memberIds.add(preCheckedPatient.getMemberId());
            }
        }
        for (String memberId : memberIds) {
            stringBuilder.append(memberId);
            stringBuilder.append(",");
        }
        if (stringBuilder.toString().length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        } else {
            return "";
        }
    }



    @Override
    public void detachView() {
        // Only drops the view reference. Requests already running still complete, and their
        // callbacks see null and return.
        mAddNewGroupView = null;
    }
}
