/*
 * Fills the picker activity's view fields from a root view and routes clicks on its four text
 * views to onViewClicked. The constructor must run after the activity's layout is set, because
 * each lookup fails if a view is missing or has the wrong type. The click views are kept in fields
 * so that unbind can detach their listeners. unbind clears both the target's fields and those
 * listeners, and may be called only once.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_ZuoZhen_ShiDuan_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private Hospital_ZuoZhen_ShiDuan target;

  /**
   * Kept only so unbind can remove the listener it attached to each view.
   */
  private View clickShangwu;
  private View clickXiawu;
  private View clickWanshang;
  private View clickQuantian;

  @UiThread
  public Hospital_ZuoZhen_ShiDuan_ViewBinding(Hospital_ZuoZhen_ShiDuan activity) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_ZuoZhen_ShiDuan_ViewBinding(final Hospital_ZuoZhen_ShiDuan target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the error message if the view is absent or of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_shiduan, "field 'titleBar'", NormalTitleBar.class);
    // The same view is both stored in a field and given a click handler, which is why the lookup
    // and the cast are separate steps here.
    view = Utils.findRequiredView(source, R.id.zuozhen_shangwu, "field 'zuozhenShangwu' and method 'onViewClicked'");
    target.zuozhenShangwu = Utils.castView(view, R.id.zuozhen_shangwu, "field 'zuozhenShangwu'", TextView.class);
    clickShangwu = view;
    // The debouncing listener drops a second click that arrives before the first one is handled.
    // This keeps a double tap from calling setResult and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_xiawu, "field 'zuozhenXiawu' and method 'onViewClicked'");
    target.zuozhenXiawu = Utils.castView(view, R.id.zuozhen_xiawu, "field 'zuozhenXiawu'", TextView.class);
    clickXiawu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_wanshang, "field 'zuozhenWanshang' and method 'onViewClicked'");
    target.zuozhenWanshang = Utils.castView(view, R.id.zuozhen_wanshang, "field 'zuozhenWanshang'", TextView.class);
    clickWanshang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_quantian, "field 'zuozhen_quantian' and method 'onViewClicked'");
    target.zuozhen_quantian = Utils.castView(view, R.id.zuozhen_quantian, "field 'zuozhen_quantian'", TextView.class);
    clickQuantian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is bound as a field only; it gets no click handler.
    target.hospitalZuozhenShiduanActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_shiduan_activity, "field 'hospitalZuozhenShiduanActivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_ZuoZhen_ShiDuan target = this.target;
    // Guards against unbinding twice: the first call nulls target, so a second call throws instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zuozhenShangwu = null;
    target.zuozhenXiawu = null;
    target.zuozhenWanshang = null;
    target.zuozhen_quantian = null;
    target.hospitalZuozhenShiduanActivity = null;

    // Removing each listener drops the anonymous handler, which holds a reference to the target
    // activity.
    clickShangwu.setOnClickListener(null);
    clickShangwu = null;
    clickXiawu.setOnClickListener(null);
    clickXiawu = null;
    clickWanshang.setOnClickListener(null);
    clickWanshang = null;
    clickQuantian.setOnClickListener(null);
    clickQuantian = null;
  }
}
