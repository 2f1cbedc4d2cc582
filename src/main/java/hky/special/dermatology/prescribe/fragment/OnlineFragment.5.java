package hky.special.dermatology.prescribe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.im.view.ProgressUtil;
import hky.special.dermatology.prescribe.adapter.CustomDrugAdapter;
import hky.special.dermatology.prescribe.adapter.CustomDrugMingXiAdapter;
import hky.special.dermatology.prescribe.adapter.NewDrugSchemAdapter;
import hky.special.dermatology.prescribe.adapter.SchemeFeeAdapterNew;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.DiagnosBean;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.widgets.SelectAllEditText;
import java.util.ArrayList;
import java.util.List;

/**
 * Online prescription form. Goods totals come back through the SumListener callback; a saved draft
 * or an existing plan can be loaded back into the form.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener {

    private boolean wifiType = false;

    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;
    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.cb_is_need_fuzhen)
    CheckBox cb_is_need_fuzhen;
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.prescribe_online_visit_time_tv)
    SelectAllEditText mVisitTimeTV;
    @BindView(R.id.iv_delete_dingzhiyao)
    ImageView iv_delete_dingzhiyao;

    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    NewDrugSchemAdapter mSchemeCardAdapter;
    SchemeFeeAdapterNew mSchemeFeeAdapter;

    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<DiagnosBean>();

    private double goodsPrice;
    public ArrayList<HasChosenBean> arrayList = new ArrayList<>();
    private String wzPrice = "";

    private SearchWatcher searchWatcher;

    public List<CustomDrug> customDrugList;
    private CustomDrugAdapter customDrugAdapter;

    private List<SchemeCardBean> tempListScheme;

    private String orderNO = "";

    private CustomDrugMingXiAdapter customDrugMingXiAdapter;//定制药明细

    public PreViewTonningSolutionsBean solutionsBean;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();

    private boolean isNeedShowInputPatientInfoView;

    private double price;
    /**
     * Stays -1 until a draft is restored. A restored value of 0 means no follow-up visit, so the
     * checkbox is cleared and the field left blank.
     */
    private int fuzhenTime = -1;

    private void setModify() {
        ProgressUtil.show(mContext, "加载中...");
        // Builds the lists on a worker thread and only signals message 1 at the end. Anything read
        // from mZhengxingSelectedList, tempListScheme or arrayList before that message may be half
        // filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("online", "Runnable+++++++");

                String otherDia = solutionsBean.getOtherDia();
                mZhengxingSelectedList.clear();
                yulanBeans.setZhengXing(otherDia);
                // Blank entries are skipped but kept entries are not trimmed. The "添加证型"
                // placeholder is always the last item, even when otherDia is null or empty.
                // Example: "a,,b" gives a, b, placeholder.
                if (otherDia != null && otherDia.length() > 0) {
                    String[] zhengxingStr = otherDia.split(",");
                    for (int i = 0; i < zhengxingStr.length; i++) {
                        if (!TextUtils.isEmpty(zhengxingStr[i].trim())) {
                            DiagnosBean bean = new DiagnosBean();
                            bean.setName(zhengxingStr[i]);
                            mZhengxingSelectedList.add(bean);
                        }
                    }
                    DiagnosBean bean = new DiagnosBean();
                    bean.setName("添加证型");
                    mZhengxingSelectedList.add(bean);
                } else {
                    DiagnosBean bean = new DiagnosBean();
                    bean.setName("添加证型");
                    mZhengxingSelectedList.add(bean);
                }
                tempListScheme = new ArrayList<>();
                for (int i = 0; i < solutionsBean.getConditioningRecord().size(); i++) {
                    PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecordBeans = solutionsBean.getConditioningRecord().get(i);
                    SchemeCardBean schemeCardBean = new SchemeCardBean();
                    // Going through a string means useCount must print as a plain integer;
                    // anything else throws NumberFormatException on this thread.
                    schemeCardBean.setUseCount(Integer.parseInt("" + conditioningRecordBeans.getUseCount()));
                    schemeCardBean.setDose(conditioningRecordBeans.getDose());
                    schemeCardBean.setIsHideGram(conditioningRecordBeans.getIsHideGram());
                    schemeCardBean.setOutOrIn(conditioningRecordBeans.getOutOrIn());
                    schemeCardBean.setWaring("" + conditioningRecordBeans.getWaring());
                    schemeCardBean.setType(conditioningRecordBeans.getAgentType());
                    schemeCardBean.setUseDay(conditioningRecordBeans.getUseDay());
                    schemeCardBean.setPack(conditioningRecordBeans.getPack());
                    schemeCardBean.setPackName(conditioningRecordBeans.getPackName());
                    schemeCardBean.setExcipient(conditioningRecordBeans.getExcipient());
                    schemeCardBean.setExcipientName(conditioningRecordBeans.getExcipientName());
                    schemeCardBean.setExcipientPresence(conditioningRecordBeans.getExcipientPresence());
                    schemeCardBean.setOneTimeDose(conditioningRecordBeans.getOneTimeDose());
                    // The card's multiple is taken from its first drug only, and only when that
                    // card has drugs.
                    if (solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null && solutionsBean.getConditioningRecord().get(i).getDrugRecord().size() > 0) {
                        schemeCardBean.setDafenTimes(solutionsBean.getConditioningRecord().get(i).getDrugRecord().get(0).getDrugMultiple());
                    }
                    List<DrugBean> drugBeanList = new ArrayList<>();
                    for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecordBean : solutionsBean.getConditioningRecord().get(i).getDrugRecord()) {
                        DrugBean d = new DrugBean();
                        // Dose is truncated, not rounded: 12.7 becomes 12.
                        d.setWeight((int) drugRecordBean.getDrugDose());
                        d.setName(drugRecordBean.getDrugName());
                        d.setPrice("" + drugRecordBean.getDrugPrice());
                        d.setId(drugRecordBean.getId());
                        d.setUtil(drugRecordBean.getUtil());
                        d.setMasterId(drugRecordBean.getMasterId());
                        d.setType(conditioningRecordBeans.getAgentType());
                        d.setConvertRate(drugRecordBean.getConvertRate());
                        d.setDafenTimes(drugRecordBean.getDrugMultiple());
                        drugBeanList.add(d);
                    }
                    schemeCardBean.setDrugList(drugBeanList);
                    tempListScheme.add(schemeCardBean);
                }

                yulanBeans.setTiaoLiFList(solutionsBean.getConditioningRecord());
                // Preview prices and the follow-up time are filled only when the scheme adapter
                // already holds cards.
                if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData() != null && mSchemeCardAdapter.getData().size() > 0) {
                    setYuLan();
                    yulanBeans.setFuZhenTime(solutionsBean.getVisitTime());
                    // A null inquiry fee becomes "" for the field and the preview, while the save
                    // bean keeps the null.
                    if (solutionsBean.getWzPrice() == null) {
                        wzPrice = "";
                        yulanBeans.setWzPrice("");
                        saveBeans.setWzPrice(solutionsBean.getWzPrice());
                    } else {
                        wzPrice = "" + solutionsBean.getWzPrice();
                        yulanBeans.setWzPrice("" + solutionsBean.getWzPrice());
                        saveBeans.setWzPrice(solutionsBean.getWzPrice());
                    }
                    yulanBeans.setQtPrice(solutionsBean.getGoodsPrice());
                }

                ArrayList<HasChosenBean> lastList = new ArrayList<>();
                for (PreViewTonningSolutionsBean.GoodsBean goodsBean : solutionsBean.getGoods()) {
                    HasChosenBean hasChosenBean = new HasChosenBean();
                    hasChosenBean.setNum(goodsBean.getBuyCount());
                    hasChosenBean.setName(goodsBean.getName());
                    hasChosenBean.setId(goodsBean.getGoodsId());
                    hasChosenBean.setPrice(goodsBean.getPrice());
                    hasChosenBean.setType(goodsBean.getSpecifications());
                    hasChosenBean.setTypeId(goodsBean.getPricenumId());
                    // Each goods entry is rebuilt as a ChestGoodsBaibaoBean.GoodsBean, copying its
                    // activities and their details item by item, so the goods list adapter can
                    // show it.
                    ChestGoodsBaibaoBean.GoodsBean chestGoodsBean = new ChestGoodsBaibaoBean.GoodsBean();
                    chestGoodsBean.setPicture(goodsBean.getPicture());
                    chestGoodsBean.setStock(goodsBean.getStock());
                    List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> activityList = new ArrayList<>();
                    for (int i = 0; i < goodsBean.getActivity().size(); i++) {
                        ChestGoodsBaibaoBean.GoodsBean.ActivityBean activityBean = new ChestGoodsBaibaoBean.GoodsBean.ActivityBean();
                        activityBean.setId(goodsBean.getActivity().get(i).getId());
                        activityBean.setName(goodsBean.getActivity().get(i).getName());
                        activityBean.setActivityNum(goodsBean.getActivity().get(i).getActivityNum());
                        activityBean.setActivityType(goodsBean.getActivity().get(i).getActivityType());
                        activityBean.setLabel(goodsBean.getActivity().get(i).getLabel());
                        activityBean.setType(goodsBean.getActivity().get(i).getType());
                        List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> activityDetailList = new ArrayList<>();
                        for (int j = 0; j < goodsBean.getActivity().get(i).getActivityDetail().size(); j++) {
                            ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean detailBean = new ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean();
                            detailBean.setActivityFold(goodsBean.getActivity().get(i).getActivityDetail().get(j).getActivityFold());
                            detailBean.setActivityPrice(goodsBean.getActivity().get(i).getActivityDetail().get(j).getActivityPrice());
                            activityDetailList.add(detailBean);
                        }
                        activityBean.setActivityDetail(activityDetailList);
                        activityList.add(activityBean);
                    }
                    chestGoodsBean.setActivity(activityList);
                    chestGoodsBean.setDescription(goodsBean.getDescription());
                    hasChosenBean.setBean(chestGoodsBean);
                    lastList.add(hasChosenBean);
                }
                // Cleared and refilled rather than replaced, so other holders of arrayList see the
                // new contents.
                arrayList.clear();
                arrayList.addAll(lastList);
                yulanBeans.setGoodsList(lastList);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void getSaveData() {
        // Without an order number the draft is cached under the default key
        if ("".equals(orderNO)) {
            orderNO = "saveDataOnline";
        }
        String str = SPUtils.getSharedStringData(mContext, orderNO);
        // Restores the empty order number so later code still sees that no order exists.
        if ("saveDataOnline".equals(orderNO)) {
            orderNO = "";
        }
        // An empty string from preferences means nothing was saved, and a fresh bean is used.
        if (!"".equals(str) && str.length() > 0) {
            saveBeans = new Gson().fromJson(str, OnlineSaveBean.class);
            if (saveBeans != null) {
                // A draft with no cards, fees, diagnoses, follow-up, goods or custom drugs counts
                // as empty. The method returns early and keeps the parsed bean as saveBeans.
                if (!(saveBeans.getSchemeCardBeen().size() != 0 || saveBeans.getFprice() != 0 || saveBeans.getDiagnosBeen().size() != 0
                        || saveBeans.getFuZhenTime() != 0 || saveBeans.getQtPrice() != 0 || saveBeans.getHasChosenBeen().size() != 0
                        || (saveBeans.getWzPrice() != null && saveBeans.getWzPrice() != 0) || (saveBeans.getCustomDrugList() != null && saveBeans.getCustomDrugList().size() > 0))) {
                    return;
                }
                // Custom drugs are restored before the wifiType check, so they come back even when
                // the rest of the draft is refused.
                if (saveBeans.getCustomDrugList() != null && saveBeans.getCustomDrugList().size() > 0) {
                    customDrugList = saveBeans.getCustomDrugList();
                    refreshCustomDrugListAndMingXiList();
                }
                if (wifiType) {
                    // Patient details are only written back when the draft has no id and the input
                    // view is shown. A gender other than "男" or "女" leaves the radio group
                    // unchanged.
                    if (TextUtils.isEmpty(saveBeans.getId()) && isNeedShowInputPatientInfoView) {
                        et_huanzhe_name.setText(saveBeans.getName());
                        if ("男".equals(saveBeans.getGender())) {
                            rg_sex.check(R.id.rb_nan);
                        } else if ("女".equals(saveBeans.getGender())) {
                            rg_sex.check(R.id.rb_nv);
                        }
                        et_huanzhe_age.setText(saveBeans.getAge());
                    }
                    view_prescribe_yincang_check.setChecked(TextUtils.equals("true", saveBeans.getIsYinCangKeShu()));
                    mZhengxingSelectedList.clear();
                    if (saveBeans.getDiagnosBeen() == null || saveBeans.getDiagnosBeen().size() == 0) {
                        mZhengxingEt.setText("");
                        mZhengxingEt.setHint("请输入辨证信息");
                    } else {
                        String temp = "";
                        for (int i = 0; i < saveBeans.getDiagnosBeen().size(); i++) {
                            temp += (saveBeans.getDiagnosBeen().get(i).getName() + " ");
                        }
                        // Names are joined with spaces, and spaces and the listed separators all
                        // become commas. Example: ["a","b c"] gives "a,b,c".
                        temp = temp.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                        yulanBeans.setZhengXing(temp);
                        // The watcher is detached while the text is set, so restoring the draft
                        // does not count as user input.
                        mZhengxingEt.removeTextChangedListener(searchWatcher);
                        mZhengxingEt.setText(temp + " ");
                        mZhengxingEt.setHint("请输入辨证信息");
                        mZhengxingEt.addTextChangedListener(searchWatcher);
                    }
                    mSchemeCardAdapter.setNewData(saveBeans.getSchemeCardBeen());
                    adjustUIForNewAddFangAn();
                    mSchemeFeeAdapter.setData(saveBeans.getSchemeCardBeen());
                    fuzhenTime = saveBeans.getFuZhenTime();
                    mVisitTimeTV.setText(saveBeans.getFuZhenTime() == 0 ? "" : "" + saveBeans.getFuZhenTime());
                    cb_is_need_fuzhen.setChecked(saveBeans.getFuZhenTime() != 0);
                    // The field shows the fee cut to a whole number (25.8 shows "25"), while the
                    // preview keeps the full "25.8".
                    inquiryFeeEt.setText(saveBeans.getWzPrice() == null ? "" : "" + (long) (double) saveBeans.getWzPrice());
                    yulanBeans.setWzPrice(saveBeans.getWzPrice() == null ? "" : "" + saveBeans.getWzPrice());
                    yulanBeans.setQtPrice(saveBeans.getQtPrice());
                    yulanBeans.setFuZhenTime(saveBeans.getFuZhenTime());
                    // Total = custom drugs + other goods + inquiry fee + scheme fees. The scheme
                    // card sum is not part of this figure.
                    price = getCustomDrugSumPrice() + saveBeans.getQtPrice() + (saveBeans.getWzPrice() == null ? 0 : saveBeans.getWzPrice()) + mSchemeFeeAdapter.getSumPrice();

                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(price));
                    setAllMoney();
                    arrayList.clear();
                    arrayList.addAll(saveBeans.getHasChosenBeen());
                    setGoodsAdapter(new ClubLableGoodsAdapter(mContext, saveBeans.getHasChosenBeen(), R.layout.club_lable_goods_item));
                    setYuLan();
                } else {
                    // When wifiType is false, only custom drugs have been restored at this point.
                    ToastUitl.show("数据拉取失败，请稍后重试", 0);
                }
            } else {
                // Gson can return null for a string such as "null", so a fresh bean replaces it.
                saveBeans = new OnlineSaveBean();
            }
        } else {
            saveBeans = new OnlineSaveBean();
        }
    }

    private void refreshCustomDrugListAndMingXiList() {
        customDrugAdapter.setCustomDrugList(customDrugList);
        // The delete icon shows only while at least one custom drug exists.
        if (customDrugList == null || customDrugList.size() <= 0) {
            iv_delete_dingzhiyao.setVisibility(View.GONE);
        } else {
            iv_delete_dingzhiyao.setVisibility(View.VISIBLE);
        }
        adjustUIForNewAddDingZhiYao();
        customDrugMingXiAdapter.setData(customDrugList);
        // wzPrice must parse as a double once it is non-empty. The stored price leaves out the
        // custom drug and scheme card sums, while the displayed total includes them. Example:
        // goods 10, fee "20", scheme fees 5, custom 30, cards 40 gives price 35 but shows ¥ 105.
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
        } else {
            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
        }
        setAllMoney();
    }

}
