/*
 * Loads the score-picture data for one case and saves the grade a doctor picks for it, using two
 * signed POST requests. The constructor stores every id, registers itself with the view and calls
 * start, which fetches the picture data by sId, pId and id and passes it to refreshPage.
 * saveDingJi reuses the stored ids plus picId and answers through either showTingYongDialog or
 * toFinish. The view must also be an Android Context, because both requests cast it for their
 * callbacks.
 */
package hky.special.dermatology.im.presenter;

import android.content.Context;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.im.bean.ClassifyPicBean;
import hky.special.dermatology.im.contract.AlopeciaLevelContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 脱发等级(定级)
 */
public class AlopeciaLevelPresenter implements AlopeciaLevelContract.Presenter {
    AlopeciaLevelContract.View mView;
    String doctorId;
    String sId, pId;
    String id;
    String patientId;
    String picId;// 保存定级时需要


    public AlopeciaLevelPresenter(AlopeciaLevelContract.View view, String doctorId, String sId, String pId, String patientId, String picId, String id) {
        this.mView = view;
        this.doctorId = doctorId;
        this.sId = sId;
        this.pId = pId;
        this.patientId = patientId;
        this.picId = picId;
        this.id = id;
        mView.setPresenter(this);
        // The first request is sent from inside the constructor, after every field is assigned and
        // after setPresenter, so it already uses the constructor's ids.
        start();
    }

    @Override
    public void start() {
        getClassifyPicData(sId, pId, id);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getClassifyPicData(String sId, String pId, String id) {

        Map<String, String> params = new HashMap<>();
        params.put("sId", sId);
        params.put("pId", pId);
        params.put("id", id);
        // The request posts this signed map, not the raw params map built above.
        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ClassifyPicBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryScorePic.action")
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ClassifyPicBean>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClassifyPicBean>> response) {
                        // Skips all view work when mView is null.
                        if (mView == null) {
                            return;
                        }
                        ClassifyPicBean classifyPicBean = response.body().data;
                        // A null data field is ignored, so the page keeps what it showed before.
                        if (classifyPicBean != null) {
                            mView.refreshPage(classifyPicBean);
                        }


                    }


                });
    }

    @Override
    public void saveDingJi(String labelId, String labelName) {
        Map<String, String> params = new HashMap<>();
        params.put("picId", picId);
        // The chosen label's id goes out under the key "id". picId, stored at construction, names
        // the picture being graded.
        params.put("id", labelId);
        params.put("labelName", labelName);
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("pId", pId);
        params.put("sId", sId);

        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<Object>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateScoreByPicId.action")
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        if (mView == null) {
                            return;
                        }
                        // Codes 2020 and 2019 show the server's respMsg in a dialog and keep the
                        // screen open. Every other code reaches toFinish.
                        if (response.body().respCode == 2020 || response.body().respCode == 2019) {
                            mView.showTingYongDialog(response.body().respMsg);
                        } else {
                            mView.toFinish();
                        }

                    }


                });
    }
}
