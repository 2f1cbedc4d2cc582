/*
 * Connects IM_MuBan_Details_Activity1's four view fields to its layout. The constructors look each
 * view up by id in the given root, which is the window's decor view by default, cast it to the
 * field's type and assign it. unbind sets the fields back to null. Utils.findRequiredViewAsType
 * fails if a view is missing or has another type, and uses the quoted field description in its
 * message.
 */
package hky.special.dermatology.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class IM_MuBan_Details_Activity1_ViewBinding implements Unbinder {
  private IM_MuBan_Details_Activity1 target;

  @UiThread
  public IM_MuBan_Details_Activity1_ViewBinding(IM_MuBan_Details_Activity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IM_MuBan_Details_Activity1_ViewBinding(IM_MuBan_Details_Activity1 target, View source) {
    this.target = target;

    target.imMubanTitleBar = Utils.findRequiredViewAsType(source, R.id.im_muban_titleBar, "field 'imMubanTitleBar'", NormalTitleBar.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.imMubanDetailsActivity = Utils.findRequiredViewAsType(source, R.id.im_muban_details_activity, "field 'imMubanDetailsActivity'", RelativeLayout.class);
    target.sendHospital = Utils.findRequiredViewAsType(source, R.id.send_hospital, "field 'sendHospital'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IM_MuBan_Details_Activity1 target = this.target;
    // A second unbind is an error, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imMubanTitleBar = null;
    target.imageRecyclerView = null;
    target.imMubanDetailsActivity = null;
    target.sendHospital = null;
  }
}
