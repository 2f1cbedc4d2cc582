/*
 * Binds ClubFocusFragment's four view fields to views found in a given root and routes clicks on
 * the no-doctor text to onViewClicked; unbind reverses this. Each binding can be unbound once,
 * because the first unbind clears target and a second call throws.
 */
package hky.special.dermatology.club.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class ClubFocusFragment_ViewBinding implements Unbinder {
  private ClubFocusFragment target;

  /**
   * Kept so unbind can remove the click listener attached below.
   */
  private View clubNoTvClickView;

  @UiThread
  public ClubFocusFragment_ViewBinding(final ClubFocusFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from source and name the field in the
    // message, so a layout mismatch fails at bind time rather than as a later null.
    target.clubNoDoctorImg = Utils.findRequiredViewAsType(source, R.id.club_foucs_no_doctor_img, "field 'clubNoDoctorImg'", ImageView.class);
    target.clubNoDoctorTv = Utils.findRequiredViewAsType(source, R.id.club_foucs_no_doctor_tv, "field 'clubNoDoctorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_foucs_no_doctor, "field 'clubNoTv' and method 'onViewClicked'");
    target.clubNoTv = Utils.castView(view, R.id.club_foucs_no_doctor, "field 'clubNoTv'", TextView.class);
    clubNoTvClickView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the next frame, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clubFoucsRecycView = Utils.findRequiredViewAsType(source, R.id.club_foucs_list_recyclerView, "field 'clubFoucsRecycView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubFocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.clubNoDoctorImg = null;
    target.clubNoDoctorTv = null;
    target.clubNoTv = null;
    target.clubFoucsRecycView = null;

    clubNoTvClickView.setOnClickListener(null);
    clubNoTvClickView = null;
  }
}
