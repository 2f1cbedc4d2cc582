/*
 * Binds the title bar and web view of LogisticsInformationActivity from a root view, failing if
 * either id is missing. `unbind` nulls both fields and may run only once.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class LogisticsInformationActivity_ViewBinding implements Unbinder {
  private LogisticsInformationActivity target;

  @UiThread
  public LogisticsInformationActivity_ViewBinding(LogisticsInformationActivity target) {
    // Binding against the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInformationActivity_ViewBinding(LogisticsInformationActivity target,
      View source) {
    this.target = target;

    target.logisicsInformationBar = Utils.findRequiredViewAsType(source, R.id.logisics_information_bar, "field 'logisicsInformationBar'", NormalTitleBar.class);
    target.logisicsInformationWebview = Utils.findRequiredViewAsType(source, R.id.logisics_information_webview, "field 'logisicsInformationWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the fields so that a repeated `unbind` throws.
    this.target = null;

    target.logisicsInformationBar = null;
    target.logisicsInformationWebview = null;
  }
}
