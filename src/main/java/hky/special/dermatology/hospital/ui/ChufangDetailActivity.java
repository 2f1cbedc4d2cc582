/*
 * Shows one prescription order, fetched from the server by the order number in the launching
 * intent. It fills in patient details, one regimen card and one fee row per condition, a
 * custom-drug list with its fee breakdown, and buttons or a status line that depend on the order
 * state. initView binds the views and gives each list a layout manager. initData reads a cached
 * product list from SharedPreferences and posts a signed request, and its success callback passes
 * the result to setData, which fills every view and builds the adapters. The product list is
 * shared with KaifangAdapter, which uses it to label each card's drug type.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.CustomDrugChuFangGuanLiAdapter;
import hky.special.dermatology.hospital.bean.ChuFangDetailBean;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.utils.GetNumsToUpper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChufangDetailActivity extends ChuFangGuanLIBaseActivity {
    /**
     * Request code matched in onActivityResult: a RESULT_OK reply that carries both "orderNo" and
     * "price" extras reloads the whole detail through initData.
     */
    private static final int REQUEST_KAIFANG = 1003;
    private ImageView mIvBack;
    private TextView mTvOrderState;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvAge;
    private TextView mFlBianzheng;
    private RecyclerView mRvKaifang;
    private TextView mTvFuzhenshijian;
    private TextView mTvBujiao;
    private TextView mTvBeizhu;
    private RecyclerView mRvTiaolifangan;
    private TextView mTvBujiaotiaolifei;
    private TextView mTvZongji;
    private TextView mTvZuofei;
    private TextView mTvXiugai;
    private TextView daijian;
    /**
     * Holds the first diagnostic of the latest response. setData only overwrites it when
     * diagnostics are present, so a reload that returns none keeps showing the earlier text.
     */
    private String diagnosString;
    private LinearLayout ll_bottom_btn;
    private TextView tv_yizhifu;
    private LinearLayout ll_ding_zhi_yao_list_container;
    private RecyclerView rv_customdrug_list;
    private RecyclerView rv_customdrug_feiyong_list;

    @Override
    public void initView() {
        // Every view lookup here must run before setData, which dereferences these fields without
        // null checks.
        ll_ding_zhi_yao_list_container = findViewById(R.id.ll_ding_zhi_yao_list_container);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvOrderState = findViewById(R.id.tv_order_state);
        tv_yizhifu = findViewById(R.id.tv_yizhifu);
        mTvName = findViewById(R.id.tv_name);
        mTvSex = findViewById(R.id.tv_sex);
        mTvAge = findViewById(R.id.tv_age);
        mFlBianzheng = findViewById(R.id.fl_bianzheng);
        mRvKaifang = findViewById(R.id.rv_kaifang);
        mTvFuzhenshijian = findViewById(R.id.tv_fuzhenshijian);
        mTvBujiao = findViewById(R.id.tv_bujiao);
        mTvBeizhu = findViewById(R.id.tv_beizhu);
        mRvTiaolifangan = findViewById(R.id.rv_tiaolifangan);
        mTvBujiaotiaolifei = findViewById(R.id.tv_bujiaotiaolifei);
        mTvZongji = findViewById(R.id.tv_zongji);

        // Layout managers are set here, before setData attaches adapters; a RecyclerView without a
        // layout manager lays out no items.
        mRvTiaolifangan.setLayoutManager(new LinearLayoutManager(mContext));
        mRvKaifang.setLayoutManager(new LinearLayoutManager(mContext));

        mTvZuofei = findViewById(R.id.tv_zuofei);
        mTvXiugai = findViewById(R.id.tv_xiugai);
        daijian = findViewById(R.id.daijian);
        ll_bottom_btn = findViewById(R.id.ll_bottom_btn);

        // chufangBean is assigned in setData, so the void screen gets the loaded order and its
        // number. It answers on request code 1113, which onActivityResult handles.
        mTvZuofei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZuofeiActivity.class);
                intent.putExtra("chufangBean", chufangBean);
                intent.putExtra("orderNo", chufangBean.getOrderNO());
                startActivityForResult(intent, 1113);
            }
        });
        mTvXiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiugaiYf();
            }
        });

        rv_customdrug_list = findViewById(R.id.rv_customdrug_list);
        rv_customdrug_list.setLayoutManager(new LinearLayoutManager(this));
        // Item animators are switched off on both custom-drug lists so rows are not animated when
        // they are rebound.
        rv_customdrug_list.setItemAnimator(null);
        rv_customdrug_feiyong_list = findViewById(R.id.rv_customdrug_feiyong_list);
        rv_customdrug_feiyong_list.setLayoutManager(new LinearLayoutManager(this));
        rv_customdrug_feiyong_list.setItemAnimator(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload path: the extras are checked for presence before initData re-fetches the order
        // from the server.
        if (requestCode == REQUEST_KAIFANG) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.hasExtra("orderNo") && data.hasExtra("price")) {
                    String orderNo = data.getStringExtra("orderNo");
                    String price = data.getStringExtra("price");
                    initData();
                }
            }
        } else if (requestCode == 1113) {
            // When the screen opened by the void button returns RESULT_OK, this detail screen
            // closes itself.
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }


    /**
     * Parsed from the JSON cached under "AllHealthProductsBean". It stays null when that cache is
     * empty, and bindDefaultViewHolder then shows a blank type name.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;

    @Override
    public void initData() {
        // An empty or missing cache string skips parsing, so a list loaded by an earlier call is
        // kept.
        String str = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(str)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(str, AllHealthProductsBean[].class);
        }
        Map<String, String> params = new HashMap<>();
        // The only request parameter is the order number from the launching intent;
        // ParamsSignUtils returns the signed map that is actually posted.
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ChuFangDetailBean>>post("https://sp.example/dermatologyInterface/appDoctor/queryPrescription.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ChuFangDetailBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                        // The response's data payload is passed straight to setData, which renders
                        // every section from it.
                        ChuFangDetailBean data = response.body().data;
                        setData(data);
                    }
                });
    }

    /**
     * Sums getJgPrice over all conditions into an int. The processing-fee line is made visible
     * when any condition has JgServerType 2; nothing here hides it again. Example: processing fees
     * 15 and 0 give money 15 and the text ends "加工费15元。". A zero total prints as "0.00", while a
     * non-zero total prints with no decimals.
     */
    private void setData(ChuFangDetailBean data) {
        //设置代煎信息
        int money = 0;
        for (int i = 0; i < data.getConditions().size(); i++) {
            ChuFangDetailBean.ConditionsBean conditionsBean = data.getConditions().get(i);
            if (conditionsBean.getJgServerType() == 2) {
                daijian.setVisibility(View.VISIBLE);
            }
            money = money + conditionsBean.getJgPrice();
        }
        daijian.setText("患者选择了代煎加工，加工费" + (money == 0 ? "0.00" : money) + "元。");
        getSolutionsBean(data.getOrderNO());
        //赋值
        this.chufangBean = data;

        // Only the first diagnostic is shown, even when the list holds several.
        if (data.getDiagnostics() != null && data.getDiagnostics().size() > 0) {
            diagnosString = data.getDiagnostics().get(0).getDiagnostic();
        }
        mFlBianzheng.setText(diagnosString);

        //调理方案
        TiaoliAdapter tiaoliAdapter = new TiaoliAdapter(R.layout.item_tiaoli, data.getConditions());
        // This fee list and the regimen cards below are built from the same conditions list, so
        // row N in one matches card N in the other.
        mRvTiaolifangan.setAdapter(tiaoliAdapter);


        //定制中药费用明细
        CustomDrugMingXiAdapter customDrugMingXiAdapter = new CustomDrugMingXiAdapter(this, data.getCustomDrug());
        // The fee adapter replaces a null custom-drug list with an empty one.
        rv_customdrug_feiyong_list.setAdapter(customDrugMingXiAdapter);

        //调理方案
        KaifangAdapter kaifangAdapter = new KaifangAdapter(data.getConditions());
        mRvKaifang.setAdapter(kaifangAdapter);

        //设置定制中药
        if (data != null && data.getCustomDrug().size() > 0) {
            ll_ding_zhi_yao_list_container.setVisibility(View.VISIBLE);
        } else {
            ll_ding_zhi_yao_list_container.setVisibility(View.GONE);
        }
        CustomDrugChuFangGuanLiAdapter adapter = new CustomDrugChuFangGuanLiAdapter(data.getCustomDrug());
        rv_customdrug_list.setAdapter(adapter);


        mTvOrderState.setText(data.getOrderState());
        // State "0" or "2" shows the action buttons. Any other state hides them and shows a status
        // line: "1" reads paid and "3" reads voided, while any other value keeps the text the
        // layout already holds.
        if ("0".equals(data.getOrderStateNum()) || "2".equals(data.getOrderStateNum())) {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            tv_yizhifu.setVisibility(View.GONE);
        } else {
            ll_bottom_btn.setVisibility(View.GONE);
            tv_yizhifu.setVisibility(View.VISIBLE);
            switch (data.getOrderStateNum()) {
                case "1":
                    tv_yizhifu.setText("处方已支付");
                    break;
                case "3":
                    tv_yizhifu.setText("处方已作废");
                    break;
            }
        }
        mTvName.setText(data.getPatientName());
        // Only sex code 1 prints female; every other value prints male.
        mTvSex.setText(data.getSex() == 1 ? "女" : "男");
        mTvAge.setText(data.getAge() + "岁");
        // A visit time of 0 means no follow-up. Otherwise the number of days is shown, for example
        // 7 gives "7 天后".
        mTvFuzhenshijian.setText(data.getVisitTime() == 0 ? "不复诊" : data.getVisitTime() + " 天后");
        // Both a real null and the literal string "null" are skipped, so neither shows as a price.
        // A value of "30" shows "¥30" in both consultation-fee views.
        if (data.getWzPrice() != null && !"null".equals(data.getWzPrice())) {
            mTvBujiao.setText("¥" + data.getWzPrice());
            mTvBujiaotiaolifei.setText("¥" + data.getWzPrice());
        }
        if (data.getRemarks() != null) {
            mTvBeizhu.setText(data.getRemarks());
        }
        // The receipts price is shown as returned, with no rounding or padding.
        mTvZongji.setText("¥" + data.getReceiptsPrice());
    }

    /**
     * Fee rows, one per condition: a numbered title, a formula text showing drug fee plus
     * processing fee, and the row total.
     */
    class TiaoliAdapter extends BaseQuickAdapter<ChuFangDetailBean.ConditionsBean> {

        public TiaoliAdapter(int layoutResId, List<ChuFangDetailBean.ConditionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChuFangDetailBean.ConditionsBean item) {
            TextView tv_tiaoli_name = helper.getView(R.id.tv_tiaoli_name);

            // Titles are numbered from 1 by layout position, with getCnString turning the number
            // into the displayed text.
            tv_tiaoli_name.setText("调理方案" + GetNumsToUpper.getCnString(helper.getLayoutPosition() + 1));
            TextView tv_tiaolifeiyongxiangqing = helper.getView(R.id.tv_tiaolifeiyongxiangqing);
            // Agent types 10 and 11 multiply the unit price by drugMultiple; all other types use
            // the dose count. Example: unit price 12.5, dose 7 and processing fee 20 give
            // "药费(12.5x7)+加工费(20)".
            if (item.getAgentType() == 11 || item.getAgentType() == 10) {
                tv_tiaolifeiyongxiangqing.setText("药费" + "(" + item.getUnitPrice() + "x" + item.getDrugMultiple() + ")" + "+" + "加工费" + "(" + item.getJgPrice() + ")");
            } else {
                tv_tiaolifeiyongxiangqing.setText("药费" + "(" + item.getUnitPrice() + "x" + item.getDose() + ")" + "+" + "加工费" + "(" + item.getJgPrice() + ")");
            }
            TextView tv_tialifeiyong = helper.getView(R.id.tv_tialifeiyong);
            // A zero price prints "0.00"; any other value is printed as the getter returns it.
            tv_tialifeiyong.setText("¥ " + (item.getPrice() == 0 ? "0.00" : item.getPrice()));
        }
    }

    /**
     * Regimen cards, one per condition. The view type is the condition's agent type: type 3 uses
     * the paste-style layout and every other type uses the default layout.
     */
    class KaifangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ChuFangDetailBean.ConditionsBean> list;

        public KaifangAdapter(List<ChuFangDetailBean.ConditionsBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // viewType comes from getItemViewType, so 3 here is the agent-type code.
            if (viewType == 3) {
                holder = new GaoFangViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kaifang_gaofang, viewGroup, false));
            } else {
                holder = new DefaultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kaifang, viewGroup, false));
            }
            return holder;
        }

        /**
         * Holds the views common to both layouts, which lets onBindViewHolder cast every holder to
         * this type.
         */
        class DefaultViewHolder extends RecyclerView.ViewHolder {

            protected TextView mViewSchemeCardTypeTv;
            protected FlexboxLayout mViewPrescribeSchemeCardGv;
            protected TextView mTvDrugCount;
            private TextView mZjkfOneYjTv;
            protected TextView mViewSchemeCardPriceTv;
            protected TextView mGong;
            protected TextView mViewPrescribeYizhuEt;
            protected TextView mViewPrescribeTitleTv;

            public DefaultViewHolder(@NonNull View itemView) {
                super(itemView);
                mViewSchemeCardTypeTv = itemView.findViewById(R.id.view_scheme_card_type_tv);
                mViewPrescribeSchemeCardGv = itemView.findViewById(R.id.view_prescribe_scheme_card_gv);
                mTvDrugCount = itemView.findViewById(R.id.tv_drug_count);
                mZjkfOneYjTv = itemView.findViewById(R.id.zjkf_one_yj_tv);
                mViewSchemeCardPriceTv = itemView.findViewById(R.id.view_scheme_card_price_tv);
                mGong = itemView.findViewById(R.id.gong);
                mViewPrescribeYizhuEt = itemView.findViewById(R.id.view_prescribe_yizhu_et);
                mViewPrescribeTitleTv = itemView.findViewById(R.id.view_prescribe_title_tv);
            }
        }

        /**
         * Adds packaging, excipient and usage views. The superclass constructor still looks up all
         * default IDs, so this layout must contain them too.
         */
        class GaoFangViewHolder extends DefaultViewHolder {

            private TextView mTvBaozhuangFangshi;
            private TextView mTvFuliaoTianjia;
            private TextView mTvShiyong;

            public GaoFangViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvBaozhuangFangshi = itemView.findViewById(R.id.tv_baozhuang_fangshi);
                mTvFuliaoTianjia = itemView.findViewById(R.id.tv_fuliao_tianjia);
                mTvShiyong = itemView.findViewById(R.id.tv_shiyong);
            }
        }

        /**
         * These span offsets are adapter fields reused on every bind. They only mean something
         * inside one onBindViewHolder call.
         */
        private int end2;
        private int start2;
        private int end1;
        private int start;
        private int end;
        private SpannableString startst;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChuFangDetailBean.ConditionsBean conditionsBean = list.get(position);
            bindDefaultViewHolder((DefaultViewHolder) holder, conditionsBean);
            TextView mGong = ((DefaultViewHolder) holder).mGong;

            // Builds a usage sentence and colors the numbers and the usage mode. Example for types
            // 8 and 10 with use count 3, dose 10 and mode "外用": end1=4, start2=10, end2=12,
            // start=19, end=21. The first span begins at index 2, so it covers " 3". Types not
            // listed in this switch get no text set on mGong here.
            switch (getItemViewType(position)) {
                case 8:
                case 10:
                    StringBuilder builder = new StringBuilder("每日 " + conditionsBean.getUseCount());
                    end1 = builder.length();
                    builder.append(" 次，每次 ");
                    start2 = builder.length();
                    builder.append(conditionsBean.getOneTimeDose());
                    end2 = builder.length();
                    builder.append(" 克数，使用：");
                    start = builder.length();
                    builder.append(conditionsBean.getOutOrIn());
                    end = builder.length();
                    SpannableString spannableString2 = new SpannableString(builder);
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#905F44")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#905F44")), 2, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#905F44")), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mGong.setText(spannableString2);
                    break;
                // Example for types 1, 2 and 11 with dose 7, use count 2 and mode "内服": end1=3,
                // start2=9, end2=10, start=16, end=18. The first span starts at 1 and covers " 7".
                case 1:
                case 2:
                case 11:
                    StringBuilder builderr = new StringBuilder("共 " + conditionsBean.getDose());
                    end1 = builderr.length();
                    builderr.append(" 付，每日 ");
                    start2 = builderr.length();
                    builderr.append(conditionsBean.getUseCount());
                    end2 = builderr.length();
                    builderr.append(" 次，使用：");
                    start = builderr.length();
                    builderr.append(conditionsBean.getOutOrIn());
                    end = builderr.length();
                    startst = new SpannableString(builderr);
                    startst.setSpan(new ForegroundColorSpan(Color.parseColor("#905F44")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startst.setSpan(new ForegroundColorSpan(Color.parseColor("#905F44")), 1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startst.setSpan(new ForegroundColorSpan(Color.parseColor("#905F44")), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mGong.setText(startst);
                    break;
                case 3:
                    // Type 3 rewrites mGong here, replacing nothing set earlier because no other
                    // case ran.
                    bindGaoFangViewHolder((GaoFangViewHolder) holder, conditionsBean);
                    break;
            }
        }

        /**
         * An excipient presence of "1" shows the excipient name; any other value, including null,
         * shows the no-excipient text. Only the day count is colored. Example: 7 doses, 2 per day
         * and 30 days read "共7付，每日2次，共使用：30天", with "30" colored.
         */
        private void bindGaoFangViewHolder(GaoFangViewHolder holder, ChuFangDetailBean.ConditionsBean conditionsBean) {
            holder.mTvBaozhuangFangshi.setText("包装方式: " + conditionsBean.getPackName());
            if ("1".equals(conditionsBean.getExcipientPresence())) {
                holder.mTvFuliaoTianjia.setText("辅料添加: " + conditionsBean.getExcipientName());
            } else {
                holder.mTvFuliaoTianjia.setText("辅料添加: 不添加任何辅料");
            }
            StringBuilder builder2 = new StringBuilder("共" + conditionsBean.getDose() + "付，每日" + conditionsBean.getUseCount() + "次，共使用：");
            int start = builder2.length();
            builder2.append(conditionsBean.getUseDay());
            int end = builder2.length();
            builder2.append("天");
            SpannableString spannableString = new SpannableString(builder2);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#905F44")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mGong.setText(spannableString);
            // The usage mode is wrapped in an HTML font tag, so fromHtml renders it in the accent
            // color.
            holder.mTvShiyong.setText(Html.fromHtml("使用: <font color=#905F44>" + conditionsBean.getOutOrIn() + "</font>"));
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the raw agent type, which drives both layout choice in onCreateViewHolder
            // and the switch in onBindViewHolder.
            return list.get(position).getAgentType();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Fills the shared card views. The type name is looked up in the cached product list, and
         * the price label depends on the agent type. The drug chips are rebuilt from the
         * condition's drugs.
         */
        private void bindDefaultViewHolder(DefaultViewHolder holder, ChuFangDetailBean.ConditionsBean conditions) {
            holder.mViewPrescribeTitleTv.setText("调理方案" + GetNumsToUpper.getCnString(holder.getLayoutPosition() + 1));
            TextView mTypeTv = holder.mViewSchemeCardTypeTv;
            if (allHealthProductsBeanList != null) {
                mTypeTv.setText(PrescribeOnlineBasicBean.getDrugTypeNameByType(conditions.getAgentType(), allHealthProductsBeanList));
            } else {
                mTypeTv.setText("");
            }

            int type = conditions.getAgentType();
            TextView mPriceTv = holder.mViewSchemeCardPriceTv;
            // Types 10 and 11 show the total drug price labeled as a total, and other types show
            // the per-dose unit price, matching the split used in TiaoliAdapter.
            if (type == 11 || type == 10) {
                holder.mZjkfOneYjTv.setText("药总价");
                mPriceTv.setText("¥ " + conditions.getDrugPrice());
            } else {
                holder.mZjkfOneYjTv.setText("单付价");
                mPriceTv.setText("¥ " + conditions.getUnitPrice());
            }
            holder.mTvDrugCount.setText(conditions.getDrugs().size() + "味药");
            TextView yizhu_et = holder.mViewPrescribeYizhuEt;
            yizhu_et.setText(conditions.getWaring());

            FlexboxLayout mDrugContainer = holder.mViewPrescribeSchemeCardGv;

            // Holders are recycled, so old chips must be cleared first or each rebind would append
            // another set.
            mDrugContainer.removeAllViews();
            int size = conditions.getDrugs().size();
            for (int i = 0; i < size; i++) {
                // Each drug gets a fresh TextView with 10dp padding on all sides. Its text is the
                // drug name, a space, the dose and the unit string, for example "name 15" followed
                // by the unit.
                TextView tv = new TextView(ChufangDetailActivity.this);
                tv.setTextColor(getResourcesColor(R.color.color_444444));
                tv.setTextSize(17);
                int dp10 = DisplayUtil.dip2px(10);
                tv.setPadding(dp10, dp10, dp10, dp10);

                ChuFangDetailBean.ConditionsBean.DrugsBean drugsBean = conditions.getDrugs().get(i);
                tv.setText(drugsBean.getDrugName() + " " + drugsBean.getDrugDose() + drugsBean.getUtil());
                mDrugContainer.addView(tv);
            }
        }

    }

    @Override
    public int getLayoutId() {
        // The layout inflated for this screen.
        return R.layout.activity_chufang_detail;
    }

    /**
     * Custom-drug fee rows, one per entry. Only the first drug of each entry is read for its name,
     * price and quantity.
     */
    public class CustomDrugMingXiAdapter extends RecyclerView.Adapter<CustomDrugMingXiAdapter.SchemeFeeViewHolder> {
        private List<ChuFangDetailBean.CustomDrugChuFangGuanLi> list;
        private Context context;

        public CustomDrugMingXiAdapter(Context context, List<ChuFangDetailBean.CustomDrugChuFangGuanLi> list) {
            this.context = context;
            this.list = list == null ? new ArrayList<>() : list;
        }


        @Override
        public SchemeFeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_custom_drug_mingxi, parent, false);
            return new SchemeFeeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SchemeFeeViewHolder holder, int position) {
            ChuFangDetailBean.CustomDrugChuFangGuanLi chuFangDetailBean = list.get(position);
            // Every entry must have at least one drug, since index 0 is read without a size check.
            holder.mItemSchemeFeeNoTv.setText(chuFangDetailBean.getDrugs().get(0).getCustomDrugName());
            // Row fee is price times quantity, rounded to two places. Example: 19.9 × 3 is about
            // 59.6999… as a double, which becomes "¥ 59.70", while the line below shows the raw
            // "19.9×3".
            holder.mItemSchemeFeeFeeTv.setText("¥ " + df(chuFangDetailBean.getDrugs().get(0).getDrugPrice() * chuFangDetailBean.getDrugs().get(0).getChecknum()));
            holder.mViewSchemeCardTotalDrugFeeTv.setText(chuFangDetailBean.getDrugs().get(0).getDrugPrice() + "×" + chuFangDetailBean.getDrugs().get(0).getChecknum());
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Rounds the price half up to two decimals and formats it as text.
         */
        private String df(double doubleVar) {
            // The BigDecimal is built from the double's decimal string, not its binary value, so
            // 59.699999999999996 rounds half up to 59.70. DecimalFormat "#0.00" then pads to two
            // places, turning 5.0 into "5.00".
            BigDecimal bigDecimal = new BigDecimal("" + doubleVar);
            double pointVar = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(pointVar);
        }

        /**
         * Rounds the price half up to two decimals.
         */
        private double df1(double doubleVar) {
            // Same half-up rounding as df, but the result is returned as a double for summing.
            BigDecimal bigDecimal = new BigDecimal("" + doubleVar);
            double pointVar = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat df = new DecimalFormat("#0.00");
            return pointVar;
        }

        /**
         * Adds the rounded per-row fees, so the total matches the sum of the displayed rows. For
         * example, rows of 59.70 and 10.00 give 69.7.
         */
        public double getSumPrice() {
            double sum = 0;
            for (int i = 0; i < list.size(); i++) {
                sum += df1(list.get(i).getDrugs().get(0).getDrugPrice() * list.get(i).getDrugs().get(0).getChecknum());
            }
            return sum;
        }


        /**
         * Replaces the backing list and redraws every row.
         */
        public void setData(List<ChuFangDetailBean.CustomDrugChuFangGuanLi> data) {
            this.list = data;
            notifyDataSetChanged();
        }

        class SchemeFeeViewHolder extends RecyclerView.ViewHolder {
            public TextView mItemSchemeFeeNoTv;
            public TextView mItemSchemeFeeFeeTv;
            public TextView mViewSchemeCardTotalDrugFeeTv;
            public TextView mViewSchemeCardTotalProcessFeeTv;

            public SchemeFeeViewHolder(View itemView) {
                super(itemView);

                // All four fee views are looked up from item_custom_drug_mingxi, so that layout
                // must contain each ID.
                mItemSchemeFeeNoTv = itemView.findViewById(R.id.item_scheme_fee_no_tv);
                mItemSchemeFeeFeeTv = itemView.findViewById(R.id.item_scheme_fee_fee_tv);
                mViewSchemeCardTotalDrugFeeTv = itemView.findViewById(R.id.view_scheme_card_total_drug_fee_tv);
                mViewSchemeCardTotalProcessFeeTv = itemView.findViewById(R.id.view_scheme_card_total_process_fee_tv);
            }
        }
    }
}
