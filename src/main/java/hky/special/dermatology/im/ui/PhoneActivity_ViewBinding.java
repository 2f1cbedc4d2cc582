/*
 * Binds PhoneActivity's annotated view fields and its button click for a given root view. The
 * constructor looks up each view by id, casts it to the field type and assigns it on the target.
 * It attaches a debounced listener that forwards button clicks to onViewClicked. unbind reverses
 * this once: it clears the fields and removes the listener, and a second call throws.
 */
package hky.special.dermatology.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class PhoneActivity_ViewBinding implements Unbinder {
    private PhoneActivity target;

    /**
     * Holds the bound button so unbind can remove its click listener.
     */
    private View view2131297427;

    @UiThread
    public PhoneActivity_ViewBinding(PhoneActivity target) {
        // The window's decor view is used as the root, so ids are searched across the whole
        // window; setContentView must run before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        View view;
        target.imPhoneTitleBar = Utils.findRequiredViewAsType(source, R.id.im_phone_title_bar, "field 'imPhoneTitleBar'", NormalTitleBar.class);
        target.imPhoneHuanzheHeaimg = Utils.findRequiredViewAsType(source, R.id.im_phone_huanzhe_heaimg, "field 'imPhoneHuanzheHeaimg'", ImageView.class);
        target.imPhoneHuanzheNameTv = Utils.findRequiredViewAsType(source, R.id.im_phone_huanzhe_name_tv, "field 'imPhoneHuanzheNameTv'", TextView.class);
        target.imPhoneYaoshijianjieTv = Utils.findRequiredViewAsType(source, R.id.im_phone_yaoshijianjie_tv, "field 'imPhoneYaoshijianjieTv'", TextView.class);
        target.imPhoneJianjieTv = Utils.findRequiredViewAsType(source, R.id.im_phone_jianjie_tv, "field 'imPhoneJianjieTv'", TextView.class);
        // The button is fetched as a plain View first because the same reference is both cast into
        // the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.im_phone_ok_btn, "field 'imPhoneOkBtn' and method 'onViewClicked'");
        target.imPhoneOkBtn = Utils.castView(view, R.id.im_phone_ok_btn, "field 'imPhoneOkBtn'", Button.class);
        view2131297427 = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imPhoneTv1 = Utils.findRequiredViewAsType(source, R.id.im_phone_tv1, "field 'imPhoneTv1'", TextView.class);
        target.imPhoneTv2 = Utils.findRequiredViewAsType(source, R.id.im_phone_tv2, "field 'imPhoneTv2'", TextView.class);
        target.imPhoneTv3 = Utils.findRequiredViewAsType(source, R.id.im_phone_tv3, "field 'imPhoneTv3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imPhoneTitleBar = null;
        target.imPhoneHuanzheHeaimg = null;
        target.imPhoneHuanzheNameTv = null;
        target.imPhoneYaoshijianjieTv = null;
        target.imPhoneJianjieTv = null;
        target.imPhoneOkBtn = null;
        target.imPhoneTv1 = null;
        target.imPhoneTv2 = null;
        target.imPhoneTv3 = null;

        // Removing the listener stops a later click from reaching an activity whose fields are now
        // null.
        view2131297427.setOnClickListener(null);
        view2131297427 = null;
    }
}
