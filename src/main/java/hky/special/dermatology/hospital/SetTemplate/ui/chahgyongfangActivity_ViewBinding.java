/*
 * Binds the RadioGroup with id tabLayout into chahgyongfangActivity, under either the window's
 * decor view or a given root, and clears it in unbind. target is nulled on the first unbind, so a
 * second call throws.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class chahgyongfangActivity_ViewBinding implements Unbinder {
  private chahgyongfangActivity target;

  @UiThread
  public chahgyongfangActivity_ViewBinding(chahgyongfangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public chahgyongfangActivity_ViewBinding(chahgyongfangActivity target, View source) {
    this.target = target;

    // This throws if the view is missing or is not a RadioGroup.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    chahgyongfangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
