/*
 * Binds the evaluation screen's views to the fields of a Hospital_Evaluate_activity and sends
 * clicks on its six filter checkboxes to that activity's onFilterTagClick. The constructor looks
 * up each view under a root view, casts it and assigns it to the activity; for the checkboxes it
 * also keeps the view in a field of its own and attaches a DebouncingOnClickListener. unbind
 * undoes both steps: it nulls the activity's view fields and removes the click listeners. The
 * binding is meant to be used once, and a second unbind throws.
 */
package hky.special.dermatology.hospital.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Evaluate_activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private Hospital_Evaluate_activity target;

  /**
   * The six checkbox views are kept here as well as in the activity so unbind can still remove
   * their listeners after it has nulled the activity's fields.
   */
  private View cbAllClickView;
  private View cbGoodClickView;
  private View cbMediumClickView;
  private View cbNegativeClickView;
  private View cbNoReplyClickView;
  private View cbGiftsClickView;

  @UiThread
  public Hospital_Evaluate_activity_ViewBinding(Hospital_Evaluate_activity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Evaluate_activity_ViewBinding(final Hospital_Evaluate_activity target,
      View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the tree or the view has another type;
    // the quoted text names the field in that error.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_evaluate_titleBar, "field 'TitleBar'", NormalTitleBar.class);
    target.hospitalEvaluateActivity = Utils.findRequiredViewAsType(source, R.id.hospital_evaluate_activity, "field 'hospitalEvaluateActivity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_evaluate_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_evaluate_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The view is fetched once and then cast, because the same instance fills the field and also
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onFilterTagClick'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    cbAllClickView = view;
    // All six checkboxes share one handler, so onFilterTagClick must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterTagClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_good, "field 'cb_good' and method 'onFilterTagClick'");
    target.cb_good = Utils.castView(view, R.id.cb_good, "field 'cb_good'", CheckBox.class);
    cbGoodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterTagClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_medium, "field 'cb_medium' and method 'onFilterTagClick'");
    target.cb_medium = Utils.castView(view, R.id.cb_medium, "field 'cb_medium'", CheckBox.class);
    cbMediumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterTagClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_negative, "field 'cb_negative' and method 'onFilterTagClick'");
    target.cb_negative = Utils.castView(view, R.id.cb_negative, "field 'cb_negative'", CheckBox.class);
    cbNegativeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterTagClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_no_reply, "field 'cb_no_reply' and method 'onFilterTagClick'");
    target.cb_no_reply = Utils.castView(view, R.id.cb_no_reply, "field 'cb_no_reply'", CheckBox.class);
    cbNoReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterTagClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_gifts, "field 'cb_gifts' and method 'onFilterTagClick'");
    target.cb_gifts = Utils.castView(view, R.id.cb_gifts, "field 'cb_gifts'", CheckBox.class);
    cbGiftsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterTagClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Evaluate_activity target = this.target;
    // Guards against a second call: the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBar = null;
    target.hospitalEvaluateActivity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.cb_all = null;
    target.cb_good = null;
    target.cb_medium = null;
    target.cb_negative = null;
    target.cb_no_reply = null;
    target.cb_gifts = null;

    // The anonymous listeners capture the final target, so removing them stops each checkbox from
    // holding a reference to the activity.
    cbAllClickView.setOnClickListener(null);
    cbAllClickView = null;
    cbGoodClickView.setOnClickListener(null);
    cbGoodClickView = null;
    cbMediumClickView.setOnClickListener(null);
    cbMediumClickView = null;
    cbNegativeClickView.setOnClickListener(null);
    cbNegativeClickView = null;
    cbNoReplyClickView.setOnClickListener(null);
    cbNoReplyClickView = null;
    cbGiftsClickView.setOnClickListener(null);
    cbGiftsClickView = null;
  }
}
