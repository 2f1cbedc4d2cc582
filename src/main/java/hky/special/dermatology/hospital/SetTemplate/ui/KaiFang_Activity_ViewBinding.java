/*
 * Binds the views of KaiFang_Activity's layout to its fields and wires one click handler, then
 * undoes both on unbind. The constructor looks up each view by id under a source view, which
 * defaults to the window's decor view, and fails if an id is missing or has the wrong type. It
 * then attaches a debouncing listener that forwards clicks to target.onViewClicked with the
 * clicked view. unbind nulls the same fields and detaches the listener, and it may be called only
 * once per binding.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class KaiFang_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call detects that the bindings were
   * already cleared.
   */
  private KaiFang_Activity target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View templetRlNewView;

  @UiThread
  public KaiFang_Activity_ViewBinding(KaiFang_Activity target) {
    // The whole window is used as the lookup root, so the ids must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaiFang_Activity_ViewBinding(final KaiFang_Activity target, View source) {
    this.target = target;

    target.mRcvCheckedDrugList = Utils.findRequiredViewAsType(source, R.id.rcv_checked_drug_list, "field 'mRcvCheckedDrugList'", RecyclerView.class);
    target.editPrescriptionDrugsRvNew = Utils.findRequiredViewAsType(source, R.id.edit_prescription_drugs_rv_new1, "field 'editPrescriptionDrugsRvNew'", RecyclerView.class);
    target.immlistener = Utils.findRequiredViewAsType(source, R.id.immlistener, "field 'immlistener'", RelativeLayout.class);
    target.scrollviewEdit = Utils.findRequiredViewAsType(source, R.id.scrollview_edit1, "field 'scrollviewEdit'", NestedScrollView.class);
    target.kaifang1 = Utils.findRequiredViewAsType(source, R.id.kaifang_1, "field 'kaifang1'", ImageView.class);
    target.chufangming = Utils.findRequiredViewAsType(source, R.id.chufangming, "field 'chufangming'", EditText.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.tv_prescription_summary = Utils.findRequiredViewAsType(source, R.id.tv_prescription_summary, "field 'tv_prescription_summary'", TextView.class);
    // This view gets no field on the target; it is found only to carry the click listener.
    templetRlNewView = Utils.findRequiredView(source, R.id.activity_edit_prescription_templet_rl_new1, "method 'onViewClicked'");
    // The debouncing listener drops clicks that arrive too close to one another, so onViewClicked
    // does not run twice from a double tap.
    templetRlNewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KaiFang_Activity target = this.target;
    // Fails instead of silently repeating, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvCheckedDrugList = null;
    target.editPrescriptionDrugsRvNew = null;
    target.immlistener = null;
    target.scrollviewEdit = null;
    target.kaifang1 = null;
    target.chufangming = null;
    target.tv_finish = null;
    target.tv_prescription_summary = null;

    // Detaching the listener drops the anonymous class's reference to the target activity.
    templetRlNewView.setOnClickListener(null);
    templetRlNewView = null;
  }
}
