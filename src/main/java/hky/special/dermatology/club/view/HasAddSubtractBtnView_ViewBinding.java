/*
 * Binds three child views of a HasAddSubtractBtnView (the add and subtract images and the count
 * text) by resource id from a source view, and clears those fields again on unbind. The
 * one-argument constructor uses the target itself as the source, so the ids must exist inside that
 * view. Each binding object can be unbound only once.
 */
package hky.special.dermatology.club.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class HasAddSubtractBtnView_ViewBinding implements Unbinder {
    private HasAddSubtractBtnView target;

    @UiThread
    public HasAddSubtractBtnView_ViewBinding(HasAddSubtractBtnView target) {
        this(target, target);
    }

    @UiThread
    public HasAddSubtractBtnView_ViewBinding(HasAddSubtractBtnView target, View source) {
        this.target = target;

        target.iv_add = Utils.findRequiredViewAsType(source, R.id.has_add, "field 'iv_add'", ImageView.class);
        target.iv_substract = Utils.findRequiredViewAsType(source, R.id.has_substract, "field 'iv_substract'", ImageView.class);
        target.shopp_num = Utils.findRequiredViewAsType(source, R.id.has_substract_num, "field 'shopp_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HasAddSubtractBtnView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first means a second unbind call throws the exception above instead
        // of clearing the fields again.
        this.target = null;

        target.iv_add = null;
        target.iv_substract = null;
        target.shopp_num = null;
    }
}
