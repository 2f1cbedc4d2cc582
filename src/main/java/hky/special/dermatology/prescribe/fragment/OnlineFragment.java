package hky.special.dermatology.prescribe.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.im.view.ProgressUtil;
import hky.special.dermatology.main.bean.QueryYztAppSetBean;
import hky.special.dermatology.prescribe.adapter.CustomDrugAdapter;
import hky.special.dermatology.prescribe.adapter.CustomDrugMingXiAdapter;
import hky.special.dermatology.prescribe.adapter.NewDrugSchemAdapter;
import hky.special.dermatology.prescribe.adapter.SchemeFeeAdapterNew;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.DiagnosBean;
import hky.special.dermatology.prescribe.bean.DosePrice;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.DrugHelpBean;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.widgets.SelectAllEditText;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener{
    private Intent _intent;
    private String firstCreateWay;
    private int guitou;
    private String patientId;
    private String doctorId;
    private String memberId;
    private String age;
    private String gender;
    private InputMethodManager imm;
    private String name = "";
    private String type;
    private String fromWhere;
    private double price;
    private double tlPrice;//调理费
    private double goodsPrice;//商品费
    private DosePrice dosePrice;
    private DrugHelpBean mDrugHelpBean;
    private String receipeOrderNo;
    private String receipeOrderNoPtys;
    public PrescribeOnlineBasicBean mBasicDatas;
    PopupWindow mYulanPW;
    @BindView(R.id.prescrible_age_tv)
    TextView prescribleAgeTv;
    @BindView(R.id.prescrible_gender_tv)
    TextView prescribleGenderTv;
    @BindView(R.id.prescrible_name_tv)
    TextView prescribleNameTv;
    @BindView(R.id.prescribe_online_scheme_card_ll)
    LinearLayout mSchemeCardLL;
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    @BindView(R.id.prescribe_online_add_scheme_card_btn)
    LinearLayout mAddSchemeCardBtn;
    @BindView(R.id.prescribe_online_visit_time_tv)
    SelectAllEditText mVisitTimeTV;
    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    @BindView(R.id.online_save_btn_ll)
    LinearLayout onlineSaveBtnLl;
    @BindView(R.id.online_yulan_btn)
    Button onlineYulanBtn;
    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;
    @BindView(R.id.fragment_online_prescribe_goods_lv)
    FillListView mGoodsLV;
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;
    @BindView(R.id.online_goods_rl)
    RelativeLayout goodsRl;//商品模块
    @BindView(R.id.fragment_online_note_et)
    EditText noteEt;
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;
    @BindView(R.id.fzsj_set_rl)
    RelativeLayout fzsjSetRl;
    @BindView(R.id.nsw_view)
    NestedScrollView nsw_view;
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;
    @BindView(R.id.cstnt_layout)
    LinearLayout cstnt_layout;
    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;//是否隐藏患者信息
    @BindView(R.id.online_ll)
    LinearLayout online_ll;
    @BindView(R.id.rb_bujiao_tiaoli_fei)
    RelativeLayout rb_bujiao_tiaoli_fei;//补缴调理费

    /**
     * 随方复诊相关
     */
    @BindView(R.id.tv_to_sui_fang_fu_zhen)
    TextView tv_to_sui_fang_fu_zhen;
    @BindView(R.id.rl_bu_jiao_tiao_li_fei)
    RelativeLayout rl_bu_jiao_tiao_li_fei;

    @BindView(R.id.cb_is_need_fuzhen)
    CheckBox cb_is_need_fuzhen;
    @BindView(R.id.tv_cong_wan_cheng_fang_an_create)
    TextView tv_cong_wan_cheng_fang_an_create;
    private LinearLayoutManager SchemeListLayoutManager;
    private EditText etContent;
    //正型标签适配器
    private DemoAdapter zxAdapter;
    private SearchWatcher searchWatcher;
    //输入框内容
    String etText = "";
    private String fromType;
    private boolean wifiType = false;

    private QueryYztAppSetBean queryYztAppSetBean;
    private boolean isNeedShowInputPatientInfoView;
    @BindView(R.id.ll_new_add_fang_an)
    LinearLayout ll_new_add_fang_an;
    @BindView(R.id.tv_sui_fang_fu_zheng_shuoming)
    TextView tv_sui_fang_fu_zheng_shuoming;

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.ll_history_scheme)
    TextView ll_history_scheme;
    @BindView(R.id.ll_ding_zhi_yao)
    LinearLayout ll_ding_zhi_yao;
    @BindView(R.id.ll_ding_zhi_yao_list_container)
    LinearLayout ll_ding_zhi_yao_list_container;
    @BindView(R.id.iv_delete_dingzhiyao)
    ImageView iv_delete_dingzhiyao;
    @BindView(R.id.rl_top_guanggao)
    RelativeLayout rl_top_guanggao;
    @BindView(R.id.rlv_dingzhi_yao_list)
    RecyclerView rlv_dingzhi_yao_list;
    @BindView(R.id.ll_bottom_bt)
    LinearLayout ll_bottom_bt;
    @BindView(R.id.iv_close_guanggao)
    ImageView iv_close_guanggao;
    @BindView(R.id.iv_guanggao)
    ImageView iv_guanggao;
    @BindView(R.id.tv_wuliu_shuoming)
    TextView tv_wuliu_shuoming;
    @BindView(R.id.rv_customdrug_list)
    RecyclerView rv_customdrug_list;
    private List<SchemeCardBean> tempListScheme;
    public  List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();
    NewDrugSchemAdapter mSchemeCardAdapter;//方案卡适配器
    SchemeFeeAdapterNew mSchemeFeeAdapter;//调理费适配器
    public ArrayList<HasChosenBean> arrayList = new ArrayList<>();
    private DosePrice mDosePrice;
    private PtysItemBean ptysItemBean;
    public List<CustomDrug> customDrugList;
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;
    private CustomDrugAdapter customDrugAdapter;
    private String orderNO = "";

    public OnlineFragment() {
        // Cached app settings. When nothing is stored, queryYztAppSetBean stays null, so readers
        // must check it.
        String jasonObject = SPUtils.getSharedStringData(getContext(), "QueryYztAppSetBean");
        if (!TextUtils.isEmpty(jasonObject)) {
            queryYztAppSetBean = GsonUtils.parseData(jasonObject, QueryYztAppSetBean.class);
        }
    }

    public void setShowPatientInfo(boolean showPatientInfo) {
        isShowPatientInfo = showPatientInfo;
    }

    public PreViewTonningSolutionsBean solutionsBean;
    private String wzPrice = "";
    private String sendPhone;
    private String phoneNum;
    private boolean isShowPatientInfo = false;
    private String noteStr = "";
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    public boolean isFromSomeoneHistorySchemeActivity = false;

    /**
     * 预览之前整合需要传递的对象
     */
    public void setYuLan(){
        // Rebuilds the preview scheme list from the cards currently shown. When there are no
        // cards, yulanBeans keeps whatever list it held before.
        if(mSchemeCardAdapter !=null&&mSchemeCardAdapter.getData()!=null&&mSchemeCardAdapter.getData().size()>0){
            List<PreViewTonningSolutionsBean.ConditioningRecordBean> drugList = new ArrayList<>();
            for (int i = 0; i < mSchemeCardAdapter.getData().size(); i++) {
                PreViewTonningSolutionsBean.ConditioningRecordBean bean = new PreViewTonningSolutionsBean.ConditioningRecordBean();
                bean.setIsHideGram(mSchemeCardAdapter.getData().get(i).getIsHideGram());
                bean.setDose(mSchemeCardAdapter.getData().get(i).getDose());
                bean.setAgentType(mSchemeCardAdapter.getData().get(i).getType());
                bean.setDrugPrice(mSchemeCardAdapter.getData().get(i).getSummary());
                bean.setJgPrice(mSchemeCardAdapter.getData().get(i).getProcessFee());
                // Only card type 3 carries processing server type 3. Every other type is sent as
                // 0.
                if (mSchemeCardAdapter.getData().get(i).getType() != 3) {
                    bean.setJgServerType(0);
                } else {
                    bean.setJgServerType(3);
                }
                bean.setUseCount(mSchemeCardAdapter.getData().get(i).getUseCount());
                bean.setOutOrIn(mSchemeCardAdapter.getData().get(i).getOutOrIn());
                bean.setWaring(mSchemeCardAdapter.getData().get(i).getWaring());
                bean.setOneTimeDose(mSchemeCardAdapter.getData().get(i).getOneTimeDose());
                bean.setUseDay(mSchemeCardAdapter.getData().get(i).getUseDay());
                bean.setPack(mSchemeCardAdapter.getData().get(i).getPack());
                bean.setExcipient(mSchemeCardAdapter.getData().get(i).getExcipient());
                List<PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean> dRecord = new ArrayList<>();
                List<DrugBean> list = mSchemeCardAdapter.getData().get(i).getDrugList();
                for (int i1 = 0; i1 < list.size(); i1++) {
                    PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean bean1 = new PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean();
                    bean1.setDrugName(list.get(i1).getName());
                    bean1.setDrugDose(list.get(i1).getWeight());
                    bean1.setId(list.get(i1).getId());
                    // A missing price counts as 0. A non-numeric price string makes parseDouble
                    // throw NumberFormatException.
                    bean1.setDrugPrice(Double.parseDouble(list.get(i1).getPrice() != null ? list.get(i1).getPrice() : "0"));
                    bean1.setUtil(list.get(i1).getUtil());
                    bean1.setMasterId(list.get(i1).getMasterId());
                    // Every drug record takes the multiplier of the card it belongs to.
                    bean1.setDrugMultiple(mSchemeCardAdapter.getData().get(i).getDafenTimes());
                    dRecord.add(bean1);
                }
                bean.setDrugRecord(dRecord);
                drugList.add(bean);

            }
           yulanBeans.setTiaoLiFList(drugList);
        }
    }
    /**
     * 预览数据
     */
    public  PreViewOnLineBean yulanBeans = new PreViewOnLineBean();

    private boolean flag = false;

    /**
     * Stays -1 until the handler copies in the loaded visit time.
     */
    private int fuzhenTime = -1;

    /**
     * Bound to the looper of the thread that creates the fragment. The message content is ignored:
     * any message repaints the form from tempListScheme and solutionsBean. Both must be set before
     * a message is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The card list and the fee list are fed the same tempListScheme, so the two stay in
            // step. tlPrice is read only after the fee adapter has its data.
            mSchemeCardAdapter.setNewData(tempListScheme);
            adjustUIForNewAddFangAn();
            mSchemeFeeAdapter.setData(tempListScheme);
            tlPrice = mSchemeFeeAdapter.getSumPrice();
            if (TextUtils.isEmpty(solutionsBean.getOtherDia())) {
                mZhengxingEt.setText("");
                mZhengxingEt.setHint("请输入辨证信息");
            } else {
                //传给后台的格式 如：a,a,a
                String zhengxing = (solutionsBean.getOtherDia().trim().replaceAll(",", " ")+ " ").trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                yulanBeans.setZhengXing(zhengxing);
                //设置显示内容时暂时移除监听
                mZhengxingEt.removeTextChangedListener(searchWatcher);
                mZhengxingEt.setText(zhengxing + " ");
                mZhengxingEt.setHint("请输入辨证信息");
                mZhengxingEt.addTextChangedListener(searchWatcher);
            }
            prescribleNameTv.setText(name);
            prescribleGenderTv.setText(gender);
            prescribleAgeTv.setText(age + "岁");
            // Patient name, sex and age are copied into the editable fields only when editing an
            // existing prescription and the input view is shown.
            if (("xiugaichufang").equals(fromWhere)&&isNeedShowInputPatientInfoView) {
                et_huanzhe_name.setText(solutionsBean.getPatientName());
                // A patient sex of 1 selects rb_nv. Any other value selects rb_nan.
                rg_sex.check(solutionsBean.getPatientSex() == 1 ?R.id.rb_nv:R.id.rb_nan);
                et_huanzhe_age.setText(""+solutionsBean.getPatientAge());
            }
            // Appending "" turns a null remark into the text "null". The display below therefore
            // skips both empty remarks and the literal "null".
            yulanBeans.setRemarks(solutionsBean.getRemarks() + "");
            if(saveBeans!=null){
                saveBeans.setRemarks(solutionsBean.getRemarks() + "");
            }
            if (!TextUtils.isEmpty(solutionsBean.getRemarks())&&!("null").equals(solutionsBean.getRemarks()))
            noteEt.setText(solutionsBean.getRemarks() + "");
            DecimalFormat format = new DecimalFormat("#0");
            // wzPrice is parsed only when non-empty, because Double.parseDouble("") throws.
            if(wzPrice.length()>0) {
                fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()) + mSchemeCardAdapter.getSum());
            } else {
                fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()) + mSchemeCardAdapter.getSum());
            }
            setAllMoney();
            fuzhenTime = solutionsBean.getVisitTime();

            // A visit time of 0 means none was stored, so the follow-up time is worked out from
            // the scheme usage via upTime.
            if (solutionsBean.getVisitTime() == 0) {//未设置复诊时间时按方案用量推算
                 upTime(tempListScheme );
            } else {
                mVisitTimeTV.setText(solutionsBean.getVisitTime()+"");
                cb_is_need_fuzhen.setChecked(solutionsBean.getVisitTime()==0?false:true);
            }

            // A missing consultation fee leaves the input empty, shows ¥ 0 and sends an empty
            // preview value.
            if(solutionsBean.getWzPrice()==null){
                inquiryFeeEt.setText("");
                fragmentOnlinePrescribeBctlfTv.setText("¥ " + format.format(0) );
                yulanBeans.setWzPrice("");
            } else {
                // DecimalFormat "#0" shows the consultation fee as a whole number using half-even
                // rounding. For example 12.5 shows as "12" and 13.5 as "14".
                inquiryFeeEt.setText(format.format(solutionsBean.getWzPrice()) + "");
                fragmentOnlinePrescribeBctlfTv.setText("¥ " + format.format(solutionsBean.getWzPrice()) );
                yulanBeans.setWzPrice(solutionsBean.getWzPrice() + "");
            }
            // A new goods adapter is built over the shared arrayList on every refresh.
            ClubLableGoodsAdapter adapter = new ClubLableGoodsAdapter(mContext, arrayList, R.layout.club_lable_goods_item);
            setGoodsAdapter (adapter);
            // The progress indicator is closed only after the whole form has been filled.
            ProgressUtil.close();
        }
    };

    private boolean dialog1 = false;
    private boolean dialog2 = false;
    private String dialogType = "-1";

    private int weChatType = 1;
    private boolean weCharCancle = false;

}
