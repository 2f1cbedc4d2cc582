/*
 * Connects ShoppingFragement to its layout: the constructor looks up each required view in source
 * by id, casts it to the field's type and assigns it, and gives the city label, the search text
 * and the four picture blocks a listener that forwards to onViewClicked. The views given listeners
 * are kept in fields so unbind can detach them. unbind clears the fragment's view fields and those
 * listeners, and may run only once.
 */
package hky.special.dermatology.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ShoppingFragement_ViewBinding implements Unbinder {
  private ShoppingFragement target;

  /**
   * Views carrying click listeners, kept only so unbind can remove those listeners.
   */
  private View shoppingMainCityView;
  private View image1View;
  private View layout2View;
  private View layout3View;
  private View layout4View;
  private View searchTextView;

  @UiThread
  public ShoppingFragement_ViewBinding(final ShoppingFragement target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the lookup throw with the field or method
    // name in the message.
    view = Utils.findRequiredView(source, R.id.shopping_main_city, "field 'shopping_main_city' and method 'onViewClicked'");
    target.shopping_main_city = Utils.castView(view, R.id.shopping_main_city, "field 'shopping_main_city'", TextView.class);
    shoppingMainCityView = view;
    // The debouncing listener drops clicks arriving in quick succession after one just handled,
    // then passes the tapped view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ConvenientBanner.class);
    target.shoppingMainTitle = Utils.findRequiredViewAsType(source, R.id.shopping_main_title, "field 'shoppingMainTitle'", NormalTitleBar.class);
    target.menuGridView = Utils.findRequiredViewAsType(source, R.id.shopping_main_gridView1, "field 'menuGridView'", FillGridView.class);
    target.typeGridView = Utils.findRequiredViewAsType(source, R.id.shopping_main_gridView2, "field 'typeGridView'", FillGridView.class);
    // image1 itself takes clicks, while for the two, three and four image blocks the listener sits
    // on the enclosing layout rather than on each image.
    view = Utils.findRequiredView(source, R.id.activity_layout_image1, "field 'image1' and method 'onViewClicked'");
    target.image1 = Utils.castView(view, R.id.activity_layout_image1, "field 'image1'", ImageView.class);
    image1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_layout_image2, "field 'layout2' and method 'onViewClicked'");
    target.layout2 = Utils.castView(view, R.id.activity_layout_image2, "field 'layout2'", LinearLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The images inside each block are bound for image loading only, with no listeners of their
    // own.
    target.image21 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image2_1, "field 'image21'", ImageView.class);
    target.image22 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image2_2, "field 'image22'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_layout_image3, "field 'layout3' and method 'onViewClicked'");
    target.layout3 = Utils.castView(view, R.id.activity_layout_image3, "field 'layout3'", LinearLayout.class);
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image31 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image3_1, "field 'image31'", ImageView.class);
    target.image32 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image3_2, "field 'image32'", ImageView.class);
    target.image33 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image3_3, "field 'image33'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_layout_image4, "field 'layout4' and method 'onViewClicked'");
    target.layout4 = Utils.castView(view, R.id.activity_layout_image4, "field 'layout4'", LinearLayout.class);
    layout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image41 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image4_1, "field 'image41'", ImageView.class);
    target.image42 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image4_2, "field 'image42'", ImageView.class);
    target.image43 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image4_3, "field 'image43'", ImageView.class);
    target.image44 = Utils.findRequiredViewAsType(source, R.id.activity_layout_image4_4, "field 'image44'", ImageView.class);
    // The search text has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.shopping_main_searchText, "method 'onViewClicked'");
    searchTextView = view;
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
    ShoppingFragement target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree.
    target.shopping_main_city = null;
    target.bannerView = null;
    target.shoppingMainTitle = null;
    target.menuGridView = null;
    target.typeGridView = null;
    target.image1 = null;
    target.layout2 = null;
    target.image21 = null;
    target.image22 = null;
    target.layout3 = null;
    target.image31 = null;
    target.image32 = null;
    target.image33 = null;
    target.layout4 = null;
    target.image41 = null;
    target.image42 = null;
    target.image43 = null;
    target.image44 = null;

    // Each removed listener captures the fragment, so clearing them releases it from these views.
    shoppingMainCityView.setOnClickListener(null);
    shoppingMainCityView = null;
    image1View.setOnClickListener(null);
    image1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
    searchTextView.setOnClickListener(null);
    searchTextView = null;
  }
}
