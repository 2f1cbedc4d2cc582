/*
 * Connects a search presenter, which takes a keyword or a request to clear history, with a view
 * that lists results together with the key, shows or hides the history panel and toggles a
 * no-result notice.
 */
package com.example.patient_module.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;
import com.cydavio.mylibrary.basebean.PatientManageBean;

import java.util.List;

public interface PatientSearchContract {
    interface Presenter extends BasePresenter {
        void doSearch(String key);

        void deleteSearchHistory();
    }

    interface View extends BaseView<Presenter> {
        /**
         * The key comes back with the results so the view knows which search they belong to.
         */
        void refreshSearchResultList(List<PatientManageBean.PatientsBean> list, String key);

        void showSearchHistoryView(List<String> history);

        void isShowNoSearchResult(boolean isShow);

        void hideSeachHistoryView();
    }
}
