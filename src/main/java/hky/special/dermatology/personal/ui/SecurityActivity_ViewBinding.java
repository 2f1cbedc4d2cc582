/*
 * Connects SecurityActivity's click handler to its views. The constructor finds nine views by id
 * under the given root, keeps each in its own field and gives it a debouncing listener that passes
 * the clicked view to onViewClicked. unbind undoes this by removing every listener and dropping
 * every reference, and it can succeed only once.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already released.
   */
  private SecurityActivity target;

  /**
   * Each view field is kept only so that unbind can remove its listener later.
   */
  private View view2131298415;

  private View view2131298418;

  private View view2131298422;

  private View view2131298416;

  private View view2131298420;

  private View view2131298423;

  private View view2131298417;

  private View view2131298425;

  private View view2131298424;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the text names the method
    // that needed the view for that error.
    view = Utils.findRequiredView(source, R.id.security_exit, "method 'onViewClicked'");
    view2131298415 = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap runs onViewClicked only once, for example starting a single logout request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_phone, "method 'onViewClicked'");
    view2131298418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_update, "method 'onViewClicked'");
    view2131298422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_forget, "method 'onViewClicked'");
    view2131298416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_switch, "method 'onViewClicked'");
    view2131298420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_update_shou, "method 'onViewClicked'");
    view2131298423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_relative_forget_shou, "method 'onViewClicked'");
    view2131298417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two check boxes are bound as plain click targets, so onViewClicked sees them after their
    // checked state has already flipped.
    view = Utils.findRequiredView(source, R.id.security_switch_toggle, "method 'onViewClicked'");
    view2131298425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_switch_shou_toggle, "method 'onViewClicked'");
    view2131298424 = view;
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
    // A second call throws here instead of failing later on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds target, so it is removed before the field is cleared; otherwise the
    // views would keep the activity reachable.
    view2131298415.setOnClickListener(null);
    view2131298415 = null;
    view2131298418.setOnClickListener(null);
    view2131298418 = null;
    view2131298422.setOnClickListener(null);
    view2131298422 = null;
    view2131298416.setOnClickListener(null);
    view2131298416 = null;
    view2131298420.setOnClickListener(null);
    view2131298420 = null;
    view2131298423.setOnClickListener(null);
    view2131298423 = null;
    view2131298417.setOnClickListener(null);
    view2131298417 = null;
    view2131298425.setOnClickListener(null);
    view2131298425 = null;
    view2131298424.setOnClickListener(null);
    view2131298424 = null;
  }
}
