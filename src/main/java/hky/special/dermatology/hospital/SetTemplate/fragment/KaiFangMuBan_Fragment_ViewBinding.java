/*
 * Connects the fragment's four view fields to their views in a given layout and clears them again.
 * The constructor looks up each id in the source view and fails if one is absent or has another
 * type. unbind sets the fields back to null and may run only once per binding.
 */
package hky.special.dermatology.hospital.SetTemplate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillGridView;

import hky.special.dermatology.R;

public class KaiFangMuBan_Fragment_ViewBinding implements Unbinder {
  private KaiFangMuBan_Fragment target;

  @UiThread
  public KaiFangMuBan_Fragment_ViewBinding(KaiFangMuBan_Fragment target, View source) {
    this.target = target;

    target.kaifangmuban = Utils.findRequiredViewAsType(source, R.id.kaifangmuban1, "field 'kaifangmuban'", FillGridView.class);
    target.jingdianmuban = Utils.findRequiredViewAsType(source, R.id.jingdianmuban, "field 'jingdianmuban'", FillGridView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.nodata_kaifang_rl, "field 'rl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.kaifang_scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaiFangMuBan_Fragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kaifangmuban = null;
    target.jingdianmuban = null;
    target.rl = null;
    target.scrollView = null;
  }
}
