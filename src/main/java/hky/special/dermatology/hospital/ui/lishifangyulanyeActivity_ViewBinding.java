package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class lishifangyulanyeActivity_ViewBinding implements Unbinder {
  private lishifangyulanyeActivity target;

  @UiThread
  public lishifangyulanyeActivity_ViewBinding(lishifangyulanyeActivity target) {
    // With no view given, bindings are resolved against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public lishifangyulanyeActivity_ViewBinding(lishifangyulanyeActivity target, View source) {
    this.target = target;

    target.classicalPrescriptionItemDetailsBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_item_details_bar, "field 'classicalPrescriptionItemDetailsBar'", NormalTitleBar.class);
    target.attendingTv = Utils.findRequiredViewAsType(source, R.id.attending_tv, "field 'attendingTv'", TextView.class);
    // The time field is bound to the view with id ttttttt. It throws if that view is missing or is
    // not a TextView.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.ttttttt, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    lishifangyulanyeActivity target = this.target;
    // The target is nulled below, so a second unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classicalPrescriptionItemDetailsBar = null;
    target.attendingTv = null;
    target.timeTv = null;
  }
}
