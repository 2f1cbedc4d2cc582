/*
 * Binds an activity's view fields to views found by resource id under one root view, and clears
 * those fields again later. The constructor looks up each id once and assigns the matching field.
 * Each lookup casts to the expected widget type and fails with an exception if the view is
 * missing. unbind nulls the same fields and drops the stored activity, so the fields are usable
 * only between construction and a single unbind call.
 */
package hky.special.dermatology.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;

/**
 * Holds one activity instance from binding until unbind; the stored reference doubles as the
 * "still bound" flag.
 */
public class PreViewToningSolutionsActivity_ViewBinding implements Unbinder {
  /**
   * Null here means bindings were cleared; unbind checks this to refuse a second call.
   */
  private PreViewToningSolutionsActivity target;

  @UiThread
  public PreViewToningSolutionsActivity_ViewBinding(PreViewToningSolutionsActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window; the content view must already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewToningSolutionsActivity_ViewBinding(PreViewToningSolutionsActivity target,
      View source) {
    // Stored so that unbind can later reach the same activity and clear its fields.
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error so a failing layout points at the right member.
    target.pvtsTitleBar = Utils.findRequiredViewAsType(source, R.id.pvts_titleBar, "field 'pvtsTitleBar'", NormalTitleBar.class);
    target.pvtsTv = Utils.findRequiredViewAsType(source, R.id.pvts_tv, "field 'pvtsTv'", TextView.class);
    target.pvtsNameTv = Utils.findRequiredViewAsType(source, R.id.pvts_name_tv, "field 'pvtsNameTv'", TextView.class);
    target.pvtsGenderTv = Utils.findRequiredViewAsType(source, R.id.pvts_gender_tv, "field 'pvtsGenderTv'", TextView.class);
    target.pvtsAgeTv = Utils.findRequiredViewAsType(source, R.id.pvts_age_tv, "field 'pvtsAgeTv'", TextView.class);
    target.pvtsTv2 = Utils.findRequiredViewAsType(source, R.id.pvts_tv2, "field 'pvtsTv2'", TextView.class);
    target.pvtsFlowlayout1 = Utils.findRequiredViewAsType(source, R.id.pvts_flowlayout1, "field 'pvtsFlowlayout1'", TagFlowLayout.class);
    target.pvtsYishinameTv = Utils.findRequiredViewAsType(source, R.id.pvts_yishiname_tv, "field 'pvtsYishinameTv'", TextView.class);
    target.pvtsFuzhentimeTv = Utils.findRequiredViewAsType(source, R.id.pvts_fuzhentime_tv, "field 'pvtsFuzhentimeTv'", TextView.class);
    target.pvtsTimeTv = Utils.findRequiredViewAsType(source, R.id.pvts_time_tv, "field 'pvtsTimeTv'", TextView.class);
    // The field name and the id name differ here; the error text follows the field name, not the
    // id, so renaming either side means editing this line.
    target.wzPriceTv = Utils.findRequiredViewAsType(source, R.id.pvts_wzhenfei_tv, "field 'wzPriceTv'", TextView.class);
    target.pvtsQtfeiyongTv = Utils.findRequiredViewAsType(source, R.id.pvts_qtfeiyong_tv, "field 'pvtsQtfeiyongTv'", TextView.class);
    // This is one of three FillListView fields, each bound to its own id; swapping ids would
    // silently wire the wrong list.
    target.listView = Utils.findRequiredViewAsType(source, R.id.pvts_listview, "field 'listView'", FillListView.class);
    target.pvtsZuofeiBtn = Utils.findRequiredViewAsType(source, R.id.pvts_zuofei_btn, "field 'pvtsZuofeiBtn'", Button.class);
    target.lvTuiJian = Utils.findRequiredViewAsType(source, R.id.lv_tui_jian, "field 'lvTuiJian'", FillListView.class);
    target.tvTjTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_tj_total_money, "field 'tvTjTotalMoney'", TextView.class);
    target.llTuiJian = Utils.findRequiredViewAsType(source, R.id.ll_tui_jian, "field 'llTuiJian'", LinearLayout.class);
    target.lvTiaoLiFang = Utils.findRequiredViewAsType(source, R.id.lv_tlf, "field 'lvTiaoLiFang'", FillListView.class);
    target.tvQiTaChangPin = Utils.findRequiredViewAsType(source, R.id.tv_qtcp, "field 'tvQiTaChangPin'", TextView.class);
    target.tvBuChongTiaoLiFei = Utils.findRequiredViewAsType(source, R.id.tv_bctlf, "field 'tvBuChongTiaoLiFei'", TextView.class);
    target.tvZongJi = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tvZongJi'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    // Last lookup; any field added to the activity for binding needs a line here and a matching
    // null in unbind.
    target.rlFuzhen = Utils.findRequiredViewAsType(source, R.id.rl_fuzhen, "field 'rlFuzhen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewToningSolutionsActivity target = this.target;
    // Makes unbind single-use: a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even as the views are
    // released.
    this.target = null;

    // Nulling drops the activity's references to these views; after unbind any access to them in
    // the activity sees null.
    target.pvtsTitleBar = null;
    target.pvtsTv = null;
    target.pvtsNameTv = null;
    target.pvtsGenderTv = null;
    target.pvtsAgeTv = null;
    target.pvtsTv2 = null;
    target.pvtsFlowlayout1 = null;
    target.pvtsYishinameTv = null;
    target.pvtsFuzhentimeTv = null;
    target.pvtsTimeTv = null;
    target.wzPriceTv = null;
    target.pvtsQtfeiyongTv = null;
    target.listView = null;
    target.pvtsZuofeiBtn = null;
    target.lvTuiJian = null;
    target.tvTjTotalMoney = null;
    target.llTuiJian = null;
    target.lvTiaoLiFang = null;
    target.tvQiTaChangPin = null;
    target.tvBuChongTiaoLiFei = null;
    target.tvZongJi = null;
    target.tvNote = null;
    target.rlFuzhen = null;
  }
}
