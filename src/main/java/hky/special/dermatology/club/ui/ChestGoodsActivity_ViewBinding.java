/*
 * Connects ChestGoodsActivity's annotated fields to views in its layout, and routes clicks on the
 * cart image, the count text and the OK button to onViewClicked. The constructor fills the fields
 * and attaches the listeners. unbind clears them and detaches the listeners, and it may run only
 * once.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ChestGoodsActivity_ViewBinding implements Unbinder {
  private ChestGoodsActivity target;

  /**
   * This field and the two below keep the three clickable views so unbind can remove their
   * listeners.
   */
  private View view2131296607;

  private View view2131296629;

  private View view2131296625;

  @UiThread
  public ChestGoodsActivity_ViewBinding(ChestGoodsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChestGoodsActivity_ViewBinding(final ChestGoodsActivity target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is missing from the layout or the view has the wrong
    // type.
    target.chestBaibaoTitleBar = Utils.findRequiredViewAsType(source, R.id.chest_baibao_title_bar, "field 'chestBaibaoTitleBar'", NormalTitleBar.class);
    target.goodsSearchSearchText = Utils.findRequiredViewAsType(source, R.id.chest_baibao_search_searchText, "field 'goodsSearchSearchText'", EditText.class);
    target.chestBaibaoRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chest_baibao_refreshLayout, "field 'chestBaibaoRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.chest_baibao_car_img, "field 'chestBaibaoCarImg' and method 'onViewClicked'");
    target.chestBaibaoCarImg = Utils.castView(view, R.id.chest_baibao_car_img, "field 'chestBaibaoCarImg'", ImageView.class);
    view2131296607 = view;
    // The debouncing listener passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chest_baibao_selectnum_tv, "field 'chestBaibaoSelectnumTv' and method 'onViewClicked'");
    target.chestBaibaoSelectnumTv = Utils.castView(view, R.id.chest_baibao_selectnum_tv, "field 'chestBaibaoSelectnumTv'", TextView.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chest_baibao_ok_btn, "field 'chestBaibaoOkBtn' and method 'onViewClicked'");
    target.chestBaibaoOkBtn = Utils.castView(view, R.id.chest_baibao_ok_btn, "field 'chestBaibaoOkBtn'", Button.class);
    view2131296625 = view;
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
    ChestGoodsActivity target = this.target;
    // target is cleared below, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chestBaibaoTitleBar = null;
    target.goodsSearchSearchText = null;
    target.chestBaibaoRefreshLayout = null;
    target.chestBaibaoCarImg = null;
    target.chestBaibaoSelectnumTv = null;
    target.chestBaibaoOkBtn = null;

    // Detaching the listeners stops these views from calling back into the activity once it is
    // unbound.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
