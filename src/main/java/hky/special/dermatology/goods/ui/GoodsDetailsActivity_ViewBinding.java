/*
 * Connects views in GoodsDetailsActivity's layout to the activity's fields and sends clicks on
 * eight views to its single onViewClicked method. The constructor does every lookup from one
 * source view. Three clickable views (the kefu layout, the collection check box and the evl-more
 * text) are also stored into activity fields. The other five (select type, car, buy, address
 * layout and car layout) get only a listener. Each clickable view is kept in a field of this class
 * so that unbind, which may run only once, can null all 31 activity fields and detach all eight
 * listeners.
 */
package hky.special.dermatology.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cydavio.mylibrary.baseview.FillListView;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.view.MyScrollView;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, which nulls it first, so a second unbind throws.
   */
  private GoodsDetailsActivity target;

  /**
   * This field and the seven like it exist only so unbind can remove the listeners. Each anonymous
   * listener holds the activity, so an attached listener would keep it reachable from its view.
   */
  private View view2131297167;

  private View view2131297166;

  private View view2131297177;

  private View view2131297196;

  private View view2131297173;

  private View view2131297172;

  private View view2131297170;

  private View view2131297174;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Uses the window's decor view, so it must run after the activity's content view is set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException with the quoted description when the id is
    // missing from source or the view has another type. A layout change shows up here, not as a
    // later null field.
    target.good_details_scrollView = Utils.findRequiredViewAsType(source, R.id.good_details_scrollView, "field 'good_details_scrollView'", MyScrollView.class);
    target.goods_detalis_evl_layout = Utils.findRequiredViewAsType(source, R.id.goods_detalis_evl_layout, "field 'goods_detalis_evl_layout'", LinearLayout.class);
    target.goods_details_have_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_have_layout, "field 'goods_details_have_layout'", LinearLayout.class);
    target.goods_details_no_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_no_layout, "field 'goods_details_no_layout'", LinearLayout.class);
    target.goodsDetailsZiYing = Utils.findRequiredViewAsType(source, R.id.goods_details_ziYing, "field 'goodsDetailsZiYing'", TextView.class);
    target.goods_details_activity_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_activity_layout, "field 'goods_details_activity_layout'", LinearLayout.class);
    target.goods_detalis_default_spe_value = Utils.findRequiredViewAsType(source, R.id.goods_detalis_default_spe_value, "field 'goods_detalis_default_spe_value'", TextView.class);
    target.goods_details_address_value = Utils.findRequiredViewAsType(source, R.id.goods_details_address_value, "field 'goods_details_address_value'", TextView.class);
    target.goods_details_from_address_value = Utils.findRequiredViewAsType(source, R.id.goods_details_from_address_value, "field 'goods_details_from_address_value'", TextView.class);
    target.goods_details_yunFei_value = Utils.findRequiredViewAsType(source, R.id.goods_details_yunFei_value, "field 'goods_details_yunFei_value'", TextView.class);
    // The lookup uses the id goods_haopinglv, whose name does not follow this field's name.
    // Changing that id in the layout means editing this line.
    target.goods_details_haoping_value = Utils.findRequiredViewAsType(source, R.id.goods_haopinglv, "field 'goods_details_haoping_value'", TextView.class);
    target.goods_details_linear_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_linear_layout, "field 'goods_details_linear_layout'", LinearLayout.class);
    // Lookups go by id only. The field name, spelled differently from the id
    // goods_detailes_kefu_ll, has no effect on which view is found.
    view = Utils.findRequiredView(source, R.id.goods_detailes_kefu_ll, "field 'goods_detalis_kefu_layout' and method 'onViewClicked'");
    target.goods_detalis_kefu_layout = Utils.castView(view, R.id.goods_detailes_kefu_ll, "field 'goods_detalis_kefu_layout'", LinearLayout.class);
    view2131297167 = view;
    // The debouncing listener ignores repeat taps until it re-enables itself. onViewClicked
    // receives the clicked view and must tell all eight sources apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detailes_colltion_ck, "field 'goods_detalis_coolltion_ck' and method 'onViewClicked'");
    // A CheckBox toggles its checked state before its click listener runs, so onViewClicked
    // already sees the new state.
    target.goods_detalis_coolltion_ck = Utils.castView(view, R.id.goods_detailes_colltion_ck, "field 'goods_detalis_coolltion_ck'", CheckBox.class);
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goods_details_promise_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_promise_layout, "field 'goods_details_promise_layout'", LinearLayout.class);
    // ConvenientBanner is bound like any other view; only the reference is set here and cleared in
    // unbind.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ConvenientBanner.class);
    target.goodsDetailsTitleLeft = Utils.findRequiredViewAsType(source, R.id.goods_details_title_left, "field 'goodsDetailsTitleLeft'", TextView.class);
    target.goodsDetailsTitleCenter = Utils.findRequiredViewAsType(source, R.id.goods_details_title_center, "field 'goodsDetailsTitleCenter'", TextView.class);
    target.goodsDetailsTitleRight = Utils.findRequiredViewAsType(source, R.id.goods_details_title_right, "field 'goodsDetailsTitleRight'", TextView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.goodsDetailsName = Utils.findRequiredViewAsType(source, R.id.goods_details_name, "field 'goodsDetailsName'", TextView.class);
    target.goodsDetailsDescribe = Utils.findRequiredViewAsType(source, R.id.goods_details_describe, "field 'goodsDetailsDescribe'", TextView.class);
    target.goodsDetailsEvlMoreLayout = Utils.findRequiredViewAsType(source, R.id.goods_details_evl_more_layout, "field 'goodsDetailsEvlMoreLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.goods_details_evl_more, "field 'goodsDetailsEvlMore' and method 'onViewClicked'");
    target.goodsDetailsEvlMore = Utils.castView(view, R.id.goods_details_evl_more, "field 'goodsDetailsEvlMore'", TextView.class);
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetailsEvlNo = Utils.findRequiredViewAsType(source, R.id.goods_details_evl_no, "field 'goodsDetailsEvlNo'", TextView.class);
    target.goodsDetailsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_details_price_tv, "field 'goodsDetailsPriceTv'", TextView.class);
    // unbind clears only this reference; nothing in this class stops or destroys the WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.goods_details_webView, "field 'webView'", WebView.class);
    target.fillListView = Utils.findRequiredViewAsType(source, R.id.goods_details_evl_fillListView, "field 'fillListView'", FillListView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.goods_details_share_imgbtn, "field 'shareBtn'", ImageButton.class);
    target.ll_cxhd = Utils.findRequiredViewAsType(source, R.id.ll_cxhd, "field 'll_cxhd'", LinearLayout.class);
    target.ll_cxmk = Utils.findRequiredViewAsType(source, R.id.ll_cxmk, "field 'll_cxmk'", LinearLayout.class);
    // From here on, the views get no activity field. The description names only the method, so a
    // missing id reports that the onViewClicked listener could not be attached.
    view = Utils.findRequiredView(source, R.id.goods_details_select_type, "method 'onViewClicked'");
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener only, with no field, like the select-type view above.
    view = Utils.findRequiredView(source, R.id.goods_details_car, "method 'onViewClicked'");
    view2131297173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener only. Clicks come through the same debounced path to onViewClicked.
    view = Utils.findRequiredView(source, R.id.goods_details_buy, "method 'onViewClicked'");
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener only. Its text child goods_details_address_value is bound separately as a field
    // above.
    view = Utils.findRequiredView(source, R.id.goods_details_address_layout, "method 'onViewClicked'");
    view2131297170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view. Adding another means a holder field, a listener here and a matching
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.goods_details_car_layout, "method 'onViewClicked'");
    view2131297174 = view;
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
    GoodsDetailsActivity target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references. The five listener-only views were never stored in the
    // activity, so they are reached only through this class's fields below.
    target.good_details_scrollView = null;
    target.goods_detalis_evl_layout = null;
    target.goods_details_have_layout = null;
    target.goods_details_no_layout = null;
    target.goodsDetailsZiYing = null;
    target.goods_details_activity_layout = null;
    target.goods_detalis_default_spe_value = null;
    target.goods_details_address_value = null;
    target.goods_details_from_address_value = null;
    target.goods_details_yunFei_value = null;
    target.goods_details_haoping_value = null;
    target.goods_details_linear_layout = null;
    target.goods_detalis_kefu_layout = null;
    target.goods_detalis_coolltion_ck = null;
    target.goods_details_promise_layout = null;
    target.bannerView = null;
    target.goodsDetailsTitleLeft = null;
    target.goodsDetailsTitleCenter = null;
    target.goodsDetailsTitleRight = null;
    target.imageLeft = null;
    target.goodsDetailsName = null;
    target.goodsDetailsDescribe = null;
    target.goodsDetailsEvlMoreLayout = null;
    target.goodsDetailsEvlMore = null;
    target.goodsDetailsEvlNo = null;
    target.goodsDetailsPriceTv = null;
    target.webView = null;
    target.fillListView = null;
    target.shareBtn = null;
    target.ll_cxhd = null;
    target.ll_cxmk = null;

    // Needed because the listeners capture the constructor's target parameter, not this.target, so
    // nulling this.target alone would not release the activity.
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131297173.setOnClickListener(null);
    view2131297173 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131297170.setOnClickListener(null);
    view2131297170 = null;
    // Detaches the final listener; after this, no view set up here points back to the activity.
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
  }
}
