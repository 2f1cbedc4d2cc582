/*
 * Declares a contract for formula lists: the presenter loads history data, searches two lists by
 * text, takes activity results and saves a named formula. The view methods take a type string that
 * selects which list is shown, defaulted or laid out, and goBackDrugCpmpile returns one chosen
 * YaoFangTypeDataBean.
 */
package hky.special.dermatology.im.contract;

import android.content.Intent;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;

import java.util.List;

public interface ThreeFangContract {

    interface Presenter extends BasePresenter {
        void getHistoryData();
        void getCYFData(String searchText);
        void getJDFData(String searchText);
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void saveCYF(String formulaName, List<ConditioningIsCheckedBean> list);
    }


    interface View extends BaseView<Presenter> {
        void byTypeShowData(String type, List<YaoFangTypeDataBean> dataBeans);
        void byTypeShowDefault(String type);
        void byTypeShowRlay(String type);
        void goBackDrugCpmpile(YaoFangTypeDataBean data);
    }

}
