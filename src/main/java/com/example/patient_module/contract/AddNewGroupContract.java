/*
 * Declares the view and presenter for creating or editing a patient group. The presenter takes
 * user actions such as removing a list entry, deleting the group, saving a title, matching a
 * keyword, going back and activity results, and answers through the view's list refreshes, save
 * prompt and success callbacks.
 */
package com.example.patient_module.contract;

import android.content.Intent;

import com.example.patient_module.bean.QueryIllnessBean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;
import com.cydavio.mylibrary.basebean.PatientBean;

import java.util.List;

public interface AddNewGroupContract {


    /**
     * Bound to this contract's Presenter through BaseView's type parameter.
     */
    interface View extends BaseView<Presenter> {
        void refreshPatientsList(List<PatientBean> list);
        void showDeleteGroupBt();
        void setGroupNameOnEtSearch(String title);

        void showIsSaveDialog();

        void saveSuccessfull();

        void refreshMatchingList(List<QueryIllnessBean> list);
    }

    interface Presenter extends BasePresenter {
        void updateList(int position);
        void toDeleteGroup();

        void toSave(String title);
        void matchingGroupName(String keyWord);

        void onBackClick(String groupName);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void toSaveBlack();
    }
}
