/*
 * Shows one prescription record and lets the doctor void it, edit it, track its shipment or phone
 * the service line. The order number from the launching intent and the doctor id go to a new
 * FADetailsPresenter. mPresenter is assigned only in setPresenter, and every button action, reload
 * and edit goes through it. The record arrives in refreshFangAnData, which caches it, sets the
 * status badges and header lines, and feeds one scheme list to two adapters: a detailed one with
 * nested drug grids and a price summary.
 */
package hky.special.dermatology.im.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.dialog.ConfirmDialog;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.RecordDetailsBean;
import hky.special.dermatology.im.contract.FADetailsAdviceContract;
import hky.special.dermatology.im.presenter.FADetailsPresenter;

import java.util.List;

/**
 * 开方记录详情
 */
@Route(path = "/im/ChuFangDetailsActivity")
public class ChuFangDetailsActivity extends BaseActivity implements View.OnClickListener, FADetailsAdviceContract.View{

    /**
     * Status codes copied from the latest record; together they decide which badge and buttons
     * refreshFangAnData shows.
     */
    private int paymentStatus;
    private int recipeState;
    /**
     * Id of the loaded record. It is null until refreshFangAnData has run, and it is sent with the
     * edit request.
     */
    private String recordId;

    /**
     * Views found once in initView. The first five have their visibility switched by the record's
     * status on every load.
     */
    private TextView go_wuliu_tv;
    private LinearLayout is_show_bt_lay;
    private TextView dfk_tv;
    private TextView yfk_tv;
    private ImageView yzf_tv;
    private TextView is_hide_gram_tv;
    private TextView treat_no_tv;
    private TextView create_time_tv;
    private TextView patient_name_tv;
    private TextView patient_sex_tv;
    private TextView patient_age_tv;
    private TextView other_dia_tv;
    private RecyclerView yly_scheme_rec;
    private RecyclerView scheme_heji_rec;
    private TextView doctor_name_tv;
    private TextView total_price_tv;
    /**
     * Assigned only in setPresenter. Clicks, reloads and dialog actions all call through it, so it
     * must be set before any of them happen.
     */
    FADetailsAdviceContract.Presenter mPresenter;
    /**
     * Both adapters are created on the first load and reused afterwards, and both are fed the same
     * scheme list.
     */
    private ConditioninRecordAdapter recordAdapter;
    private SchemedAdapter schemedAdapter;
    /**
     * Latest record received, handed whole to the prescribing screen by goKaiFangPage; null until
     * the first load.
     */
    private RecordDetailsBean recordDetailsBean;
    /**
     * Order number from the launching intent. It goes to the presenter and to the logistics
     * screen.
     */
    private String orderNo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chu_fang_details;
    }

    @Override
    public void initView() {
        // A missing extra leaves this null, and the null is passed on unchanged to the presenter
        // and the logistics screen.
        orderNo = getIntent().getStringExtra("orderNo");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.zf_bt).setOnClickListener(this);
        findViewById(R.id.update_chufang_bt).setOnClickListener(this);
        findViewById(R.id.phoen_tv).setOnClickListener(this);
        go_wuliu_tv = (TextView) findViewById(R.id.go_wuliu_tv);
        go_wuliu_tv.setOnClickListener(this);
        is_show_bt_lay = (LinearLayout) findViewById(R.id.is_show_bt_lay);
        dfk_tv = (TextView) findViewById(R.id.dfk_tv);
        yfk_tv = (TextView) findViewById(R.id.yfk_tv);
        yzf_tv = (ImageView) findViewById(R.id.yzf_tv);
        is_hide_gram_tv = (TextView) findViewById(R.id.is_hide_gram_tv);
        treat_no_tv = (TextView) findViewById(R.id.treat_no_tv);
        create_time_tv = (TextView) findViewById(R.id.create_time_tv);
        patient_name_tv = (TextView) findViewById(R.id.patient_name_tv);
        patient_sex_tv = (TextView) findViewById(R.id.patient_sex_tv);
        patient_age_tv = (TextView) findViewById(R.id.patient_age_tv);
        other_dia_tv = (TextView) findViewById(R.id.other_dia_tv);
        yly_scheme_rec = (RecyclerView) findViewById(R.id.yly_scheme_rec);
        // Both lists are single-column and vertical. Each detailed scheme row holds its own nested
        // two-column grid.
        yly_scheme_rec.setLayoutManager(new LinearLayoutManager(ChuFangDetailsActivity.this,RecyclerView.VERTICAL,false));
        scheme_heji_rec = (RecyclerView) findViewById(R.id.scheme_heji_rec);
        scheme_heji_rec.setLayoutManager(new LinearLayoutManager(ChuFangDetailsActivity.this,RecyclerView.VERTICAL,false));
        doctor_name_tv = (TextView) findViewById(R.id.doctor_name_tv);
        total_price_tv = (TextView) findViewById(R.id.total_price_tv);
    }

    @Override
    public void initData() {
        // The presenter object is not stored here; only setPresenter keeps a reference. It gets
        // the doctor id from BaseActivity and the order number read in initView.
        new FADetailsPresenter(this,getDoctorId(),orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.update_chufang_bt:
                // The first argument is a fixed "0". recordId comes from the last loaded record,
                // so a click before any record has arrived sends null.
                mPresenter.updateRecordDetails("0",recordId);
                break;
            case R.id.zf_bt:
               // The dialog text says voiding stops the patient from buying the prescription. Only
               // the right-hand confirm button calls the presenter; dismissing the dialog does
               // nothing.
               new ConfirmOrCancelDialog.Builder().setContent("作废后，患者将不能购买药方\n是否确定作废？")
                        .rightBtnText("确定")
                        .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                mPresenter.zuoFeiChuFang();
                            }

                        })
                        .build().show(getSupportFragmentManager());

                break;
            case R.id.go_wuliu_tv:
                // Passes the same orderNo the page was opened with. The link is visible only for
                // records that are paid and not voided.
                Intent wlIntent = new Intent(this,WLActivity.class);
                wlIntent.putExtra("orderNo",orderNo);
                startActivity(wlIntent);
                break;
            case R.id.phoen_tv:
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // itself, so no call permission is needed.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+"400-0000000"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setPresenter(FADetailsAdviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void refreshFangAnData(RecordDetailsBean recordDetailsBeans) {
        this.recordDetailsBean = recordDetailsBeans;
        // Cached so the edit request and later actions use the values of the most recent record.
        paymentStatus = recordDetailsBeans.getPaymentStatus();
        recipeState = recordDetailsBeans.getRecipeState();
        recordId = recordDetailsBeans.getRecordId();
        // "0" hides the gram note; any other value shows it.
        is_hide_gram_tv.setVisibility(recordDetailsBeans.getIsHideGram().equals("0")?View.GONE:View.VISIBLE);
        // Record state wins over payment status. State 2 or 3 shows only the voided stamp, even
        // when paid; for example recipeState 3 with paymentStatus 2 still hides the paid label and
        // the logistics link. Otherwise payment 0 or 1 shows the unpaid label and the action
        // buttons, and 2 shows the paid label and the logistics link. Any other combination
        // changes no visibility, so the views keep their previous state.
        if (recipeState == 3 || recipeState == 2) {
            dfk_tv.setVisibility(View.GONE);
            yfk_tv.setVisibility(View.GONE);
            yzf_tv.setVisibility(View.VISIBLE);
            go_wuliu_tv.setVisibility(View.GONE);
            is_show_bt_lay.setVisibility(View.GONE);
        } else if (paymentStatus == 1 || paymentStatus == 0) {
            dfk_tv.setVisibility(View.VISIBLE);
            yfk_tv.setVisibility(View.GONE);
            yzf_tv.setVisibility(View.GONE);
            go_wuliu_tv.setVisibility(View.GONE);
            is_show_bt_lay.setVisibility(View.VISIBLE);

        } else if (paymentStatus == 2) {
            dfk_tv.setVisibility(View.GONE);
            yfk_tv.setVisibility(View.VISIBLE);
            yzf_tv.setVisibility(View.GONE);
            go_wuliu_tv.setVisibility(View.VISIBLE);
            is_show_bt_lay.setVisibility(View.GONE);
        }
        // Each header line is a label followed by a darker value inside a font tag, rendered
        // through Html.fromHtml.
        treat_no_tv.setText(Html.fromHtml("编号："+"<font color='#454A55'>"+recordDetailsBeans.getTreatNo()+"</font/"));
        // The record time is multiplied by 1000 to turn seconds into milliseconds. The long
        // literal makes the product long, because a current time in seconds times 1000 is beyond
        // the int range.
        create_time_tv.setText(Html.fromHtml("日期："+"<font color='#454A55'>"+ TimeUtil.formatDataF(TimeUtil.dateFormatYMDHMofChinese,recordDetailsBeans.getCreateTime()*1000L)+"</font>"));
        patient_name_tv.setText(Html.fromHtml("患者："+"<font color='#454A55'>"+recordDetailsBeans.getPatientName()+"</font>"));
        // Sex code 0 shows male; every other value shows female.
        patient_sex_tv.setText(Html.fromHtml(recordDetailsBeans.getPatientSex()==0?"性别："+"<font color='#454A55'>男</font>":"性别："+"<font color='#454A55'>女</font>"));
        patient_age_tv.setText(Html.fromHtml("年龄："+"<font color='#454A55'>"+recordDetailsBeans.getPatientAge()+"</font>"));
        // When the diagnosis is empty or null, the view is not touched, so on a reload it keeps
        // the previous record's text.
        if(!TextUtils.isEmpty(recordDetailsBeans.getOtherDia())){
            // Splits at the first literal '|' into at most two parts. Text with no pipe (the online
            // tab's comma list) is shown as it is. Otherwise the text needs at least one character
            // after the pipe. The first character after the pipe is dropped. No comma is added when
            // either part is empty or the first part already ends in an ASCII or full-width comma.
            // For example, "A,|xB" and "A|xB" both display "A,B", "A||" shows "A" and "||B" "B".
            String[] diags = recordDetailsBeans.getOtherDia().split("\\|",2);
            if(diags.length == 1){
                other_dia_tv.setText(Html.fromHtml("诊断："+"<font color='#454A55'>"+diags[0]+"</font>"));
            }else if(diags[0].isEmpty() || diags[1].length() == 1 || diags[0].charAt(diags[0].length()-1) == ',' || diags[0].charAt(diags[0].length()-1) == '，'){
                other_dia_tv.setText(Html.fromHtml("诊断："+"<font color='#454A55'>"+diags[0]+diags[1].substring(1)+"</font>"));
            }else{
                other_dia_tv.setText(Html.fromHtml("诊断："+"<font color='#454A55'>"+diags[0]+","+diags[1].substring(1)+"</font>"));
            }

        }
        // Both lists show the same schemes: the first in detail with drugs and instructions, the
        // second as a price summary.
        List<RecordDetailsBean.ConditioningRecordBean> conditioningRecord = recordDetailsBeans.getConditioningRecord();
        // Adapters are created on the first load only. Later loads swap in the new list with
        // setNewData, so each RecyclerView keeps its adapter.
        if(recordAdapter == null){
            recordAdapter = new ConditioninRecordAdapter(conditioningRecord);
            yly_scheme_rec.setAdapter(recordAdapter);
        }else{
            recordAdapter.setNewData(conditioningRecord);
        }
        if(schemedAdapter == null){
            schemedAdapter = new SchemedAdapter(conditioningRecord);
            scheme_heji_rec.setAdapter(schemedAdapter);
        }else{
            schemedAdapter.setNewData(conditioningRecord);
        }
        doctor_name_tv.setText("医师："+recordDetailsBeans.getDocName());
        // At 100 or more the total gets a grey free-shipping note. A price of 99 shows the plain
        // total, while 100 shows the note.
        if(recordDetailsBeans.getOrderPrice() >= 100){
            total_price_tv.setText(Html.fromHtml("总计：￥"+recordDetailsBeans.getOrderPrice()+"<font color='#A6A8B6'>(包邮)<font>"));
        }else{
            total_price_tv.setText("总计：￥"+recordDetailsBeans.getOrderPrice());
        }

    }

    @Override
    public void refreshPage() {
        // Reloads by asking the presenter for the record again, which likewise needs setPresenter
        // to have run.
        mPresenter.getRecordDetails();
    }

    @Override
    public void showBkZuoFeiDialog(String content) {
        // Shows the presenter's message in a dialog with a service-phone action that opens the
        // dialer, the same way the header phone button does.
        new ConfirmDialog.Builder()
                .setContent(content)
                .setIsShowSever(true)
                .phoneClickListener(new ConfirmDialog.OnPhoneClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+"400-0000000"));
                        startActivity(intent);

                    }
                })
                .build().show(getSupportFragmentManager());
    }

    @Override
    public void showUpdateShiBaiDialog(String content) {        content = content.replace("修改失败","<font color='#FF695C'>修改失败</font>");
        new ConfirmDialog.Builder()
                .setContent(content)
                .setIsShowSever(true)
                .phoneClickListener(new ConfirmDialog.OnPhoneClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + "400-0000000"));
                        startActivity(intent);

                    }
                })
                .build().show(getSupportFragmentManager());
    }

    @Override
    public void goKaiFangPage() {
        // Reads recordDetailsBean directly, so a record must have been loaded first. The
        // prescribing screen receives the whole bean and, separately, the patient id.
        Intent intent = new Intent(this,KaiFangActivity.class);
        intent.putExtra("recordDetailsBean",recordDetailsBean);
        intent.putExtra("patientId",recordDetailsBean.getPatientId());
        startActivity(intent);
    }

    /**
     * Detailed scheme rows: a title by preparation type, the dosing instructions, a grid of drugs
     * and the combined advice text.
     */
    class ConditioninRecordAdapter extends BaseQuickAdapter<RecordDetailsBean.ConditioningRecordBean>{

        public ConditioninRecordAdapter(List<RecordDetailsBean.ConditioningRecordBean> data) {
            super(R.layout.yulan_yaofang_list_item,data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RecordDetailsBean.ConditioningRecordBean conditioningRecordBean) {
            int agentType = conditioningRecordBean.getAgentType();
            // The three optional views are hidden first because row holders are recycled. Without
            // this, a row reused from a decoction or paste scheme would keep its icon or excipient
            // line.
            baseViewHolder.getView(R.id.daijian_icon_ig).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.excipient_name_tv).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.waring_tv).setVisibility(View.GONE);
            // Each agentType gets its own title suffix, and the scheme number comes from the row's
            // layout position via KaiFangActivity.schemeNum. A type not listed here leaves the
            // title text as it was.
            if(agentType == 1){
                baseViewHolder.setText(R.id.fangan_name_tv,"【方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·颗粒】");
            }else if(agentType == 2){
                baseViewHolder.setText(R.id.fangan_name_tv,"【方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·优质饮片】");
                // The decoction icon shows only when the service type is 2 and the fee is
                // positive. The same test applies to types 2 and 8.
                if(conditioningRecordBean.getJgServerType() == 2 && conditioningRecordBean.getJgPrice() > 0){
                    baseViewHolder.setVisible(R.id.daijian_icon_ig,true);
                }
            }else if(agentType == 3){
                baseViewHolder.setText(R.id.fangan_name_tv,"【方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·膏方】");
                // Paste schemes show the excipient line only when a name is present.
                if(!TextUtils.isEmpty(conditioningRecordBean.getExcipientName())) {
                    baseViewHolder.setText(R.id.excipient_name_tv, Html.fromHtml("辅料：" + "<font color='#454A55'>" + conditioningRecordBean.getExcipientName() + "</font>"))
                            .setVisible(R.id.excipient_name_tv, true);
                }
            }else if(agentType == 8){
                baseViewHolder.setText(R.id.fangan_name_tv,"【方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·普通饮片】");
                if(conditioningRecordBean.getJgServerType() == 2 && conditioningRecordBean.getJgPrice() > 0){
                    baseViewHolder.setVisible(R.id.daijian_icon_ig,true);
                }
            }else if(agentType == 9){
                baseViewHolder.setText(R.id.fangan_name_tv,"【方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·定制药】");
            }else if(agentType == 10){
                baseViewHolder.setText(R.id.fangan_name_tv,"【方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·优质制粉】");
            }else if(agentType == 11){
                baseViewHolder.setText(R.id.fangan_name_tv,"【方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·普通制粉】");
            }
            // A positive dose count selects the per-dose wording. For example, dose 7, useCount 2
            // and customUseAmount 3 read 共7付,每日2次,每付分3次服用. Paste schemes with a use-day value show
            // the expected number of days instead of the split. A dose of zero or less switches to
            // grams per intake from getOneTimeDose.
            if(conditioningRecordBean.getDose() > 0) {
                if(!TextUtils.isEmpty(conditioningRecordBean.getUseDay()) && conditioningRecordBean.getAgentType()==3) {
                    baseViewHolder.setText(R.id.fysm_tv, "服药说明：" + conditioningRecordBean.getOutOrIn() + ",共"+conditioningRecordBean.getDose()+"付,每日"+conditioningRecordBean.getUseCount()+"次,预计服用"+conditioningRecordBean.getUseDay()+"天,"+conditioningRecordBean.getDrugTime());
                }else{
                    baseViewHolder.setText(R.id.fysm_tv, "服药说明："+conditioningRecordBean.getOutOrIn()+",共"+conditioningRecordBean.getDose()+"付,每日"+conditioningRecordBean.getUseCount()+"次,每付分"+conditioningRecordBean.getCustomUseAmount()+"次服用,"+conditioningRecordBean.getDrugTime());
                }
            }else{
                baseViewHolder.setText(R.id.fysm_tv,"服药说明："+conditioningRecordBean.getOutOrIn()+"每日"+conditioningRecordBean.getUseCount()+"次,每次"+conditioningRecordBean.getOneTimeDose()+"克"+" ,"+conditioningRecordBean.getDrugTime());
            }
            RecyclerView yaocaikeshu_rec = baseViewHolder.getView(R.id.yaocaikeshu_rec);
            // A new two-column grid manager and a new drug adapter are made on every bind, so a
            // recycled row shows only its current scheme's drugs.
            yaocaikeshu_rec.setLayoutManager(new GridLayoutManager(ChuFangDetailsActivity.this,2));
            List<RecordDetailsBean.ConditioningRecordBean.DrugRecordBean> drugRecord = conditioningRecordBean.getDrugRecord();
            DrugRecordBean drugRecordBean = new DrugRecordBean(drugRecord);
            yaocaikeshu_rec.setAdapter(drugRecordBean);
            // The three advice fields are joined with no separator, and the line appears only when
            // the joined text is non-empty.
            if(!TextUtils.isEmpty(conditioningRecordBean.getWaring()+conditioningRecordBean.getDrugTaboos()+conditioningRecordBean.getTaboo())) {
                baseViewHolder.setVisible(R.id.waring_tv, true)
                                .setText(R.id.waring_tv,Html.fromHtml("医嘱："+"<font color='#454A55'>"+
                                        conditioningRecordBean.getWaring()+conditioningRecordBean.getDrugTaboos()+conditioningRecordBean.getTaboo()+"</font>"));
            }


        }
    }

    /**
     * Adapter for the nested drug grid. Each cell shows the drug name, a full-width space, then
     * the dose followed by getUtil's value with nothing between them.
     */
    class DrugRecordBean extends BaseQuickAdapter<RecordDetailsBean.ConditioningRecordBean.DrugRecordBean>{

        public DrugRecordBean(List<RecordDetailsBean.ConditioningRecordBean.DrugRecordBean> data) {
            super(R.layout.yaocaikeshu_list_item,data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RecordDetailsBean.ConditioningRecordBean.DrugRecordBean drugRecordBean) {
            baseViewHolder.setText(R.id.yaocai_item_tv,drugRecordBean.getDrugName()+"　"+
                                    drugRecordBean.getDrugDose()+drugRecordBean.getUtil());
        }
    }

    /**
     * Price summary rows for the same schemes. Types 1, 2, 3 and 8 show price times dose count,
     * while 10 and 11 show the price alone. Types 3, 10 and 11 always add the processing fee, but
     * 2 and 8 add the decoction fee only when the service type is 2 and the fee is positive. Type
     * 9 and unlisted types set no price text.
     */
    class SchemedAdapter extends BaseQuickAdapter<RecordDetailsBean.ConditioningRecordBean>{

        public SchemedAdapter(List<RecordDetailsBean.ConditioningRecordBean> data) {
            super(R.layout.scheme_heji_item_list,data);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, RecordDetailsBean.ConditioningRecordBean conditioningRecordBean) {
            int agentType = conditioningRecordBean.getAgentType();
            if(agentType == 1){
                // Only the factors are shown, not their product: price 20 with dose 7 reads
                // 药费(20×7).
                baseViewHolder.setText(R.id.fangan_name_tv,"方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·颗粒")
                        .setText(R.id.price_scheme_tv,"药费("+conditioningRecordBean.getPrice()+"×"+conditioningRecordBean.getDose()+")");
            }else if(agentType == 2){
                baseViewHolder.setText(R.id.fangan_name_tv,"方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·优质饮片");
                // Same condition as the icon in the detailed list, so the fee appears here exactly
                // when that icon is shown.
                if(conditioningRecordBean.getJgServerType() == 2 && conditioningRecordBean.getJgPrice() > 0) {
                    baseViewHolder.setText(R.id.price_scheme_tv, "药费(" + conditioningRecordBean.getPrice() + "×" + conditioningRecordBean.getDose() + ")"+",代煎费("+conditioningRecordBean.getJgPrice()+")");
                }else{
                    baseViewHolder.setText(R.id.price_scheme_tv, "药费(" + conditioningRecordBean.getPrice() + "×" + conditioningRecordBean.getDose() + ")");
                }
            }else if(agentType == 3){
                baseViewHolder.setText(R.id.fangan_name_tv,"方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·膏方")
                        .setText(R.id.price_scheme_tv,"药费("+conditioningRecordBean.getPrice()+"×"+conditioningRecordBean.getDose()+")"+",加工费("+conditioningRecordBean.getJgPrice()+")");
            }else if(agentType == 8){
                baseViewHolder.setText(R.id.fangan_name_tv,"方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·普通饮片");
                if(conditioningRecordBean.getJgServerType() == 2 && conditioningRecordBean.getJgPrice() > 0) {
                    baseViewHolder.setText(R.id.price_scheme_tv, "药费(" + conditioningRecordBean.getPrice() + "×" + conditioningRecordBean.getDose() + ")"+",代煎费("+conditioningRecordBean.getJgPrice()+")");
                }else{
                    baseViewHolder.setText(R.id.price_scheme_tv, "药费(" + conditioningRecordBean.getPrice() + "×" + conditioningRecordBean.getDose() + ")");
                }
            }else if(agentType == 9){
                baseViewHolder.setText(R.id.fangan_name_tv,"方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·定制药");
            }else if(agentType == 10){
                // Powder types have no dose factor, so the text is just the price plus the
                // processing fee.
                baseViewHolder.setText(R.id.fangan_name_tv,"方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·优质制粉")
                        .setText(R.id.price_scheme_tv,"药费("+conditioningRecordBean.getPrice()+")"+",加工费("+conditioningRecordBean.getJgPrice()+")");
            }else if(agentType == 11){
                baseViewHolder.setText(R.id.fangan_name_tv,"方案"+KaiFangActivity.schemeNum(baseViewHolder.getLayoutPosition())+"·普通制粉")
                        .setText(R.id.price_scheme_tv,"药费("+conditioningRecordBean.getPrice()+")"+",加工费("+conditioningRecordBean.getJgPrice()+")");
            }
        }
    }
}
