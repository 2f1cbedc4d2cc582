/*
 * Binds the notice screen's title bar, send-count text, add button, refresh layout and list to the
 * fields of a Hospital_Notice_Activity. No click listeners are attached here, so unbind only has
 * to null those five fields.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Notice_Activity_ViewBinding implements Unbinder {
  private Hospital_Notice_Activity target;

  @UiThread
  public Hospital_Notice_Activity_ViewBinding(Hospital_Notice_Activity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Notice_Activity_ViewBinding(Hospital_Notice_Activity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_notice_titlebar, "field 'TitleBar'", NormalTitleBar.class);
    target.hospital_notce_qunfacishu = Utils.findRequiredViewAsType(source, R.id.hospital_notce_qunfacishu, "field 'hospital_notce_qunfacishu'", TextView.class);
    target.noticeadds = Utils.findRequiredViewAsType(source, R.id.hospital_notice_adds, "field 'noticeadds'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_notice_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_notice_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Notice_Activity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBar = null;
    target.hospital_notce_qunfacishu = null;
    target.noticeadds = null;
    target.refreshLayout = null;
    // After this the activity's null checks on recyclerView and the count text skip late network
    // callbacks.
    target.recyclerView = null;
  }
}
