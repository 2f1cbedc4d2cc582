/*
 * Runs a prescription-editing screen. The doctor picks a dosage type, searches herbs by name, adds
 * them to a two-column grid and types gram weights on a custom number pad. The result goes back to
 * the caller as an activity result. The presenter supplies the herb catalog per type, history
 * prescriptions and the excipient options; the activity holds the working list (drugList and the
 * grid adapter's data), the current type id in type and that type's config in typeBean. Most list
 * changes pass through refreshDrugList, which updates the save button, the yield or milling hint,
 * the grid and the price. Saving runs conflict, max-weight, milling-minimum and availability
 * checks in that order, then goBackData packs the result; type 3 first passes through the
 * excipient dialog.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ConfirmDialog;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.cydavio.mylibrary.dialog.UseDrugRiskDialog;
import com.cydavio.mylibrary.utils.NetWorkUtilsReceiver;
import com.cydavio.mylibrary.view.ReloadBaseView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.AllDrugTypeDataBean;
import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.DrugMessageBean;
import hky.special.dermatology.im.bean.FuLiaoBean;
import hky.special.dermatology.im.bean.KaiFangConditionsListBean;
import hky.special.dermatology.im.contract.DrugCompileContract;
import hky.special.dermatology.im.presenter.DrugCpmpilePresenter;
import hky.special.dermatology.im.view.Number_Key_View;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 开方
 */
