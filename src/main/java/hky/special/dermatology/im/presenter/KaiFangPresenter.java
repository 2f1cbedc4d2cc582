/*
 * Drives the prescribing screen. On creation it loads the patient record, the full diagnosis
 * catalogue and the drug-type list from the server, and pushes each result into
 * KaiFangContract.View. The cached catalogue then serves local searches: by typed text for western
 * (type 1) and Chinese (type 2) diagnoses, and by comma-separated western names mapped to their
 * linked Chinese entries. onActivityResult dispatches results from child screens by request code.
 * Most network callbacks check mView first, so after detachView they return without touching the
 * screen.
 */
package hky.special.dermatology.im.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.module_case_history.bean.QueryAllDiagnosticBean;
import com.example.module_case_history.bean.QueryPatientBlBean;
import com.example.module_case_history.bean.ZlMapBean;
import com.example.module_case_history.inter.IBasematchingBean;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.basebean.ResultBaseBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.im.bean.AllDrugTypeDataBean;
import hky.special.dermatology.im.bean.FuLiaoBean;
import hky.special.dermatology.im.bean.KaiFangDataBean;
import hky.special.dermatology.im.bean.YYTimeBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;
import hky.special.dermatology.im.contract.KaiFangContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开方标准中间中转层
 */
public class KaiFangPresenter implements KaiFangContract.Presenter {
    /**
     * View that the callbacks report to. detachView sets it to null, and checked callbacks then
     * return early. DialogCallback requests cast it to Context, so the view must also be a
     * Context.
     */
    private KaiFangContract.View mView;
    private String doctorId;
    private String patientId;
    /**
     * Last patient record received; only the queryPatientBl callback writes it.
     */
    private QueryPatientBlBean queryPatientBlBean;
    /**
     * 查询所有诊断列表
     */
    private List<QueryAllDiagnosticBean> queryAllDiagnosticBeanList;

    private String foreignId;//展示医学表诊断的foreignId
    /**
     * Together with foreignId, decides in clickToCommit and onBackClick whether a diagnosis is
     * inserted, updated or handed straight back. When non-null, its id names the record that
     * updateMrDia changes.
     */
    private ZlMapBean zlMapBean;
    /**
     * Raised when matchingZhenDuanByXiYi gets empty input. It is read and reset through
     * get/setMatchingZyByXyCanCloseResultList.
     */
    private boolean onMatchingZyByXyCanCloseResultList = false;

    public KaiFangPresenter(KaiFangContract.View view, String doctorId, String patientId) {
        this.mView = view;
        // The view is given this presenter before start() sends any request.
        this.mView.setPresenter(this);
        this.doctorId = doctorId;
        this.patientId = patientId;
        // Requests go out from the constructor, so doctorId and patientId must be set correctly at
        // construction.
        start();
    }

    @Override
    public void start() {
        // These three requests run concurrently and may complete in any order. The search methods
        // do nothing until the diagnosis list has arrived.
        queryPatientBl(patientId);
        queryAllDiagnostic();
        getAllYaoji();
    }

    /**
     * @param name 诊断名称
     * @param type 1西医2中医
     */
    @Override
    public void matchingZhenDuanByName(String name, int type) {
        // Returns without refreshing the view when the input is empty, or when the catalogue has
        // not loaded or is empty.
        if (TextUtils.isEmpty(name) || queryAllDiagnosticBeanList == null || queryAllDiagnosticBeanList.size() < 1)
            return;
        List<IBasematchingBean> results = new ArrayList<>();
        // For a western match, the English name must contain the text exactly as typed, while the
        // pinyin code is compared in lower case. For example, "AB" matches the code "xabc" but
        // only matches English names containing "AB".
        if (type == 1) {
            for (QueryAllDiagnosticBean diagnosticBean : queryAllDiagnosticBeanList) {
                if (diagnosticBean.getEnglishName().contains(name) ||
                        (!TextUtils.isEmpty(diagnosticBean.getPinyinCode()) && diagnosticBean.getPinyinCode().toLowerCase().contains(name.toLowerCase()))) {
                    results.add(diagnosticBean);
                }
            }
        } else if (type == 2) {
            // For a Chinese match, each Chinese sub-entry of every catalogue item is tested the
            // same way on its name and code, so one item can add several results. Items with no
            // sub-entries are skipped.
            for (QueryAllDiagnosticBean diagnosticBean : queryAllDiagnosticBeanList) {
                if (diagnosticBean.getChinese() == null) continue;
                for (QueryAllDiagnosticBean.ChineseBean chineseBean : diagnosticBean.getChinese()) {
                    if (chineseBean.getChineseName().contains(name) ||
                            (!TextUtils.isEmpty(chineseBean.getChineseCode()) && chineseBean.getChineseCode().toLowerCase().contains(name.toLowerCase()))) {
                        results.add(chineseBean);
                    }
                }
            }
        }
        // Any type other than 1 or 2 reaches here with an empty list.
        mView.refreshMatchZhenDuanByNameResultList(results);
    }

