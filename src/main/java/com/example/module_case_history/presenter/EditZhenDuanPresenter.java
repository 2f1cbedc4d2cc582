/*
 * Drives a screen for editing a pair of xiYi and zhongYi values. The constructor reads foreignId
 * and an optional ZlMapBean from the Intent and then loads the full diagnostic list once.
 * Typeahead matching filters that list in memory and sends the matches to the view. clickToCommit
 * inserts, updates, or just returns the values, depending on whether foreignId and zlMapBean are
 * present. Every request casts the view to Context for DialogCallback, so the view must be a
 * Context.
 */
package com.example.module_case_history.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.module_case_history.bean.QueryAllDiagnosticBean;
import com.example.module_case_history.bean.ZlMapBean;
import com.example.module_case_history.contract.EditZhenDuanContract;
import com.example.module_case_history.inter.IBasematchingBean;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.basebean.ResultBaseBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditZhenDuanPresenter implements EditZhenDuanContract.Presenter {
    private EditZhenDuanContract.View mEditZhenDuanView;

    /**
     * If a ZlMapBean is passed, the view is filled from it before the diagnostic list is
     * requested.
     */
    public EditZhenDuanPresenter(EditZhenDuanContract.View editZhenDuanView, Intent intent) {
        this.mEditZhenDuanView = editZhenDuanView;
        mEditZhenDuanView.setPresenter(this);
        foreignId = intent.getStringExtra("foreignId");
        zlMapBean = (ZlMapBean) intent.getSerializableExtra("ZlMapBean");
        if (zlMapBean != null) {
            mEditZhenDuanView.initViewData(zlMapBean);
        }
        start();
    }


    @Override
    public void start() {
        queryAllDiagnostic();
    }

    private List<QueryAllDiagnosticBean> queryAllDiagnosticBeanList;

    @Override
    public void matchingZhenDuanByName(String zhenDuanName, int category) {
        // Nothing is sent to the view until queryAllDiagnostic has stored a non-empty list.
        if (TextUtils.isEmpty(zhenDuanName) || queryAllDiagnosticBeanList == null || queryAllDiagnosticBeanList.size() <= 0) {
            return;
        }
        List<IBasematchingBean> list = new ArrayList<>();
        if (category == 1) {
            for (QueryAllDiagnosticBean queryAllDiagnosticBean : queryAllDiagnosticBeanList) {
                // Category 1 matches a case-sensitive substring of the English name, or a
                // case-insensitive substring of the pinyin code. For example, "ab" matches the
                // code "XABC" because "xabc" contains "ab".
                if (queryAllDiagnosticBean.getEnglishName().contains(zhenDuanName) || (!TextUtils.isEmpty(queryAllDiagnosticBean.getPinyinCode()) && queryAllDiagnosticBean.getPinyinCode().toLowerCase().contains(zhenDuanName.toLowerCase()))) {
                    list.add(queryAllDiagnosticBean);
                }
            }
        } else if (category == 2) {
            // Category 2 searches the ChineseBean entries nested in each item, by name or by code
            // in the same way. Any other category sends an empty list.
            for (QueryAllDiagnosticBean queryAllDiagnosticBean : queryAllDiagnosticBeanList) {
                if (queryAllDiagnosticBean.getChinese() == null) continue;
                for (QueryAllDiagnosticBean.ChineseBean chineseBean : queryAllDiagnosticBean.getChinese()) {
                    if (chineseBean.getChineseName().contains(zhenDuanName) || (!TextUtils.isEmpty(chineseBean.getChineseCode()) && chineseBean.getChineseCode().toLowerCase().contains(zhenDuanName.toLowerCase()))) {
                        list.add(chineseBean);
                    }
                }
            }
        }
        mEditZhenDuanView.refreshMatchZhenDuanByNameResultList(list);
    }

    private boolean onMatchingZyByXyCanCloseResultList = false;

    @Override
    public void matchingZhenDuanByXiYi(String xiYiName) {
        if (TextUtils.isEmpty(xiYiName)) {
            // Empty input only raises the close flag and leaves the shown list unchanged. The view
            // reads and resets this flag through the getter and setter below.
            onMatchingZyByXyCanCloseResultList = true;
            return;
        }
        if (queryAllDiagnosticBeanList == null) {
            return;
        }
        List<IBasematchingBean> list = new ArrayList<>();
        // Each comma-separated name is matched case-insensitively against whole English names, and
        // the matching item's ChineseBean entries are collected. Because addAll inserts at index
        // 0, later names come first: "A,B" gives B's entries before A's.
        for (String xiYi : xiYiName.split(",")) {
            for (QueryAllDiagnosticBean queryAllDiagnosticBean : queryAllDiagnosticBeanList) {
                if (xiYi.equalsIgnoreCase(queryAllDiagnosticBean.getEnglishName())) {
                    List<QueryAllDiagnosticBean.ChineseBean> chineseBeanList = queryAllDiagnosticBean.getChinese();
                    if (queryAllDiagnosticBean.getChinese() != null && queryAllDiagnosticBean.getChinese().size() > 0) {
                        list.addAll(0, chineseBeanList);
                    }
                }
            }
        }
        mEditZhenDuanView.refreshMatchZhenDuanByNameResultList(list);
    }

    @Override
    public boolean getMatchingZyByXyCanCloseResultList() {
        return onMatchingZyByXyCanCloseResultList;
    }

    @Override
    public void setMatchingZyByXyCanCloseResultList(boolean isCanClose) {
        onMatchingZyByXyCanCloseResultList = isCanClose;
    }

    /**
     * Only the signature parameters are sent. If the view has detached by the time the response
     * arrives, the list stays null and matching does nothing.
     */
    private void queryAllDiagnostic() {
        OkGo.<BaseResponse<List<QueryAllDiagnosticBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryAllDiagnostic.action")
                .params(ParamsSignUtils.getParamsSign())
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<QueryAllDiagnosticBean>>>((Context) mEditZhenDuanView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<QueryAllDiagnosticBean>>> response) {
                        if (null == mEditZhenDuanView) {
                            return;
                        }
                        queryAllDiagnosticBeanList = response.body().data;
                    }

                    ;
                });
    }

    @Override
    public void clickToCommit(String xiYi, String zhongYi) {
        // At least one of the two values must be non-empty.
        if (TextUtils.isEmpty(xiYi) && TextUtils.isEmpty(zhongYi)) {
            ToastUitl.showCenter("诊断不能为空");
            return;
        }
        // foreignId chooses the server path: with no bean it inserts, and with a bean it updates
        // by the bean's id. Without foreignId, nothing is sent and the values go straight back to
        // the view.
        if (!TextUtils.isEmpty(foreignId) && zlMapBean == null) {//添加
            insertDiagnose(xiYi, zhongYi);
        } else if (!TextUtils.isEmpty(foreignId) && zlMapBean != null) {//编辑
            updateMrDia(zlMapBean.getId(), foreignId, xiYi, zhongYi);
        } else {
            mEditZhenDuanView.setResultAndFinish(xiYi, zhongYi);
        }
    }

    @Override
    public void onBackClick(String xiYi, String zhongYi) {
        // A new entry prompts to save only when a value is non-empty. An existing entry prompts
        // unless both values are null, since TextUtils.equals(null, s) is true only for a null s,
        // so even an empty string prompts.
        if (zlMapBean == null) {
            if (!TextUtils.isEmpty(xiYi) || !TextUtils.isEmpty(zhongYi)) {
                mEditZhenDuanView.showIsSaveDialog();
            } else {
                mEditZhenDuanView.toFinish();
            }
        } else {
            if (!TextUtils.equals(null, zhongYi) || !TextUtils.equals(null, xiYi)) {
                mEditZhenDuanView.showIsSaveDialog();
            } else {
                mEditZhenDuanView.toFinish();
            }
        }

    }

    private String foreignId;
    private ZlMapBean zlMapBean;

    private void updateMrDia(String id, String foreignId, final String xiyi, final String zhongyi) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("foreignId", foreignId);
        // zhongyi is sent under "TCMdiagnose" and xiyi under "WMdiagnose". On success, the
        // submitted values are returned to the view, not data from the response.
        params.put("TCMdiagnose", zhongyi);
        params.put("WMdiagnose", xiyi);
        OkGo.<BaseResponse<ResultBaseBean<String>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateMrDia.action")
                .params(ParamsSignUtils.getParamsSign(params))
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ResultBaseBean<String>>>((Context) mEditZhenDuanView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        if (null == mEditZhenDuanView) {
                            return;
                        }
                        mEditZhenDuanView.setResultAndFinish(xiyi,zhongyi);
                    }
                });
    }


    private void insertDiagnose(final String xiyi, final String zhongyi) {
        Map<String, String> params = new HashMap<>();
        params.put("foreignId", foreignId);
        params.put("TCMdiagnose", zhongyi);
        params.put("WMdiagnose", xiyi);
        // Inserts always send "type" as "1".
        params.put("type", "1");
        OkGo.<BaseResponse<ResultBaseBean<String>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/insertDiagnose.action")
                .params(ParamsSignUtils.getParamsSign(params))
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ResultBaseBean<String>>>((Context) mEditZhenDuanView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        if (null == mEditZhenDuanView) {
                            return;
                        }
                        mEditZhenDuanView.setResultAndFinish(xiyi,zhongyi);
                    }

                    @Override
                    public void onError(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        // The superclass handling runs first. After that, only a MyException with
                        // code 2005 makes the view clear its data.
                        super.onError(response);
                        if (null == mEditZhenDuanView) {
                            return;
                        }
                        Throwable throwable = response.getException();
                        if (throwable instanceof MyException) {
                            if (((MyException) throwable).code == 2005) {
                                mEditZhenDuanView.clearData();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        mEditZhenDuanView = null;
    }
}
