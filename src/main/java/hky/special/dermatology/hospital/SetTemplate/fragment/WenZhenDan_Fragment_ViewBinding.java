/*
 * Finds the fragment's three views by id in the given root view and assigns them to its fields;
 * `unbind` clears them again and may be called only once.
 */
package hky.special.dermatology.hospital.SetTemplate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillGridView;

import hky.special.dermatology.R;

public class WenZhenDan_Fragment_ViewBinding implements Unbinder {
  private WenZhenDan_Fragment target;

  @UiThread
  public WenZhenDan_Fragment_ViewBinding(WenZhenDan_Fragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing from the layout or the view cannot be
    // cast to the given class.
    target.wenzhenmoban = Utils.findRequiredViewAsType(source, R.id.wenzhenmoban, "field 'wenzhenmoban'", FillGridView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.nodata_fuzhen_rl, "field 'rl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.fuzhen_scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WenZhenDan_Fragment target = this.target;
    // A second `unbind` call finds `target` already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views and lets late network callbacks in the fragment detect
    // that the view is gone.
    target.wenzhenmoban = null;
    target.rl = null;
    target.scrollView = null;
  }
}
