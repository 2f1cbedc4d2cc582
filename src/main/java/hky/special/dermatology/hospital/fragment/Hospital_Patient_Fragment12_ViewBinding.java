/*
 * Connects Hospital_Patient_Fragment12's view fields to the views carrying matching ids in its
 * inflated layout, and clears them again. The constructor looks up each id in source and casts it
 * to the field's type; a missing view or one of another type makes the lookup fail, with the field
 * name in the message. unbind nulls the same fields and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package hky.special.dermatology.hospital.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class Hospital_Patient_Fragment12_ViewBinding implements Unbinder {
  private Hospital_Patient_Fragment12 target;

  @UiThread
  public Hospital_Patient_Fragment12_ViewBinding(Hospital_Patient_Fragment12 target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.hospital_patient_recyclerview, "field 'mRv'", RecyclerView.class);
    target.mRe = Utils.findRequiredViewAsType(source, R.id.hospital_patient_refreshlayout, "field 'mRe'", SwipeRefreshLayout.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.patient = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patient'", RelativeLayout.class);
    target.hospital_patient = Utils.findRequiredViewAsType(source, R.id.hospital_patient, "field 'hospital_patient'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Patient_Fragment12 target = this.target;
    // Guards against unbinding twice: the target is nulled below, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRe = null;
    target.mTvSideBarHint = null;
    target.patient = null;
    target.hospital_patient = null;
  }
}
