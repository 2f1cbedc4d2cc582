/*
 * Loads the notice list for one doctor and passes it to the view. Depending on the result, the
 * view shows the list, an empty-state page, or a reload page after network or server errors.
 * Unlike the detail presenters, this one fetches nothing until start is called.
 */
package com.example.work_module.presenter;

import android.content.Context;

import com.example.work_module.bean.Announcement_List_Bean;
import com.example.work_module.contract.AnnouncementContract;
import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnouncementPresenter implements AnnouncementContract.Presenter {

    public AnnouncementContract.View mAnnView;
    public String doctorId;
    private Context context;

    public int page = 1;
    public int row = 5;
    private List<Announcement_List_Bean> announcementListBean;

    public AnnouncementPresenter(AnnouncementContract.View annView, Context context,String doctorId) {
        mAnnView = annView;
        this.context = context;
        mAnnView.setPresenter(this);
        this.doctorId = doctorId;
    }
    @Override
    public void start() {
        getAnnouncementList();
    }

    @Override
    public void detachView() {
        mAnnView = null;
    }


    public void getAnnouncementList(){


        Map<String,String> map = new HashMap<>();
        map.put("doctorId",doctorId);
        Map<String,String> params = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<List<Announcement_List_Bean>>> request = OkGo.post("https://api.clinic.example/dermatologyInterface/appDoctor/queryNoticeList.action").params(params);

        request.tag(this).execute(new DialogCallback<BaseResponse<List<Announcement_List_Bean>>>(context) {
            @Override
            public void onSuccess(Response<BaseResponse<List<Announcement_List_Bean>>> response) {
                // detachView may have cleared the view while the request was in flight; returning
                // here drops the late result instead of calling into a detached screen.
                if(mAnnView == null){
                    return;
                }
                announcementListBean = response.body().data;
                if(announcementListBean.size() > 0){
                    mAnnView.setData(announcementListBean);
                    mAnnView.showDefaultPage(false);
                }else{
                    // The empty case still calls setData, with a fresh empty list, before
                    // switching to the default page.
                    announcementListBean = new ArrayList<>();
                    mAnnView.setData(announcementListBean);
                    mAnnView.showDefaultPage(true);
                }
            }

            @Override
            public void onException(Throwable e) {
                // The parent's handling runs first, even when the view is already detached.
                super.onException(e);
                if(mAnnView == null){
                    return;
                }
                // An unresolved host maps to the network page, and an IllegalStateException or
                // HttpException maps to the server page. Any other exception gets only the
                // parent's handling and no reload page.
                if(e instanceof UnknownHostException){
                    mAnnView.showReloadBaseView(R.mipmap.unknowhostexception_icon,"网络不给力，请稍后再试~");
                }else if(e instanceof IllegalStateException || e instanceof HttpException){
                    mAnnView.showReloadBaseView(R.mipmap.service_notwork_icon,"服务器累了呐~");
                }
            }
        });
    }
}
