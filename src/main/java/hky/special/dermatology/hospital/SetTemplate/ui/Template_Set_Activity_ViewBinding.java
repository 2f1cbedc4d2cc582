/*
 * Binds Template_Set_Activity's layout views to its fields and routes back-button clicks to
 * onViewClicked. Each view is looked up under a source view, by default the decor view, and a
 * missing or wrongly typed view fails at bind time. unbind nulls those fields and detaches the
 * click listener, and it may run only once.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import hky.special.dermatology.R;

public class Template_Set_Activity_ViewBinding implements Unbinder {
  private Template_Set_Activity target;

  /**
   * Held separately from the templateSetBack field so unbind can still detach the listener after
   * that field is nulled.
   */
  private View templateSetBackView;

  @UiThread
  public Template_Set_Activity_ViewBinding(Template_Set_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Template_Set_Activity_ViewBinding(final Template_Set_Activity target, View source) {
    this.target = target;

    target.templateSetActivity = Utils.findRequiredViewAsType(source, R.id.template_set_activity, "field 'templateSetActivity'", LinearLayout.class);
    View view;
    // A single lookup serves both the field and the listener, so the back button is bound as an
    // ImageButton and as a click target.
    view = Utils.findRequiredView(source, R.id.template_set_back, "field 'templateSetBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageButton before it is assigned.
    target.templateSetBack = Utils.castView(view, R.id.template_set_back, "field 'templateSetBack'", ImageButton.class);
    templateSetBackView = view;
    // Debouncing ignores clicks that come in rapid succession, so finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.template_set_activity_tab, "field 'tabLayout'", CommonTabLayout.class);
    target.templateFragment = Utils.findRequiredViewAsType(source, R.id.template_fragment, "field 'templateFragment'", FrameLayout.class);
    target.templateSetActivityTab1 = Utils.findRequiredViewAsType(source, R.id.template_set_activity_tab1, "field 'templateSetActivityTab1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Template_Set_Activity target = this.target;
    // A second unbind would otherwise try to null fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateSetActivity = null;
    target.templateSetBack = null;
    target.tabLayout = null;
    target.templateFragment = null;
    target.templateSetActivityTab1 = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    templateSetBackView.setOnClickListener(null);
    templateSetBackView = null;
  }
}
