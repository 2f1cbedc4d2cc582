/*
 * Shows one consultation order's patient details and symptom description. startActivity packs the
 * order number and patient fields into the Intent, and initData reads them back to fill the text
 * views straight away. initData then posts the signed order number to the symptom endpoint and
 * fills the remaining fields from the response. The view fields must already be bound before
 * initData runs, because it writes to them directly.
 */
package hky.special.dermatology.im.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.ConditionDescribedBean;

import java.util.HashMap;
import java.util.Map;

public class ConditionsDescribedActivity extends BaseActivity{
    @BindView(R.id.condition_titleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.condition_qitabingshi_tv)
    TextView qtbsTv;
    @BindView(R.id.condition_maibo_tv)
    TextView maiboTv;
    @BindView(R.id.condition_bingchengmiaoshu_tv)
    TextView bzmsTv;
    @BindView(R.id.condition_patient_name_tv)
    TextView nameTv;
    @BindView(R.id.condition_patient_gender_tv)
    TextView genderTv;
    @BindView(R.id.condition_patient_age_tv)
    TextView ageTv;
    @BindView(R.id.condition_patient_phonenum_tv)
    TextView phoneNumTv;;
    /**
     * All values travel as String extras under fixed keys. initData reads them back under the same
     * keys, so a renamed key here must also be renamed there.
     */
    public static void startActivity(Context context, String orderNo,String name,String gender,String age,String phonenum) {
        Intent intent = new Intent(context, ConditionsDescribedActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("phonenum",phonenum);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        normalTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The whole title bar is the click target, so a tap anywhere on it closes the screen.
        normalTitleBar.setTitleText("症状描述");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNo");
        String name = intent.getStringExtra("name");
        String gender = intent.getStringExtra("gender");
        String age = intent.getStringExtra("age");
        String phonenum = intent.getStringExtra("phonenum");
        nameTv.setText(name);
        genderTv.setText(gender);
        // The age text always gets the suffix appended, even when the age is empty.
        ageTv.setText(age+"岁");
        // Mask the middle digits of the phone number
        StringBuilder builder =new StringBuilder();
        // Numbers of seven characters or fewer, and empty or null ones, leave the builder empty,
        // so the field shows blank text rather than an unmasked number.
        if (!TextUtils.isEmpty(phonenum)&&phonenum.length()>6){
            for (int i = 0; i < phonenum.length(); i++) {
                char c = phonenum.charAt(i);
                // Indices 3 through 6 are replaced, so four characters are hidden. For example,
                // "12345678901" becomes "123****8901".
                if (i >= 3 && i <= 6) {
                    c = '*';
                }
                builder.append(c);
            }
        }
        phoneNumTv.setText(builder.toString());
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("orderNo",orderNo);
        // Only the order number is sent, signed by ParamsSignUtils before posting.
        Map<String, String> params = ParamsSignUtils.getParamsSign(hashMap);
        OkGo.post("https://api.example/dermatologyInterface/im/querySymptom.action").params(params).execute(new JsonCallback<BaseResponse<ConditionDescribedBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ConditionDescribedBean>> response) {
                // Any response code other than 1001 is ignored, and the fields keep the text from
                // the layout.
                if (1001!=response.body().respCode){
                    return;
                }
                if (null!=response.body().data){
                    ConditionDescribedBean bean = response.body().data;
                    // A null description or null other history becomes an empty string, so the
                    // views never show "null" for these two fields.
                    bzmsTv.setText(bean.getSymptomDescribe() != null ? bean.getSymptomDescribe() + "" : "");
                    qtbsTv.setText(bean.getOtherDescribe() != null ? bean.getOtherDescribe() + "" : "");
                    maiboTv.setText("每分钟" + bean.getPulse() + "次");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conditions_described;
    }
}
