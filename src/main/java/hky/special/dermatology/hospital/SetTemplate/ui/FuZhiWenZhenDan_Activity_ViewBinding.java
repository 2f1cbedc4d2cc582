/*
 * Butter Knife binding that fills FuZhiWenZhenDan_Activity's four view fields from a root view and
 * nulls them in unbind; it sets no click listeners.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class FuZhiWenZhenDan_Activity_ViewBinding implements Unbinder {
  private FuZhiWenZhenDan_Activity target;

  @UiThread
  public FuZhiWenZhenDan_Activity_ViewBinding(FuZhiWenZhenDan_Activity target) {
    // The one-argument form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuZhiWenZhenDan_Activity_ViewBinding(FuZhiWenZhenDan_Activity target, View source) {
    this.target = target;

    // Each lookup is required, so all four ids must exist in fuzhi_wen_zhen_dan_fragment.
    target.fuzhiWenzhenmoban = Utils.findRequiredViewAsType(source, R.id.fuzhi_wenzhenmoban, "field 'fuzhiWenzhenmoban'", FillGridView.class);
    target.nodataImg = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodataImg'", ImageView.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodatatv, "field 'nodataTv'", TextView.class);
    target.fuzhiTitle = Utils.findRequiredViewAsType(source, R.id.fuzhiwenzhendan_title_bar, "field 'fuzhiTitle'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuZhiWenZhenDan_Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fuzhiWenzhenmoban = null;
    target.nodataImg = null;
    target.nodataTv = null;
    target.fuzhiTitle = null;
  }
}
