/*
 * Declares the view and presenter for picking patients into a group, listed either by illness
 * group or by name initial. Check changes for one patient or a whole section go to the presenter,
 * which updates the save and add button text, the select-all box and single list items on the
 * view.
 */
package com.example.patient_module.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.example.patient_module.bean.NameGroup;
import com.example.patient_module.bean.QueryGroupPatientBean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;
import com.cydavio.mylibrary.basebean.PatientBean;

import java.util.List;

public interface GroupChoosePatientContract {

    interface View extends BaseView<Presenter>{
        void setTvSaveText(String text);
        void refreshOrderByIllList(List<QueryGroupPatientBean.GroupBean> list);
        /**
         * Redraws one illness-list item by position instead of the whole list.
         */
        void refreshOrderByIllListItem(int position);
        void refreshOrderByNameList(List<NameGroup> list);

        void setTvAddText(String text);

        void setCbCheckAllBtStatus(boolean isCheck);

        void switchToOrderByIll();
    }

    interface Presenter extends BasePresenter{

        /**
         * Passes the new check state along with an int tag from the clicked control.
         */
        void onClickChooseAll(boolean isChecked, int tag);

        void onClickItemCheckPatientsChange(boolean isChecked, List<PatientBean> patientBeans);

        List<PatientBean> getPreCheckedPatients();

        void onClickToAddBt(Activity activity);

        /**
         * Takes a parent position so the presenter can decide whether that section's own box
         * should be checked.
         */
        void checkedParentIsNeedChecked(int checkedParentPosition);

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        void onCheckedOrderbyChange(int odrderby);
    }
}
