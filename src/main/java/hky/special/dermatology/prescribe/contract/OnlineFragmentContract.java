/*
 * Declares an empty contract: View and Presenter refer to each other through the library base
 * types and add no members of their own.
 */
package hky.special.dermatology.prescribe.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

public interface OnlineFragmentContract {

    interface View extends BaseView<OnlineFragmentContract.Presenter> {


    }

    interface Presenter extends BasePresenter {


    }

    interface Model {

    }
}
