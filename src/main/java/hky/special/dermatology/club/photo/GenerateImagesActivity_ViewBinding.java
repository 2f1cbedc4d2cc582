/*
 * Wires GenerateImagesActivity's views and click handling. The constructor looks up each bound
 * view in the given root, assigns it to the activity's fields, and attaches listeners that send
 * both button clicks to onViewClicked. unbind reverses this by clearing those fields and the two
 * listeners, and a binding can be unbound only once.
 */
package hky.special.dermatology.club.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class GenerateImagesActivity_ViewBinding implements Unbinder {
  private GenerateImagesActivity target;

  private View viewSaveLocalBtn;

  private View viewShareBtn;

  @UiThread
  public GenerateImagesActivity_ViewBinding(GenerateImagesActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateImagesActivity_ViewBinding(final GenerateImagesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type; the
    // quoted string names the field in that error.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.generate_img_title_bar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.bootmImg = Utils.findRequiredViewAsType(source, R.id.generate_img_bootm_img, "field 'bootmImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.generate_img_listview, "field 'listView'", FillListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.generate_img_scrollview, "field 'scrollView'", ScrollView.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.generate_img_qrcode_img, "field 'qrCodeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.generate_img_save_local_btn, "field 'saveLocalBtn' and method 'onViewClicked'");
    target.saveLocalBtn = Utils.castView(view, R.id.generate_img_save_local_btn, "field 'saveLocalBtn'", Button.class);
    // The button view is kept so unbind can remove its listener later.
    viewSaveLocalBtn = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so one quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_img_share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.generate_img_share_btn, "field 'shareBtn'", Button.class);
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateImagesActivity target = this.target;
    // A second unbind finds target already null and throws, which makes the binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.bootmImg = null;
    target.listView = null;
    target.scrollView = null;
    target.qrCodeImg = null;
    target.saveLocalBtn = null;
    target.shareBtn = null;

    // Removing the listeners drops the buttons' references back to the activity held by the
    // anonymous listener classes.
    viewSaveLocalBtn.setOnClickListener(null);
    viewSaveLocalBtn = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
  }
}
