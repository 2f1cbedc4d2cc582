/*
 * MVP contract for the newly added patients screen: the View shows the list, an empty state and
 * one total count, while the Presenter refreshes read status and runs the finishing step.
 */
package hky.special.dermatology.hospital.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;
import com.cydavio.mylibrary.basebean.PatientManageBean;

import java.util.List;

public interface PatientNewAddContract {

    interface Presenter extends BasePresenter {
        void refreshReadStatus();
        void onFinishDo();
        void detachView();
    }

    interface View extends BaseView<Presenter> {
        void refreshPatientList(List<PatientManageBean.PatientsBean> list);
        void showNoPatientView();
        void inflatePatientCountView(int allCount);
    }
}
