/*
 * Binds ClubCollectionFragment's annotated views by id and routes the see-more click to
 * onViewClicked, and unbind undoes this. The constructor fails if any view is missing or has the
 * wrong type. unbind nulls every bound field and detaches the click listener.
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

public class ClubCollectionFragment_ViewBinding implements Unbinder {
  private ClubCollectionFragment target;

  /**
   * Keeps the clicked view so that unbind can remove its listener.
   */
  private View view2131296687;

  @UiThread
  public ClubCollectionFragment_ViewBinding(final ClubCollectionFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_collection_recycview, "field 'recyclerView'", RecyclerView.class);
    target.noCollectionImg = Utils.findRequiredViewAsType(source, R.id.club_no_collection_img, "field 'noCollectionImg'", ImageView.class);
    target.noCollectionTv = Utils.findRequiredViewAsType(source, R.id.club_no_collection_tv, "field 'noCollectionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_collection_toviewmore, "field 'toViewMoreTv' and method 'onViewClicked'");
    target.toViewMoreTv = Utils.castView(view, R.id.club_collection_toviewmore, "field 'toViewMoreTv'", TextView.class);
    view2131296687 = view;
    // The click passes through a debouncing listener, which ignores repeat clicks in quick
    // succession, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubCollectionFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noCollectionImg = null;
    target.noCollectionTv = null;
    target.toViewMoreTv = null;

    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
