/*
 * Connects a Hospital_Drug_kl_Fragment to its layout. The constructor looks up the RecyclerView,
 * the IndexBar, the hint TextView, the list container and the empty-state TextView by id in the
 * given root and stores them in the fragment, and unbind sets all five fields back to null.
 */
package hky.special.dermatology.hospital.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.widget.IndexBar;

public class Hospital_Drug_kl_Fragment_ViewBinding implements Unbinder {
  private Hospital_Drug_kl_Fragment target;

  @UiThread
  public Hospital_Drug_kl_Fragment_ViewBinding(Hospital_Drug_kl_Fragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type; the quoted text
    // names the field in the error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.hospital_patient_recyclerview, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.hospital_patient_indexbar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.patient = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patient'", RelativeLayout.class);
    target.hospital_patient = Utils.findRequiredViewAsType(source, R.id.hospital_patient, "field 'hospital_patient'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Drug_kl_Fragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the fragment's null checks in initDatas skip the view updates.
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.patient = null;
    target.hospital_patient = null;
  }
}
