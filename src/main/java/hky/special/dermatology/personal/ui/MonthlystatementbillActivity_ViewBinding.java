/*
 * Connects MonthlystatementbillActivity's two view fields to the views with ids month_title_bar
 * and month_list found under a source view, and clears them again on unbind. The one-argument
 * constructor uses the window's decor view as that source.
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

public class MonthlystatementbillActivity_ViewBinding implements Unbinder {
  private MonthlystatementbillActivity target;

  @UiThread
  public MonthlystatementbillActivity_ViewBinding(MonthlystatementbillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlystatementbillActivity_ViewBinding(MonthlystatementbillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the stated type, and
    // the quoted field name goes into that error.
    target.monthTitleBar = Utils.findRequiredViewAsType(source, R.id.month_title_bar, "field 'monthTitleBar'", NormalTitleBar.class);
    target.monthList = Utils.findRequiredViewAsType(source, R.id.month_list, "field 'monthList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlystatementbillActivity target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTitleBar = null;
    target.monthList = null;
  }
}