    /**
     * 查询患者信息并刷新顶部视图
     */
    private void queryPatientBl(String patientId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        // The signed map that is returned replaces the original and is what gets posted; every
        // request in this presenter follows this sign-then-post step. Tagging with this presenter
        // groups its requests under one OkGo tag.
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryPatientBlBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientBl.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryPatientBlBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPatientBlBean>> response) {
                        if (mView == null) return;
                        // The record is cached even when null, but the header is only refreshed
                        // for a non-null record.
                        queryPatientBlBean = response.body().data;
                        if (queryPatientBlBean != null)
                            mView.refreshTopViews(queryPatientBlBean);
                    }
                });
    }

    /*
    获取所有药品类型
     */
    @Override
    public void getAllYaoji() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<AllDrugTypeDataBean>>>post("https://api.clinic.example/dermatologyInterface/drug/allHealthProducts.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<AllDrugTypeDataBean>>>((Context) mView) {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<AllDrugTypeDataBean>>> response) {
                        if (mView == null) return;
                        List<AllDrugTypeDataBean> data = response.body().data;
                        mView.refreshYaojiDialog(data);
                        // The visit-time and auxiliary-material lists are requested only after the
                        // drug types arrive. If the drug-type request fails, those two requests
                        // are not sent.
                        getYYTimeData();
                        getFuLiaoData();
                    }
                });
    }

    @Override
    public void getYYTimeData() {
        // This request has no extra parameters, so the sign utility builds the signed map by
        // itself.
        Map<String, String> params = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse<YYTimeBean>>post("https://api.clinic.example/dermatologyInterface/drug/visitTime.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<YYTimeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<YYTimeBean>> response) {
                        // When the response carries no data, the method returns without passing
                        // anything to the visit-time dialog.
                        if (mView == null || response.body().data == null) return;
                        List<YYTimeBean.VisitTimeBean> data = response.body().data.getVisitTime();
                        mView.yysj_DialogData(data);
                    }
                });
    }


    public void getFuLiaoData() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<FuLiaoBean>>post("https://api.clinic.example/dermatologyInterface/drug/drugHelp.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<FuLiaoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FuLiaoBean>> response) {
                        if (mView == null) return;
                        FuLiaoBean data = response.body().data;
                        mView.setFuLiaoDialogData(data);

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // With no Intent returned, only request 610 still does something, by sending to the
        // patient; every other code just returns.
        if (null == data) {
            if (610 == requestCode)
                mView.clickSendPatient();
            return;
        }
        if (520 == requestCode) {//忌口、禁忌及医嘱返回的值
            List jikouList = (List) data.getSerializableExtra("jikouList");
            List jinJiBeens = (List) data.getSerializableExtra("jinJiList");
            // The advice index defaults to 0 when the extra is missing.
            int adviceIndex = data.getIntExtra("index", 0);
            String advice = data.getStringExtra("advice");
            mView.adviceBackRefreshData(jikouList, jinJiBeens, adviceIndex, advice);
        } else if (521 == requestCode) {//历史药方返回的值
            YaoFangTypeDataBean yaoFangTypeDataBean = (YaoFangTypeDataBean) data.getSerializableExtra("YaoFangTypeDataBean");
            List conditioningDrugList = (List) data.getSerializableExtra("conditioningDrug");
            double drugPrice = data.getDoubleExtra("price", 0D);
            mView.historyGoBackSetData(yaoFangTypeDataBean, conditioningDrugList, drugPrice);
        } else {//药材数据返回，刷新
            List conditioningDrug = (List) data.getSerializableExtra("conditioningDrug");
            String drugType = data.getStringExtra("drugType");
            String packId = data.getStringExtra("packId");
            String packName = data.getStringExtra("packName");
            String excipientId = data.getStringExtra("excipientId");
            String excipientName = data.getStringExtra("excipientName");
            String drugMultiple = data.getStringExtra("drugMultiple");
            double price = data.getDoubleExtra("price", 0);
            int jgPrice = data.getIntExtra("jgPrice", 0);
            mView.refreshYaoCaiData(conditioningDrug, drugType, packId, packName, excipientId, excipientName, drugMultiple, price, jgPrice);
        }
    }

    /**
     * 开方
     *
     * @param zhongYiKaiFangBean 开方数据
     */
    @Override
    public void kaiFang(KaiFangDataBean zhongYiKaiFangBean) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("diagnostics", zhongYiKaiFangBean.getDiagnostics());
        params.put("isHideGram", zhongYiKaiFangBean.getIsHideGram());
        params.put("visitTime", zhongYiKaiFangBean.getVisitTime());
        // firstCreateWay is fixed at "1". The whole bean's toString() is sent as conditions,
        // alongside the individually picked fields.
        params.put("firstCreateWay", "1");
        params.put("patientId", zhongYiKaiFangBean.getPatientId());
        params.put("openId", zhongYiKaiFangBean.getOpenId());
        params.put("followManage", zhongYiKaiFangBean.getFollowManage());
        params.put("conditions", zhongYiKaiFangBean.toString());
        params.put("orderNo", zhongYiKaiFangBean.getOrderNo());
        params.put("isOld", zhongYiKaiFangBean.getIsOld());
        params.put("remarks", zhongYiKaiFangBean.getRemarks());
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Object>>post("https://api.clinic.example/dermatologyInterface/appDoctor/addRecipeOrder.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        mView.toFinish();
                    }
                });
    }


    @Override
    public void matchingZhenDuanByXiYi(String xiYi) {
        // Empty input only raises the flag and leaves the result list untouched.
        if (TextUtils.isEmpty(xiYi)) {
            onMatchingZyByXyCanCloseResultList = true;
            return;
        }
        List<IBasematchingBean> results = new ArrayList<IBasematchingBean>();
        // Before the catalogue loads, the method returns without refreshing the view.
        if (queryAllDiagnosticBeanList == null) return;
        String[] resul = xiYi.split(",");
        for (String s : resul) {
            for (QueryAllDiagnosticBean diagnosticBean : queryAllDiagnosticBeanList) {
                // Names match whole and case-insensitively, not as substrings. addAll at index 0
                // puts later matches first: for "A,B", B's Chinese entries come before A's. A name
                // that matches several items adds each item's entries.
                if (s.equalsIgnoreCase(diagnosticBean.getEnglishName()) && diagnosticBean.getChinese() != null && diagnosticBean.getChinese().size() > 0)
                    results.addAll(0, diagnosticBean.getChinese());
            }
        }
        mView.refreshMatchZhenDuanByNameResultList(results);
    }

    /**
     * @param updateState 更新状态
     * @param recordId    处方id
     */
    @Override
    public void updateRecordDetails(String updateState, String recordId) {
        Map<String, String> params = new HashMap<>();
        params.put("state", updateState);
        params.put("recordId", recordId);
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Object>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateRecipeRecordState.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // The view is detached once the state update succeeds, so later callbacks
                        // that check mView stop updating the screen.
                        detachView();
                    }
                });
    }

    @Override
    public boolean getMatchingZyByXyCanCloseResultList() {
        return onMatchingZyByXyCanCloseResultList;
    }

    @Override
    public void setMatchingZyByXyCanCloseResultList(boolean onMatchingZyByXyCanCloseResultList) {
        this.onMatchingZyByXyCanCloseResultList = onMatchingZyByXyCanCloseResultList;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * 查询所有诊断
     */
    private void queryAllDiagnostic() {
        Map<String, String> params = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse<List<QueryAllDiagnosticBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryAllDiagnostic.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<QueryAllDiagnosticBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<QueryAllDiagnosticBean>>> response) {
                        if (mView == null) return;
                        // The list is stored even if null, which keeps the searches inactive.
                        // diagnosticFinish is called either way.
                        queryAllDiagnosticBeanList = response.body().data;
                        mView.diagnosticFinish();
                    }
                });
    }

    /**
     * 只组装参数，不发送请求
     */
    public void commitUpdateKaiFang(String CSPrice, String TRPrice, String HHPrice, String DGPrice,
                                    String CXDPrice, String HMDPrice, String XCDPrice
    ) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
    }

    @Override
    public void clickToCommit(String xiYi, String zhongYi) {
        // At least one of the two diagnoses must be non-empty.
        if (TextUtils.isEmpty(xiYi) && TextUtils.isEmpty(zhongYi)) {
            ToastUitl.showCenter("诊断不能为空");
            return;
        }

        // With foreignId set, a missing zlMapBean means a new record is inserted and an existing
        // one means it is updated by id. Without foreignId, the text goes straight back to the
        // caller. The server paths finish only when the request succeeds.
        if (!TextUtils.isEmpty(foreignId) && zlMapBean == null)//first-add-
            insertDiagnose(xiYi, zhongYi);
        else if (!TextUtils.isEmpty(foreignId) && zlMapBean != null)//first-edit-
            updateMrDia(zlMapBean.getId(), foreignId, xiYi, zhongYi);
        else //no first
            mView.setResultAndFinish(xiYi, zhongYi);
    }

    @Override
    public void onBackClick(String wMdiagnose, String tCMdiagnose) {
        // Without zlMapBean, the save dialog appears only if some text is non-empty. With
        // zlMapBean, TextUtils.equals(null, s) is true only for null, so even an empty string
        // shows the dialog; leaving directly needs both values to be null.
        if (null == zlMapBean && (!TextUtils.isEmpty(wMdiagnose) || !TextUtils.isEmpty(tCMdiagnose)))
            mView.showIsSaveDialog();
        else if (null != zlMapBean && (!TextUtils.equals(null, tCMdiagnose) || !TextUtils.equals(null, wMdiagnose)))
            mView.showIsSaveDialog();
        else
            mView.toFinish();
    }

    /**
     * 更新诊断信息
     *
     * @param id
     * @param foreignId
     * @param wMdiagnose  西医诊断
     * @param tCMdiagnose 中医诊断
     */
    private void updateMrDia(String id, String foreignId, String wMdiagnose, String tCMdiagnose) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("foreignId", foreignId);
        params.put("TCMdiagnose", tCMdiagnose);
        params.put("WMdiagnose", wMdiagnose);
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ResultBaseBean<String>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateMrDia.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ResultBaseBean<String>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        if (mView == null) return;
                        // The screen finishes with the values that were submitted, not with
                        // anything from the response.
                        mView.setResultAndFinish(wMdiagnose, tCMdiagnose);
                    }
                });

    }

    /**
     * 添加新的诊断信息
     */
    private void insertDiagnose(String wMdiagnose, String tCMdiagnose) {
        Map<String, String> params = new HashMap<>();
        params.put("foreignId", foreignId);
        params.put("TCMdiagnose", tCMdiagnose);
        params.put("WMdiagnose", wMdiagnose);
        // The record type is always sent as "1".
        params.put("type", "1");
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ResultBaseBean<String>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/insertDiagnose.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ResultBaseBean<String>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        if (mView == null) return;
                        mView.setResultAndFinish(wMdiagnose, tCMdiagnose);
                    }

                    @Override
                    public void onError(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        // The base error handling runs first; the view check and the code check
                        // follow it.
                        super.onError(response);
                        if (mView == null) return;
                        Throwable e = response.getException();
                        // Only a MyException carries a server code. Other failures end after the
                        // base handling.
                        if (e instanceof MyException) {
                            MyException myException = (MyException) e;
                            if (myException.code == 2005) {
                                mView.clearData();//错误码2005时清空数据
                            }
                        }
                    }
                });
    }
}
