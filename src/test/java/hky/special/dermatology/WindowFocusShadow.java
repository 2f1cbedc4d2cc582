package hky.special.dermatology;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's activity answers getCurrentFocus only with a view that a test has set; on a device
 * it is the view that has focus in the activity's window.
 */
@Implements(Activity.class)
public class WindowFocusShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    protected View getCurrentFocus() {
        View decor = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        return decor == null ? null : decor.findFocus();
    }
}
