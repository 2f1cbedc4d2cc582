/*
 * Shows a read-only preview of a prescription, and lets the doctor confirm it back to the calling
 * screen or leave. A caller starts it through the static launcher, which packs a serializable
 * KaiFangDataBean plus the patient's name, sex and age into the intent. initView binds the views
 * and must run before initData, which dereferences them to fill in the header, diagnosis, doctor
 * and total. The bean's conditions list is the shared state: it feeds both a per-scheme detail
 * list, whose rows nest a two-column drug grid, and a per-scheme fee list. Fees for paste and
 * milled schemes come from base amounts and prices kept in shared preferences, with fixed
 * fallbacks.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.KaiFangConditionsListBean;
import hky.special.dermatology.im.bean.KaiFangDataBean;
import hky.special.dermatology.im.contract.FADetailsAdviceContract;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implements BaseActivity's getLayoutId, initView and initData hooks. It also acts as the click
 * listener for the back, dial and send buttons registered in initView.
 */
public class KaiFangYuLanActivity extends BaseActivity implements View.OnClickListener {

    //编号
    private TextView treat_no_tv;
    //时间
    private TextView time_tv;
    //患者
    private TextView patient_name_tv;
    //性别
    private TextView patient_sex_tv;
    //年龄
    private TextView patient_age_tv;
    //医生
    private TextView doctor_name_tv;
    //诊断
    private TextView dic_tv;
    //药方列表
    private RecyclerView yly_scheme_rec;
    //总计
    private TextView tv_zongji;

    FADetailsAdviceContract.Presenter mPresenter;
    private RecyclerView scheme_heji_rec;
    /**
     * Created on the first initData call and kept afterwards, so a later call only swaps data into
     * the same adapter.
     */
    private ConditioninRecordAdapter conditioninRecordAdapter;
    /**
     * Paired with conditioninRecordAdapter: both are built from the same conditions list, so their
     * rows line up by position.
     */
    private SchemedAdapter schemedAdapter;

    /**
     * The extra keys written here must match the ones initData reads back. The bean travels as a
     * Serializable because initData reads it with getSerializableExtra. The caller receives the
     * code in onActivityResult.
     */
    public static void startActivityForResult(Activity activity, KaiFangDataBean kaiFangDataBean, String patientName, String patientSex, String age, int code) {
        Intent intent = new Intent(activity, KaiFangYuLanActivity.class);
        intent.putExtra("kaiFangDataBean", kaiFangDataBean);
        intent.putExtra("patientName", patientName);
        intent.putExtra("patientSex", patientSex);
        intent.putExtra("patientAge", age);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Only binds views and attaches listeners. No data is read here, so initData must run
     * afterwards to fill these views.
     */
    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.phoen_tv).setOnClickListener(this);
        treat_no_tv = (TextView) findViewById(R.id.treat_no_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        patient_name_tv = (TextView) findViewById(R.id.patient_name_tv);
        patient_sex_tv = (TextView) findViewById(R.id.patient_sex_tv);
        patient_age_tv = (TextView) findViewById(R.id.patient_age_tv);
        doctor_name_tv = (TextView) findViewById(R.id.doctor_name_tv);
        dic_tv = (TextView) findViewById(R.id.dic_tv);
        tv_zongji = (TextView) findViewById(R.id.tv_zongji);
        yly_scheme_rec = (RecyclerView) findViewById(R.id.yly_scheme_rec);
        // Both lists stack vertically. Each row of yly_scheme_rec holds its own nested
        // RecyclerView, set up in the adapter.
        yly_scheme_rec.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        scheme_heji_rec = (RecyclerView) findViewById(R.id.scheme_heji_rec);
        scheme_heji_rec.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        findViewById(R.id.send_patient_bt).setOnClickListener(this);
    }


