/*
 * Binds the six views of Hospital_Notice_Edit_Activity by resource id into its fields and clears
 * them again on unbind. The activity's view fields stay null until a constructor here has run, and
 * each binding can be unbound only once.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Notice_Edit_Activity_ViewBinding implements Unbinder {
  private Hospital_Notice_Edit_Activity target;

  @UiThread
  public Hospital_Notice_Edit_Activity_ViewBinding(Hospital_Notice_Edit_Activity target) {
    // The one-argument form searches the activity's decor view, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Notice_Edit_Activity_ViewBinding(Hospital_Notice_Edit_Activity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the quoted
    // field in the message.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_notice_edit_titlebar, "field 'TitleBar'", NormalTitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'editText'", EditText.class);
    target.hospitalNoticeLine4 = Utils.findRequiredViewAsType(source, R.id.hospital_notice_line4, "field 'hospitalNoticeLine4'", TextView.class);
    target.hospitalNoticeQunfaon = Utils.findRequiredViewAsType(source, R.id.hospital_notice_qunfa_edit, "field 'hospitalNoticeQunfaon'", CheckBox.class);
    target.hospitalEditActivity = Utils.findRequiredViewAsType(source, R.id.hospital_edit_activity, "field 'hospitalEditActivity'", RelativeLayout.class);
    target.isgonggao = Utils.findRequiredViewAsType(source, R.id.isgonggao, "field 'isgonggao'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Notice_Edit_Activity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.TitleBar = null;
    target.editText = null;
    target.hospitalNoticeLine4 = null;
    target.hospitalNoticeQunfaon = null;
    target.hospitalEditActivity = null;
    target.isgonggao = null;
  }
}
