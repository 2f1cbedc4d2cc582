/*
 * Binds the details activity's views: the constructor finds each required view by id under the
 * given root, casts it to the field's type and assigns it on the target. It also wires the four
 * clickable views to the activity's onViewClicked. Those four views are kept in fields here, so
 * that unbind can detach their listeners after nulling every bound field on the target. Binding
 * needs the activity's layout to be in place already, since each lookup requires its view, and
 * unbind may run only once.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class Hospital_Patient_Details_Activity_ViewBinding implements Unbinder {
  private Hospital_Patient_Details_Activity target;

  /**
   * Each retained clickable view is kept only so that unbind can remove its click listener.
   */
  private View view2131297978;

  private View view2131298003;

  private View view2131297994;

  private View view2131297979;

  @UiThread
  public Hospital_Patient_Details_Activity_ViewBinding(Hospital_Patient_Details_Activity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Patient_Details_Activity_ViewBinding(final Hospital_Patient_Details_Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout missing
    // any of these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.patient_details_back, "field 'patientDetailsBack' and method 'onViewClicked'");
    target.patientDetailsBack = Utils.castView(view, R.id.patient_details_back, "field 'patientDetailsBack'", ImageButton.class);
    view2131297978 = view;
    // DebouncingOnClickListener ignores repeat clicks until a re-enable step posted to the main
    // thread runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for views that need no listener.
    target.patientDetailsTouxiang = Utils.findRequiredViewAsType(source, R.id.patient_details_touxiang, "field 'patientDetailsTouxiang'", ImageView.class);
    target.patientDetailsName = Utils.findRequiredViewAsType(source, R.id.patient_details_name, "field 'patientDetailsName'", TextView.class);
    target.patientDetailsLeiixng = Utils.findRequiredViewAsType(source, R.id.patient_details_leiixng, "field 'patientDetailsLeiixng'", TextView.class);
    target.iv_xingbie = Utils.findRequiredViewAsType(source, R.id.iv_xingbie, "field 'iv_xingbie'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.patient_details_guanli, "field 'patientDetailsGuanli' and method 'onViewClicked'");
    target.patientDetailsGuanli = Utils.castView(view, R.id.patient_details_guanli, "field 'patientDetailsGuanli'", TextView.class);
    view2131297979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.patient2 = Utils.findRequiredViewAsType(source, R.id.patient_2, "field 'patient2'", RelativeLayout.class);
    target.patientRadiobutton1 = Utils.findRequiredViewAsType(source, R.id.patient_radiobutton1, "field 'patientRadiobutton1'", RadioButton.class);
    target.patientRadiobutton2 = Utils.findRequiredViewAsType(source, R.id.patient_radiobutton2, "field 'patientRadiobutton2'", RadioButton.class);
    target.patientRadiobutton3 = Utils.findRequiredViewAsType(source, R.id.patient_radiobutton3, "field 'patientRadiobutton3'", RadioButton.class);
    target.patientRadiogroup = Utils.findRequiredViewAsType(source, R.id.patient_radiogroup, "field 'patientRadiogroup'", RadioGroup.class);
    target.hospitalPatientDetailsActivity = Utils.findRequiredViewAsType(source, R.id.hospital_patient_details_activity, "field 'hospitalPatientDetailsActivity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.patient_liaotian, "field 'patientLiaotian' and method 'onViewClicked'");
    target.patientLiaotian = Utils.castView(view, R.id.patient_liaotian, "field 'patientLiaotian'", TextView.class);
    view2131297994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_weitakaifang, "field 'patientWeitakaifang' and method 'onViewClicked'");
    target.patientWeitakaifang = Utils.castView(view, R.id.patient_weitakaifang, "field 'patientWeitakaifang'", TextView.class);
    view2131298003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.patient3 = Utils.findRequiredViewAsType(source, R.id.patient_3, "field 'patient3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Patient_Details_Activity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientDetailsBack = null;
    target.patientDetailsTouxiang = null;
    target.patientDetailsName = null;
    target.patientDetailsLeiixng = null;
    target.iv_xingbie = null;
    target.patientDetailsGuanli = null;
    target.patient2 = null;
    target.patientRadiobutton1 = null;
    target.patientRadiobutton2 = null;
    target.patientRadiobutton3 = null;
    target.patientRadiogroup = null;
    target.hospitalPatientDetailsActivity = null;
    target.patientLiaotian = null;
    target.patientWeitakaifang = null;
    target.patient3 = null;

    // Removing each listener drops the reference from the view to the activity, since every
    // anonymous listener captures target.
    view2131297978.setOnClickListener(null);
    view2131297978 = null;
    view2131297979.setOnClickListener(null);
    view2131297979 = null;
    view2131297994.setOnClickListener(null);
    view2131297994 = null;
    view2131298003.setOnClickListener(null);
    view2131298003 = null;
  }
}