    /**
     * Requires all four extras from the launcher. A null bean or a null patientSex throws when
     * dereferenced below, while a null name or age is simply printed as text.
     */
    @Override
    public void initData() {

        KaiFangDataBean kaiFangDataBean = (KaiFangDataBean) getIntent().getSerializableExtra("kaiFangDataBean");
        String patientName = getIntent().getStringExtra("patientName");
        String patientSex = getIntent().getStringExtra("patientSex");
        String patientAge = getIntent().getStringExtra("patientAge");
        treat_no_tv.setText(Html.fromHtml("编号：" + "<font color='#454A55'>" + kaiFangDataBean.getTreatNo()+ "</font>" ));
        // The date is the moment the preview opens, taken from the device clock rather than from
        // the bean, so reopening the screen shows a new time.
        time_tv.setText(Html.fromHtml("日期：" + "<font color='#454A55'>" + TimeUtil.getStringByFormat(new Date(), "yyyy年MM月dd日 HH:mm") + "</font>" ));
        patient_name_tv.setText(Html.fromHtml("患者：" + "<font color='#454A55'>" + patientName + "</font>" ));
        // Only the exact string "0" shows 男. Any other value, including "1", "" or "男" itself,
        // shows 女.
        patient_sex_tv.setText(Html.fromHtml(patientSex.equals("0") ? "性别：" + "<font color='#454A55'>" + "男" + "</font>" : "性别：" + "<font color='#454A55'>" + "女" + "</font>" ));

        patient_age_tv.setText(Html.fromHtml("年龄：" + "<font color='#454A55'>" + patientAge + "</font>" ));
        //处理诊断
        if (!TextUtils.isEmpty(kaiFangDataBean.getDiagnostics())) {
            // Splits at the first '|' only. The diagnosis must contain a '|', or the indexing
            // below throws. The first character after the '|' is always dropped.
            String[] messages = kaiFangDataBean.getDiagnostics().split("\\|", 2);
            // A ',' is inserted only when both parts have text and the first part does not already
            // end in an ASCII or full-width comma. For example, "A,|,B" shows "A,B", "A|,B" shows
            // "A,B", "A||" shows "A" and "||B" shows "B".
            if (messages[0].isEmpty() || messages[1].length() == 1 || messages[0].charAt(messages[0].length() - 1) == ',' || messages[0].charAt(messages[0].length() - 1) == '，') {
                dic_tv.setText(Html.fromHtml("诊断：" + "<font color='#454A55'>" + messages[0] + messages[1].substring(1) + "</font>" ));
            } else {
                dic_tv.setText(Html.fromHtml("诊断：" + "<font color='#454A55'>" + messages[0] + "," + messages[1].substring(1) + "</font>" ));
            }
        }
        //拼接处方方案
        List<KaiFangConditionsListBean> conditionsListBeans = kaiFangDataBean.getConditions();
        // The two adapters receive the very same list reference, so both read the same data.
        // Replacing the data later goes through setNewData on both, keeping the two lists in step.
        if (conditioninRecordAdapter == null) {
            conditioninRecordAdapter = new ConditioninRecordAdapter(conditionsListBeans);
            yly_scheme_rec.setAdapter(conditioninRecordAdapter);
            schemedAdapter = new SchemedAdapter(conditionsListBeans);
            scheme_heji_rec.setAdapter(schemedAdapter);
        } else {
            conditioninRecordAdapter.setNewData(conditionsListBeans);
            schemedAdapter.setNewData(conditionsListBeans);
        }
        // The doctor name comes from the shared preference "userName", not from the intent or the
        // bean.
        doctor_name_tv.setText("医师：" + SPUtils.getSharedStringData(mContext, "userName"));

        //总计
        if (kaiFangDataBean.getOrderPrice() >= 100) {
            // The threshold is inclusive: an order price of exactly 100 gets the (包邮) label, while
            // 99.99 gets (不包邮). The price itself is printed as Java renders the getter's value,
            // with no rounding.
            tv_zongji.setText(Html.fromHtml("总计：￥" + kaiFangDataBean.getOrderPrice() + "<font color='#A6A8B6'>" + "(包邮)" + "</font>" ));
        } else {
            tv_zongji.setText(Html.fromHtml("总计：￥" + kaiFangDataBean.getOrderPrice() + "<font color='#A6A8B6'>" + "(不包邮)" + "</font>" ));

        }
    }

