package hky.special.dermatology.prescribe.fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.AskDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.club.ui.ChestGoodsActivity;
import hky.special.dermatology.hospital.bean.ChuFangDetailBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.hospital.ui.PtysChaKanYaoFangInfoActivity;
import hky.special.dermatology.hospital.ui.ZuofeiActivity;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.adapter.CustomDrugAdapter;
import hky.special.dermatology.prescribe.adapter.CustomDrugMingXiAdapter;
import hky.special.dermatology.prescribe.adapter.NewDrugSchemAdapter;
import hky.special.dermatology.prescribe.adapter.SchemeFeeAdapterNew;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.DiagnosBean;
import hky.special.dermatology.prescribe.bean.DosePrice;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.ui.EditPrescriptionPlusActivity;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;
import hky.special.dermatology.prescribe.ui.SomeoneHistorySchemeActivity;
import hky.special.dermatology.prescribe.ui.SuiFangWenZhenDetaillActivity;
import hky.special.dermatology.utils.NameInputFilter;
import hky.special.dermatology.utils.PrescriptiionUtils;
import hky.special.dermatology.widgets.DingZhiYaoGuiGeDialog;
import hky.special.dermatology.widgets.SelectAllEditText;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prescription-editing screen for an online order. It keeps two beans, yulanBeans for the preview
 * and saveBeans for saving, in step with the fee, note, follow-up and department fields, and
 * recomputes the totals whenever the inquiry fee or custom drugs change.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener {

    /**
     * May be null or empty. It is checked before the delete icon is shown, and the same list
     * instance goes to both custom-drug adapters, so changes made through one show up in the
     * other.
     */
    public List<CustomDrug> customDrugList;
    @BindView(R.id.online_save_btn_ll)
    LinearLayout onlineSaveBtnLl;
    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;
    @BindView(R.id.fragment_online_note_et)
    EditText noteEt;
    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText inquiryFeeEt;
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;
    @BindView(R.id.online_yulan_btn)
    Button onlineYulanBtn;
    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;
    @BindView(R.id.online_ll)
    LinearLayout online_ll;
    @BindView(R.id.cstnt_layout)
    LinearLayout cstnt_layout;
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    @BindView(R.id.prescribe_online_add_scheme_card_btn)
    LinearLayout mAddSchemeCardBtn;
    @BindView(R.id.tv_cong_wan_cheng_fang_an_create)
    TextView tv_cong_wan_cheng_fang_an_create;
    @BindView(R.id.ll_history_scheme)
    TextView ll_history_scheme;
    @BindView(R.id.prescrible_gender_tv)
    TextView prescribleGenderTv;
    @BindView(R.id.prescrible_age_tv)
    TextView prescribleAgeTv;
    @BindView(R.id.prescrible_name_tv)
    TextView prescribleNameTv;

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;//患者姓名
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;//患者年龄
    @BindView(R.id.cb_is_need_fuzhen)
    CheckBox cb_is_need_fuzhen;//是否需要复诊
    @BindView(R.id.prescribe_online_visit_time_tv)
    SelectAllEditText mVisitTimeTV;//复诊时间

    @BindView(R.id.tv_to_sui_fang_fu_zhen)
    TextView tv_to_sui_fang_fu_zhen;//关于随访复诊
    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;//隐藏科室
    @BindView(R.id.ll_ding_zhi_yao)
    LinearLayout ll_ding_zhi_yao;//定制药
    @BindView(R.id.ll_ding_zhi_yao_list_container)
    LinearLayout ll_ding_zhi_yao_list_container;//定制明细显隐
    @BindView(R.id.tv_wuliu_shuoming)
    TextView tv_wuliu_shuoming;//物流说明

    @BindView(R.id.rv_customdrug_list)
    RecyclerView rv_customdrug_list;
    @BindView(R.id.rlv_dingzhi_yao_list)
    RecyclerView rlv_dingzhi_yao_list;
    @BindView(R.id.iv_delete_dingzhiyao)
    ImageView iv_delete_dingzhiyao;

    NewDrugSchemAdapter mSchemeCardAdapter;
    private LinearLayoutManager SchemeListLayoutManager;
    public PrescribeOnlineBasicBean mBasicDatas;
    private SearchWatcher searchWatcher;
    private InputMethodManager imm;
    private boolean isShowPatientInfo = false;//标记是否显示病人信息
    private boolean isNeedShowInputPatientInfoView;
    private String doctorId;
    private String orderNO = "";
    private String fromType;
    private String phoneNum;

    private String fromWhere;

    private String receipeOrderNo;

    private double price;
    private String patientId;

    private String name = "";
    private String age;
    private String gender;

    private DemoAdapter zxAdapter;
    private String noteStr = "";
    public List<DiagnosBean> mZhengxingSelectedList         = new ArrayList<>();

    SchemeFeeAdapterNew mSchemeFeeAdapter;

    public ArrayList<HasChosenBean> arrayList = new ArrayList<>();

    public PreViewTonningSolutionsBean solutionsBean;
    private PtysItemBean ptysItemBean;

    /**
     * An empty string means no inquiry fee was entered. The code tests length() and never null, so
     * this must never be set to null.
     */
    private String wzPrice = "";
    private double goodsPrice;//商品价格
    /**
     * Preview copy of the form. Every setter call on it is paired with the same call on saveBeans
     * so the two stay in step.
     */
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    private DosePrice mDosePrice;
    private DosePrice dosePrice;
    private CustomDrugAdapter customDrugAdapter;
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;
    /**
     * Wires all views and listeners. Adapters that already exist are reused rather than rebuilt.
     */
    @Override
    public void initView() {

        doctorId = SPUtils.getSharedStringData(mContext, "id");

        cb_is_need_fuzhen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isShowSuiFangFuZhen(isChecked);
                // Unchecking clears the visit time. The text watcher below then resets fuzhenTime
                // to 0 in both beans.
                if(!isChecked){
                    mVisitTimeTV.setText("");
                }
            }
        });
        // The listener only fires on a change, so the current checkbox state has to be applied
        // once here.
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
                // Stored as the strings "true"/"false", not as a boolean.
                saveBeans.setIsYinCangKeShu(isChecked ? "true" : "false");
            }
        });
        tv_cong_wan_cheng_fang_an_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True when the prescription is not empty, meaning it has scheme cards or syndrome
                // text. The history screen receives this flag with request code 3434.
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
        // setFilters replaces any filters already on the view, so this 16-limit filter is the only
        // one left on the name field.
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

        // In this branch solutionsBean is dereferenced without a null check, both in the photo
        // click and further down. Whenever ptysItemBean is set, solutionsBean must be set too.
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
                    // This is started from the activity, not the fragment, so request code 1113
                    // comes back to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 1113);
                }
            });
            TextView pai_fang_tv = rootView.findViewById(R.id.tv_ptys_show);
            if("18".equals(ptysItemBean.getOrderType())){
                TextView chakandec = rootView.findViewById(R.id.tv_pai_fang_zhuayao_shuoming);
                chakandec.setVisibility(View.VISIBLE);
                pai_fang_tv.setText("点此查看患者拍方抓药上传的图片");
            }else{
                pai_fang_tv.setText("点此查看您拍照开方上传的图片");
            }
            LinearLayout ll = rootView.findViewById(R.id.ll_chakan_zhaopian);
            // Order types "16" and "17" never show the photo entry. Type "18" opens the viewer in
            // mode 4, and every other type uses mode 1.
            if(!("16".equals(ptysItemBean.getOrderType())) && !("17".equals(ptysItemBean.getOrderType()))){
                ll.setVisibility(View.VISIBLE);
            }
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("18".equals(ptysItemBean.getOrderType())){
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
        // The custom-drug section only appears when the settings allow at least one custom drug.
        // Missing settings hide it.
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
        // Created only once. Both this adapter and the scheme-card adapter read the same singleton
        // mSchemeCardList, so they always see the same cards.
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(getActivity(), OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        if (mSchemeCardAdapter == null) {
            mSchemeCardAdapter = new NewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList, getContext());
        }
        SchemeListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSchemeCardLV.setLayoutManager( SchemeListLayoutManager );
        // With no item animator, item changes redraw in place without the default fade.
        mSchemeCardLV.setItemAnimator(null);

        //获取输入法
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // These label checks run in order and the last match wins. fromType "2" overrides "1", and
        // a ptys order with creation way 3 overrides both.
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

        // Patient info is shown only outside input mode. The create-from-history entry also needs
        // a non-ptys order that did not come from "xiugaichufang".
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
        // This fragment must be hosted by PrescribeActivity, otherwise these casts throw
        // ClassCastException.
        if (((PrescribeActivity)getActivity()).name != null) {
            prescribleNameTv.setText(((PrescribeActivity)getActivity()).name);
        }
        prescribleGenderTv.setText(((PrescribeActivity)getActivity()).gender);
        prescribleAgeTv.setText(((PrescribeActivity)getActivity()).age + "岁");

        // An empty syndrome list gets a single "添加证型" placeholder, so after this the list is never
        // empty and its first entry may not be a real selection.
        if (mZhengxingSelectedList.size() == 0) {
            DiagnosBean diagnosBean = new DiagnosBean();
            diagnosBean.setName("添加证型");
            mZhengxingSelectedList.add(diagnosBean);
        }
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

                // fuzhenTime is assigned before the zero check. setText("") then re-enters this
                // watcher, hits the empty branch and stores 0. Typing "0" therefore ends with 0 in
                // both beans.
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
            // Returning "" drops the whole inserted chunk if any single character matches, so a
            // paste containing one symbol is rejected entirely. Returning null keeps the input
            // unchanged.
            String regEx = "";
            // The surrogate-pair classes are read by Java regex as supplementary code points,
            // covering U+1F000–U+1F7FF. U+2600–U+27FF is added, along with ASCII and full-width
            // punctuation.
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
            // Same emoji ranges as above, but without the punctuation class, so syndrome text may
            // still contain punctuation.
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
        // This replaces every filter on the note field, including any length limit. That is why
        // the 100-character cap is enforced in the watcher below.
        noteEt.setFilters(new InputFilter[]{specialCharFilter});
        noteEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only commits the note on key release. Returning true consumes that
                // release.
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
        noteEt.addTextChangedListener(new TextWatcherAdaper() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = noteEt.getSelectionStart();
                selectionEnd = noteEt.getSelectionEnd();
                // Over 100 characters, the character just before the caret is removed. setText
                // then runs this watcher again with the shortened text.
                if (s.length() >100) {
                    Toast.makeText(mContext, "最多只能输入100字哦~", Toast.LENGTH_SHORT).show();
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    noteEt.setText(s);
                    noteEt.setSelection(tempSelection);
                }
                // Runs on every edit, so the beans always hold the trimmed note, even without
                // pressing Enter.
                noteStr = s.toString().trim();
                yulanBeans.setRemarks(noteStr);
                saveBeans.setRemarks(noteStr);
            }
        });
        //监听回车事件，关闭软键盘
        inquiryFeeEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The "¥" prefix is stripped before parsing, so "¥ 30" becomes "30".
                    String wz_money = inquiryFeeEt.getText().toString().trim().replace("¥", "").trim();
                    if (wz_money != null && wz_money.length() > 0) {
                        imm.hideSoftInputFromWindow(inquiryFeeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        wzPrice = wz_money;
                        yulanBeans.setWzPrice(wzPrice);
                        saveBeans.setWzPrice(Double.parseDouble(wzPrice));
                        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
                        goodsSumTv.setText("¥ " + df(goodsPrice));
                        // price is goods + inquiry fee + scheme fee only. The displayed total also
                        // adds the custom-drug sum and the scheme-card sum. Example: goods 20, fee
                        // 30, scheme fee 10, custom 15, cards 25 gives price 60 and a shown total
                        // of 100.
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
                        // Empty text is turned into "0" so Integer.parseInt always gets digits.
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
                String wz_money = s.toString().trim().replace("¥", "").trim();
                // Only integer input is applied. Anything else leaves wzPrice, the beans and the
                // totals at their previous values.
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
                    // When cleared, the preview stores "" while the save bean stores null.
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
        // Both chest buttons open the same screen with the current selection serialized as JSON.
        // They share request code 10000, so results are handled the same way.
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

        // The delete icon only appears when custom drugs exist. It is hidden again below once the
        // last one is removed.
        if(customDrugList != null && customDrugList.size() >0){
            iv_delete_dingzhiyao.setVisibility(View.VISIBLE);
        }
        adjustUIForNewAddDingZhiYao();
        //===============定制药代码==================
        customDrugAdapter = new CustomDrugAdapter(customDrugList, new CustomDrugAdapter.CustomDrugListener() {
            @Override
            public void onGuiGeClick(CustomDrug customDrug) {

                new DingZhiYaoGuiGeDialog(mContext, customDrug, new DingZhiYaoGuiGeDialog.DingZhiYaoGuiGeListener() {
                    @Override
                    public void onDingZhiYaoGuiGeChanged(CustomDrug customDrug) {
                        // After a spec change, the adapter merges any entry that now duplicates
                        // another.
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
                        .setRightBtBgColor(-1)//右按钮背景色
                        .setLine_IsShow(false)//中间是否有一条线
                        .rightClickListener(new AskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                // When the last custom drug is removed, the delete icon is hidden
                                // and the layout is adjusted to match.
                                customDrugAdapter.subtractCustomDrugCheckNum(customDrug);
                                if(customDrugAdapter.getItemCount() < 1 ){
                                    iv_delete_dingzhiyao.setVisibility(View.GONE);
                                    adjustUIForNewAddDingZhiYao();
                                }
                                // The detail list shares customDrugList, so it must be refreshed
                                // after every count change or removal.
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
        rv_customdrug_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_customdrug_list.setItemAnimator(null);
        rv_customdrug_list.setAdapter(customDrugMingXiAdapter);
        //制药明细代码

    }

    /**
     * Starts at -1 before any edit. Clearing the visit-time field sets it to 0, and any other
     * input sets the parsed number.
     */
    private int fuzhenTime = -1;
}
