/*
 * Wires six views of a CertificateActivity layout to the activity's onView handler and later
 * releases them. The two-argument constructor looks up each view by id under the given root, keeps
 * it in its own field and attaches a debouncing click listener that passes the clicked view to
 * target.onView. The one-argument form uses the activity window's decor view as that root. unbind
 * clears the target and detaches every listener, and it may run only once because a second call
 * throws.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class CertificateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind also uses it as the marker that the
   * bindings are still live.
   */
  private CertificateActivity target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  @UiThread
  public CertificateActivity_ViewBinding(CertificateActivity target) {
    // The decor view is the root of the activity's whole window, so every id in the content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is not under source, and the
    // description string names the binding in that message.
    view = Utils.findRequiredView(source, R.id.activity_image_positive, "method 'onView'");
    viewSource = view;
    // DebouncingOnClickListener ignores further clicks until the current dispatch has been posted
    // back, which keeps a double tap from calling onView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_reverse, "method 'onView'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_two, "method 'onView'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_three, "method 'onView'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_twobot, "method 'onView'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_submit, "method 'onView'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind stops here with an exception, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous objects that hold the activity, so the views no
    // longer keep it reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
  }
}
