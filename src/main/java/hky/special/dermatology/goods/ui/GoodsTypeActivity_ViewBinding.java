/*
 * Binds GoodsTypeActivity's six annotated views from a root view and routes taps on
 * `goods_searchText` to its `onViewClicked`. `unbind` clears those fields and the single click
 * listener, and may run only once.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class GoodsTypeActivity_ViewBinding implements Unbinder {
  private GoodsTypeActivity target;

  private View view2131297229;

  @UiThread
  public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target) {
    // Uses the decor view as the lookup root, so the layout must be set before binding, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsTypeActivity_ViewBinding(final GoodsTypeActivity target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ConvenientBanner.class);
    target.goodsLeftListView = Utils.findRequiredViewAsType(source, R.id.goods_left_listView, "field 'goodsLeftListView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.goods_titleBar, "field 'titleBar'", NormalTitleBar.class);
    target.goodsCity = Utils.findRequiredViewAsType(source, R.id.goods_city, "field 'goodsCity'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.goodsRightListView = Utils.findRequiredViewAsType(source, R.id.goods_right_listView, "field 'goodsRightListView'", RecyclerView.class);
    // `goods_searchText` is bound only for clicks, and it is kept in `view2131297229` so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.goods_searchText, "method 'onViewClicked'");
    view2131297229 = view;
    // The debouncing listener lets through one click, and drops any further clicks until that one
    // has been handled.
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
    GoodsTypeActivity target = this.target;
    // Calling `unbind` a second time throws, because `target` was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.goodsLeftListView = null;
    target.titleBar = null;
    target.goodsCity = null;
    target.llEmptyData = null;
    target.goodsRightListView = null;

    // Detaching the listener releases the anonymous class that captures the activity.
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
  }
}
