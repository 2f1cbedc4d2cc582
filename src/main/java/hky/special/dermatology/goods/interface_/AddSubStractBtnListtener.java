/*
 * Callback receiving the AddSubtractBtnView that changed and its new number.
 */
package hky.special.dermatology.goods.interface_;

import hky.special.dermatology.goods.view.AddSubtractBtnView;

public interface AddSubStractBtnListtener {
    void getNumListtener(AddSubtractBtnView view,int num);
}
