/*
 * Drives the screen for one existing notice. It fetches the notice by id as soon as it is built,
 * shows one of three page variants depending on the notice state, and lets the user resubmit
 * edited content, delete the notice or open its recipient list. The detail response fills notice
 * and namePatientList, which commitAnnouncement and startAcceptActivity read, so those two rely on
 * the fetch having succeeded first. A successful edit or delete closes the page through the view.
 */
package com.example.work_module.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.work_module.activity.AcceptMeeagePatientActivity;
import com.example.work_module.bean.AnnouncementDetailsBean;
import com.example.work_module.contract.AnnouncementDetailsContract;
import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AnnuncementDetailsPresenter implements AnnouncementDetailsContract.Presenter {

    AnnouncementDetailsContract.View mView;
    String id;
    String doctorId;
    String memberIds;

    private List<PatientBean> list;
    private AnnouncementDetailsBean announcementDetailsBean;
    /**
     * Set only by announcementDetails; it supplies the mass type for edits and the id for the
     * recipient screen.
     */
    private AnnouncementDetailsBean.NoticeBean notice;
    /**
     * Recipients from the detail response; every entry contributes to the ids sent on edit.
     */
    private List<AnnouncementDetailsBean.NamePatientBean> namePatientList;
    private Context context;

    public AnnuncementDetailsPresenter(AnnouncementDetailsContract.View view, Context context, String doctorId,String id){
        mView = view;
        this.id = id;
        this.context = context;
        mView.setPresenter(this);
        this.doctorId = doctorId;
        start();
    }

    @Override
    public void start() {
        announcementDetails();
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void setOnClickCommit(String content,String isMass,String state) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the server; the view is
        // told instead.
        if(TextUtils.isEmpty(content)){
            mView.notContentCommit();
        }else{
            commitAnnouncement(content,isMass,state);
        }
    }

    @Override
    public void setOnDeteleBt() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        Map<String,String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<Object>> request = OkGo.post("https://api.clinic.example/dermatologyInterface/appDoctor/deleteNoticeById.action").params(params);
        request.tag(this).execute(new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                // The page closes only on success; a failed delete leaves the screen open.
                mView.closePage();
            }
        });
    }

    @Override
    public void startAcceptActivity(Activity activity) {
        Intent intent = new Intent(activity, AcceptMeeagePatientActivity.class);
        // The recipient screen receives the notice id from the loaded detail, not the id this
        // presenter was built with.
        intent.putExtra("id",notice.getId());
        activity.startActivity(intent);
    }


    public void commitAnnouncement(String content,String isMass,String state){

        // A raw map lets the mixed puts compile. massType becomes a string by appending "", dpIds
        // is sent only when massType equals 2, and memberIds is always sent.
        Map map = new HashMap();
        map.put("doctorId",doctorId);
        map.put("content",content);
        map.put("isMass",isMass);
        map.put("state",state);
        map.put("massType",notice.getMassType()+"");
        if(notice.getMassType() == 2) map.put("dpIds", getCurrentCheckedDoId(namePatientList));
        map.put("memberIds", getCurrentCheckedMemberId(namePatientList));
        map.put("id",id);

        Map<String,String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<Object>> request = OkGo.post("https://api.clinic.example/dermatologyInterface/appDoctor/editNotice.action").params(params);

        request.tag(this).execute(new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                    mView.closePage();
            }
        });
    }

    public void announcementDetails(){

        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Map<String,String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<AnnouncementDetailsBean>> request = OkGo.post("https://api.clinic.example/dermatologyInterface/appDoctor/queryNoticeDetailById.action").params(params);

        request.tag(this).execute(new DialogCallback<BaseResponse<AnnouncementDetailsBean>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<AnnouncementDetailsBean>> response) {
                announcementDetailsBean = response.body().data;
                notice = announcementDetailsBean.getNotice();
                namePatientList = announcementDetailsBean.getNamePatient();

                // State 1 calls showYfxPage, 0 or 4 call showDshPage, and 5 calls showWtgPage; any
                // other state leaves the screen without a page variant.
                if(notice.getState() == 1){
                    mView.showYfxPage(notice);
                }else if(notice.getState() == 4 || notice.getState() == 0){
                    mView.showDshPage(notice);
                }else if(notice.getState() == 5){
                    mView.showWtgPage(notice);
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // Same error mapping as the list screen: host lookup failures get the network
                // page, IllegalStateException or HttpException get the server page, and other
                // errors get only the parent's handling.
                if(e instanceof UnknownHostException){
                    mView.showReloadBaseView(R.mipmap.unknowhostexception_icon,"网络不给力，请稍后再试~");
                }else if(e instanceof IllegalStateException || e instanceof HttpException){
                    mView.showReloadBaseView(R.mipmap.service_notwork_icon,"服务器累了呐~");
                }
            }
        });
    }

    /**
     * Collects the dpId of every recipient into a TreeSet, which drops repeats and sorts
     * numerically, then joins the ids with commas and strips the trailing one. Recipients with
     * dpIds 7, 3, 7 give "3,7"; an empty list gives "".
     */
    private String getCurrentCheckedDoId(List<AnnouncementDetailsBean.NamePatientBean> list) {
        Set<Integer> dpId = new TreeSet<>();
        StringBuilder idBuilder = new StringBuilder();
        for (AnnouncementDetailsBean.NamePatientBean bean : list) {
                dpId.add(bean.getDpId());
        }
        for (Integer itemId : dpId) {
            idBuilder.append(itemId);
            idBuilder.append(",");
        }
        // The builder is non-empty only when at least one id was appended, so removing the last
        // character always removes a comma.
        if (idBuilder.toString().length() > 0) {
            idBuilder.deleteCharAt(idBuilder.length() - 1);
            return idBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Same joining as getCurrentCheckedDoId, but the member ids are strings, so the TreeSet orders
     * them as text: "9" and "10" come out as "10,9".
     */
    private String getCurrentCheckedMemberId(List<AnnouncementDetailsBean.NamePatientBean> list) {
        Set<String> memberIds = new TreeSet<>();
        StringBuilder idBuilder = new StringBuilder();
        for (AnnouncementDetailsBean.NamePatientBean bean : list) {
            memberIds.add(bean.getMemberId());
        }
        for (String str : memberIds) {
            idBuilder.append(str);
            idBuilder.append(",");
        }
        if (idBuilder.toString().length() > 0) {
            idBuilder.deleteCharAt(idBuilder.length() - 1);
            return idBuilder.toString();
        } else {
            return "";
        }
    }
}
