/*
 * Connects DrawPwdActivity's four annotated view fields to views found by id under a root view,
 * and clears them again on unbind.
 */
package hky.special.dermatology.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class DrawPwdActivity_ViewBinding implements Unbinder {
    private DrawPwdActivity target;

    @UiThread
    public DrawPwdActivity_ViewBinding(DrawPwdActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrawPwdActivity_ViewBinding(DrawPwdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the given field, when the id is missing or the
        // view has a different type.
        target.mPwdView = Utils.findRequiredViewAsType(source, R.id.mPassWordView, "field 'mPwdView'", LocusPassWordView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.pwd_titleBar, "field 'titleBar'", NormalTitleBar.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawPwdActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPwdView = null;
        target.titleBar = null;
        target.title1 = null;
        target.title2 = null;
    }
}
