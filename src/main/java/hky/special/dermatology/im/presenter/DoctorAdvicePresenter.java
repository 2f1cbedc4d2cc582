/*
 * Backs a doctor-advice screen with four signed POST requests keyed by the doctor id given to the
 * constructor. Construction registers the presenter with the view and runs start, which sends the
 * common-advice query and the drug-taboo query one after the other. Their responses arrive
 * independently and go to refreshCYAdviceData and creatJiKouAddJinJi. saveAdviceToChangyong and
 * deteleAdviceToChangyong add or remove one common advice entry on the server. The view must be an
 * Android Context, since every request casts it for its callback.
 */
package hky.special.dermatology.im.presenter;

import android.content.Context;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.im.bean.CYDoctorAdviceDataBean;
import hky.special.dermatology.im.bean.JiKouAddJinJiBean;
import hky.special.dermatology.im.contract.DoctorAdviceContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorAdvicePresenter implements DoctorAdviceContract.Presenter {
    DoctorAdviceContract.View mView;
    String doctorId;

    public DoctorAdvicePresenter(DoctorAdviceContract.View view, String doctorId) {
        this.mView = view;
        this.mView.setPresenter(this);
        this.doctorId = doctorId;
        // start runs from the constructor, so both loads go out as soon as the presenter exists.
        start();
    }


    @Override
    public void start() {
        // The two requests are not chained, so either response may arrive first.
        getCYDoctorAdvice();
        getJiKouAddJinJi();


    }

    public void getCYDoctorAdvice() {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);

        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CYDoctorAdviceDataBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryDoctorAdvice.action")
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CYDoctorAdviceDataBean>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CYDoctorAdviceDataBean>> response) {
                        if (mView == null) {
                            return;
                        }
                        CYDoctorAdviceDataBean advicedataBean = response.body().data;
                        // Only a non-null data object reaches the view. The list from getAdvice is
                        // passed on without further checks.
                        if (advicedataBean != null) {
                            List<CYDoctorAdviceDataBean.DataBean> list = advicedataBean.getAdvice();
                            mView.refreshCYAdviceData(list);
                        }


                    }

                });
    }

    @Override
    public void detachView() {
        // The callbacks that check mView stop touching the view once this has run.
        mView = null;
    }

    @Override
    public void saveAdviceToChangyong(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // The signed map posts the doctor id with the raw advice text.
        params.put("content", content);
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Object>>post("https://api.clinic.example/dermatologyInterface/appDoctor/insertdoctorAdvice.action")
                .params(stringStringMap).tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>((Context) mView) {
                    @Override
                    public void onSuccess(final Response<BaseResponse<Object>> response) {

                    }

                 });
    }

    @Override
    public void deteleAdviceToChangyong(String adviceId) {
        Map<String, String> params = new HashMap<>();
        // Only the advice entry's id is sent. The doctor id is not part of this request.
        params.put("id", adviceId);
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Object>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateDoctorAdvice.action")
                .params(stringStringMap).tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>((Context) mView) {
                    @Override
                    public void onSuccess(final Response<BaseResponse<Object>> response) {
                        // The toast appears only for respCode 1001. This callback reads no view,
                        // so it has no mView check.
                        if (response.body().respCode == 1001) {
                            ToastUitl.showCenter("删除成功");
                        }

                    }

                });
    }

    public void getJiKouAddJinJi() {
        Map<String, String> params = new HashMap<>();

        // The signed map is built from an empty parameter map, so the taboo request carries no
        // fields of its own.
        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<JiKouAddJinJiBean>>post("https://api.clinic.example/dermatologyInterface/drug/drugTaboo.action")
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<JiKouAddJinJiBean>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<JiKouAddJinJiBean>> response) {
                        if (mView == null) {
                            return;
                        }
                        // Unlike the advice query, data is forwarded even when it is null, so
                        // creatJiKouAddJinJi receives whatever the server returned.
                        JiKouAddJinJiBean bean = response.body().data;
                        mView.creatJiKouAddJinJi(bean);

                    }

                });
    }


}
