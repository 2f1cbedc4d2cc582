/*
 * A ButterKnife binding that fills Hospital_Patient_Fragment3's recyclerView and refreshLayout
 * from the inflated layout and clears them again later. The constructor looks up both views by id
 * in source and fails if either is missing or has the wrong type. unbind nulls the fields.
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

public class Hospital_Patient_Fragment3_ViewBinding implements Unbinder {
  private Hospital_Patient_Fragment3 target;

  @UiThread
  public Hospital_Patient_Fragment3_ViewBinding(Hospital_Patient_Fragment3 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_patient_recyclerview_fragment3, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_patient_swipe_fragment3, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Patient_Fragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
