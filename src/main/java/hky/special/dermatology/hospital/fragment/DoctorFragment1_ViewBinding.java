/*
 * Connects a DoctorFragment1 to its layout. The constructor finds the RecyclerView and the
 * SwipeRefreshLayout in the given root view by id and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package hky.special.dermatology.hospital.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class DoctorFragment1_ViewBinding implements Unbinder {
  private DoctorFragment1 target;

  @UiThread
  public DoctorFragment1_ViewBinding(DoctorFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView1, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.doctor_swipeRefreshLayout1, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorFragment1 target = this.target;
    // A second unbind throws, because the line below cleared target on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's recyclerView null checks detect that its view is
    // gone.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
