/*
 * Stores doctorId and patientId, binds to the view and starts two separate requests as soon as it
 * is constructed. getHistoryData fetches saved conditioning entries for the doctor and patient,
 * and either shows the view's default state or hands the list on. getDrugMessage caches the drug
 * list in yaoCaiList, and byTypeGetDrugMessage later filters that cache by type. saveCYF turns the
 * checked items into a bracketed conditioning string and posts it under a name.
 */
package hky.special.dermatology.im.presenter;

import android.content.Context;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.DrugMessageBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;
import hky.special.dermatology.im.contract.HistorFangContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 最近使用的处方
 */
public class HistoryFangPresenter implements HistorFangContract.Presenter {

    String doctorId;
    String patientId;

    HistorFangContract.View mView;

    /**
     * This stays null until a getDrugMessage response arrives with non-null data.
     * byTypeGetDrugMessage iterates it directly, so it relies on that response having landed.
     */
    private List<DrugMessageBean.DruglistBean> yaoCaiList;


    /**
     * Both fields are set before start() because both requests read them.
     */
    public HistoryFangPresenter(HistorFangContract.View mView,String doctorId,String patientId) {

        this.doctorId=doctorId;
        this.patientId=patientId;

        this.mView = mView;
        this.mView.setPresenter(this);
        start();
    }

    @Override
    public void start() {
        // The two requests are not chained, so their responses can arrive in either order. Each
        // response writes different state.
        getHistoryData();
        getDrugMessage();
    }

    public void getHistoryData(){
        Map<String,String> map=new HashMap<>();
        map.put("doctorId",doctorId);
        map.put("patientId",patientId);
        map.put("type","3");
        Map paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<List<YaoFangTypeDataBean>>>post("https://api.service.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .tag(this)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<List<YaoFangTypeDataBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<YaoFangTypeDataBean>>> response) {

                        if (mView==null){return;}

                        List<YaoFangTypeDataBean> data = response.body().data;
                        // A null or empty list turns the default view on. Otherwise the default
                        // view is turned off and the list is passed to the view.
                        if (data==null|| data.size()<=0||data.equals(null)){
                            mView.isShowDefaultView(true);
                        }else {
                            mView.isShowDefaultView(false);
                            mView.refreshHistoryListData(data);
                        }
                    }
                });
    }

    public void getDrugMessage(){

        Map<String,String> map=new HashMap<>();
        map.put("doctorId",doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<DrugMessageBean>>post("https://api.service.example/dermatologyInterface/appDoctor/queryExtractBasicData.action")
                .tag(this)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<DrugMessageBean>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DrugMessageBean>> response) {
                        DrugMessageBean data = response.body().data;
                        // Null data leaves any earlier yaoCaiList in place.
                        if (data==null){return;}
                        yaoCaiList=data.getDruglist();
                    }
                });
    }

    @Override
    public void detachView() {
        // Only the list and save callbacks check mView. The getDrugMessage callback still fills
        // yaoCaiList after this.
        mView=null;
    }

    /**
     * Saves the selected items under formulaName. The "conditioning" value joins each item's
     * toString() inside brackets, so items a, b, c become "[a,b,c]" and a single item a becomes
     * "[a]".
     */
    @Override
    public void saveCYF(String formulaName, List<ConditioningIsCheckedBean> data) {
        StringBuilder stringBuilder=new StringBuilder();
        Map<String,String> map=new HashMap<>();
        map.put("doctorId",doctorId);
        map.put("conditioningName",formulaName);
        // data must not be empty, because the else branch reads get(0) and would throw. With
        // two or more items, the first opens the bracket and the last closes it.
        if (data.size()>1){
            for (int i = 0; i < data.size(); i++) {
                if (i==0){
                    stringBuilder.append("["+data.get(i).toString()+",");
                }else if (i==data.size()-1){
                    // Middle items get a trailing comma and only the last index closes the
                    // bracket. With exactly two items, i=0 appends "[x," and i=1 appends "y]", so
                    // the middle branch never runs.
                    stringBuilder.append(data.get(i).toString()+"]");
                }else {
                    stringBuilder.append(data.get(i).toString()+",");
                }
            }
            map.put("conditioning",stringBuilder.toString());
        }else {
            map.put("conditioning","["+data.get(0).toString()+"]");
        }

        // doctorId, conditioningName and conditioning are signed together into one parameter map.
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Object>>post("https://api.service.example/dermatologyInterface/appDoctor/addOrUpdateaddOrUpdateConditioning.action")
                .tag(this)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<Object>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        if (mView==null){return;}
                        // Shown without reading respCode, so every response delivered to onSuccess
                        // is treated as saved.
                        ToastUitl.showCenter("保存成功");
                    }
                });
    }

    @Override
    public List<DrugMessageBean.DruglistBean> byTypeGetDrugMessage(String type) {
        // Builds a new list on each call, keeping the cached entries whose getType() equals type
        // exactly. yaoCaiList itself is not modified.
        List<DrugMessageBean.DruglistBean> yaoList=new ArrayList<>();
        for (DrugMessageBean.DruglistBean bean:yaoCaiList){
            if (bean.getType().equals(type)){
                yaoList.add(bean);
            }
        }
        return yaoList;
    }
}
