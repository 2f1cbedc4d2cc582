/*
 * Declares the contract for building a new accept notice. The presenter commits content with its
 * mass flag and state, keeps the chosen patients, and takes activity results. The view shows the
 * selected people and patients and closes itself.
 */
package com.example.work_module.contract;

import android.content.Intent;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;
import com.cydavio.mylibrary.basebean.PatientBean;

import java.util.List;

/***********************************
 *新建接诊通知
 */
public interface NewBuildAnnouncementContract {
    //新建接诊通知界面
    interface View extends BaseView<Presenter> {

        void setSelectPeople(String people);

        void setSelectedPatient(List<PatientBean> data);

        void setIsNewBuildAnn(boolean isNewBuildAnn);

        void destoryActivity();

        void notContentCommit();


    }

    interface Presenter extends BasePresenter {

        void setOnClickCommit(String content,String isMass,String state);

        List<PatientBean>  getPatientBean();

        /**
         * Mirrors the signature of Activity.onActivityResult, so the hosting screen can hand its
         * request code, result code and result Intent straight to the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent selectData);
    }
}
