/*
 * Binds a fragment's list and pull-to-refresh views from an inflated layout, and clears them again
 * on unbind. The constructor looks up a RecyclerView and a SwipeRefreshLayout by id in the source
 * view and assigns them to the fragment's fields.
 */
package hky.special.dermatology.hospital.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class Hospital_Paitent_Img_Fragment1_ViewBinding implements Unbinder {
  private Hospital_Paitent_Img_Fragment1 target;

  @UiThread
  public Hospital_Paitent_Img_Fragment1_ViewBinding(Hospital_Paitent_Img_Fragment1 target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view has
    // the wrong type, so the layout must contain both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.paitent_recyclerView_img, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.paitent_refreshlayout_img, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Paitent_Img_Fragment1 target = this.target;
    // unbind works once: the first call nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
