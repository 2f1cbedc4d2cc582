/*
 * Declares the announcement list screen's contract: the view receives the list to show, a reload
 * view with resource id and message, and a default-page toggle; the presenter adds nothing to
 * BasePresenter.
 */
package com.example.work_module.contract;

import com.example.work_module.bean.Announcement_List_Bean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import java.util.List;

/***********************************
 * 消息页面contract
 */
public interface AnnouncementContract {

    //消息页面界面
    interface View extends BaseView<Presenter> {

        void setData(List<Announcement_List_Bean> list);

        void showReloadBaseView(int resId, String message);

        void showDefaultPage(boolean isShow);
    }
    interface Presenter extends BasePresenter {

    }
}
