/*
 * Binds the views of a PhoneFragment layout to that fragment's fields and wires its one button,
 * then undoes both on request. The constructor looks up each view in the source view by id and
 * stores it on the target, failing if a view is missing or has the wrong type. unbind clears those
 * fields and the listener, and it can run only once per binding.
 */
package hky.special.dermatology.prescribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  /**
   * Holds the button view so that unbind can detach its click listener after the target's fields
   * are cleared.
   */
  private View view7f0906fe;

  @UiThread
  public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNameTv = Utils.findRequiredViewAsType(source, R.id.phone_name_tv, "field 'phoneNameTv'", TextView.class);
    target.phoneGenderTv = Utils.findRequiredViewAsType(source, R.id.phone_gender_tv, "field 'phoneGenderTv'", TextView.class);
    target.phoneAgeTv = Utils.findRequiredViewAsType(source, R.id.phone_age_tv, "field 'phoneAgeTv'", TextView.class);
    target.phoneYaoshiHeaimg = Utils.findRequiredViewAsType(source, R.id.phone_yaoshi_heaimg, "field 'phoneYaoshiHeaimg'", ImageView.class);
    target.phoneYaoshiNameTv = Utils.findRequiredViewAsType(source, R.id.phone_yaoshi_name_tv, "field 'phoneYaoshiNameTv'", TextView.class);
    target.phoneYaoshijianjieTv = Utils.findRequiredViewAsType(source, R.id.phone_yaoshijianjie_tv, "field 'phoneYaoshijianjieTv'", TextView.class);
    target.phoneJianjieTv = Utils.findRequiredViewAsType(source, R.id.phone_jianjie_tv, "field 'phoneJianjieTv'", TextView.class);
    // Fetched first as a plain View because this one instance both fills the button field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.phone_ok_btn, "field 'phoneOkBtn' and method 'onViewClicked'");
    target.phoneOkBtn = Utils.castView(view, R.id.phone_ok_btn, "field 'phoneOkBtn'", Button.class);
    view7f0906fe = view;
    // The debouncing listener passes the tap and the clicked view to the fragment's onViewClicked,
    // so the fragment decides what the button does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneTv1 = Utils.findRequiredViewAsType(source, R.id.phone_tv1, "field 'phoneTv1'", TextView.class);
    target.phoneTv2 = Utils.findRequiredViewAsType(source, R.id.phone_tv2, "field 'phoneTv2'", TextView.class);
    target.phoneTv3 = Utils.findRequiredViewAsType(source, R.id.phone_tv3, "field 'phoneTv3'", TextView.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFragment target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind reaches this check
    // and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNameTv = null;
    target.phoneGenderTv = null;
    target.phoneAgeTv = null;
    target.phoneYaoshiHeaimg = null;
    target.phoneYaoshiNameTv = null;
    target.phoneYaoshijianjieTv = null;
    target.phoneJianjieTv = null;
    target.phoneOkBtn = null;
    target.phoneTv1 = null;
    target.phoneTv2 = null;
    target.phoneTv3 = null;
    target.phoneLl = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it
    // captured as a final parameter.
    view7f0906fe.setOnClickListener(null);
    view7f0906fe = null;
  }
}
