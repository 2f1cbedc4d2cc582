/*
 * Hosts a fragment that lists records for one patient. startActivity packs the patient and record
 * identifiers into Intent extras, initData reads them back, titles the toolbar with the patient
 * name and hands the values to the fragment. A radio group switches the fragment's sort order
 * between rank "1" and "2". The fragment is looked up rather than created, so it must already
 * exist in the layout or the fragment manager. initView must run before initData, because initData
 * uses the toolbar, radio group and fragment that initView sets up.
 */
package com.example.module_case_history.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.fragment.AllZhenLiaoRecordFragment;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

public class AllZhenLiaoRecordActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar mToolbar;
    private String name;
    private String patientSex;
    private String patientAge;
    private AllZhenLiaoRecordFragment allZhenLiaoRecordFragment;
    private String doctorId;
    private String patientId;
    private String mrId;
    private String type;
    private TextView mTvAddZhenliaoRecord;
    private RadioGroup mRgFilter;
    /**
     * Starts at "1", the same value as the button initData checks and the literal sort value it
     * passes to setInitData.
     */
    private String rank = "1";

    /**
     * Each extra is keyed by the same string that initData reads back. A null argument is stored
     * as a null extra and read back as null.
     */
    public static void startActivity(Context context,String name,String patientSex, String patientAge, String doctorId, String patientId,
                                     String mrId, String type){
        Intent intent = new Intent(context,AllZhenLiaoRecordActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("patientSex",patientSex);
        intent.putExtra("patientAge",patientAge);
        intent.putExtra("doctorId",doctorId);
        intent.putExtra("patientId",patientId);
        intent.putExtra("mrId",mrId);
        intent.putExtra("type",type);

        context.startActivity(intent);
    }

    /**
     * After a restore, the fragment is first looked up by tag. If that finds nothing, or on a
     * first launch, it falls back to the fragment declared in the layout as fg_alllist. If both
     * lookups miss, the field stays null, and later setRank and setInitData calls assume it is
     * set.
     */
    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restore the fragment's instance
            allZhenLiaoRecordFragment = (AllZhenLiaoRecordFragment) getSupportFragmentManager()
                    .findFragmentByTag("AllZhenLiaoRecordFragme");
        }
        if (allZhenLiaoRecordFragment == null) {
            allZhenLiaoRecordFragment = (AllZhenLiaoRecordFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fg_alllist);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_zhen_liao_record;
    }

    @Override
    public void initView() {
        initFragment(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(this);
        mRgFilter = findViewById(R.id.rg_filter);
        mRgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                ProgressUtils.show(AllZhenLiaoRecordActivity.this);
                // Only these two button ids change rank. Any other id still shows the progress
                // indicator but leaves rank and the fragment untouched.
                if (i == R.id.rb_new_in_front) {
//                    按照时间排序 新在前 设为1  旧在前设为2，距当前时间最近的，时间差最小的
                    rank = "1";
                    allZhenLiaoRecordFragment.setRank(rank);

                } else if (i == R.id.rb_old_in_front) {
                    rank = "2";
                    allZhenLiaoRecordFragment.setRank(rank);
                }
            }
        });
        mTvAddZhenliaoRecord = findViewById(R.id.tv_add_zhenliao_record);
        mTvAddZhenliaoRecord.setOnClickListener(this);
    }

    @Override
    public void initData() {
        name = getIntent().getStringExtra("name");
        patientSex =getIntent().getStringExtra("patientSex");
        patientAge =getIntent().getStringExtra("patientAge");
        mToolbar.setTitleText(name+"的诊疗记录");
        doctorId = getIntent().getStringExtra("doctorId");
        patientId =getIntent().getStringExtra("patientId");
        mrId = getIntent().getStringExtra("mrId");
        type = getIntent().getStringExtra("type");
        // The sort value passed here is the literal "1", not the rank field. Checking
        // rb_new_in_front next fires the listener, which calls setRank("1") again, provided that
        // button was not already checked.
        allZhenLiaoRecordFragment.setInitData(name,doctorId, patientId, mrId, type,"1",patientSex,patientAge);
        mRgFilter.check(R.id.rb_new_in_front);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_add_zhenliao_record) {
            // 444 is the request code under which AddZhenLiaoRecordActivity's result returns to
            // this activity.
            AddZhenLiaoRecordActivity.startActivityForResult(this,mrId,name,patientSex,patientAge,444);
        }
    }
}
