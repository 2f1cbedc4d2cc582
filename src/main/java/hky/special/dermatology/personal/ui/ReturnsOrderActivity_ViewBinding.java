/*
 * Binds ReturnsOrderActivity's titleBar and listView fields to their views by id, and clears them
 * on unbind. The one-argument constructor uses the window's decor view as the source. unbind nulls
 * its reference to the activity first, so a second call throws IllegalStateException.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ReturnsOrderActivity_ViewBinding implements Unbinder {
    private ReturnsOrderActivity target;

    @UiThread
    public ReturnsOrderActivity_ViewBinding(ReturnsOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnsOrderActivity_ViewBinding(ReturnsOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
        // quoted field name appears in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.returns_order_titlebar, "field 'titleBar'", NormalTitleBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.returns_order_listview, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnsOrderActivity target = this.target;
        // A cleared target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.listView = null;
    }
}
