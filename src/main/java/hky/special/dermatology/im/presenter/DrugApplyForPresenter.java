/*
 * Submits a doctor's free-text request to add a drug and then closes the screen. The constructor
 * only registers with the view and stores the doctor id, and start loads nothing. commitBt posts
 * the signed doctorId and content. When the response arrives, it shows a confirmation toast and
 * asks the view to destroy its activity, unless detachView has already cleared the view.
 */
package hky.special.dermatology.im.presenter;

import android.content.Context;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.im.contract.DrugApplyForContract;

import java.util.HashMap;
import java.util.Map;

public class DrugApplyForPresenter implements DrugApplyForContract.Presenter {
    DrugApplyForContract.View mView;
    String doctorId;

    public DrugApplyForPresenter(DrugApplyForContract.View view, String doctorId) {
        this.mView = view;
        this.mView.setPresenter(this);
        this.doctorId = doctorId;
    }


    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void commitBt(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("content", content);
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Object>>post("https://api.clinic.example/dermatologyInterface/drug/applyAddDrug.action")
                .params(stringStringMap).tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>((Context) mView) {
                    @Override
                    public void onSuccess(final Response<BaseResponse<Object>> response) {
                        // The toast does not depend on respCode, and it still shows after
                        // detachView because only the destroy call is guarded.
                        ToastUitl.showCenter("提交成功");
                        if (mView != null) {
                            mView.destoryActivity();
                        }

                    }

                });
    }
}
