/*
 * Drives a consultation-detail screen from the Intent that opened it. The doctor id comes from
 * shared preferences, while the test id, the patient id and the patient's display details come
 * from Intent extras. The details are pushed to the view, and then the tongue and surface
 * description for that test is queried. The constructor fixes the order setPresenter, initData,
 * getData, because getData needs the testId that initData assigns. onAddInfoOptionConfirm posts
 * the doctor's requests for extra information on the same test, and both callbacks check for a
 * view cleared by detachView before touching it.
 */
package hky.special.dermatology.im.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.im.bean.ConditionDescribedBean;
import hky.special.dermatology.im.bean.SimpleResultBean;
import hky.special.dermatology.im.contract.ConditionsDescribedContract;

import java.util.HashMap;
import java.util.Map;

public class ConditionsDescribedPresenter implements ConditionsDescribedContract.Presenter {

    private ConditionsDescribedContract.View mConditionsDescribedView;

    private String doctorId;
    private String testId;//问诊单号

    private String patientId;

    public ConditionsDescribedPresenter(ConditionsDescribedContract.View conditionsDescribedView, Intent intent) {
        mConditionsDescribedView = conditionsDescribedView;
        mConditionsDescribedView.setPresenter(this);
        initData(intent);
        getData(testId);
    }

    private void initData(Intent intent) {
        // The doctor id is read from shared preferences under the key "id", not from the Intent.
        doctorId = SPUtils.getSharedStringData(MyApplication.getContext(), "id");
        testId = intent.getStringExtra("testId");
        patientId = intent.getStringExtra("patientId");
        String name = intent.getStringExtra("name");
        String gender = intent.getStringExtra("gender");
        String age = intent.getStringExtra("age");
        // The years suffix is appended unconditionally. With no "age" extra, string concatenation
        // yields the text null followed by 岁.
        age = age + "岁";
        String phonenum = intent.getStringExtra("phonenum");

        // Numbers of 11 or more characters have the five characters from index 3 replaced by four
        // asterisks. For example, 13812345678 takes substring(3,8) = "12345" and becomes
        // 138****678. Shorter or empty numbers are shown as an empty string.
        if (!TextUtils.isEmpty(phonenum) && phonenum.length() >= 11) {//隐私号
            String xin = phonenum.substring(3, 8);
            String mi = "****";
            phonenum = phonenum.replace(xin, mi);
        } else {
            phonenum = "";
        }
        mConditionsDescribedView.initUserInfoOnView(name, gender, age, phonenum);
    }

    @Override
    public void start() {
    }

    @Override
    public void onAddInfoOptionConfirm(boolean tongue, boolean skin, boolean check) {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        // Each checkbox is sent as "1" when checked and "2" when not, for the tongue, surface and
        // record flags alike.
        params.put("isTongue", tongue ? "1" : "2");
        params.put("isSurface", skin ? "1" : "2");
        params.put("isMedicalRecord", check ? "1" : "2");
        params.put("testId", testId);

        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<SimpleResultBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateSpecialTest.action")
                .params(hashMap)
                .execute(new JsonCallback<BaseResponse<SimpleResultBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        if(mConditionsDescribedView==null){
                            return;
                        }
                        // The view hears of success only when respCode is 1001 and data is
                        // non-null. Any other result makes no view call.
                        if (1001 == response.body().respCode) {
                            if (response.body().data != null) {
                                mConditionsDescribedView.showRequestAddInfoSuccess();
                            }
                        }

                    }

                });
    }

    private void getData(String testId) {//查询病情描述 舌象
        Map<String, String> params = new HashMap<>();
        // Only testId is sent. A 1001 response carrying data is handed to buildData.
        params.put("testId", testId);

        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ConditionDescribedBean>>post("https://api.clinic.example/dermatologyInterface/im/queryTongueAndSurface.action")
                .params(hashMap)
                .execute(new JsonCallback<BaseResponse<ConditionDescribedBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ConditionDescribedBean>> response) {
                        if(mConditionsDescribedView==null){
                            return;
                        }
                        if (1001 == response.body().respCode) {
                            if (response.body().data != null) {
                                ConditionDescribedBean describedBean = response.body().data;
                                buildData(describedBean);
                            }
                        }

                    }

                });
    }

    private void buildData(ConditionDescribedBean describedBean) {


    }

    @Override
    public void detachView() {
        // The null checks in both callbacks test this field, so responses arriving after
        // detachView leave the view alone.
        mConditionsDescribedView = null;
    }
}
