/*
 * Declares a history-list contract: the view gets a list of YaoFangTypeDataBean or shows a default
 * view on request, and the presenter filters drugs by type and saves a named formula built from
 * checked drugs.
 */
package hky.special.dermatology.im.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.DrugMessageBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;

import java.util.List;

public interface HistorFangContract {

    interface Presenter extends BasePresenter {
        List<DrugMessageBean.DruglistBean> byTypeGetDrugMessage(String type);
        void saveCYF(String formulaName, List<ConditioningIsCheckedBean> list);
    }


    interface View extends BaseView<Presenter> {
        void refreshHistoryListData(List<YaoFangTypeDataBean> list);
        void isShowDefaultView(boolean isShow);
    }

}
