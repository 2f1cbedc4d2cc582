/*
 * Binds OnlineFragment's view fields and click handlers to an inflated layout and releases them
 * again. The constructor looks up each view by id inside the given source view, casts it to the
 * field's type and stores it on the fragment. It then attaches debounced click listeners to the
 * delete and choose views, and both route to the fragment's onClickForDingZhiYao. The binder keeps
 * the fragment and those two clickable views so that unbind can null every bound field, detach the
 * listeners and refuse a second call. The constructor must run after the layout is inflated, and
 * unbind must run once after that.
 */
package hky.special.dermatology.prescribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;

import hky.special.dermatology.R;
import hky.special.dermatology.widgets.SelectAllEditText;

public class OnlineFragment_ViewBinding implements Unbinder {

    /**
     * Held until unbind, which uses it both to clear the fragment's fields and to detect a
     * repeated unbind; null means the binding is already cleared.
     */
    private OnlineFragment target;
    /**
     * Kept only so unbind can detach the click listener from this view; the fragment also holds
     * the same view as iv_delete_dingzhiyao, which unbind nulls separately.
     */
    private View deleteDingzhiyaoView;
    /**
     * Kept only so unbind can detach its click listener; unlike the delete view, this one is not
     * stored on the fragment at all.
     */
    private View chooseDingzhiyaoView;


