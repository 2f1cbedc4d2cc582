package hky.special.dermatology.im.contract;

import com.cydavio.mylibrary.BasePresenter;
import com.cydavio.mylibrary.BaseView;

import hky.special.dermatology.im.bean.ItemData;

import java.util.List;

public interface ConditionsDescribedContract {
    interface Presenter extends BasePresenter {
        /**
         * The three flags are plain booleans in the fixed order tongue, skin, check. Swapping two
         * arguments still compiles, so callers must keep that order.
         */
        void onAddInfoOptionConfirm(boolean tongue, boolean skin, boolean check);
    }


    interface View extends BaseView<Presenter> {

        void refreshList(List<ItemData> list);

        void setDescribeInfoOnView(String id, String describeInfo);

        void initUserInfoOnView(String name, String sex, String years, String mobile);

        void showRequestAddInfoSuccess();

        void isShowAddInfoOptionView(boolean isShow);

    }

}
