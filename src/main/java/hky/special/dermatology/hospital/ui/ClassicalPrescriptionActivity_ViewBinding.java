/*
 * Binds the three views that ClassicalPrescriptionActivity annotates for ButterKnife from a view
 * tree, and sets those fields back to null on unbind.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ClassicalPrescriptionActivity_ViewBinding implements Unbinder {
    private ClassicalPrescriptionActivity target;

    @UiThread
    public ClassicalPrescriptionActivity_ViewBinding(ClassicalPrescriptionActivity target) {
        // Searches the window's decor view, so the whole activity layout is in scope.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassicalPrescriptionActivity_ViewBinding(ClassicalPrescriptionActivity target, View source) {
        this.target = target;

        // A required lookup fails with the quoted field description if the id is missing or the
        // view has another type.
        target.classicalPrescriptionBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_bar, "field 'classicalPrescriptionBar'", NormalTitleBar.class);
        target.classicalPrescriptionRecycview = Utils.findRequiredViewAsType(source, R.id.classical_prescription_recycview, "field 'classicalPrescriptionRecycview'", RecyclerView.class);
        target.classicalPrescriptionRefreshLayout = Utils.findRequiredViewAsType(source, R.id.classical_prescription_refreshLayout, "field 'classicalPrescriptionRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassicalPrescriptionActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once bindings are
        // released.
        target.classicalPrescriptionBar = null;
        target.classicalPrescriptionRecycview = null;
        target.classicalPrescriptionRefreshLayout = null;
    }
}
