/*
 * Pairs a presenter that reacts to two ordering choices, by name or by illness, with a view that
 * shows a name-grouped list, an illness-grouped list or an empty-state view.
 */
package com.example.patient_module.contract;

import com.example.patient_module.bean.NameGroup;
import com.example.patient_module.bean.QueryGroupPatientBean;
import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import java.util.List;

public interface AllPatientsContract {
    interface Presenter extends BasePresenter {
        void onOrderByNameChecked();

        void onOrderByIllChecked();
    }

    interface View extends BaseView<Presenter> {
        void refreshOrderByNameList(List<NameGroup> list);

        void refreshOrderByIllList(List<QueryGroupPatientBean.GroupBean> list);

        /**
         * True shows the empty state, false hides it.
         */
        void showNothingView(boolean nothing);
    }
}
