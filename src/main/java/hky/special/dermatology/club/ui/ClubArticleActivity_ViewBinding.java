/*
 * Binds the views of a ClubArticleActivity layout into the activity's fields and sends clicks on
 * six of those views to the activity's onViewClicked(View). The constructor looks up each view by
 * id under a source view, casts it to the field's declared type and stores it on the target. It
 * also keeps the six clickable views in the view2131... fields so unbind can detach their
 * listeners later. unbind must run at most once: it nulls every bound field on the activity,
 * removes the six click listeners and drops the target, and a second call throws.
 */
package hky.special.dermatology.club.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

/**
 * The binding holds the activity reference until unbind, and a null target is how a repeated
 * unbind is detected.
 */
public class ClubArticleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the two-argument constructor and cleared first in unbind; a null value marks the
   * binding as already released.
   */
  private ClubArticleActivity target;

  /**
   * Each view2131... field holds one view that was given a click listener, so unbind can call
   * setOnClickListener(null) on exactly those views; bound views without a listener are not kept
   * here.
   */
  private View view2131296400;

  private View view2131296411;

  private View view2131296401;

  private View view2131296420;

  private View view2131296399;

  private View view2131296672;

  @UiThread
  public ClubArticleActivity_ViewBinding(ClubArticleActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubArticleActivity_ViewBinding(final ClubArticleActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the raw view goes into its view2131... field and gets the
    // listener, while the cast copy goes into the activity field.
    View view;
    view = Utils.findRequiredView(source, R.id.aricel_yesfoucs_tv, "field 'yesFoucs' and method 'onViewClicked'");
    target.yesFoucs = Utils.castView(view, R.id.aricel_yesfoucs_tv, "field 'yesFoucs'", TextView.class);
    view2131296400 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick; all six
    // listeners pass the clicked view to the same onViewClicked(View), which must tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handling are found and cast in one step by findRequiredViewAsType.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.club_arice_detail_morejilu, "field 'moreTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.club_ariticle_scrollview, "field 'scrollView'", ScrollView.class);
    target.titiImg = Utils.findRequiredViewAsType(source, R.id.aricel_details_title_image, "field 'titiImg'", ImageView.class);
    target.activityDetailsTitleBar = Utils.findRequiredViewAsType(source, R.id.club_articl_titleBar, "field 'activityDetailsTitleBar'", NormalTitleBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.aricle_title_tv, "field 'titleTv'", TextView.class);
    target.donNameTv = Utils.findRequiredViewAsType(source, R.id.aricle_doctor_name_tv, "field 'donNameTv'", TextView.class);
    target.docHeardImg = Utils.findRequiredViewAsType(source, R.id.aricle_header_img, "field 'docHeardImg'", ImageView.class);
    target.hosNameTv = Utils.findRequiredViewAsType(source, R.id.aricle_hospital_title_tv, "field 'hosNameTv'", TextView.class);
    target.docTitleTv = Utils.findRequiredViewAsType(source, R.id.aricle_doctor_title_tv, "field 'docTitleTv'", TextView.class);
    target.realseTimeTv = Utils.findRequiredViewAsType(source, R.id.aricle_realsetime_tv, "field 'realseTimeTv'", TextView.class);
    target.readNumTv = Utils.findRequiredViewAsType(source, R.id.aricle_readnum_tv, "field 'readNumTv'", TextView.class);
    target.commmentsTv = Utils.findRequiredViewAsType(source, R.id.aricel_comments_tv, "field 'commmentsTv'", TextView.class);
    target.aricelDetailsWebView = Utils.findRequiredViewAsType(source, R.id.aricle_details_webView, "field 'aricelDetailsWebView'", WebView.class);
    target.fillGridView = Utils.findRequiredViewAsType(source, R.id.aricel_details_goods_gridView, "field 'fillGridView'", FillGridView.class);
    target.goodsTv = Utils.findRequiredViewAsType(source, R.id.aricle_goods_tv, "field 'goodsTv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.aricel_detalis_evl_layout, "field 'linearLayout'", LinearLayout.class);
    target.replyListView = Utils.findRequiredViewAsType(source, R.id.aricel_details_evl_fillListView1, "field 'replyListView'", FillListView.class);
    target.reltiveLayout = Utils.findRequiredViewAsType(source, R.id.aricle_details_evl_more_layout, "field 'reltiveLayout'", RelativeLayout.class);
    target.LookMoreTv = Utils.findRequiredViewAsType(source, R.id.aricle_details_evl_more, "field 'LookMoreTv'", TextView.class);
    target.noEvlTv = Utils.findRequiredViewAsType(source, R.id.aricle_details_evl_no, "field 'noEvlTv'", TextView.class);
    target.ariclReativeLayout = Utils.findRequiredViewAsType(source, R.id.aricle_relativeLayout, "field 'ariclReativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.aricle_givelike_tv, "field 'giveLikeTv' and method 'onViewClicked'");
    // giveLikeTv and colltionTv are bound as CheckBox, so the layout must declare these ids as
    // CheckBox or a subclass of it for the cast to pass.
    target.giveLikeTv = Utils.castView(view, R.id.aricle_givelike_tv, "field 'giveLikeTv'", CheckBox.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aricle_colltion_tv, "field 'colltionTv' and method 'onViewClicked'");
    target.colltionTv = Utils.castView(view, R.id.aricle_colltion_tv, "field 'colltionTv'", CheckBox.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aricle_share_tv, "field 'shareTv' and method 'onViewClicked'");
    target.shareTv = Utils.castView(view, R.id.aricle_share_tv, "field 'shareTv'", TextView.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.replyEt = Utils.findRequiredViewAsType(source, R.id.aricle_reply_message_et, "field 'replyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aricel_start_btn, "field 'aricelStartBtn' and method 'onViewClicked'");
    target.aricelStartBtn = Utils.castView(view, R.id.aricel_start_btn, "field 'aricelStartBtn'", Button.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.syrjTv = Utils.findRequiredViewAsType(source, R.id.club_aritclesyrjyc, "field 'syrjTv'", TextView.class);
    target.alterLv = Utils.findRequiredViewAsType(source, R.id.club_arice_detail_pakealter_lv, "field 'alterLv'", FillListView.class);
    view = Utils.findRequiredView(source, R.id.club_arice_detail_alter, "field 'alterTv' and method 'onViewClicked'");
    target.alterTv = Utils.castView(view, R.id.club_arice_detail_alter, "field 'alterTv'", TextView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last; the field's type is the video player widget from the cn.jzvd library.
    target.jzVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.aricel_details_image_jk, "field 'jzVideoPlayerStandard'", JZVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any cleanup, so a second
    // unbind call fails at the check below.
    ClubArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; a new binding assigns them
    // again.
    target.yesFoucs = null;
    target.moreTv = null;
    target.scrollView = null;
    target.titiImg = null;
    target.activityDetailsTitleBar = null;
    target.titleTv = null;
    target.donNameTv = null;
    target.docHeardImg = null;
    target.hosNameTv = null;
    target.docTitleTv = null;
    target.realseTimeTv = null;
    target.readNumTv = null;
    target.commmentsTv = null;
    target.aricelDetailsWebView = null;
    target.fillGridView = null;
    target.goodsTv = null;
    target.linearLayout = null;
    target.replyListView = null;
    target.reltiveLayout = null;
    target.LookMoreTv = null;
    target.noEvlTv = null;
    target.ariclReativeLayout = null;
    target.giveLikeTv = null;
    target.colltionTv = null;
    target.shareTv = null;
    target.replyEt = null;
    target.aricelStartBtn = null;
    target.syrjTv = null;
    target.alterLv = null;
    target.alterTv = null;
    target.jzVideoPlayerStandard = null;

    // Only the six clickable views are detached; each listener captures target, so clearing them
    // stops those views from reaching the activity after unbind.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
