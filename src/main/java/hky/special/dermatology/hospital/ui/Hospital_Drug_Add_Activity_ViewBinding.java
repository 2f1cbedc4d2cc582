/*
 * Connects Hospital_Drug_Add_Activity's annotated fields to views in its layout, and sends clicks
 * on the drug_add view to onViewClicked through a debouncing listener. Each lookup is required and
 * fails if the view is missing, so the constructor must run after the layout is set. unbind undoes
 * the work by nulling the fields and removing the listener, and it may run only once.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Drug_Add_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings are gone.
   */
  private Hospital_Drug_Add_Activity target;

  /**
   * Keeps the drug_add view so unbind can still remove its listener after the target's field is
   * cleared.
   */
  private View view2131296927;

  @UiThread
  public Hospital_Drug_Add_Activity_ViewBinding(Hospital_Drug_Add_Activity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Drug_Add_Activity_ViewBinding(final Hospital_Drug_Add_Activity target,
      View source) {
    this.target = target;

    View view;
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_drug_add_titleBar, "field 'TitleBar'", NormalTitleBar.class);
    target.hospitalDrugAdd = Utils.findRequiredViewAsType(source, R.id.hospital_drug_add, "field 'hospitalDrugAdd'", EditText.class);
    // Fetched as a plain View so the same reference can be cast into the field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.drug_add, "field 'drugAdd' and method 'onViewClicked'");
    target.drugAdd = Utils.castView(view, R.id.drug_add, "field 'drugAdd'", TextView.class);
    view2131296927 = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.hospitalDrugAddActivity = Utils.findRequiredViewAsType(source, R.id.hospital_drug_add_activity, "field 'hospitalDrugAddActivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Drug_Add_Activity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBar = null;
    target.hospitalDrugAdd = null;
    target.drugAdd = null;
    target.hospitalDrugAddActivity = null;

    // Removes the listener so the view no longer calls into the activity.
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
  }
}
