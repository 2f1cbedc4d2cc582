/*
 * Edits one prescription scheme. The doctor picks a drug form, types drug names into rows backed
 * by listDrugData, picks matches from a search list and enters weights, while a drug count and a
 * per-dose price are kept up to date. The current form and the card being edited or returned live
 * in the OnlinePrescriptionDatas singleton, which initData reads and saveDatas writes. Saving goes
 * through checkAndSave, which validates the rows and may show ExcessDialogFragment for over-limit
 * weights. It can also store the rows on the server as a named common prescription, then returns
 * RESULT_OK with the card's position.
 */
package hky.special.dermatology.prescribe.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.adapter.EditPrescriptionDrugsNewAdapter;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.view.ExcessDialogFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The earlier scheme editor: picks a drug form (颗粒, 饮片, 膏方), lists the scheme's drugs as
 * name/weight rows, looks drugs up by name or pinyin, and hands the finished card back through
 * OnlinePrescriptionDatas.schemeCardBean with the card's "position" (-1 for a new card).
 */
public class EditPrescriptionNewActivity extends BaseActivity {
    /**
     * These views must be bound before initView and fuzhi run, since both use them without null
     * checks.
     */
    NormalTitleBar activityEditPrescriptionTitleBarNew;
    TextView activityEditPrescriptionKeliBtnNew;
    TextView activityEditPrescriptionYinpianBtnNew;
    TextView activityEditPrescriptionGaofangBtnNew;
    LinearLayout editPrescriptionSelectedDrugLvNew;
    ImageView editPrescriptionDrugsRvNewImg;
    RecyclerView editPrescriptionDrugsRvNew;
    RelativeLayout editPrescriptionDrugsRvNewRl;
    RelativeLayout immlistener;
    Button editPrescriptionClearBtnNew;
    Button editPrescriptionAddDrugBtnNew;
    TextView editPrescriptionSummaryTvNew;
    ScrollView scrollviewEdit;
    LinearLayout linearLayoutEdit;
    CheckBox yaofangcheck;
    TextView bianjiayaofangtv;
    EditText bianjiyaofanget;
    Button bianjiyaofangokbtn;
    RelativeLayout bianjiyaofangRl;

    /** The scheme's drugs, one row each; always ends with a row still to be filled. */
    public List<DrugBean> listDrugData = new ArrayList<>();
    /** The row whose name is being searched. */
    public int mPosition;
    /** Set by ExcessDialogFragment when the doctor keeps over-limit weights. */
    public boolean isConfirmExcessDrug = false;
    /**
     * Holds -1 when a new card is being built, or else the index of the card being edited; it is
     * sent back unchanged in the result.
     */
    private int position;
    private EditPrescriptionDrugsNewAdapter drugsAdapter;
    /** The drug store, from the copy the online prescription caches under "drugList". */
    private PrescribeOnlineBasicBean basic;

    /**
     * Returns true when the string holds at least one character in the range U+4E00 to U+9FA5;
     * null gives false.
     */
    public static boolean isChinese(String s) {
        return s != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(s).find();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_prescription_new;
    }

    @Override
    public void initView() {
        activityEditPrescriptionTitleBarNew.setTitleText("编辑方案");
        activityEditPrescriptionTitleBarNew.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Holds the search matches that search() fills and hideRecyc() clears.
        drugsAdapter = new EditPrescriptionDrugsNewAdapter(this);
        drugsAdapter.seteditPreActivity(this);
        editPrescriptionDrugsRvNew.setLayoutManager(new LinearLayoutManager(this));
        editPrescriptionDrugsRvNew.setAdapter(drugsAdapter);
    }

    @Override
    public void initData() {
        // The drug store comes only from the cached JSON; if nothing is cached, basic stays null
        // and search finds no drugs.
        String drugList = SPUtils.getSharedStringData(this, "drugList");
        if (!TextUtils.isEmpty(drugList)) {
            basic = new Gson().fromJson(drugList, PrescribeOnlineBasicBean.class);
            // Called right after parsing, before search uses getDruglistWithType.
            basic.initDrugLists();
        }
        position = getIntent().getIntExtra("position", -1);
        SchemeCardBean card = OnlinePrescriptionDatas.getInstance().schemeCardBean;
        // Rows are loaded only when an existing card is being edited. Each drug goes through
        // setDatas into a new DrugBean of the card's form, and the card's form becomes the current
        // one.
        if (position >= 0 && card != null) {
            OnlinePrescriptionDatas.getInstance().currentType = card.getType();
            for (DrugBean drug : card.getDrugList()) {
                DrugBean copy = new DrugBean(card.getType());
                copy.setDatas(drug);
                listDrugData.add(copy);
            }
        }
        // A value of 0 means no form has been chosen yet, so a new scheme starts as 颗粒.
        if (OnlinePrescriptionDatas.getInstance().currentType == 0) {
            OnlinePrescriptionDatas.getInstance().currentType = PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_KELI;
        }
        fuzhi();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_edit_prescription_keli_btn_new:
                changeType(PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_KELI);
                break;
            case R.id.activity_edit_prescription_yinpian_btn_new:
                changeType(PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_YINPIAN);
                break;
            case R.id.activity_edit_prescription_gaofang_btn_new:
                changeType(PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_GAOFANG);
                break;
            case R.id.edit_prescription_clear_btn_new:
                // After clearing, fuzhi adds back a single empty row.
                listDrugData.clear();
                fuzhi();
                break;
            case R.id.edit_prescription_add_drug_btn_new:
                // fuzhi only appends an empty row when the last row has a name, so pressing this
                // while the last row is empty just redraws.
                fuzhi();
                break;
            case R.id.bianjiayaofangtv:
                // The label toggles the checkbox and shows the 常用方 name field only while it is
                // checked.
                yaofangcheck.setChecked(!yaofangcheck.isChecked());
                bianjiyaofangRl.setVisibility(yaofangcheck.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.bianjiyaofanget:
                bianjiyaofanget.requestFocus();
                break;
            case R.id.bianjiyaofangokbtn:
                checkAndSave();
                break;
        }
    }

