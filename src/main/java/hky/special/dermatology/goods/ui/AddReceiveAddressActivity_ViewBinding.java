/*
 * Connects an AddReceiveAddressActivity to its layout. The constructor finds five required views
 * by id and stores them in the activity's fields. It also puts debouncing click listeners on the
 * address-picker layout and the OK text, and both listeners forward to the activity's
 * onViewClicked. The two clicked views are kept in fields so that unbind can remove their
 * listeners later.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class AddReceiveAddressActivity_ViewBinding implements Unbinder {
  private AddReceiveAddressActivity target;

  /**
   * Holds the address-picker layout so unbind can remove its listener.
   */
  private View view2131296356;

  /**
   * Holds the OK text view so unbind can remove its listener.
   */
  private View view2131298873;

  @UiThread
  public AddReceiveAddressActivity_ViewBinding(AddReceiveAddressActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set; a
    // required view that is not found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReceiveAddressActivity_ViewBinding(final AddReceiveAddressActivity target, View source) {
    this.target = target;

    View view;
    target.addAddressTitleBar = Utils.findRequiredViewAsType(source, R.id.add_address_title_bar, "field 'addAddressTitleBar'", NormalTitleBar.class);
    target.addAddressName = Utils.findRequiredViewAsType(source, R.id.add_address_name, "field 'addAddressName'", EditText.class);
    target.addAddressPhone = Utils.findRequiredViewAsType(source, R.id.add_address_phone, "field 'addAddressPhone'", EditText.class);
    target.addAddressAddress = Utils.findRequiredViewAsType(source, R.id.add_address_address, "field 'addAddressAddress'", TextView.class);
    target.detailsAddressEdit = Utils.findRequiredViewAsType(source, R.id.details_address_edit, "field 'detailsAddressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_receive_address_layout, "method 'onViewClicked'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view2131298873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReceiveAddressActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAddressTitleBar = null;
    target.addAddressName = null;
    target.addAddressPhone = null;
    target.addAddressAddress = null;
    target.detailsAddressEdit = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131298873.setOnClickListener(null);
    view2131298873 = null;
  }
}
