/*
 * Finds the six ButterKnife-bound views of ClassicalPrescriptionItemDetailsActivity, the title bar
 * and five text views, in a view tree and assigns them to the activity's fields. unbind sets the
 * same fields back to null.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ClassicalPrescriptionItemDetailsActivity_ViewBinding implements Unbinder {
    private ClassicalPrescriptionItemDetailsActivity target;

    @UiThread
    public ClassicalPrescriptionItemDetailsActivity_ViewBinding(ClassicalPrescriptionItemDetailsActivity target) {
        // Searches the window's decor view, so this must run after the activity's layout has been
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassicalPrescriptionItemDetailsActivity_ViewBinding(ClassicalPrescriptionItemDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field description when the id is absent or
        // the view has another type, so a layout change that drops an id fails here rather than
        // later.
        target.classicalPrescriptionItemDetailsBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_item_details_bar, "field 'classicalPrescriptionItemDetailsBar'", NormalTitleBar.class);
        target.prescriptionsClassTv = Utils.findRequiredViewAsType(source, R.id.prescriptions_class_tv, "field 'prescriptionsClassTv'", TextView.class);
        target.SourceAuthorTv = Utils.findRequiredViewAsType(source, R.id.Source_author_tv, "field 'SourceAuthorTv'", TextView.class);
        target.efficacyTv = Utils.findRequiredViewAsType(source, R.id.efficacy_tv, "field 'efficacyTv'", TextView.class);
        target.attendingTv = Utils.findRequiredViewAsType(source, R.id.attending_tv, "field 'attendingTv'", TextView.class);
        target.tasteDosageCommonlyUsedTv = Utils.findRequiredViewAsType(source, R.id.taste_dosage_commonly_used_tv, "field 'tasteDosageCommonlyUsedTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassicalPrescriptionItemDetailsActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing every bound field, including the two the activity never writes to, drops all
        // its view references.
        target.classicalPrescriptionItemDetailsBar = null;
        target.prescriptionsClassTv = null;
        target.SourceAuthorTv = null;
        target.efficacyTv = null;
        target.attendingTv = null;
        target.tasteDosageCommonlyUsedTv = null;
    }
}