    private String getRandomNum() {
        Random random = new Random();
        StringBuffer randomNum = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            randomNum.append(random.nextInt(10));
        }
        return randomNum.toString();
    }


    /**
     * The switch dispatches on view id. Only the three ids registered in initView can arrive here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Finishes without calling setResult, so the caller sees RESULT_CANCELED, the
                // Android default.
                finish();
                break;
            case R.id.send_patient_bt:
                // setResult has to come before finish so the result is attached when the activity
                // closes. RESULT_OK tells the caller the doctor confirmed sending this
                // prescription.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.phoen_tv:
                Intent intent =new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call, so no call permission is needed.
                intent.setData(Uri.parse("tel:400-0000000"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kai_fang_yu_lan;
    }

    /**
     * desc 处方方案列表
     */
    class ConditioninRecordAdapter extends BaseQuickAdapter<KaiFangConditionsListBean> {

        /**
         * Draws one card per prescription scheme. Each card has a title, usage instructions, a
         * drug grid and an optional advice line.
         */
        public ConditioninRecordAdapter(List<KaiFangConditionsListBean> data) {
            super(R.layout.yulan_yaofang_list_item, data);
        }

        /**
         * Recycled row views keep whatever earlier binds set. That is why the three optional views
         * are hidden first, and why each branch below re-shows only what applies to this item.
         */
        @Override
        protected void convert(BaseViewHolder helper, KaiFangConditionsListBean item) {

            // agentType must be a numeric string, or parseInt throws. Types not listed leave the
            // title as the recycled view had it.
            helper.setVisible(R.id.daijian_icon_ig, false).setVisible(R.id.excipient_name_tv, false)
                    .setVisible(R.id.waring_tv, false);
            switch (Integer.parseInt(item.getAgentType())) {
                case 1:
                    helper.setText(R.id.fangan_name_tv, "【方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·颗粒】")
                            .setVisible(R.id.excipient_name_tv, false);
                    break;
                case 2:
                    helper.setText(R.id.fangan_name_tv, "【方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·优质饮片】")
                            .setVisible(R.id.excipient_name_tv, false);

                    // jgServerType must be non-null for types 2 and 8. A value of "2" marks the
                    // scheme for decoction service and shows the decoction icon.
                    if (item.getJgServerType().equals("2")) {
                        helper.setVisible(R.id.daijian_icon_ig, true);

                    }
                    break;
                case 3:
                    helper.setText(R.id.fangan_name_tv, "【方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·膏方】");
                    // The excipient line appears only for type 3 with a non-empty excipient name.
                    // Every other row keeps it hidden because of the reset at the top.
                    if (!TextUtils.isEmpty(item.getExcipientName())) {
                        helper.setText(R.id.excipient_name_tv, Html.fromHtml("辅料：" + "<font color='#454A55'>" + item.getExcipientName() + "</font>" ))
                                .setVisible(R.id.excipient_name_tv, true);
                    }
                    break;
                case 8:
                    helper.setText(R.id.fangan_name_tv, "【方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·普通饮片】");
                    if (item.getJgServerType().equals("2")) {
                        helper.setVisible(R.id.daijian_icon_ig, true)
                                .setVisible(R.id.excipient_name_tv, false);

                    }
                    break;
                case 9:
                    helper.setText(R.id.fangan_name_tv, "【方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·定制药】")
                            .setVisible(R.id.excipient_name_tv, false);
                    break;
                case 10:
                    helper.setText(R.id.fangan_name_tv, "【方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·优质制粉】")
                            .setVisible(R.id.excipient_name_tv, false);
                    break;
                case 11:
                    helper.setText(R.id.fangan_name_tv, "【方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·普通制粉】")
                            .setVisible(R.id.excipient_name_tv, false);
                    break;
                default:
                    break;
            }
            // This picks one of three usage texts. With a dose and a useDay on type 3, it shows
            // the planned number of days. With a dose otherwise, it shows how many times each dose
            // is split. With no dose, it shows grams per intake. The type check here compares the
            // string to "3", whereas the switch above parses it, so "03" gets the paste title
            // there but not the days wording here.
            if (!TextUtils.isEmpty(item.getDose())) {
                if (!TextUtils.isEmpty(item.getUseDay()) && item.getAgentType().equals("3")) {
                    helper.setText(R.id.fysm_tv, "服药说明：" + item.getOutOrIn() + ",共" + item.getDose() + "付,每日" + item.getUseCount() + "次,预计服用" + item.getUseDay() + "天," + item.getDrugTime());
                } else {
                    helper.setText(R.id.fysm_tv, "服药说明：" + item.getOutOrIn() + ",共" + item.getDose() + "付,每日" + item.getUseCount() + "次,每付分" + item.getCustomUseAmount() + "次服用," + item.getDrugTime());

                }
            } else {
                helper.setText(R.id.fysm_tv, "服药说明：" + item.getOutOrIn() + "每日" + item.getUseCount() + "次,每次" + item.getOneTimeDose() + "克 ," + item.getDrugTime());

            }
            // A new GridLayoutManager and adapter are attached on every bind. Because of this, a
            // recycled row never shows the previous scheme's drugs. The grid has two columns.
            RecyclerView conditioninrec = helper.getView(R.id.yaocaikeshu_rec);
            conditioninrec.setLayoutManager(new GridLayoutManager(KaiFangYuLanActivity.this, 2));
            List<KaiFangConditionsListBean.DrugBean> drugsBeans = item.getDrugs();
            conditioninrec.setAdapter(new DrugRecordBean(drugsBeans));

            //是否有医嘱 如果有显示出来
            String waring = (item.getWaring() != null ? item.getWaring() : "") + (item.getDrugTaboos() != null ? item.getDrugTaboos() : "") + (item.getTaboo() != null ? item.getTaboo() : "");
            // Null parts count as empty and are joined with no separator. For example, warning "A"
            // with taboo "B" shows "AB". The advice line becomes visible only when the joined text
            // is non-empty; otherwise it stays hidden from the reset.
            if(!TextUtils.isEmpty(waring)){
                helper.setVisible(R.id.waring_tv,true)
                        .setText(R.id.waring_tv,Html.fromHtml("医嘱："+ "<font color='#454A55'>" +  waring + "</font>" ));
            }
        }
    }

    /**
     * desc 方案和合计
     */
    class SchemedAdapter extends BaseQuickAdapter<KaiFangConditionsListBean> {
        /**
         * Draws one summary row per scheme, with its title and fee breakdown, from the same list
         * as the detail cards.
         */
        public SchemedAdapter(List<KaiFangConditionsListBean> data) {
            super(R.layout.scheme_heji_item_list, data);
        }

        /**
         * agentType must parse as an int. A type with no case here, for example 4, sets neither
         * title nor price, so a recycled row keeps its old text.
         */
        @Override
        protected void convert(BaseViewHolder helper, KaiFangConditionsListBean item) {
            // The reminder is hidden on every bind, and only the type-2 branch turns it back on.
            helper.setVisible(R.id.is_show_tixing_tv, false);
            switch (Integer.parseInt(item.getAgentType())) {
                case 1:
                    helper.setText(R.id.fangan_name_tv, "方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·颗粒");
                    if (TextUtils.isEmpty(item.getDose())) {
                        // With no dose, only the unit price is shown. Otherwise the price is shown
                        // times the dose count, for example "药费(12.5×7付)".
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + ")");
                    } else {
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + "×" + item.getDose() + "付" + ")");
                    }
                    break;
                case 2:
                    helper.setText(R.id.fangan_name_tv, "方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·优质饮片")
                            .setVisible(R.id.is_show_tixing_tv, true);
                    if (TextUtils.isEmpty(item.getDose())) {
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + ")");

                    } else {
                        if (item.getJgServerType().equals("2")) {
                            // The decoction fee is jgPrice times the dose, computed in double. For
                            // example, jgPrice 2.5 with dose "7" shows 代煎费(17.5). The dose must be
                            // an integer string, or parseInt throws.
                            helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + "×" + item.getDose() + "付" + ")" + "," + "代煎费" + "(" + item.getJgPrice() * (double) Integer.parseInt(item.getDose()) + ")");

                        } else {
                            helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + "×" + item.getDose() + "付" + ")");
                        }
                    }
                    break;
                case 3:
                    helper.setText(R.id.fangan_name_tv, "方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·膏方");
                    if (TextUtils.isEmpty(item.getDose())) {
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + ")");

                    } else {
                        //判断剂量是否是基础量的倍数
                        double jgPirce;
                        // The processing fee is the number of base batches, rounded up, times the
                        // base price. Both values are read from the preferences "jgBasicDose" and
                        // "jgBasicPrice", falling back to "30" and "600" when missing. Dose 60
                        // divides evenly and gives 2 × 600 = 1200.0. Dose 45 gives floor(45 / 30)
                        // + 1 = 2 batches, also 1200.0. A stored base of "0" makes the modulo
                        // throw.
                        if (Integer.parseInt(item.getDose()) % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30") == 0) {
                            jgPirce = ((double) Integer.parseInt(item.getDose()) / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") : "600");

                        } else {
                            // Integer division happens before Math.floor, so floor has nothing
                            // left to round. The +1 supplies the round-up for the partial batch.
                            jgPirce = (Math.floor(Integer.parseInt(item.getDose()) / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicDose") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "jgBasicPrice") : "600");

                        }
                        // The fee line shows the unit price times the dose, then the processing
                        // fee as a double, for example "加工费(1200.0)".
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + "×" + item.getDose() + "付" + ")" + "," + "加工费" + "(" + jgPirce + ")");
                    }
                    break;
                case 8:
                    helper.setText(R.id.fangan_name_tv, "方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·普通饮片");
                    if (TextUtils.isEmpty(item.getDose())) {
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + ")");

                    } else {
                        if (item.getJgServerType().equals("2")) {
                            helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + "×" + item.getDose() + "付" + ")" + "," + "代煎费" + "(" + item.getJgPrice() * (double) Integer.parseInt(item.getDose()) + ")");

                        } else {
                            helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + "×" + item.getDose() + "付" + ")");
                        }
                    }
                    break;
                case 9:
                    // Custom medicine gets only a title. No price text is set for it here.
                    helper.setText(R.id.fangan_name_tv, "方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·定制药");
                    break;
                case 10:
                    helper.setText(R.id.fangan_name_tv, "方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·优质制粉");
                    // A milling fee is shown only when the scheme has at least one drug, and
                    // getDrugs must be non-null. The fee is based on the scheme's milling weight,
                    // not on the dose.
                    if (item.getDrugs().size() > 0) {
                        double optimizeGrindPirce;
                        // This uses the same round-up rule as the paste fee, with the preferences
                        // "excellentMillingNum" and "excellentMillingPrice" (fallbacks "30" and
                        // "600"). Weight 60 gives 2 × 600 = 1200.0, and weight 31 gives floor(31 /
                        // 30) + 1 = 2 units, also 1200.0.
                        if (item.getZFWeight() % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30") == 0) {
                            optimizeGrindPirce = ((double) item.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") : "600");

                        } else {
                            optimizeGrindPirce = (Math.floor(item.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingNum") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "excellentMillingPrice") : "600");

                        }
                        // Unlike the dosed branches, the drug price appears here without a dose
                        // multiplier.
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + ")," + "加工费" + "(" + optimizeGrindPirce + ")");

                    } else {
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + ")");
                    }

                    break;
                case 11:
                    helper.setText(R.id.fangan_name_tv, "方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·普通制粉");
                    if (item.getDrugs().size() > 0) {
                        double optimizeGrindPirce;
                        // Ordinary milling repeats the excellent-milling calculation, but reads
                        // the "millingNum" and "millingPrice" preferences instead. It keeps the
                        // same fallbacks and the same round-up, so weight 45 with the defaults
                        // gives 2 × 600 = 1200.0.
                        if (item.getZFWeight() % Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30") == 0) {
                            optimizeGrindPirce = ((double) item.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30")) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") : "600");
                        } else {
                            optimizeGrindPirce = (Math.floor(item.getZFWeight() / Integer.parseInt(SPUtils.getSharedStringData(getApplicationContext(), "millingNum") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingNum") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") != null ? SPUtils.getSharedStringData(getApplicationContext(), "millingPrice") : "600");

                        }
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + ")," + "加工费" + "(" + optimizeGrindPirce + ")");
                    } else {
                        // A scheme with no drugs shows only its price, with no milling fee.
                        helper.setText(R.id.price_scheme_tv, "药费(" + item.getPrice() + ")");
                    }

                    break;
            }

        }
    }

    /**
     * desc 药材剂量列表
     */
    class DrugRecordBean extends BaseQuickAdapter<KaiFangConditionsListBean.DrugBean> {
        /**
         * Fills the two-column grid inside each detail card, one cell per drug of that scheme.
         */
        public DrugRecordBean(List<KaiFangConditionsListBean.DrugBean> data) {
            super(R.layout.yaocaikeshu_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KaiFangConditionsListBean.DrugBean item) {
            helper.setText(R.id.yaocai_item_tv, item.getDrugName() + "　" + item.getShowDrugNum() + "克");
        }
    }
}
