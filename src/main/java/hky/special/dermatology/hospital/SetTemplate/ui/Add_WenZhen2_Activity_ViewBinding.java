/*
 * Wires Add_WenZhen2_Activity's annotated fields to views found in a source view and routes clicks
 * on three buttons to its onViewClicked. The constructor looks up every view and attaches
 * listeners, and unbind reverses this once, nulling the fields and detaching the listeners.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Add_WenZhen2_Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private Add_WenZhen2_Activity target;

  /**
   * Kept only so unbind can remove the click listeners from these three views.
   */
  private View shangyibuShezhaoView;
  private View xiayibuShezhaoView;
  private View addWenti1View;

  @UiThread
  public Add_WenZhen2_Activity_ViewBinding(Add_WenZhen2_Activity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Add_WenZhen2_Activity_ViewBinding(final Add_WenZhen2_Activity target, View source) {
    this.target = target;

    View view;
    target.addShezhaoTitleBar = Utils.findRequiredViewAsType(source, R.id.add_shezhao_titleBar, "field 'addShezhaoTitleBar'", NormalTitleBar.class);
    target.yixuan1 = Utils.findRequiredViewAsType(source, R.id.yixuan1, "field 'yixuan1'", TextView.class);
    target.shezhaos = Utils.findRequiredViewAsType(source, R.id.shezhaos, "field 'shezhaos'", ImageView.class);
    target.yixuanShezhao = Utils.findRequiredViewAsType(source, R.id.yixuan_shezhao, "field 'yixuanShezhao'", TextView.class);
    target.yixuan3 = Utils.findRequiredViewAsType(source, R.id.yixuan3, "field 'yixuan3'", TextView.class);
    target.addWenzhendanLine1 = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_line1, "field 'addWenzhendanLine1'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_shezhao_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.line11 = Utils.findRequiredViewAsType(source, R.id.line11, "field 'line11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shangyibu_shezhao, "field 'shangyibuShezhao' and method 'onViewClicked'");
    target.shangyibuShezhao = Utils.castView(view, R.id.shangyibu_shezhao, "field 'shangyibuShezhao'", TextView.class);
    shangyibuShezhaoView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next-step button shares onViewClicked, which tells the buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.xiayibu_shezhao, "field 'xiayibuShezhao' and method 'onViewClicked'");
    target.xiayibuShezhao = Utils.castView(view, R.id.xiayibu_shezhao, "field 'xiayibuShezhao'", TextView.class);
    xiayibuShezhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", LinearLayout.class);
    target.addWenZhen2Activity = Utils.findRequiredViewAsType(source, R.id.add_wen_zhen2_activity, "field 'addWenZhen2Activity'", RelativeLayout.class);
    // The add button routes to the same handler, which opens the add dialog for this id.
    view = Utils.findRequiredView(source, R.id.add_wenti1, "field 'addWenti1' and method 'onViewClicked'");
    target.addWenti1 = Utils.castView(view, R.id.add_wenti1, "field 'addWenti1'", TextView.class);
    addWenti1View = view;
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
    Add_WenZhen2_Activity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds these views.
    target.addShezhaoTitleBar = null;
    target.yixuan1 = null;
    target.shezhaos = null;
    target.yixuanShezhao = null;
    target.yixuan3 = null;
    target.addWenzhendanLine1 = null;
    target.recyclerView = null;
    target.line11 = null;
    target.shangyibuShezhao = null;
    target.xiayibuShezhao = null;
    target.line6 = null;
    target.addWenZhen2Activity = null;
    target.addWenti1 = null;

    // Each click listener is detached before its view reference is dropped.
    shangyibuShezhaoView.setOnClickListener(null);
    shangyibuShezhaoView = null;
    xiayibuShezhaoView.setOnClickListener(null);
    xiayibuShezhaoView = null;
    addWenti1View.setOnClickListener(null);
    addWenti1View = null;
  }
}
