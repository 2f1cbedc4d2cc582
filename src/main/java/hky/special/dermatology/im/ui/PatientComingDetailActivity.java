/*
 * Shows one patient's visit record: name, sex, age, phone, region, date, illness class, remarks
 * and two image grids built from comma-separated URL lists. initView binds the views and sets up
 * both grids. initData posts the stored doctor "id" and the "patientId" extra, after passing them
 * through ParamsSignUtils, and fills the views from the response. Either of two close controls
 * ends the activity. The static startActivity is the shown way to open this screen with the
 * required patient id.
 */
package hky.special.dermatology.im.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.ImageAdapter;
import hky.special.dermatology.im.bean.QueryVisitDataBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientComingDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvName;
    private TextView mTvGender;
    private TextView mTvAge;
    private TextView mTvPhoneNum;
    private TextView mTvLocation;
    private TextView mTvTime;
    private TextView mTvIllnessNames;
    /**
     * Grid filled from the conditioning URL list; it is hidden and mTvNothingChufang shown when
     * that list is empty.
     */
    private RecyclerView mRvChufangList;
    private TextView mTvNothingChufang;
    /**
     * Grid filled from the examine URL list; it is hidden and mTvNothingJiancha shown when that
     * list is empty.
     */
    private RecyclerView mRvJianchaList;
    private TextView mTvNothingJiancha;
    private TextView mTvBeizhu;


    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_coming_detail;
    }

    @Override
    public void initView() {
        NormalTitleBar titlebar = (NormalTitleBar) findViewById(R.id.toolbar);
        titlebar.setOnLeftImagListener(this);

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvIllnessNames = (TextView) findViewById(R.id.tv_illness_names);

        mRvChufangList = (RecyclerView) findViewById(R.id.rv_chufang_list);
        // GridLayoutManager extends LinearLayoutManager, so the wider declared type accepts it;
        // each grid shows three vertical columns.
        LinearLayoutManager chufangManager = new GridLayoutManager(PatientComingDetailActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        mRvChufangList.setLayoutManager(chufangManager);
        // With no item animator, setting an adapter draws the cells without change animations.
        mRvChufangList.setItemAnimator(null);
        mTvNothingChufang = (TextView) findViewById(R.id.tv_nothing_chufang);

        mRvJianchaList = (RecyclerView) findViewById(R.id.rv_jiancha_list);
        LinearLayoutManager jianchaManager = new GridLayoutManager(PatientComingDetailActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        mRvJianchaList.setLayoutManager(jianchaManager);
        mRvJianchaList.setItemAnimator(null);

        mTvNothingJiancha = (TextView) findViewById(R.id.tv_nothing_jiancha);
        mTvBeizhu = (TextView) findViewById(R.id.tv_beizhu);

        // This and the title bar's left image share onClick, which finishes for both ids.
        findViewById(R.id.tv_i_know).setOnClickListener(this);
    }

    @Override
    public void initData() {
        String doctorId = SPUtils.getSharedStringData(this, "id");
        String patientId = getIntent().getStringExtra("patientId");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        paramsMap.put("patientId", patientId);

        // Only the map returned by the signing helper is sent, so any request field must be added
        // to paramsMap before this call.
        Map<String, String> map = ParamsSignUtils.getParamsSign(paramsMap);
        // Tagging the request with this activity lets it be cancelled by that tag.
        OkGo.<BaseResponse<QueryVisitDataBean>>post("https://sp.clinic-service.example/dermatologyInterface/patientReport/queryVisitData.action")
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryVisitDataBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryVisitDataBean>> response) {
                        // The reply can arrive after the screen has begun closing; in that case
                        // the views are left untouched.
                        if (isFinishing()) {
                            return;
                        }
                        QueryVisitDataBean bean = response.body().data;
                        // With no data in the body, every field keeps whatever its layout shows.
                        if (bean == null) {
                            return;
                        }
                        mTvName.setText(bean.getName());
                        mTvGender.setText(bean.getSex());
                        mTvAge.setText(bean.getAge() + "岁");
                        mTvPhoneNum.setText(bean.getPhone());
                        mTvLocation.setText(bean.getProvince() + " " + bean.getCity());
                        mTvTime.setText(bean.getDate());
                        mTvIllnessNames.setText(bean.getIllClassName());

                        //调理方案
                        if (TextUtils.isEmpty(bean.getConditioningUrl())) {
                            //为空时
                            mTvNothingChufang.setVisibility(View.VISIBLE);
                            mRvChufangList.setVisibility(View.GONE);
                        } else {
                            // A value such as "a.jpg,b.jpg" becomes two grid cells; Arrays.asList
                            // returns a fixed-size list backed by the split array.
                            List<String> headUrls = Arrays.asList(bean.getConditioningUrl().split(","));
                            mTvNothingChufang.setVisibility(View.GONE);
                            mRvChufangList.setVisibility(View.VISIBLE);
                            mRvChufangList.setAdapter(new ImageAdapter(PatientComingDetailActivity.this, headUrls));
                        }
                        //检查方案
                        if (TextUtils.isEmpty(bean.getExamineUrl())) {
                            //为空时
                            mTvNothingJiancha.setVisibility(View.VISIBLE);
                            mRvJianchaList.setVisibility(View.GONE);
                        } else {
                            List<String> headUrls = Arrays.asList(bean.getExamineUrl().split(","));
                            mTvNothingJiancha.setVisibility(View.GONE);
                            mRvJianchaList.setVisibility(View.VISIBLE);
                            mRvJianchaList.setAdapter(new ImageAdapter(PatientComingDetailActivity.this, headUrls));
                        }
                        mTvBeizhu.setText(bean.getRemarks());
                    }
                });


    }

    @Override
    public void onClick(View v) {
        // image_left comes from the title bar listener and tv_i_know from the bottom text; both
        // just close the screen.
        switch (v.getId()) {
            case R.id.image_left:
            case R.id.tv_i_know:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The id is put under "patientId", the key initData reads back.
     */
    public static void startActivity(Context context, @NonNull String patientId) {
        Intent intent = new Intent(context, PatientComingDetailActivity.class);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }
}
