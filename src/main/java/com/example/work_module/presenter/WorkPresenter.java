/*
 * Presenter for the doctor's work home screen. start() sends three independent signed requests for
 * the doctor profile, the unread message count and the patient count; each callback pushes its
 * result into the view unless detachView has cleared it. The profile is cached in
 * queryOneDoctorBean. Its type string sets the lock overlay after loading and picks the dialog
 * that the click handlers show later. For type "1", loading the profile also starts the reward
 * check, which may post a follow-up update, and stores the name and avatar URL in shared
 * preferences. Boolean fields limit the certification redirect and the service-setting dialog to
 * once per presenter instance. A shared-preference flag limits the automatic failure dialog to
 * once per doctorId.
 */
package com.example.work_module.presenter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.work_module.bean.InvitenewDoctorBean;
import com.example.work_module.bean.QueryIndexCountBean;
import com.example.work_module.bean.QueryOneDoctorBean;
import com.example.work_module.contract.WorkContract;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ResultBaseBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class WorkPresenter implements WorkContract.Presenter {

    private WorkContract.View mWorkView;
    private String doctorId;
    //是否是第一次进入认证界面
    private boolean isFirstToCertificationActivity = true;
    //生活服务弹窗
    private boolean isShowToServiceSetDialogBefore = false;
    /**
     * Latest profile, or null until getDocInfo succeeds. The handlers treat null differently: the
     * quick-mark click ignores it, the lock click shows the certify dialog, and the ZhuLi click
     * requests the profile again.
     */
    private QueryOneDoctorBean queryOneDoctorBean;

    /**
     * The constructor only wires up the view; no request is sent until start() is called.
     */
    public WorkPresenter(WorkContract.View mWorkView, String doctorId) {
        this.mWorkView = mWorkView;
        this.mWorkView.setPresenter(this);
        this.doctorId = doctorId;
    }

    @Override
    public void start() {
        getDocInfo();
        querySendModeCount();
        queryIndexCount135();
    }

    @Override
    public void detachView() {
        mWorkView = null;
    }

    @Override
    public void onHasUserInfoQuickMarkClick() {
        // Clicks that arrive before the profile has loaded are ignored.
        if (queryOneDoctorBean != null){
            // Types "-1" and "0" both use the quick-mark dialog with different titles, "2" uses
            // the failure dialog, "1" opens the business card route through ARouter, and any other
            // value does nothing.
            if (TextUtils.equals("-1", queryOneDoctorBean.getType())) {
                Spanned text = Html.fromHtml("立即<font color='#F88537'>认证</font>");
                mWorkView.showIdentificationFromQuickMarkDialog(queryOneDoctorBean.getDocName(), text, "完成认证后，可开启二维码，\n让患者与您保持联系");
            } else if (TextUtils.equals("1", queryOneDoctorBean.getType())) {
                //已经认证
                ARouter.getInstance().build("/work/Business_CardActivity").navigation();
            } else if (TextUtils.equals("2", queryOneDoctorBean.getType())) {
                Spanned text = Html.fromHtml("<font color='#FF695C'>认证失败</font>");
                mWorkView.showIdentificationFailedDialog(queryOneDoctorBean.getDocName(), text, "非常抱歉！您提交的认证信息\n审核未通过，请重新认证");
            } else if (TextUtils.equals("0", queryOneDoctorBean.getType())) {
                Spanned text = Html.fromHtml("认证<font color='#F88537'>审核中</font>");
                mWorkView.showIdentificationFromQuickMarkDialog(queryOneDoctorBean.getDocName(), text, "审核通过后，可通过二维码\n添加患者，在平台上进行管理");
            }
        }
    }

    @Override
    public void onLockViewClick() {
        // A missing profile is handled like type "-1". Type "1", or any value not listed, reaches
        // the empty branch and shows nothing.
        if (queryOneDoctorBean == null || "-1".equalsIgnoreCase(queryOneDoctorBean.getType())) {
            //显示的弹窗
            mWorkView.showDoAfterIdentificationDialog();
        } else if ("0".equalsIgnoreCase(queryOneDoctorBean.getType())) {
            //显示审核中
            mWorkView.showCheckingDialog();
        } else if ("2".equalsIgnoreCase(queryOneDoctorBean.getType())){
            //显示信息的校验是失败的
            mWorkView.informRenZhengfailedDialog();
        } else {
            //已经认证可以正常使用 该功能
        }
    }


    @Override
    public void onMineZhuLiClick() {
        // readSendMode is posted on every click, whatever state the profile is in, and its
        // response is ignored.
        readSendMode();

        if (queryOneDoctorBean == null) {
            // With no profile yet, the profile is requested again and this click opens nothing; a
            // later click uses the result.
            getDocInfo();
        } else {
            // An srCount of 0 routes to toNotHasZhuLiActivity; any other count opens the chat with
            // doctorSrId.
            if (queryOneDoctorBean.getSrCount() == 0) {
                // 跳转到未添加icon的activity
                mWorkView.toNotHasZhuLiActivity();

            } else {
                mWorkView.toChatWithZhuLi(queryOneDoctorBean.getDoctorSrId());

            }
        }
    }
    private void readSendMode() {
        // The no-argument getParamsSign is used, so no doctorId is added to this request.
        Map<String,String> map = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse<ResultBaseBean<Integer>>>post("https://service.example/dermatologyInterface/appDoctor/readSendMode.action")
                .tag(this)
                .params(map)
                .execute(new JsonCallback<BaseResponse<ResultBaseBean<Integer>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<Integer>>> response) {
                    }
                });
    }


    /**
     * 查询未读消息的状态
     */
    private void querySendModeCount() {
        Map<String, String> map = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse<ResultBaseBean<Integer>>>post("https://service.example/dermatologyInterface/appDoctor/querySendModeCount.action")
                .tag(this)
                .params(map)
                .execute(new JsonCallback<BaseResponse<ResultBaseBean<Integer>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<Integer>>> response) {
                        if (mWorkView == null) return;
                        ResultBaseBean<Integer> data1 = response.body().data;
                        // The wrapped result goes straight to the view as the unread count.
                        mWorkView.setUnReadMsgCount(data1.result);
                    }
                });
    }

    /**
     * 获取患者的数量
     */
    private void queryIndexCount135() {
        Map<String, String> stringStringHashMap = new HashMap<String, String>();
        stringStringHashMap.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(stringStringHashMap);
        OkGo.<BaseResponse<QueryIndexCountBean>>post("https://service.example/dermatologyInterface/appDoctor/queryIndexCount135.action")
                .tag(this)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<QueryIndexCountBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryIndexCountBean>> response) {
                        if (mWorkView == null) return;
                        QueryIndexCountBean queryIndexCountBean = response.body().data;
                        // Only the patientCount field of the response is used.
                        mWorkView.setPatientCount(queryIndexCountBean.getPatientCount());
                    }
                });
    }

    /**
     * 获取doctor的信息
     */
    private void getDocInfo() {
        Map<String, String> stringStringHashMap = new HashMap<String, String>();
        stringStringHashMap.put("doctorId", this.doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(stringStringHashMap);
        OkGo.<BaseResponse<QueryOneDoctorBean>>post("https://service.example/dermatologyInterface/appDoctor/queryOneDoctor.action")
                .tag(this)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<QueryOneDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryOneDoctorBean>> response) {
                        if (mWorkView == null) return;
                        // The profile is cached even when it is null, replacing any earlier one
                        // that the click handlers would read.
                        queryOneDoctorBean = response.body().data;
                        if (queryOneDoctorBean != null) {
                            // The view shows the user info block only when docName is non-empty;
                            // the profile is passed in both cases.
                            if(!TextUtils.isEmpty(queryOneDoctorBean.getDocName())){
                                mWorkView.isShowUserInfoAndSetInfo(true, queryOneDoctorBean);
                            }else{
                                mWorkView.isShowUserInfoAndSetInfo(false, queryOneDoctorBean);
                            }

                            if ("-1".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                                //显示 水印化  不可点击
                                //如果进入过身份的认证页面就不进入了
                                boolean isInCertificationActivity = SPUtils.getSharedBooleanDataNotDel("Is_InTo_CertificationActivity" + doctorId);
                                if (isFirstToCertificationActivity && !isInCertificationActivity) {
                                    isFirstToCertificationActivity = false;
                                    ARouter.getInstance().build("/personal/CertificationActivity")
                                            .navigation();
                                }

                                // The overlay is shown for type "-1" whether or not the redirect
                                // happened.
                                mWorkView.isShowLockView(true);


                            } else if ("0".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                                //显示 水印化  不可点击
                                mWorkView.isShowLockView(true);
                            } else if ("1".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                                //不显示 水印化  可点击
                                getInvitenewDoctor();
                                mWorkView.isShowLockView(false);
                                //用户信息的设置 如果用户没有设置进行用户设置弹窗
                                if ("0".equalsIgnoreCase(queryOneDoctorBean.getDocSysSet())) {
                                    //没有进行生活服务设置的的情况下  并且没有调用过dialog
                                    if (!isShowToServiceSetDialogBefore) {
                                        isShowToServiceSetDialogBefore = true;
                                        mWorkView.showToServiceSetDialog();
                                    }
                                }

                                //保存到native 常用最新的使用信息
                                toSaveUserInfoNative(queryOneDoctorBean);
                            } else if ("2".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                                //显示 水印化
                                mWorkView.isShowLockView(true);
                                //认证失败弹窗只自动显示一次
                                if (!SPUtils.getSharedBooleanDataNotDel("IsAutoShowRenZhenFailedDialog" + doctorId)) {
                                    mWorkView.informRenZhengfailedDialog();
                                    SPUtils.setSharedBooleanDataNotDel("IsAutoShowRenZhenFailedDialog" + doctorId,true);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * 首次认证成功礼
     */
    private void getInvitenewDoctor() {
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign();
//创建请求对象
        OkGo.<BaseResponse<InvitenewDoctorBean>>post("https://service.example/dermatologyInterface/app/invitenewDoctor.action")
                .tag(this)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<InvitenewDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<InvitenewDoctorBean>> response) {
                        if (mWorkView == null) return;
                        InvitenewDoctorBean data1 = response.body().data;
                        //判断是没有被领取 则要求领取的操作
                        if (data1.getShowNewDoctorMoney() == 1
                                && data1.getIsInvite() == 1
                                && !TextUtils.equals("-1", data1.getDocIsOn())) {
                            mWorkView.informRenZhengSuccessDialog();
                            // The follow-up update is fire-and-forget; its response is neither
                            // checked nor shown.
                            Map<String, String> paramsSign1 = ParamsSignUtils.getParamsSign();
                            //创建请求对象
                            OkGo.<BaseResponse<InvitenewDoctorBean>>post("https://service.example/dermatologyInterface/app/updateInvitenewMoney.action")
                                    .tag(this)
                                    .params(paramsSign1)
                                    .execute(new JsonCallback<BaseResponse<InvitenewDoctorBean>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<InvitenewDoctorBean>> response) {

                                        }
                                    });
                        }

                    }
                });
    }
    /**
     * 存入本地的数据
     */
    private void toSaveUserInfoNative(QueryOneDoctorBean queryOneDoctorBean) {
        // Saved under the keys "userName" and "headicon" through the application context, not the
        // view.
        SPUtils.setSharedStringData(BaseApplication.getAppContext(), "userName", queryOneDoctorBean.getDocName());
        SPUtils.setSharedStringData(BaseApplication.getAppContext(), "headicon", queryOneDoctorBean.getDocUrl());

    }

    @Override
    public void editDocShowSet() {
        // Posts only the default signed parameters and ignores the response, so the view is not
        // changed by this call.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse>post("https://service.example/dermatologyInterface/appDoctor/editDocShowSet.action")
                .tag(this)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                    }
                });
    }
}
