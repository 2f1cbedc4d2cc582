/*
 * The Presenter submits one content string, and the View offers two ways to close its screen,
 * destoryActivity and toFinish.
 */
package hky.special.dermatology.im.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

public interface DrugApplyForContract {
    interface Presenter extends BasePresenter {
        void commitBt(String content);
    }


    interface View extends BaseView<Presenter> {
        void destoryActivity();
        void toFinish();

    }

}
