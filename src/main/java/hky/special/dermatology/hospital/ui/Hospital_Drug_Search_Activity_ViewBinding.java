/*
 * Connects Hospital_Drug_Search_Activity's annotated fields to views in its layout, and sends
 * clicks on the drug_search_quxiao view to onViewClicked, which closes the screen. Each lookup is
 * required, so a missing id fails here rather than later. The list and refresh layout must be
 * bound before initView runs, because initView may call initRecycleriew straight away. unbind
 * nulls the fields and removes the click listener, and it may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class Hospital_Drug_Search_Activity_ViewBinding implements Unbinder {
  private Hospital_Drug_Search_Activity target;

  /**
   * Keeps the cancel view so unbind can remove its listener after the field is cleared.
   */
  private View view2131296941;

  @UiThread
  public Hospital_Drug_Search_Activity_ViewBinding(Hospital_Drug_Search_Activity target) {
    // Searches the whole window through the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Drug_Search_Activity_ViewBinding(final Hospital_Drug_Search_Activity target,
      View source) {
    this.target = target;

    View view;
    target.drugSearchEdittext = Utils.findRequiredViewAsType(source, R.id.drug_search_edittext, "field 'drugSearchEdittext'", EditText.class);
    // Fetched once as a View so it can fill the field and also take the click listener.
    view = Utils.findRequiredView(source, R.id.drug_search_quxiao, "field 'drugSearchQuxiao' and method 'onViewClicked'");
    target.drugSearchQuxiao = Utils.castView(view, R.id.drug_search_quxiao, "field 'drugSearchQuxiao'", TextView.class);
    view2131296941 = view;
    // Debounced, so a quick double tap on cancel reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // initRecycleriew uses these two views, so binding them here comes before any list setup.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_drug_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_drug_search_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.hospitalDrugSearchAvtivity = Utils.findRequiredViewAsType(source, R.id.hospital_drug_search_avtivity, "field 'hospitalDrugSearchAvtivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Drug_Search_Activity target = this.target;
    // A second call throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drugSearchEdittext = null;
    target.drugSearchQuxiao = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.hospitalDrugSearchAvtivity = null;

    // Removes the click listener so the view no longer holds a reference to the activity.
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
  }
}
