/*
 * Fills the message list activity's four view fields from a root view; unlike the picker's binder
 * it attaches no click handlers. The constructor must run after the layout is set, since each
 * lookup fails when its view is missing or of the wrong type. unbind nulls the fields and throws
 * if called a second time.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class PlatformAssistantMessageActivity_ViewBinding implements Unbinder {
  private PlatformAssistantMessageActivity target;

  @UiThread
  public PlatformAssistantMessageActivity_ViewBinding(PlatformAssistantMessageActivity activity) {
    // The decor view is the root, so any view in the activity's layout can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PlatformAssistantMessageActivity_ViewBinding(PlatformAssistantMessageActivity target,
      View source) {
    this.target = target;

    // The quoted text appears only in the error raised when the view is absent or of another type.
    target.platformAssTitlebar = Utils.findRequiredViewAsType(source, R.id.platform_ass_titlebar, "field 'platformAssTitlebar'", NormalTitleBar.class);
    target.platformAssRecycview = Utils.findRequiredViewAsType(source, R.id.platform_ass_recycview, "field 'platformAssRecycview'", RecyclerView.class);
    target.platformAssRefreshLayout = Utils.findRequiredViewAsType(source, R.id.platform_ass_refreshLayout, "field 'platformAssRefreshLayout'", SwipeRefreshLayout.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.platform_ass_ok, "field 'okBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformAssistantMessageActivity target = this.target;
    // target is nulled by the first unbind, so this check turns a repeat call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets the message list activity's onFinish callback, which checks
    // for null, skip UI work after unbinding.
    target.platformAssTitlebar = null;
    target.platformAssRecycview = null;
    target.platformAssRefreshLayout = null;
    target.okBtn = null;
  }
}
