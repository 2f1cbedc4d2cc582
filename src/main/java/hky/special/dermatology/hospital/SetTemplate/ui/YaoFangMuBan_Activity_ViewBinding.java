/*
 * Binds the views of YaoFangMuBan_Activity's layout into the activity's fields and routes taps on
 * the back button to onViewClicked. The constructor looks up each view by id under a root view.
 * The one-argument form uses the activity window's decor view as that root. unbind reverses every
 * assignment and removes the click listener. It nulls target first, so any later call to unbind
 * throws.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import hky.special.dermatology.R;

public class YaoFangMuBan_Activity_ViewBinding implements Unbinder {
  private YaoFangMuBan_Activity target;

  /**
   * Kept so unbind can detach the listener set on the back button. It is cleared together with the
   * other references.
   */
  private View view2131299163;

  @UiThread
  public YaoFangMuBan_Activity_ViewBinding(YaoFangMuBan_Activity target) {
    // The decor view only holds the layout once the activity's content view is set, so this form
    // must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YaoFangMuBan_Activity_ViewBinding(final YaoFangMuBan_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.yaofang_set_back, "field 'yaofangSetBack' and method 'onViewClicked'");
    target.yaofangSetBack = Utils.castView(view, R.id.yaofang_set_back, "field 'yaofangSetBack'", ImageButton.class);
    view2131299163 = view;
    // The debouncing listener drops a click that follows too quickly after another, so a double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if the view is absent or is not of the given class, so a layout change
    // fails here, at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.yaofang_activity_tab, "field 'tabLayout'", CommonTabLayout.class);
    target.yaoFangMuBanActivity = Utils.findRequiredViewAsType(source, R.id.yao_fang_mu_ban_activity, "field 'yaoFangMuBanActivity'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.changyongfang_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.changyongfang_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.jingdianfangSearchEdit = Utils.findRequiredViewAsType(source, R.id.jingdianfang_search_edit, "field 'jingdianfangSearchEdit'", EditText.class);
    target.jingdianfangSearch = Utils.findRequiredViewAsType(source, R.id.jingdianfang_search, "field 'jingdianfangSearch'", RelativeLayout.class);
    target.jingdianfangQubianji = Utils.findRequiredViewAsType(source, R.id.jingdianfang_qubianji, "field 'jingdianfangQubianji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is read and cleared before anything else, so a second unbind hits the null
    // check instead of clearing the fields twice.
    YaoFangMuBan_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yaofangSetBack = null;
    target.tabLayout = null;
    target.yaoFangMuBanActivity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.jingdianfangSearchEdit = null;
    target.jingdianfangSearch = null;
    target.jingdianfangQubianji = null;

    // Without this, the anonymous listener would keep a reference to the activity through target.
    view2131299163.setOnClickListener(null);
    view2131299163 = null;
  }
}
