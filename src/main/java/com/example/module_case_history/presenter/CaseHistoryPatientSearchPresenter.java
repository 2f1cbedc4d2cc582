/*
 * Backs a patient search screen. It keeps a most-recent-first list of search terms in a serialized
 * cache file and posts each search, signed with ParamsSignUtils, through OkGo. The constructor
 * restores the cached history and shows it. doSearch updates the history, saves it, and then
 * requests results that are delivered to the view. After detachView, any late response is dropped.
 */
package com.example.module_case_history.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.module_case_history.bean.QueryPatientByLevel;
import com.example.module_case_history.contract.CaseHistoryPatientSearchContract;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.SerializableBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.FileUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseHistoryPatientSearchPresenter implements CaseHistoryPatientSearchContract.Presenter {

    private CaseHistoryPatientSearchContract.View mPatientSearchView;
    private Context context;
    private String doctorId;

    /**
     * Field initializers run before this body, so historyList already exists and cacheFileName is
     * set even though both are declared further down. A cached list is shown only if it is
     * non-empty.
     */
    public CaseHistoryPatientSearchPresenter(Context context, CaseHistoryPatientSearchContract.View patientSearchView) {
        this.mPatientSearchView = patientSearchView;
        this.context = context;
        mPatientSearchView.setPresenter(this);
        doctorId = SPUtils.getSharedStringData(context, "id");
        SerializableBean serializableBeans = (SerializableBean) Utils.serializableRead(cacheFileName);
        if (null != serializableBeans && null != serializableBeans.clas) {
            historyList = (List<String>) serializableBeans.clas;
            if (historyList.size() > 0) {
                patientSearchView.showSearchHistoryView(historyList);
            }
        }
    }

    private static final String cacheFileName = "CaseHistoryPatientSearchPresenter";
    private List<String> historyList = new ArrayList<>();

    @Override
    public void start() {

    }

    @Override
    public void doSearch(final String name) {
        // The blank check uses the trimmed text, but the untrimmed name is what gets stored and
        // sent.
        if (TextUtils.isEmpty(name.trim())) {
            mPatientSearchView.isShowNoSearchResult(true);
            mPatientSearchView.hideSeachHistoryView();
            return;
        }
        // Moves the term to the front without duplicates. For example, ["a","b"] searched with "b"
        // becomes ["b","a"]. The history is written to the cache before the request goes out.
        if (historyList.contains(name)) {
            historyList.remove(name);
            historyList.add(0, name);
        } else {
            historyList.add(0, name);
        }
        Utils.serializableWrite(new SerializableBean(doctorId, historyList), cacheFileName);
        requestSearchData(name);
    }

    private void requestSearchData(final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("name", name);
        OkGo.<BaseResponse<QueryPatientByLevel>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientByLevel.action")
                .params(ParamsSignUtils.getParamsSign(params))
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryPatientByLevel>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPatientByLevel>> response) {
                        // The view is nulled by detachView, so a response that arrives after
                        // detaching is ignored.
                        if (null == mPatientSearchView) {
                            return;
                        }
                        QueryPatientByLevel queryPatientByLevel = response.body().data;
                        // The result list is shown only when the level list is non-null and
                        // non-empty. Otherwise the no-result state is shown. In both cases the
                        // history view is hidden.
                        if (null != queryPatientByLevel && null != queryPatientByLevel.getLevel() && queryPatientByLevel.getLevel().size() > 0) {
                            mPatientSearchView.refreshSearchResultList(queryPatientByLevel.getLevel(),name);
                            mPatientSearchView.isShowNoSearchResult(false);
                        } else {
                            mPatientSearchView.isShowNoSearchResult(true);
                        }
                        mPatientSearchView.hideSeachHistoryView();
                    }
                });
    }

    @Override
    public void deleteSearchHistory() {
        // Clears the in-memory history and deletes the file named cacheFileName in the disk cache
        // directory.
        historyList.clear();
        mPatientSearchView.hideSeachHistoryView();
        FileUtils.deleteFile(SystemUtil.getDiskCacheDir(BaseApplication.getAppContext()) + File.separator
                + cacheFileName);
    }

    @Override
    public void detachView() {
        mPatientSearchView = null;
    }

}
