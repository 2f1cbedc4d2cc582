/*
 * Connects Hospital_ZuoZhen_Add_Activity to its layout. The constructor finds each view by id,
 * casts it and stores it in the matching activity field, and it gives the three picker rows click
 * listeners that forward to onViewClicked. unbind reverses this by nulling the fields and
 * detaching the listeners, and it may run only once per binding.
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

public class Hospital_ZuoZhen_Add_Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared.
   */
  private Hospital_ZuoZhen_Add_Activity target;

  /**
   * The clickable row views are kept so that unbind can remove their listeners.
   */
  private View zuozhenSearchView;
  private View zuozhenShiduanView;
  private View zuozhenChongfuView;

  @UiThread
  public Hospital_ZuoZhen_Add_Activity_ViewBinding(Hospital_ZuoZhen_Add_Activity target) {
    // Searches the activity's decor view, which is the whole window, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_ZuoZhen_Add_Activity_ViewBinding(final Hospital_ZuoZhen_Add_Activity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type. The quoted description only
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_add, "field 'titleBar'", NormalTitleBar.class);
    target.zuozhenNianyueri = Utils.findRequiredViewAsType(source, R.id.zuozhen_nianyueri, "field 'zuozhenNianyueri'", TextView.class);
    target.zuozhenZuozhendidian = Utils.findRequiredViewAsType(source, R.id.zuozhen_zuozhendidian, "field 'zuozhenZuozhendidian'", TextView.class);
    target.zuozhenZuozhenshiduan = Utils.findRequiredViewAsType(source, R.id.zuozhen_zuozhenshiduan, "field 'zuozhenZuozhenshiduan'", TextView.class);
    target.zuozhenChongfufangshi = Utils.findRequiredViewAsType(source, R.id.zuozhen_chongfufangshi, "field 'zuozhenChongfufangshi'", TextView.class);
    target.zuozhenZuozhenfei = Utils.findRequiredViewAsType(source, R.id.zuozhen_zuozhenfei, "field 'zuozhenZuozhenfei'", EditText.class);
    target.zuozhenHaoyuanshezhi = Utils.findRequiredViewAsType(source, R.id.zuozhen_haoyuanshezhi, "field 'zuozhenHaoyuanshezhi'", EditText.class);
    target.hospitalZuoZhenAddActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_add_activity, "field 'hospitalZuoZhenAddActivity'", LinearLayout.class);
    // Each clickable row is looked up once and then used both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.zuozhen_search, "field 'zuozhenSearch' and method 'onViewClicked'");
    target.zuozhenSearch = Utils.castView(view, R.id.zuozhen_search, "field 'zuozhenSearch'", RelativeLayout.class);
    zuozhenSearchView = view;
    // Ignores repeat clicks that arrive in quick succession, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_shiduan, "field 'zuozhenShiduan' and method 'onViewClicked'");
    target.zuozhenShiduan = Utils.castView(view, R.id.zuozhen_shiduan, "field 'zuozhenShiduan'", RelativeLayout.class);
    zuozhenShiduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhen_chongfu, "field 'zuozhenChongfu' and method 'onViewClicked'");
    target.zuozhenChongfu = Utils.castView(view, R.id.zuozhen_chongfu, "field 'zuozhenChongfu'", RelativeLayout.class);
    zuozhenChongfuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_ZuoZhen_Add_Activity target = this.target;
    // target is cleared first, so a second unbind throws.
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

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // forwarding callbacks.
    zuozhenSearchView.setOnClickListener(null);
    zuozhenSearchView = null;
    zuozhenShiduanView.setOnClickListener(null);
    zuozhenShiduanView = null;
    zuozhenChongfuView.setOnClickListener(null);
    zuozhenChongfuView = null;
  }
}
