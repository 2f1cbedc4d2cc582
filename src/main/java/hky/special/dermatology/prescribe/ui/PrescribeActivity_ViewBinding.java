/*
 * Binds the three view fields of PrescribeActivity. The one-argument constructor searches the
 * activity's decor view, and the two-argument one looks up each id in the given view and casts it
 * to the field's type. A lookup fails when the view is missing or of another type. unbind clears
 * the fields.
 */
package hky.special.dermatology.prescribe.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class PrescribeActivity_ViewBinding implements Unbinder {
  private PrescribeActivity target;

  @UiThread
  public PrescribeActivity_ViewBinding(PrescribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescribeActivity_ViewBinding(PrescribeActivity target, View source) {
    this.target = target;

    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.prescribe_fragment, "field 'fragmentLayout'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescribeActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of touching an activity that is
    // already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentLayout = null;
    target.iv_back = null;
    target.tabLayout = null;
  }
}
