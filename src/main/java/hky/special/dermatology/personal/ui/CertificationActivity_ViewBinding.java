/*
 * Wires four views of the certification screen (the hospital entry, the skip control, the commit
 * button and the next button) to the activity's onViewClicked, so all four taps reach one handler
 * that tells them apart by the clicked view. The constructor finds each view in the given root and
 * keeps it in a field. unbind later detaches every listener and drops those references, and it may
 * run only once.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View view1287;

  private View view9;

  private View view9_1;

  private View view1288;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // With no root given, the activity's window decor view is searched, which holds its whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the handler if the id is absent from the
    // layout, so a missing view shows up at bind time and is not silently skipped.
    view = Utils.findRequiredView(source, R.id.hospital, "method 'onViewClicked'");
    view1287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_skip, "method 'onViewClicked'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view9_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view1288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking target first makes a second unbind fail here, before it can touch the view fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view1287.setOnClickListener(null);
    view1287 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view9_1.setOnClickListener(null);
    view9_1 = null;
    view1288.setOnClickListener(null);
    view1288 = null;
  }
}
