/*
 * Loads the doctor's patient list, merges it with a serialized local cache, and builds the grouped
 * list the view shows. The constructor reads the doctor id from shared preferences and calls
 * getData, which reads the cache on a worker thread and queries the server, passing the cache's
 * lasttime when the cache belongs to the same doctor. Replies with patients are written back to
 * the cache. doOnGetDataSuccess copies the patients into allPatients, counts unread new patients,
 * and groups the list on a worker thread before posting it to the UI thread. onIsDiagnoseClick
 * re-filters a copy of allPatients, and detachView nulls the view, which the async callbacks check
 * before using it.
 */
package hky.special.dermatology.hospital.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.basebean.SerializableBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.hospital.contract.PatientManageContract;
import hky.special.dermatology.hospital.ui.HospitalNewAddPatientActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 医院医生端-》我的患者
 * 患者管理Presenter
 */
public class PatientManagePresenter implements PatientManageContract.Presenter {

    private PatientManageContract.View mPatientManageView;
    private Activity context;

    /**
     * Full, unfiltered list from the last successful load; each filter works on a copy, so this
     * list is never pruned.
     */
    private List<PatientManageBean.PatientsBean> allPatients = new ArrayList<>();

    /**
     * Current state of the two filter buttons, both on at start; kept so that an attempt to switch
     * both off can be reverted.
     */
    private boolean isDiagnose = true;
    private boolean unDiagnose = true;
    private String doctorId;

    List<PatientManageBean.PatientsBean> newPatients;

    /**
     * Same file that PatientNewAddPresenter reads and rewrites after marking new patients as read.
     */
    public static final String cacheFileName = "patientManageData";

    public PatientManagePresenter(Activity context, PatientManageContract.View mPatientManageView) {
        this.mPatientManageView = mPatientManageView;
        mPatientManageView.setPresenter(this);
        this.context = context;
        // The doctor id is sent with each request and is also compared against the id stored in
        // the cache.
        doctorId = SPUtils.getSharedStringData(context, "id");
        getData();
    }


