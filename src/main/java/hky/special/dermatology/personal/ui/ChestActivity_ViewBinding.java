/*
 * Connects the complete button and the three tab labels of the chest screen to
 * ChestActivity.onClick, which branches on the view id. Each view is found in the supplied root,
 * stored, and given a listener that ignores taps arriving in rapid succession. unbind clears those
 * listeners and references, and it throws if run twice.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class ChestActivity_ViewBinding implements Unbinder {
  private ChestActivity target;

  private View view1300;

  private View view1303;

  private View view1302;

  private View view1301;

  @UiThread
  public ChestActivity_ViewBinding(ChestActivity target) {
    // Binding against the decor view covers the entire content layout of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChestActivity_ViewBinding(final ChestActivity target, View source) {
    this.target = target;

    View view;
    // Every binding routes to the same onClick method, so the ids that onClick checks must match
    // the ids registered here.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    view1300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_article, "method 'onClick'");
    view1303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_article, "method 'onClick'");
    view1302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_goods, "method 'onClick'");
    view1301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking target first makes a repeated unbind fail here, before it can touch the view fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view1300.setOnClickListener(null);
    view1300 = null;
    view1303.setOnClickListener(null);
    view1303 = null;
    view1302.setOnClickListener(null);
    view1302 = null;
    view1301.setOnClickListener(null);
    view1301 = null;
  }
}
