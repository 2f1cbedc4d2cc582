/*
 * Fetches one notice's details for the id given at construction and prepares its recipients in two
 * forms, for a view that can switch between them. One form is the server's groups with the
 * ungrouped entry appended last; the other buckets patients by initial. The request starts from
 * the constructor, so the view must already be usable, and it must be a Context because it is cast
 * to one for the loading dialog. After the response, checkedIllGroup tells the view to pick its
 * first ordering, and onCheckedOrderbyChange then hands over the matching prepared list whenever
 * the radio choice changes.
 */
package com.example.work_module.presenter;

import android.content.Context;

import com.example.work_module.R;
import com.example.work_module.bean.AnnouncementDetailsBean;
import com.example.work_module.bean.NameGroup;
import com.example.work_module.contract.AcceptMessagePatientContract;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcceptMessagePatientPresenter implements AcceptMessagePatientContract.Presenter {
    AcceptMessagePatientContract.View mView;
    /**
     * Group list taken from the response, with the noGroup entry appended at the end when the
     * response has one.
     */
    private List<AnnouncementDetailsBean.GroupBeanX.GroupBean> group;
    String noticeId;
    private AnnouncementDetailsBean announcementDetailsBean;


    public AcceptMessagePatientPresenter(AcceptMessagePatientContract.View view,String id) {
        this.mView = view;
        noticeId = id;
        mView.setPresenter(this);
        start();
    }

    @Override
    public void start() {
        announcementDetails();
    }

    public void announcementDetails(){

        HashMap<String, String> map = new HashMap<>();
        map.put("id", noticeId);
        Map<String,String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<AnnouncementDetailsBean>> request = OkGo.post("https://api.clinic.example/dermatologyInterface/appDoctor/queryNoticeDetailById.action").params(params);

        request.tag(this).execute(new DialogCallback<BaseResponse<AnnouncementDetailsBean>>((Context) mView) {
            @Override
            public void onSuccess(Response<BaseResponse<AnnouncementDetailsBean>> response) {
                announcementDetailsBean = response.body().data;

                group = announcementDetailsBean.getGroup().getGroup();
                if (announcementDetailsBean.getGroup().getNoGroup() != null) {
                    group.add(announcementDetailsBean.getGroup().getNoGroup());
                }
                // Both group and namePatient stay null until this callback runs, so
                // onCheckedOrderbyChange only has data to pass on after this point.
                namePatient = createPatientListByName(announcementDetailsBean);

                mView.checkedIllGroup();
            }
        });
    }
    /**
     * Patients bucketed by initial; an empty list when the response has no name patients.
     */
    private List<NameGroup> namePatient ;
    private List<NameGroup> createPatientListByName(AnnouncementDetailsBean bean) {
        List<NameGroup> list = new ArrayList<>();
        if (bean != null) {
            if (bean.getNamePatient() != null && bean.getNamePatient().size() > 0) {
                list = divider(bean.getNamePatient(), new SortByName());
            }
        }
        return list;
    }
    // Groups patients whose initials compare equal, in order of first appearance
    public List<NameGroup> divider(Collection<AnnouncementDetailsBean.NamePatientBean> patientBeans, Comparator<AnnouncementDetailsBean.NamePatientBean> comparator) {

        List<NameGroup> nameGroupList = new ArrayList<>();
        for (AnnouncementDetailsBean.NamePatientBean patientBean : patientBeans) {

            boolean nameGroupIsExist = false;

            for (int i = 0; i < nameGroupList.size(); i++) {
                List<AnnouncementDetailsBean.NamePatientBean> patientList = nameGroupList.get(i).patientList;

                // Each group is created holding one patient, so get(0) always exists and stands
                // for the whole group's initial. For initials B, A, B the result is [B: first,
                // third], [A: second], which is not sorted.
                if (comparator.compare(patientBean, patientList.get(0)) == 0) {
                    patientList.add(patientBean);
                    nameGroupIsExist = true;
                    break;
                }
            }

            if (!nameGroupIsExist) {
                NameGroup nameGroup = new NameGroup();

                List<AnnouncementDetailsBean.NamePatientBean> patientList = new ArrayList<>();
                // The group's label comes from the patient that opened it.
                nameGroup.initial = patientBean.getInitialNum();
                nameGroup.patientList = patientList;
                nameGroupList.add(nameGroup);
                patientList.add(patientBean);
            }
        }
        return nameGroupList;
    }


    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void onCheckedOrderbyChange(int id) {
        // Any other button id leaves the view unchanged.
        if(id == R.id.rb_order_by_ills){
            mView.refreshOrderByIllList(group);
        }else if(id == R.id.rb_order_by_name)
            mView.refreshOrderByNameList(namePatient);
    }

    /**
     * Only whether compareTo returns zero matters to divider; the ordering itself is never used
     * for sorting.
     */
    class SortByName implements Comparator<AnnouncementDetailsBean.NamePatientBean>{

        @Override
        public int compare(AnnouncementDetailsBean.NamePatientBean o1, AnnouncementDetailsBean.NamePatientBean o2) {
            return o1.getInitialNum().compareTo(o2.getInitialNum());
        }
    }
}
