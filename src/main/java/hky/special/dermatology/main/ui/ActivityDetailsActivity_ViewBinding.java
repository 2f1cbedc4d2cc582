/*
 * Binds the four annotated view fields of ActivityDetailsActivity by id from a root view and
 * clears them again in unbind. The one-argument constructor uses the activity's window decor view
 * as that root. Each lookup throws if its view is missing or has the wrong type, so the layout
 * must contain all four ids.
 */
package hky.special.dermatology.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ActivityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; setting it to null marks the bindings as cleared.
   */
  private ActivityDetailsActivity target;

  @UiThread
  public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target, View source) {
    this.target = target;

    target.activityDetailsTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_details_titleBar, "field 'activityDetailsTitleBar'", NormalTitleBar.class);
    target.activityDetailsImage = Utils.findRequiredViewAsType(source, R.id.activity_details_image, "field 'activityDetailsImage'", ImageView.class);
    target.activityDetailsListView = Utils.findRequiredViewAsType(source, R.id.activity_details_listView, "field 'activityDetailsListView'", FillListView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_details_webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so any later unbind hits the
    // check above.
    this.target = null;

    target.activityDetailsTitleBar = null;
    target.activityDetailsImage = null;
    target.activityDetailsListView = null;
    target.webView = null;
  }
}
