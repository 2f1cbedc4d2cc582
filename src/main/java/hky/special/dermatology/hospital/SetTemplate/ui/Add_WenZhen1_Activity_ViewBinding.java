/*
 * Connects Add_WenZhen1_Activity's annotated fields to the views in its layout and routes clicks
 * on shangyibu, add_wenti and xiayibu to onViewClicked. The constructor looks up each view by id
 * and stores it in the activity. unbind clears those fields and detaches the listeners, and it may
 * run only once per binding.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Add_WenZhen1_Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second call is detected.
   */
  private Add_WenZhen1_Activity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity fields are cleared.
   */
  private View shangyibuView;
  private View addWentiView;
  private View xiayibuView;

  @UiThread
  public Add_WenZhen1_Activity_ViewBinding(Add_WenZhen1_Activity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Add_WenZhen1_Activity_ViewBinding(final Add_WenZhen1_Activity target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType, which names the field in its error when the view is
    // missing or has another type.
    target.addWenzhendan1TitleBar = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan1_titleBar, "field 'addWenzhendan1TitleBar'", NormalTitleBar.class);
    target.yixuan1 = Utils.findRequiredViewAsType(source, R.id.yixuan1, "field 'yixuan1'", TextView.class);
    target.yixuan2 = Utils.findRequiredViewAsType(source, R.id.yixuan2, "field 'yixuan2'", TextView.class);
    target.yixuan3 = Utils.findRequiredViewAsType(source, R.id.yixuan3, "field 'yixuan3'", TextView.class);
    target.addWenzhendanLine1 = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_line1, "field 'addWenzhendanLine1'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.line7 = Utils.findRequiredViewAsType(source, R.id.line7, "field 'line7'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shangyibu, "field 'shangyibu' and method 'onViewClicked'");
    target.shangyibu = Utils.castView(view, R.id.shangyibu, "field 'shangyibu'", TextView.class);
    shangyibuView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
    // handled, so a quick double tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_wenti, "field 'addWenti' and method 'onViewClicked'");
    target.addWenti = Utils.castView(view, R.id.add_wenti, "field 'addWenti'", TextView.class);
    addWentiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiayibu, "field 'xiayibu' and method 'onViewClicked'");
    target.xiayibu = Utils.castView(view, R.id.xiayibu, "field 'xiayibu'", TextView.class);
    xiayibuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", LinearLayout.class);
    target.addWenZhen1Activity = Utils.findRequiredViewAsType(source, R.id.add_wen_zhen1_activity, "field 'addWenZhen1Activity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Add_WenZhen1_Activity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addWenzhendan1TitleBar = null;
    target.yixuan1 = null;
    target.yixuan2 = null;
    target.yixuan3 = null;
    target.addWenzhendanLine1 = null;
    target.recyclerView = null;
    target.line7 = null;
    target.shangyibu = null;
    target.addWenti = null;
    target.xiayibu = null;
    target.line6 = null;
    target.addWenZhen1Activity = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    shangyibuView.setOnClickListener(null);
    shangyibuView = null;
    addWentiView.setOnClickListener(null);
    addWentiView = null;
    xiayibuView.setOnClickListener(null);
    xiayibuView = null;
  }
}
