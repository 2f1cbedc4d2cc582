/*
 * Binds the views of EditPrescriptionNewActivity's layout into the activity's fields and routes
 * clicks on eight of them to its onViewClicked method. The constructor looks up each id under a
 * root view and stores the view on the target. For the clickable views it also keeps the view in a
 * private field and attaches a debounced listener. unbind reverses this: it nulls every bound
 * field on the activity, then detaches and drops each stored view's listener. It may run only once
 * per binding.
 */
package hky.special.dermatology.prescribe.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class EditPrescriptionNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private EditPrescriptionNewActivity target;

  /**
   * Keli button view, kept so unbind can remove its click listener.
   */
  private View view2131296321;

  /**
   * Yinpian button view, kept for listener removal in unbind.
   */
  private View view2131296327;

  /**
   * Gaofang button view, kept for listener removal in unbind.
   */
  private View view2131296319;

  /**
   * Clear button view, kept for listener removal in unbind.
   */
  private View view2131296985;

  /**
   * Add-drug button view, kept for listener removal in unbind.
   */
  private View view2131296983;

  /**
   * bianjiayaofangtv view, kept for listener removal in unbind.
   */
  private View view2131296444;

  /**
   * bianjiyaofanget EditText, which also forwards clicks; kept for listener removal in unbind.
   */
  private View view2131296448;

  /**
   * bianjiyaofangokbtn view, kept for listener removal in unbind.
   */
  private View view2131296449;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole activity
   * hierarchy. The activity's content view must already be set.
   */
  @UiThread
  public EditPrescriptionNewActivity_ViewBinding(EditPrescriptionNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException, naming the field from its description
   * string, when the id is absent from source. The cast variants also fail when the view has a
   * different type, so layout and field types must match. target is final because each anonymous
   * listener captures it.
   */
  @UiThread
  public EditPrescriptionNewActivity_ViewBinding(final EditPrescriptionNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.activityEditPrescriptionTitleBarNew = Utils.findRequiredViewAsType(source, R.id.activity_edit_prescription_titleBar_new, "field 'activityEditPrescriptionTitleBarNew'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.activity_edit_prescription_keli_btn_new, "field 'activityEditPrescriptionKeliBtnNew' and method 'onViewClicked'");
    target.activityEditPrescriptionKeliBtnNew = Utils.castView(view, R.id.activity_edit_prescription_keli_btn_new, "field 'activityEditPrescriptionKeliBtnNew'", TextView.class);
    view2131296321 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls onViewClicked once. All eight views share that
    // handler, so it must branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_prescription_yinpian_btn_new, "field 'activityEditPrescriptionYinpianBtnNew' and method 'onViewClicked'");
    target.activityEditPrescriptionYinpianBtnNew = Utils.castView(view, R.id.activity_edit_prescription_yinpian_btn_new, "field 'activityEditPrescriptionYinpianBtnNew'", TextView.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_prescription_gaofang_btn_new, "field 'activityEditPrescriptionGaofangBtnNew' and method 'onViewClicked'");
    target.activityEditPrescriptionGaofangBtnNew = Utils.castView(view, R.id.activity_edit_prescription_gaofang_btn_new, "field 'activityEditPrescriptionGaofangBtnNew'", TextView.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields. No listener is attached, so unbind needs no stored
    // reference for them.
    target.editPrescriptionSelectedDrugLvNew = Utils.findRequiredViewAsType(source, R.id.edit_prescription_selected_drug_lv_new, "field 'editPrescriptionSelectedDrugLvNew'", LinearLayout.class);
    target.editPrescriptionDrugsRvNewImg = Utils.findRequiredViewAsType(source, R.id.edit_prescription_drugs_rv_new_img, "field 'editPrescriptionDrugsRvNewImg'", ImageView.class);
    target.editPrescriptionDrugsRvNew = Utils.findRequiredViewAsType(source, R.id.edit_prescription_drugs_rv_new, "field 'editPrescriptionDrugsRvNew'", RecyclerView.class);
    target.editPrescriptionDrugsRvNewRl = Utils.findRequiredViewAsType(source, R.id.edit_prescription_drugs_rv_new_rl, "field 'editPrescriptionDrugsRvNewRl'", RelativeLayout.class);
    target.immlistener = Utils.findRequiredViewAsType(source, R.id.immlistener, "field 'immlistener'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_prescription_clear_btn_new, "field 'editPrescriptionClearBtnNew' and method 'onViewClicked'");
    target.editPrescriptionClearBtnNew = Utils.castView(view, R.id.edit_prescription_clear_btn_new, "field 'editPrescriptionClearBtnNew'", Button.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_prescription_add_drug_btn_new, "field 'editPrescriptionAddDrugBtnNew' and method 'onViewClicked'");
    target.editPrescriptionAddDrugBtnNew = Utils.castView(view, R.id.edit_prescription_add_drug_btn_new, "field 'editPrescriptionAddDrugBtnNew'", Button.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPrescriptionSummaryTvNew = Utils.findRequiredViewAsType(source, R.id.edit_prescription_summary_tv_new, "field 'editPrescriptionSummaryTvNew'", TextView.class);
    target.scrollviewEdit = Utils.findRequiredViewAsType(source, R.id.scrollview_edit, "field 'scrollviewEdit'", ScrollView.class);
    target.linearLayoutEdit = Utils.findRequiredViewAsType(source, R.id.linerlayout_edit, "field 'linearLayoutEdit'", LinearLayout.class);
    target.yaofangcheck = Utils.findRequiredViewAsType(source, R.id.yaofangcheck, "field 'yaofangcheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bianjiayaofangtv, "field 'bianjiayaofangtv' and method 'onViewClicked'");
    target.bianjiayaofangtv = Utils.castView(view, R.id.bianjiayaofangtv, "field 'bianjiayaofangtv'", TextView.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bianjiyaofanget, "field 'bianjiyaofanget' and method 'onViewClicked'");
    // Clicks on this EditText also go to onViewClicked, alongside normal text input.
    target.bianjiyaofanget = Utils.castView(view, R.id.bianjiyaofanget, "field 'bianjiyaofanget'", EditText.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bianjiyaofangokbtn, "field 'bianjiyaofangokbtn' and method 'onViewClicked'");
    target.bianjiyaofangokbtn = Utils.castView(view, R.id.bianjiyaofangokbtn, "field 'bianjiyaofangokbtn'", Button.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bianjiyaofangRl = Utils.findRequiredViewAsType(source, R.id.bianjiyaofang_rl, "field 'bianjiyaofangRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPrescriptionNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.activityEditPrescriptionTitleBarNew = null;
    target.activityEditPrescriptionKeliBtnNew = null;
    target.activityEditPrescriptionYinpianBtnNew = null;
    target.activityEditPrescriptionGaofangBtnNew = null;
    target.editPrescriptionSelectedDrugLvNew = null;
    target.editPrescriptionDrugsRvNewImg = null;
    target.editPrescriptionDrugsRvNew = null;
    target.editPrescriptionDrugsRvNewRl = null;
    target.immlistener = null;
    target.editPrescriptionClearBtnNew = null;
    target.editPrescriptionAddDrugBtnNew = null;
    target.editPrescriptionSummaryTvNew = null;
    target.scrollviewEdit = null;
    target.linearLayoutEdit = null;
    target.yaofangcheck = null;
    target.bianjiayaofangtv = null;
    target.bianjiyaofanget = null;
    target.bianjiyaofangokbtn = null;
    target.bianjiyaofangRl = null;

    // Each listener holds the activity through the captured target, so it is removed from its view
    // before the view reference is dropped.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
