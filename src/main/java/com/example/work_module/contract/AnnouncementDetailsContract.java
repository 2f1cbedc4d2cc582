/*
 * Declares the contract for the accept-detail screen. The view shows one of three pages built from
 * a NoticeBean, a reload view, a notice when commit has no content, and a close action. The
 * presenter handles commit, delete and starting the accept activity from a caller-supplied
 * Activity.
 */
package com.example.work_module.contract;

import android.app.Activity;

import com.example.work_module.bean.AnnouncementDetailsBean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

/***********************************
 * 接诊详情
 */
public interface AnnouncementDetailsContract {

    //接诊详情界面
    interface View extends BaseView<Presenter> {
        void showYfxPage(AnnouncementDetailsBean.NoticeBean bean);

        void showDshPage(AnnouncementDetailsBean.NoticeBean noticeBean);

        void showWtgPage(AnnouncementDetailsBean.NoticeBean noticeBean);


        void showReloadBaseView(int resCode, String message);

        void closePage();

        void notContentCommit();
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes the content, the isMass flag and the state as raw strings when commit is pressed.
         */
        void setOnClickCommit(String content, String isMass, String state);

        void setOnDeteleBt();

        void startAcceptActivity(Activity activity);

    }
}
