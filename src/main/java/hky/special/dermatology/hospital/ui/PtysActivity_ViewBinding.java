/*
 * Binds PtysActivity's three view fields by id and clears them again on unbind; the
 * single-argument constructor searches the activity's decor view.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hky.special.dermatology.R;

public class PtysActivity_ViewBinding implements Unbinder {
  private PtysActivity target;

  @UiThread
  public PtysActivity_ViewBinding(PtysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PtysActivity_ViewBinding(PtysActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout without one of these ids fails at bind time.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_has_nothing = Utils.findRequiredViewAsType(source, R.id.tv_has_nothing, "field 'tv_has_nothing'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PtysActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_has_nothing = null;
    target.refreshLayout = null;
  }
}
