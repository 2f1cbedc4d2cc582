/*
 * Connects Hospital_Patient_Activity's annotated view fields to the views of its layout and clears
 * them again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in the given source and casts the view to the field's type;
 * Utils.findRequiredViewAsType fails with a message naming the field if a view is missing. unbind
 * nulls every field and this binding's target.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Patient_Activity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; its being null is how a repeated unbind is detected.
     */
    private Hospital_Patient_Activity target;
    @UiThread
    public Hospital_Patient_Activity_ViewBinding(Hospital_Patient_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Hospital_Patient_Activity_ViewBinding(Hospital_Patient_Activity target, View source) {
        this.target = target;
        target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_patient_titleBar, "field 'normalTitleBar'", NormalTitleBar.class);
        target.patientSearch = Utils.findRequiredViewAsType(source, R.id.patient_search, "field 'patientSearch'", TextView.class);
        target.hospital_patient_search = Utils.findRequiredViewAsType(source, R.id.hospital_patient_search, "field 'hospital_patient_search'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.hospital_patient_tab_title, "field 'tabLayout'", CommonTabLayout.class);
        target.hospital_patient_all = Utils.findRequiredViewAsType(source, R.id.hospital_patient_all, "field 'hospital_patient_all'", TextView.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.hospital_patient_fragment, "field 'fragment'", FrameLayout.class);
        target.hospitalPatientActivity = Utils.findRequiredViewAsType(source, R.id.hospital_patient_activity, "field 'hospitalPatientActivity'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Hospital_Patient_Activity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this the activity's view fields are null, which the hospital_patient_all null
        // check in the activity's request callbacks guards against.
        target.normalTitleBar = null;
        target.patientSearch = null;
        target.hospital_patient_search = null;
        target.tabLayout = null;
        target.hospital_patient_all = null;
        target.fragment = null;
        target.hospitalPatientActivity = null;
    }
}
