/*
 * Connects ChestGoodsNewActivity's annotated fields to views found under a given root, and
 * forwards clicks on the OK button to onViewClicked through a listener that drops rapid repeat
 * clicks. The one-argument constructor uses the window's decor view as that root. unbind clears
 * every field and the click listener, and may run only once.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ChestGoodsNewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private ChestGoodsNewActivity target;

  /**
   * Kept so that unbind can detach the click listener from the OK button.
   */
  private View view2131296602;

  @UiThread
  public ChestGoodsNewActivity_ViewBinding(ChestGoodsNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChestGoodsNewActivity_ViewBinding(final ChestGoodsNewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or a wrong type throws, and the quoted text names
    // the field in the error message.
    target.chestBaibaoArticlTitleBar = Utils.findRequiredViewAsType(source, R.id.chest_baibao_articl_title_bar, "field 'chestBaibaoArticlTitleBar'", NormalTitleBar.class);
    target.chestBaibaoArticlSearchSearchText = Utils.findRequiredViewAsType(source, R.id.chest_baibao_articl_search_searchText, "field 'chestBaibaoArticlSearchSearchText'", EditText.class);
    target.chestBaibaoArticlSearchListView = Utils.findRequiredViewAsType(source, R.id.chest_baibao_articl_search_listView, "field 'chestBaibaoArticlSearchListView'", RecyclerView.class);
    target.chestBaibaoArticlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chest_baibao_articl_refreshLayout, "field 'chestBaibaoArticlRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.chest_baibao_articl_ok_btn, "field 'chestBaibaoArticlOkBtn' and method 'onViewClicked'");
    target.chestBaibaoArticlOkBtn = Utils.castView(view, R.id.chest_baibao_articl_ok_btn, "field 'chestBaibaoArticlOkBtn'", Button.class);
    view2131296602 = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so one tap runs onViewClicked once.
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
    ChestGoodsNewActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chestBaibaoArticlTitleBar = null;
    target.chestBaibaoArticlSearchSearchText = null;
    target.chestBaibaoArticlSearchListView = null;
    target.chestBaibaoArticlRefreshLayout = null;
    target.chestBaibaoArticlOkBtn = null;

    // Removing the listener drops its reference to the activity, along with the field.
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
  }
}
