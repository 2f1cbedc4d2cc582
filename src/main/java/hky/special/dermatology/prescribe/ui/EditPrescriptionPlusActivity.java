/*
 * An Android screen for editing one prescription's drug list. It sets a gram weight for each drug,
 * searches for drugs to add, picks a dosage form, and for dosage forms 10 and 11 applies a
 * whole-number multiplier to the batch. The activity is the view half of a presenter contract.
 * onCreate builds the presenter with this view, setPresenter stores it, and a runnable posted on
 * every onStart calls its start. The presenter then calls back into the view methods to fill the
 * list, show dialogs and show totals. The sum of weights, the start quantity and the multiplier
 * are shared fields, recomputed from many handlers. Saving goes through drugEditFinish, and each
 * confirmation dialog calls it again once the user accepts.
 */
package hky.special.dermatology.prescribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.main.bean.QueryYztAppSetBean;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.DosePrice;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.bean.SpecialDrugData;
import hky.special.dermatology.prescribe.contract.EditPrescriptionPlusContract;
import hky.special.dermatology.prescribe.presenter.EditPrescriptionPlusPresenter;
import hky.special.dermatology.prescribe.view.ChooseDrugTypePopupWindow;
import hky.special.dermatology.prescribe.view.ExcessDialogPlusFragment;
import hky.special.dermatology.prescribe.view.KeyboardChangeListener;
import hky.special.dermatology.prescribe.view.RepetDialogPlusFragment;
import hky.special.dermatology.prescribe.view.SpecialDrugConfirmDialogFragment;
import hky.special.dermatology.prescribe.view.SwitchDialogFragment;
import hky.special.dermatology.widgets.OffsetGridLayoutManager;
import hky.special.dermatology.widgets.SelectAllEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class EditPrescriptionPlusActivity extends BaseActivity implements EditPrescriptionPlusContract.View, View.OnClickListener {

    /**
     * Increment button for the multiplier; it and the decrement button sit inside mDafenLayout,
     * which is shown only for dosage forms 10 and 11.
     */
    private ImageView mTvDafenJia;
    private ImageView mTvDafenJian;
    private LinearLayout mDafenLayout;
    /**
     * Grid layout manager that can shift items around the input slot; the adapter calls
     * offsetItemIndex and clearOffsetItemIndex to keep its offset in step with where the empty
     * input item sits.
     */
    private OffsetGridLayoutManager gridLayoutManager;
    private NestedScrollView nested_scrollview;
    private ConstraintLayout ll_prescription_history;
    /**
     * Shows the drug count and the price line written by setTotalPriceAndCountOnView.
     */
    private TextView tv_prescription_summary;
    private TextView tv_finish;
    private CheckBox cb_create_changyongfang;
    private EditText et_changyongfang_name;
    private TextView tv_chugaoliang;
    private LinearLayout rl_container;
    private RelativeLayout rl_toolbar;
    private CheckBox cb_drug_type;
    private RecyclerView mRcvCheckedDrugList;
    private CheckedDrugListAdapter mCheckedDrugListAdapter;
    private ChooseDrugTypePopupWindow chooseDrugTypePopupWindow;
    private EditPrescriptionPlusContract.Presenter mEditPrescriptionPlusPresenter;
    private InputMethodManager imm;
    private RecyclerView mRcvAllDrugInfoList;
    private SearchDrugResultAdapter searchDrugResultAdapter;
    /**
     * Batch multiplier, kept between 1 and 999 by the +/- buttons; drugMultiple accepts only
     * positive values, and the value is sent back in the result intent and to drugEditFinish.
     */
    private int dafenTimes = 1;//大份数，默认为1
    private SchemeCardBean schemeCardBean;
    /**
     * Dosage form last set through setDrugTypeOnView; the values 10 and 11 switch the price line
     * to a multiplied total.
     */
    private int mDrugType;//当前设置的剂型
    private TextView mTvDafenDesc;
    private TextView mTvChooseFromNote;
    private TextView mTvDafenNum;
    private TextView tv_noting_drug_note;
    /**
     * App settings parsed from shared preferences in initData; the activity finishes when they are
     * missing, because createChooseDrugTypeDialog reads the agent list from them.
     */
    private QueryYztAppSetBean queryYztAppSetBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings field is passed as it stands at this point; the presenter is stored later
        // through setPresenter, which is the only place mEditPrescriptionPlusPresenter is
        // assigned.
        new EditPrescriptionPlusPresenter(this, this, getIntent(), queryYztAppSetBean);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A scheme card passed in by the caller restores its saved multiplier; this writes to
        // mTvDafenNum, so initView must already have bound that view.
        schemeCardBean = (SchemeCardBean) intent.getSerializableExtra("schemeCardBean");
        if (schemeCardBean != null) {
            dafenTimes = schemeCardBean.getDafenTimes();
            mTvDafenNum.setText(dafenTimes + "倍");
        }
        // Settings are cached as JSON in shared preferences; an empty or absent string leaves the
        // field null and leads to the finish below.
        String objStr = SPUtils.getSharedStringData(this, "QueryYztAppSetBean");
        if (!TextUtils.isEmpty(objStr)) {
            queryYztAppSetBean = GsonUtils.parseData(objStr, QueryYztAppSetBean.class);
        }
        if (queryYztAppSetBean == null) {
            finish();
        }

    }

    @Override
    public void initView() {

        // The input method manager is kept so the keyboard can be hidden before the dosage-form
        // popup opens.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        nested_scrollview = findViewById(R.id.nested_scrollview);
        mDafenLayout = findViewById(R.id.dafen_layout);
        mTvDafenDesc = findViewById(R.id.tv_dafen_desc);
        mTvDafenJian = findViewById(R.id.tv_dafen_jian);
        mTvDafenNum = findViewById(R.id.tv_dafen_num);
        mTvDafenJia = findViewById(R.id.tv_dafen_jia);
        tv_chugaoliang = findViewById(R.id.tv_chugaoliang);
        rl_container = findViewById(R.id.rl_container);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        findViewById(R.id.iv_back).setOnClickListener(EditPrescriptionPlusActivity.this);
        cb_drug_type = findViewById(R.id.cb_drug_type);
        // The keyboard listener only logs visibility and height; no layout depends on it.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.e("TAG", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
            }
        });

        mTvDafenJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floor is 1, so repeated taps at 1 still refresh price and text but never
                // reach 0.
                if (dafenTimes > 1) {
                    dafenTimes--;
                }
                // The presenter recomputes the price, which reaches setTotalPriceAndCountOnView;
                // for forms 10 and 11 that method multiplies by dafenTimes.
                mEditPrescriptionPlusPresenter.subAllDrugPriceAndCount();
                mTvDafenNum.setText(dafenTimes + "倍");
                // The shown grams are the single-batch sum times the multiplier, e.g. 120 g summed
                // and 3 times gives 360 g, next to the start quantity qizuoks.
                mTvDafenDesc.setText(Html.fromHtml("已开<font color='#DA0428'>" + ((yikaiks) * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
            }
        });

        mTvDafenJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper cap of 999; at the cap a tap still refreshes the display.
                if (dafenTimes < 999) {
                    dafenTimes++;
                }
                mEditPrescriptionPlusPresenter.subAllDrugPriceAndCount();
                mTvDafenNum.setText(dafenTimes + "倍");
                mTvDafenDesc.setText(Html.fromHtml("已开<font color='#DA0428'>" + ((yikaiks) * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
            }
        });

        cb_drug_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Made unclickable until a popup callback (create or dismiss) enables it again, so
                // fast repeated taps cannot stack open and close requests.
                cb_drug_type.setClickable(false);
                if (isChecked) {
                    // Checking opens the popup and unchecking asks to close it;
                    // showChooseDrugTypeDialg and closeChooseDrugTypeDialg drive this listener by
                    // changing the checked state.
                    createChooseDrugTypeDialog();
                } else {
                    dismissChooseDrugTypeDialg();
                }
            }
        });

        tv_prescription_summary = findViewById(R.id.tv_prescription_summary);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(EditPrescriptionPlusActivity.this);
        ll_prescription_history = findViewById(R.id.ll_prescription_history);
        findViewById(R.id.tv_prescription_history).setOnClickListener(EditPrescriptionPlusActivity.this);
        cb_create_changyongfang = findViewById(R.id.cb_create_changyongfang);
        et_changyongfang_name = findViewById(R.id.et_changyongfang_name);
        mRcvCheckedDrugList = findViewById(R.id.rcv_checked_drug_list);
        mRcvCheckedDrugList.setItemAnimator(null);
        gridLayoutManager = new OffsetGridLayoutManager();
        mRcvCheckedDrugList.setLayoutManager(gridLayoutManager);
        mRcvCheckedDrugList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling the drug grid collapses the history header by changing its top margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_prescription_history.getLayoutParams();
                int scrollY = mRcvCheckedDrugList.computeVerticalScrollOffset();
                // Scrolled past the header height: the margin becomes minus the height, hiding it
                // fully. At offset 0 the margin resets to 0. In between, the margin becomes
                // (margin - offset) / 2, e.g. margin 0 and offset 40 gives -20. An offset exactly
                // equal to the height matches no branch.
                if (scrollY > ll_prescription_history.getHeight()) {
                    layoutParams.topMargin = -ll_prescription_history.getHeight();
                } else if (scrollY == 0) {
                    layoutParams.topMargin = 0;
                } else if (scrollY < ll_prescription_history.getHeight()) {
                    layoutParams.topMargin -= scrollY;
                    layoutParams.topMargin /= 2;
                }
            }
        });

        mRcvAllDrugInfoList = findViewById(R.id.rcv_all_drug_info_list);
        // Search results scroll horizontally in a single row.
        mRcvAllDrugInfoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTvChooseFromNote = findViewById(R.id.tv_choose_from_note);
        tv_noting_drug_note = findViewById(R.id.tv_noting_drug_note);
    }

    @Override
    public void showChooseDrugTypeOnMoBanReturn() {
        // Posted so the checkbox change, which opens the popup anchored on rl_container, runs
        // after the container has been laid out.
        rl_container.post(new Runnable() {
            @Override
            public void run() {
                showChooseDrugTypeDialg();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's start runs on each onStart, including a return from the template screen,
        // and is posted so it runs after the views are attached.
        rl_container.post(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes a start that is still pending, so pausing before it runs skips that start call.
        rl_container.removeCallbacks(runnable);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mEditPrescriptionPlusPresenter.start();
        }
    };


    private void dismissChooseDrugTypeDialg() {
        if (chooseDrugTypePopupWindow == null) {
            return;
        }
        // Closing is allowed only once the presenter has a dosage form. Otherwise the box is
        // checked again, which reaches createChooseDrugTypeDialog; that returns early because the
        // popup still exists, so the popup stays open.
        if (mEditPrescriptionPlusPresenter.ishasDrugType()) {
            chooseDrugTypePopupWindow.toDismissFilterWindow();
            chooseDrugTypePopupWindow = null;
        } else {
            cb_drug_type.setChecked(true);
        }
    }


    private void createChooseDrugTypeDialog() {
        // The soft keyboard is hidden first, even when the popup already exists.
        imm.hideSoftInputFromWindow(rl_container.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Only one popup instance at a time; the reference is cleared again on dismiss.
        if (chooseDrugTypePopupWindow != null) {
            return;
        }
        List agentList = queryYztAppSetBean.getAgentList();
        // The popup's top offset is the toolbar bottom plus the status bar height, converting a
        // view coordinate inside the window to a screen position.
        chooseDrugTypePopupWindow = new ChooseDrugTypePopupWindow(this, rl_container, rl_toolbar.getBottom() + Utils.getStatusBarHeight(EditPrescriptionPlusActivity.this),
                "" + mEditPrescriptionPlusPresenter.getDrugType(), agentList, new ChooseDrugTypePopupWindow.DrugTypeWindowListener() {

            @Override
            public void onClickDrugType(int drugType) {
                mEditPrescriptionPlusPresenter.changeCurrentDrugType(drugType);

            }

            @Override
            public void onDrugTypeWindowDismiss() {
                // The reference is cleared before unchecking. The uncheck reaches
                // dismissChooseDrugTypeDialg, which then sees null and returns instead of
                // dismissing a second time.
                chooseDrugTypePopupWindow = null;
                closeChooseDrugTypeDialg();
                cb_drug_type.setClickable(true);
            }

            @Override
            public void onDrugTypeWindowCreate() {
                cb_drug_type.setClickable(true);
            }

            @Override
            public void onClickDrugTypeWindowBg() {
                mEditPrescriptionPlusPresenter.onClickDrugTypeWindowBg();
            }
        });
    }


    @Override
    public void setPresenter(EditPrescriptionPlusContract.Presenter presenter) {
        mEditPrescriptionPlusPresenter = presenter;
    }

    /**
     * Single-batch sum of getWeight over every list entry, in grams. It is recomputed from scratch
     * before each use, so it does not drift.
     */
    int yikaiks = 0;
    /**
     * Minimum batch size, read from the DosePrice extra for forms 11 and 10; for other forms it
     * keeps its previous value, which starts at 0.
     */
    int qizuoks = 0;

    @Override
    public void refreshZongKeshu() {
        yikaiks = 0;
        // Needs the checked-drug adapter, so inflateDataOnListView must have run before this is
        // called.
        for (int j = 0; j < mCheckedDrugListAdapter.getList().size(); j++) {
            int kes = mCheckedDrugListAdapter.getList().get(j).getWeight();

            yikaiks = yikaiks + kes;
        }
        mTvDafenDesc.setText(Html.fromHtml("已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
    }

    @Override
    public void inflateDataOnListView(List<DrugBean> drugInfoList) {
        // The first call creates and attaches the adapter; later calls swap in the new list and
        // refresh all rows.
        if (mCheckedDrugListAdapter == null) {
            mCheckedDrugListAdapter = new CheckedDrugListAdapter(drugInfoList);
            mRcvCheckedDrugList.setAdapter(mCheckedDrugListAdapter);
        } else {
            mCheckedDrugListAdapter.setListData(drugInfoList);
        }
        // Recomputes the sum without updating the description text; refreshZongKeshu or another
        // handler writes the text.
        yikaiks = 0;
        for (int j = 0; j < mCheckedDrugListAdapter.getList().size(); j++) {
            int kes = mCheckedDrugListAdapter.getList().get(j).getWeight();

            yikaiks = yikaiks + kes;
        }

    }

    @Override
    public void showChooseDrugTypeDialg() {
        cb_drug_type.setChecked(true);
    }

    @Override
    public void closeChooseDrugTypeDialg() {
        cb_drug_type.setChecked(false);
    }

    @Override
    public void setDrugTypeOnView(int drugType) {
        mDrugType = drugType;
        // The form's display name comes from the cached product list in preferences; without a
        // cache the label shows padding spaces instead of a name.
        String objStr = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(objStr)) {
            List<AllHealthProductsBean> data = GsonUtils.parseDataArray(objStr, AllHealthProductsBean[].class);
            String title = PrescribeOnlineBasicBean.getDrugTypeNameByType(drugType, data);
            cb_drug_type.setText("剂型:" + title);
        } else {
            cb_drug_type.setText("剂型:" + "     ");
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through finishActivity so an open dosage-form popup is dismissed before the
        // screen closes.
        finishActivity();
    }

    @Override
    public void finishActivity() {
        dismissChooseDrugTypeDialg();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // The sum and text are refreshed before saving so the display matches what
                // drugEditFinish receives. It also receives the save-as-template flag, the trimmed
                // template name and the multiplier.
                yikaiks = 0;
                for (int j = 0; j < mCheckedDrugListAdapter.getList().size(); j++) {
                    int kes = mCheckedDrugListAdapter.getList().get(j).getWeight();

                    yikaiks = yikaiks + kes;
                }
                mTvDafenDesc.setText(Html.fromHtml("已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
                mEditPrescriptionPlusPresenter.drugEditFinish(cb_create_changyongfang.isChecked(), et_changyongfang_name.getText().toString().trim(), dafenTimes);
                break;
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_prescription_history:
                mEditPrescriptionPlusPresenter.toHistoryItemClick();
                break;
        }
    }


    @Override
    public void setResutl(int position) {
        // The caller gets the presenter's position and the current multiplier with RESULT_OK, and
        // the screen closes.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("dafenTimes", this.dafenTimes);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void toKfYaoFangMoBanActivity(int drugType, String orderNo, String patientId) {
        // Request code 6666; every result, whatever its code, is passed on to the presenter in
        // onActivityResult.
        KfYaoFangMoBanActivity.startActivityForResult(this, drugType, orderNo, patientId, 6666);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mEditPrescriptionPlusPresenter.onActivityResult1111(requestCode, resultCode, data);
    }

    @Override
    public void showSearchResultListRecy(List<DrugBean> drugBeans, String s) {
        mRcvAllDrugInfoList.setVisibility(View.VISIBLE);
        if (searchDrugResultAdapter == null) {
            searchDrugResultAdapter = new SearchDrugResultAdapter(drugBeans);
            mRcvAllDrugInfoList.setAdapter(searchDrugResultAdapter);
        } else {
            searchDrugResultAdapter.setData(drugBeans);
        }
        // The note about choosing from the list is shown only when the query is Chinese text, as
        // judged by EditPrescriptionNewActivity.isChinese.
        boolean isChinese = EditPrescriptionNewActivity.isChinese(s);
        if (isChinese) {
            mTvChooseFromNote.setVisibility(View.VISIBLE);
        } else {
            mTvChooseFromNote.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSearchResultListRecy() {
        mRcvAllDrugInfoList.setVisibility(View.GONE);
        mTvChooseFromNote.setVisibility(View.GONE);
    }

    @Override
    public void showOrHideNotingDrugNote(boolean isShow) {
        if (isShow) {
            tv_noting_drug_note.setVisibility(View.VISIBLE);
        } else {
            tv_noting_drug_note.setVisibility(View.GONE);
        }
    }

    @Override
    public void insertDrugInListRefresh(DrugBean checkedDrugBean, int inputDrugViewPosition, int indexPre) {
        // Moves the grid offset to the input slot's position, then rebinds from there to the end,
        // unless that slot is the last item.
        mCheckedDrugListAdapter.doOffsetItem(inputDrugViewPosition);
        if (inputDrugViewPosition != mCheckedDrugListAdapter.getItemCount() - 1) {
            mCheckedDrugListAdapter.notifyItemRangeChanged(inputDrugViewPosition, mCheckedDrugListAdapter.getItemCount() - inputDrugViewPosition);
        }
    }

    @Override
    public void showDrugIsRepetitious(DrugBean drugBean) {
        ToastUitl.showCenterText(drugBean.getName() + "添加重复 \n请选择其他药味");
    }


    @Override
    public void showLackDrugDialogOnMoBanReturn(String lackDrug, List<ChangYongFang_Bean> mobanGetDrugList) {
        // Lists drugs that have no entry for the dosage form; confirming hands the template's drug
        // list to the presenter to apply anyway, and cancelling just closes.
        SwitchDialogFragment fragment = new SwitchDialogFragment();
        fragment.setLackDrug(lackDrug);
        fragment.setTv("药味提示");
        fragment.setDiscribeMsg("以下药味无剂型");
        fragment.setLackListener(new SwitchDialogFragment.LackListener() {
            @Override
            public void onLackListener(View v) {
                mEditPrescriptionPlusPresenter.comfirmUseLackDrugScheme(mobanGetDrugList);
                fragment.getDialog().dismiss();
            }

            @Override
            public void onCancleListener(View v) {
                fragment.getDialog().dismiss();
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragment.show(ft, "moban2");
    }

    @Override
    public void showLackDrugsDlgOnFinish(String lackDrug) {
        // Information-only version shown when saving: both buttons just close the dialog.
        SwitchDialogFragment fragment = new SwitchDialogFragment();
        fragment.setLackDrug(lackDrug);
        fragment.setTv("药味提示");
        fragment.setLackListener(new SwitchDialogFragment.LackListener() {
            @Override
            public void onLackListener(View v) {
                fragment.getDialog().cancel();
            }

            @Override
            public void onCancleListener(View v) {

                fragment.getDialog().dismiss();
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragment.show(ft, "lackdrug1");
    }

    @Override
    public void setTotalPriceAndCountOnView(int totalCount, Double summary) {
        tv_prescription_summary.setVisibility(View.VISIBLE);
        // For forms 11 and 10 the price shown is the total for all batches. For other forms it is
        // the price of a single dose.
        if (mDrugType == 11 || mDrugType == 10) {
            // The double goes through its decimal string into BigDecimal, so rounding is half-up
            // on the printed digits, e.g. 12.345 × 2 = 24.69. summary must be non-null, since it
            // is unboxed here.
            String totalPriceString = summary * dafenTimes + "";
            double totalPrice = new BigDecimal(totalPriceString).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat df = new DecimalFormat("#0.00");
            tv_prescription_summary.setText(totalCount + " 味药 药总价 ¥" + df.format(totalPrice));
        } else {
            String summaryString = summary + "";
            // Same string-based half-up rounding to two places, without the multiplier;
            // DecimalFormat then always prints two decimals, e.g. 5.1 becomes 5.10.
            double summary1 = new BigDecimal(summaryString).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat df = new DecimalFormat("#0.00");
            tv_prescription_summary.setText(totalCount + " 味药 单付价 ¥" + df.format(summary1));
        }
    }

    @Override
    public void setEnableFinishButton(boolean isEnable) {
        tv_finish.setEnabled(isEnable);
    }

    @Override
    public void showDrugExcessDialog(List<DrugBean> excessDrugList) {
        ExcessDialogPlusFragment fragment = new ExcessDialogPlusFragment();
        fragment.setBtClickListener(new ExcessDialogPlusFragment.BtClickListener() {
            @Override
            public void onConfirmClick() {
                //点击继续
                ((EditPrescriptionPlusPresenter) mEditPrescriptionPlusPresenter).isConfirmExcessDrug = true;
                // Saving is retried with the current checkbox, name and multiplier, read again at
                // the moment of confirmation.
                mEditPrescriptionPlusPresenter.drugEditFinish(cb_create_changyongfang.isChecked(), et_changyongfang_name.getText().toString().trim(), dafenTimes);
            }

            @Override
            public void onModifyClick() {
                //点击返回修改
                ((EditPrescriptionPlusPresenter) mEditPrescriptionPlusPresenter).isConfirmExcessDrug = false;
            }
        });
        fragment.setList(Arrays.asList("超量药味在修改"));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragment.show(ft, "excess");
    }

    @Override
    public void showDrugClashDialog(List<String> drugClashList) {
        RepetDialogPlusFragment fragment = new RepetDialogPlusFragment();
        fragment.setBtClickListener(new RepetDialogPlusFragment.BtClickListener() {
            @Override
            public void onConfirmClick() {
                //点击继续
                ((EditPrescriptionPlusPresenter) mEditPrescriptionPlusPresenter).isConfirmClashDrug = true;
                mEditPrescriptionPlusPresenter.drugEditFinish(cb_create_changyongfang.isChecked(), et_changyongfang_name.getText().toString().trim(), dafenTimes);
            }

            @Override
            public void onModifyClick() {
                //点击返回修改
                ((EditPrescriptionPlusPresenter) mEditPrescriptionPlusPresenter).isConfirmClashDrug = false;
            }
        });
        fragment.setList(drugClashList);
        fragment.setTv("以下药材存在冲突");
        fragment.setType(2);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragment.show(ft, "chongtu");
    }

    @Override
    public void showSpecialDrugsConfirm(List<SpecialDrugData> specialDrugDatas) {
        SpecialDrugConfirmDialogFragment fragment = new SpecialDrugConfirmDialogFragment();
        fragment.setListener(new SpecialDrugConfirmDialogFragment.SpecialDrugConfirmDialogListener() {
            @Override
            public void onSpecialDialogCancel() {
                // Cancelling records a refusal in the presenter; confirming records acceptance and
                // then saves again.
                mEditPrescriptionPlusPresenter.setSpecialDrugConfirmStatus(false);
            }

            @Override
            public void onSpecialDialogConfirm() {
                mEditPrescriptionPlusPresenter.setSpecialDrugConfirmStatus(true);
                mEditPrescriptionPlusPresenter.drugEditFinish(cb_create_changyongfang.isChecked(), et_changyongfang_name.getText().toString().trim(), dafenTimes);
            }
        });
        fragment.setSpecialDrugData(specialDrugDatas);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragment.show(ft, "SpecialDrugConfirmDialogFragment");
    }


    @Override
    public void showDefaultErrorMsg(String message) {
        ToastUitl.showCenter(message);
    }


    @Override
    public void showAndRefreshChuGaoLiang(int drugType, String chugaoliang) {
        // Yield text appears only for dosage form 3; for other forms the view is hidden and its
        // text is left as it was.
        if (drugType == 3) {
            tv_chugaoliang.setText(Html.fromHtml("* 胶类药味越多，膏方出膏量越大，单付药预计出膏<font color='#DA0428'>" + chugaoliang + "mL</font>。"));
        }
        tv_chugaoliang.setVisibility(drugType == 3 ? View.VISIBLE : View.GONE);

        // The multiplier panel exists only for forms 11 and 10, matching the multiplied total in
        // setTotalPriceAndCountOnView.
        if (drugType == 11 || drugType == 10) {
            mDafenLayout.setVisibility(View.VISIBLE);
        } else {
            mDafenLayout.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        // For forms 11 and 10 the DosePrice extra must be present and its start-quantity string
        // must be a decimal integer, or parseInt throws.
        DosePrice dosePrice = (DosePrice) intent.getSerializableExtra("dosePrice");
        if (drugType == 11) {
            qizuoks = Integer.parseInt(dosePrice.getMillingStartNum());
        }
        if (drugType == 10) {
            qizuoks = Integer.parseInt(dosePrice.getExcellentMillingStartNum());
        }
        yikaiks = 0;
        // Needs the checked-drug adapter to exist already; the sum is then shown times the
        // multiplier next to the new start quantity.
        for (int j = 0; j < mCheckedDrugListAdapter.getList().size(); j++) {
            int kes = mCheckedDrugListAdapter.getList().get(j).getWeight();

            yikaiks = yikaiks + kes;
        }
        mTvDafenDesc.setText(Html.fromHtml("已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
    }

    @Override
    public void drugMultiple(int amount) {
        // Zero or negative amounts keep the current multiplier, but the label is still rewritten.
        if (amount > 0) {
            dafenTimes = amount;
        }
        mTvDafenNum.setText(dafenTimes + "倍");
    }


    /**
     * Horizontal list of search hits. Each row's view is tagged with its DrugBean, so a tap hands
     * exactly that bean to the presenter's onCheckedSearchDrug.
     */
    class SearchDrugResultAdapter extends RecyclerView.Adapter<SearchDrugResultAdapter.SearchViewHolder> {

        private List<DrugBean> mResultList;

        public SearchDrugResultAdapter(List<DrugBean> mModels) {
            this.mResultList = mModels;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_drug_layout, parent, false);

            return new SearchViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            DrugBean drugBean = mResultList.get(position);
            holder.tv_drug_name.setText(drugBean.getName());
            holder.tv_price.setText(drugBean.getPrice());
            holder.itemView.setTag(drugBean);
        }

        @Override
        public int getItemCount() {
            return mResultList.size();
        }

        /**
         * Replaces the list reference and redraws everything; there is no item-level diffing.
         */
        public void setData(List<DrugBean> mResultList) {
            this.mResultList = mResultList;
            notifyDataSetChanged();
        }

        class SearchViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_drug_name;
            public TextView tv_price;

            public SearchViewHolder(View itemView) {
                super(itemView);
                tv_drug_name = itemView.findViewById(R.id.tv_drug_name);
                tv_price = itemView.findViewById(R.id.tv_price);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DrugBean tag = (DrugBean) v.getTag();
                        mEditPrescriptionPlusPresenter.onCheckedSearchDrug(tag);
                    }
                });
            }
        }

    }

    /**
     * Grid of the prescription's drugs, plus one entry with an empty name that serves as the input
     * slot for typing a new drug. The adapter reorders this list in place to move that slot
     * around. It finds the slot by identity with getInputViewNullDrugBean, so that bean must be
     * the very object stored in the list.
     */
    class CheckedDrugListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        /**
         * Row for a drug that has no configuration for the current dosage form (hasThisDrug
         * false).
         */
        private final int Item_Type_Wu_Ji_Xing = 1; //无剂型
        private final int Item_Type_Default = 2;
        private final int Item_Type_Input = 3;
        private List<DrugBean> list;
        /**
         * Text typed into a selected drug's name box that is waiting to be moved into the input
         * slot; null means nothing is pending, and "" marks the first empty edit as seen.
         */
        private String waitSearchString;//输入框中变化后的字符串

        public List<DrugBean> getList() {
            return list;
        }

        public CheckedDrugListAdapter(List<DrugBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case Item_Type_Default:
                    View defaultview = LayoutInflater.from(EditPrescriptionPlusActivity.this).inflate(R.layout.item_prescription_drug_default_layout, parent, false);
                    viewHolder = new DefaultViewHolder(defaultview);
                    break;
                case Item_Type_Wu_Ji_Xing:
                    View wuJiXingView = LayoutInflater.from(EditPrescriptionPlusActivity.this).inflate(R.layout.item_wu_ji_xing_layout, parent, false);
                    viewHolder = new WuJiXingViewHolder(wuJiXingView);
                    break;


                case Item_Type_Input:
                    View inputView = LayoutInflater.from(EditPrescriptionPlusActivity.this).inflate(R.layout.item_input_drug_layout, parent, false);
                    viewHolder = new InputDrugViewHolder(inputView);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Input rows are bound without the shared base binding, because their holder does not
            // extend BaseItemViewHolder.
            DrugBean drugBean = list.get(position);
            switch (getItemViewType(position)) {
                case Item_Type_Default:
                    DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
                    onBindBaseItemViewHolder(defaultViewHolder, drugBean, position);
                    onBindDefaultViewHolder(defaultViewHolder, drugBean, position);
                    break;

                case Item_Type_Wu_Ji_Xing:
                    WuJiXingViewHolder wuJiXingViewHolder = (WuJiXingViewHolder) holder;
                    onBindBaseItemViewHolder(wuJiXingViewHolder, drugBean, position);
                    onBindWuJiXingViewHolder(wuJiXingViewHolder, drugBean, position);
                    break;

                case Item_Type_Input:
                    InputDrugViewHolder inputDrugViewHolder = (InputDrugViewHolder) holder;
                    onBindInputViewHolder(inputDrugViewHolder, drugBean, position);
                    break;
            }
        }

        private void onBindInputViewHolder(InputDrugViewHolder inputViewHolder, DrugBean drugBean, int position) {
            //输入框，不管之前什么状态，都清空
            inputViewHolder.mEtDrugName.setText("");
        }

        private void onBindBaseItemViewHolder(BaseItemViewHolder baseItemViewHolder, DrugBean drugBean, int position) {
            // The replace watcher is removed before any text is set, so binding does not look like
            // user editing and does not trigger the row replacement in afterTextChanged.
            baseItemViewHolder.et_drug_name.removeTextChangedListener(baseItemViewHolder.replaceTextWatcherAdaper);
            baseItemViewHolder.tv_drug_name.setVisibility(View.VISIBLE);
            baseItemViewHolder.et_drug_name.setVisibility(View.GONE);
            // Tags carry the adapter position for the name editor and the delete icon, and the
            // holder for the label; the click handlers read them back.
            baseItemViewHolder.et_drug_name.setTag(position);
            if (drugBean.isChecked) {
                baseItemViewHolder.tv_drug_name.setClickable(true);
                baseItemViewHolder.tv_drug_name.setTag(baseItemViewHolder);
                baseItemViewHolder.tv_drug_name.setText(drugBean.getName());
                baseItemViewHolder.tv_drug_name.setBackgroundResource(R.drawable.edit_bottom_line_8f8f8f_shape);
                baseItemViewHolder.et_drug_name.setText(drugBean.getName());
                // The watcher is attached only to the selected row, after its text already matches
                // the stored name.
                baseItemViewHolder.et_drug_name.addTextChangedListener(baseItemViewHolder.replaceTextWatcherAdaper);

                baseItemViewHolder.mIvDel.setTag(position);
                baseItemViewHolder.mIvDel.setVisibility(View.VISIBLE);
            } else {
                baseItemViewHolder.mIvDel.setVisibility(View.GONE);
                baseItemViewHolder.tv_drug_name.setText(drugBean.getName());
                baseItemViewHolder.tv_drug_name.setClickable(false);
                baseItemViewHolder.tv_drug_name.setBackground(null);
            }
            baseItemViewHolder.iv_insert_add.setTag(position);
            isShowInsertButton(baseItemViewHolder.iv_insert_add, drugBean, position);
        }

        private void onBindDefaultViewHolder(DefaultViewHolder defaultVIewHolder, DrugBean drugBean, int position) {
            // The row is tagged with its bean so the row click handler knows which drug was
            // tapped.
            defaultVIewHolder.ll_item.setTag(drugBean);
            if (TextUtils.isEmpty(drugBean.describes)) {
                defaultVIewHolder.tv_describes.setVisibility(View.GONE);
            } else {
                defaultVIewHolder.tv_describes.setVisibility(View.VISIBLE);
                defaultVIewHolder.tv_describes.setText(drugBean.describes);
            }
            if (drugBean.isChecked) {
                defaultVIewHolder.ll_item.setBackgroundColor(Color.parseColor("#FFEBEB"));

                // The tag is set before setText, so the weight watcher writes the same weight back
                // and refreshes the gram sum instead of ignoring the change.
                defaultVIewHolder.mEtWeight.setTag(drugBean);
                defaultVIewHolder.mEtWeight.setEnabled(true);

                defaultVIewHolder.mEtWeight.setVisibility(View.VISIBLE);
                // A weight of 0 is shown as an empty field, so the first digit typed replaces
                // nothing.
                if (drugBean.getWeight() == 0) {
                    defaultVIewHolder.mEtWeight.setText("");
                } else {
                    defaultVIewHolder.mEtWeight.setText(drugBean.getWeight() + "");
                }

                defaultVIewHolder.mTvUnit.setText(drugBean.getUtil());

                defaultVIewHolder.mEtWeight.setFocusable(true);
                defaultVIewHolder.mEtWeight.setFocusableInTouchMode(true);
                defaultVIewHolder.mEtWeight.requestFocus();
                // Keyboard and select-all are posted so they run after the row is attached and
                // focused.
                defaultVIewHolder.mEtWeight.post(() -> {
                    Utils.showKeyboard(EditPrescriptionPlusActivity.this, defaultVIewHolder.mEtWeight);
                    defaultVIewHolder.mEtWeight.selectAllSb();
                });
            } else {
                // The tag is cleared first, so the setText calls below hit the watcher's null
                // check and do not overwrite the bean's weight.
                defaultVIewHolder.mEtWeight.setTag(null);
                defaultVIewHolder.mEtWeight.setEnabled(false);
                defaultVIewHolder.mEtWeight.setVisibility(View.GONE);
                defaultVIewHolder.mEtWeight.setOnFocusChangeListener(null);
                defaultVIewHolder.ll_item.setBackgroundColor(Color.parseColor("#ffffff"));
                defaultVIewHolder.mEtWeight.setVisibility(View.GONE);
                defaultVIewHolder.mEtWeight.setText(drugBean.getWeight() + "");
                // When not selected, the unit label shows weight and unit together, e.g. 15 and
                // "g" gives "15g".
                defaultVIewHolder.mTvUnit.setText(drugBean.getWeight() + drugBean.getUtil());
                if (!drugBean.hasThisDrug) {
                    //如果没有该药品的配置，则改颜色
                    defaultVIewHolder.ll_item.setBackgroundColor(Color.parseColor("#FFEBEB"));
                } else {
                    //重置颜色正常
                    defaultVIewHolder.ll_item.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        }

        private void onBindWuJiXingViewHolder(WuJiXingViewHolder wuJiXingViewHolder, DrugBean drugBean, int position) {
            wuJiXingViewHolder.itemView.setTag(drugBean);
            // The weight is unknown for these rows, so the unit is shown after a question mark.
            wuJiXingViewHolder.mTvUnit.setText("?" + drugBean.getUtil());
            if (TextUtils.isEmpty(drugBean.describes)) {
                wuJiXingViewHolder.tv_describes.setVisibility(View.GONE);
            } else {
                wuJiXingViewHolder.tv_describes.setVisibility(View.VISIBLE);
                wuJiXingViewHolder.tv_describes.setText(drugBean.describes);
            }
        }

        @Override
        public int getItemViewType(int position) {
            DrugBean drugBean = list.get(position);
            // An empty name marks the input slot; otherwise hasThisDrug decides between the normal
            // row and the no-configuration row.
            if (TextUtils.isEmpty(drugBean.getName())) {
                return Item_Type_Input;
            } else if (drugBean.hasThisDrug){
                return Item_Type_Default;
            } else {
                return Item_Type_Wu_Ji_Xing;
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setListData(List<DrugBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // Both icons carry their adapter position as an Integer tag, set during binding.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.iv_insert_add:
                    //插入前先判断已有药味是否都填了克数
                    int indexPre = checkIsFull(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean());
                    // When another configured drug still has weight 0, its row is rebound and
                    // nothing is inserted.
                    if (indexPre != -1) {
                        notifyItemChanged(indexPre);
                    } else {
                        clearPreItemCheckedStatus();
                        //清除偏移索引
                        gridLayoutManager.clearOffsetItemIndex();

                        //获取集合中的空着的，输入药味的对象，然后把它提前
                        DrugBean drugBean = mEditPrescriptionPlusPresenter.getInputViewNullDrugBean();
                        //集合中删掉当前到空输入框，然后插入到指定位置。
                        list.remove(drugBean);
                        // Removing first and then inserting at position + 1 puts the slot right
                        // after the tapped drug, e.g. [A,B,C,slot] with a tap on A gives
                        // [A,slot,B,C]. The rebind runs from A to the end.
                        list.add(position + 1, drugBean);
                        if (position != getItemCount() - 1) {
                            notifyItemRangeChanged(position, getItemCount() - position);
                        }
                        // Posted so the grid has laid out the moved slot before its editor is
                        // looked up and focused.
                        v.post(() -> {
                            EditText editText = gridLayoutManager.findViewByPosition(position + 1).findViewById(R.id.et_drug_name);
                            editText.requestFocus();
                            Utils.showKeyboard(EditPrescriptionPlusActivity.this, editText);
                        });
                    }
                    break;
                case R.id.iv_del:
                    //移除操作，并清除偏移索引
                    mEditPrescriptionPlusPresenter.deleteDrugInList(position);
                    gridLayoutManager.clearOffsetItemIndex();
                    if (position != getItemCount()) {
                        notifyItemRangeChanged(position, getItemCount() - position);
                    }
                    break;
            }
        }

        /**
         * Shared parts of drug rows: insert and delete icons, a name label, and a name editor that
         * stays hidden until the label is tapped.
         */
        class BaseItemViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_insert_add;
            public ImageView mIvDel;
            public SelectAllEditText et_drug_name;
            public TextView tv_drug_name;
            public TextWatcherAdaper replaceTextWatcherAdaper;

            public BaseItemViewHolder(@NonNull View view) {
                super(view);
                iv_insert_add = view.findViewById(R.id.iv_insert_add);
                iv_insert_add.setOnClickListener(CheckedDrugListAdapter.this);
                mIvDel = view.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(CheckedDrugListAdapter.this);
                et_drug_name = view.findViewById(R.id.et_drug_name);
                tv_drug_name = view.findViewById(R.id.tv_drug_name);
                replaceTextWatcherAdaper = new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The first empty change after clickCheckedItemDrugName (waitSearchString
                        // null) only marks "" and returns, so clearing the selected name does not
                        // yet replace the row.
                        if (waitSearchString == null && s.toString().trim().equalsIgnoreCase("")) {
                            waitSearchString = "";
                            return;
                        }
                        // The row position comes from the editor's tag, set during binding.
                        int position = (int) et_drug_name.getTag();
                        //判断当前字符串与集合中的名字，要是相同则不搜索
                        if (!list.get(position).getName().equalsIgnoreCase(s.toString().trim())) {
                            //用空输入框替换当前药味，并把输入的字符串带过去
                            waitSearchString = s.toString().trim();
                            // The edited drug is dropped and the input slot takes its index, e.g.
                            // [A,B,slot] with B edited to "x" becomes [A,slot]. The typed text
                            // then travels in waitSearchString.
                            DrugBean drugBean = mEditPrescriptionPlusPresenter.getInputViewNullDrugBean();
                            list.remove(drugBean);
                            list.remove(position);
                            list.add(position, drugBean);
                            //清除偏移索引
                            gridLayoutManager.clearOffsetItemIndex();

                            if (position != getItemCount() - 1) {
                                notifyItemRangeChanged(position, getItemCount() - position);
                            }
                            // One-shot idle handler (it returns false). It runs after the rebind
                            // has produced the slot's view, then moves the pending text into it;
                            // that setText fires the input watcher and so starts a search.
                            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                                @Override
                                public boolean queueIdle() {
                                    EditText editText = gridLayoutManager.findViewByPosition(position).findViewById(R.id.et_drug_name);
                                    editText.requestFocus();
                                    editText.setText(waitSearchString);
                                    if (!TextUtils.isEmpty(waitSearchString)) {
                                        editText.setSelection(waitSearchString.length());
                                    }
                                    // Cleared so the next edit on a selected name starts from the
                                    // first-empty state again.
                                    waitSearchString = null;
                                    Utils.showKeyboard(EditPrescriptionPlusActivity.this, editText);
                                    return false;
                                }
                            });
                        }
                    }
                };
            }
        }

        class InputDrugViewHolder extends RecyclerView.ViewHolder {

            public EditText mEtDrugName;

            public InputDrugViewHolder(@NonNull View view) {
                super(view);
                mEtDrugName = view.findViewById(R.id.et_drug_name);
                // Each change to the typed text, trimmed, is sent to the presenter as a search
                // query, including an empty one.
                mEtDrugName.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);
                        String s = editable.toString().trim();
                        mEditPrescriptionPlusPresenter.searchDrugList(s);
                    }
                });

                mEtDrugName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus, all configured drugs must have a nonzero weight. If one does
                        // not, focus is given up and that row is rebound. Otherwise the offset and
                        // the previous selection are cleared so the slot behaves as a fresh entry.
                        if (hasFocus) {
                            yikaiks = 0;
                            for (int j = 0; j < mCheckedDrugListAdapter.getList().size(); j++) {
                                int kes = mCheckedDrugListAdapter.getList().get(j).getWeight();

                                yikaiks = yikaiks + kes;
                            }
                            mTvDafenDesc.setText(Html.fromHtml("已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));

                            int indexPre = checkIsFull(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean());
                            if (indexPre != -1) {
                                //清除焦点
                                mEtDrugName.clearFocus();
                                notifyItemChanged(indexPre);

                            } else {
                                //输入框获取焦点，清除当前的偏移索引
                                gridLayoutManager.clearOffsetItemIndex();
                                //清除之前item的选中状态
                                clearPreItemCheckedStatus();
                                mEtDrugName.setCursorVisible(true);//当编辑框获取焦点时，光标出现
                            }
                        } else {
                            // Losing focus clears the typed text, which also sends an empty
                            // search.
                            mEtDrugName.setText("");
                        }
                        // The price is recomputed on every focus change, gained or lost.
                        mEditPrescriptionPlusPresenter.subAllDrugPriceAndCount();
                    }
                });
                mEtDrugName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Every editor action is consumed, so the keyboard's action key does
                        // nothing on this field.
                        return true;
                    }
                });

            }
        }


        /**
         * The grid is offset at the slot's position only when another drug follows it; at the end
         * of the list, or next to another input row, the offset is cleared.
         */
        public void doOffsetItem(int inputDrugViewPosition) {
            if (inputDrugViewPosition < getItemCount() - 1 && getItemViewType(inputDrugViewPosition + 1) != Item_Type_Input) {
                gridLayoutManager.offsetItemIndex(inputDrugViewPosition);
            } else {
                gridLayoutManager.clearOffsetItemIndex();
            }
        }

        class DefaultViewHolder extends BaseItemViewHolder {

            public LinearLayout ll_item;

            public SelectAllEditText mEtWeight;

            public TextView mTvUnit;
            public TextView tv_describes;

            public DefaultViewHolder(@NonNull View view) {
                super(view);
                ll_item = view.findViewById(R.id.ll_item);
                // Every tap first moves the input slot to the end. A selected drug then just
                // refocuses its weight field; an unselected one goes through the completeness
                // check and the selection change.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //每次点击时，确保输入框在列表最后
                        inputViewResetPosition();
                        DrugBean tag = (DrugBean) v.getTag();
                        if (tag.isChecked) {
                            EditText editText = (EditText) ll_item.findViewById(R.id.et_weight);
                            editText.setEnabled(true);
                            editText.requestFocus();
                            Utils.showKeyboard(EditPrescriptionPlusActivity.this, editText);
                        } else {
                            onClickItemCheckIsFullOrOffsetItem(tag);
                        }
                    }
                });
                // The label's tag is this holder, set during binding, which gives the click
                // handler the name editor to swap in.
                tv_drug_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DefaultViewHolder tag = (DefaultViewHolder) v.getTag();
                        clickCheckedItemDrugName(v, tag.et_drug_name);
                    }
                });
                mEtWeight = view.findViewById(R.id.et_weight);
                mEtWeight.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // A null tag means the row is bound as unselected, and the change came
                        // from binding, so it is ignored.
                        DrugBean tag = (DrugBean) mEtWeight.getTag();
                        if (tag == null) {
                            return;
                        }
                        String trim = s.toString().trim();
                        // An empty field counts as weight 0, which checkIsFull later treats as
                        // incomplete.
                        if (TextUtils.isEmpty(trim)) {
                            tag.setWeight(0);
                        } else {
                            // One leading zero is dropped per pass, e.g. "05" becomes "5". The
                            // setText inside calls this watcher again, so "005" reduces in two
                            // steps. parseInt needs plain digits within int range.
                            if (trim.startsWith("0") && trim.length() > 1) {
                                trim = trim.substring(1, trim.length());
                                mEtWeight.setText(trim);
                                mEtWeight.setSelection(trim.length());
                            }
                            tag.setWeight(Integer.parseInt(trim));
                        }

                        // The sum and text are refreshed on every keystroke, so the shown grams
                        // follow the typing.
                        yikaiks = 0;
                        for (int j = 0; j < mCheckedDrugListAdapter.getList().size(); j++) {
                            int kes = mCheckedDrugListAdapter.getList().get(j).getWeight();

                            yikaiks = yikaiks + kes;
                        }
                        mTvDafenDesc.setText(Html.fromHtml("已开<font color='#DA0428'>" + (yikaiks * dafenTimes) + "g</font>，达" + qizuoks + "g起做，可按倍调整剂量， 以下为<font color='#DA0428'>1倍</font>剂量，保存后可见总剂量。"));
                    }
                });
                // Consumes the keyboard action on the weight field as well.
                mEtWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return true;
                    }
                });

                mTvUnit = view.findViewById(R.id.tv_unit);
                tv_describes = view.findViewById(R.id.tv_describes);
            }
        }

        class WuJiXingViewHolder extends BaseItemViewHolder {

            public TextView mTvUnit;
            public TextView tv_describes;

            public WuJiXingViewHolder(@NonNull View view) {
                super(view);
                // The whole row is the click target; its tag is the DrugBean set in
                // onBindWuJiXingViewHolder.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //每次点击时，确保输入框在列表最后
                        inputViewResetPosition();
                        DrugBean tag = (DrugBean) v.getTag();
                        onClickItemCheckIsFullOrOffsetItem(tag);
                    }
                });
                tv_drug_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WuJiXingViewHolder tag = (WuJiXingViewHolder) v.getTag();

                        clickCheckedItemDrugName(v, tag.et_drug_name);
                    }
                });

                mTvUnit = view.findViewById(R.id.tv_unit);
                tv_describes = view.findViewById(R.id.tv_describes);
            }
        }

        /**
         * Swaps the name label for the editor and selects the text. Resetting waitSearchString to
         * null arms the first-empty guard in the replace watcher.
         */
        private void clickCheckedItemDrugName(View v, SelectAllEditText et_drug_name) {
            //选中状态，可以手动修改字符串然后点击完成，会去搜索
            v.setVisibility(View.GONE);
            waitSearchString = null;
            et_drug_name.setVisibility(View.VISIBLE);

            et_drug_name.setEnabled(true);
            et_drug_name.setFocusable(true);
            et_drug_name.setFocusableInTouchMode(true);
            et_drug_name.requestFocus();
            et_drug_name.selectAllSb();
            et_drug_name.post(() -> {
                Utils.showKeyboard(EditPrescriptionPlusActivity.this, et_drug_name);
            });
        }

        private void onClickItemCheckIsFullOrOffsetItem(DrugBean tag) {
            // The tapped drug itself is excluded from the check, so selecting a drug whose weight
            // is still 0 is not blocked by that drug.
            int indexPre = checkIsFull(tag);
            if (indexPre != -1) {
                notifyItemChanged(indexPre);
            } else {
                //判断当前点击的，是否被选中了
                indexPre = mEditPrescriptionPlusPresenter.setCheckedDrugInList(tag);
                if (tag.isChecked) {
                    int offSetIndex = list.indexOf(tag);
                    doOffsetItem(offSetIndex);
                    notifyItemChanged(offSetIndex);
                }
            }
            if (indexPre != -1) {
                int finalIndexPre = indexPre;
                // The earlier row, whether deselected or incomplete, is rebound 5 ms later, after
                // the change to the tapped row has been posted.
                mRcvCheckedDrugList.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        notifyItemChanged(finalIndexPre);
                    }
                }, 5L);
            }
        }

        private void clearPreItemCheckedStatus() {
            // Making the input slot the selected entry deselects whichever drug was selected
            // before; that row is rebound on the next frame.
            int indexPre = mEditPrescriptionPlusPresenter.setCheckedDrugInList(mEditPrescriptionPlusPresenter.getInputViewNullDrugBean());
            mRcvCheckedDrugList.post(() -> notifyItemChanged(indexPre));
        }

        private void isShowInsertButton(View iv_insert_btn, DrugBean drugBean, int position) {
            if (!drugBean.isChecked) {
                iv_insert_btn.setVisibility(View.GONE);
            } else {
                // Insert is offered only on the selected drug, and only when it is neither last
                // nor followed by an input row, because inserting there would change nothing.
                if (position < getItemCount() - 1 && getItemViewType(position + 1) != Item_Type_Input) {
                    iv_insert_btn.setVisibility(View.VISIBLE);
                } else {
                    iv_insert_btn.setVisibility(View.GONE);
                }
            }
        }


        /**
         * The input slot must be in the list: if indexOf returns -1, the remove throws.
         */
        private void inputViewResetPosition() {
            //1.确保输入框为最后一个item
            DrugBean inputViewNullDrugBean = mEditPrescriptionPlusPresenter.getInputViewNullDrugBean();
            int listIndex = list.indexOf(inputViewNullDrugBean);
            if (listIndex != list.size() - 1) {
                //remove它，然后add进去，这样就保证了他是最后一个
                list.remove(listIndex);
                list.add(inputViewNullDrugBean);
                notifyItemRangeChanged(listIndex, list.size() - listIndex);
            }
        }

        /**
         * Returns the index of the first drug other than t and the input slot that has weight 0
         * and has a configuration, showing a toast; it returns -1 when all are filled. Drugs
         * without a configuration never block.
         */
        private int checkIsFull(DrugBean t) {
            for (int i = 0; i < list.size(); i++) {
                DrugBean itemDrugBean = list.get(i);
                //不是空输入框，并且该item中的克数是0，并且存在该药味的配置信息
                if (!(itemDrugBean == mEditPrescriptionPlusPresenter.getInputViewNullDrugBean())
                        && list.get(i).getWeight() == 0 && list.get(i).hasThisDrug && list.get(i) != t) {
                    ToastUitl.showCenter("药品克数不能为空或0");
                    return i;
                }
            }

            return -1;
        }
    }


    /**
     * Starts the editor for a result with PrescribeActivity.REQUEST_RESULT_EDIT; the result
     * carries the position and the multiplier.
     */
    public static void startActivity(Activity mContext, PrescribeOnlineBasicBean drugitem, SchemeCardBean schemeCardBean, int position, String patientID, String orderNO, DosePrice dosePrice) {
        Intent intent = new Intent(mContext, EditPrescriptionPlusActivity.class);
        addBaseIntent(intent, drugitem, schemeCardBean, position, patientID, orderNO, dosePrice);
        mContext.startActivityForResult(intent, PrescribeActivity.REQUEST_RESULT_EDIT);
    }

    /**
     * Extras read by this screen: the scheme card in initData and the dose prices in
     * showAndRefreshChuGaoLiang.
     */
    private static void addBaseIntent(Intent intent, PrescribeOnlineBasicBean drugitem, SchemeCardBean schemeCardBean, int position, String patientID, String orderNO, DosePrice dosePrice) {
        intent.putExtra("schemeCardBean", schemeCardBean);
        intent.putExtra("dosePrice", dosePrice);
        intent.putExtra("position", position);
        intent.putExtra("patientId", patientID);
        intent.putExtra("orderNO", orderNO);
    }


    public static void startActivityAndToMoBanAcitviyt(Activity activity, PrescribeOnlineBasicBean drugitem, SchemeCardBean schemeCardBean, int position, String patientID, String orderNO, DosePrice dosePrice) {
        Intent intent = new Intent(activity, EditPrescriptionPlusActivity.class);
        addBaseIntent(intent, drugitem, schemeCardBean, position, patientID, orderNO, dosePrice);
        // Same launch, plus a true toKfYaoFangMoBanActivity extra alongside the base extras.
        intent.putExtra("toKfYaoFangMoBanActivity", true);
        activity.startActivityForResult(intent, PrescribeActivity.REQUEST_RESULT_EDIT);
    }

    @Override
    public int getLayoutId() {
        // Layout holding every view id looked up in initView.
        return R.layout.activity_edit_prescription_plus;
    }
}
