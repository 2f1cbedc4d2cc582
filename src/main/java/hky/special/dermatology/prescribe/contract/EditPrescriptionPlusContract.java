/*
 * Declares the contract between the prescription drug-editing screen and its presenter. View lists
 * the display callbacks the presenter can drive: drug lists, search results, totals, drug-type
 * dialogs, warning dialogs and closing the screen. Presenter lists the user actions and queries
 * the screen forwards to it. The two are tied through the library base types, with View
 * parameterised by this Presenter, and Model declares nothing.
 */
package hky.special.dermatology.prescribe.contract;

import android.content.Intent;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.SpecialDrugData;
import hky.special.dermatology.prescribe.ui.EditPrescriptionPlusActivity;

import java.util.List;

public interface EditPrescriptionPlusContract {

    /**
     * BaseView is parameterised by this contract's Presenter, so implementations are tied to the
     * matching presenter type.
     */
    interface View extends BaseView<Presenter> {

        /**
         * The count is a primitive int while the price is a boxed Double, so a caller can pass
         * null for the price.
         */
        void setTotalPriceAndCountOnView(int count,Double price);

        void hideSearchResultListRecy();

        void setEnableFinishButton(boolean enable);

        void insertDrugInListRefresh(DrugBean checkedDrugBean,int inputDrugViewPosition,int indexPre);

        void toKfYaoFangMoBanActivity(int drugType,String orderNo,String patientId);

        void inflateDataOnListView(List<DrugBean> drugList);

        void showSearchResultListRecy(List<DrugBean> searchlist,String str);

        void closeChooseDrugTypeDialg();

        void setDrugTypeOnView(int drugType);

        void setResutl(int position);

        void finishActivity();

        void showChooseDrugTypeDialg();

        void showDrugIsRepetitious(DrugBean drugBean);

        void showDefaultErrorMsg(String message);

        void  drugMultiple(int amount);

        void showChooseDrugTypeOnMoBanReturn();

        void showLackDrugDialogOnMoBanReturn(String lackDrug,List<ChangYongFang_Bean> mobanGetDrugList);

        void showOrHideNotingDrugNote(boolean isShow);

        void showDrugClashDialog(List<String> clashnamelist);

        void showDrugExcessDialog(List<DrugBean> regulationDrugsList);

        void refreshZongKeshu();

        void showAndRefreshChuGaoLiang(int drugType,String chugaoliang);

        void showSpecialDrugsConfirm(List<SpecialDrugData> specialDrugs);

        void showLackDrugsDlgOnFinish(String name);
    }

    /**
     * Extends the library BasePresenter. The view calls these methods, and several of them, such
     * as setCheckedDrugInList and getDrugType, return values to it instead of calling back.
     */
    interface Presenter extends BasePresenter {

        void toHistoryItemClick();

        void drugEditFinish(boolean toKfYaoFangMoBanActivity,String fangMingEt,int mulpt);

        DrugBean getInputViewNullDrugBean();

        void deleteDrugInList(int indexOfDrugNeedDelete);

        void changeCurrentDrugType(int mDrugType);

        List<DrugBean> getCurrentTypeDruglist();

        void setSpecialDrugConfirmStatus(boolean flag);

        void comfirmChangeDrugTypeAndRefreshList(int drugType);

        void subAllDrugPriceAndCount();

        void saveDrugType(int tag);

        void searchDrugList(String name);

        boolean ishasDrugType();

        void onClickDrugTypeWindowBg();

        int setCheckedDrugInList(DrugBean drugBean);

        int getDrugType();

        void onCheckedSearchDrug(DrugBean drug);

        /**
         * Takes Android's standard onActivityResult arguments, so the view can forward activity
         * results to the presenter unchanged.
         */
        void onActivityResult1111(int requestCode, int resultCode, Intent data);

        void cancelChangeDrugType();

        void comfirmUseLackDrugScheme(List<ChangYongFang_Bean> beanlist);

        /**
         * Unlike the other Presenter methods, this takes the concrete
         * EditPrescriptionPlusActivity, which ties the contract to that class.
         */
        void deleteLackDrugsOnFinish(EditPrescriptionPlusActivity prescribeActivity);

        List<DrugBean> getCheckedDrugList();
    }

    interface Model {

    }
}
