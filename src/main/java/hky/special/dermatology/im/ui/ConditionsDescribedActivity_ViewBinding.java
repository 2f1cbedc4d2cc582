/*
 * Connects ConditionsDescribedActivity's annotated fields to the views in a layout and clears them
 * again. The single-argument constructor uses the activity's decor view as the search root. Each
 * field is looked up by id and cast to its declared type. unbind nulls every field and may run
 * only once per instance.
 */
package hky.special.dermatology.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ConditionsDescribedActivity_ViewBinding implements Unbinder {
  private ConditionsDescribedActivity target;

  @UiThread
  public ConditionsDescribedActivity_ViewBinding(ConditionsDescribedActivity target) {
    // Searching from the decor view finds views anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionsDescribedActivity_ViewBinding(ConditionsDescribedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
    // quoted field name is used in that failure message.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.condition_titleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.qtbsTv = Utils.findRequiredViewAsType(source, R.id.condition_qitabingshi_tv, "field 'qtbsTv'", TextView.class);
    target.maiboTv = Utils.findRequiredViewAsType(source, R.id.condition_maibo_tv, "field 'maiboTv'", TextView.class);
    target.bzmsTv = Utils.findRequiredViewAsType(source, R.id.condition_bingchengmiaoshu_tv, "field 'bzmsTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.condition_patient_name_tv, "field 'nameTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.condition_patient_gender_tv, "field 'genderTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.condition_patient_age_tv, "field 'ageTv'", TextView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.condition_patient_phonenum_tv, "field 'phoneNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsDescribedActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls take the error path
    // above.
    this.target = null;

    target.normalTitleBar = null;
    target.qtbsTv = null;
    target.maiboTv = null;
    target.bzmsTv = null;
    target.nameTv = null;
    target.genderTv = null;
    target.ageTv = null;
    target.phoneNumTv = null;
  }
}
