/*
 * Generated view binding for Up_Data_Secret2Activity. The constructors look up the four digit
 * fields in the given view tree and assign them to the activity's fields, and unbind sets them
 * back to null. Each lookup throws if the id is missing or the view is not an EditText, so a
 * layout change that drops a field fails at bind time.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class Up_Data_Secret2Activity_ViewBinding implements Unbinder {
  private Up_Data_Secret2Activity target;

  @UiThread
  public Up_Data_Secret2Activity_ViewBinding(Up_Data_Secret2Activity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Up_Data_Secret2Activity_ViewBinding(Up_Data_Secret2Activity target, View source) {
    this.target = target;

    target.one = Utils.findRequiredViewAsType(source, R.id.new_two_secret2_one, "field 'one'", EditText.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.new_two_secret2_two, "field 'two'", EditText.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.new_two_secret2_three, "field 'three'", EditText.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.new_two_secret2_four, "field 'four'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Up_Data_Secret2Activity target = this.target;
    // A second unbind is rejected, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release the bound views after unbinding.
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
  }
}
