/*
 * Binds ShoppingCarActivity's annotated fields and click handlers. The constructor looks up each
 * required view by id under a root view and writes it into the activity's non-private fields,
 * casting it to the field's type. Four views get a DebouncingOnClickListener that forwards to
 * onViewClicked. Those four views are also kept here so unbind can detach their listeners. unbind
 * then nulls every bound field, and a second call throws.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ShoppingCarActivity_ViewBinding implements Unbinder {
  private ShoppingCarActivity target;

  /**
   * These four fields hold the clickable views so unbind can clear their listeners after the
   * activity's own fields are nulled.
   */
  private View view2131298501;

  private View view2131298500;

  private View view2131296527;

  private View view2131296526;

  @UiThread
  public ShoppingCarActivity_ViewBinding(ShoppingCarActivity target) {
    // The activity form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCarActivity_ViewBinding(final ShoppingCarActivity target, View source) {
    this.target = target;

    View view;
    target.shoppingCarTitleBar = Utils.findRequiredViewAsType(source, R.id.shopping_car_titleBar, "field 'shoppingCarTitleBar'", NormalTitleBar.class);
    target.shoppingCarDesLLayout = Utils.findRequiredViewAsType(source, R.id.shopping_car_activity_des_layout, "field 'shoppingCarDesLLayout'", LinearLayout.class);
    target.shoppingCarDes = Utils.findRequiredViewAsType(source, R.id.shopping_car_activity_des, "field 'shoppingCarDes'", TextView.class);
    // findRequiredView is followed by castView here because the same view needs both a typed field
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.shopping_car_clearing, "field 'shoppingCarClearing' and method 'onViewClicked'");
    target.shoppingCarClearing = Utils.castView(view, R.id.shopping_car_clearing, "field 'shoppingCarClearing'", TextView.class);
    view2131298501 = view;
    // The debouncing listener passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shoppingCarTotalMoney = Utils.findRequiredViewAsType(source, R.id.shopping_car_totalMoney, "field 'shoppingCarTotalMoney'", TextView.class);
    target.shoppingCarGrossMoney = Utils.findRequiredViewAsType(source, R.id.shopping_car_totalMoney1, "field 'shoppingCarGrossMoney'", TextView.class);
    target.shoppingCarDiscountMoney = Utils.findRequiredViewAsType(source, R.id.shopping_car_totalMoney2, "field 'shoppingCarDiscountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopping_car_bottom_select, "field 'shoppingCarBottomSelect' and method 'onViewClicked'");
    target.shoppingCarBottomSelect = Utils.castView(view, R.id.shopping_car_bottom_select, "field 'shoppingCarBottomSelect'", ImageView.class);
    view2131298500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cartRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cart_rltilayout, "field 'cartRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_quguangugang, "field 'quguangguangTv' and method 'onViewClicked'");
    target.quguangguangTv = Utils.castView(view, R.id.cart_quguangugang, "field 'quguangguangTv'", TextView.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.BottomLayout1 = Utils.findRequiredViewAsType(source, R.id.bottom_layout1, "field 'BottomLayout1'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_car_listViwe, "field 'recyclerView'", RecyclerView.class);
    // cart_ll2 has no field in the activity. It is bound only for its click, and its view is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.cart_ll2, "method 'onViewClicked'");
    view2131296526 = view;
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
    ShoppingCarActivity target = this.target;
    // A null target means unbind already ran, so a second call fails rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binder no longer refers to the activity even while the
    // fields below are cleared.
    this.target = null;

    target.shoppingCarTitleBar = null;
    target.shoppingCarDesLLayout = null;
    target.shoppingCarDes = null;
    target.shoppingCarClearing = null;
    target.shoppingCarTotalMoney = null;
    target.shoppingCarGrossMoney = null;
    target.shoppingCarDiscountMoney = null;
    target.shoppingCarBottomSelect = null;
    target.cartRelativeLayout = null;
    target.quguangguangTv = null;
    target.BottomLayout1 = null;
    target.recyclerView = null;

    // Removing the listeners stops a click from calling onViewClicked on an activity whose view
    // fields are now null.
    view2131298501.setOnClickListener(null);
    view2131298501 = null;
    view2131298500.setOnClickListener(null);
    view2131298500 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
