/*
 * Shows a patient's name, gender and age, taken from the host PrescribeActivity. When the confirm
 * button is tapped, it posts a signed request to the phone-extraction endpoint, and on success it
 * shows a toast telling the doctor to get ready to answer and closes the host activity. The host
 * configures it through setHzxx, setMemberId, setShowPatientInfo and setFromTypeAndPhoneNum. These
 * must be called before the click, because phoneUp and createFirstCreateWay read the stored fields
 * at that point. showHide must also be set before initView, which reads it once to show or hide
 * the patient block.
 */
package hky.special.dermatology.prescribe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述        开具电话处方
 */
public class PhoneFragment extends BaseFragment {
    @BindView(R.id.phone_tv1)
    TextView phoneTv1;
    @BindView(R.id.phone_name_tv)
    TextView phoneNameTv;
    @BindView(R.id.phone_gender_tv)
    TextView phoneGenderTv;
    @BindView(R.id.phone_age_tv)
    TextView phoneAgeTv;
    @BindView(R.id.phone_tv2)
    TextView phoneTv2;
    @BindView(R.id.phone_yaoshi_heaimg)
    ImageView phoneYaoshiHeaimg;
    @BindView(R.id.phone_yaoshi_name_tv)
    TextView phoneYaoshiNameTv;
    @BindView(R.id.phone_yaoshijianjie_tv)
    TextView phoneYaoshijianjieTv;
    @BindView(R.id.phone_tv3)
    TextView phoneTv3;
    @BindView(R.id.phone_jianjie_tv)
    TextView phoneJianjieTv;
    @BindView(R.id.phone_ok_btn)
    Button phoneOkBtn;

    private boolean flag = true;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    private boolean showHide = false;
    private String orderNO;
    private String name;
    private String gender;
    private String age;
    private String memberId;
    private String firstCreateWay;
    private String phoneNum;

    /**
     * Only orderNO feeds the request, as patientId when showHide is true; name, gender and age are
     * stored, but initView reads those from the activity instead.
     */
    public void setHzxx(String orderNO, String name, String gender, String age,String mibaotype) {

        //传递过来的患者信息（就诊ID，名字，性别，年龄）
        this.orderNO=orderNO;
        this.name=name;
        this.gender=gender;
        this.age=age;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if(showHide){
            phoneLl.setVisibility(View.VISIBLE);
        }else {
            phoneLl.setVisibility(View.GONE);
        }
        // Casts getActivity() to PrescribeActivity, so hosting this fragment in any other activity
        // throws ClassCastException. Only the name is null-checked before it is displayed.
        if(((hky.special.dermatology.prescribe.ui.PrescribeActivity) getActivity()).name!=null){
            phoneNameTv.setText(((hky.special.dermatology.prescribe.ui.PrescribeActivity) getActivity()).name);
        }

        phoneGenderTv.setText(((hky.special.dermatology.prescribe.ui.PrescribeActivity) getActivity()).gender);
        // The age is shown with the 岁 suffix appended; for example, 30 becomes 30岁.
        phoneAgeTv.setText(((hky.special.dermatology.prescribe.ui.PrescribeActivity) getActivity()).age+"岁");
        phoneOkBtn.setBackgroundResource(R.drawable.aricle_start_et);
    }

    public boolean isShowHide() {
        return showHide;
    }

    /**
     * Besides the patient block's visibility, this flag also decides whether phoneUp sends
     * patientId.
     */
    public void setShowPatientInfo(boolean showHide) {
        this.showHide = showHide;
    }

    @OnClick(R.id.phone_ok_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_ok_btn:
                ///向服务器发送的请求
                phoneUp();
                break;
        }
    }

    private void phoneUp() {
        Map<String, String> map = new HashMap<>();
        map.put("openId", memberId);
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        if (showHide) {
            map.put("patientId", orderNO);
        }
        createFirstCreateWay(map);
//参数签名
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/phoneExtract.action")//
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        LogUtils.d(response.body().data.toString());
                        CommStringBean data = response.body().data;
                        ToastUitl.show("请准备接听电话", Toast.LENGTH_SHORT);
                        // This closes the whole host activity, not just this fragment.
                        getActivity().finish();
                    }



                });
    }
//处方来源
    private void createFirstCreateWay(Map<String, String> map) {
        if (TextUtils.isEmpty(fromType)) {
            if (showHide) {
                firstCreateWay = "1";
            } else {
                firstCreateWay = "2";
            }
        } else {
            if ("1".equals(fromType)) {
                firstCreateWay = "4";
            } else if ("2".equals(fromType)) {
                firstCreateWay = "3";
            }else if ("3".equals(fromType)) {
                firstCreateWay = "1";
            }else if ("4".equals(fromType)) {
                firstCreateWay = "2";
            }
        }
        map.put("firstCreateWay", firstCreateWay);
        // Only firstCreateWay 4, which comes from fromType 1, also sends phoneNum as sendPhone.
        if(TextUtils.equals("4",firstCreateWay))
        {
            map.put("sendPhone", phoneNum);
        }
    }
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Both values are read only when the request is built, so they can be set at any point before
     * the button is tapped.
     */
    public void setFromTypeAndPhoneNum(String fromType, String phoneNum) {
        this.fromType=fromType;
        this.phoneNum=phoneNum;
    }

    /**
     * Null and empty are treated alike, because createFirstCreateWay tests this field with
     * TextUtils.isEmpty.
     */
    private String fromType;
}
