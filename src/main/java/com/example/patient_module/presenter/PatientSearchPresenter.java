/*
 * Searches the doctor's patients by name and keeps a list of past search terms on disk. The
 * constructor reads that list from the cache file and shows it if it is not empty. Each search
 * that is not blank moves the term to the front of the list, rewrites the file, and then posts the
 * request. The result callback shows either the matches or the empty state, and always hides the
 * history.
 */
package com.example.patient_module.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.patient_module.contract.PatientSearchContract;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.basebean.SerializableBean;
import com.cydavio.mylibrary.callback.DialogCallback;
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

/**
 * 患者的搜索界面presenter
 */

public class PatientSearchPresenter implements PatientSearchContract.Presenter {

    /**
     * The same name is used for reading and writing through Utils and for the delete path in
     * deleteSearchHistory.
     */
    private static final String cacheFileName = "searchHistoryFile";
    private PatientSearchContract.View mPatientSearchView;
    private String doctorId;
    private List<String> historyList;
    private Context context;

    public PatientSearchPresenter(Context context,  PatientSearchContract.View mPatientSearchView) {
        historyList = new ArrayList<>();
        this.mPatientSearchView = mPatientSearchView;
        this.context = context;
        this.mPatientSearchView.setPresenter(this);
        // The doctor id comes from the shared preference "id". It is sent with every search and
        // stored next to the history.
        doctorId = SPUtils.getSharedStringData(context,"id");
        // The read result is cast to SerializableBean, and its clas field is treated as the list
        // of terms. When nothing is read, the empty list made above stays in place.
        SerializableBean s = (SerializableBean) Utils.serializableRead(cacheFileName);
        if (s != null && s.clas != null) {
            historyList = (List<String>) s.clas;
            if (historyList.size() > 0) {
                mPatientSearchView.showSearchHistoryView(historyList);
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void doSearch(String name) {
        // name must be non-null. A whitespace-only term shows the empty state and saves nothing.
        if (TextUtils.isEmpty(name.trim())) {
            mPatientSearchView.isShowNoSearchResult(true);
            mPatientSearchView.hideSeachHistoryView();
            return;
        }

        // 保存搜索记录
        if (historyList.contains(name)) {
            historyList.remove(name);
            historyList.add(0,name);
        } else {
            historyList.add(0,name);
        }
        // The whole list is written out again on every search.
        Utils.serializableWrite(new SerializableBean<>(doctorId,historyList),cacheFileName);

        // 对数据进行搜索
        requestSearchData(name);
    }

    /**
     *  获取网络数据
     * @param name
     */
    private void requestSearchData(String name) {
        Map<String,String> params = new HashMap<>();
        params.put("doctorId",doctorId);
        params.put("_sign","xm");
        params.put("name",name);
        params = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<PatientManageBean>>post("https://app.example/dermatologyInterface/appDoctor/newqueryPatientListById.action")
                .params(params)
                .execute(new DialogCallback<BaseResponse<PatientManageBean>>(context) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PatientManageBean>> response) {
                        PatientManageBean bean = response.body().data;
                        // The body is read before the detach check, so only the view calls are
                        // skipped once detachView has run.
                        if (mPatientSearchView == null) return;

                        if (bean != null &&
                                bean.patients != null &&
                                bean.patients.size() > 0) {
                            // The term is passed along with the results to the view.
                            mPatientSearchView.refreshSearchResultList(bean.patients, name);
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
        // Clears the list in memory so later searches start fresh, and removes the file from the
        // disk cache directory.
        historyList.clear();
        mPatientSearchView.hideSeachHistoryView();
        FileUtils.deleteFile(SystemUtil.getDiskCacheDir(BaseApplication.getAppContext())
                + File.separator + cacheFileName);
    }

    @Override
    public void detachView() {
        mPatientSearchView = null;
    }
}
