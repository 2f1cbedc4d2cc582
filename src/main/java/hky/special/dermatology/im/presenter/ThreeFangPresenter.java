/*
 * Backs a formula-picker screen with three lists, all loaded from one endpoint and told apart by
 * the type parameter: "1" from getCYFData, "2" from getJDFData and "3" from getHistoryData, which
 * also filters by patient. Each response goes to byTypeShowData with its type, or to
 * byTypeShowDefault when it is empty. saveCYF posts a named formula built from the checked items,
 * and onActivityResult passes a formula returned by a child screen back to the view. The
 * constructor registers with the view and at once loads type 1 with no search text. detachView
 * nulls the view so pending callbacks return early.
 */
package hky.special.dermatology.im.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;
import hky.special.dermatology.im.contract.ThreeFangContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeFangPresenter implements ThreeFangContract.Presenter {
    /**
     * Package-private and set to null by detachView. DialogCallback casts it to Context, so the
     * view must also be a Context.
     */
    ThreeFangContract.View mView;
    String doctorId;
    String patientId;

    public ThreeFangPresenter(ThreeFangContract.View view, String doctorId, String patientId) {
        this.mView = view;
        this.doctorId = doctorId;
        this.patientId = patientId;
        view.setPresenter(this);
        start();
    }

    @Override
    public void start() {
        // Empty search text leaves out the name filter, so the full type-1 list loads.
        getCYFData("");
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getHistoryData() {
        Map<String, String> paramsSign = new HashMap<>();
        paramsSign.put("doctorId", doctorId);
        paramsSign.put("patientId", patientId);
        // Type 3 is the only query that sends patientId.
        paramsSign.put("type", "3");
        paramsSign = ParamsSignUtils.getParamsSign(paramsSign);
        OkGo.<BaseResponse<List<YaoFangTypeDataBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<YaoFangTypeDataBean>>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<YaoFangTypeDataBean>>> response) {
                        if (mView == null) return;
                        List<YaoFangTypeDataBean> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            mView.byTypeShowData("3", data);
                        } else {
                            // Unlike types 1 and 2, an empty history only shows the default state
                            // and passes no empty list.
                            mView.byTypeShowDefault("3");
                        }
                    }
                });
    }

    @Override
    public void getCYFData(String searchText) {
        Map<String, String> paramsSign = new HashMap<>();
        paramsSign.put("doctorId", doctorId);
        paramsSign.put("type", "1");
        // The name filter is sent only for non-empty text.
        if (!TextUtils.isEmpty(searchText))
            paramsSign.put("name", searchText);
        paramsSign = ParamsSignUtils.getParamsSign(paramsSign);
        OkGo.<BaseResponse<List<YaoFangTypeDataBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<YaoFangTypeDataBean>>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<YaoFangTypeDataBean>>> response) {
                        if (mView == null) return;
                        List<YaoFangTypeDataBean> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            mView.byTypeShowData("1", data);
                        } else {
                            // An empty result shows the default state and also passes an empty
                            // list to byTypeShowData.
                            mView.byTypeShowDefault("1");
                            mView.byTypeShowData("1", new ArrayList<>());
                        }
                    }
                });
    }

    @Override
    public void getJDFData(String searchText) {
        Map<String, String> paramsSign = new HashMap<>();
        paramsSign.put("doctorId", doctorId);
        paramsSign.put("type", "2");
        if (!TextUtils.isEmpty(searchText))
            paramsSign.put("name", searchText);
        paramsSign = ParamsSignUtils.getParamsSign(paramsSign);
        OkGo.<BaseResponse<List<YaoFangTypeDataBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<YaoFangTypeDataBean>>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<YaoFangTypeDataBean>>> response) {
                        if (mView == null) return;
                        List<YaoFangTypeDataBean> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            mView.byTypeShowData("2", data);
                        } else {
                            // The same two calls are made for an empty type-2 result.
                            mView.byTypeShowDefault("2");
                            mView.byTypeShowData("2", new ArrayList<>());
                        }
                    }
                });
    }

    @Override
    public void saveCYF(String name, List<ConditioningIsCheckedBean> data) {
        // The conditioning parameter is a bracketed, comma-joined list of each item's toString():
        // three items give "[a,b,c]" and one gives "[a]". The list must hold at least one item,
        // because the single-item branch reads index 0.
        StringBuilder conditioningStr = new StringBuilder();
        Map<String, String> paramsSign = new HashMap<>();
        paramsSign.put("doctorId", doctorId);
        paramsSign.put("conditioningName", name);
        if (data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    conditioningStr.append("[" + data.get(i).toString() + ",");
                } else if (i == (data.size() - 1)) {
                    conditioningStr.append(data.get(i).toString() + "]");
                } else {
                    conditioningStr.append(data.get(i).toString() + ",");
                }
            }
            paramsSign.put("conditioning", conditioningStr.toString());
        } else {
            paramsSign.put("conditioning", "[" + data.get(0).toString() + "]");
        }
        paramsSign = ParamsSignUtils.getParamsSign(paramsSign);
        OkGo.<BaseResponse<Object>>post("https://api.clinic.example/dermatologyInterface/appDoctor/addOrUpdateaddOrUpdateConditioning.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // A successful save only shows a toast, and nothing is reloaded; the toast
                        // is skipped once the view has detached.
                        if (mView == null)
                            return;
                        ToastUitl.showCenter("保存成功");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 444 is handled, whatever the resultCode. A null data, as on cancel, is
        // ignored.
        if (requestCode == 444 && data != null) {
            YaoFangTypeDataBean jdfData = (YaoFangTypeDataBean) data.getSerializableExtra("jdfData");
            // The extra is cast to YaoFangTypeDataBean, so the child screen must put that type
            // under "jdfData".
            mView.goBackDrugCpmpile(jdfData);
        }
    }
}
