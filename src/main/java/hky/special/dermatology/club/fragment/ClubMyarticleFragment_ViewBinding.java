/*
 * Connects ClubMyarticleFragment's four view fields to views found in the layout and routes taps
 * on the look-doctor view to onViewClicked through a debouncing listener. The constructor does all
 * the binding, and unbind reverses it once by clearing the fields and the listener.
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

public class ClubMyarticleFragment_ViewBinding implements Unbinder {
  private ClubMyarticleFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view2131296754;

  @UiThread
  public ClubMyarticleFragment_ViewBinding(final ClubMyarticleFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_my_recycview, "field 'recyclerView'", RecyclerView.class);
    target.noMyarticleImg = Utils.findRequiredViewAsType(source, R.id.club_my_no_myarticle_img, "field 'noMyarticleImg'", ImageView.class);
    target.noMyarticleTv = Utils.findRequiredViewAsType(source, R.id.club_my_no_myarticle_tv, "field 'noMyarticleTv'", TextView.class);
    // One lookup serves both the lookDoctorTv field and the click handler.
    view = Utils.findRequiredView(source, R.id.club_myarticle_look_doctor, "field 'lookDoctorTv' and method 'onViewClicked'");
    target.lookDoctorTv = Utils.castView(view, R.id.club_myarticle_look_doctor, "field 'lookDoctorTv'", TextView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubMyarticleFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noMyarticleImg = null;
    target.noMyarticleTv = null;
    target.lookDoctorTv = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
