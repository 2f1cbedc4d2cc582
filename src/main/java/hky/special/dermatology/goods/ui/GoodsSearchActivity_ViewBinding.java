/*
 * Binds GoodsSearchActivity's views and click handling from a root view, and `unbind` undoes it.
 * The constructor looks up each required id under `source` and stores the cast view in the
 * activity's field. Five clickable views get listeners that all forward to the activity's single
 * `onViewClicked(View)`, so that method must tell them apart by id. Those five views are also kept
 * here so `unbind` can detach their listeners. Binding must happen on the UI thread after the
 * layout exists, and unbinding is allowed once.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.view.SearchView;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
  private GoodsSearchActivity target;

  /**
   * Each of these five fields holds one view that got a click listener, kept only so `unbind` can
   * remove it; they are separate from the activity's own fields.
   */
  private View view2131297237;

  private View view2131297235;

  private View view2131297234;

  private View view2131297232;

  private View view2131297236;

  @UiThread
  public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSearchActivity_ViewBinding(final GoodsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.searhc_title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_listView, "field 'recyclerView'", RecyclerView.class);
    // The lookup message names both the field and the click method, because this one view fills
    // `searchText` and also drives `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.goods_search_searchText, "field 'goods_search_searchText' and method 'onViewClicked'");
    target.searchText = Utils.castView(view, R.id.goods_search_searchText, "field 'goods_search_searchText'", TextView.class);
    view2131297237 = view;
    // ButterKnife's debouncing listener ignores a further click on any bound view until the
    // current one has been posted through. A quick double tap therefore reaches `onViewClicked`
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.goods_search_right_layout, "field 'rightLayout' and method 'onViewClicked'");
    target.rightLayout = Utils.castView(view, R.id.goods_search_right_layout, "field 'rightLayout'", RelativeLayout.class);
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id and message say `tagFlowLayout1` and `goodsSearchTagFlowLayout1`, but the view lands
    // in `servicesFlowLayout`. The same naming pattern repeats for the two price fields and the
    // brands layout.
    target.servicesFlowLayout = Utils.findRequiredViewAsType(source, R.id.goods_search_tagFlowLayout1, "field 'goodsSearchTagFlowLayout1'", TagFlowLayout.class);
    target.lowPriceEt = Utils.findRequiredViewAsType(source, R.id.goods_search_Edit1, "field 'goodsSearchEdit1'", EditText.class);
    target.highPriceEt = Utils.findRequiredViewAsType(source, R.id.goods_search_Edit2, "field 'goodsSearchEdit2'", EditText.class);
    target.brandsFlowLayout = Utils.findRequiredViewAsType(source, R.id.goods_search_tagFlowLayout2, "field 'goodsSearchTagFlowLayout2'", TagFlowLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.goods_search_view, "field 'searchView'", SearchView.class);
    // Reset, confirm and `goods_search_right_view` are bound for clicks only, so the activity has
    // no field for them.
    view = Utils.findRequiredView(source, R.id.goods_search_reset, "method 'onViewClicked'");
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_search_confirm, "method 'onViewClicked'");
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_search_right_view, "method 'onViewClicked'");
    view2131297236 = view;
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
    GoodsSearchActivity target = this.target;
    // A second `unbind` finds `target` already null and throws. Clearing it first means a
    // half-finished unbind cannot be repeated either.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.searchText = null;
    target.refreshLayout = null;
    target.rightLayout = null;
    target.servicesFlowLayout = null;
    target.lowPriceEt = null;
    target.highPriceEt = null;
    target.brandsFlowLayout = null;
    target.searchView = null;

    // Removing the listeners drops the anonymous classes that capture `target`, so these views no
    // longer keep the activity reachable.
    view2131297237.setOnClickListener(null);
    view2131297237 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
  }
}
