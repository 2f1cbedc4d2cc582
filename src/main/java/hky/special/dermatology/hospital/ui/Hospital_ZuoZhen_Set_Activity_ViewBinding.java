/*
 * Wires the activity's annotated fields and click handlers to its layout. The constructor looks up
 * each view under a root view, stores it in the matching field of the activity, and gives the
 * three picker rows and the delete button debounced listeners. The picker rows call
 * onViewClicked(View) and the delete button calls onViewClicked(). The four clickable views are
 * also kept here so unbind can detach their listeners, after which the activity's fields are
 * cleared.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_ZuoZhen_Set_Activity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to reject a second call.
   */
  private Hospital_ZuoZhen_Set_Activity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131299261;

  private View view2131299262;

  private View view2131299257;

  private View view2131299235;

  @UiThread
  public Hospital_ZuoZhen_Set_Activity_ViewBinding(Hospital_ZuoZhen_Set_Activity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_ZuoZhen_Set_Activity_ViewBinding(final Hospital_ZuoZhen_Set_Activity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup that fails when the id is absent from the layout or the view is not of the
    // requested type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_set, "field 'titleBar'", NormalTitleBar.class);
    target.zuozhenNianyueri = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_nianyueri, "field 'zuozhenNianyueri'", TextView.class);
    target.zuozhenZuozhendidian = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_zuozhendidian, "field 'zuozhenZuozhendidian'", TextView.class);
    target.zuozhenZuozhenshiduan = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_zuozhenshiduan, "field 'zuozhenZuozhenshiduan'", TextView.class);
    target.zuozhenChongfufangshi = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_chongfufangshi, "field 'zuozhenChongfufangshi'", TextView.class);
    target.zuozhenZuozhenfei = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_zuozhenfei, "field 'zuozhenZuozhenfei'", EditText.class);
    target.zuozhenHaoyuanshezhi = Utils.findRequiredViewAsType(source, R.id.zuozhen_set_haoyuanshezhi, "field 'zuozhenHaoyuanshezhi'", EditText.class);
    target.hospitalZuoZhenAddActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_set_activity, "field 'hospitalZuoZhenAddActivity'", LinearLayout.class);
    // Looked up once and then cast, so the same view both fills the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.zuozhen_set_search, "field 'zuozhenSearch' and method 'onViewClicked'");
    target.zuozhenSearch = Utils.castView(view, R.id.zuozhen_set_search, "field 'zuozhenSearch'", RelativeLayout.class);
    view2131299261 = view;
    // The debouncing listener drops a repeated click that arrives too soon after the previous one,
    // so a double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_set_shiduan, "field 'zuozhenShiduan' and method 'onViewClicked'");
    target.zuozhenShiduan = Utils.castView(view, R.id.zuozhen_set_shiduan, "field 'zuozhenShiduan'", RelativeLayout.class);
    view2131299262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_set_chongfu, "field 'zuozhenChongfu' and method 'onViewClicked'");
    target.zuozhenChongfu = Utils.castView(view, R.id.zuozhen_set_chongfu, "field 'zuozhenChongfu'", RelativeLayout.class);
    view2131299257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_item_delete, "field 'zuozhenItemDelete' and method 'onViewClicked'");
    target.zuozhenItemDelete = Utils.castView(view, R.id.zuozhen_item_delete, "field 'zuozhenItemDelete'", TextView.class);
    view2131299235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The delete button is routed to the no-argument handler, not the one taking a View.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_ZuoZhen_Set_Activity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.zuozhenNianyueri = null;
    target.zuozhenZuozhendidian = null;
    target.zuozhenZuozhenshiduan = null;
    target.zuozhenChongfufangshi = null;
    target.zuozhenZuozhenfei = null;
    target.zuozhenHaoyuanshezhi = null;
    target.hospitalZuoZhenAddActivity = null;
    target.zuozhenSearch = null;
    target.zuozhenShiduan = null;
    target.zuozhenChongfu = null;
    target.zuozhenItemDelete = null;

    // Detaches each listener so the views no longer hold the anonymous listener that references
    // the activity.
    view2131299261.setOnClickListener(null);
    view2131299261 = null;
    view2131299262.setOnClickListener(null);
    view2131299262 = null;
    view2131299257.setOnClickListener(null);
    view2131299257 = null;
    view2131299235.setOnClickListener(null);
    view2131299235 = null;
  }
}
