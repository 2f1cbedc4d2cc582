/*
 * Builds a prescription order for one patient. The doctor enters Western and Chinese diagnoses
 * with live suggestions, adds one or more medicine schemes of different agent types, and sets
 * dosing, decoction, paste accessories and advice for each before sending the order. Presenter
 * callbacks (patient header, drug-type list, drug editor results, history results, advice results,
 * saved drafts) write into the shared conditions list or the list held by MyYaoFangAdapter. Each
 * of them ends in refreshYaoFang, which rebinds the scheme list and the fee summary and recomputes
 * the total through setOrderprice. kaiFangDataBean is the one object that collects diagnoses,
 * visit time, remarks, prices and schemes; field listeners keep it current, and clickSendPatient
 * checks it before passing it to the presenter. Several fees depend on values that
 * MyDrugTypeAdapter caches in SharedPreferences while it binds the drug-type dialog.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.module_case_history.bean.QueryAllDiagnosticBean;
import com.example.module_case_history.bean.QueryPatientBlBean;
import com.example.module_case_history.inter.IBasematchingBean;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.cydavio.mylibrary.dialog.EditDialog;
import com.cydavio.mylibrary.utils.NetWorkUtilsReceiver;
import com.cydavio.mylibrary.view.ReloadBaseView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.AllDrugTypeDataBean;
import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.FuLiaoBean;
import hky.special.dermatology.im.bean.JiKouAddJinJiBean;
import hky.special.dermatology.im.bean.KaiFangConditionsListBean;
import hky.special.dermatology.im.bean.KaiFangDataBean;
import hky.special.dermatology.im.bean.RecordDetailsBean;
import hky.special.dermatology.im.bean.YYTimeBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;
import hky.special.dermatology.im.contract.KaiFangContract;
import hky.special.dermatology.im.presenter.KaiFangPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the presenter's view and as the click handler for the header, toolbar and bottom
 * buttons. It is also the touch listener that lets the multi-line remark field scroll inside the
 * outer NestedScrollView.
 */
public class KaiFangActivity extends BaseActivity implements View.OnClickListener, KaiFangContract.View, View.OnTouchListener {
    private KaiFangContract.Presenter mPresenter;
    private RelativeLayout qita_rlay, mingxi_rlay;
    private CheckBox send_patient_cb;
    private NestedScrollView kf_nsv;
    private TextView name_tv, sex_tv, age_tv, post_explain_tv, order_price;
    private PackAdapter packAdapter;
    private ExcipientAdapter excipientAdapter;
    private SchemedAdapter schemedAdapter;
    private List<YYTimeBean.VisitTimeBean> visitTimeList;
    private Dialog yysjDialog, yaojiDialog, dialog;
    private CheckBox btj_cb;
    private TextView finish_add_tv;
    private MyYaoFangAdapter myYaoFangAdapter;
    private LinearLayout kaifang_lay, fuzhendan_lay, cb_lay;
    private RecyclerView yaopin_rec, yaodan_rec;
    private EditText fuzhendan_edit, beizhu_edit;
    private CheckBox fuzhendan_cb, keshu_issee_cb;
    private View beizhu_line_bg;
    private FuLiaoBean fuLiaoBean;
    private MyDrugTypeAdapter myDrugTypeAdapter;
    private String doctorId, patientId, patientName;
    private int patientSex, patientAge;
    private String defaultVisitTime;
    /**
     * Holds the ten labels that schemeNum returns for positions 0 to 9; later positions get a
     * plain number instead.
     */
    private static final String[] chineseNum = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private RecordDetailsBean recordDetailsBean;
    /**
     * This is the order under construction. The text watchers and checkbox listeners write
     * diagnoses, visit time, remarks, follow-up flag and gram visibility into it, and
     * setOrderprice stores the rounded total here.
     */
    private KaiFangDataBean kaiFangDataBean = new KaiFangDataBean();
    /**
     * Taken from kaiFangDataBean when the field is initialised. refreshChuFangGoBack,
     * historyGoBackSetData, refreshYaoCaiData and diagnosticFinish all add or replace schemes in
     * this list and then hand it to refreshYaoFang.
     */
    List<KaiFangConditionsListBean> conditions = kaiFangDataBean.getConditions();
    private TextView yulan_tv;
    /**
     * fuliaoIndex, yysjIndex and haveDataIndex hold the row position that the open accessory
     * dialog, drug-time dialog or drug editor writes back to. The two start-count fields stay 0
     * until MyDrugTypeAdapter reads them from the drug-type list, and the decoction toggles
     * compare the dose against them.
     */
    private int fuliaoIndex, yysjIndex, haveDataIndex, excellentDecoctionPrice, excellentDecoctionStartNum, decoctionPrice, decoctionStartNum;
    /**
     * Set to true when a row's edit or add-drug button opens the drug editor. It makes
     * refreshYaoCaiData replace the row at haveDataIndex instead of appending a new scheme, and
     * refreshYaoCaiData resets it afterwards.
     */
    private boolean isHaveDataGo = false;
    private ReloadBaseView reload_lay;
    private EditText mEtInputXiyi;
    private EditText mEtInputZhongyi;
    /**
     * Latest trimmed text of the Western and Chinese fields. Both watchers combine them, so each
     * field's change rebuilds the full diagnostics string.
     */
    private String xiyiStr = "", zhongyiiStr = "";
    /**
     * One suggestion list is shared by both diagnosis fields. Its BELOW rule is switched to
     * whichever field gains focus, so the list appears under the field being edited.
     */
    private RelativeLayout mRlListContainer;
    private RecyclerView mRvResultList;
    private MatchZhenDuanByNameResultListAdapter matchZhenDuanByNameResultListAdapter;
    private View xiyi_line_bg, zhongyi_line_bg;

    /**
     * The patientId extra is what initData passes to the presenter. The recordDetailsBean extra
     * that initData also reads is not set here, so an activity started this way creates a new
     * prescription.
     */
    public static void startActivity(Context fromContext, String patientId) {
        Intent starter = new Intent(fromContext, KaiFangActivity.class);
        starter.putExtra("patientId", patientId);
        fromContext.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kai_fang;
    }

