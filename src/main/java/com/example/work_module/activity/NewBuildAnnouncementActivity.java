/*
 * Screen for writing an announcement to selected patients, split into a contract View and
 * Presenter. initData creates NewBuildAnnuncementPresenter with this view and the doctor id. The
 * presenter reference reaches this class only through setPresenter, and commits, the patient list
 * and results from the patient picker are all delegated to it. The contract's view methods update
 * the selection label, show an empty-content toast, record selected ids or close the screen, and
 * onDestroy detaches the presenter.
 */
package com.example.work_module.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.work_module.R;
import com.example.work_module.contract.NewBuildAnnouncementContract;
import com.example.work_module.presenter.NewBuildAnnuncementPresenter;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.IsSaveDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewBuildAnnouncementActivity extends BaseActivity implements View.OnClickListener, NewBuildAnnouncementContract.View {


    private ImageView iv_back;
    private TextView select_patient_count;
    private EditText et_ann_content;
    private TextView tv_editsize;
    /**
     * state stays null until the unsaved-changes dialog is confirmed, which sets it to "0"; the
     * commit button passes whatever it currently holds.
     */
    private String state;
    /**
     * Mirrors the editor text after every change; it is null until the first edit, and
     * TextUtils.isEmpty treats both null and "" as nothing to save.
     */
    private String content;
    private boolean isNewBuildAnn=true;
    private ArrayList<String> idList;
    NewBuildAnnouncementContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_build_announcement;
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        select_patient_count = (TextView) findViewById(R.id.select_patient_count);
        select_patient_count.setOnClickListener(this);
        et_ann_content = (EditText) findViewById(R.id.et_ann_content);
        tv_editsize = (TextView) findViewById(R.id.tv_editsize);
        // Each change refreshes content and the counter together, so both match the editor.
        et_ann_content.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
                setWordNumber(s.length());
            }
        });
        findViewById(R.id.bt_commit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The created presenter is not kept here; mPresenter is set only through setPresenter, and
        // the click and result handlers need it.
        new NewBuildAnnuncementPresenter(this,this,getDoctorId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // With nothing typed the screen closes at once; otherwise the dialog asks what to do
            // with the text: cancel discards it and closes, confirm commits it with state "0".
            if (TextUtils.isEmpty(content)) {
                finish();
            }else{
                IsSaveDialog saveDialog = new IsSaveDialog(NewBuildAnnouncementActivity.this);
                AlertDialog alertDialog = saveDialog.creatDialog();
                saveDialog.onCallBackListener(new IsSaveDialog.CallBackListener() {
                    @Override
                    public void cancleListener() {
                        finish();
                    }

                    @Override
                    public void confirmListener() {
                        state="0";
                        mPresenter.setOnClickCommit(content,"1",state);

                    }
                });
                alertDialog.show();

            }
        }
        if (v.getId()==R.id.select_patient_count){
            // Passes the presenter's current patient list to the picker route and waits for its
            // result under request code 333.
            ARouter.getInstance().build("/patient/groupChoosePatientActivity")
                    .withSerializable("patientList",(Serializable)mPresenter.getPatientBean())
                    .navigation(this,333);

        }
        if (v.getId()==R.id.bt_commit){
            mPresenter.setOnClickCommit(content,"1",state);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the presenter; a cancelled picker never calls it.
        if (resultCode == RESULT_OK) {
            mPresenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * The parameter is the character count, not the text. Zero shows plain "0/500"; otherwise the
     * number is coloured, so 12 characters give a blue "12" followed by "/500".
     */
    private void setWordNumber(int content) {
        if (tv_editsize == null) {
            return;
        }
        if (content == 0) {
            tv_editsize.setText(content + "/500");
        } else {
            tv_editsize.setText(Html.fromHtml("<font color='#73A0F8'>" + content + "</font>/500"));
        }
    }

    @Override
    public void setSelectPeople(String text) {
        select_patient_count.setText(text);
    }

    @Override
    public void notContentCommit() {
        ToastUitl.showCenter("请填写公告内容");
    }

    @Override
    public void destoryActivity() {
        finish();
    }

    @Override
    public void setSelectedPatient(List<PatientBean> patientBeen) {
        // Builds a new id list on each call rather than appending, so it holds only the latest
        // selection.
        idList = new ArrayList<>();
        for (PatientBean patientBean : patientBeen) {
            idList.add(patientBean.getPatientId());
        }
    }

    @Override
    public void setIsNewBuildAnn(boolean isNewBuildAnn) {
        this.isNewBuildAnn=isNewBuildAnn;
    }

    @Override
    public void setPresenter(NewBuildAnnouncementContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is still null if setPresenter was never called, so it is detached only when
        // set.
        if (mPresenter!=null){
            mPresenter.detachView();
        }
    }
}
