/*
 * Butter Knife view binding for CopyUrlActivity. The constructors find the title bar, URL input
 * and submit view by id in a view tree and assign them to the activity's fields. unbind clears
 * those fields again so the activity stops holding the views.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class CopyUrlActivity_ViewBinding implements Unbinder {
    private CopyUrlActivity target;

    @UiThread
    public CopyUrlActivity_ViewBinding(CopyUrlActivity target) {
        // Binds against the window's decor view, so it only finds the views once the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CopyUrlActivity_ViewBinding(CopyUrlActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type.
        target.confirmOrderTitleBar = Utils.findRequiredViewAsType(source, R.id.confirm_order_titleBar, "field 'confirmOrderTitleBar'", NormalTitleBar.class);
        target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CopyUrlActivity target = this.target;
        // A second unbind throws instead of doing nothing; target is cleared before the fields so
        // the binding is marked spent first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmOrderTitleBar = null;
        target.etUrl = null;
        target.submit = null;
    }
}
