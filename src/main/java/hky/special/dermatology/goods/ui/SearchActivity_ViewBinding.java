/*
 * Connects SearchActivity's annotated fields and click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view by id under the given root, assigns it
 * to the matching field, and gives the cancel and delete-history views debounced listeners that
 * call onViewClicked. It keeps those two views so unbind can detach their listeners, and it nulls
 * target so a second unbind throws.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as released.
   */
  private SearchActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View view2131298379;

  private View view2131298381;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail instead of leaving a field null when a view is absent, and the quoted
    // field name identifies which one.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.search_titleBar, "field 'titleBar'", NormalTitleBar.class);
    target.historyFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout1, "field 'historyFlowLayout'", TagFlowLayout.class);
    target.commonFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout2, "field 'commonFlowLayout'", TagFlowLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_editText, "field 'searchEt'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.search_listView, "field 'listView'", FillListView.class);
    target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.search_LinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.search_goods_history_layout, "field 'historyLl'", LinearLayout.class);
    target.oftenLl = Utils.findRequiredViewAsType(source, R.id.search_goods_often_layout, "field 'oftenLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cancleBtn, "method 'onViewClicked'");
    view2131298379 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so one tap on delete runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_delete_history, "method 'onViewClicked'");
    view2131298381 = view;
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
    SearchActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.historyFlowLayout = null;
    target.commonFlowLayout = null;
    target.searchEt = null;
    target.listView = null;
    target.searchLinearLayout = null;
    target.historyLl = null;
    target.oftenLl = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    view2131298379.setOnClickListener(null);
    view2131298379 = null;
    view2131298381.setOnClickListener(null);
    view2131298381 = null;
  }
}
