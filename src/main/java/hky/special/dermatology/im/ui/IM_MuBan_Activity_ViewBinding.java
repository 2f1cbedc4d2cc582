/*
 * Binds five views of IM_MuBan_Activity by id and releases them again. The constructors look up
 * each required view under a root, the activity's decor view by default, and store it in the
 * matching field. unbind forgets the target and nulls those fields.
 */
package hky.special.dermatology.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.mylibrary.baseview.FillGridView;

import hky.special.dermatology.R;

public class IM_MuBan_Activity_ViewBinding implements Unbinder {
  private IM_MuBan_Activity target;

  @UiThread
  public IM_MuBan_Activity_ViewBinding(IM_MuBan_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IM_MuBan_Activity_ViewBinding(IM_MuBan_Activity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail, with the quoted field name in
    // the message.
    target.imMubanBack = Utils.findRequiredViewAsType(source, R.id.im_muban_back, "field 'imMubanBack'", ImageButton.class);
    target.imMubanActivityTab = Utils.findRequiredViewAsType(source, R.id.im_muban_activity_tab, "field 'imMubanActivityTab'", CommonTabLayout.class);
    target.imMuBanActivity = Utils.findRequiredViewAsType(source, R.id.im_mu_ban_activity, "field 'imMuBanActivity'", LinearLayout.class);
    target.imWenzhenmoban = Utils.findRequiredViewAsType(source, R.id.im_wenzhenmoban, "field 'imWenzhenmoban'", FillGridView.class);
    target.fuzhenScrollview = Utils.findRequiredViewAsType(source, R.id.fuzhen_scrollview, "field 'fuzhenScrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IM_MuBan_Activity target = this.target;
    // unbind works once; the first call clears target, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imMubanBack = null;
    target.imMubanActivityTab = null;
    target.imMuBanActivity = null;
    target.imWenzhenmoban = null;
    target.fuzhenScrollview = null;
  }
}