    @Override
    public void getData() {

        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // File reading runs off the UI thread; a cache saved under a different doctor id
                // is ignored, and a request without lasttime is sent instead.
                SerializableBean<PatientManageBean> cacheData = (SerializableBean<PatientManageBean>) Utils.serializableRead(cacheFileName);
                if (cacheData != null && cacheData.clas != null && cacheData.id.equalsIgnoreCase(doctorId)) {
                    // The cached bean is passed along so the callbacks can fall back on it.
                    getServiceData(cacheData.clas.lasttime + "", cacheData.clas);
                } else {
                    getServiceData(null, null);
                }
            }
        });

    }


    /**
     * @param lasttime  空传""或者null
     * @param cacheData
     */
    private void getServiceData(String lasttime, PatientManageBean cacheData) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("_sign", "xm");
        // lasttime is added only when it is non-empty, so a first load signs just doctorId and
        // _sign.
        if (!TextUtils.isEmpty(lasttime)) {
            params.put("lasttime", lasttime);
        }
        // Signing comes after every parameter is in place, because the signature is computed over
        // the full map.
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<PatientManageBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/newqueryPatientListById.action")
                .params(signParams)
                .execute(new DialogCallback<BaseResponse<PatientManageBean>>(context) {

                    @Override
                    public void onSuccess(Response<BaseResponse<PatientManageBean>> response) {
                        PatientManageBean data = response.body().data;
                        if (data == null || mPatientManageView == null) {
                            return;
                        }
                        // Only a non-empty patient list overwrites the cache, so an empty reply
                        // leaves the previous cache on disk.
                        if (data != null && data.patients != null && data.patients.size() > 0) {
                            Utils.serializableWrite(new SerializableBean<>(doctorId, data), cacheFileName);
                        }
                        // Server data is shown on a first load, when the reply has a patients
                        // list, or when the cached list is empty; only an incremental reply
                        // without patients falls back to the cached bean.
                        if (TextUtils.isEmpty(lasttime) || data.patients != null || cacheData.patients.size() <= 0) {
                            doOnGetDataSuccess(data);
                        } else {
                            doOnGetDataSuccess(cacheData);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<PatientManageBean>> response) {
                        super.onError(response);
                        if (mPatientManageView == null) {
                            return;
                        }
                        // On failure the cached patients are shown if there are any; otherwise the
                        // empty view is shown.
                        if (cacheData != null && cacheData.patients.size() > 0) {
                            doOnGetDataSuccess(cacheData);
                        } else {
                            mPatientManageView.showNoPatientView();
                        }
                    }
                });
    }

    /**
     * A non-empty patient list replaces allPatients and updates the counters. The unread count is
     * the number of newpatients with isRead == 0: three new patients, one of them read, gives 2,
     * which is passed along with newtotal and total.
     */
    private void doOnGetDataSuccess(PatientManageBean data) {
        if (data.patients != null && data.patients.size() > 0) {
            allPatients.clear();
            allPatients.addAll(data.patients);
            newPatients = data.newpatients;
            int unReadPatientNum = 0;
            for (PatientManageBean.PatientsBean temp : data.newpatients) {
                if (temp.isRead == 0) {
                    unReadPatientNum++;
                }
            }
            mPatientManageView.inflatePatientCountView(data.newtotal, unReadPatientNum, data.total);
            MyApplication.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    final List<PatientManageBean.PatientsBean> retlis;
                    // analysisData edits the list it is given in place; it gets data.patients
                    // here, so allPatients keeps the full list. With both flags true, nothing is
                    // filtered out.
                    retlis = analysisData(data.patients, true, true);
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPatientManageView == null) {
                                return;
                            }
                            mPatientManageView.refreshPatientList(retlis);
                        }
                    });
                }
            });
        } else {
            mPatientManageView.showNoPatientView();
        }
    }

    @Override
    public void onIsDiagnoseClick(final boolean isDiagnose, final boolean unDiagnose) {
        // Switching both filters off is refused: the view is told to restore the previous button
        // states, and the stored flags and the list stay as they were.
        if (!isDiagnose && !unDiagnose) {
            mPatientManageView.resetDiagnoseBt(this.isDiagnose, this.unDiagnose);
        } else {
            this.isDiagnose = isDiagnose;
            this.unDiagnose = unDiagnose;
            // A copy is needed because analysisData removes and inserts entries in place;
            // filtering allPatients itself would lose patients for later toggles.
            final List<PatientManageBean.PatientsBean> list = new ArrayList<>();
            list.addAll(allPatients);
            MyApplication.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    final List<PatientManageBean.PatientsBean> tempLis = analysisData(list, isDiagnose, unDiagnose);
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPatientManageView == null) {
                                return;
                            }
                            mPatientManageView.refreshPatientList(tempLis);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void handleClickNewAddPatientView() {
        // Request code 9011 is the one onActivityResult checks.
        HospitalNewAddPatientActivity.startActivityForResult(context, 9011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the new-patient screen means the read states were saved, so the unread
        // badge is hidden.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9011) {
                mPatientManageView.hideUnreadPatientCountView(true);
            }
        }
    }

    @Override
    public void detachView() {
        mPatientManageView = null;
    }

    @Override
    public void start() {

    }

    /**
     * Filters by vis, then rebuilds the same list into sections: followed, all patients,
     * blacklisted, each led by a header bean that carries the section count. Both flags false
     * yields an empty list.
     */
    private List<PatientManageBean.PatientsBean> analysisData(List<PatientManageBean.PatientsBean> liss, boolean isDiagnose, boolean unDiagnose) {
        if (!isDiagnose && !unDiagnose) {
            return new ArrayList<>();
        }
        List<PatientManageBean.PatientsBean> followList = new ArrayList<>();
        List<PatientManageBean.PatientsBean> blackLis = new ArrayList<>();

        // With only the second flag on, entries with vis == 1 are kept; with only the first on,
        // those entries are dropped.
        if (!isDiagnose && unDiagnose) {
            Iterator<PatientManageBean.PatientsBean> iterator = liss.iterator();
            while (iterator.hasNext()) {
                PatientManageBean.PatientsBean b = iterator.next();
                if (b.vis != 1) {
                    iterator.remove();
                }
            }
        }

        if (isDiagnose && !unDiagnose) {
            Iterator<PatientManageBean.PatientsBean> iterator = liss.iterator();
            while (iterator.hasNext()) {
                PatientManageBean.PatientsBean b = iterator.next();
                if (b.vis == 1) {
                    iterator.remove();
                }
            }
        }


        // Followed and blacklisted patients are copied, so clearing initialNum on the copies
        // leaves the main entries untouched; one patient can appear in the main section and in
        // both extra sections.
        for (PatientManageBean.PatientsBean b : liss) {
            if (b.getIsFollow() == 1) {
                followList.add(new PatientManageBean.PatientsBean(b));
                followList.get(followList.size() - 1).setInitialNum(null);
            }
            if (b.getIsBlack() == 1) {
                blackLis.add(new PatientManageBean.PatientsBean(b));
                blackLis.get(blackLis.size() - 1).setInitialNum(null);
            }
        }

        // The count is taken before the header is inserted. With 10 patients, 2 followed and 1
        // blacklisted, the result is 3 + 11 + 2 = 16 entries.
        if (liss.size() > 0)
            liss.add(0, new PatientManageBean.PatientsBean("患者（" + liss.size() + "人)"));

        if (followList.size() > 0) {
            followList.add(0, new PatientManageBean.PatientsBean("特别关注（" + followList.size() + "人)"));
            followList.get(0).setInitialNum("特");//特别关注放在最前面单独显示 放置样式Adapter忽略分类
            liss.addAll(0, followList);
        }

        if (blackLis.size() > 0) {
            blackLis.add(0, new PatientManageBean.PatientsBean("黑名单（" + blackLis.size() + "人)"));
            // The blacklist header gets its own initialNum marker, like the follow header, and the
            // section goes at the end.
            blackLis.get(0).setInitialNum("黑");
            liss.addAll(blackLis);
        }
        return liss;
    }


}
