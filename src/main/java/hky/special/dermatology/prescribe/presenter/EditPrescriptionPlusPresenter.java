/*
 * Backs a prescription-editing screen: it loads the drug catalog saved in shared preferences,
 * keeps the list of chosen drugs for the current dosage type, and pushes the list, totals and
 * prompts to the contract View. Choosing a type, picking search results, importing saved templates
 * and changing type all rewrite mCheckedDrugList, which always ends with one empty placeholder
 * bean that serves as the input row. The chosen type is held both in mCurrentDrugType and in the
 * OnlinePrescriptionDatas singleton, and several steps read it from the singleton. On finish,
 * checkDrugsIsMistake sets the result flags that drugEditFinish reads. Only then is the list
 * stored on the singleton's scheme card or posted to the server as a saved template.
 */
package hky.special.dermatology.prescribe.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.work_module.bean.Hospital_Service_Bean;
import com.google.gson.Gson;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.ChuFangBean;
import hky.special.dermatology.hospital.bean.Hospital_Notice_Bean;
import hky.special.dermatology.main.bean.QueryYztAppSetBean;
import hky.special.dermatology.prescribe.bean.DosePrice;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.bean.SpecialDrugData;
import hky.special.dermatology.prescribe.contract.EditPrescriptionPlusContract;
import hky.special.dermatology.prescribe.ui.EditPrescriptionPlusActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditPrescriptionPlusPresenter implements EditPrescriptionPlusContract.Presenter {
    private int mCurrentDrugType = -1;
    //    DrugBean 已选药品
    private List<DrugBean> mCheckedDrugList = new ArrayList<>();
    /**
     * Drugs found by checkConflictDrugs. It stays null until the first conflict check runs.
     */
    private List<DrugBean> conflictDrugs;//十八反十九畏
    private List<DrugBean> excessStrList;//超过常规剂量
    private List<String> chongtuStrList;//冲突
    private EditPrescriptionPlusContract.View mEditPrescriptionPlusView;
    /**
     * The trailing empty row of mCheckedDrugList. Code that counts, prices or saves drugs either
     * skips this bean or removes it first.
     */
    private DrugBean inputViewNullDrugBean;
    /**
     * Templates that came back while neither the returned type nor the current type was valid.
     * changeCurrentDrugType applies them once a type is picked, then clears them.
     */
    private ArrayList<ChangYongFang_Bean> cacheChangYongFangList;
    private PrescribeOnlineBasicBean mPrescribeOnlineBasicBean;
    /**
     * Row position taken from the launching intent and handed back unchanged through setResutl.
     */
    private int mPosition;
    private QueryYztAppSetBean queryYztAppSetBean;
    private Context mContext;
    private String doctorId;

    /**
     * Ties the view to this presenter, starts the doctor-settings request and builds the working
     * list from the intent. Nothing here waits for the network.
     */
    public EditPrescriptionPlusPresenter(Context context, EditPrescriptionPlusContract.View editPrescriptionPlusView, Intent intent, QueryYztAppSetBean queryYztAppSetBean) {
        mEditPrescriptionPlusView = editPrescriptionPlusView;
        this.queryYztAppSetBean = queryYztAppSetBean;
        this.mContext = context;
        // Registered first, so the view can call back into the presenter while initData below
        // fills it.
        mEditPrescriptionPlusView.setPresenter(this);
        // Read before getSetings because the request is keyed by this id.
        doctorId = SPUtils.getSharedStringData(context, "id");
        // Only starts an asynchronous request. Its success handler writes into the singleton's
        // scheme card, which initData sets up in this same constructor run.
        getSetings();
        initData(intent);
    }

    /**
     * Builds the initial state in a fixed order: catalog, dose prices, automatic type, scheme
     * card, placeholder row, view refresh, then an optional jump to the template screen.
     */
    private void initData(Intent intent) {
        // The whole drug catalog is kept as JSON in shared preferences under "drugList" and parsed
        // here on each screen open.
        String jsonOut1 = SPUtils.getSharedStringData(mContext, "drugList");
        Gson gson = new Gson();
        mPrescribeOnlineBasicBean = gson.fromJson(jsonOut1, PrescribeOnlineBasicBean.class);
        // Prepares the per-type lists and maps that later lookups by type rely on.
        mPrescribeOnlineBasicBean.initDrugLists();

        // dosePrice supplies the minimum total weights that drugEditFinish checks for types 10 and
        // 11.
        dosePrice = (DosePrice) intent.getSerializableExtra("dosePrice");
        QueryYztAppSetBean queryYztAppSetBean = this.queryYztAppSetBean;
        // When the setting lists exactly one usable type, for example "3", that type is chosen at
        // once. A list such as "3,10" leaves the choice to the dialog in start().
        if (queryYztAppSetBean != null && !TextUtils.isEmpty(queryYztAppSetBean.getAvailableAgents())) {
            String[] split = queryYztAppSetBean.getAvailableAgents().split(",");
            if (split.length == 1) {
                saveDrugType(Integer.parseInt(split[0]));
            }
        }
        // A scheme card passed in the intent means an existing prescription is being edited. Its
        // type and drug list replace the defaults.
        OnlinePrescriptionDatas.getInstance().schemeCardBean = (SchemeCardBean) intent.getSerializableExtra("schemeCardBean");
        if (OnlinePrescriptionDatas.getInstance().schemeCardBean != null) {
            saveDrugType(OnlinePrescriptionDatas.getInstance().schemeCardBean.getType());
            // The working list becomes the scheme card's own list object, so later edits change
            // that list in place.
            mCheckedDrugList = OnlinePrescriptionDatas.getInstance().schemeCardBean.getDrugList();
        } else {
            // With no card passed, an empty one is stored so later code, including the getSetings
            // callback, has a card to write to.
            OnlinePrescriptionDatas.getInstance().schemeCardBean = new SchemeCardBean();
        }

        // Defaults to -1 when the caller gave no position.
        mPosition = intent.getIntExtra("position", -1);
        // Appends the input row. From here on the list holds at least one bean.
        createNullDrugBeanInputView();
        mEditPrescriptionPlusView.inflateDataOnListView(mCheckedDrugList);

        // A size above 1 means at least one real drug besides the placeholder. Only then may the
        // prescription be finished.
        if (mCheckedDrugList.size() > 1) {
            mEditPrescriptionPlusView.setEnableFinishButton(true);
        } else {
            mEditPrescriptionPlusView.setEnableFinishButton(false);
        }
        // Always true once the placeholder has been added, so totals and the yield display are
        // refreshed on open.
        if (mCheckedDrugList != null && mCheckedDrugList.size() > 0) {
            subAllDrugPriceAndCount();
        }
        // The flag marks the template-creating flow. In that flow the template screen opens
        // immediately and the type dialog is skipped in start().
        toKfYaoFangMoBanActivity = intent.getBooleanExtra("toKfYaoFangMoBanActivity", false);

        patientId = intent.getStringExtra("patientId");
        orderNO = intent.getStringExtra("orderNO");
        if (toKfYaoFangMoBanActivity) {
            mEditPrescriptionPlusView.toKfYaoFangMoBanActivity(mCurrentDrugType, orderNO, patientId);
        }
    }

    /**
     * Fetches the doctor's settings and copies only the hide-gram option onto the singleton's
     * scheme card.
     */
    private void getSetings() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);

        // Parameters are signed by ParamsSignUtils before the post, as in the template save below.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // Tagged with this presenter, so the request can be cancelled by that tag.
        OkGo.<BaseResponse<Hospital_Service_Bean>>post("https://api.dermatology-clinic.example/dermatologyInterface/appDoctor/queryDoctorSetById.action").
                params(paramsSign).
                tag(this).
                execute(new JsonCallback<BaseResponse<Hospital_Service_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Service_Bean>> response) {
                        // A response without data leaves the scheme card unchanged.
                        Hospital_Service_Bean bean = response.body().data;
                        if (bean != null) {
                            OnlinePrescriptionDatas.getInstance().schemeCardBean.setIsHideGram(bean.getIsHideGram());
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Service_Bean>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                });
    }

    /**
     * Reopens the template screen with the current type and the order and patient ids taken from
     * the intent.
     */
    @Override
    public void toHistoryItemClick() {
        mEditPrescriptionPlusView.toKfYaoFangMoBanActivity(mCurrentDrugType, orderNO, patientId);
    }

    /**
     * Decides whether the type dialog appears on entry. A non-empty agent setting with at most one
     * entry returns early, because initData already auto-selected the single type. Otherwise, with
     * no valid type (below 1) and outside the template flow, the chooser is shown.
     */
    @Override
    public void start() {
//        进入编辑处方页面-自动选择剂型
        if (queryYztAppSetBean != null
                && !TextUtils.isEmpty(queryYztAppSetBean.getAvailableAgents())
                && queryYztAppSetBean.getAvailableAgents().split(",").length <= 1) {
            // Also returns when the one listed entry was applied in initData, so the dialog never
            // covers a fixed type.
            return;
        }
        if (mCurrentDrugType < 1) {
            if (!toKfYaoFangMoBanActivity) {
                mEditPrescriptionPlusView.showChooseDrugTypeDialg();

            }
        }
    }

    /**
     * The single place that sets the type. It keeps the field, the singleton's currentType and the
     * view in step.
     */
    @Override
    public void saveDrugType(int type) {
        mCurrentDrugType = type;
        // changeTargetDrugListType and the search result beans read the type from the singleton,
        // not from this field.
        OnlinePrescriptionDatas.getInstance().currentType = mCurrentDrugType;
        mEditPrescriptionPlusView.setDrugTypeOnView(type);
    }

    //    当前剂型
    @Override
    public int getDrugType() {
        return mCurrentDrugType;
    }

    /**
     * Called when the user picks a type. A pending template list takes priority and is inserted
     * under the new type instead of converting the current list.
     */
    @Override
    public void changeCurrentDrugType(int newCurrentType) {
        // Templates that arrived before any type was chosen are used once and then dropped.
        if (cacheChangYongFangList != null && cacheChangYongFangList.size() > 0) {
            //        使用缓存的常用方
            analysisAndInflateCacheChangYongFangList(newCurrentType);
            return;
        }
        // This sets the type, converts the list and adds a new input row. The totals below then
        // reflect prices under the new type.
        comfirmChangeDrugTypeAndRefreshList(newCurrentType);
        subAllDrugPriceAndCount();
    }

    double totalPrice = 0;
    /**
     * Supplies the minimum-weight settings that drugEditFinish checks for types 10 and 11.
     */
    private DosePrice dosePrice;
    /**
     * Scratch total of gram weights, recomputed on each finish attempt.
     */
    private int allWeight;

    //    刷新出膏量显示
    private void adjustChuGaoLiang(int newCurrentType) {
        // Only type 3 gets a computed yield. Types 10 and 11 show "?" under their own code, and
        // any other type shows "?" under code 0.
        if (newCurrentType == 3) {
            // The yield is computed from the current list, placeholder included, with multiplier
            // 1.
            int chuGaoLiang = OnlinePrescriptionDatas.getInstance().schemeCardBean.calculateChuGaoLiang(mCheckedDrugList, 1);
            // && binds tighter than ||. A number is shown when at least one real drug is listed or
            // the computed yield is non-zero. An empty list with yield 0 shows "?".
            if (mCheckedDrugList != null && mCheckedDrugList.size() > 1 || chuGaoLiang != 0) {
                mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(3, chuGaoLiang + "");
            } else {
                mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(3, "?");

            }
        } else if (newCurrentType == 11) {
            mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(11, "?");

        } else if (newCurrentType == 10) {
            mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(10, "?");

        } else {
            mEditPrescriptionPlusView.showAndRefreshChuGaoLiang(0, "?");
        }
    }

    /**
     * Result flags of checkDrugsIsMistake, each reset to true on every run and cleared when its
     * check fails.
     */
    public boolean allDrugsInStore = true;
    public boolean noZeroWeight = true;
    public boolean noExcessWeight = true;
    public boolean noConflicts = true;
    /**
     * Set together with isConfirmClashDrug by setSpecialDrugConfirmStatus. While true, excess
     * weights are neither collected nor flagged.
     */
    public boolean isConfirmExcessDrug = false;
    public boolean isConfirmClashDrug = false;
    /**
     * Also cleared after a template result, so a later cancel no longer closes the page.
     */
    private boolean toKfYaoFangMoBanActivity = false;
    /**
     * Reused on every finish attempt and cleared before it is rebuilt for the confirmation dialog.
     */
    private List<SpecialDrugData> specialDrugDataList = new ArrayList<>();

    /**
     * Tapping outside the type dialog closes it only once a valid type has been chosen, so the
     * user cannot leave the dialog without a type.
     */
    @Override
    public void onClickDrugTypeWindowBg() {
        if (PrescribeOnlineBasicBean.checkIsRightDrugType(mCurrentDrugType)) {
            mEditPrescriptionPlusView.closeChooseDrugTypeDialg();
        }
    }

    //    使用缓存的常用方
    private void analysisAndInflateCacheChangYongFangList(int newCurrentType) {
        // The type is saved before insertion, because the conversion reads it to look up catalog
        // data.
        saveDrugType(newCurrentType);
        addDrugFromKaiFangMoBan(cacheChangYongFangList, mCurrentDrugType);
        // Cleared so the same templates are not inserted again on the next type change.
        cacheChangYongFangList = null;
    }

    @Override
    public boolean ishasDrugType() {
        return PrescribeOnlineBasicBean.checkIsRightDrugType(mCurrentDrugType);
    }

    /**
     * Filters the current type's catalog by keyword. An empty keyword hides the result list. Each
     * hit is wrapped in a new DrugBean filled by setDatas before it reaches the view.
     */
    @Override
    public void searchDrugList(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            mEditPrescriptionPlusView.hideSearchResultListRecy();
            return;
        }
        // Null when no type is chosen. That case goes to the else branch, which asks for a type
        // only when the singleton's type is 0.
        List<DrugBean> allPossibleDrugList = getCurrentTypeDruglist();
        if (allPossibleDrugList != null && allPossibleDrugList.size() > 0) {
            List<DrugBean> resultlist = new ArrayList<>();
            for (int i = 0; i < allPossibleDrugList.size(); i++) {
                DrugBean drugBean = allPossibleDrugList.get(i);

                // Concatenating with "" turns a null other-name into text, so the indexOf below
                // cannot throw on it.
                String otherName = "" + drugBean.getOtherName();
                // A drug matches when the keyword occurs in its name or other name, or in its
                // pinyin code in either letter case. For example "dg" matches codes containing
                // "dg" or "DG".
                if (drugBean.getName().indexOf(keyWord) != -1 || drugBean.getPinyinCode().indexOf(keyWord.toLowerCase()) != -1 || drugBean.getPinyinCode().indexOf(keyWord.toUpperCase()) != -1|| otherName.indexOf(keyWord) != -1) {
                    // Built with the singleton's type, which saveDrugType keeps equal to
                    // mCurrentDrugType.
                    DrugBean temp = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    temp.setDatas(drugBean);
                    resultlist.add(temp);
                }
            }

            // The empty-result note is shown only when the search ran and found nothing.
            if (resultlist.size() > 0)

            {
                mEditPrescriptionPlusView.showSearchResultListRecy(resultlist, keyWord);
                mEditPrescriptionPlusView.showOrHideNotingDrugNote(false);

            } else

            {
                mEditPrescriptionPlusView.hideSearchResultListRecy();
                mEditPrescriptionPlusView.showOrHideNotingDrugNote(true);

            }
        } else {
            // A non-zero type with an empty catalog shows nothing at all.
            if (OnlinePrescriptionDatas.getInstance().currentType == 0) {
                ToastUitl.show("请选择剂型", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Returns null while no type is chosen (-1). Otherwise it returns the catalog list for that
     * type.
     */
    @Override
    public List<DrugBean> getCurrentTypeDruglist() {
        if (mCurrentDrugType == -1) {
            return null;
        } else {
            return mPrescribeOnlineBasicBean.getDruglistWithType(mCurrentDrugType);
        }
    }

    @Override
    public List<DrugBean> getCheckedDrugList() {
        return mCheckedDrugList;
    }

    /**
     * Makes clickedDrug the only checked row. It returns the index of the last row that was
     * checked before the call, or -1 if none was. If clickedDrug was already checked, its own
     * index is returned.
     */
    @Override
    public int setCheckedDrugInList(DrugBean clickedDrug) {
        int index = -1;
        for (int i = 0; i < mCheckedDrugList.size(); i++) {
            // The index is recorded before this row is unchecked, so it reflects the state before
            // the click.
            if (mCheckedDrugList.get(i).isChecked) {
                index = i;
            }
            // Compared by reference, not by id, because the placeholder and real rows can share
            // ids only through the list objects themselves.
            if (mCheckedDrugList.get(i) != clickedDrug) {
                mCheckedDrugList.get(i).isChecked = false;
            } else {
                clickedDrug.isChecked = true;
            }
        }
        return index;
    }

    /**
     * The index comes from the view and must be a real row. The totals are then recomputed without
     * the removed drug.
     */
    @Override
    public void deleteDrugInList(int indexOfDrugNeedDelete) {
        // Removing the placeholder's index would also drop the input row. The view is expected to
        // pass real rows only.
        mCheckedDrugList.remove(indexOfDrugNeedDelete);
        subAllDrugPriceAndCount();
        //        列表末尾有一个空输入占位
        if (mCheckedDrugList.size() > 1) {
            mEditPrescriptionPlusView.setEnableFinishButton(true);
        } else {
            mEditPrescriptionPlusView.setEnableFinishButton(false);
        }
    }

    /**
     * Turns a search hit into a real row. The input row itself is filled with the hit's data, and
     * a new empty input row is appended after it.
     */
    @Override
    public void onCheckedSearchDrug(DrugBean drugBean) {

        // Duplicates are rejected by catalog id before anything in the list changes.
        if (checkIsRepetitiousDrug(drugBean)) {
            mEditPrescriptionPlusView.showDrugIsRepetitious(drugBean);
            return;
        }
        mEditPrescriptionPlusView.hideSearchResultListRecy();

        // Reusing the placeholder keeps the new drug at the row where it was typed, just above the
        // new input row.
        DrugBean changeToDrug = inputViewNullDrugBean;
        changeToDrug.setType(mCurrentDrugType);
        changeToDrug.setDatas(drugBean);
        // The filled row becomes the checked one. The previously checked index lets the view
        // redraw both rows.
        int index = setCheckedDrugInList(changeToDrug);
        // This must follow the fill, otherwise the list would lose its empty input row.
        createNullDrugBeanInputView();
        // The new row's index is looked up by identity after the new placeholder has been
        // appended.
        mEditPrescriptionPlusView.insertDrugInListRefresh(changeToDrug, mCheckedDrugList.indexOf(changeToDrug), index);
        subAllDrugPriceAndCount();
        mEditPrescriptionPlusView.setEnableFinishButton(true);

    }

    /**
     * Creates an empty input row of the current type and appends it to the list. Every path that
     * rebuilds the list calls this last.
     */
    private void createNullDrugBeanInputView() {
        inputViewNullDrugBean = new DrugBean(mCurrentDrugType);
        inputViewNullDrugBean.isChecked = false;
        // It is appended, not inserted, so the input row always ends the list as long as callers
        // remove the old one first.
        mCheckedDrugList.add(inputViewNullDrugBean);
    }

    /**
     * Reports whether a drug with the same id (ignoring case) is already listed. The input row is
     * skipped. An empty id, a null bean or a list holding only the placeholder all give false.
     */
    private boolean checkIsRepetitiousDrug(DrugBean newDrugBean) {
        // A size of 1 or less means only the input row is present, so nothing can repeat.
        if (mCheckedDrugList.size() <= 1) {
            return false;
        } else {
            if (newDrugBean == null || TextUtils.isEmpty(newDrugBean.getId())) {
                return false;
            } else {
                for (int i = 0; i < mCheckedDrugList.size(); i++) {
                    if (mCheckedDrugList.get(i) == inputViewNullDrugBean) {
                        continue;
                    }
                    // The id comes from the incoming bean, so listed drugs with a null id can
                    // never match.
                    if (newDrugBean.getId().equalsIgnoreCase(mCheckedDrugList.get(i).getId())) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Handles the return from the template screen under request and result code 6666. A cancel
     * returned while in the template flow closes this page.
     */
    @Override
    public void onActivityResult1111(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored here.
        if (requestCode == 6666) {
//            来自常用方跳转
            if (resultCode == 6666) {
                // The list is cast unchecked from the serializable extra. A null list never
                // reaches the insertion branch below, because that branch runs only when a valid
                // type exists.
                ArrayList<ChangYongFang_Bean> changYongFangList =
                        (ArrayList<ChangYongFang_Bean>) data.getSerializableExtra("list");
                if (changYongFangList != null && changYongFangList.size() > 0) {
                    // Only the first template's multiplier is shown.
                    int integer = changYongFangList.get(0).getDrugMultiple();
                    mEditPrescriptionPlusView.drugMultiple(integer);
                }
                // A missing extra gives 0, which is treated like any other invalid type by
                // checkIsRightDrugType.
                int selectType = data.getIntExtra("drugType", 0);
//                    未选切换剂型
                if (selectType == -1) {
                    // -1 clears both the field and the view's type, but leaves the singleton's
                    // currentType unchanged.
                    mCurrentDrugType = -1;
                    mEditPrescriptionPlusView.setDrugTypeOnView(selectType);
                }
//                如果 新 目前 都无剂型 缓存
                if (!PrescribeOnlineBasicBean.checkIsRightDrugType(selectType) && !PrescribeOnlineBasicBean.checkIsRightDrugType(mCurrentDrugType)) {
//                        弹窗弹出前赋值
                    cacheChangYongFangList = changYongFangList;
                } else {
//                        有一个有
                    if (PrescribeOnlineBasicBean.checkIsRightDrugType(selectType))
//                        新的有剂型
                    {
                        // A valid returned type replaces the current one before insertion.
                        // Otherwise the templates are inserted under the current type.
                        saveDrugType(selectType);
                    }
                    // The type argument is passed through, but insertion reads mCurrentDrugType
                    // itself.
                    addDrugFromKaiFangMoBan(changYongFangList, mCurrentDrugType);
                }
                // The chooser is shown again when the template flow still has no type, or when the
                // template screen asked to clear it.
                if ((mCurrentDrugType < 1 && toKfYaoFangMoBanActivity) || selectType == -1) {
                    mEditPrescriptionPlusView.showChooseDrugTypeOnMoBanReturn();
                }
                // Resetting the flag here means a later cancel result no longer finishes the page.
                toKfYaoFangMoBanActivity = false;
            } else {
//                其他情况返回
                if (resultCode == Activity.RESULT_CANCELED) {
//                    取消返回时关闭页面
                    if (toKfYaoFangMoBanActivity) {

                        // In the template flow this page exists only to collect a template, so a
                        // cancel closes it.
                        mEditPrescriptionPlusView.finishActivity();
                    }
                }
            }
        }
    }

    private String patientId;
    private String orderNO;

    /**
     * Merges template drugs into the current list. Existing rows keep their order and come first,
     * template drugs follow, and duplicates by master id collapse to the larger weight.
     */
    private void insertYaoFangMoBanDrugs(List<ChangYongFang_Bean> changYongFangList) {
        // The input row is removed first, so it is neither converted nor deduplicated. A new one
        // is added after the merge.
        mCheckedDrugList.remove(inputViewNullDrugBean);

        // With false, template drugs missing from the current type's catalog are kept under their
        // name and id.
        List<DrugBean> zuixinzuhe = ChangYongFangBeanToDrugBeanAndChangeDrugType(changYongFangList, false);
        // Placing the current rows first makes them the survivors in delRepeatAndEditWeight.
        zuixinzuhe.addAll(0, mCheckedDrugList);
        // Availability is marked under mCurrentDrugType, and each row's hasThisDrug then decides
        // whether the next step swaps in catalog data.
        markIsHasThisDrug(zuixinzuhe, mCurrentDrugType);
        zuixinzuhe = changeTargetDrugListType(zuixinzuhe);
        // Example: an existing row A at 10 g and a template A at 15 g become one row A at 15 g, in
        // A's original position.
        zuixinzuhe = delRepeatAndEditWeight(zuixinzuhe);

        // Cleared and refilled rather than reassigned, so the list object, which may be the scheme
        // card's own list, stays the same.
        mCheckedDrugList.clear();
        mCheckedDrugList.addAll(zuixinzuhe);
        mEditPrescriptionPlusView.refreshZongKeshu();

        // The input row goes back last, before the view is refilled and the totals are recomputed.
        createNullDrugBeanInputView();
        mEditPrescriptionPlusView.inflateDataOnListView(mCheckedDrugList);
        subAllDrugPriceAndCount();
        if (mCheckedDrugList.size() > 1) {
            mEditPrescriptionPlusView.setEnableFinishButton(true);
        } else {
            mEditPrescriptionPlusView.setEnableFinishButton(false);
        }
    }

    /**
     * Converts every drug of every template into a DrugBean under the current type, looking each
     * one up by drugId in that type's catalog map. Found drugs take catalog data. Unfound drugs
     * get only name, id and the unit 克 when isMatchMustHave is false. Each bean takes the
     * template's weight.
     */
    private List<DrugBean> ChangYongFangBeanToDrugBeanAndChangeDrugType(List<ChangYongFang_Bean> changYongFangList, boolean isMatchMustHave) {
        // The map for the current type is fetched once and shared by all lookups.
        LinkedHashMap<String, DrugBean> curDrugMap = mPrescribeOnlineBasicBean.getDrugMapWithType(mCurrentDrugType);
        List<DrugBean> zuixinzuhe = new ArrayList<>();
        for (int i = 0; i < changYongFangList.size(); i++) {
            for (int j = 0; j < changYongFangList.get(i).getDrug().size(); j++) {
                DrugBean drugBeanRightType = curDrugMap.get(changYongFangList.get(i).getDrug().get(j).getDrugId());
                DrugBean dbnew = new DrugBean();
                if (drugBeanRightType != null) {
                    dbnew.setDatas(drugBeanRightType);
                } else {
                    if (!isMatchMustHave) {
                        dbnew.setName(changYongFangList.get(i).getDrug().get(j).getName());
                        dbnew.setId(changYongFangList.get(i).getDrug().get(j).getDrugId());
                        dbnew.setUtil("克");
                    }
                }
                // The template weight is applied after setDatas, so catalog data cannot overwrite
                // it.
                dbnew.setWeight(changYongFangList.get(i).getDrug().get(j).getWeight());
                zuixinzuhe.add(dbnew);
            }
        }
        return zuixinzuhe;
    }

    /**
     * Removes repeats by master id. The first occurrence keeps its position, and its weight is
     * raised to the largest weight seen. The first bean is changed in place, and later duplicates
     * are dropped.
     */
    public List<DrugBean> delRepeatAndEditWeight(List<DrugBean> zuixinzuhe) {
        Map<String, DrugBean> resultMap = new LinkedHashMap<>();
        for (DrugBean drugBean : zuixinzuhe) {
            // Beans with a null master id share one null key in the map and collapse into one row.
            String key = drugBean.getMasterId();
            if (resultMap.containsKey(key)) {
                DrugBean olddrug = resultMap.get(key);
                // Only a heavier duplicate changes the kept row. Equal or lighter weights are
                // ignored.
                if (drugBean.getWeight() > olddrug.getWeight()) {
                    olddrug.setWeight(drugBean.getWeight());
                }
//                不覆盖
            } else {
                resultMap.put(key, drugBean);
            }
        }
        List<DrugBean> zuixinzuhe1 = new ArrayList<>();
        for (DrugBean drugBean : resultMap.values()) {
            zuixinzuhe1.add(drugBean);
        }
        return zuixinzuhe1;
    }

    /**
     * Called after the user accepts a template containing drugs this type lacks. Those drugs are
     * still inserted under their template name and id.
     */
    @Override
    public void comfirmUseLackDrugScheme(List<ChangYongFang_Bean> changYongFangList) {
        insertYaoFangMoBanDrugs(changYongFangList);

    }

    /**
     * Same insertion as comfirmUseLackDrugScheme. The current type is read inside
     * insertYaoFangMoBanDrugs.
     */
    private void addDrugFromKaiFangMoBan(List<ChangYongFang_Bean> changYongFangList, int type) {
        insertYaoFangMoBanDrugs(changYongFangList);
    }

    /**
     * Re-applies the unchanged type so the view's type selector reverts to it.
     */
    @Override
    public void cancelChangeDrugType() {
        saveDrugType(mCurrentDrugType);
    }

    /**
     * Switches the list to a new type. Each named row is marked as available or not in that type's
     * catalog, available rows take the new catalog data but keep their weight, and a new input row
     * is appended.
     */
    @Override
    public void comfirmChangeDrugTypeAndRefreshList(int newCurrentType) {
        // This must come first, because changeTargetDrugListType reads the new type from the
        // singleton.
        saveDrugType(newCurrentType);
        markIsHasThisDrug(mCheckedDrugList, newCurrentType);
        // Converts the list against the new type set just above.
        List<DrugBean> tempList = changeTargetDrugListType(mCheckedDrugList);
        mCheckedDrugList.clear();
        mCheckedDrugList.addAll(tempList);

        createNullDrugBeanInputView();
        mEditPrescriptionPlusView.inflateDataOnListView(mCheckedDrugList);

    }

    /**
     * Sets hasThisDrug on each named row by looking up its master id in the given type's catalog
     * map. Rows without a name, such as the input row, are left as they are.
     */
    private void markIsHasThisDrug(List<DrugBean> checkedDrugList, int newCurrentType) {
        if (mPrescribeOnlineBasicBean != null) {
            LinkedHashMap<String, DrugBean> curDrugMap = mPrescribeOnlineBasicBean.getDrugMapWithType(newCurrentType);
            DrugBean drugBean;
            for (DrugBean drug : checkedDrugList) {
                if (TextUtils.isEmpty(drug.getName())) {
                    continue;
                }
                // Only presence in the map matters. The found bean itself is not used here.
                if ((drugBean = curDrugMap.get(drug.getMasterId())) == null) {
                    drug.hasThisDrug = false;
                } else {
                    drug.hasThisDrug = true;
                }
            }
        }
    }

    /**
     * Builds a new list for the singleton's current type. Rows marked unavailable are kept
     * unchanged. Available rows are refilled from the catalog with their weight restored.
     * Available rows whose master id is not in the map are left out.
     */
    private List<DrugBean> changeTargetDrugListType(List<DrugBean> checkedDrugList) {
        // Uses the singleton's type, so saveDrugType must have run before this.
        int currentType = OnlinePrescriptionDatas.getInstance().currentType;
        LinkedHashMap<String, DrugBean> curDrugMap = mPrescribeOnlineBasicBean.getDrugMapWithType(currentType);
        DrugBean drugBean;
        List<DrugBean> tempList = new ArrayList<>();
        for (int i = 0; i < checkedDrugList.size(); i++) {
            if (!checkedDrugList.get(i).hasThisDrug) {
                tempList.add(checkedDrugList.get(i));
            } else {
                drugBean = curDrugMap.get(checkedDrugList.get(i).getMasterId());
                if (drugBean != null) {
                    DrugBean modifyDrugbean = checkedDrugList.get(i);
                    // setDatas may replace the weight, so it is saved here and restored after the
                    // copy.
                    int tempWeight = modifyDrugbean.getWeight();
                    modifyDrugbean.setType(OnlinePrescriptionDatas.getInstance().currentType);
                    modifyDrugbean.setDatas(drugBean);
                    modifyDrugbean.setWeight(tempWeight);
                    tempList.add(modifyDrugbean);
                }
            }
        }
        return tempList;
    }

    private String getLackString(int newCurrentType) {
        String lackString = "";
        if (mPrescribeOnlineBasicBean != null) {
            List<DrugBean> rightDrugList = mPrescribeOnlineBasicBean.getDruglistWithType(newCurrentType);
            List<DrugBean> lackDrugList = new ArrayList<>();
            for (int i = 0; i < rightDrugList.size(); i++) {
                for (int j = 0; j < mCheckedDrugList.size(); j++) {
                    if (PrescribeOnlineBasicBean.checkDrugIsSame(rightDrugList.get(i), mCheckedDrugList.get(j))) {
                        lackDrugList.add(mCheckedDrugList.get(j));
                    }
                }
            }
            Map<String, Integer> trueDrugList = new HashMap<>(mCheckedDrugList.size());
            for (DrugBean drugBean : lackDrugList) {
                trueDrugList.put(drugBean.getName(), 1);
            }

            for (DrugBean drugBean : mCheckedDrugList) {
                if (drugBean.getName() != null && drugBean.getName().length() > 0 && trueDrugList.get(drugBean.getName()) == null) {
                    lackString += drugBean.getName() + "  ";
                }
            }
        }
        return lackString;
    }

    //    重新统计 开药品种,总价格
    @Override
    public void subAllDrugPriceAndCount() {
        DrugBean drugBean;
        String tempPrice = "0";
        // Sums price × weight over every row except the last, which is the input row. Example:
        // 0.15 × 12 = 1.80 and 0.333 × 3 = 0.999, giving 2.799.
        for (int i = 0; i < mCheckedDrugList.size() - 1; i++) {
            drugBean = mCheckedDrugList.get(i);
            // BigDecimalUtils works on strings, so the sum is built without binary rounding.
            tempPrice = BigDecimalUtils.jia(tempPrice, BigDecimalUtils.cheng(drugBean.getPrice(), drugBean.getWeight() + ""));
        }
        // Rounded half up to two places, so 2.799 becomes 2.80.
        Double aDouble = new BigDecimal(tempPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // The drug count also leaves out the input row.
        mEditPrescriptionPlusView.setTotalPriceAndCountOnView(mCheckedDrugList.size() - 1, aDouble);
        // Yield depends on the list, so it is refreshed together with the totals.
        adjustChuGaoLiang(mCurrentDrugType);

    }

    private String getLackStringAc(List<ChangYongFang_Bean> changYongFangList1, int newCurrentType) {
        String lackString = "";
        if (mPrescribeOnlineBasicBean != null) {
            LinkedHashMap<String, DrugBean> curDrugMap = mPrescribeOnlineBasicBean.getDrugMapWithType(newCurrentType);
            StringBuilder str= new StringBuilder();
            String drugName;
            int lastIndex;
            for (int i = 0; i < changYongFangList1.size(); i++) {
                for (int j = 0; j < changYongFangList1.get(i).getDrug().size(); j++) {
                    DrugBean drugInStore = curDrugMap.get(changYongFangList1.get(i).getDrug().get(j).getDrugId());

                    if (drugInStore == null) {
                        drugName = changYongFangList1.get(i).getDrug().get(j).getName();
                        lastIndex = str.lastIndexOf(drugName);
                        if (lastIndex == -1) {
                            str.append(drugName).append("　");
                        }
                    }

                }
            }
            if (str.length()>0){
                lackString=str.toString();
            }
        }


        return lackString;
    }
    @Override
    public void deleteLackDrugsOnFinish(EditPrescriptionPlusActivity activity) {

    }

    /**
     * Validates and saves the edited list. The template flow needs a name. Missing drugs and zero
     * weights stop the save. Excess weights and conflicts stop it until confirmed. Types 11 and 10
     * need a minimum total. Then the list goes to the scheme card and is either saved as a
     * template or returned to the view.
     */
    @Override
    public void drugEditFinish(boolean toKfYaoFangMoBanActivity, String fangMingEt, int mulpt) {
        // The parameter shadows the field of the same name. Only the parameter is read in this
        // method.
        if (toKfYaoFangMoBanActivity) {
            if (TextUtils.isEmpty(fangMingEt)) {
                mEditPrescriptionPlusView.showDefaultErrorMsg("请输入常用方名称");
                return;
            }

        }
        // Resets and sets the result flags read below. When drugs are missing, it also shows the
        // missing-drugs dialog itself.
        checkDrugsIsMistake();
        if (!allDrugsInStore) {
//        判断所有药是否都存在于药库中
            return;

        }else if (!noZeroWeight) {
            // Reached when an available drug has 0 g or less.
            ToastUitl.showCenter("药味克数不能为空或0");
            return;
        }

        // The save goes on when both checks pass or when both were confirmed. The else branch
        // collects whatever failed for one confirmation dialog.
        if (noConflicts&&noExcessWeight||isConfirmClashDrug&&isConfirmExcessDrug){
        } else {
            // Rebuilt on each failed attempt, so the dialog never shows stale groups.
            specialDrugDataList.clear();
            if (excessStrList.size() > 0) {
                SpecialDrugData specialData = new SpecialDrugData();
                // Group type 1 is excess weight and type 2 is conflicts. Each group is added only
                // when it has drugs.
                specialData.type = 1;
                specialData.title = "以下药味剂量已超出常规使用上限：";
                specialData.drugBeanList = excessStrList;
                specialDrugDataList.add(specialData);
            }
            if (conflictDrugs.size() > 0) {
                SpecialDrugData specialData = new SpecialDrugData();
                // conflictDrugs keeps the result of the last conflict check that ran.
                specialData.type = 2;
                specialData.title = "以下药味存在十八反十九畏：";
                specialData.drugBeanList = conflictDrugs;
                specialDrugDataList.add(specialData);
            }
            // The dialog's answer goes to setSpecialDrugConfirmStatus. A true answer sets both
            // confirmations, so the next call passes the gate above.
            mEditPrescriptionPlusView.showSpecialDrugsConfirm(specialDrugDataList);
            return;
        }

        // Only types 11 and 10 have a minimum total weight, and each reads its own minimum from
        // dosePrice.
        if (mCurrentDrugType == 11 || mCurrentDrugType == 10) {
            // Reset because the field keeps the previous attempt's total.
            allWeight = 0;
            // Sums every row still in the list at this point, including the input row.
            for (int i = 0; i < mCheckedDrugList.size(); i++) {
                allWeight += mCheckedDrugList.get(i).getWeight();
            }
            if (mCurrentDrugType == 11) {
                // Example: rows of 30 g and 40 g with mulpt 3 give 210. Against a minimum of 300
                // this shows "总量达300g起做" and stops.
                if (allWeight * mulpt < Integer.parseInt(dosePrice.getMillingStartNum())) {
                    ToastUitl.showShort("总量达" + Integer.parseInt(dosePrice.getMillingStartNum()) + "g起做");
                    return;
                }
            }
            if (mCurrentDrugType == 10) {
                if (allWeight * mulpt < Integer.parseInt(dosePrice.getExcellentMillingStartNum())) {
                    ToastUitl.showShort("总量达" + Integer.parseInt(dosePrice.getExcellentMillingStartNum()) + "g起做");
                    return;
                }
            }


        }
        // The input row is removed only after every check has passed, so a failed attempt leaves
        // the list editable.
        mCheckedDrugList.remove(inputViewNullDrugBean);
        // The scheme card now shares this list object, with the singleton's type stored alongside
        // it.
        OnlinePrescriptionDatas.getInstance().schemeCardBean.setDrugList(mCheckedDrugList);
        OnlinePrescriptionDatas.getInstance().schemeCardBean.setType(OnlinePrescriptionDatas.getInstance().currentType);

        // In the template flow the result is returned only after the server accepts the save.
        // Otherwise it is returned at once with the original position.
        if (toKfYaoFangMoBanActivity) {
            toCreateChangYongFang(fangMingEt);

        } else {
            mEditPrescriptionPlusView.setResutl(mPosition);
        }
    }

    /**
     * Saves the current list as a named template. Each row's master id, weight, name and 1-based
     * order go into a JSON detail string. The result is returned to the view only when the server
     * answers with respCode 1001.
     */
    private void toCreateChangYongFang(String etname) {

        if (!TextUtils.isEmpty(etname)) {
//                            自定义传参，常用方名称要从界面去获取
            List<ChuFangBean.ConditioningDetailBean> listDetil = new ArrayList<>();
            // The input row was already removed by drugEditFinish, so every row here is a real
            // drug.
            for (int i = 0; i < mCheckedDrugList.size(); i++) {
                ChuFangBean.ConditioningDetailBean bean = new ChuFangBean.ConditioningDetailBean();
                bean.setDrugId(mCheckedDrugList.get(i).getMasterId());
                bean.setWeight(mCheckedDrugList.get(i).getWeight());
                bean.setDrugName(mCheckedDrugList.get(i).getName());
                // Order numbers start at 1 and follow list order.
                bean.setOptionNum(i + 1);
                listDetil.add(bean);
            }
            // Sent as one JSON text field, not as separate parameters.
            String strDetail = new Gson().toJson(listDetil);
//            以上为自定义传参数
            Map<String, String> map = new HashMap<>();
            map.put("doctorId", doctorId);
            // Line breaks and '%' are stripped from the name before it is sent.
            map.put("conditioningName", etname.replaceAll("\n", "").replaceAll("\r", "").replaceAll("%", ""));
            map.put("conditioningId", "");
            map.put("conditioning", strDetail);

            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

            OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.dermatology-clinic.example/dermatologyInterface/appDoctor/addOrUpdateaddOrUpdateConditioning.action").
                    params(paramsSign).
                    tag(this).
                    execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                            // Any other response code leaves the page open without a result.
                            if (response.body().respCode == 1001) {
                                mEditPrescriptionPlusView.setResutl(mPosition);
                            }

                        }

                        @Override
                        public void onError(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                            super.onError(response);
                            // The scheme stays open for editing, with its input row back.
                            createNullDrugBeanInputView();
                            mEditPrescriptionPlusView.inflateDataOnListView(mCheckedDrugList);
                        }
                    });
        }
    }

    /**
     * One answer covers both kinds of warning, so excess weight and conflicts are always confirmed
     * or refused together.
     */
    @Override
    public void setSpecialDrugConfirmStatus(boolean confirm) {
        isConfirmExcessDrug = confirm;
        isConfirmClashDrug = confirm;
    }

    /**
     * Recomputes the flags for drugEditFinish over the real rows. Rows missing from the catalog
     * are gathered into one text for the lack dialog. An available row of 0 g or less stops the
     * scan at once. Rows above their maximum weight are listed unless already confirmed. Conflicts
     * are checked only when nothing is missing and clashes are not confirmed.
     */
    private void checkDrugsIsMistake() {
        // Every flag is set back to passing, so only this run's failures count.
        allDrugsInStore = true;
        noExcessWeight = true;
        noConflicts = true;
        noZeroWeight = true;
        // The list is reused and cleared, so the confirmation dialog always shows the current
        // excess.
        if (excessStrList == null) {
            excessStrList = new ArrayList<>();
        } else {
            excessStrList.clear();
        }
        // Works on a copy without the input row, so the empty bean is never reported as missing or
        // as zero weight.
        List<DrugBean> allTypeChecedDrugList = new ArrayList<>();
        allTypeChecedDrugList.addAll(mCheckedDrugList);
        allTypeChecedDrugList.remove(inputViewNullDrugBean);
        StringBuffer lackStringBf = new StringBuffer();
        for (DrugBean drug : allTypeChecedDrugList) {
            // Missing drugs are joined with two spaces each into the text shown in the lack
            // dialog.
            if (!drug.hasThisDrug) {
                lackStringBf.append(drug.getName()).append("  ");

            } else {
//                判断存在药库的药是否有0克数
                if (drug.getWeight() <= 0) {
                    // This returns before the lack dialog and the conflict check, so zero weight
                    // is reported on its own.
                    noZeroWeight = false;
                    return;
                }
            }
            // Missing drugs are compared against their maximum weight as well.
            if (drug.getWeight() > drug.getMaxWeight() && !isConfirmExcessDrug) {
                excessStrList.add(drug);
                noExcessWeight = false;
            }
        }
        String lackString = lackStringBf.toString();
        // Any missing drug blocks the save, and the conflict check does not run.
        if (!TextUtils.isEmpty(lackStringBf)) {
            mEditPrescriptionPlusView.showLackDrugsDlgOnFinish(lackString);
            allDrugsInStore = false;
            return;

        } else if (!isConfirmClashDrug) {
            // Skipped once clashes are confirmed. conflictDrugs then keeps its previous value.
            conflictDrugs = checkConflictDrugs(allTypeChecedDrugList);
            if (conflictDrugs.size() > 0) {
                noConflicts = false;
            }
            LogUtils.e(conflictDrugs.toString());

        }
    }

    /**
     * 获取十八反十九畏
     */
    private List<DrugBean> checkConflictDrugs(List<DrugBean> checkedDrugList) {
        // Lists drugs in conflict as pairs. Each drug with conflict ids is added together with the
        // selected drugs whose master id occurs in those ids.
        List<DrugBean> conflictDrugs = new ArrayList<>();
        List<DrugBean> tempList = new ArrayList<>();
        for (DrugBean drug1 : checkedDrugList) {
            // Drugs without conflict ids are skipped, and can appear only as the partner of
            // another drug.
            String conflictIds = drug1.getConflictProIds();
            if (TextUtils.isEmpty(conflictIds)) {
                continue;
            }

            // The scratch list is reused for each drug, so it must be emptied first.
            tempList.clear();
            for (int j = 0; j < checkedDrugList.size(); j++) {
                DrugBean drug2 = checkedDrugList.get(j);
                // This is a substring test on the id text. Drugs already in the result are not
                // added again. Example: A with conflict ids "12,34" and B with master id "34" give
                // [A, B]. When B is scanned later, its partner A is already listed, so nothing is
                // added twice.
                if (conflictIds.contains(drug2.getMasterId()) && !conflictDrugs.contains(drug2)) {
                    tempList.add(drug2);
                }
            }

            // A drug is listed only when it has at least one new partner.
            if (tempList.size() > 0) {
                conflictDrugs.add(drug1);
                conflictDrugs.addAll(tempList);
            }
        }
        return conflictDrugs;
    }

    private void validateConflicts(List<DrugBean> curDiagDrugs) {
        List<DrugBean> curTabDrugs = mPrescribeOnlineBasicBean.getDruglistWithType(OnlinePrescriptionDatas.getInstance().currentType);
        for (int i = 0; i < curDiagDrugs.size(); i++) {
            allDrugsInStore = true;
            for (int l = 0; l < curTabDrugs.size(); ) {
                if (!curTabDrugs.get(l).getName().equals(curDiagDrugs.get(i).getName())) {
                    allDrugsInStore = false;
                    l++;
                    continue;
                } else {
                    allDrugsInStore = true;
                    DrugBean drug = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    drug.setDatas(curTabDrugs.get(l));
                    drug.setWeight(curDiagDrugs.get(i).getWeight());
                    curDiagDrugs.set(i, drug);
                    break;
                }

            }

        }

        Map<String, String> buyao = new HashMap<String, String>();

        for (int i = 0; i < curDiagDrugs.size(); i++) {
            DrugBean drug1 = curDiagDrugs.get(i);
            String drugId1 = curDiagDrugs.get(i).getConflictProIds();
            if (drugId1 == null || drugId1.equals("null"))
                continue;

            for (int j = 0; j < curDiagDrugs.size(); j++) {
                String drugId2 = curDiagDrugs.get(j).getMasterId();
                if (drugId1.contains(drugId2)) {
                    boolean flag = true;

                    Set<String> keys = buyao.keySet();
                    for (String key : keys) {
                        String v = buyao.get(key);
                        String name1 = drug1.getName();
                        if (v.contains(name1)) {
                            String name2 = curDiagDrugs.get(j).getName();
                            if (key.contains(name2)) {
                                flag = false;
                            }
                        }

                    }
                    if (flag) {
                        if (buyao.containsKey(drug1.getName())) {
                            String values = buyao.get(drug1.getName());
                            values += "," + curDiagDrugs.get(j).getName();
                            buyao.put(drug1.getName(), values);
                        } else {
                            buyao.put(drug1.getName(), curDiagDrugs.get(j).getName());
                        }
                    }
                }


            }
        }

        chongtuStrList = new ArrayList<>();
        if (buyao.size() > 0)

        {
            Set<String> keys = buyao.keySet();
            for (String key : keys) {
                chongtuStrList.add(key + "与" + buyao.get(key) + "存在冲突");
            }
            if (!isConfirmClashDrug) {
                noConflicts = false;
                return;
            }
        }
    }



    /**
     * Returns the current input row. If none exists yet, one is created and appended to the list
     * first.
     */
    @Override
    public synchronized DrugBean getInputViewNullDrugBean() {
        // Creation also appends to mCheckedDrugList, so this lazy path changes the list.
        if (inputViewNullDrugBean == null) {
            createNullDrugBeanInputView();
        }
        return inputViewNullDrugBean;
    }

    /**
     * Drops the view reference. Later view calls from this presenter then have no target.
     */
    @Override
    public void detachView() {
        mEditPrescriptionPlusView = null;
    }
}
