/*
 * Butter Knife binding that finds the activity's views by id under a root view and assigns them to
 * its fields. It sends debounced taps on add_chufang_xia to onViewClicked, and unbind undoes both.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Add_WenZhenDan1_Activity_ViewBinding implements Unbinder {
  private Add_WenZhenDan1_Activity target;

  private View addChufangXiaClickView;

  @UiThread
  public Add_WenZhenDan1_Activity_ViewBinding(Add_WenZhenDan1_Activity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Add_WenZhenDan1_Activity_ViewBinding(final Add_WenZhenDan1_Activity target, View source) {
    this.target = target;

    View view;
    target.wenzhendan1TitleBar = Utils.findRequiredViewAsType(source, R.id.wenzhendan1_titleBar, "field 'wenzhendan1TitleBar'", NormalTitleBar.class);
    target.addWenzhendan = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan, "field 'addWenzhendan'", ImageView.class);
    target.addChufangming = Utils.findRequiredViewAsType(source, R.id.add_chufangming, "field 'addChufangming'", EditText.class);
    // Required lookups fail when the id is missing from the layout, so each bound id must exist in
    // add_wenzhendan1_activity.
    view = Utils.findRequiredView(source, R.id.add_chufang_xia, "field 'addChufangXia' and method 'onViewClicked'");
    target.addChufangXia = Utils.castView(view, R.id.add_chufang_xia, "field 'addChufangXia'", TextView.class);
    // Held so unbind can detach the click listener from the same view.
    addChufangXiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.addWenzhendan1Activity = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan1_activity, "field 'addWenzhendan1Activity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Add_WenZhenDan1_Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wenzhendan1TitleBar = null;
    target.addWenzhendan = null;
    target.addChufangming = null;
    target.addChufangXia = null;
    target.addWenzhendan1Activity = null;

    addChufangXiaClickView.setOnClickListener(null);
    addChufangXiaClickView = null;
  }
}
