/*
 * Backs the new-patient screen with the patient cache written by PatientManagePresenter, and marks
 * new patients as read. The constructor reads the cache; if it belongs to the current doctor and
 * holds newpatients, it shows that list and its size. refreshReadStatus sets each unread entry's
 * isRead to 1 in memory, then posts to the server. Only a successful reply writes the changed bean
 * back to the cache and sets readStatusIsChange. onFinishDo returns RESULT_OK when that flag is
 * set, and PatientManagePresenter responds by hiding its unread count.
 */
package hky.special.dermatology.hospital.presenter;

import android.app.Activity;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.basebean.SerializableBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.hospital.contract.PatientNewAddContract;

import java.util.HashMap;
import java.util.Map;

import org.wordpress.android.editor.Bean;

public class PatientNewAddPresenter implements PatientNewAddContract.Presenter {

    private PatientNewAddContract.View mPatientNewAddView;

    private Activity context;

    private String doctorId;

    /**
     * Set only after the server accepts the read request; it decides the result code in
     * onFinishDo.
     */
    private boolean readStatusIsChange = false;  //是否对源数据做过修改

    private SerializableBean<PatientManageBean> serializableBean;

    public PatientNewAddPresenter(Activity context, PatientNewAddContract.View view) {
        this.context = context;
        this.mPatientNewAddView = view;
        mPatientNewAddView.setPresenter(this);
        doctorId = SPUtils.getSharedStringData(context, "id");

        // The cache is read once here; refreshReadStatus later edits and saves this same instance.
        serializableBean = (SerializableBean<PatientManageBean>) Utils.serializableRead(PatientManagePresenter.cacheFileName);
        // A cache saved for another doctor is ignored, and the list is left unfilled.
        if (serializableBean != null && doctorId.equalsIgnoreCase(serializableBean.id)) {
            if (serializableBean != null && serializableBean.clas != null && serializableBean.clas.newpatients != null) {
                mPatientNewAddView.refreshPatientList(serializableBean.clas.newpatients);
                mPatientNewAddView.inflatePatientCountView(serializableBean.clas.newpatients.size());
            }
        }
    }

    @Override
    public void refreshReadStatus() {
        // Same ownership and null checks as the constructor; without cached new patients there is
        // nothing to mark or save.
        if (serializableBean == null || !doctorId.equalsIgnoreCase(serializableBean.id)
                || serializableBean.clas == null || serializableBean.clas.newpatients == null) {
            return;
        }
        for (int i = 0; i < serializableBean.clas.newpatients.size(); i++) {
            PatientManageBean.PatientsBean bean = serializableBean.clas.newpatients.get(i);
            if (bean.isRead == 0) {
                bean.isRead = 1;
            }
        }
        // The request carries only the signed doctorId.
        updata(null);
    }


    private void updata(String lastTime) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/readPatients.action")
                .params(signParams)
                .execute(new JsonCallback<BaseResponse<Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Bean>> response) {
                        readStatusIsChange = true;
                        // Saves the in-memory bean, with its isRead flags changed above, to the
                        // shared cache file.
                        Utils.serializableWrite(serializableBean, PatientManagePresenter.cacheFileName);
                    }
                });
    }


    @Override
    public void onFinishDo() {
        if (readStatusIsChange) {
            // The result is set before finish so the calling activity receives it.
            context.setResult(Activity.RESULT_OK);
        }
        context.finish();
    }

    @Override
    public void detachView() {
        mPatientNewAddView = null;
    }

    @Override
    public void start() {

    }
}
