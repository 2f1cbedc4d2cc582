/*
 * Loads one patient's case record for the case-detail screen and keeps later edits to it in step
 * with the server and the view. The constructor binds the view, registers itself on it and calls
 * start, which posts the query. The response is cached in queryPatientByLevel, and getBlMapBean,
 * the add-diagnosis routing, result handling and both save paths all read or change that cache.
 * Saves refuse to run until the cache and its BlMap exist. detachView clears the view so late
 * network callbacks return early.
 */
package com.example.module_case_history.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.module_case_history.bean.QueryPaitentGroupAndAllBean;
import com.example.module_case_history.bean.QueryPatientBlBean;
import com.example.module_case_history.contract.PatientCaseDetailContract;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientCaseDetailPresenter implements PatientCaseDetailContract.Presenter {

    /**
     * Request codes compared in onActivityResult; a screen opened for a level, remark, grouping or
     * therapy pick must return with the matching value here, or its result is ignored.
     */
    private static final int REQUEST_CODE_CHOOSE_LEVEL = 3792;
    private static final int REQUEST_CODE_CHOOSE_REMARK = 774;
    private static final int REQUEST_CODE_CHANGER_GROUPING = 435;
    private static final int REQUEST_CODE_CHANGER_ZHILIAO_METHOD = 436;

    private PatientCaseDetailContract.View mPatientCaseDetailView;
    private String doctorId;
    private String patientId;
    /**
     * Last case record returned by the server; null until the first query succeeds, then changed
     * in place by result handling and saves.
     */
    private QueryPatientBlBean queryPatientByLevel;

    /**
     * The view must also be a Context, because the query callback casts it to one for its dialog;
     * construction starts the network load at once.
     */
    public PatientCaseDetailPresenter(PatientCaseDetailContract.View searchPatientView,
                                      String doctorId, String patientId) {
        mPatientCaseDetailView = searchPatientView;
        this.doctorId = doctorId;
        this.patientId = patientId;
        mPatientCaseDetailView.setPresenter(this);
        start();
    }

    @Override
    public void start() {
        queryPatientBl(patientId);
    }

    //----------------------------加载病例详情

    /**
     * 根据患者ID查询病历
     *
     * @param blId
     */
    private void queryPatientBl(final String blId) {
        // The argument is sent under the patientId key next to the presenter's doctorId, and the
        // map goes through ParamsSignUtils.getParamsSign before being posted as form params.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", blId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<QueryPatientBlBean>> request = OkGo.<BaseResponse<QueryPatientBlBean>>post("https://api.example/dermatologyInterface/appDoctor/queryPatientBl.action")
                .params(paramsSign);
        request.tag(this).execute(
                new DialogCallback<BaseResponse<QueryPatientBlBean>>((Context) mPatientCaseDetailView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPatientBlBean>> response) {
                        // The view reference is null after detachView, so a response arriving
                        // after the screen is gone is dropped.
                        if (mPatientCaseDetailView == null) return;
                        queryPatientByLevel = response.body().data;
                        // A response without data leaves the cache null, so later save attempts
                        // show the failure toast instead of sending.
                        if (queryPatientByLevel != null) {
                            mPatientCaseDetailView.initRecordList(queryPatientByLevel.getBlMap());
                            mPatientCaseDetailView.refreshTopViews(queryPatientByLevel);
                        }
                    }
                });
    }


    @Override
    public QueryPatientBlBean.BlMapBean getBlMapBean() {
        // Before the record has loaded, an empty BlMapBean is returned, so callers get an object
        // rather than null at that point.
        return queryPatientByLevel == null ? new QueryPatientBlBean.BlMapBean() : queryPatientByLevel.getBlMap();
    }

    //----------------------------添加诊断
    @Override
    public void onClickAddZhenDuan() {
        if (queryPatientByLevel == null || queryPatientByLevel.getBlMap() == null) {
            ToastUitl.showCenter("获取患者数据失败，无法提交修改");
            return;
        }
        // Routing depends on whether zlMap holds any entries; both targets receive the BlMap's
        // foreignId.
        if (queryPatientByLevel.getZlMap() != null && queryPatientByLevel.getZlMap().size() > 0) {
            // 如果有诊断详情，则去到诊断列表
            mPatientCaseDetailView.toZhenDuanAddListActivity(queryPatientByLevel.getBlMap().getForeignId());
        } else {
            // 没有的话，进入内容详情
            mPatientCaseDetailView.toZhenDuanAddDetailActivity(queryPatientByLevel.getBlMap().getForeignId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are dropped before any extra is read.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CODE_CHOOSE_LEVEL) {
            int level = data.getIntExtra("level", 0);
            // Only levels 1 to 5 are accepted; a missing extra defaults to 0 and is ignored, as is
            // 6 or more.
            if (level <= 0 || level > 5) return;
            // Level and remark are written into the cached BlMap as well as the view, while
            // grouping and therapy picks below only change what the view shows.
            queryPatientByLevel.getBlMap().setMeLevel(level);
            mPatientCaseDetailView.setLevelOnView(level);
        } else if (requestCode == REQUEST_CODE_CHOOSE_REMARK) {
            String remark = data.getStringExtra("remark");
            queryPatientByLevel.getBlMap().setRemark(remark);
            mPatientCaseDetailView.setRemarkOnView(remark);
        } else if (requestCode == REQUEST_CODE_CHANGER_GROUPING) {
            // The checklist extra is read as a serialized list of AllGroupBean and joined into one
            // comma-separated string for display.
            List<QueryPaitentGroupAndAllBean.AllGroupBean> mList =
                    (List<QueryPaitentGroupAndAllBean.AllGroupBean>) data.getSerializableExtra("checklist");
            String groupName = getNamesFromResult(mList);
            mPatientCaseDetailView.setGroupingOnView(groupName);
        }else if (requestCode == REQUEST_CODE_CHANGER_ZHILIAO_METHOD) {
            List<QueryPaitentGroupAndAllBean.AllGroupBean> mList =
                    (List<QueryPaitentGroupAndAllBean.AllGroupBean>) data.getSerializableExtra("checklist");
            String therapyString = getNamesFromResult(mList);
            mPatientCaseDetailView.setZhiLiaoFangShiOnView(therapyString);
        }
    }

    /**
     * 从list中将“字符串”取出，以,分割
     *
     * @param mList
     * @return
     */
    private String getNamesFromResult(List<QueryPaitentGroupAndAllBean.AllGroupBean> mList) {
        // Appends each bean's grouping plus a comma, then drops the last comma, so groupings A and
        // B become "A,B"; an empty list yields null rather than an empty string.
        StringBuilder names = new StringBuilder();
        for (QueryPaitentGroupAndAllBean.AllGroupBean bean : mList) {
            names.append(bean.getGrouping()).append(",");
        }
        return names.length() > 0 ? names.deleteCharAt(names.length() - 1).toString() : null;
    }

    //----------------------------pop页面保存---------------------------
    @Override
    public void saveRemarkChangeFromDialog(Context mContext, String remark) {
        // Saving needs foreignId from the loaded BlMap, so nothing is sent before the record has
        // loaded.
        if (queryPatientByLevel == null || queryPatientByLevel.getBlMap() == null) {
            ToastUitl.showCenter("获取患者数据失败，无法提交修改");
            return;
        }
        toSavePatientBaseInfo(mContext, remark, null);
    }

    @Override
    public void saveFuZhenCountChangeFromDialog(Context context, String visitCount) {
        if (queryPatientByLevel == null || queryPatientByLevel.getBlMap() == null) {
            ToastUitl.showCenter("获取患者数据失败，无法提交修改");
            return;
        }
        toSavePatientBaseInfo(context, null, visitCount);
    }

    /**
     * 网络请求，修改备注或复诊量
     *
     * @param remark
     * @param visitCount
     */
    private void toSavePatientBaseInfo(Context mContext, String remark, final String visitCount) {
        Map<String, String> map = new HashMap<>();
        // foreignId identifies the record on every save; hospitalNo, bedNo and remark are added
        // only for a non-empty remark, copied from the cached BlMap.
        map.put("foreignId", queryPatientByLevel.getBlMap().getForeignId());
        if (!TextUtils.isEmpty(remark)) {
            map.put("hospitalNo", queryPatientByLevel.getBlMap().getHospitalNo());
            map.put("bedNo", queryPatientByLevel.getBlMap().getBedNo());
            map.put("remark", remark);
        }
        // visitCount is put even when null, which is what a remark-only save passes.
        map.put("visitCount", visitCount);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<Object>> request = OkGo.<BaseResponse<Object>>post("https://api.example/dermatologyInterface/appDoctor/updateTherapyById.action")
                .params(paramsSign);
        // This callback shows its dialog on the Context passed in by the caller rather than on the
        // view.
        request.tag(this).execute(
                new DialogCallback<BaseResponse<Object>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        if (mPatientCaseDetailView == null) return;
                        // A successful save with neither a remark nor a visit count resets the
                        // stored remark to "".
                        if (!TextUtils.isEmpty(remark)) {
                            queryPatientByLevel.getBlMap().setRemark(remark);
                        } else if (TextUtils.isEmpty(visitCount)) {
                            queryPatientByLevel.getBlMap().setRemark("");
                        }
                        // The count is parsed as a decimal int, so "3" becomes 3, and the view is
                        // then refreshed with the cached remark and count together.
                        if (!TextUtils.isEmpty(visitCount)) {
                            queryPatientByLevel.getBlMap().setVisitCount(Integer.parseInt(visitCount));
                        }
                        mPatientCaseDetailView.setRemarkAndeVisitCountView(
                                queryPatientByLevel.getBlMap().getRemark(),
                                queryPatientByLevel.getBlMap().getVisitCount());
                    }
                });
    }


    @Override
    public void detachView() {
        // Callbacks still in flight check for this null and return without updating anything.
        mPatientCaseDetailView = null;
    }

}
