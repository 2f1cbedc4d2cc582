/*
 * Connects views in ConfrimOrderActivity's layout to the activity's fields and routes clicks on
 * two of them to its onViewClicked method. The constructor looks up every view by id from one
 * source view, stores each into the activity, and attaches a debouncing click listener to
 * confirm_order_address_layout and confirm_order_btn. Those two views are also kept in this
 * class's own fields. unbind may run only once after binding: it nulls all thirteen activity
 * fields and detaches both listeners.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ConfrimOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also uses it as its cleared flag: once it is null, a second
   * unbind throws.
   */
  private ConfrimOrderActivity target;

  /**
   * Kept so unbind can remove the listener from the confirm_order_address_layout view. That
   * listener holds the activity, so leaving it attached would keep the activity reachable through
   * the view.
   */
  private View view2131296806;

  /**
   * Same role for the confirm_order_btn view.
   */
  private View view2131296807;

  @UiThread
  public ConfrimOrderActivity_ViewBinding(ConfrimOrderActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfrimOrderActivity_ViewBinding(final ConfrimOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view has another type. A layout that drops or changes any of
    // these views fails here instead of leaving a null field.
    target.confirmOrderTitleBar = Utils.findRequiredViewAsType(source, R.id.confirm_order_titleBar, "field 'confirmOrderTitleBar'", NormalTitleBar.class);
    target.confirmOrderName = Utils.findRequiredViewAsType(source, R.id.confirm_order_name, "field 'confirmOrderName'", TextView.class);
    target.confirmOrderNoAddress = Utils.findRequiredViewAsType(source, R.id.confirm_order_no_address, "field 'confirmOrderNoAddress'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.confirmOrderAddress = Utils.findRequiredViewAsType(source, R.id.confirm_order_address, "field 'confirmOrderAddress'", TextView.class);
    target.confirmOrderPhone = Utils.findRequiredViewAsType(source, R.id.confirm_order_phone, "field 'confirmOrderPhone'", TextView.class);
    // Found as a plain View first so the same instance can be cast into the field and also given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.confirm_order_address_layout, "field 'confirmOrderAddressLayout' and method 'onViewClicked'");
    target.confirmOrderAddressLayout = Utils.castView(view, R.id.confirm_order_address_layout, "field 'confirmOrderAddressLayout'", RelativeLayout.class);
    view2131296806 = view;
    // Repeat clicks that arrive before the debouncing listener re-enables itself are ignored.
    // onViewClicked receives the clicked view and must tell the two sources apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmOrderListView = Utils.findRequiredViewAsType(source, R.id.confirm_order_listView, "field 'confirmOrderListView'", FillListView.class);
    target.confirmOrderFreight = Utils.findRequiredViewAsType(source, R.id.confirm_order_freight, "field 'confirmOrderFreight'", TextView.class);
    target.confirmOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_total_price, "field 'confirmOrderTotalPrice'", TextView.class);
    target.confirmOrderNum = Utils.findRequiredViewAsType(source, R.id.confirm_order_num, "field 'confirmOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_order_btn, "field 'confirmOrderBtn' and method 'onViewClicked'");
    target.confirmOrderBtn = Utils.castView(view, R.id.confirm_order_btn, "field 'confirmOrderBtn'", TextView.class);
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmOrderTruePrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_true_price, "field 'confirmOrderTruePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfrimOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmOrderTitleBar = null;
    target.confirmOrderName = null;
    target.confirmOrderNoAddress = null;
    target.addressLayout = null;
    target.confirmOrderAddress = null;
    target.confirmOrderPhone = null;
    target.confirmOrderAddressLayout = null;
    target.confirmOrderListView = null;
    target.confirmOrderFreight = null;
    target.confirmOrderTotalPrice = null;
    target.confirmOrderNum = null;
    target.confirmOrderBtn = null;
    target.confirmOrderTruePrice = null;

    // The anonymous listeners capture the constructor's target parameter, not this.target, so
    // clearing the field above does not release the activity; detaching them does.
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
  }
}
