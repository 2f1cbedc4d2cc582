/*
 * Connects the activity's five view fields to views looked up by id under a source view, and later
 * clears them. The one-argument constructor uses the activity window's decor view as that source.
 * Each lookup fails if its id is missing or the view has the wrong type.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Patient_GuanLi_Activity_ViewBinding implements Unbinder {
  private Hospital_Patient_GuanLi_Activity target;

  @UiThread
  public Hospital_Patient_GuanLi_Activity_ViewBinding(Hospital_Patient_GuanLi_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Patient_GuanLi_Activity_ViewBinding(Hospital_Patient_GuanLi_Activity target,
      View source) {
    this.target = target;

    // The quoted field name is the one reported in the error when a required view cannot be found
    // or cast.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_patient_guanli_titleBar, "field 'TitleBar'", NormalTitleBar.class);
    target.Beizhu = Utils.findRequiredViewAsType(source, R.id.patient_guanli_beizhu, "field 'Beizhu'", EditText.class);
    target.heimingdan = Utils.findRequiredViewAsType(source, R.id.patient_guanli_geimingdan, "field 'heimingdan'", CheckBox.class);
    target.Tebieguanzhu = Utils.findRequiredViewAsType(source, R.id.patient_guanli_tebieguanzhu, "field 'Tebieguanzhu'", CheckBox.class);
    target.Guanli = Utils.findRequiredViewAsType(source, R.id.hospital_patient_guanli_activity, "field 'Guanli'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Patient_GuanLi_Activity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; they stay null until the
    // activity is bound again.
    target.TitleBar = null;
    target.Beizhu = null;
    target.heimingdan = null;
    target.Tebieguanzhu = null;
    target.Guanli = null;
  }
}
