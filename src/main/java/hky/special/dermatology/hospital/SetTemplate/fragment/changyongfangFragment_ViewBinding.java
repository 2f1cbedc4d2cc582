/*
 * Connects a changyongfangFragment to its views. The constructor looks up the list and the search
 * input in the given root by id and stores them in the fragment's fields, and unbind sets those
 * fields back to null.
 */
package hky.special.dermatology.hospital.SetTemplate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.view.SearchInputView;

import hky.special.dermatology.R;

public class changyongfangFragment_ViewBinding implements Unbinder {
  private changyongfangFragment target;

  @UiThread
  public changyongfangFragment_ViewBinding(changyongfangFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field when source has no view with this id or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.jingdianfangSearch = Utils.findRequiredViewAsType(source, R.id.jingdianfang_search, "field 'jingdianfangSearch'", SearchInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    changyongfangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.recyclerView = null;
    target.jingdianfangSearch = null;
  }
}
