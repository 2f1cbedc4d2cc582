/*
 * Binds the catalog screen's five annotated views. The constructor looks up each id under the root
 * view and stores it, typed, in the activity's matching field. unbind releases the activity and
 * nulls the same fields.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Drug_Activity_ViewBinding implements Unbinder {
  private Hospital_Drug_Activity target;

  @UiThread
  public Hospital_Drug_Activity_ViewBinding(Hospital_Drug_Activity target) {
    // The decor view is the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Drug_Activity_ViewBinding(Hospital_Drug_Activity target, View source) {
    this.target = target;

    // The quoted name appears only in the error raised when the id is missing or belongs to a view
    // of another type.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_drug_titleBar, "field 'TitleBar'", NormalTitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.hospital_drug_tab_title, "field 'tabLayout'", CommonTabLayout.class);
    target.hospitalDrugActivity = Utils.findRequiredViewAsType(source, R.id.hospital_drug_activity, "field 'hospitalDrugActivity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_drug_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_drug_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Drug_Activity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBar = null;
    target.tabLayout = null;
    target.hospitalDrugActivity = null;
    // With recyclerView null, the activity's late onFinish callback skips its view updates.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
