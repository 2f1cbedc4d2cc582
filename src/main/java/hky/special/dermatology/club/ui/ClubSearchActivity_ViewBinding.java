/*
 * Connects ClubSearchActivity's annotated fields to views found in a root view, and sends clicks
 * on the delete-history icon to onViewClicked. Constructing it does the binding and unbind undoes
 * it. After unbind the activity's view fields are null, and the delete icon no longer holds a
 * listener that points back to the activity.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;

public class ClubSearchActivity_ViewBinding implements Unbinder {
  private ClubSearchActivity target;

  private View view7f0901fb;

  @UiThread
  public ClubSearchActivity_ViewBinding(ClubSearchActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubSearchActivity_ViewBinding(final ClubSearchActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.club_search_titleBar, "field 'searchTitle'", NormalTitleBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.club_search_LinearLayout, "field 'linearLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.club_search_delete_history, "field 'delethImg' and method 'onViewClicked'");
    target.delethImg = Utils.castView(view, R.id.club_search_delete_history, "field 'delethImg'", ImageView.class);
    view7f0901fb = view;
    // DebouncingOnClickListener ignores a second click that follows too quickly, so one tap clears
    // the history once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.club_search_listView, "field 'listView'", ListView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.club_search_flowlayout1, "field 'mFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubSearchActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTitle = null;
    target.linearLayout = null;
    target.delethImg = null;
    target.listView = null;
    target.mFlowLayout = null;

    // The listener is removed because its anonymous class holds the activity as target.
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
  }
}
