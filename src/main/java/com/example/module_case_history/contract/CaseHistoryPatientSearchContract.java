/*
 * Pairs a search Presenter, which takes a keyword and a history-delete request, with a View it
 * drives to show results, an empty-result state, or the history list.
 */
package com.example.module_case_history.contract;

import com.example.module_case_history.bean.QueryPatientByLevel;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import java.util.List;

public interface CaseHistoryPatientSearchContract {

    interface Presenter extends BasePresenter {

        void doSearch(String keyword);
        void deleteSearchHistory();
    }

    interface View extends BaseView<Presenter> {

        void refreshSearchResultList(List<QueryPatientByLevel.LevelBean> list, String keyword);
        void isShowNoSearchResult(boolean isShow);
        void showSearchHistoryView(List<String> historyList);
        void hideSeachHistoryView();

    }

}