    /** Another form has other drugs, so the rows start over. */
    private void changeType(int type) {
        // Picking the form that is already selected keeps the rows; only a real change clears
        // them.
        if (OnlinePrescriptionDatas.getInstance().currentType != type) {
            OnlinePrescriptionDatas.getInstance().currentType = type;
            listDrugData.clear();
        }
        fuzhi();
    }

    /** Redraws the rows (adding an empty one at the end when needed), the type and the summary. */
    public void fuzhi() {
        // Closes the search panel first, since the rows it was searching for are about to be
        // replaced.
        hideRecyc();
        int type = OnlinePrescriptionDatas.getInstance().currentType;
        activityEditPrescriptionKeliBtnNew.setSelected(type == PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_KELI);
        activityEditPrescriptionYinpianBtnNew.setSelected(type == PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_YINPIAN);
        activityEditPrescriptionGaofangBtnNew.setSelected(type == PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_GAOFANG);
        // For example, rows [当归, empty] stay as they are, while rows [当归] or no rows at all get
        // one new empty row of the current form.
        if (listDrugData.isEmpty() || !TextUtils.isEmpty(listDrugData.get(listDrugData.size() - 1).getName())) {
            listDrugData.add(new DrugBean(type));
        }
        // Every row view is rebuilt from listDrugData, so each row's watchers capture its current
        // index.
        editPrescriptionSelectedDrugLvNew.removeAllViews();
        for (int i = 0; i < listDrugData.size(); i++) {
            editPrescriptionSelectedDrugLvNew.addView(createRow(i));
        }
        summary();
    }

    /** After a repeated pick the row keeps its old drug; the rows are redrawn to show it again. */
    public void fuzhi2() {
        fuzhi();
    }

    public void hideRecyc() {
        drugsAdapter.clearList();
        editPrescriptionDrugsRvNewRl.setVisibility(View.GONE);
    }

