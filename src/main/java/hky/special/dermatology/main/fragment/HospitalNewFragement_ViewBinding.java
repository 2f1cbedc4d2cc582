/*
 * Binds three views of a hospital-list layout to the fragment's fields by id and later clears
 * them; the constructor looks each view up in the source view and casts it, and unbind must run
 * once, after which those fields are null.
 */
package hky.special.dermatology.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class HospitalNewFragement_ViewBinding implements Unbinder {
  private HospitalNewFragement target;

  @UiThread
  public HospitalNewFragement_ViewBinding(HospitalNewFragement target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.hospital_list, "field 'listview'", RecyclerView.class);
    target.ll_nothing_container = Utils.findRequiredViewAsType(source, R.id.ll_nothing_container, "field 'll_nothing_container'", LinearLayout.class);
    target.tv_nothing_to_add_patient = Utils.findRequiredViewAsType(source, R.id.tv_nothing_to_add_patient, "field 'tv_nothing_to_add_patient'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalNewFragement target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ll_nothing_container = null;
    target.tv_nothing_to_add_patient = null;
  }
}
