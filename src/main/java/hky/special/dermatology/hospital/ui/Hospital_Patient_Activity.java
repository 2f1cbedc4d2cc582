/*
 * Shows a doctor's contact list as four tabs. Each tab is backed by a fragment that is created on
 * first use and stacked in one container, and a count label above the tabs is kept in step with
 * the selected tab. initView reads the doctor id and the launching intent's order and patient
 * extras, picks up any fragments the fragment manager kept by tag, then opens tab 0. initData
 * wires the title bar and the tab listener, and the listener feeds SwitchTo. SwitchTo hides every
 * existing fragment, shows or adds the chosen one, and fires a count request whose callback writes
 * the label only if that tab is still current. The order context (orderno, allPrice, msgId,
 * patientId, type) is handed to each fragment and to the search screen.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.patient_module.activity.Hospital_Patient_Search_Activity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.common.bean.TabEntity;
import hky.special.dermatology.hospital.bean.Hospital_Patient_List2_Bean;
import hky.special.dermatology.hospital.fragment.Hospital_Patient_Fragment12;
import hky.special.dermatology.hospital.fragment.Hospital_Patient_Fragment2;
import hky.special.dermatology.hospital.fragment.Hospital_Patient_Fragment3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Hospital_Patient_Activity extends BaseActivity {
    @BindView(R.id.hospital_patient_titleBar)
    NormalTitleBar normalTitleBar;

    @BindView(R.id.patient_search)
    TextView patientSearch;

    @BindView(R.id.hospital_patient_search)
    RelativeLayout hospital_patient_search;

    @BindView(R.id.hospital_patient_tab_title)
    CommonTabLayout tabLayout;

    @BindView(R.id.hospital_patient_all)
    TextView hospital_patient_all;

    @BindView(R.id.hospital_patient_fragment)
    FrameLayout fragment;

    @BindView(R.id.hospital_patient_activity)
    LinearLayout hospitalPatientActivity;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * One entry per title, built by initTab and given to the tab layout, so its size and order
     * match mTitles.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The order here fixes the tab indexes that SwitchTo and currentTab use: 0 patients, 1 fans,
     * 2 special follow, 3 blacklist.
     */
    private final String[] mTitles = {"患者", "粉丝", "特别关注", "黑名单"};
    /**
     * Each of the four tab fragments stays null until its tab is first opened or until initView
     * finds one under its tag; null tells SwitchTo to create and add it.
     */
    Hospital_Patient_Fragment12 namesFragment;
    Hospital_Patient_Fragment3 timeFragment;
    Hospital_Patient_Fragment2 tbFoucsFragment;
    Hospital_Patient_Fragment2 blackNameFragment;
    Intent intent1;
    Hospital_Patient_Search_Activity hospital_patient_search_activity;
    /**
     * Set by SwitchTo: "1" on tabs 0, 2 and 3 makes the search bar pass the order context to the
     * search screen, and "2" on the fans tab opens that screen with no extras.
     */
    String searchType = "1";
    private String transferMsgId;
    private String patientId;
    String types;
    private String type;
    /**
     * Taken from the "price" extra only when an orderNo extra is present, otherwise it stays 0.0;
     * orderno likewise comes from the "map" extra in that same case.
     */
    private double allPrice;
    String orderno;
    private String doctorId;
    private String patientName;
    private String patientSex;
    private String patientAge;
    /**
     * Read from the launching intent; patientName, patientSex and patientAge are read only when
     * this is true.
     */
    private boolean isNeedPatientInfo;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_activity;
    }

    @Override
    public void initView() {

        // The doctor id comes from shared preferences under key "id" and is sent with both count
        // requests.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent = getIntent();
        isNeedPatientInfo = intent.getBooleanExtra("isNeedPatientInfo", false);
        if (isNeedPatientInfo) {
            patientName = intent.getStringExtra("patientName");
            patientSex = intent.getStringExtra("patientSex");
            patientAge = intent.getStringExtra("patientAge");
        }

        // Each extra is read only if its key exists, so a missing key leaves its field null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("msgId")) {
                transferMsgId = getIntent().getExtras().getString("msgId");
            }
            if (getIntent().getExtras().containsKey("patientId")) {
                patientId = getIntent().getExtras().getString("patientId");
                // Opening for a given patient hides the tab bar unless the caller sets isShowTab
                // to true.
                if (!getIntent().getBooleanExtra("isShowTab", false)) {
                    tabLayout.setVisibility(View.GONE);
                }
            }
            // This runs after the patientId block, so when both extras are present this branch
            // sets the tab bar's visibility last; for example, patientId plus any orderNo other
            // than "zhijiekaifang" shows the tabs again.
            if (getIntent().getExtras().containsKey("orderNo")) {
                types = getIntent().getStringExtra("orderNo");
                if (types.equals("zhijiekaifang")) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                allPrice = getIntent().getDoubleExtra("price", 0);
                orderno = getIntent().getStringExtra("map");
                type = getIntent().getStringExtra("type");
            }
        }


        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title));
        }
        tabLayout.setIndicatorColor(Color.parseColor("#BF2626"));
        initTab();
        // Fragments are looked up by tag before the first SwitchTo because after a restore the
        // manager already holds them, and leaving these fields null would make SwitchTo add a
        // second copy under the same tag.
        FragmentManager restoredManager = getSupportFragmentManager();
        namesFragment = (Hospital_Patient_Fragment12) restoredManager.findFragmentByTag("namesFragment");
        timeFragment = (Hospital_Patient_Fragment3) restoredManager.findFragmentByTag("timeFragment");
        tbFoucsFragment = (Hospital_Patient_Fragment2) restoredManager.findFragmentByTag("tbFoucsFragment");
        blackNameFragment = (Hospital_Patient_Fragment2) restoredManager.findFragmentByTag("blackNameFragment");
        // Restored fragments lose what setPriceId set, so the order is handed to them again.
        if (namesFragment != null)
            namesFragment.setPriceId(orderno, allPrice);
        if (timeFragment != null)
            timeFragment.setPriceId(orderno, allPrice);
        if (tbFoucsFragment != null)
            tbFoucsFragment.setPriceId(orderno, allPrice);
        if (blackNameFragment != null)
            blackNameFragment.setPriceId(orderno, allPrice);
        // Every initView opens the patients tab, which also fires its count request.
        SwitchTo(0);
        hospital_patient_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "1" and "2" are ever assigned to searchType, so these two cases cover every
                // click.
                switch (searchType) {
                    case "1":
                        Intent intent = new Intent(Hospital_Patient_Activity.this, Hospital_Patient_Search_Activity.class);
                        intent.putExtra("allPrice", allPrice);
                        intent.putExtra("orderno", orderno);
                        intent.putExtra("msgId", transferMsgId);
                        intent.putExtra("patientId", patientId);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent2 = new Intent(Hospital_Patient_Activity.this, Hospital_Patient_Search_Activity.class);
                        startActivity(intent2);
                        break;
                }

            }
        });

    }

    @Override
    public void initData() {
        normalTitleBar.setTitleText("通讯录");
        // A click anywhere on the title bar closes the screen.
        normalTitleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                SwitchTo(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);
    }

    /**
     * Index of the last selected tab. The count callbacks read it when the response arrives and
     * leave the label alone once their tab is no longer current.
     */
    int currentTab = 0;

    /**
     * Selects a tab both in the tab layout and in the container within one transaction. Every
     * existing fragment is hidden first, then the chosen one is shown, or on first use created
     * with its arguments and added under its tag. setCurrentTab keeps the tab layout in step when
     * this is called from code rather than from a tap. A position outside 0 to 3 matches no case,
     * so the transaction only hides.
     */
    public void SwitchTo(int position) {
        tabLayout.setCurrentTab(position);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0:
                // currentTab is set before the request starts, so getPatient captures the new tab
                // and not the previous one.
                currentTab = 0;
                searchType = "1";
                getPatient("xm");

                if (namesFragment == null) {
                    namesFragment = new Hospital_Patient_Fragment12();
                    // setPriceId is called on each new fragment in addition to the Bundle
                    // arguments, and initView repeats it for restored ones.
                    namesFragment.setPriceId(orderno, allPrice);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderno", orderno);
                    bundle.putString("msgId", transferMsgId);
                    bundle.putString("patientId", patientId);
                    // Only this fragment receives "type"; tabs 1 to 3 get a "sign" instead.
                    bundle.putString("type", type);
                    namesFragment.setArguments(bundle);
                    transaction.add(R.id.hospital_patient_fragment, namesFragment, "namesFragment");
                } else {
                    transaction.show(namesFragment);
                }
                break;
            case 1:
                currentTab = 1;
                searchType = "2";
                getFans();

                if (timeFragment == null) {
                    timeFragment = new Hospital_Patient_Fragment3();
                    timeFragment.setPriceId(orderno, allPrice);
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "time");
                    bundle.putString("orderno", orderno);
                    bundle.putString("msgId", transferMsgId);
                    bundle.putString("patientId", patientId);
                    timeFragment.setArguments(bundle);
                    transaction.add(R.id.hospital_patient_fragment, timeFragment, "timeFragment");
                } else {
                    transaction.show(timeFragment);
                }
                break;

            case 2:
                currentTab = 2;
                searchType = "1";
                // Tabs 2 and 3 reuse the patient list endpoint with a different _sign, "follow" or
                // "black", while tab 0 sends "xm".
                getPatient("follow");
                if (tbFoucsFragment == null) {
                    tbFoucsFragment = new Hospital_Patient_Fragment2();
                    tbFoucsFragment.setPriceId(orderno, allPrice);
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "follow");
                    bundle.putString("orderno", orderno);
                    bundle.putString("msgId", transferMsgId);
                    bundle.putString("patientId", patientId);
                    tbFoucsFragment.setArguments(bundle);
                    transaction.add(R.id.hospital_patient_fragment, tbFoucsFragment, "tbFoucsFragment");
                } else {
                    transaction.show(tbFoucsFragment);
                }
                break;
            case 3:
                currentTab = 3;
                searchType = "1";
                getPatient("black");
                if (blackNameFragment == null) {
                    blackNameFragment = new Hospital_Patient_Fragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "black");
                    bundle.putString("orderno", orderno);
                    bundle.putString("msgId", transferMsgId);
                    bundle.putString("patientId", patientId);
                    blackNameFragment.setArguments(bundle);
                    blackNameFragment.setPriceId(orderno, allPrice);
                    transaction.add(R.id.hospital_patient_fragment, blackNameFragment, "blackNameFragment");
                } else {
                    transaction.show(blackNameFragment);
                }
                break;
        }
        // The hides and the show or add all take effect together at commit.
        transaction.commit();
    }

    // 将多个fragment 都隐藏
    private void hideFragment(FragmentTransaction transaction) {
        if (namesFragment != null)
            transaction.hide(namesFragment);

        if (timeFragment != null)
            transaction.hide(timeFragment);

        if (tbFoucsFragment != null)
            transaction.hide(tbFoucsFragment);

        if (blackNameFragment != null)
            transaction.hide(blackNameFragment);
    }


    /**
     * Requests the patient list for the given _sign and writes its size into the count label; name
     * is sent empty.
     */
    public void getPatient(String sign) {

        Map<String, String> params = new HashMap<>();

        params.put("doctorId", doctorId);
        params.put("_sign", sign);
        params.put("name", "");
        // Captures the tab at request time, and the callback compares it with currentTab when the
        // reply arrives. A slow reply for a tab the user has left therefore cannot overwrite the
        // label; for example, if the user opens tab 0 and then tab 2 before tab 0's reply comes
        // back, that reply is dropped.
        final int tab = currentTab;

        // The map is replaced by whatever the signing helper returns, and that result is what gets
        // posted.
        params = ParamsSignUtils.getParamsSign(params);

        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> request = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post("https://sp.clinic-app.example/dermatologyInterface/appDoctor/newqueryPatientListById.action").params(params);
        request.execute(new JsonCallback<BaseResponse<Hospital_Patient_List12_Bean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                                // A null data body leaves the label as it was; the check on
                                // hospital_patient_all covers the label field having been cleared
                                // from the activity.
                                if (response.body().data != null) {
                                    Hospital_Patient_List12_Bean data = response.body().data;
                                    if (hospital_patient_all != null && tab == currentTab) {

                                        // Tab 1 has no case because the fans count comes from
                                        // getFans.
                                        switch (tab) {
                                            case 0:
                                                hospital_patient_all.setText("您的患者人数为 " + data.getPatients().size() + "人");
                                                break;
                                            case 2:
                                                hospital_patient_all.setText("您的特别关注人数为 " + data.getPatients().size() + "人");
                                                break;

                                            case 3:
                                                hospital_patient_all.setText("您的黑名单人数为 " + data.getPatients().size() + "人");
                                                break;
                                        }

                                    }

                                }

                            }

                            @Override
                            public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        }
        );

    }

    /**
     * Counts the doctor's followers from a separate endpoint and shows the size of the returned
     * list, using a DialogCallback built on mContext rather than getPatient's JsonCallback.
     */
    public void getFans() {

        Map<String, String> params = new HashMap<>();

        params.put("doctorId", doctorId);
        params.put("name", "");

        params = ParamsSignUtils.getParamsSign(params);

        PostRequest<BaseResponse<Hospital_Patient_List2_Bean>> request = OkGo.<BaseResponse<Hospital_Patient_List2_Bean>>post("https://sp.clinic-app.example/dermatologyInterface/appDoctor/queryFollowMembers.action").params(params);
        request.execute(new DialogCallback<BaseResponse<Hospital_Patient_List2_Bean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                                if (response.body().data != null) {
                                    Hospital_Patient_List2_Bean data = response.body().data;
                                    // Unlike getPatient, this captures no tab and checks for tab 1
                                    // on arrival. A reply from an earlier visit to tab 1 therefore
                                    // still writes the label if the user is back on tab 1.
                                    if (hospital_patient_all != null && currentTab == 1) {
                                        hospital_patient_all.setText("您的粉丝人数为 " + data.getList().size() + "人");
                                    }
                                }

                            }

                            @Override
                            public void onError(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        }
        );

    }


    /**
     * These getters expose the patient details read in initView; they return null unless
     * isNeedPatientInfo was true in the launching intent.
     */
    public boolean isNeedPatientInfo() {
        return isNeedPatientInfo;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

}
