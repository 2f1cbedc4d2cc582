/*
 * MVP contract for the patient management screen. The View only renders the counts, the list, the
 * empty state and the diagnose-filter buttons. The Presenter loads data, reacts to filter taps and
 * to the add-patient entry, and receives the host's activity results.
 */
package hky.special.dermatology.hospital.contract;

import android.content.Intent;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;
import com.cydavio.mylibrary.basebean.PatientManageBean;

import java.util.List;

public interface PatientManageContract {

    interface Presenter extends BasePresenter {
        void getData();
        void onIsDiagnoseClick(boolean isDiagnose, boolean unDiagnose);
        void handleClickNewAddPatientView();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void detachView();
    }

    interface View extends BaseView<Presenter> {
        void showNoPatientView();
        void inflatePatientCountView(int newDayCount, int unReadCount, int allCount);
        void hideUnreadPatientCountView(boolean hide);
        void refreshPatientList(List<PatientManageBean.PatientsBean> list);
        void resetDiagnoseBt(boolean isJiuzheng, boolean isUnJiuzheng);
    }
}
