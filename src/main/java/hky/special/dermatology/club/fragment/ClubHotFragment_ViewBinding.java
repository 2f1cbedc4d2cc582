/*
 * Connects ClubHotFragment's recyclerView field to the club_hot_recycview view when constructed
 * with the fragment and its root view. unbind sets the field back to null. Each instance can be
 * unbound once.
 */
package hky.special.dermatology.club.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

/**
 * Wires the fragment's list view. unbind clears it.
 */
public class ClubHotFragment_ViewBinding implements Unbinder {
  private ClubHotFragment target;

  @UiThread
  public ClubHotFragment_ViewBinding(ClubHotFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no club_hot_recycview or it is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_hot_recycview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubHotFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so this binding no longer references the fragment.
    this.target = null;

    target.recyclerView = null;
  }
}