    private View createRow(final int index) {
        final DrugBean drug = listDrugData.get(index);
        View row = getLayoutInflater().inflate(R.layout.item_edit_prescription_new_drug, editPrescriptionSelectedDrugLvNew, false);
        EditText nameEt = row.findViewById(R.id.new_drug_name_et);
        EditText weightEt = row.findViewById(R.id.new_drug_weight_et);
        ((TextView) row.findViewById(R.id.new_drug_unit_tv)).setText(drug.getUtil() == null ? "" : drug.getUtil());
        // The texts are set before the watchers are added, so filling a row neither starts a
        // search nor changes its weight.
        nameEt.setText(drug.getName());
        weightEt.setText(drug.getWeight() == 0 ? "" : drug.getWeight() + "");
        nameEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Records which row is being searched before the match list is refreshed.
                mPosition = index;
                search(s.toString().trim());
            }
        });
        weightEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty weight counts as 0, and the summary is redrawn on every keystroke.
                drug.setWeight(TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString()));
                summary();
            }
        });
        return row;
    }

    /** Drugs of the current form whose name or pinyin code holds the text. */
    private void search(String text) {
        List<DrugBean> result = new ArrayList<>();
        // A missing store, no drugs for this form or empty text all give an empty result, which
        // hides the panel.
        if (basic != null && basic.getDruglistWithType(OnlinePrescriptionDatas.getInstance().currentType) != null && text.length() > 0) {
            for (DrugBean drug : basic.getDruglistWithType(OnlinePrescriptionDatas.getInstance().currentType)) {
                // Names match the text as typed, while pinyin codes match its upper-case form, so
                // typing "dg" matches a code containing "DG".
                if (drug.getName().contains(text) || (drug.getPinyinCode() != null && drug.getPinyinCode().contains(text.toUpperCase()))) {
                    result.add(drug);
                }
            }
        }
        drugsAdapter.setmResultList(result);
        editPrescriptionDrugsRvNewRl.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Rows without a name, such as the trailing empty row, are left out of the count, the checks
     * and the saved card.
     */
    private List<DrugBean> chosenDrugs() {
        List<DrugBean> drugs = new ArrayList<>();
        for (DrugBean drug : listDrugData) {
            if (!TextUtils.isEmpty(drug.getName())) {
                drugs.add(drug);
            }
        }
        return drugs;
    }

    /** "N 味药 单付价 ¥x": price times weight summed over the chosen drugs. */
    private void summary() {
        BigDecimal sum = BigDecimal.ZERO;
        List<DrugBean> drugs = chosenDrugs();
        for (DrugBean drug : drugs) {
            // A null price counts as 0. For example, prices "0.35" at weight 10 and "1.2" at
            // weight 5 give 3.50 + 6.00, shown as "2 味药 单付价 ¥9.50".
            sum = sum.add(new BigDecimal(drug.getPrice() == null ? "0" : drug.getPrice()).multiply(new BigDecimal(drug.getWeight())));
        }
        editPrescriptionSummaryTvNew.setText(drugs.size() + " 味药 单付价 ¥" + sum.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /** Also what ExcessDialogFragment's 继续 runs, with isConfirmExcessDrug set, so a chosen 常用方 is still stored. */
    public void checkAndSave() {
        // The checks run in this order and the first failure stops the save: no drugs, a weight of
        // 0 or less, a missing 常用方 name, then over-limit weights.
        List<DrugBean> drugs = chosenDrugs();
        if (drugs.isEmpty()) {
            ToastUitl.showCenter("请添加药品");
            return;
        }
        List<String> excess = new ArrayList<>();
        for (DrugBean drug : drugs) {
            if (drug.getWeight() <= 0) {
                ToastUitl.showCenter("药品克数不能为空或者0");
                return;
            }
            // A maxWeight of 0 or less means no limit. For example, with a limit of 30 and a
            // weight of 45, the entry is "name 45" followed by the unit.
            if (drug.getMaxWeight() > 0 && drug.getWeight() > drug.getMaxWeight()) {
                excess.add(drug.getName() + " " + drug.getWeight() + drug.getUtil());
            }
        }
        if (yaofangcheck.isChecked() && TextUtils.isEmpty(bianjiyaofanget.getText().toString().trim())) {
            ToastUitl.showCenter("请输入常用方名称");
            return;
        }
        // The dialog is shown only while isConfirmExcessDrug is false; once that flag is set, the
        // same checks fall through to saving.
        if (!excess.isEmpty() && !isConfirmExcessDrug) {
            ExcessDialogFragment dialog = new ExcessDialogFragment();
            dialog.setEditPrescriptionNewActivity(this);
            dialog.setList(excess);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialog.show(ft, "excess");
            return;
        }
        if (yaofangcheck.isChecked()) {
            saveAsTemplate(drugs);
        } else {
            saveDatas();
        }
    }

    /** Stores the drugs as a common prescription (常用方) under the typed name, then hands the card back. */
    private void saveAsTemplate(List<DrugBean> drugs) {
        List<Map<String, Object>> detail = new ArrayList<>();
        for (int i = 0; i < drugs.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            // Each entry carries the drug's masterId, its weight and name, and optionNum, which is
            // its 1-based place among the chosen rows.
            item.put("drugId", drugs.get(i).getMasterId());
            item.put("weight", drugs.get(i).getWeight());
            item.put("drugName", drugs.get(i).getName());
            item.put("optionNum", i + 1);
            detail.add(item);
        }
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("conditioningName", bianjiyaofanget.getText().toString().trim());
        // The id is sent empty, and the entries go as one JSON string inside the signed parameter
        // map.
        map.put("conditioningId", "");
        map.put("conditioning", new Gson().toJson(detail));
        OkGo.<BaseResponse<Object>>post("https://api.dermatology-clinic.example/dermatologyInterface/appDoctor/addOrUpdateaddOrUpdateConditioning.action")
                .params(ParamsSignUtils.getParamsSign(map))
                .tag(this)
                .execute(new DialogCallback<BaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // Only respCode 1001 goes on to hand the card back; any other code shows
                        // the server message and the screen stays open.
                        if (response.body().respCode == 1001) {
                            saveDatas();
                        } else {
                            ToastUitl.showCenter(response.body().respMsg);
                        }
                    }
                });
    }

    /** Hands the card back and closes. */
    public void saveDatas() {
        // An edit reuses the stored card object, so its type and drugs are replaced in place; a
        // new scheme gets a fresh card.
        SchemeCardBean card = position >= 0 && OnlinePrescriptionDatas.getInstance().schemeCardBean != null
                ? OnlinePrescriptionDatas.getInstance().schemeCardBean : new SchemeCardBean();
        card.setType(OnlinePrescriptionDatas.getInstance().currentType);
        card.setDrugList(chosenDrugs());
        // The result Intent carries only the position; the card itself goes back through the
        // singleton.
        OnlinePrescriptionDatas.getInstance().schemeCardBean = card;
        Intent data = new Intent();
        data.putExtra("position", position);
        setResult(RESULT_OK, data);
        finish();
    }
}
