/*
 * Binds six annotated view fields of the search activity to views found by id and clears them
 * again on unbind. findRequiredViewAsType is ButterKnife's lookup, which fails with the field
 * named in its message when a view is missing or of the wrong type.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_ZuoZhen_Search_Activity_ViewBinding implements Unbinder {
  private Hospital_ZuoZhen_Search_Activity target;

  @UiThread
  public Hospital_ZuoZhen_Search_Activity_ViewBinding(Hospital_ZuoZhen_Search_Activity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_ZuoZhen_Search_Activity_ViewBinding(Hospital_ZuoZhen_Search_Activity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_search, "field 'titleBar'", NormalTitleBar.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.zuozhen_search_edittext, "field 'edittext'", EditText.class);
    target.hospitalZuoZhenSearchActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_search_activity, "field 'hospitalZuoZhenSearchActivity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zuozhen_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.zuozhen_search_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.searchZuozhen = Utils.findRequiredViewAsType(source, R.id.search_zuozhen, "field 'searchZuozhen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_ZuoZhen_Search_Activity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleBar = null;
    target.edittext = null;
    target.hospitalZuoZhenSearchActivity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.searchZuozhen = null;
  }
}
