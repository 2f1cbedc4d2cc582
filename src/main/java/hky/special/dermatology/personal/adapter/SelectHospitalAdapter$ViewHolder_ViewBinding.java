/*
 * Connects a SelectHospitalAdapter.ViewHolder to its row view. The constructor looks up the two
 * text views by id and stores them in the holder's fields. unbind clears both the holder reference
 * and those fields, so the pair must run in that order and unbind only once.
 */
package hky.special.dermatology.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class SelectHospitalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectHospitalAdapter.ViewHolder target;

  @UiThread
  public SelectHospitalAdapter$ViewHolder_ViewBinding(SelectHospitalAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // row layout or the view is not a TextView.
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.zuozhenSearchJuli = Utils.findRequiredViewAsType(source, R.id.zuozhen_search_juli, "field 'zuozhenSearchJuli'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHospitalAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of passing silently, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospitalName = null;
    target.zuozhenSearchJuli = null;
  }
}
