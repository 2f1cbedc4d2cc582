/*
 * Binds ClubSerachDetailsNewActivity's title bar, search text, cancel button, list and refresh
 * layout to its fields by the same view ids, and sends cancel-button clicks to its onViewClicked.
 * The one-argument constructor looks the views up under the window's decor view, so the content
 * view must already be set. A missing id or a view of the wrong type makes the matching
 * findRequired call throw. unbind nulls each bound field, removes the click listener and may be
 * called only once.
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

public class ClubSerachDetailsNewActivity_ViewBinding implements Unbinder {
  private ClubSerachDetailsNewActivity target;

  /**
   * Held so unbind can remove the listener set on it below.
   */
  private View cancelBtnView;

  @UiThread
  public ClubSerachDetailsNewActivity_ViewBinding(ClubSerachDetailsNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubSerachDetailsNewActivity_ViewBinding(final ClubSerachDetailsNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchDetaileLableBar = Utils.findRequiredViewAsType(source, R.id.search_detaile_lable_bar, "field 'searchDetaileLableBar'", NormalTitleBar.class);
    target.clubSearchDetailEditText = Utils.findRequiredViewAsType(source, R.id.club_search_detail_editText, "field 'clubSearchDetailEditText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_search_detail_cancleBtn, "field 'clubSearchDetailCancleBtn' and method 'onViewClicked'");
    target.clubSearchDetailCancleBtn = Utils.castView(view, R.id.club_search_detail_cancleBtn, "field 'clubSearchDetailCancleBtn'", TextView.class);
    cancelBtnView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clubSerachDetailRecycview = Utils.findRequiredViewAsType(source, R.id.club_serach_detail_recycview, "field 'clubSerachDetailRecycview'", RecyclerView.class);
    target.clubSearchDetailsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.club_search_details_refreshLayout, "field 'clubSearchDetailsRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubSerachDetailsNewActivity target = this.target;
    // Calling unbind again after the bindings are cleared throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchDetaileLableBar = null;
    target.clubSearchDetailEditText = null;
    target.clubSearchDetailCancleBtn = null;
    target.clubSerachDetailRecycview = null;
    target.clubSearchDetailsRefreshLayout = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
