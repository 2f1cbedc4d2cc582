/*
 * Shows one patient's case record and acts as the view half of a presenter pair. initData creates
 * the presenter with the doctor id from preferences and the patient id from the intent, and every
 * onResume asks it to start again. The presenter pushes data back through refreshTopViews,
 * initRecordList and the single-field setters, and it holds the current bean that click handlers
 * read for messaging, calling and launching editors. Each editor activity is started for a result,
 * and onActivityResult passes every result to the presenter. The treatment record list is an
 * embedded fragment whose size decides whether the add control or the view-all link is shown.
 */
package com.example.module_case_history.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_case_history.R;
import com.example.module_case_history.adapter.ZhenDuanAadapter;
import com.example.module_case_history.bean.QueryPatientBlBean;
import com.example.module_case_history.bean.ZlMapBean;
import com.example.module_case_history.contract.PatientCaseDetailContract;
import com.example.module_case_history.dialog.InputDataDialog;
import com.example.module_case_history.dialog.SetFuZhenCountDialog;
import com.example.module_case_history.fragment.PartZhenLiaoRecordFragment;
import com.example.module_case_history.presenter.PatientCaseDetailPresenter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import java.util.List;

/**
 * @Name: PatientCaseDetailActivity
 * @Description: 用户病例详情页
 */