public class DrugCompileActivity extends BaseActivity implements DrugCompileContract.View, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Assigned only in setPresenter. initData calls it right after constructing
     * DrugCpmpilePresenter, so it must be set by then.
     */
    DrugCompileContract.Presenter mPresenter;

    /**
     * Overlay shown by the network-disconnect callback and hidden again on reconnect.
     */
    private ReloadBaseView reload_lay;

    /**
     * price_add_number_tv shows the single-dose price and herb count; save_tv runs the save
     * checks; zf_sm_tv is the milling hint, used only for types 10 and 11.
     */
    private TextView price_add_number_tv, save_tv, zf_sm_tv;
    /**
     * When checked, saving also stores the list as a common prescription under the name typed in
     * et_cyf_name, and that name is then required.
     */
    private CheckBox save_cyf_cb;
    private EditText et_cyf_name;
    private RelativeLayout rlay_yaocai_layout;
    private RecyclerView select_yaocai_rec;
    private LinearLayout yaocai_default_lay;
    private EditText et_yaocai;
    private CheckBox cb_drug_type_name;
    private RecyclerView rec_drug_list;
    private TextView drug_mutile_tv;
    private Number_Key_View key_lay;
    /**
     * Working list of chosen herbs. pageIsHaveData can replace the reference, and search-result
     * taps append to it before passing it to refreshDrugList.
     */
    private List<ConditioningIsCheckedBean> drugList = new ArrayList<>();
    private String doctorId;
    private TextView gaofang_show_tv;
    private RelativeLayout zhifen_show_rlay;
    //数据类型
    private String type;
    /**
     * Single-dose price as text, parsed with Double.parseDouble in goBackData. It is written by
     * getDrugTotal and becomes "0.00" when the list is empty.
     */
    private String totalPrice = "0";
    private String type_name;
    /**
     * Every dosage-type config passed in by the caller. typeBean is the entry whose id equals
     * type, and it supplies the start amounts and processing prices.
     */
    private List<AllDrugTypeDataBean> allDrugTypeDataBeans;
    private AllDrugTypeDataBean typeBean;

    /**
     * Null until the first refreshYaocaiLayoutData callback, which uses that null as its
     * first-load marker for importing the carried-in herbs.
     */
    private YaoCaiPiPeiAdapter yaoCaiPiPeiAdapter;

    /**
     * Input filter for the herb search box. If the inserted text contains any character in the
     * pattern's ranges, the whole insertion is dropped (returns "") and a toast is shown.
     * Returning null keeps the input as typed. Pasting three letters plus one matching symbol
     * drops all four characters.
     */
    class EmojiFilter implements InputFilter {
        String regEx = "";
        /**
         * Two surrogate-pair ranges (high surrogate d83c or d83d with any low surrogate) and the
         * U+2600–U+27FF block. The case flags have no effect on these ranges.
         */
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // find() matches anywhere in the inserted chunk, so a single matching character
            // rejects the whole chunk.
            if (emojiMatcher.find()) {
                ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                return "";
            }
            return null;
        }
    }

    /**
     * Prescription carried in by the caller. refreshYaocaiLayoutData imports its drugs on first
     * load, and DrugListAdapter clears that drug list once the last row is bound.
     */
    private KaiFangConditionsListBean drugBeans;
    /**
     * Excipient dialog built by setFuLiaoDialog. The type-3 save path calls dialog.show(), so
     * setFuLiaoDialog must have run before a type-3 save.
     */
    private Dialog dialog;
    private TextView finish_add_tv;

    /**
     * Looks up the views and wires their listeners. initData writes to several of these views, so
     * it has to run after this method.
     */
    @Override
    public void initView() {
        reload_lay = (ReloadBaseView) findViewById(R.id.reload_lay);
        // A tap on empty space reaches onClick's root_view_rlay case, which closes the keyboards,
        // any open weight editor and the number pad.
        findViewById(R.id.root_view_rlay).setOnClickListener(this);
        price_add_number_tv = (TextView) findViewById(R.id.price_add_number_tv);
        save_cyf_cb = (CheckBox) findViewById(R.id.save_cyf_cb);
        et_cyf_name = (EditText) findViewById(R.id.et_cyf_name);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);

        // Shows the name field only while the box is checked. The save path reads the name only
        // when the box is checked.
        save_cyf_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_cyf_name.setVisibility(View.VISIBLE);
                } else {
                    et_cyf_name.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        rlay_yaocai_layout = (RelativeLayout) findViewById(R.id.rlay_yaocai_layout);
        select_yaocai_rec = (RecyclerView) findViewById(R.id.select_yaocai_rec);
        select_yaocai_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        yaocai_default_lay = (LinearLayout) findViewById(R.id.yaocai_default_lay);
        yaocai_default_lay.setOnClickListener(this);
        et_yaocai = (EditText) findViewById(R.id.et_yaocai);
        // Replaces any existing filters on the search box with the single emoji filter.
        et_yaocai.setFilters(new InputFilter[]{new EmojiFilter()});

        // Each edit triggers a presenter search. The watcher also shows or hides the results
        // overlay depending on whether the text is empty.
        et_yaocai.addTextChangedListener(inputYaoCaiTextWatcher);
        findViewById(R.id.go_yaofang_tv).setOnClickListener(this);
        cb_drug_type_name = (CheckBox) findViewById(R.id.cb_drug_type_name);
        // Checking opens the type popup and unchecking closes it. The popup's dismiss listener
        // unchecks the box, so closing by any route leaves it unchecked and ready to reopen.
        cb_drug_type_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    refreshYaojiDialog(allDrugTypeDataBeans);
                } else {
                    popupWindow.dismiss();
                }
            }
        });
        rec_drug_list = (RecyclerView) findViewById(R.id.rec_drug_list);
        // Kept in a field so the handler and the weight editor can scroll to the last row.
        drugListLayManager = new GridLayoutManager(this, 2);
        rec_drug_list.setLayoutManager(drugListLayManager);
        rec_drug_list.addItemDecoration(new GridSpacingItemDecoration(2,20, false));
        et_yaocai.setOnFocusChangeListener(this);
        et_cyf_name.setOnFocusChangeListener(this);
        // If the system keyboard already looks open, the grid scrolls to the last row at once.
        // Otherwise the scroll waits 250 ms so it happens after the keyboard has opened.
        et_yaocai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSoftShowing()) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessageDelayed(0, 250);
                }
            }
        });
        zhifen_show_rlay = (RelativeLayout) findViewById(R.id.zhifen_show_rlay);
        gaofang_show_tv = (TextView) findViewById(R.id.gaofang_show_tv);
        zf_sm_tv = (TextView) findViewById(R.id.zf_sm_tv);
        findViewById(R.id.tv_jianjian_ig).setOnClickListener(this);
        findViewById(R.id.tv_jiajia_ig).setOnClickListener(this);
        drug_mutile_tv = (TextView) findViewById(R.id.drug_mutile_tv);
        key_lay = (Number_Key_View) findViewById(R.id.key_lay);

    }

    @Override
    public void initData() {
        // The intent's "type" must equal some entry's id, because typeBean is read without a check
        // right after the loop.
        allDrugTypeDataBeans = (List<AllDrugTypeDataBean>) getIntent().getSerializableExtra("allDrugTypeDataBeans");

        for (AllDrugTypeDataBean allDrugTypeDataBean : allDrugTypeDataBeans) {
            if (allDrugTypeDataBean.getId().equals(getIntent().getStringExtra("type"))) {
                typeBean = allDrugTypeDataBean;
                break;
            }
        }

        type_name = typeBean.getTypeName();
        type = typeBean.getId();

        // Both branches write the same starting text: price 0.00 and the current list size, which
        // is 0 at this point.
        if (type.equals("10") || type.equals("11")) {
            price_add_number_tv.setText(Html.fromHtml("单付药价：<font color='#F88537'>￥0.00</font>　共 <font color='#F88537'>" + drugList.size() + "</font> 味药"));
        } else {
            price_add_number_tv.setText(Html.fromHtml("单付药价：<font color='#F88537'>￥0.00</font>　共 <font color='#F88537'>" + drugList.size() + "</font> 味药"));
        }

        cb_drug_type_name.setText(type_name);
        // The doctor id is read from shared preferences under the key "id" and passed to the
        // presenter.
        doctorId = SPUtils.getSharedStringData(this, "id");
        new DrugCpmpilePresenter(this, doctorId);
        // First catalog request for the starting type. The answer is expected in
        // refreshYaocaiLayoutData, and that is also when drugBeans is consumed.
        mPresenter.getDrugMessage(type);
        drugBeans = (KaiFangConditionsListBean) getIntent().getSerializableExtra("drugBeans");
        // Starting hints: milling types show 0 g against their start amount (excellent start for
        // 10, plain start for 11); type 3 shows a 0 mL yield.
        if (type.equals("10") || type.equals("11")) {
            if (type.equals("10")) {
                zf_sm_tv.setText(Html.fromHtml("* 已开<font color='#F88537'>" + "0" + "g，" + typeBean.getExcellentMillingStartNum() + "g" + "</font>起做，可按倍调整剂量，<br>保存后可见总剂量"));
            } else {
                zf_sm_tv.setText(Html.fromHtml("* 已开<font color='#F88537'>" + "0" + "g，" + typeBean.getMillingStartNum() + "g" + "</font>起做，可按倍调整剂量，<br>保存后可见总剂量"));
            }
        } else if (type.equals("3")) {
            gaofang_show_tv.setText(Html.fromHtml("* 胶类药越多，膏方出膏量越大，该药单预计出膏 <font color='#F88537'>" + "0mL" + "</font>"));
        }
        // On reconnect the overlay is hidden and the catalog is fetched again for the current
        // type. On disconnect the overlay is shown with a network message.
        mReceiver.setOnNetConnect(new NetWorkUtilsReceiver.OnNetConnect() {
            @Override
            public void onNetConnect() {
                reload_lay.setNotShow();
                mPresenter.getDrugMessage(type);
            }

            @Override
            public void onNetDisConnect() {
                reload_lay.setReload_ig(R.mipmap.unknowhostexception_icon);
                reload_lay.setReload_content("网络不给力，请稍后再试~");
                reload_lay.setShow();
            }
        });
    }

    /**
     * @param activity      调用的页面
     * @param allTyepList   所有剂型数据
     * @param type          当前需要匹配的类型id
     * @param drugBeans     带入的药材数据
     * @param requestCodeId 请求码
     */
    public static void startActivityForResult(Activity activity
            , List<AllDrugTypeDataBean> allTyepList
            , String type
            , KaiFangConditionsListBean drugBeans
            , int requestCodeId) {
        // Entry point for callers. The type list is cast to Serializable, so it must be a
        // serializable list such as ArrayList. drugBeans must have a non-null drug list, because
        // refreshYaocaiLayoutData reads its size.
        Intent intent = new Intent(activity, DrugCompileActivity.class);
        intent.putExtra("allDrugTypeDataBeans", (Serializable) allTyepList);
        intent.putExtra("type", type);
        intent.putExtra("drugBeans", drugBeans);
        activity.startActivityForResult(intent, requestCodeId);
    }

    @Override
    public void setPresenter(DrugCompileContract.Presenter presenter) {
        // The only place mPresenter is assigned.
        this.mPresenter = presenter;
    }

    /**
     * Recreated on every refreshYaojiDialog call; the dismiss calls in the checkbox listener and
     * in the type adapter use the latest instance.
     */
    private PopupWindow popupWindow;
    private MyDrugTypeAdapter myDrugTypeAdapter;

    /**
     * Inflates a fresh popup layout on each call, hides its match and close views, and lists every
     * type with MyDrugTypeAdapter. It shows the popup full screen as a drop-down under the type
     * checkbox.
     */
    @Override
    public void refreshYaojiDialog(List<AllDrugTypeDataBean> allDrugTypeDataBeans) {
        View dialogFmView = View.inflate(this, R.layout.drug_type_dialog_lay, null);
        dialogFmView.findViewById(R.id.pipei_gone).setVisibility(View.GONE);
        dialogFmView.findViewById(R.id.dialog_cha).setVisibility(View.GONE);
        RecyclerView drug_type_rec = (RecyclerView) dialogFmView.findViewById(R.id.drug_type_rec);
        drug_type_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (drug_type_rec.getAdapter() == null) {
            myDrugTypeAdapter = new MyDrugTypeAdapter(allDrugTypeDataBeans);
            drug_type_rec.setAdapter(myDrugTypeAdapter);
        } else {
            myDrugTypeAdapter.notifyDataSetChanged();
        }
        popupWindow = new PopupWindow(dialogFmView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(cb_drug_type_name);

        // Resets the type checkbox after any dismiss, so the popup and the checkbox stay in step.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cb_drug_type_name.setChecked(false);
            }
        });

        // A tap on the popup background closes it. Taps on type rows are handled by
        // MyDrugTypeAdapter.
        dialogFmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 禁止输入框弹出系统键盘，改用自定义数字键盘
     */
    private void disableSystemKeyboard(EditText edit) {
        // Keeps the system keyboard hidden for the window and turns off show-on-focus for the
        // weight field, so only the custom pad appears. getMethod finds the public TextView method
        // through EditText. If the call fails, the exception is only printed and the system
        // keyboard may still show for this field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(edit, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开放键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        // Makes the field focusable, focuses it and forces the keyboard open. The 250 ms message
        // then scrolls the grid to its last row after the keyboard has opened.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        handler.sendEmptyMessageDelayed(0, 250);
    }

    /**
     * 收起键盘
     */
    public static void hideSoftInput(Context context, View view) {
        // Clears focus first, then hides the keyboard for the view's window token. It is static,
        // so it can be called with any context and view.
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Built with the no-argument constructor in a field initializer, so it runs on the thread that
     * created the activity. It handles only message 0, which scrolls the grid to its last row.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //滚动到列表最后一项
                if (drugListAdapter != null && drugListAdapter.getItemCount() > 0) {
                    // Integer.MIN_VALUE is LinearLayoutManager's invalid offset, so this behaves
                    // like a plain scroll to the last position. The count check keeps an empty
                    // grid from scrolling to -1.
                    drugListLayManager.scrollToPositionWithOffset(drugListAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                }
            }
        }
    };

    @Override
    public void refreshYaocaiLayoutData(List<DrugMessageBean.DruglistBean> druglistEntities) {
        if (type.equals("3")) {
            gaofang_show_tv.setVisibility(View.VISIBLE);
            zhifen_show_rlay.setVisibility(View.GONE);
        } else if (type.equals("10") || type.equals("11")) {
            gaofang_show_tv.setVisibility(View.GONE);
            zhifen_show_rlay.setVisibility(View.VISIBLE);
        } else {
            gaofang_show_tv.setVisibility(View.GONE);
            zhifen_show_rlay.setVisibility(View.GONE);
        }
        if (yaoCaiPiPeiAdapter == null) {
            // The carried-in herbs are imported only on this first callback. After this,
            // yaoCaiPiPeiAdapter is non-null, so they are not imported again.
            if (drugBeans.getDrugs().size() > 0) {//带入传入的药材
                // The multiplier text must be an integer string, because every later use parses it
                // with Integer.parseInt.
                drug_mutile_tv.setText(drugBeans.getDrugMultiple());
                // Option numbers start at 1, so three carried herbs become "1", "2", "3".
                int i = 1;

                for (KaiFangConditionsListBean.DrugBean drugsBean : drugBeans.getDrugs()) {
                    ConditioningIsCheckedBean drugBean = new ConditioningIsCheckedBean();
                    drugBean.setOptionNum(i + "");
                    drugBean.setWeight(drugsBean.getDrugNum());
                    drugBean.setDrugName(drugsBean.getDrugName());
                    drugBean.setConvertRate(drugsBean.getConvertRate());
                    // Looks each carried herb up by exact name in the current type's catalog. A
                    // non-matching entry marks the herb unavailable at 0.00, but a later match
                    // overwrites that. With catalog [A, B] and herb B, A first marks it
                    // unavailable, then B sets its id, price and is_Have true. convertRate keeps
                    // the carried-in value here; thisTypeHaveThisDrug instead copies it from the
                    // catalog.
                    if (mPresenter.byTypeGetDrugMessage(type).size() > 0) {
                        for (DrugMessageBean.DruglistBean druglistBean : mPresenter.byTypeGetDrugMessage(type)) {

                            if (drugsBean.getDrugName().equals(druglistBean.getName())) {
                                drugBean.setDrugId(druglistBean.getId());
                                drugBean.setDrugPrice(druglistBean.getPrice());
                                drugBean.setMaxWeight(druglistBean.getMaxWeight());
                                drugBean.setMasterId(druglistBean.getMasterId());
                                drugBean.setConflictProIds(druglistBean.getConflictProIds());
                                drugBean.setUnit(druglistBean.getUnit());
                                drugBean.is_Have = true;
                                break;
                            } else {
                                drugBean.setDrugPrice("0.00");
                                drugBean.is_Have = false;
                            }
                        }
                    } else {
                        drugBean.setDrugPrice("0.00");
                        drugBean.is_Have = false;
                    }
                    drugList.add(drugBean);
                    i++;
                }
                // The first refreshDrugList call creates the grid adapter around drugList.
                refreshDrugList(drugList);
            }
            // From here on, yaoCaiPiPeiAdapter being non-null sends later callbacks to the
            // setNewData branch.
            yaoCaiPiPeiAdapter = new YaoCaiPiPeiAdapter(druglistEntities);
            select_yaocai_rec.setAdapter(yaoCaiPiPeiAdapter);
            // Delayed so the keyboard opens after the grid and results adapter have been attached.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInputFromWindow(et_yaocai);
                }
            }, 250);
        } else {
            yaoCaiPiPeiAdapter.setNewData(druglistEntities);
        }

    }

    /**
     * Every change, including the clear in onResume and after a pick, sends the text to
     * getYaoCaiByName. The results overlay shows only while the text is non-empty.
     */
    private TextWatcherAdaper inputYaoCaiTextWatcher = new TextWatcherAdaper() {
        @Override
        public void afterTextChanged(Editable s) {
            mPresenter.getYaoCaiByName(s.toString());
            if (s.length() > 0) {
                isShowYaoCaiLayout(true);
            } else {
                isShowYaoCaiLayout(false);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Central click dispatch for back, save, type-minus and type-plus controls, the
        // prescription picker, the herb-apply entry and taps on empty space.
        switch (view.getId()) {
            case R.id.yaocai_default_lay://药材申请
                startActivity(DrugApplyForActivity.class);
                break;
            case R.id.iv_back://返回
                // With no grid adapter yet, back returns an empty result through goBackData.
                // Otherwise the screen just finishes without calling setResult, which Android
                // reports as RESULT_CANCELED.
                if (drugListAdapter == null) {
                    goBackData();
                } else {
                    finish();
                }
                break;
            case R.id.save_tv://保存
                // Closing both keyboards first keeps them from staying over the dialogs that
                // follow.
                hideSoftInput(this, et_yaocai);
                hideSoftInput(this, et_cyf_name);

                // Messages are gathered in three lists: drugNameList for conflicts, maxWeight for
                // over-limit doses and is_have for herbs this type lacks. The dialogs below read
                // them in that order.
                List<ConditioningIsCheckedBean> conditioningDrugList = drugListAdapter.getData();
                List<String> drugNameList = new ArrayList<>();
                List<String> maxWeight = new ArrayList<>();
                List<String> is_have = new ArrayList<>();
                // With zero or one herb there are no pairs to test, so only the weight and
                // availability checks run.
                if (conditioningDrugList.size() < 2) {
                    for (int i = 0; i < conditioningDrugList.size(); i++) {
                        //判断剂量是否超出最大剂量
                        if (conditioningDrugList.get(i).getWeight() > conditioningDrugList.get(i).getMaxWeight()
                                && conditioningDrugList.get(i).getMaxWeight() > 0) {
                            // A limit of 0 or less means no limit. With weight 40 and limit 30 the
                            // herb is flagged; with limit 0 it never is.
                            maxWeight.add("<font color='#FF695C'>" + conditioningDrugList.get(i).getDrugName() + "</font>(限量" + conditioningDrugList.get(i).getMaxWeight() + "g),已超过限量；");
                        }
                        //判断是否有这味药
                        if (!conditioningDrugList.get(i).is_Have) {
                            // Any herb marked unavailable for the current type is collected here,
                            // and the save is later blocked until it is removed.
                            is_have.add("“<font color='#FF695C'>" + conditioningDrugList.get(i).getDrugName() + "</font>”");
                        }
                    }
                } else {
                    // Tests each unordered pair once (i < j). For herb i, every later herb j that
                    // conflicts with it in either direction is added to a set. The herbs of one
                    // pair produce a single message line under i's name.
                    for (int i = 0; i < conditioningDrugList.size() - 1; i++) {
                        //获取禁忌
                        String bodyConflict = "";
                        // The HashSet drops duplicate names. Its iteration order is unspecified,
                        // so names may appear in any order in the message.
                        Set<String> mSet = new HashSet<String>();
                        for (int j = i + 1; j < conditioningDrugList.size(); j++) {
                            //如果A的禁忌数据含有B,则报错。如果B含有A,则报错。
                            if (conditioningDrugList.get(i).getConflictProIds().contains(conditioningDrugList.get(j).getMasterId())
                                    && !TextUtils.isEmpty(conditioningDrugList.get(i).getConflictProIds())
                                    && !TextUtils.isEmpty(conditioningDrugList.get(j).getMasterId())) {
                                // Both contains checks are substring tests on the conflict-id
                                // string. The isEmpty guard on the master id is needed because
                                // contains("") is true for any string. getConflictProIds must be
                                // non-null, because contains is called before the emptiness
                                // checks. For example, ids "12,30" against master id "30" counts
                                // as a conflict.
                                mSet.add("“<font color='#FF695C'>" + conditioningDrugList.get(j).getDrugName() + "</font>”");
                            } else if (conditioningDrugList.get(j).getConflictProIds().contains(conditioningDrugList.get(i).getMasterId())
                                    && !TextUtils.isEmpty(conditioningDrugList.get(j).getConflictProIds())
                                    && !TextUtils.isEmpty(conditioningDrugList.get(i).getMasterId())) {
                                // Reverse direction: j lists i as a conflict. It records j's name
                                // too, so the message always names the later herb.
                                mSet.add("“<font color='#FF695C'>" + conditioningDrugList.get(j).getDrugName() + "</font>”");
                            }
                        }
                        if (mSet.size() > 0) {
                            for (String bodyEntiy : mSet) {
                                bodyConflict += bodyEntiy;
                            }
                            // One message line per herb i that has conflicts, joining all the
                            // names it conflicts with.
                            drugNameList.add("“<font color='#FF695C'>" + "附片(" + conditioningDrugList.get(i).getDrugName() + ")" + "</font>”" + "和" + bodyConflict + "配伍禁忌；");
                        }
                    }
                    // With two or more herbs, the weight and availability checks run over the
                    // whole list after the pair scan.
                    for (int i = 0; i < conditioningDrugList.size(); i++) {
                        //判断剂量是否超出最大剂量
                        if (conditioningDrugList.get(i).getWeight() > conditioningDrugList.get(i).getMaxWeight()
                                && conditioningDrugList.get(i).getMaxWeight() > 0) {
                            maxWeight.add("<font color='#FF695C'>" + conditioningDrugList.get(i).getDrugName() + "</font>(限量" + conditioningDrugList.get(i).getMaxWeight() + "g),已超过限量；");
                        }
                        //判断是否有这味药
                        if (!conditioningDrugList.get(i).is_Have) {
                            is_have.add("“<font color='#FF695C'>" + conditioningDrugList.get(i).getDrugName() + "</font>”");
                        }
                    }
                }
                //配伍禁忌弹窗
                if (drugNameList.size() > 0) {
                    new UseDrugRiskDialog.Builder().setTitle("用药风险提示").setList(drugNameList).rightClickListener(new UseDrugRiskDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            //最大剂量弹窗
                            if (maxWeight != null && maxWeight.size() > 0) {
                                new UseDrugRiskDialog.Builder().setTitle("用药风险提示")
                                        .setList(maxWeight).rightClickListener(new UseDrugRiskDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        //制粉类型判断是否达到起做量
                                        if (type.equals("10") || type.equals("11")) {
                                            // Total grams for milling: each weight times the
                                            // multiplier. Weights 10 and 20 with multiplier 3 give
                                            // 90, so a start amount of 100 shows the toast and
                                            // stops the save.
                                            int milling = 0;
                                            for (ConditioningIsCheckedBean drugWeight : drugListAdapter.getData()) {
                                                milling += drugWeight.getWeight() * Integer.parseInt(drug_mutile_tv.getText().toString());
                                            }
                                            // Type 10 is measured against the excellent start
                                            // amount and type 11 against the plain one.
                                            if (type.equals("10")) {
                                                if (milling < typeBean.getExcellentMillingStartNum()) {
                                                    ToastUitl.showCenter(typeBean.getExcellentMillingStartNum() + "克起做，当前克数不达起做量");
                                                    return;
                                                }
                                            } else {
                                                if (milling < typeBean.getMillingStartNum()) {
                                                    ToastUitl.showCenter(typeBean.getMillingStartNum() + "克起做，当前克数不达起做量");
                                                    return;
                                                }
                                            }
                                        }
                                        //是否有这味药
                                        if (is_have.size() > 0) {
                                            String isHaveStr = "";
                                            for (String have : is_have) {
                                                isHaveStr += have;
                                            }
                                            new ConfirmDialog.Builder().setTitle("药材提示").setContent("以下药材暂不提供，请您删除或替换<br>其它药材：<br>" + isHaveStr)
                                                    .build().show(getSupportFragmentManager());
                                        } else {
                                            // saveCYF is fired and the flow moves on at once;
                                            // saveSuccessFor does nothing, so the result does not
                                            // wait for that save. Type 3 continues in the
                                            // excipient dialog, and every other type returns right
                                            // away.
                                            if (save_cyf_cb.isChecked()) {
                                                if (TextUtils.isEmpty(et_cyf_name.getText().toString())) {
                                                    ToastUitl.showCenter("请输入常用方名称");
                                                    return;
                                                } else {
                                                    List<ConditioningIsCheckedBean> conditioningIsCheckedBeans = drugListAdapter.getData();
                                                    mPresenter.saveCYF(et_cyf_name.getText().toString(), conditioningIsCheckedBeans);
                                                    if (type.equals("3")) {
                                                        // Requires setFuLiaoDialog to have built dialog. Its
                                                        // finish button later calls goBackData.
                                                        dialog.show();
                                                    } else {
                                                        goBackData();
                                                    }
                                                }
                                            } else {
                                                if (type.equals("3")) {
                                                    dialog.show();
                                                } else {
                                                    goBackData();
                                                }
                                            }
                                        }
                                    }
                                }).build().show(getSupportFragmentManager());
                            } else {
                                //不超过最大剂量或者无最大剂量
                                //制粉类型判断是否达到起做量
                                if (type.equals("10") || type.equals("11")) {
                                    // Same milling-minimum check as in the over-limit branch,
                                    // reached when there are conflicts but no over-limit doses.
                                    int milling = 0;
                                    for (ConditioningIsCheckedBean drugWeight : drugListAdapter.getData()) {
                                        milling += drugWeight.getWeight() * Integer.parseInt(drug_mutile_tv.getText().toString());
                                    }
                                    if (type.equals("10")) {
                                        if (milling < typeBean.getExcellentMillingStartNum()) {
                                            ToastUitl.showCenter(typeBean.getExcellentMillingStartNum() + "克起做，当前克数不达起做量");
                                            return;
                                        }
                                    } else {
                                        if (milling < typeBean.getMillingStartNum()) {
                                            ToastUitl.showCenter(typeBean.getMillingStartNum() + "克起做，当前克数不达起做量");
                                            return;
                                        }
                                    }
                                }
                                //是否有这味药
                                if (is_have.size() > 0) {
                                    String isHaveStr = "";
                                    for (String have : is_have) {
                                        isHaveStr += have;
                                    }
                                    new ConfirmDialog.Builder().setTitle("药材提示").setContent("以下药材暂不提供，请您删除或替换<br>其它药材：<br>" + isHaveStr)
                                            .build().show(getSupportFragmentManager());
                                } else {
                                    if (save_cyf_cb.isChecked()) {
                                        if (TextUtils.isEmpty(et_cyf_name.getText().toString())) {
                                            ToastUitl.showCenter("请输入常用方名称");
                                            return;
                                        } else {
                                            List<ConditioningIsCheckedBean> conditioningIsCheckedBeans = drugListAdapter.getData();
                                            mPresenter.saveCYF(et_cyf_name.getText().toString(), conditioningIsCheckedBeans);
                                            if (type.equals("3")) {
                                                dialog.show();
                                            } else {
                                                goBackData();
                                            }
                                        }
                                    } else {
                                        if (type.equals("3")) {
                                            dialog.show();
                                        } else {
                                            goBackData();
                                        }
                                    }
                                }
                            }
                        }
                    }).build().show(getSupportFragmentManager());

                } else {
                    // No conflicts: the chain starts at the over-limit dialog, and confirming it
                    // runs the same remaining checks.
                    if (maxWeight.size() > 0) {
                        new UseDrugRiskDialog.Builder().setTitle("用药风险提示").setList(maxWeight).rightClickListener(new UseDrugRiskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                //制粉类型判断是否达到起做量
                                if (type.equals("10") || type.equals("11")) {
                                    int milling = 0;
                                    for (ConditioningIsCheckedBean drugWeight : drugListAdapter.getData()) {
                                        milling += drugWeight.getWeight() * Integer.parseInt(drug_mutile_tv.getText().toString());
                                    }
                                    if (type.equals("10")) {
                                        if (milling < typeBean.getExcellentMillingStartNum()) {
                                            ToastUitl.showCenter(typeBean.getExcellentMillingStartNum() + "克起做，当前克数不达起做量");
                                            return;
                                        }
                                    } else {
                                        if (milling < typeBean.getMillingStartNum()) {
                                            ToastUitl.showCenter(typeBean.getMillingStartNum() + "克起做，当前克数不达起做量");
                                            return;
                                        }
                                    }
                                }
                                //是否有这味药
                                if (is_have.size() > 0) {
                                    String isHaveStr = "";
                                    for (String have : is_have) {
                                        isHaveStr += have;
                                    }
                                    new ConfirmDialog.Builder().setTitle("药材提示").setContent("以下药材暂不提供，请您删除或替换<br>其它药材：<br>" + isHaveStr)
                                            .build().show(getSupportFragmentManager());
                                } else {
                                    if (save_cyf_cb.isChecked()) {
                                        if (TextUtils.isEmpty(et_cyf_name.getText().toString())) {
                                            ToastUitl.showCenter("请输入常用方名称");
                                            return;
                                        } else {
                                            List<ConditioningIsCheckedBean> conditioningIsCheckedBeans = drugListAdapter.getData();
                                            mPresenter.saveCYF(et_cyf_name.getText().toString(), conditioningIsCheckedBeans);
                                            if (type.equals("3")) {
                                                dialog.show();
                                            } else {
                                                goBackData();
                                            }
                                        }
                                    } else {
                                        if (type.equals("3")) {
                                            dialog.show();
                                        } else {
                                            goBackData();
                                        }
                                    }
                                }
                            }
                        }).build().show(getSupportFragmentManager());
                    } else {
                        // No conflicts and no over-limit doses: the milling minimum is checked
                        // directly.
                        if (type.equals("10") || type.equals("11")) {
                            int milling = 0;
                            for (ConditioningIsCheckedBean drugWeight : drugListAdapter.getData()) {
                                milling += drugWeight.getWeight() * Integer.parseInt(drug_mutile_tv.getText().toString());
                            }
                            if (type.equals("10")) {
                                if (milling < typeBean.getExcellentMillingStartNum()) {
                                    ToastUitl.showCenter(typeBean.getExcellentMillingStartNum() + "克起做，当前克数不达起做量");
                                    return;
                                }
                            } else {
                                if (milling < typeBean.getMillingStartNum()) {
                                    ToastUitl.showCenter(typeBean.getMillingStartNum() + "克起做，当前克数不达起做量");
                                    return;
                                }
                            }
                        }
                        // Unavailable herbs block the save here as in the other branches.
                        if (is_have.size() > 0) {
                            String isHaveStr = "";
                            for (String have : is_have) {
                                isHaveStr += have;
                            }
                            new ConfirmDialog.Builder().setTitle("药材提示").setContent("以下药材暂不提供，请您删除或替换<br>其它药材：<br>" + isHaveStr)
                                    .build().show(getSupportFragmentManager());
                        } else {
                            // Final save step without any warning dialog.
                            if (save_cyf_cb.isChecked()) {
                                if (TextUtils.isEmpty(et_cyf_name.getText().toString())) {
                                    ToastUitl.showCenter("请输入常用方名称");
                                    return;
                                } else {
                                    List<ConditioningIsCheckedBean> conditioningIsCheckedBeans = drugListAdapter.getData();
                                    mPresenter.saveCYF(et_cyf_name.getText().toString(), conditioningIsCheckedBeans);
                                    if (type.equals("3")) {
                                        dialog.show();
                                    } else {
                                        goBackData();
                                    }
                                }
                            } else {
                                if (type.equals("3")) {
                                    dialog.show();
                                } else {
                                    goBackData();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.go_yaofang_tv://选择药方
                // Opens the prescription picker with request code 333. Its OK result reaches the
                // presenter through onActivityResult.
                ThreeYaoFangActivity.startActivityForResult(this, 333);
                break;
            case R.id.tv_jianjian_ig://倍 -
                // The multiplier never goes below 1. 3 becomes 2, and 1 stays 1. The grid and
                // price are then redrawn so the milling hint and the price use the new value.
                if (Integer.parseInt(drug_mutile_tv.getText().toString()) == 1) {
                    drug_mutile_tv.setText("1");
                } else {
                    drug_mutile_tv.setText((Integer.parseInt(drug_mutile_tv.getText().toString()) - 1) + "");
                }
                if (drugListAdapter != null) {
                    refreshDrugList(drugListAdapter.getData());
                }
                break;
            case R.id.tv_jiajia_ig://倍 +
                // No upper bound. For milling types the shown price and grams scale with the new
                // multiplier.
                drug_mutile_tv.setText((Integer.parseInt(drug_mutile_tv.getText().toString()) + 1) + "");
                if (drugListAdapter != null) {
                    refreshDrugList(drugListAdapter.getData());
                }
                break;
            // Closes both keyboards, collapses every open weight editor and hides the custom
            // number pad.
            case R.id.root_view_rlay://点击空白处收起键盘和已经被选中的样式
                hideSoftInput(this, et_yaocai);//收起键盘
                hideSoftInput(this, et_cyf_name);//收起键盘
                if (drugListAdapter != null && drugListAdapter.getItemCount() > 0) {
                    List<ConditioningIsCheckedBean> drugListData = drugListAdapter.getData();
                    for (ConditioningIsCheckedBean conditioningBean : drugListData) {
                        conditioningBean.is_Open = false;
                    }
                    refreshDrugList(drugListData);
                }
                setKeyBoyIsShow(false);
                break;

        }
    }

    /**
     * Builds the result intent: the herb list (empty when no grid exists), the type id, the
     * single-dose price and a processing price from typeBean, chosen by type. Milling types add
     * the multiplier, and type 3 adds pack and excipient choices. Types outside 2, 3, 8, 10 and 11
     * get no jgPrice. Then it sets RESULT_OK and finishes.
     */
    public void goBackData() {

        if (drugListAdapter == null) {
            Intent intent = new Intent();
            intent.putExtra("conditioningDrug", (Serializable) new ArrayList<ConditioningIsCheckedBean>());
            intent.putExtra("drugType", type);
            // totalPrice is the single-dose sum before the multiplier. The multiplier is sent
            // separately as drugMultiple for milling types.
            intent.putExtra("price", Double.parseDouble(totalPrice));
            if (type.equals("10") || type.equals("11")) {//制粉类型
                if (type.equals("10")) {
                    intent.putExtra("jgPrice", typeBean.getExcellentMillingPrice());
                } else {
                    intent.putExtra("jgPrice", typeBean.getMillingPrice());
                }
                intent.putExtra("drugMultiple", drug_mutile_tv.getText().toString());
            } else if (type.equals("3")) {//膏方
                // With no grid, type 3 sends empty pack and excipient fields.
                intent.putExtra("packId", "");
                intent.putExtra("packName", "");
                intent.putExtra("excipientId", "");
                intent.putExtra("excipientName", "");
                intent.putExtra("jgPrice", typeBean.getGfPricePrice());
            } else if (type.equals("2") || type.equals("8")) {
                if (type.equals("2")) {//优质代煎
                    intent.putExtra("jgPrice", typeBean.getExcellentDecoctionPrice());
                } else {//普通代煎
                    intent.putExtra("jgPrice", typeBean.getDecoctionPrice());
                }
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            List<ConditioningIsCheckedBean> conditioningIsCheckedBeans = drugListAdapter.getData();
            Intent intent = new Intent();
            intent.putExtra("conditioningDrug", (Serializable) conditioningIsCheckedBeans);
            intent.putExtra("drugType", type);
            intent.putExtra("price", Double.parseDouble(totalPrice));
            if (type.equals("10") || type.equals("11")) {//制粉类型
                if (type.equals("10")) {
                    intent.putExtra("jgPrice", typeBean.getExcellentMillingPrice());
                } else {
                    intent.putExtra("jgPrice", typeBean.getMillingPrice());
                }
                intent.putExtra("drugMultiple", drug_mutile_tv.getText().toString());
            } else if (type.equals("3")) {//膏方
                // Both adapters exist only after setFuLiaoDialog, which also assigns btj_cb first,
                // so btj_cb is non-null inside this block. Only the first checked pack is sent.
                if (packAdapter != null && excipientAdapter != null) {
                    List<FuLiaoBean.PackBean> packBeans = packAdapter.getData();
                    List<FuLiaoBean.ExcipientBean> excipientBeans = excipientAdapter.getData();
                    for (FuLiaoBean.PackBean packBean : packBeans) {
                        if (packBean.isChecked) {
                            intent.putExtra("packId", packBean.getHelpId());
                            intent.putExtra("packName", packBean.getName());
                            break;
                        }
                    }
                    // With btj_cb checked, no excipient extras are added, because that box clears
                    // excipient choices.
                    if (!btj_cb.isChecked()) {
                        StringBuffer buffer = new StringBuffer();
                        StringBuffer name_buffer = new StringBuffer();
                        for (FuLiaoBean.ExcipientBean excipientBean : excipientBeans) {
                            if (excipientBean.isChecked) {
                                buffer.append(excipientBean.getHelpId() + ",");
                                name_buffer.append(excipientBean.getName() + ",");
                            }
                        }
                        if (buffer.length() > 0) {
                            // Ids and names are joined with commas and the trailing comma is
                            // removed: picks with ids a and b give "a,b". If no excipient is
                            // checked, the extras are left out.
                            intent.putExtra("excipientId", buffer.deleteCharAt(buffer.length() - 1).toString());
                            intent.putExtra("excipientName", name_buffer.deleteCharAt(name_buffer.length() - 1).toString());
                        }
                    }
                }
                intent.putExtra("jgPrice", typeBean.getGfPricePrice());

            } else if (type.equals("2") || type.equals("8")) {
                if (type.equals("2")) {//优质代煎
                    intent.putExtra("jgPrice", typeBean.getExcellentDecoctionPrice());
                } else {//普通代煎
                    intent.putExtra("jgPrice", typeBean.getDecoctionPrice());
                }
            }

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Estimated yield: each weight divided by its convert rate, summed, then scaled by num × 180 /
     * 200 and rounded. Weights 30 (rate 0, treated as 1) and 20 (rate 2) give 30 + 10 = 40, and 1
     * × 180 × 40 / 200 = 36.
     */
    public int calculateChuGaoLiang(List<ConditioningIsCheckedBean> drugDataBeans, int num) {
        double total = 0;
        for (ConditioningIsCheckedBean drugDataBean : drugDataBeans) {
            // A rate of 0 is treated as 1, so an unset rate neither divides by zero nor changes
            // the weight.
            double convertRate = drugDataBean.getConvertRate() == 0 ? 1 : drugDataBean.getConvertRate();
            total += ((double) drugDataBean.getWeight() / convertRate);
        }
        // Math.round rounds to the nearest whole number, so 35.5 becomes 36. refreshDrugList
        // passes num as 1.
        return (int) Math.round(num * 180 * total / 200);
    }

    /**
     * Runs at the start of every refreshDrugList, so the save button always matches the list just
     * shown.
     */
    private void setSave_tv_Enable(List<ConditioningIsCheckedBean> conditioningIsCheckedBeans) {
        if (conditioningIsCheckedBeans.size() > 0) {
            // hasZeroWeight is true when some drug still has weight 0. In that case save is
            // disabled, and it is also disabled for an empty list.
            boolean hasZeroWeight = false;
            for (ConditioningIsCheckedBean bean : conditioningIsCheckedBeans) {
                if (bean.getWeight() == 0) {
                    hasZeroWeight = true;
                    break;
                }
            }
            if (hasZeroWeight) {
                save_tv.setEnabled(false);
            } else {
                save_tv.setEnabled(true);
            }
        } else {
            save_tv.setEnabled(false);
        }
    }

    /**
     * Null until the first refreshDrugList. Several branches use that null to mean nothing has
     * been shown yet, such as back and history loading.
     */
    private DrugListAdapter drugListAdapter;
    private GridLayoutManager drugListLayManager;

    /**
     * Order: save state, then the type hint, then binding the grid, then the price. For milling
     * types the hint shows the summed weight times the multiplier: weights 10 and 20 with
     * multiplier 2 show 60 g next to the start amount.
     */
    public void refreshDrugList(List<ConditioningIsCheckedBean> druDataBeans) {
        setSave_tv_Enable(druDataBeans);
        // Type 3 shows the yield for one dose, because num is passed as 1.
        if (type.equals("3")) {
            gaofang_show_tv.setText(Html.fromHtml("* 胶类药越多，膏方出膏量越大，该药单预计出膏 <font color='#F88537'>" + calculateChuGaoLiang(druDataBeans, 1) + "ml</font>"));
        } else if (type.equals("10") || type.equals("11")) {
            int milling = 0;
            for (ConditioningIsCheckedBean drugWeight : druDataBeans) {
                milling += drugWeight.getWeight();
            }
            if (type.equals("10")) {
                zf_sm_tv.setText(Html.fromHtml("* 已开<font color='#F88537'>" + (milling * Integer.parseInt(drug_mutile_tv.getText().toString())) + "g，" + typeBean.getExcellentMillingStartNum() + "g" + "</font>起做，可按倍调整剂量，<br>保存后可见总剂量"));
            } else {
                zf_sm_tv.setText(Html.fromHtml("* 已开<font color='#F88537'>" + (milling * Integer.parseInt(drug_mutile_tv.getText().toString())) + "g，" + typeBean.getMillingStartNum() + "g" + "</font>起做，可按倍调整剂量，<br>保存后可见总剂量"));
            }
        }
        // The first call wraps the given list in a new adapter. Later calls hand it to setNewData.
        if (drugListAdapter == null) {
            drugListAdapter = new DrugListAdapter(druDataBeans);
            rec_drug_list.setAdapter(drugListAdapter);
        } else {
            drugListAdapter.setNewData(druDataBeans);
        }
        // The price is recomputed from the same list after the grid is updated.
        getDrugTotal(druDataBeans);
    }

    /**
     * Checks the list against the current type's catalog by exact name, copying id, price, limit,
     * conflicts, convert rate and unit on a match. With an empty catalog, every herb is marked
     * unavailable at 0.00. It always ends with refreshDrugList.
     */
    private void thisTypeHaveThisDrug(List<ConditioningIsCheckedBean> druDataBeans) {
        List<DrugMessageBean.DruglistBean> druglistBeans = mPresenter.byTypeGetDrugMessage(type);
        if (druglistBeans.size() > 0) {
            for (ConditioningIsCheckedBean drugBean : druDataBeans) {
                for (DrugMessageBean.DruglistBean druglistBean : druglistBeans) {
                    if (drugBean.getDrugName().equals(druglistBean.getName())) {//判断该类型是否有这味药
                        drugBean.setDrugId(druglistBean.getId());
                        drugBean.setDrugPrice(druglistBean.getPrice());
                        drugBean.setMaxWeight(druglistBean.getMaxWeight());
                        drugBean.setMasterId(druglistBean.getMasterId());
                        drugBean.setConflictProIds(druglistBean.getConflictProIds());
                        drugBean.setConvertRate(druglistBean.getConvertRate());
                        drugBean.setUnit(druglistBean.getUnit());
                        drugBean.is_Have = true;
                        break;
                    } else {
                        drugBean.setDrugPrice("0.00");
                        drugBean.is_Have = false;
                    }
                }
            }
        } else {
            for (ConditioningIsCheckedBean drugBean : druDataBeans) {
                drugBean.setDrugPrice("0.00");
                drugBean.is_Have = false;
            }
        }
        refreshDrugList(druDataBeans);
    }

    /**
     * Grid rows for the chosen herbs. A tap opens the weight editor for that row only, the icon
     * removes the row, and an open row drives the custom number pad.
     */
    class DrugListAdapter extends BaseQuickAdapter<ConditioningIsCheckedBean> {

        public DrugListAdapter(List<ConditioningIsCheckedBean> data) {
            super(R.layout.kaifang_drug_select_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ConditioningIsCheckedBean conditioningDrugContentBean) {
            // When the last row is bound while carried-in herbs remain, the grid scrolls to the
            // end after 250 ms. The carried list is then cleared, so this happens only once.
            if (baseViewHolder.getLayoutPosition() == getItemCount() - 1) {
                if (drugBeans.getDrugs().size() > 0) {
                    handler.sendEmptyMessageDelayed(0, 250);
                    drugBeans.getDrugs().clear();
                }
            }
            // Keeps this holder from being reused for other items, so the watcher and listeners
            // added in this bind stay with this bean.
            baseViewHolder.setIsRecyclable(false);
            baseViewHolder.setVisible(R.id.is_have_drug, !conditioningDrugContentBean.is_Have);
            baseViewHolder.setText(R.id.yaocai_name_tv, conditioningDrugContentBean.getDrugName());
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes every row, then opens the tapped one, so at most one editor is open
                    // after refreshDrugList.
                    List<ConditioningIsCheckedBean> previousDruList = getData();
                    for (ConditioningIsCheckedBean bean : previousDruList) {
                        bean.is_Open = false;
                    }
                    conditioningDrugContentBean.is_Open = true;
                    refreshDrugList(previousDruList);
                }
            });
            baseViewHolder.setOnClickListener(R.id.ig_detele_drug_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<ConditioningIsCheckedBean> previousDruList = getData();
                    // Removes by layout position from the adapter's own data list, then refreshes
                    // the grid and price and hides the number pad.
                    previousDruList.remove(baseViewHolder.getLayoutPosition());
                    refreshDrugList(previousDruList);
                    setKeyBoyIsShow(false);
                }
            });

            // Open row: both keyboards close, the field shows the current weight (blank for 0),
            // and the confirm key is enabled only when the weight is above 0.
            if (conditioningDrugContentBean.is_Open) {

                hideSoftInput(DrugCompileActivity.this, et_yaocai);//收起键盘
                hideSoftInput(DrugCompileActivity.this, et_cyf_name);//收起键盘

                key_lay.setConfirmEnable(conditioningDrugContentBean.getWeight() > 0 ? true : false);
                baseViewHolder.setVisible(R.id.ig_detele_drug_icon, true).setVisible(R.id.et_drug_keshu, true)
                        .setVisible(R.id.edit_line_show, true)
                        .setText(R.id.tv_drug_keshu, "克")
                        .setText(R.id.et_drug_keshu, conditioningDrugContentBean.getWeight() == 0 ?
                                "" : conditioningDrugContentBean.getWeight() + "");


                EditText et_drug_keshu = baseViewHolder.getView(R.id.et_drug_keshu);
                // The weight field takes input only from the custom pad.
                disableSystemKeyboard(et_drug_keshu);
                et_drug_keshu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            setKeyBoyIsShow(true);
                            // When the focused row is one of the last two, the grid scrolls to the
                            // last row.
                            if (baseViewHolder.getLayoutPosition() == getItemCount() - 2 || baseViewHolder.getLayoutPosition() == getItemCount() - 1) {
                                drugListLayManager.scrollToPositionWithOffset(getItemCount() - 1, Integer.MIN_VALUE);
                            }
                        }
                    }
                });
                et_drug_keshu.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the field sets weight 0 and disables confirm. Any other text is
                        // parsed as an int, so the field must hold digits only. Weight 0 disables
                        // save at the next refresh.
                        if (s.length() == 0) {
                            key_lay.setConfirmEnable(false);
                            conditioningDrugContentBean.setWeight(0);
                        } else {
                            key_lay.setConfirmEnable(true);
                            conditioningDrugContentBean.setWeight(Integer.parseInt(s.toString()));
                        }

                    }
                });
                // Each open-row bind replaces the pad's callback. Since only one row is open, the
                // pad always edits that row's field.
                key_lay.setCallBackNumClick(new Number_Key_View.CallBackNumClick() {
                    @Override
                    public void clickCallBackNum(String num) {
                        // Blocks a leading zero only when the field is empty. Pressing "0" on an
                        // empty field does nothing, while "5" gives "5".
                        if (num.equals("0") && et_drug_keshu.getText().length() == 0) {
                            return;
                        } else {
                            // A caret inside the text inserts there: "12" with the caret after "1"
                            // plus "5" becomes "152". At the end the digit is appended, and the
                            // caret is moved back to the end because setText resets it.
                            int index = et_drug_keshu.getSelectionStart();
                            if (index != et_drug_keshu.getText().length()) {
                                et_drug_keshu.getText().insert(index, num);
                            } else {
                                et_drug_keshu.setText(et_drug_keshu.getText().toString().trim() + num);
                                Editable etext = et_drug_keshu.getText();
                                Selection.setSelection(etext, etext.length());
                            }
                        }
                    }

                    @Override
                    public void clickCallBackDelete() {
                        // Deletes the character before the caret; with the caret at 0 nothing
                        // changes.
                        int index = et_drug_keshu.getSelectionStart();
                        if (index > 0) {
                            et_drug_keshu.getText().delete(index - 1, index);
                        }
                    }

                    @Override
                    public void clickCallBackConfirm() {
                        // Confirm closes all editors, so the row label now shows its grams, and
                        // refocuses the herb search with the system keyboard.
                        List<ConditioningIsCheckedBean> previousDruList = getData();
                        for (ConditioningIsCheckedBean bean : previousDruList) {
                            bean.is_Open = false;
                        }
                        refreshDrugList(previousDruList);
                        showSoftInputFromWindow(et_yaocai);
                    }
                });
                // Requesting focus triggers the focus listener above, which shows the custom pad.
                et_drug_keshu.requestFocus();
            } else {
                // Closed row: the editor is hidden, and the label shows the weight with its unit,
                // or the unit alone when the weight is 0.
                baseViewHolder.setVisible(R.id.ig_detele_drug_icon, true).setVisible(R.id.et_drug_keshu, false)
                        .setVisible(R.id.edit_line_show, false)
                        .setText(R.id.tv_drug_keshu, conditioningDrugContentBean.getWeight() == 0 ? "克" : conditioningDrugContentBean.getWeight() + "克");
            }
        }
    }


    /**
     * Sums price × weight over available herbs only and stores the rounded result in totalPrice.
     * Prices "0.5" × 20 and "1.2" × 10 give 22. Milling types display that total times the
     * multiplier, but totalPrice stays the single-dose value.
     */
    private void getDrugTotal(List<ConditioningIsCheckedBean> conditioningDrugList) {
        if (conditioningDrugList.size() > 0) {
            double total = 0;
            for (ConditioningIsCheckedBean drugBean : conditioningDrugList) {
                if (drugBean.is_Have) {
                    total += Double.parseDouble(drugBean.getDrugPrice()) * drugBean.getWeight();
                }
            }
            totalPrice = BigDecimalUtils.rounding1(total + "");
            // Non-milling types show totalPrice as is; types 10 and 11 show it multiplied by the
            // multiplier and rounded again.
            if (!type.equals("10") && !type.equals("11")) {
                price_add_number_tv.setText(Html.fromHtml("单付药价：<font color='#F88537'>￥" + totalPrice + "</font>　共 <font color='#F88537'>" + conditioningDrugList.size() + "</font> 味药"));
            } else {
                price_add_number_tv.setText(Html.fromHtml("单付药价：<font color='#F88537'>￥"
                        + BigDecimalUtils.rounding1((Double.parseDouble(totalPrice) * Integer.parseInt(drug_mutile_tv.getText().toString())) + "") + "</font>　共 <font color='#F88537'>" + conditioningDrugList.size() + "</font> 味药"));
            }

        } else {
            // An empty list resets the price to "0.00"; both branches show the same text.
            totalPrice = "0.00";
            if (!type.equals("10") && !type.equals("11")) {
                price_add_number_tv.setText(Html.fromHtml("单付药价：<font color='#F88537'>￥" + totalPrice + "</font>　共 <font color='#F88537'>" + conditioningDrugList.size() + "</font> 味药"));
            } else {
                price_add_number_tv.setText(Html.fromHtml("单付药价：<font color='#F88537'>￥" + totalPrice + "</font>　共 <font color='#F88537'>" + conditioningDrugList.size() + "</font> 味药"));
            }
        }
    }

    /**
     * Shared by the search box and the common-prescription name field. When either gains focus,
     * every open weight editor closes and the custom pad is hidden. The search box also forces the
     * system keyboard open.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            //获取焦点时关闭药味编辑状态
            if (drugListAdapter != null && drugListAdapter.getItemCount() > 0) {
                List<ConditioningIsCheckedBean> drugDataBeans = drugListAdapter.getData();
                for (ConditioningIsCheckedBean conditioningBean : drugDataBeans) {
                    conditioningBean.is_Open = false;
                }
                refreshDrugList(drugDataBeans);
            }
            setKeyBoyIsShow(false);
        }
        // Only the search box needs the forced keyboard. The name field gets the usual focus
        // behavior.
        switch (v.getId()) {
            case R.id.et_yaocai:
                if (hasFocus) {
                    showSoftInputFromWindow(et_yaocai);
                }
                break;
        }
    }

    /**
     * Treats the keyboard as open when the visible frame ends above two thirds of the decor
     * height. With height 1800 and visible bottom 1000, 1200 > 1000, so it counts as open.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取可见区域
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleBottom = rect.bottom;
        if (screenHeight * 2 / 3 > visibleBottom) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * While the system keyboard still looks open, the pad toggle waits 250 ms; otherwise it
     * toggles at once.
     */
    public void setKeyBoyIsShow(boolean isShow) {
        if (isSoftShowing()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    key_lay.setViewIsVisible(isShow);
                }
            }, 250);
        } else {
            key_lay.setViewIsVisible(isShow);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keyboards are closed whenever the screen goes to the background.
        hideSoftInput(this, et_yaocai);
        hideSoftInput(this, et_cyf_name);
    }

    @Override
    protected void onResume() {
        // Clearing the search text runs the watcher, which hides the results overlay and sends an
        // empty search.
        super.onResume();
        //清空数据
        et_yaocai.setText("");
    }

    @Override
    public void isShowYaoCaiLayout(boolean isShow) {
        // Shows or hides the overlay that holds the search results and the apply entry.
        rlay_yaocai_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDefaultYaoCaiPage(boolean isShow) {
        // Swaps the results list for the apply entry when the presenter reports no matches.
        // Tapping the entry opens DrugApplyForActivity.
        select_yaocai_rec.setVisibility(isShow ? View.GONE : View.VISIBLE);
        yaocai_default_lay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Display name for a history prescription's type, used for the switch dialog's button and the
     * type checkbox.
     */
    private String historyTypeName;

    /**
     * Points typeBean at the entry whose id equals type. If no entry matches, typeBean keeps its
     * old value.
     */
    private void matchTypeBean() {
        for (AllDrugTypeDataBean bean : allDrugTypeDataBeans) {
            if (bean.getId().equals(type)) {
                typeBean = bean;
                break;
            }
        }
    }

    @Override
    public void pageIsHaveData(List<ConditioningIsCheckedBean> drugList, int historyType) {
        if (drugListAdapter == null) {
            this.drugList = drugList;
            // type must be numeric text here, because it is parsed to compare with historyType.
            if (historyType == 0 || historyType == Integer.parseInt(type)) {
                thisTypeHaveThisDrug(this.drugList);
            } else {
                // Only ids 1, 2, 3, 8, 9, 10 and 11 set a name; any other id leaves
                // historyTypeName unchanged.
                if (historyType == 1) {
                    historyTypeName = "颗粒";
                } else if (historyType == 2) {
                    historyTypeName = "优质饮片";
                } else if (historyType == 3) {
                    historyTypeName = "膏方";
                } else if (historyType == 8) {
                    historyTypeName = "普通饮片";
                } else if (historyType == 9) {
                    historyTypeName = "定制药";
                } else if (historyType == 10) {
                    historyTypeName = "优质制粉";
                } else if (historyType == 11) {
                    historyTypeName = "普通制粉";
                }
                //数据剂型不一致
                new ConfirmOrCancelDialog.Builder().setTitle("剂型确认").setContent("你选择的历史方剂型与当前药方\n剂型不一致，是否切换？").leftBtnText("使用" + cb_drug_type_name.getText().toString())
                        .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                            @Override
                            public void onClick() {//使用当前剂型
                                // Keep the current type: the history herbs are checked against its
                                // catalog, and missing ones are marked unavailable.
                                thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                            }
                        }).rightBtnText("使用" + historyTypeName)
                        .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {//切换剂型显示新数据
                                // Switch type: set the id, typeBean, the label and the presenter's
                                // type, then check the history herbs against the new type.
                                type = historyType + "";
                                matchTypeBean();
                                cb_drug_type_name.setText(historyTypeName);
                                mPresenter.byTypeSetDrugMessage(type);
                                thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                            }
                        }).build().show(getSupportFragmentManager());
            }

        } else {
            //类型一致
            if (historyType == 0 || historyType == Integer.parseInt(type)) {
                // The grid already has herbs, so the user chooses between replacing and appending.
                if (drugListAdapter.getData().size() > 0) {
                    new ConfirmOrCancelDialog.Builder().setContent("列表中已添加药材，请选择\n“覆盖”还是“新增”？")
                            .leftBtnText("覆盖").rightBtnText("新增").leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                        @Override
                        public void onClick() {
                            //覆盖bean并且刷新
                            DrugCompileActivity.this.drugList = drugList;
                            thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                        }
                    }).rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            //把列表中没有的药材加入
                            for (ConditioningIsCheckedBean drugBean : drugList) {
                                boolean is_exist = false;
                                for (ConditioningIsCheckedBean drugBeanCopy : drugListAdapter.getData()) {
                                    if (drugBean.getDrugName().equals(drugBeanCopy.getDrugName())) {
                                        is_exist = true;
                                        break;
                                    }
                                }
                                if (!is_exist) {
                                    DrugCompileActivity.this.drugList.add(drugBean);
                                }
                            }
                            thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                        }
                    }).build().show(getSupportFragmentManager());
                } else {
                    // The grid exists but is empty, so the history list is loaded directly.
                    this.drugList = drugList;
                    thisTypeHaveThisDrug(this.drugList);
                }
            } else {//类型不一致
                if (historyType == 1) {
                    historyTypeName = "颗粒";
                } else if (historyType == 2) {
                    historyTypeName = "优质饮片";
                } else if (historyType == 3) {
                    historyTypeName = "膏方";
                } else if (historyType == 8) {
                    historyTypeName = "普通饮片";
                } else if (historyType == 9) {
                    historyTypeName = "定制药";
                } else if (historyType == 10) {
                    historyTypeName = "优质制粉";
                } else if (historyType == 11) {
                    historyTypeName = "普通制粉";
                }
                //数据剂型不一致
                new ConfirmOrCancelDialog.Builder().setTitle("剂型确认").setContent("你选择的历史方剂型与当前药方\n剂型不一致，是否切换？").leftBtnText("使用" + cb_drug_type_name.getText().toString())
                        .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                            @Override
                            public void onClick() {//使用当前剂型
                                // Keep the current type, then ask to overwrite or append when the
                                // grid already has herbs.
                                if (drugListAdapter.getData().size() > 0) {
                                    new ConfirmOrCancelDialog.Builder().setContent("列表中已添加药材，请选择\n“覆盖”还是“新增”？")
                                            .leftBtnText("覆盖").rightBtnText("新增").leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            //覆盖bean并且刷新
                                            DrugCompileActivity.this.drugList = drugList;
                                            thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                                        }
                                    }).rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            //把列表中没有的药材加入
                                            for (ConditioningIsCheckedBean drugBean : drugList) {
                                                boolean is_exist = false;
                                                for (ConditioningIsCheckedBean drugBeanCopy : drugListAdapter.getData()) {
                                                    if (drugBean.getDrugName().equals(drugBeanCopy.getDrugName())) {
                                                        is_exist = true;
                                                        break;
                                                    }
                                                }
                                                if (!is_exist) {
                                                    DrugCompileActivity.this.drugList.add(drugBean);
                                                }
                                            }
                                            thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                                        }
                                    }).build().show(getSupportFragmentManager());
                                } else {
                                    DrugCompileActivity.this.drugList = drugList;
                                    thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                                }
                            }
                        }).rightBtnText("使用" + historyTypeName)
                        .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {//切换剂型显示新数据
                                // Switch to the history type first, then apply the same
                                // overwrite-or-append choice.
                                type = historyType + "";
                                matchTypeBean();
                                cb_drug_type_name.setText(historyTypeName);
                                mPresenter.byTypeSetDrugMessage(type);
                                //判断历史数据与当前列表数据
                                if (drugListAdapter.getData().size() > 0) {
                                    new ConfirmOrCancelDialog.Builder().setContent("列表中已添加药材，请选择\n“覆盖”还是“新增”？")
                                            .leftBtnText("覆盖").rightBtnText("新增").leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                                        @Override
                                        public void onClick() {
                                            //覆盖bean并且刷新
                                            DrugCompileActivity.this.drugList = drugList;
                                            thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                                        }
                                    }).rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            //把列表中没有的药材加入
                                            for (ConditioningIsCheckedBean drugBean : drugList) {
                                                boolean is_exist = false;
                                                for (ConditioningIsCheckedBean drugBeanCopy : drugListAdapter.getData()) {
                                                    if (drugBean.getDrugName().equals(drugBeanCopy.getDrugName())) {
                                                        is_exist = true;
                                                        break;
                                                    }
                                                }
                                                if (!is_exist) {
                                                    DrugCompileActivity.this.drugList.add(drugBean);
                                                }
                                            }
                                            thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                                        }
                                    }).build().show(getSupportFragmentManager());
                                } else {
                                    DrugCompileActivity.this.drugList = drugList;
                                    thisTypeHaveThisDrug(DrugCompileActivity.this.drugList);
                                }
                            }
                        }).build().show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Called when the common prescription is saved. It does nothing, and the save flow does not
     * wait for it.
     */
    @Override
    public void saveSuccessFor() {
        //保存常用方成功
    }

    /**
     * Search result rows: each shows the name with its price per unit, and a tap adds the herb to
     * the list.
     */
    class YaoCaiPiPeiAdapter extends BaseQuickAdapter<DrugMessageBean.DruglistBean> {

        public YaoCaiPiPeiAdapter(List<DrugMessageBean.DruglistBean> data) {
            super(R.layout.drug_pipei_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DrugMessageBean.DruglistBean druglistEntity) {

            baseViewHolder.setText(R.id.drug_name_tv, druglistEntity.getName()).setText(R.id.drug_num_tv, druglistEntity.getPrice() + "元/" + druglistEntity.getUnit());
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConditioningIsCheckedBean drugDataBean = new ConditioningIsCheckedBean();
                    //选择了这味药
                    //先判断之前的数据是否有这味药
                    if (drugList.size() > 0) {
                        boolean isHaveThisDrug = false;
                        for (ConditioningIsCheckedBean drugDataBean1 : drugList) {
                            // A drug counts as present when an existing name equals the picked
                            // name.
                            if (drugDataBean1.getDrugName().equals(druglistEntity.getName())) {
                                isHaveThisDrug = true;
                                break;
                            }
                        }
                        boolean isWeightBlank = false;
                        for (ConditioningIsCheckedBean drugDataBean1 : drugList) {
                            if (drugDataBean1.getWeight() == 0) {
                                isWeightBlank = true;
                                break;
                            }
                        }
                        if (isHaveThisDrug) {
                            ToastUitl.showCenter(druglistEntity.getName() + "已存在，无需重复添加");
                        } else if (isWeightBlank) {
                            ToastUitl.showCenter("请输入药味克数");
                        } else {
                            drugDataBean.setDrugId(druglistEntity.getId());
                            drugDataBean.setDrugName(druglistEntity.getName());
                            // The option number is the new list size: with two herbs listed, the
                            // new one gets "3".
                            drugDataBean.setOptionNum(drugList.size() + 1 + "");
                            drugDataBean.setWeight(0);
                            drugDataBean.setDrugPrice(druglistEntity.getPrice());
                            drugDataBean.setMasterId(druglistEntity.getMasterId());
                            drugDataBean.setMaxWeight(druglistEntity.getMaxWeight());
                            drugDataBean.setConflictProIds(druglistEntity.getConflictProIds());
                            drugDataBean.setUnit(druglistEntity.getUnit());
                            drugDataBean.setConvertRate(druglistEntity.getConvertRate());
                            drugList.add(drugDataBean);
                            // The new row opens its weight editor once the refresh binds it.
                            drugDataBean.is_Open = true;
                            refreshDrugList(drugList);
                        }
                    } else {
                        drugDataBean.setDrugId(druglistEntity.getId());
                        drugDataBean.setDrugName(druglistEntity.getName());
                        drugDataBean.setOptionNum(1 + "");
                        drugDataBean.setWeight(0);
                        drugDataBean.setDrugPrice(druglistEntity.getPrice());
                        drugDataBean.setMasterId(druglistEntity.getMasterId());
                        drugDataBean.setMaxWeight(druglistEntity.getMaxWeight());
                        drugDataBean.setConflictProIds(druglistEntity.getConflictProIds());
                        drugDataBean.setUnit(druglistEntity.getUnit());
                        drugDataBean.setConvertRate(druglistEntity.getConvertRate());
                        drugDataBean.is_Open = true;
                        drugList.add(drugDataBean);
                        refreshDrugList(drugList);
                    }
                    // Clearing the search closes the results overlay through the watcher.
                    et_yaocai.setText("");
                }
            });

            // The divider is hidden only under the last result row.
            if (baseViewHolder.getLayoutPosition() == getData().size() - 1) {
                baseViewHolder.setVisible(R.id.isshow_view, false);
            } else {
                baseViewHolder.setVisible(R.id.isshow_view, true);
            }
        }
    }

    /**
     * Type popup rows. Chips are built in this order: the first label, then type-specific price
     * and start chips, then the other labels. The type matching the checkbox text is highlighted,
     * and a tap switches to that type.
     */
    class MyDrugTypeAdapter extends BaseQuickAdapter<AllDrugTypeDataBean> {

        public MyDrugTypeAdapter(List<AllDrugTypeDataBean> data) {
            super(R.layout.drug_type_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllDrugTypeDataBean allDrugTypeDataBean) {
            List<String> typeTvList = new ArrayList<>();
            // For labelName "A,B,C" and type 8 the chips are A, the decoction price, the start
            // count, the province, B, C. Empty chips are skipped below.
            String[] labelNames = allDrugTypeDataBean.getLabelName().split(",");
            if (labelNames.length > 0) {
                typeTvList.add(labelNames[0]);
            }

            if (allDrugTypeDataBean.getId().equals("8")) {
                typeTvList.add("代煎" + allDrugTypeDataBean.getDecoctionPrice() + "元/付");
                typeTvList.add(allDrugTypeDataBean.getDecoctionStartNum() + "付起煎");
                typeTvList.add(allDrugTypeDataBean.getProvinceName());
            } else if (allDrugTypeDataBean.getId().equals("2")) {
                typeTvList.add("代煎" + allDrugTypeDataBean.getExcellentDecoctionPrice() + "元/付");
                typeTvList.add(allDrugTypeDataBean.getExcellentDecoctionStartNum() + "付起煎");
                typeTvList.add(allDrugTypeDataBean.getProvinceName());
            } else if (allDrugTypeDataBean.getId().equals("3")) {
            } else {
                if (allDrugTypeDataBean.getId().equals("10")) {
                    typeTvList.add("制作费每" + allDrugTypeDataBean.getExcellentMillingNum() + "克" + allDrugTypeDataBean.getExcellentMillingPrice() + "元");
                    typeTvList.add(allDrugTypeDataBean.getExcellentMillingStartNum() + "克起做");
                } else if (allDrugTypeDataBean.getId().equals("11")) {
                    typeTvList.add("制作费每" + allDrugTypeDataBean.getMillingNum() + "克" + allDrugTypeDataBean.getMillingPrice() + "元");
                    typeTvList.add(allDrugTypeDataBean.getMillingStartNum() + "克起做");
                }
            }
            if (labelNames.length > 1) {
                for (int i = 1; i < labelNames.length; i++) {
                    typeTvList.add(labelNames[i]);
                }
            }

            helper.setText(R.id.drug_type_name, allDrugTypeDataBean.getTypeName());
            FlexboxLayout flex_lay = helper.getView(R.id.flex_lay);

            // The current type is found by comparing display names, not ids.
            if (allDrugTypeDataBean.getTypeName().equals(cb_drug_type_name.getText().toString())) {
                for (String labelName : typeTvList) {
                    if (TextUtils.isEmpty(labelName)) {
                        continue;
                    }
                    helper.itemView.setBackgroundResource(R.drawable.shape_2dp_f0f5ff_05_f3a0f8);
                    TextView typeTv = new TextView(DrugCompileActivity.this);
                    typeTv.setBackgroundResource(R.drawable.shape_3dp_dee9ff);
                    typeTv.setTextColor(Color.parseColor("#73A0F8"));
                    typeTv.setTextSize(13);
                    typeTv.setPadding(12, 5, 12, 5);
                    LinearLayout.LayoutParams tvLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvLP.setMargins(0, 4, 20, 4);
                    typeTv.setLayoutParams(tvLP);
                    typeTv.setText(labelName);
                    flex_lay.addView(typeTv);
                }
            } else {

                helper.setTextColor(R.id.drug_type_name, Color.parseColor("#454A55"));
                for (String labelName : typeTvList) {
                    if (TextUtils.isEmpty(labelName)) {
                        continue;
                    }
                    TextView typeTv = new TextView(DrugCompileActivity.this);
                    typeTv.setBackgroundResource(R.drawable.shape_3dp_f5f8fe_05_a9adbb);
                    typeTv.setPadding(12, 5, 12, 5);
                    typeTv.setTextColor(Color.parseColor("#9D9EA7"));
                    typeTv.setTextSize(13);
                    LinearLayout.LayoutParams tvLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvLP.setMargins(0, 4, 20, 4);
                    typeTv.setLayoutParams(tvLP);
                    typeTv.setText(labelName);
                    flex_lay.addView(typeTv);
                }
            }

            // Switching types dismisses the popup, updates type, typeBean, the label and the
            // presenter's type, then checks the existing herbs against the new catalog. With no
            // grid yet, it creates an empty one.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断药材数据
                    popupWindow.dismiss();
                    type = allDrugTypeDataBean.getId();
                    typeBean = allDrugTypeDataBean;
                    cb_drug_type_name.setText(allDrugTypeDataBean.getTypeName());
                    mPresenter.byTypeSetDrugMessage(type);
                    if (drugListAdapter != null) {
                        List<ConditioningIsCheckedBean> previousDruList = drugListAdapter.getData();
                        thisTypeHaveThisDrug(previousDruList);
                    } else {
                        List<ConditioningIsCheckedBean> drugEntityList = new ArrayList<>();
                        refreshDrugList(drugEntityList);
                    }
                }
            });
        }
    }


    @Override
    public void setFuLiaoDialog(FuLiaoBean fuLiaoBean) {
        List<FuLiaoBean.PackBean> pack = fuLiaoBean.getPack();
        List<FuLiaoBean.ExcipientBean> excipient = fuLiaoBean.getExcipient();
        dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View dialog_view = inflater.inflate(R.layout.fuliao_dialog_view, null);
        btj_cb = (CheckBox) dialog_view.findViewById(R.id.btj_cb);
        // Checking btj_cb clears every excipient; both branches reset the data so the rows redraw.
        btj_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<FuLiaoBean.ExcipientBean> excipientBeans = excipientAdapter.getData();
                if (isChecked) {
                    for (FuLiaoBean.ExcipientBean excipientBean : excipientBeans) {
                        excipientBean.isChecked = false;
                    }
                    excipientAdapter.setNewData(excipientBeans);
                } else {
                    excipientAdapter.setNewData(excipientBeans);
                }
            }
        });
        RecyclerView pack_rec = (RecyclerView) dialog_view.findViewById(R.id.pack_rec);
        pack_rec.setLayoutManager(new GridLayoutManager(this, 3));
        pack_rec.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        packAdapter = new PackAdapter(pack);
        pack_rec.setAdapter(packAdapter);

        RecyclerView excipient_rec = (RecyclerView) dialog_view.findViewById(R.id.excipient_rec);
        excipient_rec.setLayoutManager(new GridLayoutManager(this, 3));
        excipient_rec.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));

        // The first excipient starts checked, so the excipient list must not be empty.
        excipient.get(0).isChecked = true;
        excipientAdapter = new ExcipientAdapter(excipient);
        excipient_rec.setAdapter(excipientAdapter);
        finish_add_tv = (TextView) dialog_view.findViewById(R.id.finish_add_tv);
        finish_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With btj_cb checked only a pack is needed, and the return skips the excipient
                // check whether or not the result was sent.
                if (btj_cb.isChecked()) {
                    boolean is_have_pack = false;
                    List<FuLiaoBean.PackBean> packBeans = packAdapter.getData();
                    for (FuLiaoBean.PackBean packBean : packBeans) {
                        if (packBean.isChecked) {
                            is_have_pack = true;
                            break;
                        }
                    }
                    if (is_have_pack) {
                        goBackData();
                    }
                    return;
                }
                List<FuLiaoBean.PackBean> packBeans = packAdapter.getData();
                List<FuLiaoBean.ExcipientBean> excipientBeans = excipientAdapter.getData();
                boolean is_Pack = false;
                for (FuLiaoBean.PackBean packBean : packBeans) {
                    if (packBean.isChecked) {
                        is_Pack = true;
                        break;
                    }
                }

                boolean is_Excipient = false;
                for (FuLiaoBean.ExcipientBean excipientBean : excipientBeans) {
                    if (excipientBean.isChecked) {
                        is_Excipient = true;
                        break;
                    }
                }
                // Without btj_cb, both a pack and an excipient must be checked. Otherwise the tap
                // does nothing.
                if (is_Pack && is_Excipient) {
                    goBackData();
                }
            }
        });
        // The close icon only hides the dialog. No result is sent, and the user stays on the
        // screen.
        dialog_view.findViewById(R.id.cha_dimiss_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialog_view);

    }

    private PackAdapter packAdapter;
    private ExcipientAdapter excipientAdapter;
    private CheckBox btj_cb;

    /**
     * Single-choice pack list. The tap handler clears every pack, this one included, before
     * toggling, so the tapped pack always ends up selected.
     */
    class PackAdapter extends BaseQuickAdapter<FuLiaoBean.PackBean> {

        public PackAdapter(List<FuLiaoBean.PackBean> data) {
            super(R.layout.pack_cb_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FuLiaoBean.PackBean packBean) {
            baseViewHolder.setText(R.id.pack_cb, packBean.getName())
                    .setChecked(R.id.pack_cb, packBean.isChecked);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<FuLiaoBean.PackBean> packEntityList = getData();
                    for (FuLiaoBean.PackBean pack : packEntityList) {
                        pack.isChecked = false;
                    }
                    packBean.isChecked = !packBean.isChecked;
                    notifyDataSetChanged();
                }
            });

            // Turns the finish button on once the rule for the current btj_cb state is met; this
            // method never turns it off.
            if (btj_cb.isChecked()) {
                boolean is_check = false;
                for (FuLiaoBean.PackBean packBean1 : getData()) {
                    if (packBean1.isChecked) {
                        is_check = true;
                        break;
                    }
                }
                if (is_check) {
                    add_tv_enable(true);
                }
            } else {
                boolean is_Pack = false;
                for (FuLiaoBean.PackBean packBean1 : getData()) {
                    if (packBean1.isChecked) {
                        is_Pack = true;
                        break;
                    }
                }
                boolean is_Excipient = false;
                for (FuLiaoBean.ExcipientBean excipientBean : excipientAdapter.getData()) {
                    if (excipientBean.isChecked) {
                        is_Excipient = true;
                        break;
                    }
                }
                if (is_Pack && is_Excipient) {
                    add_tv_enable(true);
                }
            }
        }
    }

    /**
     * Multiple-choice excipient list. The first row also shows the mr_cb marker and uses its own
     * background.
     */
    class ExcipientAdapter extends BaseQuickAdapter<FuLiaoBean.ExcipientBean> {

        public ExcipientAdapter(List<FuLiaoBean.ExcipientBean> data) {
            super(R.layout.excipient_cb_item_list, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FuLiaoBean.ExcipientBean excipientBean) {
            if (baseViewHolder.getLayoutPosition() == 0) {
                baseViewHolder.setVisible(R.id.mr_cb, true).setBackgroundRes(R.id.excipient_cb, R.drawable.selector_fuliao_one_f5f5f5_f0f5ff_bg);
            } else {
                baseViewHolder.setVisible(R.id.mr_cb, false).setBackgroundRes(R.id.excipient_cb, R.drawable.selector_f5f5f5_f0f5ff_fuliao_bg);
            }
            baseViewHolder.setText(R.id.excipient_cb, excipientBean.getName())
                    .setChecked(R.id.excipient_cb, excipientBean.isChecked).setChecked(R.id.mr_cb, excipientBean.isChecked);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<FuLiaoBean.ExcipientBean> excipientlist = getData();
                    for (FuLiaoBean.ExcipientBean excipient : excipientlist) {
                        if (excipient.isChecked) {
                            btj_cb.setChecked(false);//已有选中的辅料时取消btj_cb
                        }
                    }
                    // Excipients are multi-select toggles. btj_cb is cleared when some
                    // excipient was already selected before this tap, or when this tap selects one.
                    excipientBean.isChecked = !excipientBean.isChecked;
                    if (excipientBean.isChecked) {
                        btj_cb.setChecked(false);
                    }
                    notifyDataSetChanged();
                }
            });

            // The same finish rule as PackAdapter, checked from the excipient side.
            if (btj_cb.isChecked()) {
                boolean is_check = false;
                for (FuLiaoBean.PackBean packBean : packAdapter.getData()) {
                    if (packBean.isChecked) {
                        is_check = true;
                        break;
                    }
                }

                if (is_check) {
                    add_tv_enable(true);
                }

            } else {
                boolean is_have_excipient = false;
                for (FuLiaoBean.ExcipientBean excipientBean1 : getData()) {
                    if (excipientBean1.isChecked) {
                        is_have_excipient = true;
                        break;
                    }
                }

                boolean is_have_Pack = false;
                for (FuLiaoBean.PackBean packBean : packAdapter.getData()) {
                    if (packBean.isChecked) {
                        is_have_Pack = true;
                        break;
                    }
                }

                if (is_have_Pack && is_have_excipient) {
                    add_tv_enable(true);
                }
            }
        }
    }

    /**
     * Enables or disables the dialog's finish button, which setFuLiaoDialog assigns.
     */
    public void add_tv_enable(boolean enable_is) {
        finish_add_tv.setEnabled(enable_is);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_compile;
    }


}
