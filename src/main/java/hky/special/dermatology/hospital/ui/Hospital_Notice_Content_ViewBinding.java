/*
 * Butter Knife binding for Hospital_Notice_Content: the constructor finds the title bar, the
 * content layout and the text view by id under the given root and assigns them to the activity's
 * fields, and unbind() sets them back to null. The one-argument form uses the window's decor view
 * as the root.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Notice_Content_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null here means the bindings are already gone.
     */
    private Hospital_Notice_Content target;

    @UiThread
    public Hospital_Notice_Content_ViewBinding(Hospital_Notice_Content target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Hospital_Notice_Content_ViewBinding(Hospital_Notice_Content target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type.
        target.TitleBars = Utils.findRequiredViewAsType(source, R.id.hospital_notice_content_titlenar, "field 'TitleBars'", NormalTitleBar.class);
        target.hospitalNoticeContent = Utils.findRequiredViewAsType(source, R.id.hospital_notice_content, "field 'hospitalNoticeContent'", LinearLayout.class);
        target.noticeContene = Utils.findRequiredViewAsType(source, R.id.notice_contene, "field 'noticeContene'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Hospital_Notice_Content target = this.target;
        // Only the first unbind() call succeeds; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TitleBars = null;
        target.hospitalNoticeContent = null;
        target.noticeContene = null;
    }
}
