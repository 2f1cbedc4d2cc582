/*
 * Shows a prescription screen where two text tabs switch between two list fragments that share one
 * container, and each tab's label carries a count fetched from the server. initView reads the
 * doctor id from shared preferences and wires up the clicks. Every onResume then requests the
 * counts with that id, rebuilds both fragments through initFragment and resets the selection to
 * the first tab. The count request is asynchronous, so the labels change only when its response
 * arrives, which can be after the user has already switched tabs.
 */
package hky.special.dermatology.hospital.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Doctor_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Doctor_List_Bean_Count;
import hky.special.dermatology.hospital.fragment.DoctorFragment1;
import hky.special.dermatology.hospital.fragment.DoctorFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Hospital_Doctor_Activity extends BaseActivity {

    @BindView(R.id.hospital_doctor_titlebar)
    NormalTitleBar TitleBar;
    @BindView(R.id.hospital_doctor_activity)
    LinearLayout hospitalDoctorActivity;
    @BindView(R.id.jiuzhen_tab1)
    TextView jiuzhenTab1;
    @BindView(R.id.jiuzhen_tab2)
    TextView jiuzhenTab2;
    @BindView(R.id.hongdian1)
    TextView hongdian1;
    @BindView(R.id.hongdian2)
    TextView hongdian2;
    @BindView(R.id.doctor_fragment)
    FrameLayout doctorFragment;

    Hospital_Doctor_List_Adapter adapter;
    private static int SIZE = 10;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int mStartPage = 1;
    private int currentPage = 2;
    private boolean isInitCache = false;
    DoctorFragment1 doctorFragment1;
    DoctorFragment2 doctorFragment2;
    String doctorId ;
    String type = "1";
    /**
     * Holds the last count response; qunbu and unpaidNum keep its two totals as they appear in the
     * tab labels.
     */
    Hospital_Doctor_List_Bean_Count bean_count;
    int qunbu;
    int unpaidNum;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // getDataCount sends this value, so it has to be set before the first resume's request.
        doctorId= SPUtils.getSharedStringData(mContext, "id");
        TitleBar.setTitleText("处方管理");
        // The listener sits on the whole title bar, so a tap anywhere on it closes the screen.
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hospital_Doctor_Activity.this.finish();
            }
        });
        //设置tab
        jiuzhenTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting the first tab colours it red and the other black, shows the first
                // marker view and shows only the first fragment; the second tab's listener mirrors
                // this.
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                jiuzhenTab2.setTextColor(Color.BLACK);
                jiuzhenTab1.setTextColor(Color.parseColor("#BF2626"));
                hongdian1.setVisibility(View.VISIBLE);
                hongdian2.setVisibility(View.GONE);
                beginTransaction.show(doctorFragment1);
                beginTransaction.hide(doctorFragment2);
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved, where a plain commit would throw; the visibility change is
                // then simply not kept in the saved state.
                beginTransaction.commitAllowingStateLoss();
            }
        });
        jiuzhenTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                jiuzhenTab1.setTextColor(Color.BLACK);
                jiuzhenTab2.setTextColor(Color.parseColor("#BF2626"));
                hongdian1.setVisibility(View.GONE);
                hongdian2.setVisibility(View.VISIBLE);
                beginTransaction.hide(doctorFragment1);
                beginTransaction.show(doctorFragment2);
                beginTransaction.commitAllowingStateLoss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only starts the request; the tab labels update later, in onSuccess.
        getDataCount();
        // This must run before the transaction below, because it replaces doctorFragment1 and
        // doctorFragment2 with new instances, and the show and hide calls have to target those.
        initFragment(savedInstanceState);
        // Repeats the first tab's click handling, so every return to this screen lands on the
        // first tab, even if the second tab was showing before.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        jiuzhenTab2.setTextColor(Color.BLACK);
        jiuzhenTab1.setTextColor(Color.parseColor("#BF2626"));
        hongdian1.setVisibility(View.VISIBLE);
        hongdian2.setVisibility(View.GONE);
        beginTransaction.show(doctorFragment1);
        beginTransaction.hide(doctorFragment2);
        beginTransaction.commitAllowingStateLoss();
    }
    public void getDataCount() {
        /* 请求网络 */
        Map<String, String> map = new HashMap<>();
        // The doctor id is the only parameter; the map returned by ParamsSignUtils.getParamsSign
        // is what gets posted.
        map.put("memberId", doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        // The request is tagged with the activity, so OkGo can cancel this screen's pending
        // requests by that tag.
        OkGo.<BaseResponse<Hospital_Doctor_List_Bean_Count>>post("https://api.example/dermatologyInterface/appDoctor/queryPrescriptionCount.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Hospital_Doctor_List_Bean_Count>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Doctor_List_Bean_Count>> response) {
                        // A null data field leaves both counts and both labels as they were.
                        bean_count = response.body().data;
                        if (bean_count != null) {
                            qunbu = bean_count.getAllNum();
                            unpaidNum = bean_count.getUnpayNum();
                            // The response can arrive after unbind has set these fields to null,
                            // so the labels are written only while the views are still bound.
                            if (jiuzhenTab1!= null&& jiuzhenTab2!= null){
                                // For example, allNum 12 and unpayNum 3 give the labels 全部(12) and
                                // 未支付(3).
                                jiuzhenTab1.setText("全部(" + qunbu + ")");
                                jiuzhenTab2.setText("未支付(" + unpaidNum + ")");
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_doctor_activity;
    }
    /**
     * A pair found under the tags is removed and replaced by new instances, so after this call
     * the fields always point at the pair added here, and each resume loads both lists afresh.
     * Fragment 2 is added before fragment 1 in the same container.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        doctorFragment2 = (DoctorFragment2) getSupportFragmentManager().findFragmentByTag("doctorFragment2");
        doctorFragment1 = (DoctorFragment1) getSupportFragmentManager().findFragmentByTag("doctorFragment1");
        if (doctorFragment2 != null) {
            beginTransaction.remove(doctorFragment2);
        }
        if (doctorFragment1 != null) {
            beginTransaction.remove(doctorFragment1);
        }
        doctorFragment2 = new DoctorFragment2();
        doctorFragment1 = new DoctorFragment1();
        beginTransaction.add(R.id.doctor_fragment, doctorFragment2, "doctorFragment2");
        beginTransaction.add(R.id.doctor_fragment, doctorFragment1, "doctorFragment1");
        // This is a plain commit; transactions run in commit order, so the show/hide transaction
        // that onResume commits next is applied after these adds.
        beginTransaction.commit();
    }
}
