/*
 * Binds the activity's two @BindView fields by finding their ids under a root view and casting
 * each view to the field's type; unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package hky.special.dermatology.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class PublishedArticlesActivity_ViewBinding implements Unbinder {
  private PublishedArticlesActivity target;

  @UiThread
  public PublishedArticlesActivity_ViewBinding(PublishedArticlesActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishedArticlesActivity_ViewBinding(PublishedArticlesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or of another type, and names the field
    // in its message.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.published_articles_titleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.url_fabu, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedArticlesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.webView = null;
  }
}
