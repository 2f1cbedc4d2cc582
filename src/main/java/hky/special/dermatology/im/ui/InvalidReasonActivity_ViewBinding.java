/*
 * Connects InvalidReasonActivity's title bar, list and two buttons to its layout, and routes
 * clicks on both buttons to onViewClicked. The constructors look the views up by id in the given
 * root, which is the window's decor view by default. They keep the two button views so unbind can
 * remove their listeners. unbind clears the activity's fields and both listeners, and may be
 * called only once.
 */
package hky.special.dermatology.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class InvalidReasonActivity_ViewBinding implements Unbinder {
  private InvalidReasonActivity target;

  /**
   * Held only so unbind can detach the click listener set in the constructor.
   */
  private View zuofeiCancleView;

  private View zuofeiOkView;

  @UiThread
  public InvalidReasonActivity_ViewBinding(InvalidReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvalidReasonActivity_ViewBinding(final InvalidReasonActivity target, View source) {
    this.target = target;

    View view;
    target.zuofeiTitleBar = Utils.findRequiredViewAsType(source, R.id.zuofei_titleBar, "field 'zuofeiTitleBar'", NormalTitleBar.class);
    target.zuofeiRecycview = Utils.findRequiredViewAsType(source, R.id.zuofei_recycview, "field 'zuofeiRecycview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.zuofei_cancle, "field 'zuofeiCancle' and method 'onViewClicked'");
    target.zuofeiCancle = Utils.castView(view, R.id.zuofei_cancle, "field 'zuofeiCancle'", Button.class);
    zuofeiCancleView = view;
    // DebouncingOnClickListener passes a click on to doClick only when no click from such a
    // listener is still pending, so a rapid double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuofei_ok, "field 'zuofeiOk' and method 'onViewClicked'");
    target.zuofeiOk = Utils.castView(view, R.id.zuofei_ok, "field 'zuofeiOk'", Button.class);
    zuofeiOkView = view;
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
    InvalidReasonActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zuofeiTitleBar = null;
    target.zuofeiRecycview = null;
    target.zuofeiCancle = null;
    target.zuofeiOk = null;

    // Removing the listeners drops their references to the activity.
    zuofeiCancleView.setOnClickListener(null);
    zuofeiCancleView = null;
    zuofeiOkView.setOnClickListener(null);
    zuofeiOkView = null;
  }
}