    @UiThread
    public OnlineFragment_ViewBinding(OnlineFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent from source, and it also fails if the view has another type. A layout change
        // that drops or retypes a view therefore breaks here at bind time rather than later.
        target.mZhengxingEt = Utils.findRequiredViewAsType(source, R.id.demo_et, "field 'mZhengxingEt'", EditText.class);
        target.mZhengxingLv = Utils.findRequiredViewAsType(source, R.id.demo_lv, "field 'mZhengxingLv'", RecyclerView.class);
        target.fzsjSetRl = Utils.findRequiredViewAsType(source, R.id.fzsj_set_rl, "field 'fzsjSetRl'", RelativeLayout.class);
        target.tv_sui_fang_fu_zheng_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_sui_fang_fu_zheng_shuoming, "field 'tv_sui_fang_fu_zheng_shuoming'", TextView.class);
        target.cb_is_need_fuzhen = Utils.findRequiredViewAsType(source, R.id.cb_is_need_fuzhen, "field 'cb_is_need_fuzhen'", CheckBox.class);
        target.tv_to_sui_fang_fu_zhen = Utils.findRequiredViewAsType(source, R.id.tv_to_sui_fang_fu_zhen, "field 'tv_to_sui_fang_fu_zhen'", TextView.class);
        target.mAddSchemeCardBtn = Utils.findRequiredViewAsType(source, R.id.prescribe_online_add_scheme_card_btn, "field 'mAddSchemeCardBtn'", LinearLayout.class);
        target.ll_history_scheme = Utils.findRequiredViewAsType(source, R.id.ll_history_scheme, "field 'll_history_scheme'", TextView.class);
        target.mSchemeCardLL = Utils.findRequiredViewAsType(source, R.id.prescribe_online_scheme_card_ll, "field 'mSchemeCardLL'", LinearLayout.class);
        target.mSchemeCardLV = Utils.findRequiredViewAsType(source, R.id.prescribe_online_scheme_card_lv, "field 'mSchemeCardLV'", RecyclerView.class);
        target.mSchemeFeeLV = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_scheme_fee_lv, "field 'mSchemeFeeLV'", RecyclerView.class);
        // Cast to the project's SelectAllEditText, so the layout must use that widget class, or a
        // subclass of it, at this id rather than a plain EditText.
        target.mVisitTimeTV = Utils.findRequiredViewAsType(source, R.id.prescribe_online_visit_time_tv, "field 'mVisitTimeTV'", SelectAllEditText.class);
        target.mChestBtn = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_chest_btn, "field 'mChestBtn'", RelativeLayout.class);
        target.mChestNewBtn = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_chest_btn_new, "field 'mChestNewBtn'", RelativeLayout.class);
        target.mGoodsLV = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_goods_lv, "field 'mGoodsLV'", FillListView.class);
        target.online_ll = Utils.findRequiredViewAsType(source, R.id.online_ll, "field 'online_ll'", LinearLayout.class);
        target.inquiryFeeEt = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_inquiry_fee_et, "field 'inquiryFeeEt'", SelectAllEditText.class);
        target.prescribleNameTv = Utils.findRequiredViewAsType(source, R.id.prescrible_name_tv, "field 'prescribleNameTv'", TextView.class);
        target.prescribleGenderTv = Utils.findRequiredViewAsType(source, R.id.prescrible_gender_tv, "field 'prescribleGenderTv'", TextView.class);
        target.prescribleAgeTv = Utils.findRequiredViewAsType(source, R.id.prescrible_age_tv, "field 'prescribleAgeTv'", TextView.class);
        target.fragmentOnlinePrescribeOtherFeeTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_other_fee_tv, "field 'fragmentOnlinePrescribeOtherFeeTv'", TextView.class);
        target.fragmentOnlinePrescribeTotalFeeTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_total_fee_tv, "field 'fragmentOnlinePrescribeTotalFeeTv'", TextView.class);
        target.fragmentOnlinePrescribeBctlfTv = Utils.findRequiredViewAsType(source, R.id.fragment_online_prescribe_other_bctlf_tv, "field 'fragmentOnlinePrescribeBctlfTv'", TextView.class);
        target.goodsRl = Utils.findRequiredViewAsType(source, R.id.online_goods_rl, "field 'goodsRl'", RelativeLayout.class);
        target.goodsSumTv = Utils.findRequiredViewAsType(source, R.id.online_goods_sum_tv, "field 'goodsSumTv'", TextView.class);
        target.onlineYulanBtn = Utils.findRequiredViewAsType(source, R.id.online_yulan_btn, "field 'onlineYulanBtn'", Button.class);
        target.onlineSaveBtnLl = Utils.findRequiredViewAsType(source, R.id.online_save_btn_ll, "field 'onlineSaveBtnLl'", LinearLayout.class);
        target.noteEt = Utils.findRequiredViewAsType(source, R.id.fragment_online_note_et, "field 'noteEt'", EditText.class);
        target.cstnt_layout = Utils.findRequiredViewAsType(source, R.id.cstnt_layout, "field 'cstnt_layout'", LinearLayout.class);
        target.et_huanzhe_age = Utils.findRequiredViewAsType(source, R.id.et_huanzhe_age, "field 'et_huanzhe_age'", EditText.class);
        target.et_huanzhe_name = Utils.findRequiredViewAsType(source, R.id.et_huanzhe_name, "field 'et_huanzhe_name'", EditText.class);
        target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
        target.tv_wuliu_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_shuoming, "field 'tv_wuliu_shuoming'", TextView.class);
        target.view_prescribe_yincang_check =
                Utils.findRequiredViewAsType(source, R.id.view_prescribe_yincang_check, "field 'view_prescribe_yincang_check'", CheckBox.class);
        target.ll_new_add_fang_an = Utils.findRequiredViewAsType(source, R.id.ll_new_add_fang_an, "field 'll_new_add_fang_an'", LinearLayout.class);
        target.ll_ding_zhi_yao = Utils.findRequiredViewAsType(source, R.id.ll_ding_zhi_yao, "field 'll_ding_zhi_yao'", LinearLayout.class);
        target.ll_ding_zhi_yao_list_container =
                Utils.findRequiredViewAsType(source, R.id.ll_ding_zhi_yao_list_container, "field 'll_ding_zhi_yao_list_container'", LinearLayout.class);
        target.tv_cong_wan_cheng_fang_an_create =
                Utils.findRequiredViewAsType(source, R.id.tv_cong_wan_cheng_fang_an_create, "field 'tv_cong_wan_cheng_fang_an_create'", TextView.class);
        target.rl_bu_jiao_tiao_li_fei = Utils.findRequiredViewAsType(source, R.id.rl_bu_jiao_tiao_li_fei, "field 'rl_bu_jiao_tiao_li_fei'", RelativeLayout.class);
        // Despite the rb prefix, this id is bound as a RelativeLayout, and the cast fails if the
        // layout places another widget type there.
        target.rb_bujiao_tiaoli_fei = Utils.findRequiredViewAsType(source, R.id.rb_bujiao_tiaoli_fei, "field 'rb_bujiao_tiaoli_fei'", RelativeLayout.class);
        target.nsw_view = Utils.findRequiredViewAsType(source, R.id.nsw_view, "field 'nsw_view'", NestedScrollView.class);
        target.ll_bottom_bt = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bt, "field 'll_bottom_bt'", LinearLayout.class);
        target.rl_top_guanggao = Utils.findRequiredViewAsType(source, R.id.rl_top_guanggao, "field 'rl_top_guanggao'", RelativeLayout.class);
        target.iv_guanggao = Utils.findRequiredViewAsType(source, R.id.iv_guanggao, "field 'iv_guanggao'", ImageView.class);
        target.iv_close_guanggao = Utils.findRequiredViewAsType(source, R.id.iv_close_guanggao, "field 'iv_close_guanggao'", ImageView.class);
        // A single local is used for the two views that get listeners; it is reassigned for the
        // second one below.
        View view;
        // findRequiredView does the lookup once, the result is kept in view for the listener, and
        // castView then casts it for the field. The description string names both the field and
        // the method so that an error message mentions both.
        target.iv_delete_dingzhiyao = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_delete_dingzhiyao, "field 'iv_delete_dingzhiyao' and method 'onClickForDingZhiYao'"), R.id.iv_delete_dingzhiyao, "field 'iv_delete_dingzhiyao'", ImageView.class);
        deleteDingzhiyaoView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // run its re-enable step, so a rapid double tap calls the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler receives the clicked view, so the fragment's single handler can tell
                // the delete view from the choose view by its id.
                target.onClickForDingZhiYao(v);
            }
        });
        target.rlv_dingzhi_yao_list = Utils.findRequiredViewAsType(source, R.id.rlv_dingzhi_yao_list, "field 'rlv_dingzhi_yao_list'", RecyclerView.class);
        target.rv_customdrug_list = Utils.findRequiredViewAsType(source, R.id.rv_customdrug_list, "field 'rv_customdrug_list'", RecyclerView.class);
        // Looked up only for its click handler; it has no field on the fragment, so the only
        // reference to it lives in chooseDingzhiyaoView.
        view = Utils.findRequiredView(source, R.id.tv_to_choose_dingzhi_yao, "method 'onClickForDingZhiYao'");
        chooseDingzhiyaoView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForDingZhiYao(v);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        OnlineFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the next unbind call reaches the check above.
        this.target = null;
        // Nulling every bound field lets the fragment outlive its view hierarchy without keeping
        // those views reachable. Any field added to the constructor needs a matching line here.
        target.mZhengxingEt = null;
        target.mZhengxingLv = null;
        target.fzsjSetRl = null;
        target.tv_sui_fang_fu_zheng_shuoming = null;
        target.cb_is_need_fuzhen = null;
        target.tv_to_sui_fang_fu_zhen = null;
        target.mAddSchemeCardBtn = null;
        target.ll_history_scheme = null;
        target.mSchemeCardLL = null;
        target.mSchemeCardLV = null;
        target.mSchemeFeeLV = null;
        target.mVisitTimeTV = null;
        target.mChestBtn = null;
        target.mChestNewBtn = null;
        target.mGoodsLV = null;
        target.online_ll = null;
        target.inquiryFeeEt = null;
        target.prescribleNameTv = null;
        target.prescribleGenderTv = null;
        target.prescribleAgeTv = null;
        target.fragmentOnlinePrescribeOtherFeeTv = null;
        target.fragmentOnlinePrescribeTotalFeeTv = null;
        target.fragmentOnlinePrescribeBctlfTv = null;
        target.goodsRl = null;
        target.goodsSumTv = null;
        target.onlineYulanBtn = null;
        target.onlineSaveBtnLl = null;
        target.noteEt = null;
        target.cstnt_layout = null;
        target.et_huanzhe_age = null;
        target.et_huanzhe_name = null;
        target.rg_sex = null;
        target.tv_wuliu_shuoming = null;
        target.view_prescribe_yincang_check = null;
        target.ll_new_add_fang_an = null;
        target.ll_ding_zhi_yao = null;
        target.ll_ding_zhi_yao_list_container = null;
        target.tv_cong_wan_cheng_fang_an_create = null;
        target.rl_bu_jiao_tiao_li_fei = null;
        target.rb_bujiao_tiaoli_fei = null;
        target.nsw_view = null;
        target.ll_bottom_bt = null;
        target.rl_top_guanggao = null;
        target.iv_guanggao = null;
        target.iv_close_guanggao = null;
        target.iv_delete_dingzhiyao = null;
        target.rlv_dingzhi_yao_list = null;
        target.rv_customdrug_list = null;

        // Each anonymous listener holds the fragment, so the listeners are removed here; leaving
        // them attached would keep the fragment reachable from these views.
        deleteDingzhiyaoView.setOnClickListener(null);
        deleteDingzhiyaoView = null;
        chooseDingzhiyaoView.setOnClickListener(null);
        chooseDingzhiyaoView = null;
    }
}
