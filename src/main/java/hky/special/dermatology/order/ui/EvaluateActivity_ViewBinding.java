/*
 * Binds EvaluateActivity's title bar and list view fields from a view tree, and routes clicks on
 * the receive_address_add view to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that tree. unbind clears both fields and detaches
 * the click listener.
 */
package hky.special.dermatology.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View receiveAddressAddView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.evaluateTitleBar = Utils.findRequiredViewAsType(source, R.id.evaluate_titleBar, "field 'evaluateTitleBar'", NormalTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.evaluate_listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.receive_address_add, "method 'onViewClicked'");
    receiveAddressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateTitleBar = null;
    target.listView = null;

    receiveAddressAddView.setOnClickListener(null);
    receiveAddressAddView = null;
  }
}
