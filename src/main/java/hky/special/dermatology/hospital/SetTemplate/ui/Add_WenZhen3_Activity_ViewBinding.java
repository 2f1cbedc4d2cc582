/*
 * Connects the fields of `Add_WenZhen3_Activity` to views found by id under a root view, and sends
 * clicks on six of them to `onViewClicked`. Each lookup fails with an exception if the view is
 * missing or has the wrong type, so the layout must contain every id used here. The six clickable
 * views are kept in fields so that `unbind` can remove their listeners. `unbind` clears the
 * activity's fields and those listeners, and a second call throws.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

/**
 * Holds the activity until `unbind`, plus one reference to each view that has a click listener.
 */
public class Add_WenZhen3_Activity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; `unbind` sets it to null, and that is how a repeated `unbind` is
   * detected.
   */
  private Add_WenZhen3_Activity target;

  /**
   * The views for `qita_delete2`, `qita_delete3`, `add_wenti_qita`, `qita_fuzhi`, `baocun_qita`
   * and `wenzhendan3_shangyibu` are stored in the six fields that follow, in that order.
   */
  private View view2131298166;

  private View view2131298167;

  private View view2131296364;

  private View view2131298168;

  private View view2131296430;

  private View view2131299100;

  @UiThread
  public Add_WenZhen3_Activity_ViewBinding(Add_WenZhen3_Activity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Add_WenZhen3_Activity_ViewBinding(final Add_WenZhen3_Activity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.addQitaTitleBar = Utils.findRequiredViewAsType(source, R.id.add_qita_titleBar, "field 'addQitaTitleBar'", NormalTitleBar.class);
    target.yixuan1 = Utils.findRequiredViewAsType(source, R.id.yixuan1, "field 'yixuan1'", TextView.class);
    target.shezhaos = Utils.findRequiredViewAsType(source, R.id.shezhaos, "field 'shezhaos'", ImageView.class);
    target.yixuanShezhao = Utils.findRequiredViewAsType(source, R.id.yixuan_shezhao, "field 'yixuanShezhao'", TextView.class);
    target.yixuan3 = Utils.findRequiredViewAsType(source, R.id.yixuan3, "field 'yixuan3'", TextView.class);
    target.addWenzhendanLine1 = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_line1, "field 'addWenzhendanLine1'", RelativeLayout.class);
    target.wenzhendanQita = Utils.findRequiredViewAsType(source, R.id.wenzhendan_qita, "field 'wenzhendanQita'", TextView.class);
    target.wenzhendanLine2 = Utils.findRequiredViewAsType(source, R.id.wenzhendan_line2, "field 'wenzhendanLine2'", TextView.class);
    target.line23 = Utils.findRequiredViewAsType(source, R.id.line23, "field 'line23'", ImageView.class);
    target.line24 = Utils.findRequiredViewAsType(source, R.id.line24, "field 'line24'", TextView.class);
    // Each clickable view is found once, cast to its field's type, kept for `unbind`, then given a
    // listener that calls `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.qita_delete2, "field 'qitaDelete2' and method 'onViewClicked'");
    target.qitaDelete2 = Utils.castView(view, R.id.qita_delete2, "field 'qitaDelete2'", TextView.class);
    view2131298166 = view;
    // Because the listener is debouncing, a second rapid click does not call `onViewClicked`
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // `qitaGuanli` and `qitaBianji` get no listener here; `initView` sets theirs.
    target.qitaGuanli = Utils.findRequiredViewAsType(source, R.id.qita_guanli, "field 'qitaGuanli'", TextView.class);
    target.qitaBtn2 = Utils.findRequiredViewAsType(source, R.id.qita_btn2, "field 'qitaBtn2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qita_delete3, "field 'qitaDelete3' and method 'onViewClicked'");
    target.qitaDelete3 = Utils.castView(view, R.id.qita_delete3, "field 'qitaDelete3'", TextView.class);
    view2131298167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qita_fuzhi, "field 'qitaFuzhi' and method 'onViewClicked'");
    target.qitaFuzhi = Utils.castView(view, R.id.qita_fuzhi, "field 'qitaFuzhi'", TextView.class);
    view2131298168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qitaBianji = Utils.findRequiredViewAsType(source, R.id.qita_bianji, "field 'qitaBianji'", TextView.class);
    target.qitaBtn3 = Utils.findRequiredViewAsType(source, R.id.qita_btn3, "field 'qitaBtn3'", LinearLayout.class);
    target.line11 = Utils.findRequiredViewAsType(source, R.id.line11, "field 'line11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baocun_qita, "field 'baocunQita' and method 'onViewClicked'");
    target.baocunQita = Utils.castView(view, R.id.baocun_qita, "field 'baocunQita'", TextView.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", LinearLayout.class);
    target.addWenZhen3Activity = Utils.findRequiredViewAsType(source, R.id.add_wen_zhen3_activity, "field 'addWenZhen3Activity'", RelativeLayout.class);
    target.qita = Utils.findRequiredViewAsType(source, R.id.qita, "field 'qita'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wenzhendan3_shangyibu, "field 'wenzhendan3Shangyibu' and method 'onViewClicked'");
    target.wenzhendan3Shangyibu = Utils.castView(view, R.id.wenzhendan3_shangyibu, "field 'wenzhendan3Shangyibu'", TextView.class);
    view2131299100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_wenti_qita, "field 'addWentiQita' and method 'onViewClicked'");
    target.addWentiQita = Utils.castView(view, R.id.add_wenti_qita, "field 'addWentiQita'", TextView.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the activity's views so they are no longer referenced after this call; must run at
   * most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    Add_WenZhen3_Activity target = this.target;
    // Throws on a second call instead of nulling an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a partial run counts as unbound.
    this.target = null;

    target.addQitaTitleBar = null;
    target.yixuan1 = null;
    target.shezhaos = null;
    target.yixuanShezhao = null;
    target.yixuan3 = null;
    target.addWenzhendanLine1 = null;
    target.wenzhendanQita = null;
    target.wenzhendanLine2 = null;
    target.line23 = null;
    target.line24 = null;
    target.qitaDelete2 = null;
    target.qitaGuanli = null;
    target.qitaBtn2 = null;
    target.qitaDelete3 = null;
    target.qitaFuzhi = null;
    target.qitaBianji = null;
    target.qitaBtn3 = null;
    target.line11 = null;
    target.baocunQita = null;
    target.line6 = null;
    target.addWenZhen3Activity = null;
    target.qita = null;
    target.wenzhendan3Shangyibu = null;
    target.addWentiQita = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131298166.setOnClickListener(null);
    view2131298166 = null;
    view2131298167.setOnClickListener(null);
    view2131298167 = null;
    view2131298168.setOnClickListener(null);
    view2131298168 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131299100.setOnClickListener(null);
    view2131299100 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}
