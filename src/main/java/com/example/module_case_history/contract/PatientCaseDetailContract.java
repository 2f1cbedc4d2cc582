/*
 * Pairs a detail-screen Presenter, which exposes a QueryPatientBlBean.BlMapBean and handles add,
 * remark and count edits, with a View fed through one setter per displayed item.
 */
package com.example.module_case_history.contract;

import android.content.Context;
import android.content.Intent;

import com.example.module_case_history.bean.QueryPatientBlBean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

/**
 * 病例详情页
 */
public interface PatientCaseDetailContract {

    interface Presenter extends BasePresenter {

        /**
         * Mirrors the Activity callback signature, so the host screen can forward its results
         * unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
        QueryPatientBlBean.BlMapBean getBlMapBean();
        void onClickAddZhenDuan();
        void saveRemarkChangeFromDialog(Context context,String remark);
        /**
         * Takes the count as a String, while the View's setRemarkAndeVisitCountView receives it as
         * an int.
         */
        void saveFuZhenCountChangeFromDialog(Context context,String visitCount);

    }

    interface View extends BaseView<Presenter> {

        void refreshTopViews(QueryPatientBlBean queryPatientBlBean);
        void setRemarkAndeVisitCountView(String remark,int count);
        void setZhiLiaoFangShiOnView(String zhiLiaoFangShi);
        void setRemarkOnView(String remark);
        void setLevelOnView(int level);
        void setGroupingOnView(String groupingName);
        void initRecordList(QueryPatientBlBean.BlMapBean blMapBean);

        void toZhenDuanAddDetailActivity(String zhenLiaoid);
        void toZhenDuanAddListActivity(String zhenLiaoid);

    }

}