    /**
     * Binds every view and attaches listeners that mirror user edits into kaiFangDataBean as they
     * happen, so the bean never needs to be read back from the views before sending.
     */
    @Override
    public void initView() {
        kaifang_lay = findViewById(R.id.kaifang_lay);
        cb_lay = findViewById(R.id.cb_lay);
        kf_nsv = findViewById(R.id.kf_nsv);
        // Stores the current scroll offset, which byRecScrollView adds to a row's screen position
        // to work out where to scroll.
        kf_nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                nestedScrollViewTop = scrollY;
            }
        });
        reload_lay = findViewById(R.id.reload_lay);
        findViewById(R.id.go_lishifang).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.new_yaofang_lay).setOnClickListener(this);
        qita_rlay = findViewById(R.id.qita_rlay);
        mingxi_rlay = findViewById(R.id.mingxi_rlay);
        send_patient_cb = findViewById(R.id.send_patient_cb);
        send_patient_cb.setOnClickListener(this);
        name_tv = findViewById(R.id.name_tv);
        sex_tv = findViewById(R.id.sex_tv);
        age_tv = findViewById(R.id.age_tv);
        post_explain_tv = findViewById(R.id.post_explain_tv);
        order_price = findViewById(R.id.order_price);

        xiyi_line_bg = findViewById(R.id.xiyi_line_bg);
        mEtInputXiyi = findViewById(R.id.et_input_xiyi);
        // EmojiFilter runs on every insertion into this field and drops the whole inserted text if
        // it contains a matching symbol.
        mEtInputXiyi.setFilters(new InputFilter[]{new EmojiFilter()});
        mEtInputXiyi.addTextChangedListener(inputXiYiTextWatcher);
        mEtInputXiyi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moves the shared suggestion list under the Western field. It also clears the
                // presenter flag that the Chinese watcher reads before it hides the list.
                if (hasFocus) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlListContainer.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.xiyi_edit_view);
                    mRlListContainer.setLayoutParams(layoutParams);
                    mPresenter.setMatchingZyByXyCanCloseResultList(false);
                    xiyi_line_bg.setBackgroundColor(Color.parseColor("#454A55"));
                } else {
                    xiyi_line_bg.setBackgroundColor(Color.parseColor("#D7D7D7"));
                }
            }
        });

        zhongyi_line_bg = findViewById(R.id.zhongyi_line_bg);
        mEtInputZhongyi = findViewById(R.id.et_input_zhongyi);
        mEtInputZhongyi.setFilters(new InputFilter[]{new EmojiFilter()});
        mEtInputZhongyi.addTextChangedListener(inputZhongYiTextWatcher);
        mEtInputZhongyi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moves the suggestion list under the Chinese field and asks the presenter for
                // Chinese diagnoses that match the current Western text.
                if (hasFocus) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlListContainer.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.zhongyi_edit_view);
                    mRlListContainer.setLayoutParams(layoutParams);
                    mPresenter.matchingZhenDuanByXiYi(mEtInputXiyi.getText().toString().trim());
                    zhongyi_line_bg.setBackgroundColor(Color.parseColor("#454A55"));
                } else {
                    zhongyi_line_bg.setBackgroundColor(Color.parseColor("#D7D7D7"));
                }
            }
        });

        // The focus listener fires only when focus changes, so a tap on the already focused
        // Chinese field repeats the Western-based match here.
        mEtInputZhongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.matchingZhenDuanByXiYi(mEtInputXiyi.getText().toString().trim());
            }
        });

        mRlListContainer = findViewById(R.id.rl_list_container);
        mRvResultList = (RecyclerView) findViewById(R.id.rv_result_list);
        mRvResultList.setLayoutManager(new LinearLayoutManager(this));

        yaopin_rec = findViewById(R.id.yaopin_rec);
        yaopin_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        yaodan_rec = findViewById(R.id.yaodan_rec);
        yaodan_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fuzhendan_lay = findViewById(R.id.fuzhendan_lay);
        fuzhendan_edit = findViewById(R.id.fuzhendan_edit);
        fuzhendan_edit.setText(kaiFangDataBean.getVisitTime());
        // A lone "0" is cleared as soon as it is typed. The setText("") call re-enters this
        // watcher with empty text, and that pass stores "" as the visit time. A value such as "05"
        // has two characters and is stored as typed.
        fuzhendan_edit.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                String visitTime = editable.toString().trim();
                if (editable.length() == 1 && visitTime.equals("0")) {
                    fuzhendan_edit.setText("");
                } else {
                    kaiFangDataBean.setVisitTime(visitTime);
                }
            }
        });
        fuzhendan_cb = findViewById(R.id.fuzhendan_cb);
        // Turning follow-up on shows the visit-time row and marks the order with "1"; turning it
        // off hides the row and stores "0".
        fuzhendan_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fuzhendan_lay.setVisibility(b ? View.VISIBLE : View.GONE);
                kaiFangDataBean.setFollowManage(b ? "1" : "0");
            }
        });
        keshu_issee_cb = findViewById(R.id.keshu_issee_cb);
        // The saved preference is applied before the listener is attached, so this initial
        // setChecked does not write into kaiFangDataBean; only later toggles set isHideGram.
        keshu_issee_cb.setChecked(SPUtils.getSharedBooleanData(this, "isHideGram"));
        keshu_issee_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                kaiFangDataBean.setIsHideGram(b ? "1" : "0");
            }
        });
        beizhu_edit = findViewById(R.id.beizhu_edit);
        // onTouch uses this to keep the scroll view from taking drags while the remark text itself
        // can scroll.
        beizhu_edit.setOnTouchListener(this);
        beizhu_line_bg = findViewById(R.id.beizhu_line_bg);
        beizhu_edit.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                kaiFangDataBean.setRemarks(editable.toString().trim());
            }
        });
        beizhu_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    beizhu_line_bg.setBackgroundColor(Color.parseColor("#454A55"));
                } else {
                    beizhu_line_bg.setBackgroundColor(Color.parseColor("#D7D7D7"));
                }
            }
        });
        yulan_tv = findViewById(R.id.yulan_tv);
        yulan_tv.setOnClickListener(this);
    }

    /**
     * Treats the text after the last ASCII or full-width comma as the term being typed. That term
     * goes to matchingZhenDuanByName with type 1, and etText keeps everything up to and including
     * the comma so that a picked suggestion can be appended. For example, "湿疹，皮" searches "皮" with
     * etText "湿疹，". Text that ends with a comma hides the list.
     */
    private TextWatcherAdaper inputXiYiTextWatcher = new TextWatcherAdaper() {

        @Override
        public void afterTextChanged(Editable editable) {
            xiyiStr = editable.toString().trim();
            // Stores diagnostics as "western||chinese", or "" when both fields are empty. For
            // example, Western "湿疹" with an empty Chinese field gives "湿疹||". clickSendPatient
            // treats "" as a missing diagnosis.
            kaiFangDataBean.setDiagnostics(TextUtils.isEmpty(xiyiStr) && TextUtils.isEmpty(zhongyiiStr) ? "" : xiyiStr + "||" + zhongyiiStr);
            etText = "";
            // The scan runs from the end, so only the last comma counts and the return skips the
            // whole-text search below.
            for (int i = editable.length() - 1; i >= 0; i--) {
                char input = editable.charAt(i);
                if (',' == input || '，' == input) {
                    String afterString = editable.toString().substring(i + 1, editable.length());
                    if (afterString.length() > 0) {
                        mPresenter.matchingZhenDuanByName(afterString, 1);
                    } else {
                        mRlListContainer.setVisibility(View.GONE);
                    }
                    etText = editable.toString().substring(0, i + 1);
                    return;
                }
            }

            // With no comma, the whole trimmed text is searched and etText stays "", so a chosen
            // suggestion replaces what was typed.
            if (editable.length() > 0) {
                mPresenter.matchingZhenDuanByName(editable.toString().trim(), 1);
            } else {
                mRlListContainer.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Prefixes up to the last comma, rebuilt on every change by the two watchers and read when a
     * suggestion row is tapped.
     */
    private String etText = "";
    private String etText_chines = "";

    /**
     * Works like the Western watcher but searches with type 2 and keeps its prefix in
     * etText_chines. It also sets the presenter flag when the user types a term of their own.
     */
    private TextWatcherAdaper inputZhongYiTextWatcher = new TextWatcherAdaper() {

        @Override
        public void afterTextChanged(Editable editable) {
            zhongyiiStr = editable.toString().trim();
            kaiFangDataBean.setDiagnostics(TextUtils.isEmpty(xiyiStr) && TextUtils.isEmpty(zhongyiiStr) ? "" : xiyiStr + "||" + zhongyiiStr);
            etText_chines = "";
            for (int i = editable.length() - 1; i >= 0; i--) {
                char input = editable.charAt(i);
                if (',' == input || '，' == input) {
                    String afterString = editable.toString().substring(i + 1, editable.length());
                    if (afterString.length() > 0) {
                        // Typing an own term after a comma allows the list to be hidden later,
                        // when the text ends with a comma again.
                        mPresenter.setMatchingZyByXyCanCloseResultList(true);
                        mPresenter.matchingZhenDuanByName(afterString, 2);
                    } else {
                        // When the text ends with a comma, the list is hidden only if the
                        // presenter flag allows it. The flag is cleared when the Western field
                        // gains focus.
                        if (mPresenter.getMatchingZyByXyCanCloseResultList()) {
                            mRlListContainer.setVisibility(View.GONE);
                        }
                    }
                    etText_chines = editable.toString().substring(0, i + 1);
                    return;
                }
            }

            if (editable.length() > 0) {
                mPresenter.matchingZhenDuanByName(editable.toString().trim(), 2);
            } else {
                mRlListContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Always returns false, so the EditText still receives every event and handles cursor and
     * scrolling itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸的是EditText而且当前EditText能够滚动，则将事件交给EditText处理。否则将事件交由其父类处理
        if ((v.getId() == R.id.beizhu_edit && canVerticalScroll(beizhu_edit))) {
            // The parent may intercept again once the finger lifts; until then, vertical drags
            // scroll the remark text instead of the page.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * EditText竖直方向能否够滚动
     *
     * @param editText 须要推断的EditText
     * @return true：能够滚动   false：不能够滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        // Direction -1 tests whether the text can scroll upward and 1 whether it can scroll
        // downward, so a field whose text fits without scrolling returns false.
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    /**
     * Label for the scheme at position; positions past the labels use the number. The preview,
     * the details screen and the chat's card title their schemes with it too.
     */
    public static String schemeNum(int position) {
        // Position 10 is past the ten labels and yields "11", because positions are zero-based.
        return position < chineseNum.length ? chineseNum[position] : String.valueOf(position + 1);
    }

    /**
     * Text that is not a number throws NumberFormatException here, so callers rely on the input
     * fields holding digits only.
     */
    private boolean isNoUseCount(String useCount) {
        return TextUtils.isEmpty(useCount) || Integer.parseInt(useCount) == 0;
    }


    /**
     * Each preset whose name contains the scheme's current drug time is marked checked. The flags
     * are written onto the shared visitTimeList entries before the adapter is built.
     * yysj_DialogData must have run first, because the loop reads visitTimeList.
     */
    public void yysj_Dialog(List<YYTimeBean.VisitTimeBean> visitTimeList, String checkDrugtime) {
        yysjDialog = new Dialog(this, R.style.style_dialog1);
        yysjDialog.getWindow().setGravity(Gravity.CENTER);
        View view = inflater.inflate(R.layout.use_time_dialog_view, null);
        view.findViewById(R.id.dialog_dismiss_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yysjDialog.dismiss();
            }
        });
        RecyclerView yysj_rec = view.findViewById(R.id.yysj_rec);
        yysj_rec.setLayoutManager(new GridLayoutManager(this, 2));
        yysj_rec.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        for (YYTimeBean.VisitTimeBean vt : visitTimeList) {
            if (vt.getNAME().contains(checkDrugtime)) {
                vt.isChecked = true;
            } else {
                vt.isChecked = false;
            }
        }
        YYSJAdapter yysjAdapter = new YYSJAdapter(visitTimeList);
        yysj_rec.setAdapter(yysjAdapter);
        yysjDialog.setContentView(view);
        yysjDialog.show();
    }
    /**
     * Drafts saved by showIsSaveDialog on a previous exit. initData reads them here, and
     * diagnosticFinish later applies and clears them.
     */
    private String spXiYi ;
    private String spZhongYi;
    private String spYaocaiJson;
    @Override
    public void initData() {
        spXiYi = SPUtils.getSharedStringData(this, "xiyizhenduan");
        spZhongYi = SPUtils.getSharedStringData(this, "zhongyizhenduan");
        spYaocaiJson = SPUtils.getSharedStringData(this, "yaocairec");
        // A non-null record means an existing prescription is being edited; refreshYaojiDialog
        // loads its schemes when it first builds the drug-type dialog.
        recordDetailsBean = (RecordDetailsBean) getIntent().getSerializableExtra("recordDetailsBean");
        doctorId = SPUtils.getSharedStringData(this, "id");
        patientId = getIntent().getStringExtra("patientId");
        new KaiFangPresenter(this, doctorId, patientId);
        // A disconnect hides the form and the bottom bar behind the reload view. A reconnect
        // restores them and restarts loading through the presenter.
        mReceiver.setOnNetConnect(new NetWorkUtilsReceiver.OnNetConnect() {
            @Override
            public void onNetConnect() {
                reload_lay.setNotShow();
                cb_lay.setVisibility(View.VISIBLE);
                kf_nsv.setVisibility(View.VISIBLE);
                mPresenter.start();
            }

            @Override
            public void onNetDisConnect() {
                cb_lay.setVisibility(View.GONE);
                kf_nsv.setVisibility(View.GONE);
                reload_lay.setReload_ig(R.mipmap.unknowhostexception_icon);
                reload_lay.setReload_content("网络不给力，请稍后再试~");
                reload_lay.setShow();
            }
        });
    }

    /**
     * Request codes used by this screen's screens: 521 history, 610 preview, 333 drug editor, 520
     * advice. onActivityResult forwards only RESULT_OK results to the presenter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_lishifang:
                Intent goIntent = new Intent(this, HistoryFangActivity.class);
                // The history screen is told the form already has content when there is a
                // diagnosis or at least one scheme.
                if (!TextUtils.isEmpty(kaiFangDataBean.getDiagnostics())) {
                    goIntent.putExtra("isKaiFangHaveData", true);
                } else if (myYaoFangAdapter != null && myYaoFangAdapter.getData().size() > 0) {
                    goIntent.putExtra("isKaiFangHaveData", true);
                }
                startActivityForResult(goIntent, 521);
                isHaveDataGo = false;
                break;
            case R.id.iv_back:
                // Back does not finish directly; the presenter receives both diagnosis texts and
                // then calls showIsSaveDialog or toFinish on this view.
                mPresenter.onBackClick(mEtInputXiyi.getText().toString().trim(), mEtInputZhongyi.getText().toString().trim());
                break;
            case R.id.new_yaofang_lay:
                // yaojiDialog is null until refreshYaojiDialog builds it, so this button does
                // nothing before the drug-type list has arrived.
                if (yaojiDialog != null) {
                    yaojiDialog.show();
                }
                break;
            case R.id.send_patient_cb:
                clickSendPatient();
                break;
            case R.id.yulan_tv:
                // The preview gets the adapter's current schemes together with the patient header
                // values saved by refreshTopViews. refreshYaoFang shows this button only while at
                // least one scheme exists.
                kaiFangDataBean.setConditions(myYaoFangAdapter.getData());
                KaiFangYuLanActivity.startActivityForResult(KaiFangActivity.this, kaiFangDataBean, patientName, patientSex + "", patientAge + "", 610);
                break;
            default:
                break;
        }
    }

    /**
     * super is never called, so the system back key follows the same presenter-controlled path as
     * the back icon.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onBackClick(mEtInputXiyi.getText().toString().trim(), mEtInputZhongyi.getText().toString().trim());
    }

    /**
     * Opens a full-screen dialog for a paste scheme. Packs are single-choice and excipients
     * multi-choice, and both are pre-checked from the scheme's stored values. btj_cb means "no
     * excipient". fuLiaoBean must already have been delivered through setFuLiaoDialogData.
     */
    public void setFuLiaoDialog(FuLiaoBean fuLiaoBean, int selPosition) {
        List<FuLiaoBean.PackBean> packs = fuLiaoBean.getPack();
        List<FuLiaoBean.ExcipientBean> excipients = fuLiaoBean.getExcipient();
        dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fuliao_dialog_view, null);
        btj_cb = view.findViewById(R.id.btj_cb);
        // Checking btj_cb unselects every excipient. Both branches rebind the excipient grid, so
        // its convert re-evaluates whether the finish button can be enabled.
        btj_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                List<FuLiaoBean.ExcipientBean> data = excipientAdapter.getData();
                if (b) {
                    for (FuLiaoBean.ExcipientBean excipientBean : data) {
                        excipientBean.isChecked = false;
                    }
                    excipientAdapter.setNewData(data);
                } else {
                    excipientAdapter.setNewData(data);
                }
            }
        });
        RecyclerView pack_rec = view.findViewById(R.id.pack_rec);
        pack_rec.setLayoutManager(new GridLayoutManager(this, 3));
        pack_rec.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        // Each pack is marked checked when its helpId occurs in the scheme's stored pack string;
        // the flags live on the shared FuLiaoBean items.
        for (FuLiaoBean.PackBean packBean : packs) {
            if (myYaoFangAdapter.getData().get(selPosition).getPack().contains(packBean.getHelpId())) {
                packBean.isChecked = true;
            } else {
                packBean.isChecked = false;
            }
        }
        packAdapter = new PackAdapter(packs);
        pack_rec.setAdapter(packAdapter);

        RecyclerView excipient_rec = view.findViewById(R.id.excipient_rec);
        excipient_rec.setLayoutManager(new GridLayoutManager(this, 3));
        excipient_rec.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        // Excipients are pre-checked the same way, against the comma-joined excipient ids stored
        // on the scheme.
        for (FuLiaoBean.ExcipientBean excipientBean : excipients) {
            if (myYaoFangAdapter.getData().get(selPosition).getExcipient().contains(excipientBean.getHelpId())) {
                excipientBean.isChecked = true;
            } else {
                excipientBean.isChecked = false;
            }
        }
        excipientAdapter = new ExcipientAdapter(excipients);
        excipient_rec.setAdapter(excipientAdapter);
        finish_add_tv = view.findViewById(R.id.finish_add_tv);
        // Writes the selection into the scheme at fuliaoIndex and rebuilds the list. When a
        // requirement is missing, the click returns and the dialog stays open.
        finish_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In no-excipient mode only a pack is required, and any stored excipient id and
                // name are cleared.
                if (btj_cb.isChecked()) {
                    List<FuLiaoBean.PackBean> data = packAdapter.getData();
                    boolean packIsChecked = false;
                    String pack = "", pack_name = "";
                    for (FuLiaoBean.PackBean packBean : data) {
                        if (packBean.isChecked) {
                            packIsChecked = true;
                            pack = packBean.getHelpId();
                            pack_name = packBean.getName();
                            break;
                        }
                    }
                    if (!packIsChecked) {
                        return;
                    }
                    List<KaiFangConditionsListBean> myYaoFangData = myYaoFangAdapter.getData();
                    myYaoFangData.get(fuliaoIndex).setPack(pack);
                    myYaoFangData.get(fuliaoIndex).setPackName(pack_name);
                    myYaoFangData.get(fuliaoIndex).setExcipient("");
                    myYaoFangData.get(fuliaoIndex).setExcipientName("");
                    refreshYaoFang(myYaoFangData);
                    dialog.dismiss();
                } else {
                    // In normal mode one pack and at least one excipient are required; the checked
                    // excipients are collected in list order.
                    List<FuLiaoBean.PackBean> data1 = packAdapter.getData();
                    List<FuLiaoBean.ExcipientBean> data2 = excipientAdapter.getData();
                    boolean packIsChecked = false, excIsChecked = false;
                    String pack = "", pack_name = "", excipient = "", excipient_name = "";
                    for (FuLiaoBean.PackBean packBean : data1) {
                        if (packBean.isChecked) {
                            packIsChecked = true;
                            pack = packBean.getHelpId();
                            pack_name = packBean.getName();
                            break;
                        }
                    }
                    for (FuLiaoBean.ExcipientBean excipientBean : data2) {
                        if (excipientBean.isChecked) {
                            // Each id and name is followed by a comma that is removed below. For
                            // example, excipients with ids 5 and 7 named A and B become "5,7" and
                            // "A,B".
                            excipient += excipientBean.getHelpId() + ",";
                            excipient_name += excipientBean.getName() + ",";
                            excIsChecked = true;
                        }
                    }

                    // Both checks must pass before anything is written, so a half-filled choice
                    // never reaches the scheme.
                    if (!packIsChecked || !excIsChecked) {
                        return;
                    }
                    List<KaiFangConditionsListBean> myYaoFangData = myYaoFangAdapter.getData();
                    myYaoFangData.get(fuliaoIndex).setPack(pack);
                    myYaoFangData.get(fuliaoIndex).setPackName(pack_name);
                    if (!TextUtils.isEmpty(excipient)) {
                        // Removes the trailing comma left by the loop above.
                        StringBuffer sb = new StringBuffer(excipient).deleteCharAt(excipient.length() - 1);
                        myYaoFangData.get(fuliaoIndex).setExcipient(sb.toString());
                    } else {
                        myYaoFangData.get(fuliaoIndex).setExcipient(excipient);
                    }
                    if (!TextUtils.isEmpty(excipient_name)) {
                        StringBuffer sb = new StringBuffer(excipient_name).deleteCharAt(excipient_name.length() - 1);
                        myYaoFangData.get(fuliaoIndex).setExcipientName(sb.toString());
                    } else {
                        myYaoFangData.get(fuliaoIndex).setExcipientName(excipient_name);
                    }
                    refreshYaoFang(myYaoFangData);
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.cha_dimiss_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Only stores the bean; setFuLiaoDialog reads it when a paste row's accessory button is
     * tapped.
     */
    @Override
    public void setFuLiaoDialogData(FuLiaoBean bean) {
        fuLiaoBean = bean;
    }

    /**
     * The excipient and pack adapters call this with true when the selection is complete. The
     * finish button checks the selection again on click anyway.
     */
    public void add_tv_enable(boolean b) {
        finish_add_tv.setEnabled(b);
    }

    /**
     * Checks the order in this sequence: diagnosis, the dosing fields of each scheme, at least one
     * drug per scheme, then a non-zero weight for every drug. It shows a message and stops at the
     * first failure, and scrolls to the first scheme whose dosing fields are incomplete.
     */
    @Override
    public void clickSendPatient() {
        mEtInputXiyi.clearFocus();
        mEtInputZhongyi.clearFocus();
        beizhu_edit.clearFocus();
        // The diagnosis is required; diagnostics is "" only when both diagnosis fields are empty.
        if (TextUtils.isEmpty(kaiFangDataBean.getDiagnostics())) {
            ToastUitl.showCenter("诊断为必填项");
            return;
        }
        // index follows the adapter position so that byRecScrollView can find the row that failed.
        int index = 0;
        for (KaiFangConditionsListBean conditionsListBean : myYaoFangAdapter.getData()) {
            // Powder types (10 and 11) need times per day and amount per time; paste (3) needs
            // doses, times and the value bound to meifu_ci_ed; the other types need doses, times
            // and custom amount. These match the fields each row layout binds.
            if (conditionsListBean.getAgentType().equals("10") || conditionsListBean.getAgentType().equals("11")) {
                if (TextUtils.isEmpty(conditionsListBean.getUseCount()) || TextUtils.isEmpty(conditionsListBean.getOneTimeDose())) {
                    ToastUitl.showCenter("用药说明为必填项");
                    byRecScrollView(index);
                    return;
                }
            } else {
                if (conditionsListBean.getAgentType().equals("3")) {
                    if (TextUtils.isEmpty(conditionsListBean.getDose()) || TextUtils.isEmpty(conditionsListBean.getUseCount())
                            || TextUtils.isEmpty(conditionsListBean.getUseDay())) {
                        ToastUitl.showCenter("用药说明为必填项");
                        byRecScrollView(index);
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(conditionsListBean.getDose()) || TextUtils.isEmpty(conditionsListBean.getUseCount())
                            || TextUtils.isEmpty(conditionsListBean.getCustomUseAmount())) {
                        ToastUitl.showCenter("用药说明为必填项");
                        byRecScrollView(index);
                        return;
                    }
                }
            }
            index++;
        }

        // drugIsNoNull turns false when a scheme has no drugs, and drugNumIsNoNull turns false
        // when any drug weighs 0.
        boolean drugIsNoNull = true, drugNumIsNoNull = true;
        for (KaiFangConditionsListBean conditionsListBean : myYaoFangAdapter.getData()) {
            if (conditionsListBean.getDrugs().size() == 0 || conditionsListBean.getDrugs() == null) {
                drugIsNoNull = false;
                break;
            }
        }
        if (drugIsNoNull) {
            for (KaiFangConditionsListBean conditionsListBean : myYaoFangAdapter.getData()) {
                List<KaiFangConditionsListBean.DrugBean> drugs = conditionsListBean.getDrugs();
                for (KaiFangConditionsListBean.DrugBean drug : drugs) {
                    // The break leaves only the inner loop, but the flag is already false, so the
                    // later schemes cannot turn it back.
                    if (drug.getDrugNum() == 0) {
                        drugNumIsNoNull = false;
                        break;
                    }
                }
            }
            if (drugNumIsNoNull) {
                kaiFangDataBean.setConditions(myYaoFangAdapter.getData());
                // The bean gets the adapter's list just before sending, so any per-row edits made
                // through the watchers are included.
                mPresenter.kaiFang(kaiFangDataBean);
            } else {
                ToastUitl.showCenter("药材克数为必填项");
            }
        } else {
            ToastUitl.showCenter("药材为必填项");
        }
    }

    /**
     * Scroll offset recorded by the NestedScrollView listener in initView.
     */
    private int nestedScrollViewTop;

    /**
     * Adds the row's on-screen y to the current scroll offset. Targets beyond ±1500 are scrolled
     * to directly, and others to half their value. For example, a row at y 800 with offset 400
     * gives 1200, which scrolls to 600. The row must be laid out, because
     * findViewHolderForAdapterPosition returns null otherwise.
     */
    private void byRecScrollView(int byPosition) {
        RecyclerView.ViewHolder viewHolder = yaopin_rec.findViewHolderForAdapterPosition(byPosition);
        int[] location = new int[2];
        viewHolder.itemView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        int yPosition = location[1] + nestedScrollViewTop;
        if (yPosition > 1500 || yPosition < -1500) {
            kf_nsv.smoothScrollTo(0, yPosition);
        } else if (yPosition != 0) {
            kf_nsv.smoothScrollTo(0, yPosition / 2);
        }
    }

    /**
     * Setting the saved texts runs the diagnosis watchers, so diagnostics and the suggestion list
     * update as if typed. Each preference is cleared right after it is used, so a draft is
     * restored once.
     */
    @Override
    public void diagnosticFinish() {
        //恢复已保存的诊断和药方，并清除保存
        if (!TextUtils.isEmpty(spXiYi)) {
            mEtInputXiyi.setText(spXiYi);
            SPUtils.setSharedStringData(this, "xiyizhenduan", "");
        }
        if (!TextUtils.isEmpty(spZhongYi)) {
            mEtInputZhongyi.setText(spZhongYi);
            SPUtils.setSharedStringData(this, "zhongyizhenduan", "");
        }
        if (!TextUtils.isEmpty(spYaocaiJson)) {
            // The saved string is the bare scheme list, so it is wrapped as the "conditions" field
            // to let Gson fill a KaiFangDataBean.
            String json = "{\"conditions\":" + spYaocaiJson + "}";
            LogUtils.e(json);
            KaiFangDataBean kaiFangDataBean = new Gson().fromJson(json, KaiFangDataBean.class);
            // Restored schemes are appended after any already present in conditions rather than
            // replacing them.
            this.conditions.addAll(kaiFangDataBean.getConditions());
            refreshYaoFang(this.conditions);
            SPUtils.setSharedStringData(this, "yaocairec", "");
            // start() runs again on each reconnect; the draft is appended only once.
            spYaocaiJson = "";
        }
    }

    /**
     * Adds a "自定义" entry at the end, which YYSJAdapter turns into a free-text input. The default
     * time is the first entry's name; with an empty server list that is the custom entry itself.
     * The passed list is modified and kept.
     */
    @Override
    public void yysj_DialogData(List<YYTimeBean.VisitTimeBean> visitTimeList) {
        YYTimeBean.VisitTimeBean visitTimeBean = new YYTimeBean.VisitTimeBean();
        visitTimeBean.setNAME("自定义");
        visitTimeList.add(visitTimeBean);
        defaultVisitTime = visitTimeList.get(0).getNAME();
        this.visitTimeList = visitTimeList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The adapter is created on the first non-empty result and only refilled afterwards. An empty
     * or null result hides the container.
     */
    @Override
    public void refreshMatchZhenDuanByNameResultList(List<IBasematchingBean> ResultList) {
        if (ResultList != null && ResultList.size() > 0) {
            mRlListContainer.setVisibility(View.VISIBLE);
            if (matchZhenDuanByNameResultListAdapter == null) {
                matchZhenDuanByNameResultListAdapter = new MatchZhenDuanByNameResultListAdapter(ResultList);
                mRvResultList.setAdapter(matchZhenDuanByNameResultListAdapter);
            } else {
                matchZhenDuanByNameResultListAdapter.setData(ResultList);
            }
        } else {
            mRlListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Setting empty text runs both watchers, which reset diagnostics to "" and hide the suggestion
     * list.
     */
    @Override
    public void clearData() {
        mEtInputXiyi.setText("");
        mEtInputZhongyi.setText("");
    }

    /**
     * "不保存" finishes without saving. "保存" writes both diagnoses and the scheme JSON to the
     * preference keys that initData reads, then finishes.
     */
    @Override
    public void showIsSaveDialog() {
        new ConfirmOrCancelDialog.Builder().setContent("是否保存本次编辑？")
                .leftBtnText("不保存").rightBtnText("保存")
                .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        //保存诊断和底部药方、诊断、用法等设置
                        String xiyi = mEtInputXiyi.getText().toString().trim();
                        // Saved under the keys that initData reads and diagnosticFinish clears.
                        SPUtils.setSharedStringData(KaiFangActivity.this, "xiyizhenduan", xiyi);
                        String zhongyi = mEtInputZhongyi.getText().toString().trim();
                        SPUtils.setSharedStringData(KaiFangActivity.this, "zhongyizhenduan", zhongyi);
                        // The scheme key is written only when at least one scheme exists;
                        // otherwise it is left untouched.
                        if (myYaoFangAdapter != null && myYaoFangAdapter.getData().size() > 0) {
                            String yaocairecJson = kaiFangDataBean.getAllJson(myYaoFangAdapter.getData());
                            SPUtils.setSharedStringData(KaiFangActivity.this, "yaocairec", yaocairecJson);
                        }
                        finish();
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    @Override
    public void toFinish() {
        finish();
    }

    /**
     * Fills the header and stores the patient and member ids on the order. Name, sex and age are
     * also kept for the preview screen. Sex 0 is shown as male and any other value as female.
     */
    @Override
    public void refreshTopViews(QueryPatientBlBean queryPatientBlBean) {
        QueryPatientBlBean.BlMapBean blMapBean = queryPatientBlBean.getBlMap();
        // The patient id is also saved under "newPaitentId" in preferences.
        SPUtils.setSharedStringData(KaiFangActivity.this, "newPaitentId", blMapBean.getPatientId());
        kaiFangDataBean.setPatientId(blMapBean.getPatientId());
        kaiFangDataBean.setOpenId(blMapBean.getMemberId());
        patientName = blMapBean.getName();
        patientSex = blMapBean.getSex();
        patientAge = blMapBean.getAge();
        name_tv.setText(Html.fromHtml("<b>患者：</b>" + patientName));
        sex_tv.setText(Html.fromHtml(patientSex == 0 ? "<b>性别：</b>男" : "<b>性别：</b>女"));
        age_tv.setText(Html.fromHtml("<b>年龄：</b>" + patientAge));
    }

    /**
     * Rebuilds the bottom drug-type dialog each time it is called. The record loads before the new
     * adapter exists, so its decoction price fallbacks read whatever MyDrugTypeAdapter cached in
     * an earlier session, or the defaults.
     */
    @Override
    public void refreshYaojiDialog(List<AllDrugTypeDataBean> allDrugTypeData) {
        yaojiDialog = new Dialog(this, R.style.Dialog_FS);
        View view = View.inflate(this, R.layout.drug_type_dialog_lay, null);
        View dialog_cha = view.findViewById(R.id.dialog_cha);
        dialog_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yaojiDialog.dismiss();
            }
        });
        RecyclerView drug_type_rec = view.findViewById(R.id.drug_type_rec);
        drug_type_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // myDrugTypeAdapter is null only on the first build, so a record being re-edited is loaded
        // once even if this method runs again.
        if (myDrugTypeAdapter == null && recordDetailsBean != null) {
            refreshChuFangGoBack(recordDetailsBean);
        }
        myDrugTypeAdapter = new MyDrugTypeAdapter(allDrugTypeData);
        drug_type_rec.setAdapter(myDrugTypeAdapter);
        yaojiDialog.setContentView(view);
        yaojiDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Copies an existing record into the order: diagnoses, remarks, order and record ids, price,
     * and one scheme per conditioning record, each appended to conditions. The record's orderNo
     * later makes onDestroy call updateRecordDetails.
     */
    public void refreshChuFangGoBack(RecordDetailsBean bean) {
        // With a limit of 2, "A||B" splits into "A" and "|B", and substring(1) below removes the
        // leading "|" to leave "B". The text must contain a "|", because index 1 is read
        // unconditionally.
        String[] xiyi_zhongyi_zhenduan = bean.getOtherDia().split("\\|", 2);
        mEtInputXiyi.setText(xiyi_zhongyi_zhenduan[0]);
        mEtInputZhongyi.setText(xiyi_zhongyi_zhenduan[1].substring(1));
        kaiFangDataBean.setRemarks(bean.getRemarks());
        kaiFangDataBean.setFirstCreateWay("" + bean.getFirstCreateWay());
        kaiFangDataBean.setOrderNo(bean.getOrderNo());
        kaiFangDataBean.setOrderPrice(bean.getOrderPrice());
        kaiFangDataBean.setRecordId(bean.getRecordId());
        kaiFangDataBean.setIsOld("no");
        kaiFangDataBean.setTreatNo(bean.getTreatNo());

        List<RecordDetailsBean.ConditioningRecordBean> conditioningRecord = bean.getConditioningRecord();
        for (RecordDetailsBean.ConditioningRecordBean crb : conditioningRecord) {
            KaiFangConditionsListBean klb = new KaiFangConditionsListBean();
            klb.setDrugMultiple(crb.getDrugMultiple());
            klb.setJgServerType(crb.getJgServerType() + "");
            klb.setDrugPrice(crb.getDrugPrice());
            // Agent types other than 2 and 8 copy the processing price as stored.
            if (crb.getAgentType() != 2 && crb.getAgentType() != 8) {//不是优质|普通
                klb.setJgPrice(crb.getJgPrice());
            } else {
                // A stored total for types 2 and 8 is turned into a price per dose; for example,
                // 60 over 3 doses gives 20.
                if (crb.getJgPrice() > 0) {//后台有数据直接拿
                    klb.setJgPrice(crb.getJgPrice() / crb.getDose());
                } else {
                    // Without a stored price, the decoction price cached by MyDrugTypeAdapter is
                    // used, or 20 for type 2 and 10 for type 8 when nothing is cached.
                    if (crb.getAgentType() == 2) {
                        String sharedStringData = SPUtils.getSharedStringData(mContext, "excellentDecoctionPrice");
                        sharedStringData = TextUtils.isEmpty(sharedStringData) ? "20" : SPUtils.getSharedStringData(mContext, "excellentDecoctionPrice");
                        klb.setJgPrice(Double.parseDouble(sharedStringData));
                    } else if (crb.getAgentType() == 8) {
                        String sharedStringData = SPUtils.getSharedStringData(mContext, "decoctionPrice");
                        sharedStringData = TextUtils.isEmpty(sharedStringData) ? "10" : SPUtils.getSharedStringData(mContext, "decoctionPrice");
                        klb.setJgPrice(Double.parseDouble(sharedStringData));
                    }
                }
            }
            klb.setPrice(crb.getPrice());
            klb.setExcipientName(crb.getExcipientName());
            klb.setExcipient(crb.getExcipient());
            klb.setPackName(crb.getPackName());
            klb.setPack(crb.getPack());
            klb.setDrugTime(crb.getDrugTime());
            klb.setOneTimeDose(crb.getOneTimeDose());
            klb.setUseCount(crb.getUseCount() + "");
            klb.setDose(crb.getDose() + "");
            klb.setTaboo(crb.getTaboo());
            klb.setDrugTaboos(crb.getDrugTaboos());
            klb.setWaring(crb.getWaring());
            klb.setOutOrIn(crb.getOutOrIn());
            klb.setAgentType(crb.getAgentType() + "");
            klb.setUseDay(crb.getUseDay());
            klb.setCustomUseAmount(crb.getCustomUseAmount());
            //药材list
            List<KaiFangConditionsListBean.DrugBean> drugs = new ArrayList<>();
            List<RecordDetailsBean.ConditioningRecordBean.DrugRecordBean> drugRecord = crb.getDrugRecord();
            for (RecordDetailsBean.ConditioningRecordBean.DrugRecordBean drl : drugRecord) {
                KaiFangConditionsListBean.DrugBean db = new KaiFangConditionsListBean.DrugBean();
                db.setDrugNum(drl.getDrugDose());
                // For powder types the displayed weight is the weight per dose times drugMultiple,
                // while drugNum keeps the weight per dose. For example, 10 g with a multiple of 3
                // shows 30 g.
                if (crb.getAgentType() != 10 && crb.getAgentType() != 11) {
                    db.setShowDrugNum(drl.getDrugDose());
                } else {
                    db.setShowDrugNum(drl.getDrugDose() * Integer.parseInt(crb.getDrugMultiple()));
                }
                db.setDrugName(drl.getDrugName());
                db.setDrugId(drl.getId());
                db.setConvertRate(drl.getConvertRate());
                drugs.add(db);
            }
            klb.setDrugs(drugs);
            conditions.add(klb);
        }
        refreshYaoFang(conditions);

    }

    /**
     * Builds a single scheme from a history prescription and replaces every current scheme with
     * it. Diagnoses are split the same way as in refreshChuFangGoBack.
     */
    @Override
    public void historyGoBackSetData(YaoFangTypeDataBean yaoFangTypeDataBean, List<ConditioningIsCheckedBean> checkedDrugs, double oneDrugPrice) {
        String[] xiyi_zhongyi_zhenduan = yaoFangTypeDataBean.getOtherDia().split("\\|", 2);
        mEtInputXiyi.setText(xiyi_zhongyi_zhenduan[0]);
        mEtInputZhongyi.setText(xiyi_zhongyi_zhenduan[1].substring(1));
        KaiFangConditionsListBean klb = new KaiFangConditionsListBean();
        klb.setDose(yaoFangTypeDataBean.getDose());
        klb.setUseDay(yaoFangTypeDataBean.getUseDay());
        klb.setCustomUseAmount(yaoFangTypeDataBean.getCustomUseAmount());
        klb.setOneTimeDose(yaoFangTypeDataBean.getOneTimeDose());
        klb.setUseCount(yaoFangTypeDataBean.getUseCount());
        klb.setOutOrIn(yaoFangTypeDataBean.getOutOrIn());
        klb.setWaring(yaoFangTypeDataBean.getWaring());
        List<KaiFangConditionsListBean.DrugBean> drugs = new ArrayList<>();
        // The drug list is set only when drugs were checked; otherwise the new scheme keeps
        // whatever drug list its constructor gives it.
        if (checkedDrugs.size() > 0 && checkedDrugs != null) {
            for (ConditioningIsCheckedBean db : checkedDrugs) {
                KaiFangConditionsListBean.DrugBean dg = new KaiFangConditionsListBean.DrugBean();
                dg.setDrugId(db.getDrugId());
                dg.setDrugName(db.getDrugName());
                dg.setDrugNum(db.getWeight());
                if (yaoFangTypeDataBean.getAgentType() != 10 && yaoFangTypeDataBean.getAgentType() != 11) {
                    dg.setShowDrugNum(db.getWeight());
                } else {
                    dg.setShowDrugNum(db.getWeight() * Integer.parseInt(yaoFangTypeDataBean.getDrugMultiple()));
                }
                dg.setOptionNum(db.getOptionNum());
                dg.setConflictProIds(db.getOptionNum());
                dg.setConvertRate(db.getConvertRate());
                dg.setDrugPrice(db.getDrugPrice());
                dg.setMasterId(db.getOptionNum());
                dg.setMaxWeight(db.getMaxWeight());
                dg.setUnit(db.getUnit());
                drugs.add(dg);
            }
            klb.setDrugs(drugs);
        }
        klb.setAgentType(yaoFangTypeDataBean.getAgentType() + "");
        // Only the two slice types take a decoction price, from the premium or the standard field.
        if (yaoFangTypeDataBean.getAgentType() == 2 || yaoFangTypeDataBean.getAgentType() == 8) {
            if (yaoFangTypeDataBean.getAgentType() == 2) {
                klb.setJgPrice(yaoFangTypeDataBean.getExcellentDecoctionPrice());
            } else {
                klb.setJgPrice(yaoFangTypeDataBean.getDecoctionPrice());
            }
        }
        klb.setDrugTime(yaoFangTypeDataBean.getDrugTime());
        klb.setJgServerType(yaoFangTypeDataBean.getJgServerType() + "");
        // Powder schemes keep their multiple; paste schemes take pack and excipient ids and names.
        if (yaoFangTypeDataBean.getAgentType() == 10 || yaoFangTypeDataBean.getAgentType() == 11) {
            klb.setDrugMultiple(yaoFangTypeDataBean.getDrugMultiple());
        } else if (yaoFangTypeDataBean.getAgentType() == 3) {
            klb.setPack(yaoFangTypeDataBean.getPackId());
            klb.setPackName(yaoFangTypeDataBean.getPack());
            klb.setExcipient(yaoFangTypeDataBean.getExcipientId());
            // Names are joined only when the first excipient has a name, and the trailing comma is
            // removed; for example, A and B give "A,B".
            if (yaoFangTypeDataBean.getExcipient().size() > 0 && yaoFangTypeDataBean.getExcipient() != null) {
                if (!TextUtils.isEmpty(yaoFangTypeDataBean.getExcipient().get(0).getName())) {
                    StringBuffer sb = new StringBuffer();
                    for (YaoFangTypeDataBean.ExcipientBean excipientBean : yaoFangTypeDataBean.getExcipient()) {
                        sb.append(excipientBean.getName() + ",");
                    }
                    klb.setExcipientName(sb.deleteCharAt(sb.length() - 1).toString());
                }
            }
        }
        // Powder prices are multiplied by drugMultiple, matching the weights shown for those
        // schemes.
        if (yaoFangTypeDataBean.getAgentType() != 10 && yaoFangTypeDataBean.getAgentType() != 11) {
            klb.setPrice(oneDrugPrice);
        } else {
            klb.setPrice(oneDrugPrice * Integer.parseInt(yaoFangTypeDataBean.getDrugMultiple()));
        }
        // The history result replaces every scheme, so refreshYaoFang receives a one-element list.
        conditions.clear();
        conditions.add(klb);
        refreshYaoFang(conditions);

    }

    /**
     * Receives the drug editor's result. drugM must be numeric for types 10 and 11, because it is
     * parsed as the multiple for displayed weights and price.
     */
    @Override
    public void refreshYaoCaiData(List<ConditioningIsCheckedBean> checkedDrugs, String agentType,
                                  String pack, String pack_name,
                                  String excipient, String excipient_name, String drugM, double drugPrice, int jgPrice) {
        // Edit path: the scheme at haveDataIndex is updated in place, so its dose, advice and
        // other fields survive and only drugs, type and prices change.
        if (isHaveDataGo) {
            KaiFangConditionsListBean klb = conditions.get(haveDataIndex);
            List<KaiFangConditionsListBean.DrugBean> drugs = new ArrayList<>();
            // An empty selection leaves the scheme's existing drugs unchanged.
            if (checkedDrugs.size() > 0 && checkedDrugs != null) {
                for (ConditioningIsCheckedBean db : checkedDrugs) {
                    KaiFangConditionsListBean.DrugBean dg = new KaiFangConditionsListBean.DrugBean();
                    dg.setDrugId(db.getDrugId());
                    dg.setDrugName(db.getDrugName());
                    dg.setDrugNum(db.getWeight());
                    if (agentType.equals("10") || agentType.equals("11")) {
                        dg.setShowDrugNum(db.getWeight() * Integer.parseInt(drugM));
                    } else {
                        dg.setShowDrugNum(db.getWeight());
                    }
                    dg.setOptionNum(db.getOptionNum());
                    dg.setConflictProIds(db.getOptionNum());
                    dg.setConvertRate(db.getConvertRate());
                    dg.setDrugPrice(db.getDrugPrice());
                    dg.setMasterId(db.getOptionNum());
                    dg.setMaxWeight(db.getMaxWeight());
                    dg.setUnit(db.getUnit());
                    drugs.add(dg);
                }
                klb.setDrugs(drugs);
            }
            klb.setAgentType(agentType);
            klb.setJgPrice(jgPrice);
            // A scheme that has no drug time yet gets the first preset from yysj_DialogData.
            if (TextUtils.isEmpty(klb.getDrugTime())) {
                klb.setDrugTime(defaultVisitTime);
            }
            // Unlike the add path below, types 2 and 8 are not listed here, so an edited slice
            // scheme keeps its decoction choice. Types 1 and 9 are reset to "0", powder to "1" and
            // paste to "3".
            if (agentType.equals("1") || agentType.equals("9")) {
                klb.setJgServerType("0");
            } else if (agentType.equals("10") || agentType.equals("11")) {
                if (!TextUtils.isEmpty(drugM)) {
                    klb.setDrugMultiple(drugM);
                }
                klb.setJgServerType("1");
            } else if (agentType.equals("3")) {
                klb.setJgServerType("3");
                klb.setPack(pack);
                klb.setPackName(pack_name);
                klb.setExcipient(excipient);
                klb.setExcipientName(excipient_name);
            }
            // Powder price equals the price per dose times the multiple; for example, 12.0 with a
            // multiple of 3 gives 36.0.
            if (agentType.equals("10") || agentType.equals("11")) {
                klb.setPrice(drugPrice * Integer.parseInt(drugM));
            } else {
                klb.setPrice(drugPrice);
            }
            conditions.set(haveDataIndex, klb);
            refreshYaoFang(conditions);
        } else {
            // Add path: a new scheme is built the same way and appended at the end, with decoction
            // off for the slice types.
            KaiFangConditionsListBean klb = new KaiFangConditionsListBean();
            List<KaiFangConditionsListBean.DrugBean> drugs = new ArrayList<>();
            if (checkedDrugs.size() > 0 && checkedDrugs != null) {
                for (ConditioningIsCheckedBean db : checkedDrugs) {
                    KaiFangConditionsListBean.DrugBean dg = new KaiFangConditionsListBean.DrugBean();
                    dg.setDrugId(db.getDrugId());
                    dg.setDrugName(db.getDrugName());
                    dg.setDrugNum(db.getWeight());
                    if (agentType.equals("10") || agentType.equals("11")) {
                        dg.setShowDrugNum(db.getWeight() * Integer.parseInt(drugM));
                    } else {
                        dg.setShowDrugNum(db.getWeight());
                    }
                    dg.setOptionNum(db.getOptionNum());
                    dg.setConflictProIds(db.getOptionNum());
                    dg.setConvertRate(db.getConvertRate());
                    dg.setDrugPrice(db.getDrugPrice());
                    dg.setMasterId(db.getOptionNum());
                    dg.setMaxWeight(db.getMaxWeight());
                    dg.setUnit(db.getUnit());
                    drugs.add(dg);
                }
                klb.setDrugs(drugs);
            }
            klb.setAgentType(agentType);
            klb.setJgPrice(jgPrice);
            if (TextUtils.isEmpty(klb.getDrugTime())) {
                klb.setDrugTime(defaultVisitTime);
            }
            if (agentType.equals("1") || agentType.equals("2") || agentType.equals("8") || agentType.equals("9")) {
                klb.setJgServerType("0");
            } else if (agentType.equals("10") || agentType.equals("11")) {
                if (!TextUtils.isEmpty(drugM)) {
                    klb.setDrugMultiple(drugM);
                }
                klb.setJgServerType("1");
            } else if (agentType.equals("3")) {
                klb.setJgServerType("3");
                klb.setPack(pack);
                klb.setPackName(pack_name);
                klb.setExcipient(excipient);
                klb.setExcipientName(excipient_name);
            }
            if (agentType.equals("10") || agentType.equals("11")) {
                klb.setPrice(drugPrice * Integer.parseInt(drugM));
            } else {
                klb.setPrice(drugPrice);
            }
            conditions.add(klb);
            refreshYaoFang(conditions);
        }
        // Reset so that the next result appends, unless a row's edit button sets the flag again.
        isHaveDataGo = false;
    }

    /**
     * Writes the advice screen's result into the row at adviceIndex. Checked drug taboos and
     * checked general taboos are each joined with commas, and the instruction text is stored, or
     * "" when empty.
     */
    @Override
    public void adviceBackRefreshData(List<JiKouAddJinJiBean.DrugTabooBean> drugTaboosList, List<JiKouAddJinJiBean.DrugTabooBean> tabooList, int adviceIndex, String warning) {
        List<KaiFangConditionsListBean> data = myYaoFangAdapter.getData();
        // The lists are null when the advice screen was saved before they loaded; the taboos stay.
        if (drugTaboosList == null || tabooList == null) {
            data.get(adviceIndex).setWaring(TextUtils.isEmpty(warning) ? "" : warning);
            refreshYaoFang(data);
            return;
        }
        //药忌
        StringBuffer yaojiDrugTaboos = new StringBuffer();
        // Only checked entries are kept; for example, checked "辛辣" and "生冷" give "辛辣,生冷" once the
        // trailing comma is removed.
        for (JiKouAddJinJiBean.DrugTabooBean drugTabooBean : drugTaboosList) {
            if (drugTabooBean.isChecked) {
                yaojiDrugTaboos.append(drugTabooBean.getTypeName() + ",");
            }
        }
        if (yaojiDrugTaboos.length() > 0) {
            yaojiDrugTaboos.deleteCharAt(yaojiDrugTaboos.length() - 1);
            data.get(adviceIndex).setDrugTaboos(yaojiDrugTaboos.toString());
        } else {
            data.get(adviceIndex).setDrugTaboos("");
        }
        //禁忌
        StringBuffer yaojiTaboo = new StringBuffer();
        for (JiKouAddJinJiBean.DrugTabooBean drugTabooBean : tabooList) {
            if (drugTabooBean.isChecked) {
                yaojiTaboo.append(drugTabooBean.getTypeName() + ",");
            }
        }
        if (yaojiTaboo.length() > 0) {
            yaojiTaboo.deleteCharAt(yaojiTaboo.length() - 1);
            data.get(adviceIndex).setTaboo(yaojiTaboo.toString());
        } else {
            data.get(adviceIndex).setTaboo("");
        }
        //嘱托
        if (!TextUtils.isEmpty(warning)) {
            // An empty or null instruction is stored as "" so the row summary never prints "null".
            data.get(adviceIndex).setWaring(warning);
        } else {
            data.get(adviceIndex).setWaring("");
        }
        refreshYaoFang(data);
    }

    /**
     * The first call creates both adapters on the same list, so the scheme rows and the fee
     * summary always show the same schemes. Later calls pass the new list to both. The total is
     * recomputed at the end.
     */
    private void refreshYaoFang(List<KaiFangConditionsListBean> conditionsList) {
        if (myYaoFangAdapter == null) {
            myYaoFangAdapter = new MyYaoFangAdapter(conditionsList);
            yaopin_rec.setAdapter(myYaoFangAdapter);
            schemedAdapter = new SchemedAdapter(conditionsList);
            yaodan_rec.setAdapter(schemedAdapter);
        } else {
            myYaoFangAdapter.setNewData(conditionsList);
            schemedAdapter.setNewData(conditionsList);
        }
        // Without schemes, the other-settings block, the fee details and the preview are hidden
        // and sending is disabled.
        if (conditionsList.size() > 0) {
            qita_rlay.setVisibility(View.VISIBLE);
            mingxi_rlay.setVisibility(View.VISIBLE);
            yulan_tv.setVisibility(View.VISIBLE);
            send_patient_cb.setEnabled(true);
        } else {
            qita_rlay.setVisibility(View.GONE);
            mingxi_rlay.setVisibility(View.GONE);
            yulan_tv.setVisibility(View.GONE);
            send_patient_cb.setEnabled(false);
        }
        setOrderprice(conditionsList);
    }

    /**
     * Maps each scheme's agent type to a row layout. Types 1 and 9 share the granule layout, 2 and
     * 8 the slice layout, and 10 and 11 the powder layout, so the shared view ids below exist for
     * each pair.
     */
    class MyYaoFangAdapter extends BaseMultiItemQuickAdapter<KaiFangConditionsListBean> {

        public MyYaoFangAdapter(List<KaiFangConditionsListBean> data) {
            super(data);
            addItemType(1, R.layout.keli_list_item);
            addItemType(2, R.layout.yinpian_list_item);
            addItemType(3, R.layout.gaofang_list_item);
            addItemType(8, R.layout.yinpian_list_item);
            addItemType(9, R.layout.keli_list_item);
            addItemType(10, R.layout.zhifen_list_item);
            addItemType(11, R.layout.zhifen_list_item);
        }

        /**
         * Binds one scheme row. Every input writes straight into the item through its watcher;
         * fee-related fields also refresh the summary and total when they lose focus.
         */
        @Override
        protected void convert(BaseViewHolder helper, KaiFangConditionsListBean item) {
            // Rows are never recycled, so a holder, and the TextWatchers this method adds to its
            // fields, stays tied to one item.
            helper.setIsRecyclable(false);
            // Titles index chineseNum by layout position; later positions fall back to a number.
            switch (helper.getItemViewType()) {
                case 1:
                    //颗粒
                    helper.setText(R.id.kl_title_tv, "药方【方案" + schemeNum(helper.getLayoutPosition()) + "·颗粒】");
                    break;
                case 2:
                    //饮片
                    helper.setText(R.id.yp_title_tv, "药方【方案" + schemeNum(helper.getLayoutPosition()) + "·优质饮片】");
                    // The decoction hint shows the price per dose stored on the scheme.
                    helper.setText(R.id.daijian_describe, "若开启，则表示使用药房代煎，加工费用" + item.getJgPrice() + "元/付");
                    break;
                case 3:
                    //膏方
                    helper.setText(R.id.gf_title_tv, "药方【方案" + schemeNum(helper.getLayoutPosition()) + "·膏方】");
                    helper.setOnClickListener(R.id.pack_add_exic_name_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is saved before the dialog opens, because the dialog's
                            // finish button writes the pack and excipients back to fuliaoIndex.
                            fuliaoIndex = helper.getLayoutPosition();
                            setFuLiaoDialog(fuLiaoBean, fuliaoIndex);
                        }
                    });
                    // Shows pack and excipient names joined by a comma, or a prompt when both are
                    // empty.
                    if (TextUtils.isEmpty(item.getPackName()) && TextUtils.isEmpty(item.getExcipientName())) {
                        helper.setText(R.id.pack_add_exic_name_tv, "请选择膏方辅料");
                    } else {
                        helper.setText(R.id.pack_add_exic_name_tv, item.getPackName() + "," + item.getExcipientName());
                    }
                    //预估出膏量
                    if (TextUtils.isEmpty(item.getDose())) {
                        // Without a dose, the yield is estimated for one dose.
                        helper.setText(R.id.yuji_chugaoliang, "预估出膏量：" + calculateChuGaoLiang(item.getDrugs(), 1) + "ml");
                        if (isNoUseCount(item.getUseCount())) {
                            // Without a times-per-day value, the range is shown as 0-0 days.
                            helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约0-0天");
                        } else {
                            // Days equal the yield divided by times per day and by 20 ml for the
                            // short end, or 15 ml for the long end, plus one. For example, 900 ml
                            // at 2 times gives 450/20 = 22 and 450/15 = 30, shown as "23-31天".
                            int minDays = calculateChuGaoLiang(item.getDrugs(), 1) / Integer.parseInt(item.getUseCount()) / 20;
                            int maxDays = calculateChuGaoLiang(item.getDrugs(), 1) / Integer.parseInt(item.getUseCount()) / 15;
                            helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                        }
                    } else {
                        // With a dose, the yield is scaled by the number of doses.
                        helper.setText(R.id.yuji_chugaoliang, "预估出膏量：" + calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) + "ml");
                        if (TextUtils.isEmpty(item.getDose()) || isNoUseCount(item.getUseCount())) {
                            if (isNoUseCount(item.getUseCount())) {
                                // With a dose but no times per day, one serving per day is
                                // assumed; for example, 900 ml gives 46-61 days.
                                int minDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / 1 / 20;
                                int maxDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / 1 / 15;
                                helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                            }
                        } else {
                            int minDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / Integer.parseInt(item.getUseCount()) / 20;
                            int maxDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / Integer.parseInt(item.getUseCount()) / 15;
                            helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                        }
                    }
                    break;
                case 8:
                    //普通饮片
                    helper.setText(R.id.yp_title_tv, "药方【方案" + schemeNum(helper.getLayoutPosition()) + "·普通饮片】");
                    helper.setText(R.id.daijian_describe, "若开启，则表示使用药房代煎，加工费用" + item.getJgPrice() + "元/付");
                    break;
                case 9:
                    //定制药
                    helper.setText(R.id.kl_title_tv, "药方【方案" + schemeNum(helper.getLayoutPosition()) + "·定制药】");
                    break;
                case 10:
                    //优质制粉
                    helper.setText(R.id.zf_title_tv, "药方【方案" + schemeNum(helper.getLayoutPosition()) + "·优质制粉】");
                    break;
                case 11:
                    //制粉
                    helper.setText(R.id.zf_title_tv, "药方【方案" + schemeNum(helper.getLayoutPosition()) + "·普通制粉】");
                    break;
            }
            // This field holds the amount per time for powder, the value stored as useDay for
            // paste, and the custom amount for the other types, which are the fields
            // clickSendPatient checks for each type.
            EditText meifu_ci_ed = helper.getView(R.id.meifu_ci_ed);//每付 每次
            if (helper.getItemViewType() == 10 || helper.getItemViewType() == 11) {
                meifu_ci_ed.setText(item.getOneTimeDose());
                // The watcher is added after setText, so binding the stored value does not write
                // it back.
                meifu_ci_ed.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        item.setOneTimeDose(editable.toString().trim());
                    }
                });
            } else {
                if (helper.getItemViewType() == 3) {
                    //膏方
                    meifu_ci_ed.setText(item.getUseDay());
                    meifu_ci_ed.addTextChangedListener(new TextWatcherAdaper() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            item.setUseDay(editable.toString().trim());
                        }
                    });
                } else {
                    meifu_ci_ed.setText(item.getCustomUseAmount());
                    meifu_ci_ed.addTextChangedListener(new TextWatcherAdaper() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            item.setCustomUseAmount(editable.toString().trim());
                        }
                    });
                }

            }
            // The dose field exists in every layout except powder. Its text goes into the item on
            // each change, but yields, the summary and the total are recomputed only when it loses
            // focus.
            if (helper.getItemViewType() != 10 && helper.getItemViewType() != 11) {
                EditText fu_ed = helper.getView(R.id.kl_fu_ed);//克 多少次
                fu_ed.setText(item.getDose());
                fu_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (!b) {
                            if (helper.getItemViewType() == 3) {
                                if (TextUtils.isEmpty(item.getDose())) {
                                    helper.setText(R.id.yuji_chugaoliang, "预估出膏量：" + calculateChuGaoLiang(item.getDrugs(), 1) + "ml");
                                    if (isNoUseCount(item.getUseCount())) {
                                        helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约0-0天");
                                    } else {
                                        int minDays = calculateChuGaoLiang(item.getDrugs(), 1) / Integer.parseInt(item.getUseCount()) / 20;
                                        int maxDays = calculateChuGaoLiang(item.getDrugs(), 1) / Integer.parseInt(item.getUseCount()) / 15;
                                        helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                                    }
                                } else {
                                    helper.setText(R.id.yuji_chugaoliang, "预估出膏量：" + calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) + "ml");
                                    if (TextUtils.isEmpty(item.getDose()) || isNoUseCount(item.getUseCount())) {
                                        if (isNoUseCount(item.getUseCount())) {
                                            int minDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / 1 / 20;
                                            int maxDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / 1 / 15;
                                            helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                                        }
                                    } else {
                                        int minDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / Integer.parseInt(item.getUseCount()) / 20;
                                        int maxDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / Integer.parseInt(item.getUseCount()) / 15;
                                        helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                                    }
                                }
                            }
                            // The summary multiplies the per-dose price by the dose, so it is
                            // refreshed together with the total once editing ends.
                            schemedAdapter.setNewData(getData());
                            setOrderprice(getData());
                        }
                    }
                });
                fu_ed.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        item.setDose(editable.toString().trim());
                    }
                });
            }
            // For paste, times per day also drives the days estimate, so losing focus recomputes
            // it and refreshes the summary and the total.
            if (helper.getItemViewType() == 3) {
                EditText ri_ci_ed = helper.getView(R.id.ri_ci_ed);//日 多少次
                ri_ci_ed.setText(item.getUseCount());
                ri_ci_ed.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        item.setUseCount(editable.toString().trim());
                    }
                });
                ri_ci_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (!b) {
                            if (TextUtils.isEmpty(item.getDose())) {
                                helper.setText(R.id.yuji_chugaoliang, "预估出膏量：" + calculateChuGaoLiang(item.getDrugs(), 1) + "ml");
                                if (isNoUseCount(item.getUseCount())) {
                                    helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约0-0天");
                                } else {
                                    int minDays = calculateChuGaoLiang(item.getDrugs(), 1) / Integer.parseInt(item.getUseCount()) / 20;
                                    int maxDays = calculateChuGaoLiang(item.getDrugs(), 1) / Integer.parseInt(item.getUseCount()) / 15;
                                    helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                                }
                            } else {
                                helper.setText(R.id.yuji_chugaoliang, "预估出膏量：" + calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) + "ml");
                                if (TextUtils.isEmpty(item.getDose()) || isNoUseCount(item.getUseCount())) {
                                    if (isNoUseCount(item.getUseCount())) {
                                        int minDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / 1 / 20;
                                        int maxDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / 1 / 15;
                                        helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                                    }
                                } else {
                                    int minDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / Integer.parseInt(item.getUseCount()) / 20;
                                    int maxDays = calculateChuGaoLiang(item.getDrugs(), Integer.parseInt(item.getDose())) / Integer.parseInt(item.getUseCount()) / 15;
                                    helper.setText(R.id.chugaoliang_jisuan, "若每日" + item.getUseCount() + "次，每次15ml~20ml，可服用约" + (int) (Math.floor(minDays) + 1) + "-" + (int) (Math.floor(maxDays) + 1) + "天");
                                }
                            }

                            schemedAdapter.setNewData(getData());
                            setOrderprice(getData());
                        }
                    }
                });
            } else {
                // For the other types, times per day is only stored; it does not change any fee.
                EditText ri_ci_ed = helper.getView(R.id.ri_ci_ed);//日 多少次
                ri_ci_ed.setText(item.getUseCount());
                ri_ci_ed.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        item.setUseCount(editable.toString().trim());
                    }
                });
            }


            kaifang_lay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    kaifang_lay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect r = new Rect();
                    kaifang_lay.getWindowVisibleDisplayFrame(r);// 计算出可见屏幕的区域
                    int screenHeight = kaifang_lay.getRootView().getHeight();// 获得屏幕整体的高度

                    int bottom = r.bottom;
                }
            });

            // The edit and add-drug buttons both open the drug editor with request code 333.
            // Setting isHaveDataGo and haveDataIndex first makes the result replace this row. The
            // drug-type adapter must already exist, since its list is passed along.
            helper.getView(R.id.bianji_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isHaveDataGo = true;
                    haveDataIndex = helper.getLayoutPosition();
                    DrugCompileActivity.startActivityForResult(KaiFangActivity.this, myDrugTypeAdapter.getData(), helper.getItemViewType() + "", item, 333);
                }
            });
            helper.getView(R.id.add_yaocai_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isHaveDataGo = true;
                    haveDataIndex = helper.getLayoutPosition();
                    DrugCompileActivity.startActivityForResult(KaiFangActivity.this, myDrugTypeAdapter.getData(), helper.getItemViewType() + "", item, 333);
                }
            });
            // Decoction for standard slices (type 8) is allowed only when the dose reaches the
            // start count read from the drug-type list. jgServerType "2" marks decoction as on.
            if (helper.getItemViewType() == 8) {
                CheckBox is_daijian_cb = helper.getView(R.id.is_daijian_cb);
                is_daijian_cb.setChecked(item.getJgServerType().equals("2"));
                is_daijian_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            if (TextUtils.isEmpty(item.getDose())) {
                                ToastUitl.showCenter(decoctionStartNum + "付起煎,当前不满足代煎条件");
                                // Unchecking here re-enters this listener with b false, which
                                // stores "0" and refreshes the summary and total before this call
                                // returns.
                                is_daijian_cb.setChecked(false);
                                return;
                            } else {
                                // For example, with a start count of 3, a dose of "2" is refused
                                // and a dose of "3" turns decoction on.
                                if (decoctionStartNum > Integer.parseInt(item.getDose())) {
                                    ToastUitl.showCenter(decoctionStartNum + "付起煎,当前不满足代煎条件");
                                    is_daijian_cb.setChecked(false);
                                    return;
                                } else {
                                    item.setJgServerType("2");
                                }
                            }

                        } else {
                            item.setJgServerType("0");
                        }
                        schemedAdapter.setNewData(getData());
                        setOrderprice(getData());
                    }
                });
            }
            // Premium slices (type 2) follow the same rule with their own start count.
            if (helper.getItemViewType() == 2) {
                CheckBox is_daijian_cb = helper.getView(R.id.is_daijian_cb);
                is_daijian_cb.setChecked(item.getJgServerType().equals("2"));
                is_daijian_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            if (TextUtils.isEmpty(item.getDose())) {
                                ToastUitl.showCenter(excellentDecoctionStartNum + "付起煎,当前不满足代煎条件");
                                is_daijian_cb.setChecked(false);
                                return;
                            } else {
                                if (excellentDecoctionStartNum > Integer.parseInt(item.getDose())) {
                                    ToastUitl.showCenter(excellentDecoctionStartNum + "付起煎,当前不满足代煎条件");
                                    is_daijian_cb.setChecked(false);
                                    return;
                                } else {
                                    item.setJgServerType("2");
                                }
                            }

                        } else {
                            item.setJgServerType("0");
                        }
                        schemedAdapter.setNewData(getData());
                        setOrderprice(getData());
                    }
                });
            }
            // A scheme with drugs shows the edit button and a two-column grid of its drugs; an
            // empty one shows only the add-drug button.
            List<KaiFangConditionsListBean.DrugBean> drugs = item.getDrugs();
            if (drugs.size() > 0) {
                helper.setVisible(R.id.bianji_layout, true);
                helper.setVisible(R.id.add_yaocai_tv, false);
                helper.setVisible(R.id.drug_rec, true);
                RecyclerView drug_rec = helper.getView(R.id.drug_rec);
                drug_rec.setLayoutManager(new GridLayoutManager(KaiFangActivity.this, 2));
                MyYaoCaiAdapter myYaoCaiAdapter = new MyYaoCaiAdapter(drugs);
                drug_rec.setAdapter(myYaoCaiAdapter);
            } else {
                helper.setVisible(R.id.bianji_layout, false);
                helper.setVisible(R.id.add_yaocai_tv, true);
                helper.setVisible(R.id.drug_rec, false);
            }
            //用药方法
            RadioGroup yongfa_rg = helper.getView(R.id.yongfa_rg);
            // Only the exact text "口服" selects oral use; any other value shows external use.
            if (item.getOutOrIn().equals("口服")) {
                yongfa_rg.check(R.id.koufu_rb);
            } else {
                yongfa_rg.check(R.id.waiyong_rb);
            }
            // The listener is attached after check, so restoring the stored choice does not write
            // back; later taps store "口服" or "外用".
            yongfa_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int ids) {
                    if (ids == R.id.koufu_rb) {
                        item.setOutOrIn("口服");
                    } else {
                        item.setOutOrIn("外用");
                    }
                }
            });
            helper.setOnClickListener(R.id.time_rlay, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog's choice is written to yysjIndex, so the position is saved before
                    // it opens.
                    yysjIndex = helper.getLayoutPosition();
                    yysj_Dialog(KaiFangActivity.this.visitTimeList, item.getDrugTime());
                }
            });
            helper.setText(R.id.time_tv, item.getDrugTime());
            helper.setOnClickListener(R.id.yizhu_rlay, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The advice screen gets this row's position and scheme; its result comes back
                    // as adviceBackRefreshData with that position.
                    DoctorAdviceActivity.startActivityForResult(KaiFangActivity.this, helper.getLayoutPosition(), item, 520);
                }
            });
            //备注
            String beizhu = item.getWaring() + item.getDrugTaboos() + item.getTaboo();
            // The summary is the instruction, drug taboos and taboos joined without separators, or
            // a hint when all three are empty.
            helper.setText(R.id.yizhu_tv, TextUtils.isEmpty(beizhu) ? "可填写忌口禁忌，煎药说明等..." : item.getWaring() + item.getDrugTaboos() + item.getTaboo());
            helper.setOnClickListener(R.id.delete_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing by position shifts the rows after it, and the rebuild renumbers
                    // their titles and recomputes the total.
                    List<KaiFangConditionsListBean> data = myYaoFangAdapter.getData();
                    data.remove(helper.getLayoutPosition());
                    refreshYaoFang(data);
                }
            });
        }
    }

    /**
     * Sums each drug's weight divided by its conversion rate, multiplies by the number of doses,
     * and scales by 180/200, then rounds. For example, 100 g at rate 1 plus 50 g at rate 2 gives
     * 125; with 10 doses, 180 × 10 × 125 / 200 = 1125 ml.
     */
    public int calculateChuGaoLiang(List<KaiFangConditionsListBean.DrugBean> drugs, int useDay) {
        double all = 0;
        for (KaiFangConditionsListBean.DrugBean drug : drugs) {
            // A conversion rate of 0 is treated as 1, which avoids division by zero.
            double convertRate = drug.getConvertRate() == 0 ? 1 : drug.getConvertRate();
            double drugNum = drug.getDrugNum();
            all += drugNum / convertRate;
        }
        return (int) Math.round(180 * useDay * all / 200);
    }

    /**
     * Binds one drug chip inside a scheme row, showing the displayed weight, which for powder
     * includes the multiple.
     */
    class MyYaoCaiAdapter extends BaseQuickAdapter<KaiFangConditionsListBean.DrugBean> {

        public MyYaoCaiAdapter(List<KaiFangConditionsListBean.DrugBean> data) {
            super(R.layout.history_fang_yaocai_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KaiFangConditionsListBean.DrugBean item) {
            // A drug without an id has its marker view hidden.
            if (TextUtils.isEmpty(item.getDrugId())) {
                helper.setVisible(R.id.is_have_drug, false);
            }
            helper.setText(R.id.yaocai_name_tv, item.getDrugName());
            helper.setText(R.id.yaocai_weight_tv, "　" + item.getShowDrugNum() + "克");
        }
    }


    /**
     * Binds one drug type in the bottom dialog as a name plus tag chips. The first label comes
     * first, then the type's pricing chips, then the remaining labels. Binding also caches postage
     * text, start counts and prices, which other methods read from the fields and from
     * SharedPreferences.
     */
    class MyDrugTypeAdapter extends BaseQuickAdapter<AllDrugTypeDataBean> {

        public MyDrugTypeAdapter(List<AllDrugTypeDataBean> data) {
            super(R.layout.drug_type_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllDrugTypeDataBean item) {
            List<String> labelNameList = new ArrayList<>();
            String[] split = item.getLabelName().split(",");
            if (split.length > 0) {
                labelNameList.add(split[0]);
            }
            // Type 1 supplies the postage explanation shown on the main form.
            if (item.getId().equals("1")) {
                post_explain_tv.setText(item.getPostageExplain());//邮费说明
            }
            // Runs only while the start count is still 0. It adds the decoction price, start count
            // and region chips, caches the price under "decoctionPrice", and stores the start
            // count used by the type 8 decoction toggle.
            if (decoctionStartNum == 0 && item.getId().equals("8")) {
                labelNameList.add("代煎" + item.getDecoctionPrice() + "元/付");
                labelNameList.add(item.getDecoctionStartNum() + "付起煎");
                labelNameList.add(item.getProvinceName());//地区限制机构
                SPUtils.setSharedStringData(mContext, "decoctionPrice", (item.getDecoctionPrice() + "" != null && !TextUtils.isEmpty(item.getDecoctionPrice() + "")) ? item.getDecoctionPrice() + "" : "10");//代煎价格
                decoctionStartNum = item.getDecoctionStartNum();
            }
            // The premium slice type does the same with its own price key and start count for the
            // type 2 toggle.
            if (excellentDecoctionStartNum == 0 && item.getId().equals("2")) {
                labelNameList.add("代煎" + item.getExcellentDecoctionPrice() + "元/付");
                labelNameList.add(item.getExcellentDecoctionStartNum() + "付起煎");
                labelNameList.add(item.getProvinceName());//地区限制机构
                SPUtils.setSharedStringData(mContext, "excellentDecoctionPrice", (item.getExcellentDecoctionPrice() + "" != null && !TextUtils.isEmpty(item.getExcellentDecoctionPrice() + "")) ? item.getExcellentDecoctionPrice() + "" : "20");//代煎价格
                excellentDecoctionStartNum = item.getExcellentDecoctionStartNum();
            }

            // Paste caches the processing price and the batch size that SchemedAdapter and
            // setOrderprice use for the processing fee.
            if (item.getId().equals("3")) {
                SPUtils.setSharedStringData(mContext, "jgBasicPrice", (item.getGfPricePrice() + "" != null && !TextUtils.isEmpty(item.getGfPricePrice() + "")) ? item.getGfPricePrice() + "" : "600");
                SPUtils.setSharedStringData(mContext, "jgBasicDose", (item.getGfPriceNum() + "" != null && !TextUtils.isEmpty(item.getGfPriceNum() + "")) ? item.getGfPriceNum() + "" : "30");
            } else if (item.getId().equals("10")) {
                labelNameList.add("制作费每" + item.getExcellentMillingNum() + "克" + item.getExcellentMillingPrice() + "元");
                labelNameList.add(item.getExcellentMillingStartNum() + "克起做");
                SPUtils.setSharedStringData(mContext, "excellentMillingNum", (item.getExcellentMillingNum() + "" != null && !TextUtils.isEmpty(item.getExcellentMillingNum() + "")) ? item.getExcellentMillingNum() + "" : "600");
                SPUtils.setSharedStringData(mContext, "excellentMillingPrice", (item.getExcellentMillingPrice() + "" != null && !TextUtils.isEmpty(item.getExcellentMillingPrice() + "")) ? item.getExcellentMillingPrice() + "" : "30");
            } else if (item.getId().equals("11")) {
                labelNameList.add("制作费每" + item.getMillingNum() + "克" + item.getMillingPrice() + "元");
                labelNameList.add(item.getMillingStartNum() + "克起做");
                SPUtils.setSharedStringData(mContext, "millingNum", (item.getMillingNum() + "" != null && !TextUtils.isEmpty(item.getMillingNum() + "")) ? item.getMillingNum() + "" : "600");
                SPUtils.setSharedStringData(mContext, "millingPrice", (item.getMillingPrice() + "" != null && !TextUtils.isEmpty(item.getMillingPrice() + "")) ? item.getMillingPrice() + "" : "30");
            }
            if (split.length > 1) {
                for (int i = 1; i < split.length; i++) {
                    labelNameList.add(split[i]);
                }
            }
            helper.setText(R.id.drug_type_name, item.getTypeName());
            FlexboxLayout flex_lay = helper.getView(R.id.flex_lay);
            helper.setTextColor(R.id.drug_type_name, Color.parseColor("#454A55"));
            for (String labelName : labelNameList) {
                if (!TextUtils.isEmpty(labelName)) {
                    TextView tv = new TextView(KaiFangActivity.this);
                    tv.setBackgroundResource(R.drawable.shape_3dp_f5f8fe_05_a9adbb);
                    tv.setPadding(12, 5, 12, 5);
                    tv.setTextColor(Color.parseColor("#9D9EA7"));
                    tv.setTextSize(13);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 4, 20, 4);
                    tv.setLayoutParams(layoutParams);
                    tv.setText(labelName);
                    flex_lay.addView(tv);
                }
            }
            // Picking a type starts a new scheme: isHaveDataGo is cleared so that the editor's
            // result is appended, and an empty bean is passed with the chosen type id.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isHaveDataGo = false;
                    yaojiDialog.dismiss();
                    DrugCompileActivity.startActivityForResult(KaiFangActivity.this, getData(), item.getId(), new KaiFangConditionsListBean(), 333);
                }
            });
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled screen, are dropped; the presenter handles
     * the rest using the request code.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setResultAndFinish(String xiYi, String zhongYi) {

    }

    /**
     * This is the only place mPresenter is assigned, and every listener and callback above
     * dereferences it.
     */
    @Override
    public void setPresenter(KaiFangContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * When an order number was loaded from an existing record, the presenter's updateRecordDetails
     * is called with "1" and the record id; otherwise the presenter is detached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(kaiFangDataBean.getOrderNo())) {
            mPresenter.updateRecordDetails("1", kaiFangDataBean.getRecordId());
        } else {
            mPresenter.detachView();
        }
    }

    /**
     * Binds one drug-time choice in the dialog built by yysj_Dialog, with the checked state set by
     * that method.
     */
    class YYSJAdapter extends BaseQuickAdapter<YYTimeBean.VisitTimeBean> {

        public YYSJAdapter(List<YYTimeBean.VisitTimeBean> data) {
            super(R.layout.yysj_cb, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final YYTimeBean.VisitTimeBean item) {
            List<KaiFangConditionsListBean> data = myYaoFangAdapter.getData();
            helper.setText(R.id.yysj_cb, item.getNAME());
            helper.setChecked(R.id.yysj_cb, item.isChecked);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The custom entry closes this dialog and asks for free text of up to 14
                    // characters, which becomes the drug time of the row at yysjIndex.
                    if (item.getNAME().equals("自定义")) {
                        yysjDialog.dismiss();
                        new EditDialog.Builder().setTitle("自定义用药时间").setHint("请输入用药时间...").setMaxLength("14").rightBtnText("确定")
                                .rightClickListener(new EditDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick(String editMsg) {
                                        List<KaiFangConditionsListBean> data1 = myYaoFangAdapter.getData();
                                        data1.get(yysjIndex).setDrugTime(editMsg);
                                        yysjDialog.dismiss();
                                        refreshYaoFang(data1);
                                    }
                                }).build().show(getSupportFragmentManager());
                    } else {
                        // A preset writes its name to the row at yysjIndex, rebuilds the list so
                        // the row shows it, and closes the dialog.
                        data.get(yysjIndex).setDrugTime(item.getNAME());
                        refreshYaoFang(data);
                        yysjDialog.dismiss();

                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Binds one excipient in the accessory dialog. Each bind also checks whether the selection is
     * complete and enables the finish button when it is.
     */
    class ExcipientAdapter extends BaseQuickAdapter<FuLiaoBean.ExcipientBean> {
        public ExcipientAdapter(List<FuLiaoBean.ExcipientBean> data) {
            super(R.layout.excipient_cb_item_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FuLiaoBean.ExcipientBean item) {
            // The first excipient gets an extra marker view and its own background.
            if (helper.getLayoutPosition() == 0) {
                helper.setVisible(R.id.mr_cb, true);
                helper.setBackgroundRes(R.id.excipient_cb, R.drawable.selector_fuliao_one_f5f5f5_f0f5ff_bg);
            } else {
                helper.setVisible(R.id.mr_cb, false);
                helper.setBackgroundRes(R.id.excipient_cb, R.drawable.selector_f5f5f5_f0f5ff_fuliao_bg);
            }
            helper.setText(R.id.excipient_cb, item.getName());
            boolean isExcChecked = false, isPackChecked = false;
            helper.setChecked(R.id.excipient_cb, item.isChecked);
            helper.setChecked(R.id.mr_cb, item.isChecked);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // btj_cb is cleared when some excipient was already selected before this
                    // click, or when this click selects one.
                    for (FuLiaoBean.ExcipientBean excipientBean : getData()) {
                        if (excipientBean.isChecked) {
                            btj_cb.setChecked(false);
                        }
                    }
                    // A tap toggles the excipient. Any resulting call to btj_cb.setChecked(false)
                    // rebinds the grid through btj_cb's listener, and notifyDataSetChanged rebinds
                    // it again.
                    item.isChecked = !item.isChecked;
                    if (item.isChecked) {
                        btj_cb.setChecked(false);
                    }
                    notifyDataSetChanged();
                }
            });
            // In no-excipient mode a checked pack is enough to enable finishing.
            if (btj_cb.isChecked()) {
                List<FuLiaoBean.PackBean> data = packAdapter.getData();
                for (FuLiaoBean.PackBean packBean : data) {
                    if (packBean.isChecked) {
                        isPackChecked = true;
                        break;
                    }
                }
                if (isPackChecked) {
                    add_tv_enable(true);
                }
            } else {
                // Otherwise both a checked excipient and a checked pack are needed.
                for (FuLiaoBean.ExcipientBean excipientBean : getData()) {
                    if (excipientBean.isChecked) {
                        isExcChecked = true;
                        break;
                    }
                }
                List<FuLiaoBean.PackBean> data = packAdapter.getData();
                for (FuLiaoBean.PackBean packBean : data) {
                    if (packBean.isChecked) {
                        isPackChecked = true;
                        break;
                    }
                }
                if (isExcChecked && isPackChecked) {
                    add_tv_enable(true);
                }
            }
        }
    }

    /**
     * Binds one pack choice and enables the finish button under the same rules as
     * ExcipientAdapter.
     */
    class PackAdapter extends BaseQuickAdapter<FuLiaoBean.PackBean> {
        public PackAdapter(List<FuLiaoBean.PackBean> data) {
            super(R.layout.pack_cb_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FuLiaoBean.PackBean item) {
            helper.setText(R.id.pack_cb, item.getName());
            boolean isExcChecked = false, isPackChecked = false;
            helper.setChecked(R.id.pack_cb, item.isChecked);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All packs are cleared first, so the toggle below always leaves the tapped
                    // pack checked. Tapping the selected pack keeps it selected, and exactly one
                    // pack stays selected after any tap.
                    for (FuLiaoBean.PackBean packBean : getData()) {
                        packBean.isChecked = false;
                    }
                    item.isChecked = !item.isChecked;
                    notifyDataSetChanged();
                }
            });
            if (btj_cb.isChecked()) {
                for (FuLiaoBean.PackBean packBean : getData()) {
                    if (packBean.isChecked) {
                        isPackChecked = true;
                        break;
                    }
                }
                if (isPackChecked) {
                    add_tv_enable(true);
                }
            } else {
                for (FuLiaoBean.PackBean packBean : getData()) {
                    if (packBean.isChecked) {
                        isPackChecked = true;
                        break;
                    }
                }

                List<FuLiaoBean.ExcipientBean> data = excipientAdapter.getData();
                for (FuLiaoBean.ExcipientBean excipientBean : data) {
                    if (excipientBean.isChecked) {
                        isExcChecked = true;
                        break;
                    }
                }

                if (isExcChecked && isPackChecked) {
                    add_tv_enable(true);
                }
            }
        }
    }

    /**
     * Binds one line of the fee summary: scheme label plus drug fee, and decoction, processing or
     * milling fee where the type has one. The amounts follow the same rules as setOrderprice, so
     * each line matches its share of the total.
     */
    class SchemedAdapter extends BaseQuickAdapter<KaiFangConditionsListBean> {
        public SchemedAdapter(List<KaiFangConditionsListBean> data1) {
            super(R.layout.scheme_heji_item_list, data1);
        }

        @Override
        protected void convert(BaseViewHolder helper, KaiFangConditionsListBean item) {
            // Granules show the per-dose price times the dose, or just the price before a dose is
            // entered.
            if (Integer.parseInt(item.getAgentType()) == 1) {
                helper.setText(R.id.fangan_name_tv, "方案" + schemeNum(helper.getLayoutPosition()) + "·颗粒");
                if (TextUtils.isEmpty(item.getDose())) {
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + ")");
                } else {
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + "×" + item.getDose() + "付)");
                }
            } else if (Integer.parseInt(item.getAgentType()) == 2) {
                helper.setText(R.id.fangan_name_tv, "方案" + schemeNum(helper.getLayoutPosition()) + "·优质饮片");
                if (TextUtils.isEmpty(item.getDose())) {
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + ")");
                } else {
                    // With decoction on, the fee is the price per dose times the dose; for
                    // example, 10.0 × 3 gives 30.0.
                    if (item.getJgServerType().equals("2")) {
                        helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + "×" + item.getDose() + "付)," +
                                "代煎费(" + item.getJgPrice() * Integer.parseInt(item.getDose()) + ")");
                    } else {
                        helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + "×" + item.getDose() + "付)");
                    }
                }
            } else if (Integer.parseInt(item.getAgentType()) == 3) {
                helper.setText(R.id.fangan_name_tv, "方案" + schemeNum(helper.getLayoutPosition()) + "·膏方");
                if (TextUtils.isEmpty(item.getDose())) {
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + ")");
                } else {
                    // The paste processing fee is charged per started batch of jgBasicDose doses
                    // at jgBasicPrice each, with 30 and 600 used when the preference is null.
                    double jiagongF;
                    // Example with a batch of 30 and a price of 600: 60 doses divide evenly into 2
                    // × 600 = 1200.0; 45 doses fall to the else branch, floor(45/30) + 1 = 2,
                    // which is also 1200.0.
                    if (Integer.parseInt(item.getDose()) % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30") == 0) {
                        jiagongF = Integer.parseInt(item.getDose()) / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30") * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") : "600");
                    } else {
                        jiagongF = (Math.floor(Integer.parseInt(item.getDose()) / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") : "600");
                    }
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + "×" + item.getDose() + "付)," +
                            "加工费(" + jiagongF + ")");
                }
            } else if (Integer.parseInt(item.getAgentType()) == 8) {
                helper.setText(R.id.fangan_name_tv, "方案" + schemeNum(helper.getLayoutPosition()) + "·普通饮片");
                if (TextUtils.isEmpty(item.getDose())) {
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + ")");
                } else {
                    if (item.getJgServerType().equals("2")) {
                        helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + "×" + item.getDose() + "付)," +
                                "代煎费(" + item.getJgPrice() * Integer.parseInt(item.getDose()) + ")");
                    } else {
                        helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + "×" + item.getDose() + "付)");
                    }
                }
            } else if (Integer.parseInt(item.getAgentType()) == 9) {
                // Type 9 shows only its label and no fee, and setOrderprice adds nothing for it.
                helper.setText(R.id.fangan_name_tv, "方案" + schemeNum(helper.getLayoutPosition()) + "·定制药");
            } else if (Integer.parseInt(item.getAgentType()) == 10) {
                helper.setText(R.id.fangan_name_tv, "方案" + schemeNum(helper.getLayoutPosition()) + "·优质制粉");
                // Milling is charged per started batch of the powder weight, using the premium or
                // standard keys. No fee is shown until the scheme has drugs.
                if (item.getDrugs().size() > 0) {
                    double zhiZuoF;
                    if (item.getZFWeight() % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30") == 0) {
                        zhiZuoF = item.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30") * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") : "600");
                    } else {
                        zhiZuoF = (Math.floor(item.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") : "600");
                    }
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + ")," + "加工费(" + zhiZuoF + ")");
                } else {
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + ")");
                }
            } else if (Integer.parseInt(item.getAgentType()) == 11) {
                helper.setText(R.id.fangan_name_tv, "方案" + schemeNum(helper.getLayoutPosition()) + "·普通制粉");
                if (item.getDrugs().size() > 0) {
                    double zhiZuoF;
                    if (item.getZFWeight() % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30") == 0) {
                        zhiZuoF = item.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30") * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") : "600");
                    } else {
                        zhiZuoF = (Math.floor(item.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") : "600");
                    }
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + ")," + "加工费(" + zhiZuoF + ")");
                } else {
                    helper.setText(R.id.price_scheme_tv, "药费(" + BigDecimalUtils.rounding1(item.getPrice() + "") + ")");
                }
            }
        }
    }

    /**
     * Adds up each scheme's cost, rounds the sum with BigDecimalUtils.rounding1, and stores it
     * both on screen and in kaiFangDataBean. An empty list stores 0 and shows "0.00".
     */
    private void setOrderprice(List<KaiFangConditionsListBean> conditionsList) {
        if (conditionsList.size() > 0) {
            double orderPrice = 0;
            for (KaiFangConditionsListBean conditionsBean : conditionsList) {
                double oneOrderPrice;
                double millingFee = 0;
                // Powder cost is the stored price, which already includes the multiple, plus the
                // milling fee for the started batches of powder weight. For example, 700 g with a
                // batch of 600 at 30 gives 2 × 30 = 60.
                if (conditionsBean.getAgentType().equals("10") || conditionsBean.getAgentType().equals("11")) {
                    if (conditionsBean.getDrugs().size() > 0) {
                        if (conditionsBean.getAgentType().equals("11")) {
                            if (conditionsBean.getZFWeight() % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30") == 0) {
                                millingFee = conditionsBean.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30") * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") : "600");//普通制粉
                            } else {
                                millingFee = (Math.floor(conditionsBean.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") : "600");//普通制粉
                            }
                        } else {
                            if (conditionsBean.getZFWeight() % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30") == 0) {
                                millingFee = conditionsBean.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30") * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") : "600");//优质制粉
                            } else {
                                millingFee = (Math.floor(conditionsBean.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") : "600");//优质制粉
                            }
                        }
                        // The powder price is not multiplied by a dose.
                        oneOrderPrice = conditionsBean.getPrice() + millingFee;
                    } else {
                        oneOrderPrice = conditionsBean.getPrice();
                    }
                } else if (conditionsBean.getAgentType().equals("3")) {//膏方
                    // Paste before a dose is entered counts only the price.
                    if (TextUtils.isEmpty(conditionsBean.getDose())) {
                        oneOrderPrice = conditionsBean.getPrice();
                    } else {
                        double pasteFee;
                        if (Integer.parseInt(conditionsBean.getDose()) % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30") == 0) {
                            pasteFee = Integer.parseInt(conditionsBean.getDose()) / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30") * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") : "600");
                        } else {
                            pasteFee = (Math.floor(Integer.parseInt(conditionsBean.getDose()) / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") : "600");
                        }
                        // For example, 30 doses at 50 with a batch of 30 at 600 gives 1500 + 600 =
                        // 2100.
                        oneOrderPrice = Integer.parseInt(conditionsBean.getDose()) * conditionsBean.getPrice() + pasteFee;
                    }
                } else if (conditionsBean.getAgentType().equals("1") || conditionsBean.getAgentType().equals("2") || conditionsBean.getAgentType().equals("8")) {
                    if (TextUtils.isEmpty(conditionsBean.getDose())) {
                        oneOrderPrice = conditionsBean.getPrice();
                    } else {
                        if (conditionsBean.getAgentType().equals("1")) {//颗粒
                            oneOrderPrice = conditionsBean.getPrice() * Integer.parseInt(conditionsBean.getDose());
                        } else if (conditionsBean.getAgentType().equals("2") || conditionsBean.getAgentType().equals("8")) {//优质饮片,普通饮片
                            // Decoction adds its price per dose; for example, price 20 and
                            // decoction 10 over 3 doses gives 60 + 30 = 90.
                            if (conditionsBean.getJgServerType().equals("2")) {//开启代煎
                                oneOrderPrice = conditionsBean.getPrice() * Integer.parseInt(conditionsBean.getDose()) + conditionsBean.getJgPrice() * Integer.parseInt(conditionsBean.getDose());
                            } else {
                                oneOrderPrice = conditionsBean.getPrice() * Integer.parseInt(conditionsBean.getDose());
                            }
                        } else {
                            oneOrderPrice = 0;
                        }
                    }
                } else {
                    // Any other type, including 9, adds nothing to the total.
                    oneOrderPrice = 0;
                }
                orderPrice = orderPrice + oneOrderPrice;
            }
            // The rounded string is shown and then parsed back, so the bean stores exactly the
            // amount shown.
            order_price.setText("￥：" + BigDecimalUtils.rounding1(orderPrice + ""));
            kaiFangDataBean.setOrderPrice(Double.parseDouble(BigDecimalUtils.rounding1(orderPrice + "")));
        } else {
            kaiFangDataBean.setOrderPrice(0);
            order_price.setText("￥：" + "0.00");
        }
    }

    /**
     * Shows diagnosis suggestions. Tapping a row appends the chosen name to the field that matches
     * the bean's class.
     */
    class MatchZhenDuanByNameResultListAdapter extends RecyclerView.Adapter<MatchZhenDuanByNameResultListAdapter.Holder> {

        private List<IBasematchingBean> list;

        /**
         * A null list is replaced by an empty one, so getItemCount never reads a null list.
         */
        public MatchZhenDuanByNameResultListAdapter(List<IBasematchingBean> list) {
            this.list = list == null ? new ArrayList<IBasematchingBean>() : list;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_result_zhenduan, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            IBasematchingBean dataBean = list.get(position);
            // The row's bean is stored as its tag, so the click listener set once in Holder always
            // reads the current binding.
            holder.itemView.setTag(dataBean);
            holder.tv_item.setText(dataBean.getName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * 刷新
         */
        public void setData(List<IBasematchingBean> data) {
            // A null list is handled the same way as in the constructor.
            list = data == null ? new ArrayList<IBasematchingBean>() : data;
            notifyDataSetChanged();
        }

        /**
         * The click listener is created with the holder and works only from the tag set in
         * onBindViewHolder.
         */
        class Holder extends RecyclerView.ViewHolder {

            public TextView tv_item;

            public Holder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Object tag = view.getTag();
                        // The exact class decides the target field: Chinese beans go to the
                        // Chinese field and QueryAllDiagnosticBean to the Western field.
                        if (tag.getClass().equals(QueryAllDiagnosticBean.ChineseBean.class)) {
                            QueryAllDiagnosticBean.ChineseBean chineseBean = (QueryAllDiagnosticBean.ChineseBean) tag;
                            // A name already present in the text before the last comma is refused
                            // with a duplicate notice.
                            if (!TextUtils.isEmpty(etText_chines) && etText_chines.contains(chineseBean.getChineseName())) {
                                ToastUitl.showCenter("诊断重复");
                                return;
                            }
                            // The name is appended to the saved prefix with a comma. The comma
                            // makes the watcher treat the next term as empty, and the cursor moves
                            // to the end for further typing.
                            mEtInputZhongyi.setText(etText_chines + chineseBean.getChineseName() + ",");
                            mEtInputZhongyi.setSelection(mEtInputZhongyi.getText().toString().length());
                            mRlListContainer.setVisibility(View.GONE);
                        } else if (tag.getClass().equals(QueryAllDiagnosticBean.class)) {
                            QueryAllDiagnosticBean queryAllDiagnosticBean = (QueryAllDiagnosticBean) tag;
                            if (!TextUtils.isEmpty(etText) && etText.contains(queryAllDiagnosticBean.getEnglishName())) {
                                ToastUitl.showCenter("诊断重复");
                                return;
                            }
                            // For example, "湿疹,特" has the prefix "湿疹,", and picking "特应性皮炎" gives
                            // "湿疹,特应性皮炎,".
                            mEtInputXiyi.setText(etText + queryAllDiagnosticBean.getEnglishName() + ",");
                            mEtInputXiyi.setSelection(mEtInputXiyi.getText().toString().length());
                            mRlListContainer.setVisibility(View.GONE);
                        }
                    }
                });
                tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            }
        }
    }

    /**
     * Refuses input that contains the symbols matched below, in both diagnosis fields.
     */
    class EmojiFilter implements InputFilter {
        String regEx = "";
        /**
         * The two surrogate ranges cover code points U+1F000 to U+1F7FF, and the last range covers
         * U+2600 to U+27FF.
         */
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find() searches the whole inserted text, so one matching symbol anywhere in a paste
            // is enough to refuse it.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                // Returning "" drops the entire insertion. For example, pasting "皮炎😀" inserts
                // nothing.
                return "";
            }
            // Null tells the framework to accept the insertion unchanged.
            return null;

        }
    }
}
