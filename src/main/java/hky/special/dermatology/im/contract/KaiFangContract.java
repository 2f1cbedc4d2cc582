/*
 * Declares the prescribing contract. The presenter submits a KaiFangDataBean, loads visit times
 * and agent types, matches diagnoses by name, updates a record state and handles back and commit
 * with two diagnosis texts. The view receives visit times, agent types, patient data, drug rows
 * with prices, match results and advice data, and can finish with a result.
 */
package hky.special.dermatology.im.contract;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.example.module_case_history.bean.QueryPatientBlBean;
import com.example.module_case_history.inter.IBasematchingBean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.im.bean.AllDrugTypeDataBean;
import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.FuLiaoBean;
import hky.special.dermatology.im.bean.JiKouAddJinJiBean;
import hky.special.dermatology.im.bean.KaiFangDataBean;
import hky.special.dermatology.im.bean.YYTimeBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;

import java.util.List;

public interface KaiFangContract {
    interface Presenter extends BasePresenter {
        void kaiFang(KaiFangDataBean kaiFangdata);

        void getYYTimeData();

        void getAllYaoji();

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        void onBackClick(String wMdiagnose, String tCMdiagnose);

        /**
         * type is 1 to search Western diagnoses and 2 to search Chinese ones.
         */
        void matchingZhenDuanByName(String name, int type);

        void matchingZhenDuanByXiYi(String xiYi);//西医 模糊匹配结果

        /**
         * Reads the flag written by setMatchingZyByXyCanCloseResultList, so the two methods form
         * one get/set pair.
         */
        boolean getMatchingZyByXyCanCloseResultList();

        void setMatchingZyByXyCanCloseResultList(boolean canClose);

        void updateRecordDetails(String updateState, String recordId);

        /**
         * clickToCommit and setResultAndFinish both take the xiYi text first and the zhongYi text
         * second.
         */
        void clickToCommit(String xiYi, String zhongYi);

    }


    interface View extends BaseView<Presenter> {
        void yysj_DialogData(List<YYTimeBean.VisitTimeBean> visitTime);

        void refreshYaojiDialog(List<AllDrugTypeDataBean> mTypeData);

        void refreshTopViews(QueryPatientBlBean queryPatientBlBean);

        /**
         * Six String parameters follow the list in a row, so swapping two still compiles; callers
         * must keep the declared order, which also places the double price before the int one.
         */
        void refreshYaoCaiData(List<ConditioningIsCheckedBean> checkedDrugs, String agentType, String pack, String pack_name, String excipient, String excipient_name, String drugM, double drugPrice, int jgPrice);

        void setFuLiaoDialogData(FuLiaoBean data);

        void refreshMatchZhenDuanByNameResultList(List<IBasematchingBean> list);//显示自定义诊断匹配结果

        void toFinish();

        void historyGoBackSetData(YaoFangTypeDataBean yaoFangTypeDataBean, List<ConditioningIsCheckedBean> checkedDrugs, double oneDrugPrice);

        void clickSendPatient();

        void adviceBackRefreshData(List<JiKouAddJinJiBean.DrugTabooBean> drugTaboosList, List<JiKouAddJinJiBean.DrugTabooBean> tabooList, int adviceIndex, String warning);

        void setResultAndFinish(String xiYi, String zhongYi);

        void clearData();

        void diagnosticFinish();

        void showIsSaveDialog();
    }

}
