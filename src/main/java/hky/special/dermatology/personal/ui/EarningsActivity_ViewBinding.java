/*
 * Wires EarningsActivity to its layout. The constructor looks up each view by id, checks its type
 * and stores it in the activity's matching field. For the five clickable views it also installs a
 * debounced listener that forwards to onViewClicked. The five view fields keep those clickable
 * views so unbind can detach their listeners. unbind clears every field it set and may run only
 * once; a second call throws.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;

import hky.special.dermatology.R;

/**
 * 收益界面的视图绑定
 */
public class EarningsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which also marks the binding as
   * already cleared.
   */
  private EarningsActivity target;

  /**
   * Holds the monthly statement button so unbind can remove its listener; the next four fields do
   * the same for the type filter row, the start and end date rows and the select label.
   */
  private View view2131296961;

  private View view2131296970;

  private View view2131296966;

  private View view2131296958;

  private View view2131296964;

  @UiThread
  public EarningsActivity_ViewBinding(EarningsActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found; valid only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsActivity_ViewBinding(final EarningsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout missing any of these ids fails here rather than later with a null.
    target.earningsToday = Utils.findRequiredViewAsType(source, R.id.earnings_today, "field 'earningsToday'", TextView.class);
    target.revenueEarningsPreTax = Utils.findRequiredViewAsType(source, R.id.revenue_earnings_pre_tax, "field 'revenueEarningsPreTax'", TextView.class);
    target.earningsPreTax = Utils.findRequiredViewAsType(source, R.id.earnings_pre_tax, "field 'earningsPreTax'", TextView.class);
    target.earningsPreTax1 = Utils.findRequiredViewAsType(source, R.id.earnings_pre_tax1, "field 'earningsPreTax1'", TextView.class);
    // Clickable views are first fetched as a plain View and then cast into the field, keeping the
    // uncast reference for removing the listener later.
    view = Utils.findRequiredView(source, R.id.earnings_monthly_statement, "field 'earningsMonthlyStatement' and method 'onViewClicked'");
    target.earningsMonthlyStatement = Utils.castView(view, R.id.earnings_monthly_statement, "field 'earningsMonthlyStatement'", Button.class);
    view2131296961 = view;
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs on the main
    // thread, so a quick double tap opens the statement screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.earningsWithdrawal = Utils.findRequiredViewAsType(source, R.id.earnings_withdrawal, "field 'earningsWithdrawal'", Button.class);
    target.earningsType = Utils.findRequiredViewAsType(source, R.id.earnings_type, "field 'earningsType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earnings_type_shaixuan, "field 'shaixuan' and method 'onViewClicked'");
    target.shaixuan = Utils.castView(view, R.id.earnings_type_shaixuan, "field 'shaixuan'", RelativeLayout.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.earningsStartDate = Utils.findRequiredViewAsType(source, R.id.earnings_start_date, "field 'earningsStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earnings_start_date_rl, "field 'earningsStartDateRl' and method 'onViewClicked'");
    target.earningsStartDateRl = Utils.castView(view, R.id.earnings_start_date_rl, "field 'earningsStartDateRl'", RelativeLayout.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.earningsEndDate = Utils.findRequiredViewAsType(source, R.id.earnings_end_date, "field 'earningsEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earnings_end_date_rl, "field 'earningsEndDateRl' and method 'onViewClicked'");
    target.earningsEndDateRl = Utils.castView(view, R.id.earnings_end_date_rl, "field 'earningsEndDateRl'", RelativeLayout.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.earnings_select, "field 'earningsSelect' and method 'onViewClicked'");
    target.earningsSelect = Utils.castView(view, R.id.earnings_select, "field 'earningsSelect'", TextView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are display-only and get no listener.
    target.earningsStartDateText = Utils.findRequiredViewAsType(source, R.id.earnings_start_date_text, "field 'earningsStartDateText'", TextView.class);
    target.earningsEndDateText = Utils.findRequiredViewAsType(source, R.id.earnings_end_date_text, "field 'earningsEndDateText'", TextView.class);
    target.earnings_list = Utils.findRequiredViewAsType(source, R.id.earnings_list, "field 'earnings_list'", FillListView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.top, "field 'topImage'", ImageView.class);
    target.botImage = Utils.findRequiredViewAsType(source, R.id.bot, "field 'botImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earningsToday = null;
    target.revenueEarningsPreTax = null;
    target.earningsPreTax = null;
    target.earningsPreTax1 = null;
    target.earningsMonthlyStatement = null;
    target.earningsWithdrawal = null;
    target.earningsType = null;
    target.shaixuan = null;
    target.earningsStartDate = null;
    target.earningsStartDateRl = null;
    target.earningsEndDate = null;
    target.earningsEndDateRl = null;
    target.earningsSelect = null;
    target.earningsStartDateText = null;
    target.earningsEndDateText = null;
    target.earnings_list = null;
    target.topImage = null;
    target.botImage = null;

    // Removing the listeners drops the anonymous classes, which captured target, so the views no
    // longer keep the activity reachable.
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
  }
}
