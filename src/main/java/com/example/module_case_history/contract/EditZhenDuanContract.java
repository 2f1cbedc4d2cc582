/*
 * Pairs an editing Presenter, which takes name searches, per-id matching, back and commit actions,
 * with a View that shows a save prompt, initial data and matches, then finishes.
 */
package com.example.module_case_history.contract;

import com.example.module_case_history.bean.ZlMapBean;
import com.example.module_case_history.inter.IBasematchingBean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import java.util.List;

public interface EditZhenDuanContract {

    interface Presenter extends BasePresenter {

        boolean getMatchingZyByXyCanCloseResultList();

        void matchingZhenDuanByName(String keyWord,int whichTab);

        void matchingZhenDuanByXiYi(String zlId);

        void setMatchingZyByXyCanCloseResultList(boolean isClose);

        /**
         * Takes the same two ids as clickToCommit, matching the two ids the View's
         * setResultAndFinish hands back.
         */
        void onBackClick(String xyDiaId,String zyDiaId);

        void clickToCommit(String xyDiaId,String zyDiaId);

    }

    interface View extends BaseView<Presenter> {

        void showIsSaveDialog();

        void initViewData(ZlMapBean zlMapBean);

        // 按名字模糊匹配
        void refreshMatchZhenDuanByNameResultList(List<IBasematchingBean> list);

        void setResultAndFinish(String xyDiseaseId,String zyDiseaseId);

        void toFinish();

        void clearData();

    }

}
