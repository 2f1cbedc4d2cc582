package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class jingdianchufangActivity_ViewBinding implements Unbinder {
  private jingdianchufangActivity target;

  @UiThread
  public jingdianchufangActivity_ViewBinding(jingdianchufangActivity target) {
    // With no view given, bindings are resolved against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public jingdianchufangActivity_ViewBinding(jingdianchufangActivity target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id or the view is not a NormalTitleBar.
    target.classicalPrescriptionItemDetailsBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_item_details_bar, "field 'classicalPrescriptionItemDetailsBar'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    jingdianchufangActivity target = this.target;
    // The target is nulled below, so a second unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classicalPrescriptionItemDetailsBar = null;
  }
}
