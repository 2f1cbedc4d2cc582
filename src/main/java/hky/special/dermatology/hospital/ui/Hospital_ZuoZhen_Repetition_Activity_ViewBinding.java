/*
 * Binds the activity's annotated views from a root view and sends clicks on the four fixed options
 * and the custom row to onViewClicked. Each clickable view is kept in a field so that unbind can
 * remove its listener. unbind clears every bound field and listener, and it may run only once for
 * each binding.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

/**
 * Holds the target and the clicked views between binding and unbind.
 */
public class Hospital_ZuoZhen_Repetition_Activity_ViewBinding implements Unbinder {
  private Hospital_ZuoZhen_Repetition_Activity target;

  private View view2131299224;

  private View view2131299240;

  private View view2131299229;

  private View view2131299241;

  private View view2131299275;

  @UiThread
  public Hospital_ZuoZhen_Repetition_Activity_ViewBinding(
      Hospital_ZuoZhen_Repetition_Activity target) {
    // Binds against the activity's decor view, so every required id must be in the layout already
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_ZuoZhen_Repetition_Activity_ViewBinding(
      final Hospital_ZuoZhen_Repetition_Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.zuozhen_repetition_titlebar, "field 'titleBar'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.zuozhen_buchongfu, "field 'zuozhenBuchongfu' and method 'onViewClicked'");
    target.zuozhenBuchongfu = Utils.castView(view, R.id.zuozhen_buchongfu, "field 'zuozhenBuchongfu'", TextView.class);
    view2131299224 = view;
    // A debouncing listener forwards clicks to onViewClicked, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_meitian, "field 'zuozhenMeitian' and method 'onViewClicked'");
    target.zuozhenMeitian = Utils.castView(view, R.id.zuozhen_meitian, "field 'zuozhenMeitian'", TextView.class);
    view2131299240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_gongzuori, "field 'zuozhenGongzuori' and method 'onViewClicked'");
    target.zuozhenGongzuori = Utils.castView(view, R.id.zuozhen_gongzuori, "field 'zuozhenGongzuori'", TextView.class);
    view2131299229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_meizhou, "field 'zuozhenMeizhou' and method 'onViewClicked'");
    target.zuozhenMeizhou = Utils.castView(view, R.id.zuozhen_meizhou, "field 'zuozhenMeizhou'", TextView.class);
    view2131299241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_zidingyi, "field 'zuozhenZidingyi' and method 'onViewClicked'");
    target.zuozhenZidingyi = Utils.castView(view, R.id.zuozhen_zidingyi, "field 'zuozhenZidingyi'", RelativeLayout.class);
    view2131299275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound without click handling, so they get no listener and no saved view
    // field.
    target.hospitalZuoZhenRepetitionActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_repetition_activity, "field 'hospitalZuoZhenRepetitionActivity'", LinearLayout.class);
    target.zuozhenZidingyiDay = Utils.findRequiredViewAsType(source, R.id.zuozhen_zidingyi_day, "field 'zuozhenZidingyiDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_ZuoZhen_Repetition_Activity target = this.target;
    // A second unbind throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zuozhenBuchongfu = null;
    target.zuozhenMeitian = null;
    target.zuozhenGongzuori = null;
    target.zuozhenMeizhou = null;
    target.zuozhenZidingyi = null;
    target.hospitalZuoZhenRepetitionActivity = null;
    target.zuozhenZidingyiDay = null;

    // Removing listeners drops the anonymous classes' references to the activity.
    view2131299224.setOnClickListener(null);
    view2131299224 = null;
    view2131299240.setOnClickListener(null);
    view2131299240 = null;
    view2131299229.setOnClickListener(null);
    view2131299229 = null;
    view2131299241.setOnClickListener(null);
    view2131299241 = null;
    view2131299275.setOnClickListener(null);
    view2131299275 = null;
  }
}
