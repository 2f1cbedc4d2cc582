/*
 * Abstract base activity that loads a prescription record for an order, keeps it both as an object
 * and as JSON, and sends the doctor into PrescribeActivity to change that prescription.
 * getSolutionsBean fills solutionsBean and json on a 1001 response. xiugaiYf uses json as its
 * "loaded" flag: when json is empty it only starts that fetch, and a later call does the state
 * update and launch. onResume posts state 1 for the loaded record on every resume.
 * onActivityResult closes this screen when the launched editor reports result 1002. Subclasses
 * must set chufangBean before calling xiugaiYf.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.club.bean.ResultBean;
import hky.special.dermatology.hospital.bean.ChuFangDetailBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class ChuFangGuanLIBaseActivity extends BaseActivity {
    /**
     * Null until a successful getSolutionsBean response, and onResume skips its update while it is
     * null.
     */
    protected PreViewTonningSolutionsBean solutionsBean;
    protected ChuFangDetailBean chufangBean;
    /**
     * Gson form of solutionsBean. An empty value means "not loaded yet" to xiugaiYf, and the value
     * is forwarded unchanged to the prescribe screen.
     */
    protected String json;


    protected void getSolutionsBean(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post("https://dermatology-api.example/dermatologyInterface/appDoctor/queryRecord.action")
                .params(paramsSign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        // Only respCode 1001 is treated as success; any other code leaves
                        // solutionsBean and json as they were.
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            Gson gson = new Gson();
                            json = gson.toJson(solutionsBean);


                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from PrescribeActivity, so state 1 is posted
        // again each time while a record id is known; the response is ignored.
        if (solutionsBean != null) {
            if (!TextUtils.isEmpty(solutionsBean.getRecordId())) {
                Map<String, String> params = new HashMap<>();
                params.put("recordId", solutionsBean.getRecordId());
                params.put("state", "1");

                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

                OkGo.<BaseResponse<ResultBean>>post("https://dermatology-api.example/dermatologyInterface/appDoctor/updateRecipeRecordState.action")
                        .params(paramsSign)
                        .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<ResultBean>> response) {

                            }

                            @Override
                            public void onError(Response<BaseResponse<ResultBean>> response) {
                            }
                        });
            }
        }

    }

    protected void xiugaiYf() {
        if (TextUtils.isEmpty(json)) {
            // With no json this call only starts the fetch and launches nothing; the caller has to
            // call again after the response has arrived. It dereferences chufangBean, so that must
            // already be set.
            getSolutionsBean(chufangBean.getOrderNO());
        } else {
            Map<String, String> params = new HashMap<>();
            // A non-empty json implies solutionsBean was loaded by the same callback. This request
            // sends only recordId, with no state parameter.
            params.put("recordId", solutionsBean.getRecordId());

            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

            OkGo.<BaseResponse<ResultBean>>post("https://dermatology-api.example/dermatologyInterface/appDoctor/updateRecipeRecordState.action")
                    .params(paramsSign)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            if (1001 == response.body().respCode) {
                                Intent intent = new Intent(
                                        ChuFangGuanLIBaseActivity.this, PrescribeActivity.class);
                                intent.putExtra("orderNo", chufangBean.getPatientId());
                                intent.putExtra("patientId", chufangBean.getPatientId());
                                intent.putExtra("name", chufangBean.getPatientName());
                                // A sex value of 1 maps to 女, and any other value maps to 男.
                                intent.putExtra("gender", chufangBean.getSex() == 1 ? "女" : "男");
                                intent.putExtra("age", chufangBean.getAge() + "");

                                intent.putExtra("receipeOrderNo", chufangBean.getOrderNO());

                                intent.putExtra("solutionsBean", json);
                                // The flag is added only when the patient id is empty; otherwise
                                // the extra is absent entirely.
                                if (TextUtils.isEmpty(chufangBean.getPatientId())) {
                                    intent.putExtra("isNeedPatientInfo", true);
                                }
                                intent.putExtra("type", "4");
                                intent.putExtra("fromWhere", "xiugaichufang");

                                // Request code 1001 is the value onActivityResult checks before
                                // finishing.
                                startActivityForResult(intent, 1001);
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse<ResultBean>> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, result 1002 for request 1001; any other combination keeps this
        // screen open.
        if (1002 == resultCode) {
            if (1001 == requestCode) {
                finish();
            }
        }
    }
}
