/*
 * Declares a record-details contract: the presenter loads the record, can call zuoFeiChuFang and
 * updates a record's state by id, while the view redraws with a RecordDetailsBean, opens the
 * KaiFang page, refreshes or shows a failure message in a dialog.
 */
package hky.special.dermatology.im.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.im.bean.RecordDetailsBean;

public interface FADetailsAdviceContract {

    interface Presenter extends BasePresenter {
       void  zuoFeiChuFang();
       void  getRecordDetails();
        /**
         * Takes the new state and the record id. KaiFangContract.Presenter.updateRecordDetails
         * has the same signature.
         */
        void updateRecordDetails(String state, String recordId);//修改
    }

    interface View extends BaseView<Presenter> {
        void refreshFangAnData(RecordDetailsBean recordDetailsBean);
        void goKaiFangPage();
        void refreshPage();
        void showBkZuoFeiDialog(String message);
        void showUpdateShiBaiDialog(String message);
    }

}
