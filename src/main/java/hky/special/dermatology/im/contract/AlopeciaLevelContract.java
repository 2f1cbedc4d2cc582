/*
 * Pairs a Presenter that loads classified pictures by three ids and saves a label choice with a
 * View that receives the loaded ClassifyPicBean, shows a message dialog or closes.
 */
package hky.special.dermatology.im.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.im.bean.ClassifyPicBean;

public interface AlopeciaLevelContract {

    interface Presenter extends BasePresenter {
        void getClassifyPicData(String sId, final String pId, final String id);
        void saveDingJi(String labelId,String labelName);//保存定级 降级 升级
    }

    interface View extends BaseView<Presenter> {
        void refreshPage(ClassifyPicBean classifyPicBean);
        void showTingYongDialog(String message);
        void toFinish();
    }

}
