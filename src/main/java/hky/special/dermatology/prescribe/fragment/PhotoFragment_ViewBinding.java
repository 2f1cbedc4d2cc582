/*
 * Binds six views of a PhotoFragment layout to that fragment's fields by id, failing if a view is
 * missing or has the wrong type. No listeners are attached here, because the fragment wires its
 * own button. unbind nulls the target reference and every bound field, and a second call throws
 * IllegalStateException.
 */
package hky.special.dermatology.prescribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    // Each lookup casts the view to the field's declared class, so these layout ids must point to
    // widgets of these types.
    target.mPhotoLl = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'mPhotoLl'", LinearLayout.class);
    target.rv_photos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rv_photos'", RecyclerView.class);
    target.photoNameTv = Utils.findRequiredViewAsType(source, R.id.photo_name_tv, "field 'photoNameTv'", TextView.class);
    target.photoGenderTv = Utils.findRequiredViewAsType(source, R.id.photo_gender_tv, "field 'photoGenderTv'", TextView.class);
    target.photoAgeTv = Utils.findRequiredViewAsType(source, R.id.photo_age_tv, "field 'photoAgeTv'", TextView.class);
    target.photoKaifangBtn = Utils.findRequiredViewAsType(source, R.id.photo_kaifang_btn, "field 'photoKaifangBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above rather than
    // run again.
    this.target = null;

    target.mPhotoLl = null;
    target.rv_photos = null;
    target.photoNameTv = null;
    target.photoGenderTv = null;
    target.photoAgeTv = null;
    target.photoKaifangBtn = null;
  }
}
