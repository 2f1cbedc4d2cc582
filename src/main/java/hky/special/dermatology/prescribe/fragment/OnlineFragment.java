/*
 * Edits an online prescription inside PrescribeActivity: treatment cards, diagnosis text,
 * follow-up days, inquiry fee, shop goods and custom drugs. It then submits the prescription and
 * delivers it by WeChat, by phone or through the patient list. initData starts the dose-price
 * request and the basic-drug-data request together, and only when both have set their flags does
 * syncInitRequestResult restore a saved draft (or start an empty one) and load the hide-gram
 * setting. An existing order in solutionsBean is converted on a worker thread by setModify and
 * applied on the main thread by handler. Watchers and adapter callbacks keep two models in step:
 * saveBeans, the draft stored in SharedPreferences under orderNO or "saveDataOnline", and
 * yulanBeans, from which the createUpdata* helpers build the submission parameters.
 */
package hky.special.dermatology.prescribe.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.dialog.AskDialog;
import com.cydavio.mylibrary.dialog.ShareDialog;
import com.cydavio.mylibrary.share.ShareUtils;
import com.example.login_module.AdwareWebActivity;
import com.example.login_module.LoginActivity;
import com.example.work_module.bean.Hospital_Service_Bean;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.club.ui.ChestGoodsActivity;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.view.LineGridView;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.goods.ui.GoodsDetailsActivity;
import hky.special.dermatology.hospital.bean.ChuFangDetailBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Activity;
import hky.special.dermatology.hospital.ui.PlatformAssistantMessageActivity;
import hky.special.dermatology.hospital.ui.PtysChaKanYaoFangInfoActivity;
import hky.special.dermatology.hospital.ui.ZuofeiActivity;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.im.ui.PreViewToningSolutionsActivity;
import hky.special.dermatology.im.view.ProgressUtil;
import hky.special.dermatology.main.bean.QueryYztAppSetBean;
import hky.special.dermatology.main.ui.ActivityDetailsActivity;
import hky.special.dermatology.prescribe.adapter.CustomDrugAdapter;
import hky.special.dermatology.prescribe.adapter.CustomDrugMingXiAdapter;
import hky.special.dermatology.prescribe.adapter.NewDrugSchemAdapter;
import hky.special.dermatology.prescribe.adapter.SchemeFeeAdapterNew;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.DiagnosBean;
import hky.special.dermatology.prescribe.bean.DosePrice;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.DrugHelpBean;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PlasterBannerBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.ui.CustomDrugListActivity;
import hky.special.dermatology.prescribe.ui.EditPrescriptionPlusActivity;
import hky.special.dermatology.prescribe.ui.PinyinHelper;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;
import hky.special.dermatology.prescribe.ui.PrescribeModeActivity;
import hky.special.dermatology.prescribe.ui.SomeoneHistorySchemeActivity;
import hky.special.dermatology.prescribe.ui.SuiFangWenZhenDetaillActivity;
import hky.special.dermatology.utils.NameInputFilter;
import hky.special.dermatology.utils.PrescriptiionUtils;
import hky.special.dermatology.widgets.BaoZhuangAndFuLiaoDialog;
import hky.special.dermatology.widgets.DingZhiYaoGuiGeDialog;
import hky.special.dermatology.widgets.SelectAllEditText;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host activity must be PrescribeActivity, because initView casts getActivity() to it. The
 * SumListener callbacks getSumPriceListener and setListData let the goods adapter push its totals
 * and selection back into this fragment.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener{
    private Intent _intent;
    /**
     * Sent as "firstCreateWay". createFirstCreateWay chooses it again on every submission and sets
     * sendPhone in the same step.
     */
    private String firstCreateWay;
    /**
     * Pixel height of 70dp, computed in initData and used by louChuGuiTou as its scroll step.
     */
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
    /**
     * Running total kept next to the total label. The label text itself is finally set by
     * setAllMoney, while price is what upData and upData5 pass to the patient-list screen.
     */
    private double price;
    /**
     * Copied from mSchemeFeeAdapter.getSumPrice() in handleMessage, deletYulan and
     * setGoodsAdapter; setSumPrice takes it from its caller instead.
     */
    private double tlPrice;//调理费
    private double goodsPrice;//商品费
    /**
     * Null-checked before the card editor or the preview popup opens. It is assigned from every
     * dose-price response, even one whose data is null, unlike mDosePrice.
     */
    private DosePrice dosePrice;
    /**
     * Package and excipient options from getFuLiaoBaoZhuang. While it is null,
     * showBaoZhuangAndFuLiao requests it again and returns without opening the dialog.
     */
    private DrugHelpBean mDrugHelpBean;
    /**
     * Order number of the record being edited. onClickfinishAndSendToPatient clears it for type
     * "3" or when there is no solutionsBean, and upData sends it as orderNo for types "4" and "6".
     */
    private String receipeOrderNo;
    /**
     * Copy stored by setHzxx. It is sent as orderNo whenever ptysItemBean is set, and it is the
     * order number used for the follow-up phone notice in upData.
     */
    private String receipeOrderNoPtys;
    /**
     * Drug catalogue and diagnosis list, taken from the server or from the cached "drugList" JSON.
     * getResults searches its diagnoses.
     */
    public PrescribeOnlineBasicBean mBasicDatas;
    /**
     * Reused while it is showing. Its dismiss listener sets it back to null, so the next
     * showYulanPopup call builds a fresh window over the new content.
     */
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
    /**
     * Follow-up days. The watcher added in initView keeps fuzhenTime and both models in step with
     * this field.
     */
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
    /**
     * Inquiry fee in whole units. Only integer text is accepted into wzPrice.
     */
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
    /**
     * Kept so that the send check can scroll to a card with a missing usage field and look up that
     * card's view.
     */
    private LinearLayoutManager SchemeListLayoutManager;
    /**
     * Phone field of the send-to-phone dialog. The contact picker result (request code 0) writes
     * into it, so the dialog must have been shown before that result arrives.
     */
    private EditText etContent;
    //正型标签适配器
    private DemoAdapter zxAdapter;
    /**
     * Removed while diagnosis text is set from code, so that loading saved text neither
     * re-normalises yulanBeans nor opens the suggestion list.
     */
    private SearchWatcher searchWatcher;
    //输入框内容
    String etText = "";
    private String fromType;
    /**
     * Becomes true only in syncInitRequestResult. Before that, getSaveData applies only the
     * custom-drug part of a draft.
     */
    private boolean initDataLoaded = false;

    private QueryYztAppSetBean queryYztAppSetBean;
    /**
     * When true, the manual name, sex and age fields are shown, validated before sending, and sent
     * as patientName, patientSex and patientAge.
     */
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
    /**
     * Cards built by setModify on its worker thread and handed to both adapters in handleMessage.
     */
    private List<SchemeCardBean> tempListScheme;
    /**
     * Always ends with a placeholder entry named "添加证型", added by initView and setModify.
     */
    public  List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();
    NewDrugSchemAdapter mSchemeCardAdapter;//方案卡适配器
    SchemeFeeAdapterNew mSchemeFeeAdapter;//调理费适配器
    /**
     * Goods chosen for the order. They are sent to ChestGoodsActivity as JSON, and setModify and
     * getSaveData clear and refill this list rather than replacing it.
     */
    public ArrayList<HasChosenBean> arrayList = new ArrayList<>();
    /**
     * Set only when a dose-price response carries data; this is the object passed to
     * EditPrescriptionPlusActivity.
     */
    private DosePrice mDosePrice;
    /**
     * Non-null for a photo-prescription order. It turns on the status and void controls and the
     * save bar, and makes sending follow the order's firstCreateWay.
     */
    private PtysItemBean ptysItemBean;
    /**
     * Custom drugs. It is null when the settings' customDrugNum is 0 or none were chosen.
     * customDrugAdapter and customDrugMingXiAdapter are both given this same reference.
     */
    public List<CustomDrug> customDrugList;
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;
    private CustomDrugAdapter customDrugAdapter;
    /**
     * Also serves as the SharedPreferences key for the draft. An empty value is swapped for
     * "saveDataOnline" around each read or write and swapped back afterwards.
     */
    private String orderNO = "";

    /**
     * Reads the cached app settings. queryYztAppSetBean stays null when nothing is cached, and
     * each later use checks for null.
     */
    public OnlineFragment() {
        String jasonObject = SPUtils.getSharedStringData(getContext(), "QueryYztAppSetBean");
        if (!TextUtils.isEmpty(jasonObject)) {
            queryYztAppSetBean = GsonUtils.parseData(jasonObject, QueryYztAppSetBean.class);
        }
    }

    /**
     * Read in initView and when sending, so it must be set before the view is created.
     */
    public void setShowPatientInfo(boolean showPatientInfo) {
        isShowPatientInfo = showPatientInfo;
    }

    /**
     * Existing order loaded for editing. While it is set, onSaveInstanceState and saveAndBack
     * write no draft, unless the order came from the history screen.
     */
    public PreViewTonningSolutionsBean solutionsBean;
    /**
     * Inquiry fee as text, where "" means none. Every total therefore checks length() before
     * calling Double.parseDouble.
     */
    private String wzPrice = "";
    private String sendPhone;
    private String phoneNum;
    private boolean isShowPatientInfo = false;
    private String noteStr = "";
    /**
     * Draft model. It is set to null after a successful submission or share, and SearchWatcher
     * recreates it when it finds null.
     */
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    /**
     * Set when a scheme is copied from SomeoneHistorySchemeActivity, so that saveAndBack still
     * stores a draft although solutionsBean is non-null.
     */
    public boolean isFromSomeoneHistorySchemeActivity = false;

    /**
     * 预览之前整合需要传递的对象
     */
    public void setYuLan(){
        // Rebuilds yulanBeans' card list from the scheme-card adapter, copying usage fields and
        // turning each DrugBean into a DrugRecordBean. With no cards it does nothing, so an
        // earlier list stays as it was. jgServerType is 3 for agent type 3 and 0 otherwise. A drug
        // with a null price gets 0, and every drug carries its card's dafenTimes as drugMultiple.
        if(mSchemeCardAdapter !=null&&mSchemeCardAdapter.getData()!=null&&mSchemeCardAdapter.getData().size()>0){
            List<PreViewTonningSolutionsBean.ConditioningRecordBean> drugList = new ArrayList<>();
            for (int i = 0; i < mSchemeCardAdapter.getData().size(); i++) {
                PreViewTonningSolutionsBean.ConditioningRecordBean bean = new PreViewTonningSolutionsBean.ConditioningRecordBean();
                bean.setIsHideGram(mSchemeCardAdapter.getData().get(i).getIsHideGram());
                bean.setDose(mSchemeCardAdapter.getData().get(i).getDose());
                bean.setAgentType(mSchemeCardAdapter.getData().get(i).getType());
                bean.setDrugPrice(mSchemeCardAdapter.getData().get(i).getSummary());
                bean.setJgPrice(mSchemeCardAdapter.getData().get(i).getProcessFee());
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
                    bean1.setDrugPrice(Double.parseDouble(list.get(i1).getPrice() != null ? list.get(i1).getPrice() : "0"));
                    bean1.setUtil(list.get(i1).getUtil());
                    bean1.setMasterId(list.get(i1).getMasterId());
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

    /**
     * Decides whether patientId is sent. onClickfinishAndSendToPatient sets it before each send,
     * and getResults also writes it as its match marker.
     */
    private boolean flag = false;

    /**
     * -1 until something sets it. handleMessage, upTime, getSaveData and the visit-time watcher
     * write it, and onResume copies any non-zero value into yulanBeans.
     */
    private int fuzhenTime = -1;

    /**
     * Bound to the looper of the thread that constructs the fragment. setModify sends it a message
     * once tempListScheme and the goods list are ready, and any message applies them: cards go
     * into both adapters, the screen shows diagnosis, patient, note, follow-up and fee data from
     * solutionsBean, the goods adapter is rebuilt from arrayList and the progress dialog closes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mSchemeCardAdapter.setNewData(tempListScheme);
            adjustUIForNewAddFangAn();
            mSchemeFeeAdapter.setData(tempListScheme);
            tlPrice = mSchemeFeeAdapter.getSumPrice();
            // Diagnosis text is rewritten into comma-separated form. For example, "a,b c" becomes
            // "a b c" and then "a,b,c", and "a、b" or "a/b" become "a,b".
            if (TextUtils.isEmpty(solutionsBean.getOtherDia())) {
                mZhengxingEt.setText("");
                mZhengxingEt.setHint("请输入辨证信息");
            } else {
                //传给后台的格式 如：a,a,a
                String zhengxing = (solutionsBean.getOtherDia().trim().replaceAll(",", " ")+ " ").trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                yulanBeans.setZhengXing(zhengxing);
                //设置显示内容时暂时移除监听
                mZhengxingEt.removeTextChangedListener(searchWatcher);
                // The trailing space ends the last item, so SearchWatcher starts a new suggestion
                // search for whatever is typed next.
                mZhengxingEt.setText(zhengxing + " ");
                mZhengxingEt.setHint("请输入辨证信息");
                mZhengxingEt.addTextChangedListener(searchWatcher);
            }
            // Header values are the ones setHzxx stored.
            prescribleNameTv.setText(name);
            prescribleGenderTv.setText(gender);
            prescribleAgeTv.setText(age + "岁");
            // For a modified prescription with manual patient fields, fills those fields from the
            // order. patientSex 1 selects rb_nv; any other value selects rb_nan.
            if (("xiugaichufang").equals(fromWhere)&&isNeedShowInputPatientInfoView) {
                et_huanzhe_name.setText(solutionsBean.getPatientName());
                rg_sex.check(solutionsBean.getPatientSex() == 1 ?R.id.rb_nv:R.id.rb_nan);
                et_huanzhe_age.setText(""+solutionsBean.getPatientAge());
            }
            yulanBeans.setRemarks(solutionsBean.getRemarks() + "");
            if(saveBeans!=null){
                saveBeans.setRemarks(solutionsBean.getRemarks() + "");
            }
            // getRemarks() + "" turns a null remark into the text "null", so both a null and a
            // literal "null" are skipped here.
            if (!TextUtils.isEmpty(solutionsBean.getRemarks())&&!("null").equals(solutionsBean.getRemarks()))
            noteEt.setText(solutionsBean.getRemarks() + "");
            // "#0" prints whole numbers only, so a fee of 25.6 shows as 26.
            DecimalFormat format = new DecimalFormat("#0");
            // These totals are overwritten straight afterwards by setAllMoney, whose text is the
            // one left on screen.
            if(wzPrice.length()>0) {
                fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()) + mSchemeCardAdapter.getSum());
            } else {
                fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()) + mSchemeCardAdapter.getSum());
            }
            setAllMoney();
            fuzhenTime = solutionsBean.getVisitTime();

            // With no stored visit time, upTime derives the days from the first card. Otherwise
            // the stored value is shown and the follow-up box is ticked.
            if (solutionsBean.getVisitTime() == 0) {//未设置复诊时间时按方案用量推算
                 upTime(tempListScheme );
            } else {
                mVisitTimeTV.setText(solutionsBean.getVisitTime()+"");
                cb_is_need_fuzhen.setChecked(solutionsBean.getVisitTime()==0?false:true);
            }

            // A null fee clears the field and shows 0 on the inquiry-fee line.
            if(solutionsBean.getWzPrice()==null){
                inquiryFeeEt.setText("");
                fragmentOnlinePrescribeBctlfTv.setText("¥ " + format.format(0) );
                yulanBeans.setWzPrice("");
            } else {
                inquiryFeeEt.setText(format.format(solutionsBean.getWzPrice()) + "");
                fragmentOnlinePrescribeBctlfTv.setText("¥ " + format.format(solutionsBean.getWzPrice()) );
                yulanBeans.setWzPrice(solutionsBean.getWzPrice() + "");
            }
            // arrayList was refilled through handler.post before this message was sent. Both go
            // through the same queue in order, so the refill has already run by the time this line
            // reads arrayList.
            ClubLableGoodsAdapter adapter = new ClubLableGoodsAdapter(mContext, arrayList, R.layout.club_lable_goods_item);
            setGoodsAdapter (adapter);
            ProgressUtil.close();
        }
    };

    /**
     * Each initial request sets its own flag. syncInitRequestResult and the dose-price callbacks
     * act only when both flags are true.
     */
    private boolean dosePriceLoaded = false;
    private boolean basicDataLoaded = false;
    /**
     * Selects the branch in upData5's success handler: "0" shares by WeChat, "1" uses a phone
     * number and "2" opens the patient list. "-1" means no channel has been chosen.
     */
    private String dialogType = "-1";

    private int weChatType = 1;
    private boolean weCharCancle = false;


    /**
     * Shows or hides the follow-up time row and its explanation together.
     */
    private void isShowSuiFangFuZhen(boolean isShow) {
        fzsjSetRl.setVisibility(isShow?View.VISIBLE:View.GONE);
        tv_sui_fang_fu_zheng_shuoming.setVisibility(isShow?View.VISIBLE:View.GONE);
    }



    /**
     * Creates the fee adapter over the shared OnlinePrescriptionDatas card list if it is missing,
     * then refreshes the total, so callers always get a non-null adapter.
     */
    public SchemeFeeAdapterNew  getmSchemeFeeAdapter() {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(   getActivity(),   OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        return mSchemeFeeAdapter;
    }



    ///删除条理方
    public void deletYulan(int position) {

        // Removes only the preview entry. position must be a valid index into yulanBeans' card
        // list, or List.remove throws. Totals and price are then recomputed from the fee adapter.
        yulanBeans.getTiaoLiFList().remove(position);

        tlPrice = getmSchemeFeeAdapter().getSumPrice();

        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(TextUtils.isEmpty(wzPrice) ? "0" : wzPrice) + getmSchemeFeeAdapter().getSumPrice()) + "");
        setAllMoney();

        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt((inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim()))) );

        if (wzPrice.length() > 0) {
            price = goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + getmSchemeFeeAdapter().getSumPrice();
        } else {
            price = goodsPrice + mSchemeCardAdapter.getSum() + getmSchemeFeeAdapter().getSumPrice();
        }


    }


    /**
     * The displayed total is the fee adapter's getAllMoney() plus the custom-drug sum plus the
     * inquiry fee read as an integer. For example, 120.5 + 30 + 20 shows "¥ 170.50". With no fee
     * adapter the first term is 0, and an empty fee field counts as 0.
     */
    private void setAllMoney() {
        double sumPrice = 0;
        if(mSchemeFeeAdapter != null ){
            sumPrice = mSchemeFeeAdapter.getAllMoney();
        }
        int itemFee = Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length()==0?"0":inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim());
        double customDrugSumPrice= getCustomDrugSumPrice();
        fragmentOnlinePrescribeTotalFeeTv.setText("¥ "+df(sumPrice+customDrugSumPrice+itemFee));
    }


    /**
     * Returns 0 until the custom-drug detail adapter exists.
     */
    private double getCustomDrugSumPrice() {
        if(customDrugMingXiAdapter==null){
            return 0;
        }

        return customDrugMingXiAdapter.getSumPrice();
    }


    /**
     * Parses an order JSON into solutionsBean. Custom drugs are kept only when the settings allow
     * some (customDrugNum > 0); otherwise they are also removed from the bean, so later steps
     * cannot pick them up.
     */
    public void setSolutionsBean(String result) {
        solutionsBean = new Gson().fromJson(result, PreViewTonningSolutionsBean.class);
        if (queryYztAppSetBean!=null&&queryYztAppSetBean.getCustomDrugNum()>0){
            customDrugList=createCustomDrugList(solutionsBean.getCustomDrug());
        }else {
            customDrugList=null;
            solutionsBean.setCustomDrug(null);
        }


    }


    /**
     * Makes one CustomDrug per entry and copies its usage fields. Name, id, picture, checked
     * specification and count come from the first drug record only, and an entry without a usable
     * first record keeps just its usage fields.
     */
    private List<CustomDrug> createCustomDrugList(List<PreViewTonningSolutionsBean.CustomDrugOnlineFragment> customDrugOnlineFragmentList) {
        List<CustomDrug> customDrugs=new ArrayList<>();
        for (PreViewTonningSolutionsBean.CustomDrugOnlineFragment customDrugOnlineFragment:customDrugOnlineFragmentList){
                 CustomDrug customDrug=new CustomDrug();
                 customDrug.setDose(customDrugOnlineFragment.getDose());
                 customDrug.setCustomUseAmount(customDrugOnlineFragment.getCustomUseAmount());
                 customDrug.setWaring(customDrugOnlineFragment.getWaring());
                 customDrug.setUseCount(customDrugOnlineFragment.getUseCount());
                 customDrug.setOutOrIn(customDrugOnlineFragment.getOutOrIn());
                customDrug.setMethodType(customDrugOnlineFragment.getMethodType());
                if (customDrugOnlineFragment.getDrugRecord()!=null&&customDrugOnlineFragment.getDrugRecord().size()>0){
                    if (customDrugOnlineFragment.getDrugRecord().get(0)!=null) {
                        customDrug.setChecknum((int) customDrugOnlineFragment.getDrugRecord().get(0).getChecknum());
                        customDrug.setCheckid(customDrugOnlineFragment.getDrugRecord().get(0).getCheckid());
                        customDrug.setName(customDrugOnlineFragment.getDrugRecord().get(0).getCustomDrugName());
                        customDrug.setId(customDrugOnlineFragment.getDrugRecord().get(0).getId());
                        customDrug.setPicture(customDrugOnlineFragment.getDrugRecord().get(0).getHealthProImg());
                        customDrug.setSpecificationList(customDrugOnlineFragment.getDrugRecord().get(0).getSpecificationList());
                    }
                }
                customDrugs.add(customDrug);
        }return customDrugs;
    }


    /**
     * Returns the top of the window's visible display frame, which showYulanPopup uses as the
     * popup's y offset.
     */
    public static int getStatusBarHeight(Activity context) {
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // 状态栏高度
        int statusBarHeight = frame.top;
        Log.d("TAG", "statusBarHeight:" + frame.top + "px");
        return statusBarHeight;
    }


    /**
     * Stores patient data for the send path. orderNO also becomes patientId, and receipeOrderNo is
     * also copied into receipeOrderNoPtys.
     */
    public void setHzxx(String orderNO,String name, String gender, String age,String type,String receipeOrderNo) {
        this.orderNO = orderNO;
        this.patientId = orderNO;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.type = type;
        this.receipeOrderNo = receipeOrderNo;
        this.receipeOrderNoPtys = receipeOrderNo;
    }

    public void setpatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * 按 orderNO 查询调理方记录，并加载规范用量与价格
     */
    private void platformAssistantGetData() {
        // Type "5" flow, keyed by orderNO. On code 1001 with data, it starts a dose-price request,
        // then, without waiting for that request, updates the save bar, switches orderNO to the
        // record's receipt order number and converts the record with setModify. Any other code, or
        // empty data, does nothing.
        Map<String,String> hashMap=new HashMap<>();
        hashMap.put("orderNo",orderNO);
        hashMap= ParamsSignUtils.getParamsSign(hashMap);
        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post("https://api.example/dermatologyInterface/appDoctor/queryRecord.action")
                .params(hashMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            if (solutionsBean != null) {
                                Map<String, String> params = new HashMap();
                                // The signature is computed over an empty map, and the unsigned
                                // map added after it is empty as well.
                                Map<String, String> signedParams = ParamsSignUtils.getParamsSign(params);
                                OkGo.<BaseResponse<DosePrice>>post("https://api.example/dermatologyInterface/appDoctor/queryGfPriceAndDose.action")
                                        .params(signedParams)
                                        .params(params)
                                        .tag(OnlineFragment.this)
                                        .execute(new JsonCallback<BaseResponse<DosePrice>>() {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<DosePrice>> response) {
                                                dosePrice = response.body().data;
                                                // dosePriceLoaded is set even when data is null.
                                                // The progress dialog closes only once
                                                // dosePriceLoaded and basicDataLoaded are both true.
                                                dosePriceLoaded = true;
                                                if (null != response.body().data) {
                                                    /*******************保存规范用量，价格**********************/
                                                    mDosePrice = response.body().data;
                                                    // Each server value is stored as a string, with a
                                                    // fixed default used when the field is null.
                                                    SPUtils.setSharedStringData(mContext, "jgBasicPrice", null != response.body().data.getPrice() ? response.body().data.getPrice() : "600");
                                                    SPUtils.setSharedStringData(mContext, "jgBasicDose", null != response.body().data.getBasicDose() ? response.body().data.getBasicDose() : "30");
                                                    SPUtils.setSharedStringData(mContext, "millingNum", null != response.body().data.getMillingNum() ? response.body().data.getMillingNum() : "600");
                                                    SPUtils.setSharedStringData(mContext, "millingPrice", null != response.body().data.getMillingPrice() ? response.body().data.getMillingPrice() : "30");
                                                    SPUtils.setSharedStringData(mContext, "excellentMillingNum", null != response.body().data.getExcellentMillingNum() ? response.body().data.getExcellentMillingNum() : "600");
                                                    SPUtils.setSharedStringData(mContext, "excellentMillingPrice", null != response.body().data.getExcellentMillingPrice() ? response.body().data.getExcellentMillingPrice() : "30");
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                if (dosePriceLoaded && basicDataLoaded) {
                                                    ProgressUtil.close();
                                                }
                                            }
                                        });
                                sbBanZhuRen();
                                // Done after sbBanZhuRen and before setModify, so the draft key
                                // and later requests use the receipt order number.
                                orderNO = solutionsBean.getReceipeOrderNo();
                                setModify();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        super.onError(response);
                    }
                });
    }




    /**
     * 按 receipeOrderNo 查询调理方记录；无法修改时提示并跳转预览
     */
    private void platformAssistantGetData1() {
        // Type "6" flow, keyed by receipeOrderNo; the dose-price request starts the same way. Only
        // paymentStatus 1 with orderState 1 goes on to editing. Every other status shows a
        // one-button dialog whose button opens the read-only preview with type "6".
        Map<String,String> hashMap=new HashMap<>();
        hashMap.put("orderNo",receipeOrderNo);
        hashMap= ParamsSignUtils.getParamsSign(hashMap);
        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post("https://api.example/dermatologyInterface/appDoctor/queryRecord.action")
                .params(hashMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            if (solutionsBean != null) {
                                Map<String, String> params = new HashMap();
                                Map<String, String> signedParams = ParamsSignUtils.getParamsSign(params);
                                OkGo.<BaseResponse<DosePrice>>post("https://api.example/dermatologyInterface/appDoctor/queryGfPriceAndDose.action")
                                        .params(signedParams)
                                        .params(params)
                                        .tag(OnlineFragment.this)
                                        .execute(new JsonCallback<BaseResponse<DosePrice>>() {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<DosePrice>> response) {
                                                dosePrice = response.body().data;
                                                // Set even when data is null; the progress dialog
                                                // closes only when basicDataLoaded is also true.
                                                dosePriceLoaded = true;
                                                if (null != response.body().data) {
                                                    /*******************保存规范用量，价格**********************/
                                                    mDosePrice = response.body().data;
                                                    SPUtils.setSharedStringData(mContext, "jgBasicPrice", null != response.body().data.getPrice() ? response.body().data.getPrice() : "600");
                                                    SPUtils.setSharedStringData(mContext, "jgBasicDose", null != response.body().data.getBasicDose() ? response.body().data.getBasicDose() : "30");
                                                    SPUtils.setSharedStringData(mContext, "millingNum", null != response.body().data.getMillingNum() ? response.body().data.getMillingNum() : "600");
                                                    SPUtils.setSharedStringData(mContext, "millingPrice", null != response.body().data.getMillingPrice() ? response.body().data.getMillingPrice() : "30");
                                                    SPUtils.setSharedStringData(mContext, "excellentMillingNum", null != response.body().data.getExcellentMillingNum() ? response.body().data.getExcellentMillingNum() : "600");
                                                    SPUtils.setSharedStringData(mContext, "excellentMillingPrice", null != response.body().data.getExcellentMillingPrice() ? response.body().data.getExcellentMillingPrice() : "30");
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                if (dosePriceLoaded && basicDataLoaded) {
                                                    ProgressUtil.close();
                                                }
                                            }
                                        });
                                String msg="";
                                // Per the messages, paymentStatus 1 is editable only while
                                // orderState is 1, and statuses 2 to 6 are paid, refunding,
                                // refunded, completed and voided. An unknown status still shows
                                // the dialog, with an empty message.
                                switch (solutionsBean.getPaymentStatus()) {
                                    case 1:
                                        if(solutionsBean.getOrderState()!=1){
                                            msg="该调理方已作废,无法修改";
                                        }else {
                                            sbBanZhuRen();
                                            receipeOrderNo = solutionsBean.getReceipeOrderNo();
                                            // setHzxx also sets patientId to orderNO, so both stay
                                            // tied to the current order.
                                            setHzxx(orderNO, name, gender, age, type,receipeOrderNo);
                                            setModify();
                                            return;
                                        }
                                        break;
                                    case 2:
                                        msg="该调理方已支付,无法修改";
                                        break;
                                    case 3:
                                        msg="该调理方退款中,无法修改";
                                        break;
                                    case 4:
                                        msg="该调理方已退款,无法修改";
                                        break;
                                    case 5:
                                        msg="该调理方已完成,无法修改";
                                        break;
                                    case 6:
                                        msg="该调理方已作废,无法修改";
                                        break;
                                    default:
                                        break;
                                }
                                // The dialog cannot be dismissed by back or by an outside touch,
                                // so its button is the only way out.
                                NormalDialog dialogs = DialogUtils.showDialog(mContext, "提示", msg);
                                dialogs.btnText("确定");
                                dialogs.btnNum(1);
                                dialogs.setCancelable(false);
                                dialogs.setCanceledOnTouchOutside(false);
                                dialogs.setOnBtnClickL(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        Intent it = new Intent(mContext, PreViewToningSolutionsActivity.class);// 注意 type指定为 6
                                        it.putExtra("orderNo", receipeOrderNo);
                                        it.putExtra("name", name);
                                        it.putExtra("gender", gender);
                                        it.putExtra("age", age);
                                        it.putExtra("type", "6");
                                        it.putExtra("patientId", patientId);
                                        // Started from the host activity, so the result
                                        // arrives in the activity's onActivityResult, not in
                                        // this fragment's.
                                        getActivity().startActivityForResult(it, PrescribeActivity.REQUEST_PREVIEW_ONLINE_KF);
                                    }
                                });


                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * Ignores positions past the end of the preview list; for example, with 2 cards, position 2 is
     * skipped.
     */
    public void upDataDateGongYongTian(int position,String day)  {
        if(  yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() >= position+1 ){
            yulanBeans.getTiaoLiFList().get(position).setUseDay(day);
        }

    }

    /**
     * Wires listeners and visibility from the flags the host sets before the view exists:
     * ptysItemBean, fromType, isShowPatientInfo, isNeedShowInputPatientInfoView and fromWhere. It
     * builds the adapters if initData has not done so yet; initData later replaces both scheme
     * adapters.
     */
    @Override
    public void initView() {

        doctorId = SPUtils.getSharedStringData(mContext, "id");

        cb_is_need_fuzhen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isShowSuiFangFuZhen(isChecked);
                // Unticking clears the days field. That runs the visit-time watcher, which resets
                // fuzhenTime and both models to 0.
                if(!isChecked){
                    mVisitTimeTV.setText("");
                }
            }
        });
        // Syncs the row with the box's initial state, because the listener fires only on changes.
        isShowSuiFangFuZhen(cb_is_need_fuzhen.isChecked());
        tv_to_sui_fang_fu_zhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SuiFangWenZhenDetaillActivity.class);
            }
        });

        doShowTopGuangGao();

        view_prescribe_yincang_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as "true" or "false" text. Once this is non-empty, getSetings does not
                // ask the server for the default.
                saveBeans.setIsYinCangKeShu(isChecked ? "true" : "false");
            }
        });
        tv_cong_wan_cheng_fang_an_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the history screen whether the current prescription already has content,
                // meaning cards or diagnosis text. The result comes back as request 3434 in
                // onActivityResult.
                boolean noAprovalTrue = false;
                if (getSchemeCardList() != null
                        && getSchemeCardList().size() > 0) {
                    //说明当前不是空方
                    noAprovalTrue = true;
                } else if (!TextUtils.isEmpty(mZhengxingEt.getText())) {
                    noAprovalTrue = true;
                }
                SomeoneHistorySchemeActivity.startActivityForResult(OnlineFragment.this, noAprovalTrue, patientId, name, gender, age, 3434);
            }
        });
        // NameInputFilter(16) limits the patient name. The two watchers below restore the normal
        // underline that laoYuanDs turns red, once their field is non-empty.
        InputFilter[] filters = {new NameInputFilter(16)};
        et_huanzhe_name.setFilters(filters);
        et_huanzhe_name.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    et_huanzhe_name.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
                }
            }
        });
        et_huanzhe_age.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0){
                    et_huanzhe_age.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
                }
            }
        });

        // Photo-prescription orders get the status area and a void button. The void screen is
        // started from the host activity with request code 1113.
        if(ptysItemBean != null){
            ((LinearLayout) rootView.findViewById(R.id.ll_ptys_chufang_zhuangtai)).setVisibility(View.VISIBLE);
            Button bt = rootView.findViewById(R.id.bt_zuo_fei_chufang);
            bt.setVisibility(View.VISIBLE);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChuFangDetailBean chuFangDetailBean = new ChuFangDetailBean();
                    chuFangDetailBean.setOrderNO(receipeOrderNo);
                    Intent intent = new Intent(getActivity(), ZuofeiActivity.class);
                    intent.putExtra("chufangBean", chuFangDetailBean);
                    intent.putExtra("orderNo",receipeOrderNo);
                    intent.putExtra("from", "ping_tai_yao_shi");
                    getActivity().startActivityForResult(intent, 1113);
                }
            });
            TextView pai_fang_tv = rootView.findViewById(R.id.tv_ptys_show);
            // orderType "18" labels the photos as uploaded by the patient and shows an extra note;
            // every other type labels them as the doctor's own.
            if("18".equals(ptysItemBean.getOrderType())){
                TextView chakandec = rootView.findViewById(R.id.tv_pai_fang_zhuayao_shuoming);
                chakandec.setVisibility(View.VISIBLE);
                pai_fang_tv.setText("点此查看患者拍方抓药上传的图片");
            }else{
                pai_fang_tv.setText("点此查看您拍照开方上传的图片");
            }
            LinearLayout ll = rootView.findViewById(R.id.ll_chakan_zhaopian);
            // The photo row stays hidden for orderType "16" and "17".
            if(!("16".equals(ptysItemBean.getOrderType())) && !("17".equals(ptysItemBean.getOrderType()))){
                ll.setVisibility(View.VISIBLE);
            }
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("18".equals(ptysItemBean.getOrderType())){
                        // The viewer opens in mode 4 for orderType "18" and in mode 1 otherwise.
                        // solutionsBean must be loaded by the time the row is tapped.
                        PtysChaKanYaoFangInfoActivity.startActivity(getContext(), solutionsBean.getPhotoId(), 4);
                    }else{
                        PtysChaKanYaoFangInfoActivity.startActivity(getContext(), solutionsBean.getPhotoId(), 1);
                    }
                }
            });
        }
        if(queryYztAppSetBean != null){
            tv_wuliu_shuoming.setText(queryYztAppSetBean.getPostageExplain());
        }
        // The custom-drug section appears only when the settings allow at least one custom drug.
        if(queryYztAppSetBean != null && queryYztAppSetBean.getCustomDrugNum() > 0){
            ll_ding_zhi_yao.setVisibility(View.VISIBLE);
            ll_ding_zhi_yao_list_container.setVisibility(View.VISIBLE);
        }else {
            ll_ding_zhi_yao.setVisibility(View.GONE);
            ll_ding_zhi_yao_list_container.setVisibility(View.GONE);
        }
        if(null != solutionsBean){
            sbBanZhuRen();
        }
        // Adapters are built over the shared OnlinePrescriptionDatas list only if initData has not
        // built them yet.
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(getActivity(), OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        if (mSchemeCardAdapter == null) {
            mSchemeCardAdapter = new NewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        }
        SchemeListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSchemeCardLV.setLayoutManager( SchemeListLayoutManager );
        mSchemeCardLV.setItemAnimator(null);

        //获取输入法
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Sets the send button caption. fromType "1" names the phone number and "2" names WeChat,
        // and photo orders do the same for firstCreateWay 4 and 3. Later checks override earlier
        // ones, and for a photo order solutionsBean must already be loaded here.
        if ("1".equalsIgnoreCase(fromType)) {
            onlineYulanBtn.setText("发送给 " + phoneNum);
        }
        if (ptysItemBean != null && (solutionsBean.getFirstCreateWay() == 4)) {
            onlineYulanBtn.setText("发送给 " + solutionsBean.getSendPhone());

        }
        if ("2".equalsIgnoreCase(fromType)) {
            onlineYulanBtn.setText("发送至微信");
        }
        if(ptysItemBean != null && (solutionsBean.getFirstCreateWay() == 3)){
            onlineYulanBtn.setText("发送至微信 ");
        }
        //有来源类型时隐藏保存草稿按钮
        if (!TextUtils.isEmpty(fromType)) {
            onlineSaveBtnLl.setVisibility(View.GONE);
        }

        onlineYulanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickfinishAndSendToPatient();
            }
        });

        // The patient header shows only for a known patient without manual entry. The "create from
        // finished scheme" link shows only when the order is neither a photo order nor a
        // modification ("xiugaichufang").
        if (isShowPatientInfo && !isNeedShowInputPatientInfoView) {
            online_ll.setVisibility(View.VISIBLE);
            if(ptysItemBean == null && !TextUtils.equals("xiugaichufang", fromWhere)){
                //不是拍方开药的方案则显示
                tv_cong_wan_cheng_fang_an_create.setVisibility(View.VISIBLE);
                queryLastServerType(patientId);
            }else{
                tv_cong_wan_cheng_fang_an_create.setVisibility(View.GONE);
            }
        } else {
            online_ll.setVisibility(View.GONE);
        }
        if(isNeedShowInputPatientInfoView){
            cstnt_layout.setVisibility(View.VISIBLE);
        }else{
            cstnt_layout.setVisibility(View.GONE);
        }
        // Header values are read from the host PrescribeActivity.
        if (((PrescribeActivity)getActivity()).name != null) {
            prescribleNameTv.setText(((PrescribeActivity)getActivity()).name);
        }
        prescribleGenderTv.setText(((PrescribeActivity)getActivity()).gender);
        prescribleAgeTv.setText(((PrescribeActivity)getActivity()).age + "岁");

        // Seeds the placeholder entry if nothing has filled the list yet.
        if (mZhengxingSelectedList.size() == 0) {
            DiagnosBean diagnosBean = new DiagnosBean();
            diagnosBean.setName("添加证型");
            mZhengxingSelectedList.add(diagnosBean);
        }
        // Both the catalogue and the dose prices must have arrived; otherwise a retry toast
        // appears. The editor is opened with no card and index -1.
        mAddSchemeCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBasicDatas != null && dosePrice != null) {
                    EditPrescriptionPlusActivity.startActivity(getActivity(),mBasicDatas,null,-1,patientId,orderNO,mDosePrice);
                } else {
                    ToastUitl.showCenter("没有药品信息请重试");
                }
            }
        });
        // Same checks as adding a card, but the editor is opened through its template entry.
        ll_history_scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBasicDatas != null && dosePrice != null) {
                    EditPrescriptionPlusActivity.startActivityAndToMoBanAcitviyt(getActivity(),mBasicDatas,null,-1,patientId,orderNO,mDosePrice);
                } else {
                    ToastUitl.showCenter("没有药品信息请重试");
                }
            }
        });

        mVisitTimeTV.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0){
                    mVisitTimeTV.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
                }

                // Trace for typing "0": a toast appears and the field is cleared. The clear
                // re-runs this watcher, which stores 0; the outer run then stores fuzhenTime,
                // which is also 0, so 0 is never kept as a follow-up time.
                String fuZhenTimeStr = s.toString().trim();
                if(!TextUtils.isEmpty(fuZhenTimeStr)){
                    fuzhenTime = Integer.parseInt(fuZhenTimeStr);
                    if( TextUtils.equals(fuZhenTimeStr,"0") ){
                        ToastUitl.show("复诊时间不能为0",Toast.LENGTH_SHORT);
                        mVisitTimeTV.setText("");
                    }
                    saveBeans.setFuZhenTime(fuzhenTime);
                    yulanBeans.setFuZhenTime(fuzhenTime);
                }else{
                    fuzhenTime = 0;
                    saveBeans.setFuZhenTime(fuzhenTime);
                    yulanBeans.setFuZhenTime(fuzhenTime);
                }
            }
        });
        //过滤表情和特殊字符的inputFilter
        InputFilter specialCharFilter = new InputFilter() {
            // Rejects the whole inserted text if it contains any emoji in the listed surrogate
            // ranges, a symbol in U+2600–U+27FF, or ASCII or full-width punctuation. Returning ""
            // inserts nothing, and returning null keeps the input. It is applied to the note
            // field.
            String regEx = "";
            Pattern emoji = Pattern.compile (
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[`~!@#$%^&*()+=|{}':;'\\[\\],.<>/?~！@#¥%……&*（）——+|{}【】‘；：”“’。，、？]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if ( emojiMatcher.find()) {
                    ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                    return regEx;
                }
                return null ;
            }
        };
        //专门过滤表情的inputFilter
        InputFilter[] filters1 = new InputFilter[]{new InputFilter() {
            String regEx = "";
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if ( emojiMatcher.find()) {
                    ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                    return regEx;
                }
                return null ;
            }
        }
        };
        mZhengxingEt.setFilters(filters1);
        mZhengxingLv.setLayoutManager(new LinearLayoutManager(mContext));
        zxAdapter = new DemoAdapter(R.layout.item_demo, new ArrayList<>());
        mZhengxingLv.setAdapter(zxAdapter);
        searchWatcher = new SearchWatcher();
        mZhengxingEt.addTextChangedListener(searchWatcher);
        noteEt.setFilters(new InputFilter[]{specialCharFilter});
        // Enter stores the trimmed note in both models. Returning true consumes the key, so no
        // line break is inserted.
        noteEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String noteContent = noteEt.getText().toString().trim();
                    noteStr = noteContent;
                    yulanBeans.setRemarks(noteContent);
                    saveBeans.setRemarks(noteContent);
                    return true;
                }
                return false;
            }
        });
        // Keeps the note at no more than 100 characters and mirrors it into both models on every
        // change.
        noteEt.addTextChangedListener(new TextWatcherAdaper() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = noteEt.getSelectionStart();
                selectionEnd = noteEt.getSelectionEnd();
                // Over 100 characters, the characters past 100 just before the caret are
                // removed. setText then runs this watcher again with the shortened text.
                if (s.length() >100) {
                    Toast.makeText(mContext, "最多只能输入100字哦~", Toast.LENGTH_SHORT).show();
                    // Example: 105 characters with the caret at the end gives tempSelection 100,
                    // so characters 100–105 are removed. With the caret at 50 after a paste, it
                    // gives 45, so 45–50 are removed.
                    int tempSelection = selectionEnd - (s.length() - 100);
                    s.delete(tempSelection, selectionEnd);
                    noteEt.setText(s);
                    noteEt.setSelection(tempSelection);
                }
                noteStr = s.toString().trim();
                yulanBeans.setRemarks(noteStr);
                saveBeans.setRemarks(noteStr);
            }
        });
        //监听回车事件，关闭软键盘
        inquiryFeeEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter commits the fee. The "¥" sign is stripped, the keyboard is hidden, and
                // wzPrice, both models and every total are updated; an empty field clears wzPrice
                // instead. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String wz_money = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                    if (wz_money != null && wz_money.length() > 0) {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = wz_money;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        // price here leaves out mSchemeCardAdapter.getSum(), which the label total
                        // includes.
                        if (wzPrice.length() > 0) {
                            //是有输入问诊费的
                            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                        } else {
                            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                        }
                        if (wzPrice.length() > 0) {
                            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
                        } else {
                            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
                        }
                        setAllMoney();
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim())));
                    } else {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = "";
                        yulanBeans.setWzPrice(wzPrice);
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        price = (goodsPrice + mSchemeFeeAdapter.getSumPrice());
                        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
                        setAllMoney();
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                    }
                    return true;
                }
                return false;
            }
        });
        inquiryFeeEt.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only integer text updates wzPrice; any other text leaves the previous fee in
                // place. An empty field clears the fee to "" in yulanBeans and to null in
                // saveBeans.
                String wz_money = s.toString().trim().replace("¥", "").trim();
                if (wz_money.length() > 0) {
                    //先判断输入的知否是整数
                    boolean isTrueNum = PrescriptiionUtils.isInteger(wz_money);
                    if (isTrueNum) {
                        wzPrice = wz_money;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        if (wzPrice.length() > 0) {
                            //是有输入问诊费的 问诊费+商品价格+方案费用
                            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice() ;
                            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
                        } else {
                            //未输入问诊费
                            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
                        }
                        setAllMoney();
                        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                    }
                } else {
                    wzPrice="";
                    yulanBeans.setWzPrice("");
                    saveBeans.setWzPrice(null);
                    fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                    goodsSumTv.setText("¥ " + df(goodsPrice));
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));

                    setAllMoney();
                    fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥", "").trim())));
                }
            }
        });
        // Both the add button and the change button open the goods picker with the current
        // selection as JSON, using request code 10000.
        mChestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChestGoodsActivity.class);
                intent.putExtra("list", new Gson().toJson(arrayList));
                startActivityForResult(intent, 10000);

            }
        });

        mChestNewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChestGoodsActivity.class);
                intent.putExtra("list", new Gson().toJson(arrayList));
                startActivityForResult(intent, 10000);
            }
        });

        // Shows the delete-all icon when custom drugs were restored before the view was built.
        if(customDrugList != null && customDrugList.size() >0){
            iv_delete_dingzhiyao.setVisibility(View.VISIBLE);
        }
        adjustUIForNewAddDingZhiYao();
        //===============定制药代码==================
        customDrugAdapter = new CustomDrugAdapter(customDrugList, new CustomDrugAdapter.CustomDrugListener() {
            // Each customDrugAdapter callback refreshes the detail list and recomputes the totals.
            // The specification dialog hands the edited drug back to the adapter's
            // removeRepeatCustomDrug.
            @Override
            public void onGuiGeClick(CustomDrug customDrug) {

                new DingZhiYaoGuiGeDialog(mContext, customDrug, new DingZhiYaoGuiGeDialog.DingZhiYaoGuiGeListener() {
                    @Override
                    public void onDingZhiYaoGuiGeChanged(CustomDrug customDrug) {
                        customDrugAdapter.removeRepeatCustomDrug(customDrug);
                    }
                }
                ).show();
            }

            @Override
            public void showIsDeleteThisCustomDrug(CustomDrug customDrug) {
                new AskDialog.Builder()
                        .title("您确定删除该制药么？")
                        .leftBtnText("取消")
                        .rightBtnText("确定")
                        .setLeftTextColor(-2489304)//左按钮字体颜色
                        .setRightTextColor(-2489304)//右按钮字体颜色
                        .setRightBtBgColor(Color.WHITE)//右按钮背景色
                        .setLine_IsShow(false)//中间是否有一条线
                        .rightClickListener(new AskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                // Lowers the drug's count through the adapter. When no items
                                // remain, the delete-all icon hides and the section margin resets.
                                customDrugAdapter.subtractCustomDrugCheckNum(customDrug);
                                if(customDrugAdapter.getItemCount() < 1 ){
                                    iv_delete_dingzhiyao.setVisibility(View.GONE);
                                    adjustUIForNewAddDingZhiYao();
                                }
                                customDrugMingXiAdapter.notifyDataSetChanged();
                                //减去定制药金额
                                if (wzPrice.length() > 0) {
                                    //是有输入问诊费的
                                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                                    // The label includes the custom-drug sum and the card sum.
                                    // setAllMoney then replaces it with its own formula.
                                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
                                } else {
                                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
                                }
                                setAllMoney();
                            }
                        }).build().show(getFragmentManager());
            }


            @Override
            public void onCustomDrugCheckNumAdd() {
                customDrugMingXiAdapter.notifyDataSetChanged();
                if (wzPrice.length() > 0) {
                    //是有输入问诊费的
                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
                } else {
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
                }
                setAllMoney();

            }

            @Override
            public void onCustomDrugCheckNumSubtract() {
                customDrugMingXiAdapter.notifyDataSetChanged();
                //减去定制药金额
                if (wzPrice.length() > 0) {
                    //是有输入问诊费的
                    price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
                } else {
                    price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
                }
                setAllMoney();
            }
        });
        rlv_dingzhi_yao_list.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_dingzhi_yao_list.setItemAnimator(null);
        rlv_dingzhi_yao_list.setAdapter(customDrugAdapter);
        //===============定制药代码==================

        //制药明细代码
        customDrugMingXiAdapter = new CustomDrugMingXiAdapter(mContext, customDrugList);
        // Detail list; its getSumPrice() is what getCustomDrugSumPrice returns.
        rv_customdrug_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_customdrug_list.setItemAnimator(null);
        rv_customdrug_list.setAdapter(customDrugMingXiAdapter);
        //制药明细代码

    }


    /**
     * Validates and dispatches a send. The checks run in order: manual patient fields, diagnosis,
     * at least one card or custom drug, a package on every type-3 card, usage fields on every
     * card, and follow-up days when ticked. The first failure shows a toast, marks the field and
     * stops. Then receipeOrderNo is settled, and upData, the photo-order path or showDialog is
     * chosen.
     */
    private void onClickfinishAndSendToPatient() {

        if (isNeedShowInputPatientInfoView) {

            if (TextUtils.isEmpty(et_huanzhe_name.getText().toString().trim())) {
                ToastUitl.showCenter("请输入患者姓名");
                onlineYulanBtn.setEnabled(true);
                laoYuanDs(et_huanzhe_name);
                return;
            }
            if (rg_sex.getCheckedRadioButtonId() == -1) {
                ToastUitl.showCenter("请选择患者性别");
                onlineYulanBtn.setEnabled(true);
                return;
            }

            if (TextUtils.isEmpty(et_huanzhe_age.getText().toString().trim())) {
                ToastUitl.showCenter("请输入患者年龄");
                onlineYulanBtn.setEnabled(true);
                laoYuanDs(et_huanzhe_age);
                return;
            }
        }


        if (yulanBeans.getZhengXing() == null || yulanBeans.getZhengXing().length() <= 0) {
            ToastUitl.showCenter("请填写诊断信息");
            laoYuanDs(mZhengxingEt);
        } else {

            // flag is false only when the order number and all three patient fields are empty, as
            // for a fresh prescription. Otherwise it is true unless type is "5". upData and
            // upData2 send patientId only when it is true; upData3 sends orderNO in its place.
            if (TextUtils.equals("", orderNO) && TextUtils.equals("", name) && TextUtils.equals("", gender) && TextUtils.equals("", age)) {
                flag = false;
            } else {
                flag = !"5".equals(type);
            }

            if ((yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) || (customDrugList != null && customDrugList.size() > 0)) {

                if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {

                    for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                        PreViewTonningSolutionsBean.ConditioningRecordBean mTempRecordBean = yulanBeans.getTiaoLiFList().get(i);
                        // Type-3 cards need a package chosen through showBaoZhuangAndFuLiao before
                        // sending.
                        if ((TextUtils.isEmpty(mTempRecordBean.getPack()) && mTempRecordBean.getAgentType() == 3)) {
                            ToastUitl.showCenter("膏方需选择包装及辅料");
                            onlineYulanBtn.setEnabled(true);
                            return;
                        }
                    }

                    for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                        PreViewTonningSolutionsBean.ConditioningRecordBean mTempRecordBean = yulanBeans.getTiaoLiFList().get(i);
                        // A card is incomplete when its dose or useCount is 0, when a type-3 card
                        // has no useDay, or when a type-10/11 card has no oneTimeDose. The field
                        // marked is the first branch that applies. A type-10/11 card with dose 0
                        // but every other value set matches no branch, so id1 stays -1 and the
                        // card passes.
                        if (mTempRecordBean.getDose() == 0 || mTempRecordBean.getUseCount() == 0 || (mTempRecordBean.getAgentType() == 3 && TextUtils.isEmpty(mTempRecordBean.getUseDay())) || (mTempRecordBean.getOneTimeDose() == 0 && (mTempRecordBean.getAgentType() == 11 || mTempRecordBean.getAgentType() == 10))) {
                            int id1 = -1;
                            if (mTempRecordBean.getDose() == 0 && mTempRecordBean.getAgentType() != 11 && mTempRecordBean.getAgentType() != 10) {
                                id1 = R.id.view_prescribe_scheme_card_count_et;
                            } else if (mTempRecordBean.getUseCount() == 0) {
                                id1 = R.id.view_prescribe_scheme_card_per_day_et;
                            } else if (TextUtils.isEmpty(mTempRecordBean.getUseDay()) && mTempRecordBean.getAgentType() == 3) {
                                id1 = R.id.sae_gong_tian;
                            } else if (mTempRecordBean.getOneTimeDose() == 0 && (mTempRecordBean.getAgentType() == 11 || mTempRecordBean.getAgentType() == 10)) {
                                id1 = R.id.edit_keshu;
                            }
                            if (id1 != -1) {
                                ToastUitl.showCenter("服药说明不能为空");
                                onlineYulanBtn.setEnabled(true);
                                SchemeListLayoutManager.scrollToPosition(i);

                                // 条目可能尚未布局出来，此时为 null
                                View itemView = SchemeListLayoutManager.findViewByPosition(i);
                                laoYuanDs(itemView == null ? null : ((EditText) itemView.findViewById(id1)));
                                return;
                            }
                        }
                    }
                }


                // Follow-up days are required only while the box is ticked.
                if (cb_is_need_fuzhen.isChecked() && TextUtils.isEmpty(mVisitTimeTV.getText().toString().trim())) {
                    ToastUitl.showCenter("请填写复诊时间");
                    laoYuanDs(mVisitTimeTV);
                    return;
                }

                // Type "3" and new prescriptions send no existing order number; other types reuse
                // the loaded record's number.
                if (solutionsBean == null) {
                    receipeOrderNo = "";
                } else {
                    if ("3".equals(type)) {
                        receipeOrderNo = "";
                    } else {
                        receipeOrderNo = solutionsBean.getReceipeOrderNo();
                    }

                }

                // With a known patient the order is posted straight away. Otherwise photo orders
                // follow their firstCreateWay, and all other orders choose a channel in
                // showDialog.
                if (isShowPatientInfo) {
                    upData();
                } else {
                    if (!doPtysUpdataHandle()) {
                        showDialog();
                    }
                }


            } else {
                ToastUitl.showCenter("请添加调理方");
            }

        }
    }


    /**
     * Photo orders with firstCreateWay 1–4 are handled by the way they were created: 2 posts as
     * type "2", 3 shares by WeChat and 4 goes by phone through upData3. The method returns true
     * for all four, so for way 1 showDialog is skipped and no request starts here.
     */
    private boolean doPtysUpdataHandle() {
        if (ptysItemBean != null && solutionsBean.getFirstCreateWay() >= 1 && solutionsBean.getFirstCreateWay() <= 4) {


            if (solutionsBean.getFirstCreateWay() == 2) {
                type = "2";
                upData();
            }

            if (solutionsBean.getFirstCreateWay() == 3) {
                if (ShareUtils.isWxInstall(mContext)) {
                    upData2();
                } else {
                    ToastUitl.show("未安装微信客户端",Toast.LENGTH_SHORT);
                }
            }
            if (solutionsBean.getFirstCreateWay() == 4) {
                dialogType = "1";
                upData3();
            }

            return true;
        }
        return false;
    }



    /**
     * The top banner is loaded only for fromType "1" to "4"; for any other value it stays hidden.
     */
    private void doShowTopGuangGao() {
        if (!TextUtils.isEmpty(fromType) && (TextUtils.equals("1", fromType) || TextUtils.equals("2", fromType) || TextUtils.equals("3", fromType) || TextUtils.equals("4", fromType))) {


            iv_guanggao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the bean set by getGuanGaoData, so taps before the banner
                    // loads do nothing.
                    PlasterBannerBean bannerBean = (PlasterBannerBean) view.getTag(R.id.glide_image_tag);
                    if (bannerBean != null) {
                        doBannerAction(bannerBean);
                    }
                }
            });


            iv_close_guanggao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rl_top_guanggao.setVisibility(View.GONE);
                    closeGuangGao();
                }
            });


            getGuanGaoData();

        } else {
            rl_top_guanggao.setVisibility(View.GONE);
        }

    }


    /**
     * Posts the clean request for this doctor; the success callback is empty.
     */
    private void closeGuangGao() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsMap = ParamsSignUtils.getParamsSign(params);


        PostRequest postRequest = OkGo.post("https://api.dermatology.example/dermatologyInterface/banner/cleanPlasterBanner.action")
                .params(paramsMap).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {

            }
        });
    }



    private void getGuanGaoData() {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsMap = ParamsSignUtils.getParamsSign(params);


        PostRequest postRequest = OkGo.post("https://api.dermatology.example/dermatologyInterface/banner/plasterBanner.action")
                .params(paramsMap).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<PlasterBannerBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PlasterBannerBean>> response) {
                BaseResponse<PlasterBannerBean> baseResponse = response.body();
                // Null data hides the banner. Otherwise the bean is stored as the image's tag for
                // the click handler and the image is drawn with rounded corners.
                PlasterBannerBean bean = baseResponse.data;
                if (bean == null) {
                    rl_top_guanggao.setVisibility(View.GONE);
                } else {
                    rl_top_guanggao.setVisibility(View.VISIBLE);
                    iv_guanggao.setTag(R.id.glide_image_tag, bean);
                    ImageLoaderUtils.displayRound(getContext(), iv_guanggao, bean.getBannerUrl(), 5);
                }
            }
        });
    }


    /**
     * 点击广告之后的跳转
     *
     * @param plasterBannerBean
     */
    private void doBannerAction(PlasterBannerBean plasterBannerBean) {

        // Any link type outside 1, 2, 3 and 5 leaves the tap with no effect.
        Bundle bundle = new Bundle();
        //1：文章，2：活动，3：商品，5：网站
        switch (plasterBannerBean.getLinkType()) {

            case 1:
                bundle.putString("articlid", plasterBannerBean.getLinkId());
                startActivity(ClubArticleActivity.class, bundle);
                break;
            case 2:
                bundle.putString("id", plasterBannerBean.getLinkId());
                startActivity(ActivityDetailsActivity.class, bundle);
                break;
            case 3:
                bundle.putString("goodsIds", plasterBannerBean.getLinkId());
                startActivity(GoodsDetailsActivity.class, bundle);
                break;
            case 5:
                bundle.putString("url", plasterBannerBean.getBannerLink());
                bundle.putString("title", plasterBannerBean.getBannerName());
                startActivity(AdwareWebActivity.class, bundle);
                break;
        }

    }



    /**
     * Marks a field as needing input: it refocuses the field, turns its underline red and opens
     * the keyboard. A null field is ignored. The field's own watcher restores the normal underline
     * once text is entered.
     */
    private void laoYuanDs(EditText editText) {

        if (editText == null) return;

        editText.clearFocus();
        editText.requestFocus();

        editText.setBackgroundResource(R.drawable.edit_bottom_line_da0428_shape);
        //软键盘弹出
        Utils.showKeyboard(getContext(), editText);
    }



    //保存数据并关闭页面
    public void saveAndBack() {
        // Stores fromType and phoneNum in preferences. A draft is then written only for a new
        // prescription or one copied from history, so editing an existing order never writes one.
        // The activity finishes in every case.
        SPUtils.setSharedStringData(getContext(), "fromType", fromType);
        SPUtils.setSharedStringData(getContext(), "phoneNum", phoneNum);
        if (solutionsBean == null || isFromSomeoneHistorySchemeActivity) {

            if (customDrugList != null && customDrugList.size() > 0) {
                saveBeans.setCustomDrugList(customDrugList);
            }

            // Manual patient data goes into the draft only when the draft has no id.
            if (TextUtils.isEmpty(saveBeans.getId()) && isNeedShowInputPatientInfoView) {

                saveBeans.setName(et_huanzhe_name.getText().toString().trim());
                saveBeans.setAge(et_huanzhe_age.getText().toString().trim());
                saveBeans.setGender(rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "男" : "女");
            }

            //调理方案数据
            String str = new Gson().toJson(saveBeans);
            LogUtils.e("OnlineFragment", "" + str);
            //保存到SharedPreferences
            if ("".equals(orderNO)) {
                orderNO = "saveDataOnline";
            }
            // Example: with orderNO "" the JSON is stored under "saveDataOnline", and orderNO is
            // set back to "" afterwards.
            SPUtils.setSharedStringData(mContext, orderNO, str);
            if ("saveDataOnline".equals(orderNO)) {
                orderNO = "";
            }
        }

        getActivity().finish();

    }



    /**
     * 有 ptysItemBean 时显示保存按钮栏，否则隐藏
     */
    private void sbBanZhuRen() {
        if (ptysItemBean != null) {
            onlineSaveBtnLl.setVisibility(View.VISIBLE);
        } else {
            onlineSaveBtnLl.setVisibility(View.GONE);
        }
    }


    /**
     * Converts solutionsBean into cards, diagnosis entries and goods off the main thread, then
     * hands them to handler. The progress dialog shown here is closed in handleMessage.
     * mZhengxingSelectedList and yulanBeans are written from the worker thread.
     */
    private void setModify() {
        ProgressUtil.show(mContext, "加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("online", "Runnable+++++++");

                String otherDia = solutionsBean.getOtherDia();
                mZhengxingSelectedList.clear();
                yulanBeans.setZhengXing(otherDia);
                if (otherDia != null && otherDia.length() > 0) {
                    // Diagnoses are split on commas only. Blank pieces are skipped and the
                    // placeholder is appended, so "a,,b" gives a, b and the placeholder.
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
                // A new list is built on every call, so a second setModify does not add to the
                // first one's cards.
                tempListScheme = new ArrayList<>();
                for (int i = 0; i < solutionsBean.getConditioningRecord().size(); i++) {
                    PreViewTonningSolutionsBean.ConditioningRecordBean conditioningRecordBeans = solutionsBean.getConditioningRecord().get(i);
                    SchemeCardBean schemeCardBean = new SchemeCardBean();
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
                    if (solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null && solutionsBean.getConditioningRecord().get(i).getDrugRecord().size() > 0) {
                        // A card's multiple is taken from its first drug record.
                        schemeCardBean.setDafenTimes(solutionsBean.getConditioningRecord().get(i).getDrugRecord().get(0).getDrugMultiple());
                    }
                    List<DrugBean> drugBeanList = new ArrayList<>();
                    if (solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null)
                    for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean drugRecordBean : solutionsBean.getConditioningRecord().get(i).getDrugRecord()) {
                        DrugBean d = new DrugBean();
                        // Weights are truncated to int; for example, 12.7 becomes 12.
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

                // The server's records become the preview list as they are. If the card adapter
                // already holds cards, setYuLan then rebuilds the list from those cards, and the
                // fee and goods price are copied as well.
                yulanBeans.setTiaoLiFList(solutionsBean.getConditioningRecord());
                if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData() != null && mSchemeCardAdapter.getData().size() > 0) {
                    setYuLan();
                    yulanBeans.setFuZhenTime(solutionsBean.getVisitTime());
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
                // Each goods entry, with its activities and their details, is copied into the
                // ChestGoodsBaibaoBean form that HasChosenBean holds.
                for (PreViewTonningSolutionsBean.GoodsBean goodsBean : solutionsBean.getGoods()) {
                    HasChosenBean hasChosenBean = new HasChosenBean();
                    hasChosenBean.setNum(goodsBean.getBuyCount());
                    hasChosenBean.setName(goodsBean.getName());
                    hasChosenBean.setId(goodsBean.getGoodsId());
                    hasChosenBean.setPrice(goodsBean.getPrice());
                    hasChosenBean.setType(goodsBean.getSpecifications());
                    hasChosenBean.setTypeId(goodsBean.getPricenumId());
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
                // new contents. The list is shown, so that is done on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        arrayList.clear();
                        arrayList.addAll(lastList);
                    }
                });
                yulanBeans.setGoodsList(lastList);
                // Sent after the post above, so the goods refill runs first and handleMessage sees
                // the new arrayList.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }


    /**
     * Restores the draft stored for this order, or under "saveDataOnline", or starts an empty
     * saveBeans. A draft whose fields are all empty or zero is kept as saveBeans without touching
     * the screen. Custom drugs come back first; the rest is applied only once initDataLoaded is
     * true, which rebuilds diagnosis text, cards, follow-up days, fee, goods and preview data.
     */
    private void getSaveData() {
        // Without an order number the draft is cached under the default key
        if ("".equals(orderNO)) {
            orderNO = "saveDataOnline";
        }
        String str = SPUtils.getSharedStringData(mContext, orderNO);
        if ("saveDataOnline".equals(orderNO)) {
            orderNO = "";
        }
        // No stored draft (missing or an empty string) means a fresh bean is used.
        if (!TextUtils.isEmpty(str)) {
            saveBeans = new Gson().fromJson(str, OnlineSaveBean.class);
            if (saveBeans != null) {
                // Example: a draft holding only a follow-up time of 7 passes this check, while one
                // with empty lists, zero prices and a null fee returns here.
                if (!(saveBeans.getSchemeCardBeen().size() != 0 || saveBeans.getFprice() != 0 || saveBeans.getDiagnosBeen().size() != 0
                        || saveBeans.getFuZhenTime() != 0 || saveBeans.getQtPrice() != 0 || saveBeans.getHasChosenBeen().size() != 0
                        || (saveBeans.getWzPrice() != null && saveBeans.getWzPrice() != 0) || (saveBeans.getCustomDrugList() != null && saveBeans.getCustomDrugList().size() > 0))) {
                    return;
                }
                // Custom drugs are restored before the initDataLoaded check, so they come back even
                // when the rest of the draft is refused.
                if (saveBeans.getCustomDrugList() != null && saveBeans.getCustomDrugList().size() > 0) {
                    // The draft's list object becomes customDrugList and is pushed into both
                    // custom-drug adapters.
                    customDrugList = saveBeans.getCustomDrugList();
                    refreshCustomDrugListAndMingXiList();
                }
                if (initDataLoaded) {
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
                        // Names are joined with spaces and then turned into commas; ["a","b"]
                        // gives "a b " and then "a,b".
                        temp = temp.toString().trim().replaceAll(" ", ",").replaceAll("，", ",").replaceAll("、", ",").replaceAll("/", ",").replaceAll("。", ",");
                        yulanBeans.setZhengXing(temp);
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
                    // The fee is a Double, and the cast drops any fraction: 25.0 shows as "25" and
                    // 25.7 as "25".
                    inquiryFeeEt.setText(saveBeans.getWzPrice() == null ? "" : "" + (long) (double) saveBeans.getWzPrice());
                    yulanBeans.setWzPrice(saveBeans.getWzPrice() == null ? "" : "" + saveBeans.getWzPrice());
                    yulanBeans.setQtPrice(saveBeans.getQtPrice());
                    yulanBeans.setFuZhenTime(saveBeans.getFuZhenTime());
                    price = getCustomDrugSumPrice() + saveBeans.getQtPrice() + (saveBeans.getWzPrice() == null ? 0 : saveBeans.getWzPrice()) + mSchemeFeeAdapter.getSumPrice();

                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(price));
                    setAllMoney();
                    // Cleared and refilled, so every holder of arrayList sees the restored goods.
                    arrayList.clear();
                    arrayList.addAll(saveBeans.getHasChosenBeen());
                    setGoodsAdapter(new ClubLableGoodsAdapter(mContext, saveBeans.getHasChosenBeen(), R.layout.club_lable_goods_item));
                    setYuLan();
                } else {
                    // When initDataLoaded is false, only custom drugs have been restored at this
                    // point.
                    ToastUitl.show("数据拉取失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            } else {
                saveBeans = new OnlineSaveBean();
            }
        } else {
            saveBeans = new OnlineSaveBean();
        }
    }


    /**
     * Pushes customDrugList into both custom-drug adapters, toggles the delete-all icon and the
     * margin, and recomputes the totals. Both adapters must already exist, so it can run only
     * after initView.
     */
    private void refreshCustomDrugListAndMingXiList() {
        customDrugAdapter.setCustomDrugList(customDrugList);
        if (customDrugList == null || customDrugList.size() <= 0) {
            iv_delete_dingzhiyao.setVisibility(View.GONE);
        } else {
            iv_delete_dingzhiyao.setVisibility(View.VISIBLE);
        }
        adjustUIForNewAddDingZhiYao();
        customDrugMingXiAdapter.setData(customDrugList);
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
        } else {
            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
        }
        setAllMoney();
    }




    /**
     * upTime runs first and overwrites the follow-up days with the value derived from the first
     * card before the cards go into the draft.
     */
    public void setListToSaveBean() {
        upTime(mSchemeCardAdapter.getData());
        saveBeans.setSchemeCardBeen(mSchemeCardAdapter.getData());
    }


    /**
     * Only a new prescription (no solutionsBean) writes its draft here, using the same key scheme
     * as saveAndBack.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (solutionsBean != null || saveBeans == null)
            return;
        Gson gson = new Gson();
        String json = gson.toJson(saveBeans);
        LogUtils.e("OnlineFragment", "" + json);
        if ("".equals(orderNO)) {
            orderNO = "saveDataOnline";
        }
        SPUtils.setSharedStringData(mContext, orderNO, json);
        if ("saveDataOnline".equals(orderNO))
            orderNO = "";
    }


    /**
     * Shows a full-screen popup of one card's drugs. The title is looked up by type in the cached
     * "AllHealthProductsBean" list, the grid uses SchemeCardDrugAdapter1 with the given multiple,
     * and the window is dimmed to 0.6 until the popup is dismissed. Without the catalogue or the
     * dose prices, the activity is finished instead.
     */
    public void showYulanPopup(List<DrugBean> tianJiaList, int type,int times) {
        if (mBasicDatas == null || dosePrice == null) {
            Toast.makeText(getActivity(), "无法访问服务器，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.online_yulan_yaocai_pop_new, null);
        ImageButton yulanDissMissBTN = (ImageButton) view.findViewById(R.id.yulan_dissmiss_btn);
        LineGridView yulanGV = (LineGridView) view.findViewById(R.id.yulan_scheme_card_gv);
        TextView cardName = (TextView) view.findViewById(R.id.yulan_card_type_tv);
        yulanDissMissBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYulanPW.dismiss();
            }
        });
        String string = SPUtils.getSharedStringData(mContext,"AllHealthProductsBean");
        if (!TextUtils.isEmpty(string)){
            List<AllHealthProductsBean> healthProductsBeabs = GsonUtils.parseDataArray(string, AllHealthProductsBean[].class);
            String typeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(type, healthProductsBeabs);
            cardName.setText(typeName);
        }else {
            cardName.setText("");
        }
            if (mBasicDatas == null || dosePrice == null)
                return;
            SchemeCardDrugAdapter1 yulanAdapter =new SchemeCardDrugAdapter1(mContext, tianJiaList, R.layout.item_scheme_card_drug,times);
        yulanGV.setAdapter(yulanAdapter);
        if (mYulanPW == null) {
            mYulanPW = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        mYulanPW.setAnimationStyle(R.style.popup_add_zhengxing_anim_style);

        mYulanPW.setTouchable(true);
        mYulanPW.setFocusable(true);
        mYulanPW.setOutsideTouchable(false);
        mYulanPW.setClippingEnabled(false);
        // Placed at the top of the host's prescribe_fragment view, offset down by the status-bar
        // height.
        mYulanPW.showAtLocation((View) getActivity().findViewById(R.id.prescribe_fragment), Gravity.TOP, 0, getStatusBarHeight(getActivity()));
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
        mYulanPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mYulanPW.dismiss();
                mYulanPW = null;
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

    }


    /**
     * Starts three independent requests: dose prices, basic drug data, and package and excipient
     * options. The first two each call syncInitRequestResult when they finish; it proceeds only
     * after both have set their flags.
     */
    @Override
    public void initData() {
        guitou = com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(), 70);
        ProgressUtil.show(mContext, "加载中...");
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DosePrice>>post("https://server.example/dermatologyInterface/appDoctor/queryGfPriceAndDose.action")
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<DosePrice>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DosePrice>> response) {
                       // dosePrice and dosePriceLoaded are set even when data is null. showYulanPopup
                       // then treats the null dosePrice as a server failure.
                       dosePrice = response.body().data;
                        dosePriceLoaded = true;
                if (response.body().data != null) {
                     mDosePrice = response.body().data;
                    SPUtils.setSharedStringData(mContext, "jgBasicPrice", (response.body().data.getPrice() != null) ? response.body().data.getPrice() : "600");
                    SPUtils.setSharedStringData(mContext, "jgBasicDose", (response.body().data.getBasicDose() != null) ? response.body().data.getBasicDose() : "30");
                    SPUtils.setSharedStringData(mContext, "millingNum", (response.body().data.getMillingNum() != null) ? response.body().data.getMillingNum() : "600");
                    SPUtils.setSharedStringData(mContext, "millingPrice", (response.body().data.getMillingPrice() != null) ? response.body().data.getMillingPrice() : "30");
                    SPUtils.setSharedStringData(mContext, "excellentMillingNum", (response.body().data.getExcellentMillingNum() != null) ? response.body().data.getExcellentMillingNum() : "600");
                    SPUtils.setSharedStringData(mContext, "excellentMillingPrice", (response.body().data.getExcellentMillingPrice() != null) ? response.body().data.getExcellentMillingPrice() : "30");
                }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        syncInitRequestResult();
                    }
                });
        Map<String, String> params1 = new HashMap<>();
        // Sends the last stored update time, when there is one, together with the doctor id and
        // the previous yztId.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "drugTime"))){
            params1.put("lastUpdatedAt", SPUtils.getSharedStringData(mContext,"drugTime"));
        }
        if (solutionsBean != null) {
            params1.put("orderNo", solutionsBean.getReceipeOrderNo());
        }
        params1.put("doctorId", doctorId);
        params1.put("oldYztId",SPUtils.getSharedStringData(mContext,"yztId"));
        Map<String, String> params4 = ParamsSignUtils.getParamsSign(params1);
        OkGo.<BaseResponse<PrescribeOnlineBasicBean>>post("https://server.example/dermatologyInterface/appDoctor/queryExtractBasicData.action")
                .params(params4)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<PrescribeOnlineBasicBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PrescribeOnlineBasicBean>> response) {
                        //将res  Json 解析到一个到PrescribeBasicBean对象中
                        String yztId = response.body().data.getYztId();
                        // The yztId is stored only when it is present and differs from the stored
                        // one.
                        if (!TextUtils.isEmpty(yztId) && !yztId.equals(SPUtils.getSharedStringData(getContext(), "yztId"))){
                            SPUtils.setSharedStringData(getContext(), "yztId", yztId);
                        }
                        Gson gson = new Gson();

                        // Code 1 replaces the cached catalogue and its time stamp. Any other code
                        // falls back to the cached "drugList" JSON; with nothing cached,
                        // mBasicDatas stays null.
                        if (response.body().data.getCode() == 1) {
                            mBasicDatas = response.body().data;
                            SPUtils.setSharedStringData(mContext,"drugTime", mBasicDatas.getLastUpdatedAt() +"");
                            SPUtils.setSharedStringData(mContext,"drugList", gson.toJson(response.body().data));
                        }else {
                            mBasicDatas = gson.fromJson(SPUtils.getSharedStringData(mContext, "drugList"), PrescribeOnlineBasicBean.class);
                        }
                        basicDataLoaded = true;
                        if (mBasicDatas != null) {
                            mBasicDatas.initDrugLists();
                        }

                        //设置处方处方数量，并且获得处方适配器
                        mSchemeCardAdapter = new NewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList,getContext());
                        mSchemeCardAdapter.setmFragment(OnlineFragment.this);
                        if (mSchemeCardLV != null){
                            mSchemeCardLV.setAdapter(mSchemeCardAdapter);
                            adjustUIForNewAddFangAn();
                        }

                        if (mSchemeFeeLV != null && OnlinePrescriptionDatas.getInstance().mSchemeCardList != null){
                            mSchemeFeeLV.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

                            mSchemeFeeAdapter = new SchemeFeeAdapterNew(getContext(),(OnlinePrescriptionDatas.getInstance().mSchemeCardList));

                        }
                        setAllMoney();

                        if (mSchemeFeeAdapter != null) {
                            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
                        }
                        // An existing order is converted now that the catalogue has arrived. Types
                        // "6" and "5" load their record by order number first.
                        if (solutionsBean != null)
                            setModify();

                        if ("6".equals(type)) {
                            platformAssistantGetData1();
                            setHzxx(patientId,name,gender,age,type,receipeOrderNo);
                        }
                        if ("5".equals(type)) {
                            platformAssistantGetData();
                            type = "5";
                            // platformAssistantGetData has already read orderNO. This call then
                            // blanks name, gender, age and receipeOrderNo, so the send check later
                            // computes flag as false for type "5".
                            setHzxx(orderNO,"","","",type,"");
                        }


                    }

                    @Override
                    public void onError(Response<BaseResponse<PrescribeOnlineBasicBean>> response) {
                        // A failed catalogue request closes the progress dialog and finishes the
                        // host activity.
                        super.onError(response);
                        ProgressUtil.close();
                        getActivity().finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        syncInitRequestResult();
                    }
                });
        getFuLiaoBaoZhuang();

    }


    /**
     * Runs only when both initial requests have set their flags. Types "6" and "4" start with an
     * empty draft and every other type restores one; then the hide-gram setting is loaded.
     */
    private void syncInitRequestResult() {
        if (dosePriceLoaded && basicDataLoaded) {
            ProgressUtil.close();
            initDataLoaded = true;
            if ("6".equals(type) || "4".equals(type)) {
                saveBeans = new OnlineSaveBean();
            } else {
                getSaveData();
            }
            getSetings();

        }
    }


    /**
     * The top margin is 10dp when cards exist and -5dp when the list is empty.
     */
    public void adjustUIForNewAddFangAn(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_new_add_fang_an.getLayoutParams();
        if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0){
            params.setMargins(params.leftMargin, com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(),10), params.rightMargin, params.bottomMargin);
        }else {
            params.setMargins(params.leftMargin, com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(),-5), params.rightMargin, params.bottomMargin);
        }
        ll_new_add_fang_an.setLayoutParams(params);
    }


    /**
     * Same margin rule for the custom-drug section, based on customDrugList.
     */
    public void adjustUIForNewAddDingZhiYao() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ding_zhi_yao.getLayoutParams();
        if (customDrugList != null && customDrugList.size() > 0){
            params.setMargins(params.leftMargin, com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(),10), params.rightMargin, params.bottomMargin);
        }else {
            params.setMargins(params.leftMargin, com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(),-5), params.rightMargin, params.bottomMargin);
        }
        ll_ding_zhi_yao.setLayoutParams(params);
    }


    /**
     * A failed request leaves mDrugHelpBean null, and showBaoZhuangAndFuLiao then asks again.
     */
    private void getFuLiaoBaoZhuang() {
        HashMap<String ,String> params = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DrugHelpBean>>post("https://server.example/dermatologyInterface/drug/drugHelp.action")
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<DrugHelpBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DrugHelpBean>> response) {
                        mDrugHelpBean = response.body().data;
                    }
                });
    }


    /**
     * While the options are missing, this only re-requests them, so the user must tap again. Photo
     * orders open the dialog with no excipient preselected. The change is written to the card at
     * position and, if the preview list exists, to its entry at the same index.
     */
    public void showBaoZhuangAndFuLiao(int position, String pack, String packName, String excipient) {

        if (mDrugHelpBean == null) {
            getFuLiaoBaoZhuang();
            return;
        }
        if (ptysItemBean != null)
            excipient = "";
        BaoZhuangAndFuLiaoDialog dialog = new BaoZhuangAndFuLiaoDialog(mContext, position, mDrugHelpBean, pack, packName, excipient);
        dialog.setBaoZhuangFuLiaoListener(new BaoZhuangAndFuLiaoDialog.BaoZhuangFuLiaoListener() {
            @Override
            public void onBaoZhuangFuLiaoChanged(int position, String pack, String packName, String excipient, String excipientName, String excipientPresence) {
                SchemeCardBean schemeCardBean = mSchemeCardAdapter.getData().get(position);
                schemeCardBean.setPack(pack);
                schemeCardBean.setPackName(packName);
                schemeCardBean.setExcipient(excipient);
                schemeCardBean.setExcipientName(excipientName);
                schemeCardBean.setExcipientPresence(excipientPresence);
                mSchemeCardAdapter.notifyItemChanged(position);
                if (yulanBeans.getTiaoLiFList() != null){
                    yulanBeans.getTiaoLiFList().get(position).setPack(pack);
                    yulanBeans.getTiaoLiFList().get(position).setExcipient(excipient);
                }
            }
        });
        dialog.show();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is replaced rather than cleared, so adapters still holding the old list keep
        // their data, while the next screen starts from an empty shared list.
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
    }


    /**
     * Requires the catalogue and the dose prices; the editor opens on schemeData at index.
     */
    public void startEditPrescriptionActivity(SchemeCardBean schemeData, int ptfFlag, int index) {
        if (mBasicDatas == null || dosePrice == null) {
            ToastUitl.show("没有药品信息请重试", Toast.LENGTH_SHORT);
            return;
        }
        EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, schemeData, index, patientId, orderNO, mDosePrice);
    }


    /**
     * Returns the card adapter's live list. The history link uses it to tell whether any cards
     * exist.
     */
    public List<SchemeCardBean> getSchemeCardList() {
        return mSchemeCardAdapter.getData();
    }


    /**
     * This setter and the upData* setters below update the preview entry at index, which must
     * match the card's position in yulanBeans' list. upDataSumF and upDataDateC parse their text
     * with Integer.parseInt.
     */
    public void upDataYz(int index, String waring) {
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(index).setWaring(waring);
        }
    }


    public void upDataSumF(int index, String dose) {
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(index).setDose(Integer.parseInt(dose));
        }
    }


    public void upDataJgPrice(int index, double jgPrice) {
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(index).setJgPrice(jgPrice);
        }
    }


    /**
     * Derives follow-up days from the first card, and only while the follow-up box is ticked. Type
     * 3 uses its useDay text (non-numeric text gives 0), types 10 and 11 use
     * calculateDaFenUseDays(), and every other type uses the dose. For example, a type-1 card with
     * dose 7 shows "7"; no cards or an unticked box gives "" and 0 in both models.
     */
    public void upTime(List<SchemeCardBean> schemeDatas) {

        int passDays = 0;
        if (schemeDatas.size() >= 1) {
            if (cb_is_need_fuzhen.isChecked()) {
                if (schemeDatas.get(0).getType() == 3) {
                    if (!TextUtils.isEmpty(schemeDatas.get(0).getUseDay())) {
                        try {
                            passDays = Integer.parseInt(schemeDatas.get(0).getUseDay().trim());
                        } catch (Exception e) {

                        }
                    }
                } else if (schemeDatas.get(0).getType() == 11 || schemeDatas.get(0).getType() == 10) {
                    passDays = schemeDatas.get(0).calculateDaFenUseDays();
                } else {
                    passDays = schemeDatas.get(0).getDose();
                }
            }
        }
        mVisitTimeTV.setText(passDays == 0 ? "" : passDays + "");
        saveBeans.setFuZhenTime(passDays);
        yulanBeans.setFuZhenTime(passDays);
        fuzhenTime = passDays;
    }


    public void upDataYf(int index, String yf) {
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            yulanBeans.getTiaoLiFList().get(index).setOutOrIn(yf);
        }
    }


    public void upDataDateC(int index, String useCount) {
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(index).setUseCount(Integer.parseInt(useCount));
        }
    }


    public void upDataOneTimeDose(int index, int oneDose) { //一次服用粒数
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(index).setOneTimeDose(oneDose);
        }
    }


    /**
     * Updates or creates the fee adapter, then sums summary × dose per card, each product rounded
     * half-up to 2 decimals, so 0.125 × 3 = 0.375 becomes 0.38. That sum feeds a label total which
     * the closing setAllMoney replaces on screen.
     */
    public void upDataPrice(List<SchemeCardBean> datas) {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(getContext(), datas);
            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
        } else {
            mSchemeFeeAdapter.setData(datas);
            mSchemeFeeAdapter.notifyDataSetChanged();
        }
        setAllMoney();
        String amountText = "0.00";
        double sum = 0.00;
        for (int i = 0; i < datas.size(); i++) {
            amountText = datas.get(i).getSummary() * datas.get(i).getDose() + "";
            BigDecimal amount = new BigDecimal(amountText);
            sum += amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        if (wzPrice.length() > 0) {
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + Double.parseDouble(wzPrice) + mSchemeCardAdapter.getSum() + sum));
        } else {
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + sum));
        }

        setAllMoney();
    }


    public NewDrugSchemAdapter getSchemeCardAdapter() {
        return mSchemeCardAdapter;
    }


    /**
     * Refreshes the preview model on return to this screen: cards from the adapter, the fee, the
     * goods price, and the follow-up days when they are set.
     */
    @Override
    public void onResume() {
        super.onResume();
        setYuLan();
        yulanBeans.setWzPrice(wzPrice);
        yulanBeans.setQtPrice(goodsPrice);
        if (fuzhenTime != 0) {
            yulanBeans.setFuZhenTime(fuzhenTime);
        }
    }


    /**
     * Installs a goods adapter. It shows the goods block and the change button when there are
     * items, and the add button otherwise. It parses getTotalPrice2() into goodsPrice, stores
     * goods and price in both models and registers this fragment as the adapter's SumListener.
     * mSchemeFeeAdapter must already exist.
     */
    public void setGoodsAdapter(ClubLableGoodsAdapter mAdapter) {
        this.tlPrice = mSchemeFeeAdapter.getSumPrice();
        if (mAdapter.getListData().size() > 0) {
            goodsRl.setVisibility(View.VISIBLE);
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        } else {
            goodsRl.setVisibility(View.GONE);
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        }
        this.goodsPrice = Double.parseDouble(mAdapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice)); //同时选择药品的总价
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(mAdapter.getListData());
        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() + goodsPrice + Double.parseDouble(wzPrice) + tlPrice + mSchemeCardAdapter.getSum();
        } else {
            price = getCustomDrugSumPrice() + goodsPrice + tlPrice + mSchemeCardAdapter.getSum();
        }
        setAllMoney();
        mAdapter.setListener(this);
        mGoodsLV.setAdapter(mAdapter);
        yulanBeans.setGoodsList(mAdapter.getListData());
    }


    /**
     * Takes a new scheme fee from a caller and refreshes the goods labels and the totals.
     */
    public void setSumPrice(double price) {
        this.tlPrice = price;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice)); //同时选择药品的总价
        yulanBeans.setQtPrice(goodsPrice);
        if (wzPrice.length() > 0) {
            this.price = goodsPrice + Double.parseDouble(wzPrice) + tlPrice;
        } else {
            this.price = goodsPrice + tlPrice;
        }
        if (wzPrice.length() > 0) {
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
        } else {
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
        }
        setAllMoney();
    }


    /**
     * Rounds half-up to 2 decimals through the value's decimal text, then formats with two places:
     * 12.345 gives "12.35" and 3 gives "3.00".
     */
    private String df(double goodsPrice) {
        String amountText = "0.00";
        double sum = 0.00;
        amountText = goodsPrice + "";
        BigDecimal amount = new BigDecimal(amountText);
        sum = amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(sum);
    }


    /**
     * Goods adapter callback after a quantity change. price here leaves out
     * mSchemeCardAdapter.getSum(), and setAllMoney then sets the label.
     */
    @Override
    public void getSumPriceListener(double goodsPrice) {
        this.goodsPrice = goodsPrice;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(this.goodsPrice));
        goodsSumTv.setText("¥ " + df(this.goodsPrice)); //同时选择药品的总价
        yulanBeans.setQtPrice(this.goodsPrice);
        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() + this.goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = getCustomDrugSumPrice() + this.goodsPrice + mSchemeFeeAdapter.getSumPrice();
        }

        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(price));
        setAllMoney();
    }


    /**
     * Goods adapter callback after the selection changes. It updates both models and swaps the add
     * and change buttons when the list empties or fills.
     */
    @Override
    public void setListData(ClubLableGoodsAdapter mAdapter) {
        saveBeans.setHasChosenBeen(mAdapter.getListData());
        yulanBeans.setGoodsList(mAdapter.getListData());
        this.goodsPrice = Double.parseDouble(mAdapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice)); //同时选择药品的总价
        yulanBeans.setQtPrice(this.goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(mAdapter.getListData());
        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() + goodsPrice + Double.parseDouble(wzPrice) + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = getCustomDrugSumPrice() + goodsPrice + mSchemeFeeAdapter.getSumPrice() + mSchemeCardAdapter.getSum();
        }

        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(price));
        setAllMoney();
        if (mAdapter.getListData().size() == 0) {
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        } else {
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        }
    }


    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }


    public void setIsNeedShowInputPatientInfoView(boolean isNeedShowInputPatientInfoView) {
        this.isNeedShowInputPatientInfoView = isNeedShowInputPatientInfoView;
    }


    public void setPtysItemBean(PtysItemBean ptysItemBean) {
        this.ptysItemBean = ptysItemBean;
    }


    public void setFromTypeAndPhoneNum(String fromType, String phoneNum) {
        this.fromType = fromType;
        this.phoneNum = phoneNum;
        this.sendPhone = phoneNum;
    }


    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }


    /**
     * Scrolls the form up by 70dp when the given window y position, wei, lies below the bottom
     * button bar's top.
     */
    public void louChuGuiTou(int wei) {
        int location[] = new int[2];
        ll_bottom_bt.getLocationInWindow(location);
        if (wei > location[1]) {
            nsw_view.smoothScrollBy(0, guitou);
        }
    }
 //0：发送给微信 1：发送给手机 2：发送给患者

    public void showDialog() {
        // fromType "1" goes straight to the phone path and "2" to WeChat. Otherwise an action
        // sheet offers WeChat, phone and patient list at positions 0, 1 and 2. Type "5" orders go
        // through upData5, with dialogType set to the chosen channel.
        if ("1".equalsIgnoreCase(fromType)) {
            dialogType = "1";
            upPhoneNum();
            return;
        }

        if ("2".equalsIgnoreCase(fromType)) {
            if (ShareUtils.isWxInstall(mContext)) {
                if ("5".equals(type)) {
                    dialogType = "0";
                    upData5();
                } else {
                    upData2();
                }
            } else {
                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);

            }
            return;
        }
        final String[] data = {"微信好友", "手机号", "患者列表"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, data, null);
        dialog.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15f).itemHeight(50f).cancelTextSize(15f).cancelText(Color.parseColor("#32333c")).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (ShareUtils.isWxInstall(mContext)) {
                        if ("5".equals(type)) {
                            dialogType = "0";
                            upData5();
                        } else {
                            upData2();
                        }
                    } else {
                        ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                    }
                } else if (position == 1) {
                    dialogType = "1";
                    upPhoneNum();
                } else {
                    if ("5".equals(type)) {
                        dialogType = "2";
                        upData5();
                    } else {
                        upData();
                    }
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Posts the phone number and order number for an order that already exists; the response is
     * ignored.
     */
    private void sendDuanxin(String phoneNum, String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("orderNo", orderNo);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/sendPatientByPhone.action").params(params_sign).tag(this);
        request.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {//主线程
            }
        });
    }


    /**
     * Same request, shown with a progress dialog. On code 1001 it closes PrescribeModeActivity,
     * sets RESULT_OK for photo orders or 1002 otherwise, and finishes the host; any other code
     * shows the response message.
     */
    private void fasongPr(String phoneNum, String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("orderNo", orderNo);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/sendPatientByPhone.action").params(params_sign).tag(this);
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {//主线程
                if (1001 == response.body().respCode) {
                    AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                    ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
                    if (ptysItemBean != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                    } else {
                        getActivity().setResult(1002, _intent);
                    }
                    getActivity().finish();
                } else {
                    ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

	
	
	/**
	 * On Android 6.0 and later without READ_CONTACTS, it only asks for the permission, and the
	 * user must tap again. Otherwise it opens the contact picker with request code 0, which
	 * onActivityResult handles.
	 */
	private void requestPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
			//判断是否具有权限
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				//请求授权
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);

			} else {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI), 0);
			}

		} else {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 0);
		}
	}

	 /**
	  * Builds the order parameters from yulanBeans and the form. Type "3" does not post: it opens
	  * the patient list with the parameters as JSON and clears the draft. Other types post with
	  * isOld "new". On code 1001 the draft is cleared and each type ends differently: "1"
	  * finishes, "2" toasts and finishes, "4" may send a phone notice and returns 1002, "5" also
	  * closes the assistant message screen, and "6" finishes.
	  */
	 private void upData() {
		onlineYulanBtn.setEnabled(false);
		  Map<String,String> map=new HashMap<>();
		  map.put("doctorId",doctorId );
		  // followManage is "1" when the follow-up box is ticked and "0" otherwise; upData2,
		  // upData3 and upData5 use the same rule.
		  if(cb_is_need_fuzhen.isChecked()) {//是需要复诊
			  map.put("followManage","1");
			}else {
				map.put("followManage","0");
			}
		  createFirstCreateWay(map);
		  // patientId is sent when flag is true, and always for type "6".
		  if(flag || "6".equals(type)) {
			map.put("patientId", patientId);
		}
		if (yulanBeans.getWzPrice().length()>0) {
			map.put("wzPrice",""+yulanBeans.getWzPrice());
		}
		map.put("diagnostics", ""+yulanBeans.getZhengXing());
			if (!TextUtils.isEmpty(yulanBeans.getRemarks())) {
				map.put("remarks", yulanBeans.getRemarks());
			}
		  if(ptysItemBean!=null){
			  map.put("orderNo", ""+receipeOrderNoPtys);
		  }
		// Types "4" and "6" send receipeOrderNo. It is put after the photo-order value, so it wins
		// when both apply.
		if("4".equals(type)){
			map.put("orderNo", ""+receipeOrderNo);
		}
		if("6".equals(type)){
			map.put("orderNo", ""+receipeOrderNo);
		}
		if(!TextUtils.isEmpty(memberId)){
			map.put("openId", memberId);
		}
		  createUpdataGoodsData(map);
		  createUpdataTiaoLiFangAnData(map);
		  createUpdataCustomDrugData(map);
		// visitTime comes from yulanBeans, which the visit-time watcher and upTime keep current; 0
		// means no follow-up date.
		map.put("visitTime", ""+yulanBeans.getFuZhenTime());
		  String s =new Gson().toJson(map);
		  if("3".equals(type)) {
			  Intent intent=new Intent(mContext,Hospital_Patient_Activity.class);
			  intent.putExtra("orderNo", "zhijiekaifang");
			  intent.putExtra("price", price);
			  intent.putExtra("map", s);
			  if(isNeedShowInputPatientInfoView) {
				  intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
				  intent.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
				  intent.putExtra("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
				  intent.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
			  }
			  startActivity(intent);
			  if("".equals(orderNO)) {
				  orderNO="saveDataOnline";
			  }
			  // Writing "" clears the draft, since getSaveData treats empty text as no draft.
			  SPUtils.setSharedStringData(mContext,((("".equals(orderNO))?"saveDataOnline":orderNO)+""),"");
			  if("saveDataOnline".equals(orderNO)) {
				  orderNO="";
			 }
			  onlineYulanBtn.setEnabled(true);
		  }else {
			  map.put("isOld","new");
			  if(isNeedShowInputPatientInfoView) {
				  map.put("patientName", et_huanzhe_name.getText().toString().trim());
				  map.put("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
				  map.put("patientAge", et_huanzhe_age.getText().toString().trim());
				  
			  }
			  Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
			  OkGo.<BaseResponse<CommStringBean>>post("https://server.example/dermatologyInterface/appDoctor/addRecipeOrder.action").params(paramsSign).tag(this)
					  .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
				  @Override
				  public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
					  if (1001 == response.body().respCode) {
						  AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
						  // saveBeans becomes null. onSaveInstanceState then skips saving, and
						  // SearchWatcher makes a new one on the next diagnosis edit.
						  saveBeans=null;
						  SPUtils.setSharedStringData(mContext,((("".equals(orderNO))?"saveDataOnline":orderNO)+""),"");
						  if("1".equals(type)) {
							  onlineYulanBtn.setEnabled(true);
							  getActivity().finish();
						  }else if("2".equals(type)) {
							  if(ptysItemBean!=null){
								  getActivity().setResult(Activity.RESULT_OK);
							  }
							  ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
							  getActivity().finish();
						  }else if("4".equals(type)) {
							  onlineYulanBtn.setEnabled(true);
							  // For a type-4 order created by phone, the number stored on the
							  // order is notified again.
							  if (solutionsBean.getFirstCreateWay() == 4) {
								  if (!TextUtils.isEmpty(solutionsBean.getSendPhone())) {
									  sendDuanxin(solutionsBean.getSendPhone(), receipeOrderNoPtys);
								  }
							  }
							  ToastUitl.show("修改成功", Toast.LENGTH_SHORT);
							  getActivity().setResult(1002);
							  getActivity().finish();
						  }else if("5".equals(type)) {
							  
						  	  AppManager.getAppManager().finishActivity(PlatformAssistantMessageActivity.class);
							  ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
							  getActivity().finish();
						  }else if("6".equals(type)) {
							  onlineYulanBtn.setEnabled(true);
							  getActivity().finish();
						  }
					  } else {
						  ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
					  }
				  }
				  @Override
				  public void onError(Response<BaseResponse<CommStringBean>> response) {
					  super.onError(response);
					  onlineYulanBtn.setEnabled(true);
				  }
				  @Override
				  public void onFinish() {
					  super.onFinish();
					  onlineYulanBtn.setEnabled(true);
				  }
			  });
		  }
	}

	 /**
	  * Type "5" orders go through upData5; all others go through upData3.
	  */
	 private void upPhoneNum() {
		 if("5".equals(type)) {
			 upData5();
		 }else {
			 upData3();
		 }
	}

	 /**
	  * Type "5" variant: it sends orderNO, or the photo order number, and never patientId. The
	  * patient-list choice ("2") skips posting and opens the patient list with the parameters.
	  * Otherwise it posts and, on code 1001, shares by WeChat ("0"), goes by phone ("1") or opens
	  * the patient list with the server result ("2").
	  */
	 private void upData5() {
			onlineYulanBtn.setEnabled(false);
			  Map<String,String> map=new HashMap<>();
			  map.put("doctorId",doctorId );
				if(cb_is_need_fuzhen.isChecked()) {//是需要复诊
				  map.put("followManage","1");
				}else {
					map.put("followManage","0");
				}
			  createFirstCreateWay(map);
			if (yulanBeans.getWzPrice().length()>0) {
				map.put("wzPrice",""+yulanBeans.getWzPrice());
			}
			map.put("diagnostics", ""+yulanBeans.getZhengXing());
				if (!TextUtils.isEmpty(yulanBeans.getRemarks())) {
					map.put("remarks", yulanBeans.getRemarks());
				}
			  if("5".equals(type)){
				  map.put("orderNo", ""+orderNO);
			  }
			  if(ptysItemBean!=null ){
				  map.put("orderNo", ""+receipeOrderNoPtys);
			  } 
			  createUpdataGoodsData(map);
			  createUpdataTiaoLiFangAnData(map);
			  createUpdataCustomDrugData(map);
			map.put("visitTime", ""+yulanBeans.getFuZhenTime());
			  String s =new Gson().toJson(map);
			  if("5".equals(type)) {
				  if("2".equals(dialogType)) {
					  Intent intent=new Intent(mContext,Hospital_Patient_Activity.class);
					  intent.putExtra("orderNo", "zhijiekaifang");
					  intent.putExtra("price", price);
					  intent.putExtra("map", s);
					  if(isNeedShowInputPatientInfoView) {
						  intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
						  intent.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
						  intent.putExtra("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
						  intent.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
					  }
					  startActivity(intent);
					  onlineYulanBtn.setEnabled(true);
					  return;
				  }
			  }
			  map.put("isOld","new");
			  if(isNeedShowInputPatientInfoView) {
				  map.put("patientName", et_huanzhe_name.getText().toString().trim());
				  map.put("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
				  map.put("patientAge", et_huanzhe_age.getText().toString().trim());
				  
			  }
			  Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
			  OkGo.<BaseResponse<CommStringBean>>post("https://server.example/dermatologyInterface/appDoctor/addRecipeOrder.action").params(paramsSign).tag(this)
					  .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
				  @Override
				  public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
					  if (1001 == response.body().respCode) {
						  AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
					CommStringBean data = response.body().data;
						  if("0".equals(dialogType)) {
							  ShareBean bean=new ShareBean();
							  bean.setTitle(SPUtils.getSharedStringData(mContext, "userName") +"医生为您开据的调理方案-示例诊所");
							  bean.setContent("点击查看"+SPUtils.getSharedStringData(mContext, "userName")
							  +"医生为您定制的调理方案");
							  bean.setImageUrl("");
							  // The share link carries the order number returned by the server, in
							  // the same form as in upData2.
							  bean.setUrl("https://server.example/dermatologyInterface/weixin/hospital/tlf.html?orderNo="+response.body().data.getResult());
							  bean.setDrawable(R.drawable.im_message_kaifang_white);
							  showShare(bean);
						  }else if("1".equals(dialogType)) {
							  // With fromType "1", the phone number given at entry is validated
							  // and used directly; otherwise the number is asked for in
							  // showSendPhoneDialog.
							  if("1".equalsIgnoreCase(fromType)) {
								  String phone=phoneNum;
								  if(!LoginActivity.isMobile(phone)) {
									  ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
								  return;
								  }
								  //这里去发短信
								  fasongPr(phone,data.getResult());
								  SPUtils.setSharedStringData(mContext,((("".equals(orderNO))?"saveDataOnline":orderNO)+""),"");
									  return;
							  }
							  showSendPhoneDialog(data);
						  }else if("2".equals(dialogType)) {
							  Intent intent=new Intent(mContext,Hospital_Patient_Activity.class);
							  intent.putExtra("orderNo", "zhijiekaifang");
							  intent.putExtra("price", price);
							  intent.putExtra("type", type);
							  intent.putExtra("map", response.body().data.getResult());
							  if(isNeedShowInputPatientInfoView) {
								  intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
								  intent.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
								  intent.putExtra("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
								  intent.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
							  }
							  startActivity(intent);
						  }
					  } else {
						  ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
					  }
					  onlineYulanBtn.setEnabled(true);
				  }
				  @Override
				  public void onError(Response<BaseResponse<CommStringBean>> response) {
					  super.onError(response);
					  onlineYulanBtn.setEnabled(true);
				  }
				  @Override
				  public void onFinish() {
					  super.onFinish();
					  onlineYulanBtn.setEnabled(true);
				  }
			  });
		}

	 /**
	  * Creates the order and, on code 1001, opens the WeChat share dialog with a link built from
	  * the returned order number. The draft is cleared only after a share completes.
	  */
	 private void upData2() {
		 onlineYulanBtn.setEnabled(false);
		 Map<String,String> map=new HashMap<>();
		 map.put("doctorId",doctorId );
		 if(cb_is_need_fuzhen.isChecked()) {//是需要复诊
			 map.put("followManage","1");
		 }else {
			 map.put("followManage","0");
		 }
		 createFirstCreateWay(map);
		 if(flag) {
			 map.put("patientId", patientId);
		 }
		 if (yulanBeans.getWzPrice().length()>0) {
			 map.put("wzPrice",""+yulanBeans.getWzPrice());
		 }
		 if(ptysItemBean!=null ){
			 map.put("orderNo", ""+receipeOrderNoPtys);
		 }
		 if (!TextUtils.isEmpty(yulanBeans.getRemarks())) {
				map.put("remarks", yulanBeans.getRemarks());
			}
		 map.put("diagnostics", ""+yulanBeans.getZhengXing());
		 createUpdataGoodsData(map);
		 createUpdataTiaoLiFangAnData(map);
		 createUpdataCustomDrugData(map);
		 map.put("visitTime", ""+yulanBeans.getFuZhenTime());
		 map.put("isOld","new");
		 if(isNeedShowInputPatientInfoView) {
			 map.put("patientName", et_huanzhe_name.getText().toString().trim());
			 map.put("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
			 map.put("patientAge", et_huanzhe_age.getText().toString().trim());
		 }
		 Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
		 OkGo.<BaseResponse<CommStringBean>>post("https://server.example/dermatologyInterface/appDoctor/addRecipeOrder.action").params(paramsSign).tag(this)
				 .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
					 @Override
					 public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
						 if (1001 == response.body().respCode) {
							 CommStringBean data = response.body().data;
							   ShareBean bean=new ShareBean();
							   bean.setTitle(SPUtils.getSharedStringData(mContext, "userName") +"医生为您开据的调理方案-示例诊所");
							   bean.setContent("点击查看"+SPUtils.getSharedStringData(mContext, "userName")
							   +"医生为您定制的调理方案");
							   bean.setImageUrl("");
							   bean.setUrl("https://server.example/dermatologyInterface/weixin/hospital/tlf.html?orderNo="+data.getResult());
							   bean.setDrawable(R.drawable.im_message_kaifang_white);
							   showShare(bean);
						 } else {
							 ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
						 }
						 onlineYulanBtn.setEnabled(true);
					 }
					 @Override
					 public void onError(Response<BaseResponse<CommStringBean>> response) {
						 super.onError(response);
						 onlineYulanBtn.setEnabled(true);
					 }
					 @Override
					 public void onFinish() {
						 super.onFinish();
						 onlineYulanBtn.setEnabled(true);
					 }
				 });
	 }
//是否测试微信分享,false未测试，true测试过


    private void upData3() {

        // Phone variant; it sends orderNO as patientId when flag is true. On code 1001 it sends to
        // the number given at entry or, for a photo order created by phone, to the order's
        // sendPhone. An invalid number only shows a toast. Without a known number, it asks for one
        // in showSendPhoneDialog.
        onlineYulanBtn.setEnabled(false);

        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        if (cb_is_need_fuzhen.isChecked()) {    // 是否开启复诊
            map.put("followManage", "1");
        } else {
            map.put("followManage", "0");
        }

        createFirstCreateWay(map);
        if (flag) {
            map.put("patientId", orderNO);
        }

        if (yulanBeans.getWzPrice().length() > 0) {
            map.put("wzPrice", yulanBeans.getWzPrice() + "");
        }

        if (ptysItemBean != null) {
            map.put("orderNo", receipeOrderNoPtys + "");

        }

        if (!TextUtils.isEmpty(yulanBeans.getRemarks())) {
            map.put("remarks", yulanBeans.getRemarks());
        }

        map.put("diagnostics", yulanBeans.getZhengXing() + "");
        createUpdataGoodsData(map);
        createUpdataTiaoLiFangAnData(map);
        createUpdataCustomDrugData(map);
        map.put("visitTime", yulanBeans.getFuZhenTime() + "");
        map.put("isOld", "new");

        if (isNeedShowInputPatientInfoView) {
            map.put("patientName", et_huanzhe_name.getText().toString().trim());
            map.put("patientSex", rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1");
            map.put("patientAge", et_huanzhe_age.getText().toString().trim());
        }

        Map<String, String> paramsAndSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<CommStringBean>>post("https://rx-service.example/dermatologyInterface/appDoctor/addRecipeOrder.action")
                .params(paramsAndSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<CommStringBean>> response) {
                        if (1001 == response.body().respCode) {
                            CommStringBean beanstr = response.body().data;
                            if ("1".equalsIgnoreCase(fromType) || (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4)) {
                                String temp = phoneNum;//传过来的手机号
                                if (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4) {
                                    temp = solutionsBean.getSendPhone();//向疗法方案详情获取的手机号
                                }
                                if (!LoginActivity.isMobile(temp)) {
                                    ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
                                } else {
                                    fasongPr(temp, beanstr.getResult());
                                    saveBeans = new OnlineSaveBean();
                                    SPUtils.setSharedStringData(mContext,
                                            ("".equals(orderNO)) ? "saveDataOnline" : orderNO
                                            , "");
                                }
                                return;
                            } else {
                                showSendPhoneDialog(beanstr);
                            }
                        }
                        onlineYulanBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        super.onError(response);
                        onlineYulanBtn.setEnabled(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onlineYulanBtn.setEnabled(true);
                    }
                });
    }


    // 成功后的弹框显示输入手机号
    private void showSendPhoneDialog(CommStringBean beanstr) {

        // The dialog is shown first and then given its layout and background, and its views are
        // looked up from that content.
        AlertDialog builder = new AlertDialog.Builder(mContext)
                .create();
        final AlertDialog dialog = builder;
        dialog.setView(LayoutInflater.from(mContext)
                .inflate(R.layout.preview_onlinekf_phone_dialog, null));
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.article_fb_bg);
        dialog.getWindow().setContentView(R.layout.preview_onlinekf_phone_dialog);
        TextView startBtn = (TextView) dialog.findViewById(R.id.phone_start_btn);
        TextView openPhone = (TextView) dialog.findViewById(R.id.phone_open_phone);
        openPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
        etContent = (EditText) dialog.findViewById(R.id.phone_reply_message_et);
        // The draft and the draft model are cleared only after the number passes isMobile and the
        // send has started.
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    etContent.setError("输入内容不能为空");
                } else {
                    if (!LoginActivity.isMobile(content)) {
                        ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
                    } else {
                        fasongPr(content, beanstr.getResult());
                        saveBeans = new OnlineSaveBean();
                        SPUtils.setSharedStringData(mContext,
                                ("".equals(orderNO)) ? "saveDataOnline" : orderNO
                                , "");
                        dialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Adds "goods" as a JSON array of goodsId, buyCount and priceNumId, for example
     * [{"goodsId":"g1","buyCount":"2","priceNumId":"p1"}]. With no goods the key is left out.
     */
    private void createUpdataGoodsData(Map<String, String> maps) { //处方中商品
        if (yulanBeans.getGoodsList() != null && yulanBeans.getGoodsList().size() > 0) {
            List<Map<String, String>> mapList = new ArrayList<>();
            for (int i = 0; i < yulanBeans.getGoodsList().size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("goodsId", (yulanBeans.getGoodsList().get(i)).getId());
                map.put("buyCount", (yulanBeans.getGoodsList().get(i)).getNum() + "");
                map.put("priceNumId", (yulanBeans.getGoodsList().get(i)).getTypeId());
                mapList.add(map);
            }
            maps.put("goods", new Gson().toJson(mapList));
        }
    }



    /**
     * Adds "conditions", one object per card with its usage fields and a "drugs" array of drugId
     * and an integer drugNum. isHideGram comes from the checkbox for every card, jgServerType is 3
     * only for type 3, and drugMultiple is taken from the first drug record. With no cards the key
     * is left out.
     */
    private void createUpdataTiaoLiFangAnData(Map<String, String> maps) {// 调理方案
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            List<Map<String, Object>> mapList = new ArrayList<>();
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("agentType", yulanBeans.getTiaoLiFList().get(i).getAgentType());
                map.put("dose", yulanBeans.getTiaoLiFList().get(i).getDose());
                map.put("waring", yulanBeans.getTiaoLiFList().get(i).getWaring());
                map.put("useCount", yulanBeans.getTiaoLiFList().get(i).getUseCount());
                map.put("jgServerType", yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3 ? 3 : 0); //精工服务
                map.put("outOrIn", yulanBeans.getTiaoLiFList().get(i).getOutOrIn()); //方法
                map.put("isHideGram", view_prescribe_yincang_check.isChecked() ? "1" : "0");  //克数隐藏 不隐藏
                map.put("useDay", yulanBeans.getTiaoLiFList().get(i).getUseDay()); //使用天数
                map.put("pack", yulanBeans.getTiaoLiFList().get(i).getPack()); //包装
                map.put("excipient", yulanBeans.getTiaoLiFList().get(i).getExcipient());//赋形剂
                map.put("oneTimeDose", yulanBeans.getTiaoLiFList().get(i).getOneTimeDose());

                if(yulanBeans.getTiaoLiFList().get(i).getDrugRecord() != null && yulanBeans.getTiaoLiFList().get(i).getDrugRecord().size() > 0){
                    map.put("drugMultiple", yulanBeans.getTiaoLiFList().get(i).getDrugRecord().get(0).getDrugMultiple());//倍
                }


                List<Map<String, String>> mapList2 = new ArrayList<>();

                for (int j = 0; j < yulanBeans.getTiaoLiFList().get(i).getDrugRecord().size(); j++) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("drugId", yulanBeans.getTiaoLiFList().get(i).getDrugRecord().get(j).getId());
                    map2.put("drugNum", (int) yulanBeans.getTiaoLiFList().get(i).getDrugRecord().get(j).getDrugDose() + "");
                    mapList2.add(map2);
                }
                map.put("drugs", mapList2); //药物
                mapList.add(map);
            }
            maps.put("conditions", new Gson().toJson(mapList));

        }
    }


    /**
     * Adds "cusComConditions". methodType 0 sends useCount, dose and the method, and methodType 1
     * sends the free-text amount. Each entry carries exactly one drug: the checked specification's
     * id with its count.
     */
    private void createUpdataCustomDrugData(Map<String, String> maps) {// 自定义中药

        if (customDrugList != null && customDrugList.size() > 0) {
            List<Map<String, Object>> mapList = new ArrayList<>();
            for (CustomDrug c : customDrugList) {
                Map<String, Object> map = new HashMap<>();
                map.put("agentType", c.getAgentType() + ""); //类型
                map.put("methodType", c.getMethodType() + ""); //服用方式 使用次数和次数*剂量   自定义
                if (c.getMethodType() == 0) {//使用次数和次数*剂量
                    map.put("useCount", c.getUseCount() + ""); //   使用次数，
                    map.put("dose", c.getDose() + ""); //剂量
                    map.put("outOrIn", c.getRealOutOrIn()); //方法
                } else if (c.getMethodType() == 1) {//自定义
                    map.put("customUseAmount", c.getCustomUseAmount());
                }
                map.put("waring", c.getWaring()); //注意事项
                List<Map<String, String>> mapList2 = new ArrayList<>();

                //目前只有一条药
                Map<String, String> map2 = new HashMap<>();
                map2.put("drugId", c.getCheckSpecification().getId());
                map2.put("drugNum", c.getChecknum() + "");
                mapList2.add(map2);
                map.put("customdrugs", mapList2); //药物
                mapList.add(map);
            }
            maps.put("cusComConditions", new Gson().toJson(mapList));
        }
    }
           //手机号

    // 根据来源确定 firstCreateWay
    private void createFirstCreateWay(Map<String, String> maps) {
        // Photo orders and type-4 edits keep the order's own firstCreateWay and sendPhone.
        // Otherwise, with no fromType, the value is "1" for a known patient without manual entry
        // and "2" in every other case. fromType 1 maps to "4", 2 to "3", 3 to "1" and 4 to "2".
        // sendPhone is added only for way "4".
        if (ptysItemBean == null) {
            if ("4".equals(type) && solutionsBean != null) {
                firstCreateWay = (solutionsBean.getFirstCreateWay()) + "";
                sendPhone = solutionsBean.getSendPhone();
            } else {
                if (TextUtils.isEmpty(fromType)) {
                    if (isShowPatientInfo && !isNeedShowInputPatientInfoView) {
                        firstCreateWay = "1";
                    } else {
                        firstCreateWay = "2";
                    }
                } else {
                    if ("1".equals(fromType)) {
                        firstCreateWay = "4";
                    } else if ("2".equals(fromType)) {
                        firstCreateWay = "3";
                    } else if ("3".equals(fromType)) {
                        firstCreateWay = "1";
                    } else if ("4".equals(fromType)) {
                        firstCreateWay = "2";
                    }
                }
            }
        } else {
            firstCreateWay = (solutionsBean.getFirstCreateWay()) + "";
            sendPhone = solutionsBean.getSendPhone();
        }
        maps.put("firstCreateWay", firstCreateWay);

        if (TextUtils.equals("4", firstCreateWay)) {
            maps.put("sendPhone", sendPhone);
        }

    }



    public boolean isWxInstall(Context context) {
        //1.通过微信官方的API判断
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Checks the SDK first, requiring both the app and a high enough API level. If that check
        // fails, it scans the installed packages for com.tencent.mm.
        boolean bIsWXAppInstalled = api.isWXAppInstalled();
        if (bIsWXAppInstalled && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            return true;
        }
        //2.遍历已安装的应用
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Share choice 0 goes to a WeChat chat, 1 goes to Moments and 2 closes the progress dialog.
     * Nothing happens when WeChat is not installed.
     */
    public void showShare(ShareBean beans) {
        ShareDialog shareDialog = new ShareDialog(mContext, true);
        shareDialog.show();
        shareDialog.setOnClickListener(new ShareDialog.OnClickMode() {
            @Override
            public void click(int type) {
                if (isWxInstall(mContext)) {
                    switch (type) {
                        case 0:
                            share(beans, Wechat.NAME);
                            break;
                        case 1:
                            share(beans, WechatMoments.NAME);
                            break;
                        case 2:
                            ProgressUtils.close();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Shares a web page with title, text, link and the drawable decoded as its image. Completion
     * closes PrescribeModeActivity, clears the draft, sets the activity result and finishes; an
     * error or a cancel only resets weCharCancle.
     */
    private void share(ShareBean beans, String platformname) {
        weCharCancle = true;
        weChatType = 2;
        Platform wechat = ShareSDK.getPlatform(platformname);
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setTitle(beans.getTitle());
        shareParams.setUrl(beans.getUrl());
        shareParams.setText(beans.getContent());
        shareParams.setImageUrl(beans.getImageUrl());
        if (beans.getDrawable() != 0) {
            InputStream in = mContext.getResources().openRawResource(beans.getDrawable());
            Bitmap bt = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (IOException ignored) {
            }
            shareParams.setImageData(bt);
        }
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share", "onError");
                weCharCancle = false;
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                Log.e("share", "onComplete");
                saveBeans = null;
                SPUtils.setSharedStringData(mContext,
                        ("".equals(orderNO)) ? "saveDataOnline" : orderNO
                        , "");
                ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
                if (ptysItemBean != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    getActivity().setResult(1002, _intent);
                }
                getActivity().finish();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                weCharCancle = false;

                Log.e("share", "onCancel");
            }
        });
        wechat.share(shareParams);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_prescribe_new;
    }



    /**
     * Handles three requests: 3984, custom drugs picked (line breaks removed from amounts and
     * warnings); 3434, a scheme copied from history (cards cleared and rebuilt through setModify);
     * and 0, a contact picked for the phone dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK && requestCode==3984){
            customDrugList = (List<CustomDrug>) data.getSerializableExtra("customDrugList");
            for(CustomDrug customDrug :customDrugList){
                if(!TextUtils.isEmpty(customDrug.getCustomUseAmount())){
                    customDrug.setCustomUseAmount(customDrug.getCustomUseAmount().replace("\n","").replace("\r",""));
                }
                if(!TextUtils.isEmpty(customDrug.getWaring())){
                    customDrug.setWaring(customDrug.getWaring().replace("\n","").replace("\r",""));
                }
            }
            refreshCustomDrugListAndMingXiList();

        }else if(resultCode==Activity.RESULT_OK && requestCode==3434){
            isFromSomeoneHistorySchemeActivity = true;
            setSolutionsBean(data.getStringExtra("solutionsBean"));
            if(solutionsBean!=null){
                // Cards are cleared on the adapter's live list before setModify refills it through
                // handleMessage.
                mSchemeCardAdapter.getData().clear();
                setModify();
                refreshCustomDrugListAndMingXiList();

            }

        }else if(resultCode==Activity.RESULT_OK && requestCode==0) {
            ContentResolver contentResolver = mContext.getContentResolver();
            //uri
            Uri contactData = data.getData();
            //query
            Cursor cursor = getActivity().managedQuery(contactData, null,
                    null, null, null);
            // Only the first row of the picked contact is read.
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId},
                    null);
            // Each of the contact's numbers is written in turn with dashes removed, so the last
            // one stays in the field.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                etContent.setText(usernumber.replaceAll("-", ""));
            }
            phone.close();
        }
    }

    /**
     * Preview grid rows alternate between left and right alignment by position. Types 10 and 11
     * show weight × multiple (weight 5 with multiple 3 shows 15); every other type shows the
     * weight.
     */
    public class SchemeCardDrugAdapter1 extends CommonAdaper<DrugBean> {
        private int dftimes;

        public SchemeCardDrugAdapter1(Context context, List<DrugBean> datas, int itemLayoutId,int dftimes) {
            super(context, datas, itemLayoutId);
            this.dftimes = dftimes;
        }
        @Override
        public void convert(ViewHolder viewHolder, DrugBean drugBean) {
            TextView tv = (TextView) viewHolder.getView(R.id.item_scheme_card_drug_name_tv);
            if(viewHolder.getPosition()%2==0){
                tv.setGravity(Gravity.LEFT);
            }else{
                tv.setGravity(Gravity.RIGHT);

            }
            if(drugBean.getType() == 11 || drugBean.getType() == 10){
                tv.setText(drugBean.getName() + " "+ drugBean.getWeight()*dftimes + " " + drugBean.getUtil());
            }else{
                tv.setText(drugBean.getName() + " "+ drugBean.getWeight() + " " + drugBean.getUtil());
            }

        }
    }


    /**
     * Delete-all asks for confirmation, then empties the custom-drug list and recomputes the
     * totals. The choose link opens CustomDrugListActivity with the current list, which returns as
     * request 3984.
     */
    @OnClick({R.id.tv_to_choose_dingzhi_yao,R.id.iv_delete_dingzhiyao})
    public void onClickForDingZhiYao(View view){
        switch (view.getId()){
            case R.id.iv_delete_dingzhiyao:
                AskDialog askDialog = new AskDialog.Builder()
                        .title("您确定删除已选定制药么？")
                        .leftBtnText("取消")
                        .rightBtnText("确定")
                        .setLeftTextColor(0xFFDA0428)
                        .setRightTextColor(0xFFDA0428)
                        .setRightBtBgColor(0xFFFFFFFF)
                        .setLine_IsShow(false)
                        .rightClickListener(new AskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                customDrugAdapter.clearList();
                                iv_delete_dingzhiyao.setVisibility(View.GONE);
                                adjustUIForNewAddDingZhiYao();//重置UI
                                customDrugMingXiAdapter.notifyDataSetChanged();

                                //删除定制药物后 刷新价钱详细数据
                                if(wzPrice.length()>0){
                                    price = goodsPrice+Double.parseDouble(wzPrice)+mSchemeFeeAdapter.getSumPrice() ;
                                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ "+df(getCustomDrugSumPrice()+goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice)+mSchemeFeeAdapter.getSumPrice()));
                                }else{
                                    price = goodsPrice+ mSchemeFeeAdapter.getSumPrice();
                                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ "+df(getCustomDrugSumPrice()+goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
                                }
                                setAllMoney();

                            }
                        }).build();
                askDialog.show(getFragmentManager());
                break;

            case R.id.tv_to_choose_dingzhi_yao:
                CustomDrugListActivity.startActivityForResult(OnlineFragment.this,customDrugList,3984);
                break;
        }
    }


    private void queryLastServerType(String etSearch) {


    }

    /**
     * One Chinese character from the typed text and its index within that text.
     */
    class HanZiBean {
        String name;
        int position;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }


    /**
     * Finds diagnoses for the typed text. A name containing the text matches directly. Otherwise
     * the text becomes a key, with each Chinese character replaced by its first pinyin reading,
     * and that key, upper-cased, is looked for in the diagnosis pinyin code. Without the catalogue
     * it shows a toast and returns, and the list shows only when something matched.
     */
    private void getResults(String text) {
        List<DiagnosBean> temp = new ArrayList<>();
        List<HanZiBean> hanziBeans = new ArrayList<>();
        String pinYinKey = "";
        for (int i = 0; i < text.length(); i++) {
            if (String.valueOf(text.charAt(i)).matches("[\\u4E00-\\u9FA5]+")) {//判断是否是中文
                pinYinKey += PinyinHelper.getUnformattedHanyuPinyinStringArray(text.charAt(i))[0];//转为拼音
                HanZiBean hanZiBean = new HanZiBean();
                hanZiBean.setName(text.charAt(i) + "");
                hanZiBean.setPosition(i);
                hanziBeans.add(hanZiBean);

            } else {
                //提取原有的字符
                pinYinKey += text.charAt(i);
            }
        }
        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        for (int i = 0; i < mBasicDatas.getDiagnos().size(); i++) {
            //匹配文字
            if (mBasicDatas.getDiagnos().get(i).getName().indexOf(text) != -1) {
                temp.add(mBasicDatas.getDiagnos().get(i));
            } else if (mBasicDatas.getDiagnos().get(i).getPinyinCode().indexOf(pinYinKey.toUpperCase()) != -1) {//匹配拼音码
                // On a pinyin hit, each typed Chinese character is compared with the name's
                // character at the same index. The entry is kept only when every one matches.
                if (hanziBeans.size() > 0) {
                    // Typed Chinese characters still fix their positions: with "x湿" typed, a
                    // pinyin hit is kept only if the name's second character is 湿. The field flag
                    // holds this loop's result.
                    flag=true;
                    for (int j = 0; j < hanziBeans.size(); j++) {
                        String target = mBasicDatas.getDiagnos().get(i).getName().charAt(hanziBeans.get(j).getPosition()) + "";
                        if (target.equals(hanziBeans.get(j).getName())) {
                            flag=true;

                        } else {
                            flag=false;
                            break;
                        }
                    }
                    if(flag){
                        temp.add(mBasicDatas.getDiagnos().get(i));
                    }

                } else {
                    temp.add(mBasicDatas.getDiagnos().get(i));
                }

            }
        }


        if (temp.size() > 0) {
            mZhengxingLv.setVisibility(View.VISIBLE);
        } else {
            mZhengxingLv.setVisibility(View.GONE);
        }

        zxAdapter.setNewData(temp);
    }

    /**
     * Sets the hide-gram checkbox. If a loaded order has cards, its first card decides. If only
     * the draft has a value, the checkbox stays as getSaveData set it. Otherwise the doctor's
     * default is fetched from the server.
     */
    private void getSetings() {

        if (!TextUtils.isEmpty(saveBeans.getIsYinCangKeShu())
                || (solutionsBean!=null && solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().size() > 0)){


            if (solutionsBean!=null && solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().size() > 0){
                if("1".equals(solutionsBean.getConditioningRecord().get(0).getIsHideGram()+"")){
                    view_prescribe_yincang_check.setChecked(true);
                }else{
                    view_prescribe_yincang_check.setChecked(false);
                }

            }

        }else{
            Map<String, String> parm = new HashMap<>();
            parm.put("doctorId", doctorId);
            Map<String, String> param = ParamsSignUtils.getParamsSign(parm);


            OkGo.<BaseResponse<Hospital_Service_Bean>>post("https://sp.example/dermatologyInterface/appDoctor/queryDoctorSetById.action")
                    .params(param)
                    .tag(this)                      // 请求的 tag, 主要用于取消对应的请求
                    .execute(new JsonCallback<BaseResponse<Hospital_Service_Bean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<Hospital_Service_Bean>> baseResponseResponse) {
                            Hospital_Service_Bean serviceSetBean = baseResponseResponse.body().data;
                            if (serviceSetBean != null) {
                                if ("1".equals(serviceSetBean.getIsHideGram()+"")) {
                                    view_prescribe_yincang_check.setChecked(true);
                                } else {
                                    view_prescribe_yincang_check.setChecked(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Suggestion rows. Tapping one appends the chosen name, plus a space, after etText (the text
     * up to the last separator) and hides the list; "湿热 血" with 血瘀 chosen becomes "湿热 血瘀 ", and
     * the trailing space makes SearchWatcher keep the list hidden.
     */
    class DemoAdapter extends BaseQuickAdapter<DiagnosBean> {
        public DemoAdapter(int layoutId, List<DiagnosBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiagnosBean s) {
            helper.setText(R.id.item_demo_tv,s.getName());

            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(etText.length()>0){
                        mZhengxingEt.setText(etText+s.getName()+" ");
                        mZhengxingEt.setSelection(mZhengxingEt.getText().toString().length());
                    }else{
                        mZhengxingEt.setText(etText+s.getName()+" ");
                        mZhengxingEt.setSelection(mZhengxingEt.getText().toString().length());
                    }

                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }
    }

    
    /**
     * Keeps yulanBeans' diagnosis (separators turned into commas) and saveBeans' entries in step
     * with the field, then searches only the text after the last space, 、, ，, 。 or /. A trailing
     * separator hides the suggestions. For example, "湿热 血" stores "湿热,血", sets etText to "湿热 " and
     * searches "血".
     */
    class SearchWatcher extends TextWatcherAdaper{
        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().trim().length()>0){
                mZhengxingEt.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
            }
            etText = "";
            String inputText = s.toString().trim().replaceAll(" ",",").replaceAll("，",",").replaceAll("、",",").replaceAll("/",",").replaceAll("。",",");
            yulanBeans.setZhengXing(inputText);
            String[] items = inputText.split(",");
            List<DiagnosBean> datas = new ArrayList<>();

            for (int i = 0; i < items.length; i++) {
                DiagnosBean bean = new DiagnosBean();
                bean.setName(items[i]);
                datas.add(bean);
            }
            // Clears the entries for an empty field, where split still returns one empty item.
            if(s.length()<=0){
                datas.clear();
            }
            if(saveBeans == null){
                saveBeans = new OnlineSaveBean();
            }
            saveBeans.setDiagnosBeen(datas);
            String newText = "";
            boolean bool = false;
            for(int i = s.length()-1; i>=0; i--){

                  if(" ".charAt(0)==s.charAt(i)||"。".charAt(0)==s.charAt(i)||"，".charAt(0)==s.charAt(i)||"、".charAt(0)==s.charAt(i)||"/".charAt(0)==s.charAt(i) ){

                      bool=true;

                      if(i==s.length()){
                          newText="";
                      }else{
                          newText=s.toString().substring(i+1,s.length());
                      }

                      etText = s.toString().substring(0,i+1);
                      break;
                  }
            }
            if(bool){
                if(newText.length()>0){
                    getResults(newText);
                }else{
                    zxAdapter.setNewData(new ArrayList<DiagnosBean>());
                    mZhengxingLv.setVisibility(View.GONE);
                }

            }else{
                if(s.length()>0){
                    getResults(s.toString());
                }else{
                    zxAdapter.setNewData(new ArrayList<DiagnosBean>());
                    mZhengxingLv.setVisibility(View.GONE);
                }

            }



        }
    }
}
