/*
 * Assigns MonthDetailsActivity's title bar and list view fields by looking up their ids in the
 * source view, which defaults to the window's decor view. Each lookup throws if the view is
 * missing or has the wrong type. unbind nulls both fields and throws if it is called a second
 * time.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class MonthDetailsActivity_ViewBinding implements Unbinder {
  private MonthDetailsActivity target;

  @UiThread
  public MonthDetailsActivity_ViewBinding(MonthDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthDetailsActivity_ViewBinding(MonthDetailsActivity target, View source) {
    this.target = target;

    target.monthDetailsTitleBar = Utils.findRequiredViewAsType(source, R.id.month_details_title_bar, "field 'monthDetailsTitleBar'", NormalTitleBar.class);
    target.monthDetailsList = Utils.findRequiredViewAsType(source, R.id.month_details_list, "field 'monthDetailsList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a second unbind fails the check above.
    this.target = null;

    target.monthDetailsTitleBar = null;
    target.monthDetailsList = null;
  }
}
