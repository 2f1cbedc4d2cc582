/*
 * Loads and changes one order's record for a doctor's screen through a view contract. The
 * constructor binds itself to the view and calls start at once, which fetches the record for the
 * stored doctorId and orderNo. updateRecordDetails and zuoFeiChuFang post signed form parameters
 * and pass the outcome back to the view according to respCode. detachView clears mView, and all
 * three success callbacks check it first, so a response that arrives after detach never reaches
 * the view.
 */
package hky.special.dermatology.im.presenter;

import android.content.Context;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.im.bean.RecordDetailsBean;
import hky.special.dermatology.im.contract.FADetailsAdviceContract;

import java.util.HashMap;
import java.util.Map;

public class FADetailsPresenter implements FADetailsAdviceContract.Presenter {

    /**
     * Each DialogCallback is built with this field cast to Context, so the view implementation
     * must be a Context or the cast throws ClassCastException.
     */
    FADetailsAdviceContract.View mView;

    String doctorId;
    String orderNo;

    /**
     * The fields are assigned before start() because getRecordDetails reads doctorId and orderNo.
     * setPresenter runs while they are still null.
     */
    public FADetailsPresenter(FADetailsAdviceContract.View mView,String doctorId,String orderNo) {
        this.mView = mView;
        this.mView.setPresenter(this);
        this.doctorId=doctorId;
        this.orderNo=orderNo;
        start();
    }

    @Override
    public void start() {
        getRecordDetails();
    }

    @Override
    public void getRecordDetails() {

        Map<String,String> map=new HashMap<>();
        map.put("doctorId",doctorId);
        map.put("orderNo",orderNo);
        // The map that ParamsSignUtils.getParamsSign returns is posted as the form parameters, not
        // the raw map built above.
        Map paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<RecordDetailsBean>>post("https://api.service.example/dermatologyInterface/appDoctor/queryRecord.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<RecordDetailsBean>>((Context)mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<RecordDetailsBean>> response) {
                        if (mView==null){return;}
                        // There is no null check on data here, so the view receives whatever the
                        // body carried.
                        RecordDetailsBean data = response.body().data;
                        mView.refreshFangAnData(data);
                    }
                });
    }

    @Override
    public void updateRecordDetails(String state,String id) {
        Map<String,String> map=new HashMap<>();
        map.put("state",state);
        map.put("recordId",id);
        Map paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<Object>>post("https://api.service.example/dermatologyInterface/appDoctor/updateRecipeRecordState.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>((Context)mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {

                        if (mView==null){return;}
                        // Only respCode 1001 leads to goKaiFangPage. Any other code passes respMsg
                        // to showUpdateShiBaiDialog.
                        if (response.body().respCode==1001){
                            mView.goKaiFangPage();
                        }else {
                            mView.showUpdateShiBaiDialog(response.body().respMsg);
                        }

                    }
                });
    }

    @Override
    public void zuoFeiChuFang() {
        // Sends the same doctorId and orderNo pair as getRecordDetails, so it acts on the order
        // this presenter was constructed with.
        Map<String,String> map=new HashMap<>();
        map.put("doctorId",doctorId);
        map.put("orderNo",orderNo);
        Map paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<Object>>post("https://api.service.example/dermatologyInterface/appDoctor/cancleRecipeState.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>((Context)mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        if (mView==null){return;}
                        // On 1001 the view reloads through refreshPage. Otherwise respMsg goes to
                        // showBkZuoFeiDialog.
                        if (response.body().respCode==1001){
                            mView.refreshPage();
                        }else {
                            mView.showBkZuoFeiDialog(response.body().respMsg);
                        }
                    }
                });

    }


    @Override
    public void detachView() {
        // After this, each onSuccess above returns before it touches the view.
        mView=null;
    }
}
