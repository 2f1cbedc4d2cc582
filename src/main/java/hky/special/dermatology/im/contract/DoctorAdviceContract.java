/*
 * Declares the doctor-advice contract: the presenter deletes an advice by id or saves advice text,
 * and the view is refreshed with a list of CYDoctorAdviceDataBean.DataBean entries or handed a
 * JiKouAddJinJiBean.
 */
package hky.special.dermatology.im.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.im.bean.CYDoctorAdviceDataBean;
import hky.special.dermatology.im.bean.JiKouAddJinJiBean;

import java.util.List;

public interface DoctorAdviceContract {
    interface Presenter extends BasePresenter {

        void deteleAdviceToChangyong(String id);

        void saveAdviceToChangyong(String content);
    }


    interface View extends BaseView<Presenter> {

        void refreshCYAdviceData(List<CYDoctorAdviceDataBean.DataBean> list);

        void creatJiKouAddJinJi(JiKouAddJinJiBean jiKouAddJinJiBean);
    }

}
