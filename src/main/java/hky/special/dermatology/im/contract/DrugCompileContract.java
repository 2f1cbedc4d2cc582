/*
 * Declares the drug-editing contract. The presenter loads agent types and the drug catalogue,
 * filters drugs by type, searches by name and saves a formula under a name. The view receives each
 * result list, the FuLiaoBean for a dialog and a save-success callback, and switches between its
 * empty page and its drug layout.
 */
package hky.special.dermatology.im.contract;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.im.bean.AllDrugTypeDataBean;
import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.DrugMessageBean;
import hky.special.dermatology.im.bean.FuLiaoBean;

import java.util.List;

public interface DrugCompileContract {

    interface Presenter extends BasePresenter {
        void getAllYaoji();
        /**
         * Loads the drug catalogue, then shows the drugs of this agent type.
         */
        void getDrugMessage(String agentType);
        /**
         * Returns the drugs for a type directly, whereas byTypeSetDrugMessage takes the same type
         * and returns nothing.
         */
        List<DrugMessageBean.DruglistBean> byTypeGetDrugMessage(String type);
        void byTypeSetDrugMessage(String type);
        void getYaoCaiByName(String yaoCaiName);
        void saveCYF(String formulaName, List<ConditioningIsCheckedBean> list);
        /**
         * Takes the activity-result arguments, so the hosting screen must forward its own
         * onActivityResult here; data may be null.
         */
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    }


    interface View extends BaseView<Presenter> {
        void refreshYaojiDialog(List<AllDrugTypeDataBean> mTypeData);
        void refreshYaocaiLayoutData(List<DrugMessageBean.DruglistBean> druglist);
        void pageIsHaveData(List<ConditioningIsCheckedBean> list, int historyType);
        void setFuLiaoDialog(FuLiaoBean data);
        void showDefaultYaoCaiPage(boolean isShow);
        void isShowYaoCaiLayout(boolean isShow);
        void saveSuccessFor();

    }

}
