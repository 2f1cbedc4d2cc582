/*
 * Presenter for OnlineFragmentContract whose detachView and start both do nothing, so it holds no
 * view or state.
 */
package hky.special.dermatology.prescribe.presenter;

import hky.special.dermatology.prescribe.contract.OnlineFragmentContract;

public class OnlineFragmentPresenter implements OnlineFragmentContract.Presenter {

    @Override
    public void detachView() {
    }

    @Override
    public void start() {

    }
}
