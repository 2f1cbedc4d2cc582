/*
 * Declares the view and presenter pair for the accept-message screen: the presenter is told which
 * ordering option is now checked, and the view redraws either an illness-grouped list or a
 * name-grouped list.
 */
package com.example.work_module.contract;

import com.example.work_module.bean.AnnouncementDetailsBean;
import com.example.work_module.bean.NameGroup;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import java.util.List;

/***********************************
 * 接诊消息页面
 */
public interface AcceptMessagePatientContract {
    //接收消息界面
    interface View extends BaseView<Presenter> {
        void refreshOrderByIllList(List<AnnouncementDetailsBean.GroupBeanX.GroupBean> list);

        void refreshOrderByNameList(List<NameGroup> list);

        void checkedIllGroup();
    }

    //分组界面
    interface Presenter extends BasePresenter {
        /**
         * currentCheckId is the id of the option that has just become checked.
         */
        void onCheckedOrderbyChange(int currentCheckId);

    }
}
