/*
 * Binds the three view fields of Updata_SecretActivity by id and sets them back to null on unbind.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.view.PasswordInputView;

public class Updata_SecretActivity_ViewBinding implements Unbinder {
  private Updata_SecretActivity target;

  @UiThread
  public Updata_SecretActivity_ViewBinding(Updata_SecretActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Updata_SecretActivity_ViewBinding(Updata_SecretActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the message
    // names the field.
    target.passwordInputView = Utils.findRequiredViewAsType(source, R.id.set_up_password, "field 'passwordInputView'", PasswordInputView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Updata_SecretActivity target = this.target;
    // Works once only. target is nulled, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordInputView = null;
    target.titleBar = null;
    target.five = null;
  }
}
