/*
 * Butter Knife binding for Hospital_Notice_Add_Activity: the constructor looks up each annotated
 * view by id under a root view and stores it in the matching field of the activity, and unbind()
 * clears those fields again. The one-argument constructor uses the activity window's decor view as
 * that root. unbind() can succeed only once per instance.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Notice_Add_Activity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); after that it is null, which is how a second unbind is detected.
     */
    private Hospital_Notice_Add_Activity target;

    @UiThread
    public Hospital_Notice_Add_Activity_ViewBinding(Hospital_Notice_Add_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Hospital_Notice_Add_Activity_ViewBinding(Hospital_Notice_Add_Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, naming the quoted field in the message, so every one of these ids must exist in
        // the layout.
        target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_notice_add_titlebar, "field 'TitleBar'", NormalTitleBar.class);
        target.hospitalNoticeLine2 = Utils.findRequiredViewAsType(source, R.id.hospital_notice_line2, "field 'hospitalNoticeLine2'", TextView.class);
        target.tv_qunfa_cishu = Utils.findRequiredViewAsType(source, R.id.tv_qunfa_cishu, "field 'tv_qunfa_cishu'", TextView.class);
        target.hospitalNoticeQunfaon = Utils.findRequiredViewAsType(source, R.id.hospital_notice_qunfaon, "field 'hospitalNoticeQunfaon'", Switch.class);
        target.hospitalNoticeAddActivity = Utils.findRequiredViewAsType(source, R.id.hospital_notice_add_activity, "field 'hospitalNoticeAddActivity'", RelativeLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'editText'", EditText.class);
        target.isgonggao = Utils.findRequiredViewAsType(source, R.id.isgonggao, "field 'isgonggao'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Hospital_Notice_Add_Activity target = this.target;
        // A second call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TitleBar = null;
        target.hospitalNoticeLine2 = null;
        target.tv_qunfa_cishu = null;
        target.hospitalNoticeQunfaon = null;
        target.hospitalNoticeAddActivity = null;
        target.editText = null;
        target.isgonggao = null;
    }
}
