/*
 * Binds the doctor screen's views. The constructor looks up each required view id under a root
 * view and stores it, cast to its type, in the matching field of the activity. unbind releases the
 * activity and nulls those same fields.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Doctor_Activity_ViewBinding implements Unbinder {
  private Hospital_Doctor_Activity target;

  @UiThread
  public Hospital_Doctor_Activity_ViewBinding(Hospital_Doctor_Activity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Doctor_Activity_ViewBinding(Hospital_Doctor_Activity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing or the view
    // has the wrong type.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_doctor_titlebar, "field 'TitleBar'", NormalTitleBar.class);
    target.hospitalDoctorActivity = Utils.findRequiredViewAsType(source, R.id.hospital_doctor_activity, "field 'hospitalDoctorActivity'", LinearLayout.class);
    target.jiuzhenTab1 = Utils.findRequiredViewAsType(source, R.id.jiuzhen_tab1, "field 'jiuzhenTab1'", TextView.class);
    target.jiuzhenTab2 = Utils.findRequiredViewAsType(source, R.id.jiuzhen_tab2, "field 'jiuzhenTab2'", TextView.class);
    target.hongdian1 = Utils.findRequiredViewAsType(source, R.id.hongdian1, "field 'hongdian1'", TextView.class);
    target.hongdian2 = Utils.findRequiredViewAsType(source, R.id.hongdian2, "field 'hongdian2'", TextView.class);
    target.doctorFragment = Utils.findRequiredViewAsType(source, R.id.doctor_fragment, "field 'doctorFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Doctor_Activity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which its late network callback checks for
    // before touching the tabs.
    target.TitleBar = null;
    target.hospitalDoctorActivity = null;
    target.jiuzhenTab1 = null;
    target.jiuzhenTab2 = null;
    target.hongdian1 = null;
    target.hongdian2 = null;
    target.doctorFragment = null;
  }
}
