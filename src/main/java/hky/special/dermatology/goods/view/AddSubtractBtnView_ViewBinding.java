/*
 * Binds the three child views of an AddSubtractBtnView into its fields by resource id, and clears
 * those fields again on unbind. Each lookup is a required one, and its field description names the
 * view in the error raised if it is missing or of the wrong type.
 */
package hky.special.dermatology.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class AddSubtractBtnView_ViewBinding implements Unbinder {
  private AddSubtractBtnView target;

  @UiThread
  public AddSubtractBtnView_ViewBinding(AddSubtractBtnView target) {
    // With no separate root, the target view itself is searched for its own children.
    this(target, target);
  }

  @UiThread
  public AddSubtractBtnView_ViewBinding(AddSubtractBtnView target, View source) {
    this.target = target;

    target.iv_add = Utils.findRequiredViewAsType(source, R.id.shopping_add, "field 'iv_add'", ImageView.class);
    target.iv_substract = Utils.findRequiredViewAsType(source, R.id.shopping_substract, "field 'iv_substract'", ImageView.class);
    target.shopp_num = Utils.findRequiredViewAsType(source, R.id.shopping_substract_num, "field 'shopp_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSubtractBtnView target = this.target;
    // Unbinding works once only; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the view fields, so the view is released even
    // if a caller keeps this binding.
    this.target = null;

    target.iv_add = null;
    target.iv_substract = null;
    target.shopp_num = null;
  }
}