public class PatientCaseDetailActivity extends BaseActivity
        implements PatientCaseDetailContract.View, View.OnClickListener {
    private NormalTitleBar mToolbar;
    private ImageView mIvHead;
    private TextView mTvName;
    private ImageView mIvGender;
    private TextView mTvAge;
    private TextView mTvPhoneNumber;
    private TextView mTvBeizhu;
    private TextView mTvMore;
    private TextView mTvGroup;
    private TextView mTvZhiliaoFangshi;
    private TextView mTvFuzhenCount;
    private TextView mTvBingliDengji;
    private TextView mTvNothingZhenduan;
    private RecyclerView mRvZhenduanList;//诊断_列表
    private TextView mTvAddZhenliaoRecord;
    private TextView mTvToAllZhenliaoRecord;
    private TextView mTvBottomAddZhenliaoRecord;

    /**
     * Request code for the case level screen; the other screens use inline codes, and all of them
     * reach the presenter through onActivityResult.
     */
    public static final int Request_Case_Level_Code=3792;
    /**
     * Created on the first diagnosis refresh and reused afterwards.
     */
    private ZhenDuanAadapter zhenDuanListAaapter;

    private String patientId;
    private String doctorId;
    private PatientCaseDetailContract.Presenter mPatientCaseDetailPresenter;
    private PartZhenLiaoRecordFragment partZhenLiaoRecordFragment;

    /**
     * The patient id extra is the only input, and initData reads it back under the same key.
     */
    public static void startActivity(Context context, String patientId) {
        Intent intent = new Intent(context, PatientCaseDetailActivity.class);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_case_detail;
    }

    @Override
    public void initView() {
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(this);
        // The left image finishes the activity and the right text opens the chat; onClick
        // dispatches both by id.
        mToolbar.setOnRightTextListener(this);


        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvGender = (ImageView) findViewById(R.id.iv_gender);
        mTvAge = (TextView) findViewById(R.id.tv_age);

        mTvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        mTvPhoneNumber.setOnClickListener(this);

        mTvBeizhu = (TextView) findViewById(R.id.tv_beizhu);
        mTvBeizhu.setOnClickListener(this);

        mTvMore = (TextView) findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(this);

        mTvGroup = (TextView) findViewById(R.id.tv_group);
        mTvGroup.setOnClickListener(this);

        mTvZhiliaoFangshi = (TextView) findViewById(R.id.tv_zhiliao_fangshi);
        mTvZhiliaoFangshi.setOnClickListener(this);

        mTvFuzhenCount = (TextView) findViewById(R.id.tv_fuzhen_count);
        mTvFuzhenCount.setOnClickListener(this);

        mTvBingliDengji = (TextView) findViewById(R.id.tv_bingli_dengji);
        mTvBingliDengji.setOnClickListener(this);

        // The add-diagnosis control is not kept in a field because only its click is needed.
        findViewById(R.id.tv_add_zhenduan).setOnClickListener(this);
        mTvNothingZhenduan = (TextView) findViewById(R.id.tv_nothing_zhenduan);
        mRvZhenduanList = (RecyclerView) findViewById(R.id.rv_zhenduan_list);
        mRvZhenduanList.setLayoutManager(new LinearLayoutManager(this));

        mTvAddZhenliaoRecord = (TextView) findViewById(R.id.tv_add_zhenliao_record);
        mTvAddZhenliaoRecord.setOnClickListener(this);

        mTvToAllZhenliaoRecord = (TextView) findViewById(R.id.tv_to_all_zhenliao_record);
        mTvToAllZhenliaoRecord.setOnClickListener(this);

        mTvBottomAddZhenliaoRecord = (TextView) findViewById(R.id.tv_bottom_add_zhenliao_record);
        mTvBottomAddZhenliaoRecord.setOnClickListener(this);
    }

    @Override
    public void initData() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        patientId = getIntent().getStringExtra("patientId");
        // The new presenter is not stored here; the field is assigned only in setPresenter, so the
        // calls in onResume and onClick depend on the presenter passing itself to setPresenter
        // while it is constructed.
        new PatientCaseDetailPresenter(this, doctorId, patientId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting the presenter on every resume covers the first load after initData and also the
        // return from each editor screen.
        mPatientCaseDetailPresenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {//返回
            finish();
        } else if (id == R.id.tv_right) {//发消息
            // Handlers read the bean the presenter currently holds, so they assume the data has
            // loaded at least once.
            QueryPatientBlBean.BlMapBean mapBean = mPatientCaseDetailPresenter.getBlMapBean();
            Bundle bundle = new Bundle();
            bundle.putString("patientId", mapBean.getPatientId());
            bundle.putString("name", mapBean.getName());
            bundle.putString("memberId", mapBean.getMemberId());
            // Chat is opened through an ARouter path with the patient id, name and member id, so
            // this module needs no compile-time reference to the chat activity.
            ARouter.getInstance().build("/im/IMChatActivity").with(bundle).navigation();
        } else if (id == R.id.tv_phone_number) {//电话
            QueryPatientBlBean.BlMapBean blMapBean = mPatientCaseDetailPresenter.getBlMapBean();
            PrivateCallActivity.startActivity(this, blMapBean.getPatientId(), blMapBean.getName(), blMapBean.getPhoto());
        } else if (id == R.id.tv_beizhu) {//编辑备注
            showEditRemarkDialog();
        } else if (id == R.id.tv_more) {//更多
            // PatientBaseInfoActivity sends back the hospital number, bed number and remark under
            // request 774.
            PatientBaseInfoActivity.startActivityForResult(this, mPatientCaseDetailPresenter.getBlMapBean(), 774);
        } else if (id == R.id.tv_group) {//分组
            // One chooser screen serves both group (mode 0, request 435) and treatment method
            // (mode 1, request 436).
            ChooseGroupOrTherapeuticScheduleActivity.startActivtyForResult(this, patientId, 0, 435);
        } else if (id == R.id.tv_zhiliao_fangshi) {//治疗方式
            ChooseGroupOrTherapeuticScheduleActivity.startActivtyForResult(this, patientId, 1, 436);
        } else if (id == R.id.tv_fuzhen_count) {//复诊
            // The current visit count comes from the view tag set in setRemarkAndeVisitCountView,
            // so that method must have run before this row can be tapped.
            showSetFuZhenCountDialog((Integer) v.getTag());
        } else if (id == R.id.tv_bingli_dengji) {//病历等级
            PatientCaseLevelSetActivity.startActivityForResult(this, mPatientCaseDetailPresenter.getBlMapBean(),Request_Case_Level_Code);
        } else if (id == R.id.tv_add_zhenduan) {//诊断_新增
            mPatientCaseDetailPresenter.onClickAddZhenDuan();
        } else if (id == R.id.tv_add_zhenliao_record || id == R.id.tv_bottom_add_zhenliao_record) {//治疗记录_新增
            QueryPatientBlBean.BlMapBean blMapBean1 = mPatientCaseDetailPresenter.getBlMapBean();
            // Sex is passed as display text and age as a string, the same conversions used for the
            // record fragment.
            AddZhenLiaoRecordActivity.startActivityForResult(this, blMapBean1.getForeignId(),
                    blMapBean1.getName(), (blMapBean1.getSex() == 0 ? "男" : "女"),
                    blMapBean1.getAge() + "", 909);
        } else if (id == R.id.tv_to_all_zhenliao_record) {//治疗记录_跳转_全部诊疗记录
            QueryPatientBlBean.BlMapBean blMapBean2 = mPatientCaseDetailPresenter.getBlMapBean();
            AllZhenLiaoRecordActivity.startActivity(this, blMapBean2.getName(),
                    blMapBean2.getSex() == 0 ? "男" : "女", blMapBean2.getAge() + "",
                    doctorId, blMapBean2.getPatientId(), blMapBean2.getForeignId(), "2");
        }
    }


    /**
     * 初始化诊疗记录列表
     */
    @Override
    public void initRecordList(QueryPatientBlBean.BlMapBean bean) {
        // The fragment lookup and listener setup run only once; later calls just pass fresh data
        // and reload.
        if (partZhenLiaoRecordFragment == null) {
            // After a restore the fragment is first looked up by tag; otherwise it is taken from
            // the layout by id.
            if (savedInstanceState != null) {
                partZhenLiaoRecordFragment = (PartZhenLiaoRecordFragment) getSupportFragmentManager()
                        .findFragmentByTag("PartZhenLiaoRecordFragment");
            }
            if (partZhenLiaoRecordFragment == null) {
                // 在xml中直接设置
                partZhenLiaoRecordFragment = (PartZhenLiaoRecordFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fg_alllist);
            }
            partZhenLiaoRecordFragment.setListChangeListener(new PartZhenLiaoRecordFragment.OnListChangeListener() {
                @Override
                public void onListCountChange(int listSize) {
                    // Below 15 records the inline add button shows and the view-all link hides; at
                    // 15 or more this flips. For example, 14 records keep the add button and 15
                    // show view-all. The fragment is also told which mode it is in.
                    if (listSize < 15) {
                        mTvAddZhenliaoRecord.setVisibility(View.VISIBLE);
                        mTvToAllZhenliaoRecord.setVisibility(View.GONE);
                        partZhenLiaoRecordFragment.isShowAllZhenLiaoRecord(false);
                    } else {
                        mTvAddZhenliaoRecord.setVisibility(View.GONE);
                        mTvToAllZhenliaoRecord.setVisibility(View.VISIBLE);
                        partZhenLiaoRecordFragment.isShowAllZhenLiaoRecord(true);
                    }
                }
            });
        }
        // Called on every refresh, so the fragment always gets the latest name, ids, sex and age
        // before its initData reloads it.
        partZhenLiaoRecordFragment.setInitData(bean.getName(), doctorId, bean.getPatientId(),
                bean.getForeignId(), "1", "1", bean.getSex() == 0 ? "男" : "女", bean.getAge() + "");
        partZhenLiaoRecordFragment.initData();
    }


    /**
     * 弹出编辑备注弹窗
     */
    private void showEditRemarkDialog() {
        new InputDataDialog.Builder()
                .rightClickListener(new InputDataDialog.OnRightClickListener() {
                    @Override
                    public void onClick(String data) {
                        // Remark edits go to the presenter, and the view is not updated here; the
                        // displayed remark changes through setRemarkOnView or a full refresh.
                        mPatientCaseDetailPresenter.saveRemarkChangeFromDialog(PatientCaseDetailActivity.this, data);
                    }
                }).setData(mPatientCaseDetailPresenter.getBlMapBean().getRemark())
                .setHint("请填写备注")
                .build().show(getSupportFragmentManager());
    }


    @Override
    public void refreshTopViews(QueryPatientBlBean patientBlBean) {
        QueryPatientBlBean.BlMapBean blMapBean = patientBlBean.getBlMap();
        ImageLoaderUtils.displayCircle(this, mIvHead, blMapBean.getPhoto(), R.mipmap.icon_default_patient);
        mTvName.setText(blMapBean.getName());
        mIvGender.setImageResource(blMapBean.getSex() == 0 ? R.drawable.icon_gender_male : R.drawable.icon_gender_female);
        mTvAge.setText(blMapBean.getAge() + "岁");
        // An empty phone hides the row, which also removes the only control on this page that
        // starts a call.
        if (TextUtils.isEmpty(blMapBean.getPhone())) {
            mTvPhoneNumber.setVisibility(View.GONE);
        } else {
            mTvPhoneNumber.setVisibility(View.VISIBLE);
            mTvPhoneNumber.setText(blMapBean.getPhone());
        }
        //重置分组,治疗方法,病历等级,备注,复诊次数
        setGroupingOnView(patientBlBean.getBlMap().getFzgroup());
        // Group, treatment method, level, remark and visit count are redrawn with the same setters
        // the presenter uses for single-field updates.
        setZhiLiaoFangShiOnView(patientBlBean.getBlMap().getZlgroup());
        setLevelOnView(patientBlBean.getBlMap().getMeLevel());
        setRemarkAndeVisitCountView(patientBlBean.getBlMap().getRemark(),patientBlBean.getBlMap().getVisitCount());
        //重置诊断列表
        refreshZhenDuanList(patientBlBean.getBlMap().getForeignId(), patientBlBean.getZlMap());
    }

    @Override
    public void setRemarkAndeVisitCountView( String remark,   int visitCount) {
        // The label and the remark are rendered as one HTML string, with only the label coloured
        // grey.
        mTvBeizhu.setText(Html.fromHtml("<font color='#A6A8B6'>备注：</font>" + remark));//备注
        // Zero shows an empty field and, for example, 3 shows "3次"; the raw number is kept as the
        // tag read by the count dialog.
        mTvFuzhenCount.setText(visitCount == 0 ? "" : visitCount + "次");//复诊
        mTvFuzhenCount.setTag(visitCount);
    }

    /**
     * 刷新诊断列表
     */
    private void refreshZhenDuanList(final String forgeignId, List<ZlMapBean> zhenduanList) {
        // The item click listener keeps the foreign id from the call that created the adapter;
        // later calls only swap the list.
        if (zhenDuanListAaapter == null) {
            zhenDuanListAaapter = new ZhenDuanAadapter(zhenduanList);
            zhenDuanListAaapter.setListener(new ZhenDuanAadapter.OnItemClickListener() {
                @Override
                public void onItemClick(ZlMapBean zlMapBean) {
                    EditZhenDuanActivity.startActivityToEdit(PatientCaseDetailActivity.this, forgeignId, zlMapBean, 4901);
                }
            });
            mRvZhenduanList.setAdapter(zhenDuanListAaapter);
        } else {
            zhenDuanListAaapter.setData(zhenduanList);
        }


        // A null or empty list hides the RecyclerView and shows the placeholder text instead.
        if (zhenduanList != null && zhenduanList.size() > 0) {
            mRvZhenduanList.setVisibility(View.VISIBLE);
            mTvNothingZhenduan.setVisibility(View.GONE);
        } else {
            mRvZhenduanList.setVisibility(View.GONE);
            mTvNothingZhenduan.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 弹出设置复诊次数弹窗
     */
    private void showSetFuZhenCountDialog(int visitCount) {
        // The dialog hands back the chosen count as a string, and the presenter saves it.
        new SetFuZhenCountDialog.Builder()
                .setInitData(visitCount)
                .rightClickListener(new SetFuZhenCountDialog.OnRightClickListener() {
                    @Override
                    public void onClick(String count) {
                        mPatientCaseDetailPresenter.saveFuZhenCountChangeFromDialog(PatientCaseDetailActivity.this,count);
                    }
                }).build().show(getSupportFragmentManager());
    }

    /**
     * 重置分组view
     *
     * @param grouping 分组名称
     */
    @Override
    public void setGroupingOnView(String grouping) {
        mTvGroup.setText(grouping);
    }

    /**
     * 重置治疗方式view
     *
     * @param therapy 治疗方式名称
     */
    @Override
    public void setZhiLiaoFangShiOnView(String therapy) {
        mTvZhiliaoFangshi.setText(therapy);
    }

    /**
     * 重置病历等级view
     *
     * @param level 病历等级 0为不分级，>0为分级
     */
    @Override
    public void setLevelOnView(int level) {
        // For example, level 0 leaves the field empty and level 2 shows "2级".
        mTvBingliDengji.setText(level == 0 ? "" : (level + "级"));
    }

    /**
     * 重置备注view
     *
     * @param remark 备注
     */
    @Override
    public void setRemarkOnView(String remark) {
        // Uses the same rendering as setRemarkAndeVisitCountView, for when only the remark
        // changes.
        mTvBeizhu.setText(Html.fromHtml("<font color='#A6A8B6'>备注：</font>" + remark));//备注
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result code, including cancelled results, is passed on to the
        // presenter unchanged.
        mPatientCaseDetailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(PatientCaseDetailContract.Presenter presenter) {
        this.mPatientCaseDetailPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to detach once the activity is destroyed, ending the pairing set
        // up in initData.
        mPatientCaseDetailPresenter.detachView();
    }

    @Override
    public void toZhenDuanAddListActivity(String patientId) {
        // The presenter chooses between this diagnosis list screen and the add-mode editor below
        // (request 7832) after onClickAddZhenDuan; the view only performs the navigation.
        ZhenDuanAddListActivity.startActivity(this, patientId);
    }

    @Override
    public void toZhenDuanAddDetailActivity(String patientId) {
        EditZhenDuanActivity.startActivityToAdd(this, patientId, 7832);
    }
}
