/*
 * Binds ClubSerachDetailsActivity's title bar, search text, cancel button, list and refresh layout
 * to its fields by view id, and sends cancel-button clicks to onViewClicked through a debouncing
 * listener. The one-argument constructor searches the window's decor view, so the activity's
 * layout must be set before binding. Each findRequired lookup throws if its id is missing or the
 * view has the wrong type. unbind clears every field and the click listener, and may run only
 * once.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ClubSerachDetailsActivity_ViewBinding implements Unbinder {
  private ClubSerachDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View cancelBtnView;

  @UiThread
  public ClubSerachDetailsActivity_ViewBinding(ClubSerachDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubSerachDetailsActivity_ViewBinding(final ClubSerachDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_detaile_lable_bar, "field 'searchTitle'", NormalTitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.club_search_detail_editText, "field 'editText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_search_detail_cancleBtn, "field 'backTv' and method 'onViewClicked'");
    target.backTv = Utils.castView(view, R.id.club_search_detail_cancleBtn, "field 'backTv'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_serach_detail_recycview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.club_search_details_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubSerachDetailsActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTitle = null;
    target.editText = null;
    target.backTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
