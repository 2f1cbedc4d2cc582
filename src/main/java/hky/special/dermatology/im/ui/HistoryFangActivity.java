/*
 * Lets the doctor pick one earlier prescription for the current patient and send it back to the
 * calling screen as a drug list with a total price. initData reads the patient id from shared
 * preferences and the isKaiFangHaveData flag, then builds HistoryFangPresenter. The list arrives
 * through refreshHistoryListData, and isShowDefaultView switches between the empty state and the
 * select button. Tapping a row clears every isChecked flag and sets only that one, so at most one
 * prescription is selected. tv_qbj returns that selection through goBack, first asking for
 * confirmation when the edit page already has content, and each row can also be saved as a common
 * prescription through the presenter.
 */
package hky.special.dermatology.im.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.cydavio.mylibrary.dialog.EditDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.DrugMessageBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;
import hky.special.dermatology.im.contract.HistorFangContract;
import hky.special.dermatology.im.presenter.HistoryFangPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryFangActivity extends BaseActivity implements HistorFangContract.View,View.OnClickListener {

    /**
     * Assigned only in setPresenter; goBack uses it for catalogue lookups and the save dialog uses
     * it for saveCYF, so both need it set first.
     */
    HistorFangContract.Presenter mPresenter;
    private TextView tv_qbj;
    private RecyclerView history_rec;
    private LinearLayout history_default_view;

    /**
     * Comes from the "isKaiFangHaveData" extra and defaults to false; when true, returning a
     * selection first shows an overwrite confirmation.
     */
    private boolean isKaiFangHaveData;
    /**
     * Stays null until the first refreshHistoryListData call, so the select button returns early
     * before any data has arrived.
     */
    private MyHistoryAdapter myHistoryAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_fang;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        history_rec = (RecyclerView)findViewById(R.id.history_rec);
        history_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        history_default_view = (LinearLayout)findViewById(R.id.history_default_view);
        tv_qbj = (TextView)findViewById(R.id.tv_qbj);
        tv_qbj.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String patientId = SPUtils.getSharedStringData(this, "newPaitentId");
        isKaiFangHaveData = getIntent().getBooleanExtra("isKaiFangHaveData", false);
        // The presenter is not kept here; mPresenter is filled only when setPresenter is called.
        new HistoryFangPresenter(this, getDoctorId(), patientId);
    }

    @Override
    public void setPresenter(HistorFangContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_qbj:
                if (myHistoryAdapter == null) return;
                boolean isChecked = false;
                // If no item is checked, the click falls through and nothing is returned.
                for (YaoFangTypeDataBean item : myHistoryAdapter.getData()){
                    if (item.isChecked) {
                        isChecked = true;
                        break;
                    }
                }
                if (isChecked) {
                    if (isKaiFangHaveData) {
                        new ConfirmOrCancelDialog.Builder().setContent("本次选用的历史方即将覆盖\n编辑页中的所有信息,确认覆盖?")
                                .leftBtnText("否")
                                .rightBtnText("是")
                                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        goBack();
                                    }
                                }).build().show(getSupportFragmentManager());
                    }else {
                        goBack();
                    }
                }
                break;
        }
    }

    /**
     * Builds the result from the first checked item. Each of its drugs becomes a
     * ConditioningIsCheckedBean holding the weight, name, masterId and unit from the history
     * entry. The drug id, convert rate, max weight, price and conflicts come from the presenter's
     * catalogue for the item's agent type. A drug whose name matches no catalogue entry keeps the
     * bean's defaults for those fields.
     */
    public void goBack(){
        Intent intent = new Intent();
        List<YaoFangTypeDataBean> sourceList = myHistoryAdapter.getData();
        int drugType = 0;
        List<ConditioningIsCheckedBean> dataList = new ArrayList<>();
        for (YaoFangTypeDataBean item1 : sourceList){
            boolean isChecked = item1.isChecked;
            if (!isChecked) {
                continue;
            }
            intent.putExtra("YaoFangTypeDataBean",item1);
            drugType = item1.getAgentType();
            List<YaoFangTypeDataBean.DrugBean> drugs = item1.getDrug();
            for (YaoFangTypeDataBean.DrugBean item2 : drugs) {
                ConditioningIsCheckedBean cIcb = new ConditioningIsCheckedBean();
                cIcb.setWeight(item2.getCount());
                cIcb.setDrugName(item2.getName());
                cIcb.setMasterId(item2.getMasterId());
                cIcb.setUnit(item2.getUnit());
                // The catalogue is fetched again for every drug, using the agent type as a string,
                // and the first entry with an equal name wins.
                for (DrugMessageBean.DruglistBean item3 : mPresenter.byTypeGetDrugMessage(""+drugType)) {
                    if (item3.getName().equals(item2.getName())){
                        cIcb.setDrugId(item3.getId());
                        cIcb.setConvertRate(item3.getConvertRate());
                        cIcb.setMaxWeight(item3.getMaxWeight());
                        cIcb.setDrugPrice(item3.getPrice());
                        cIcb.setConflictProIds(item3.getConflictProIds());
                        break;
                    }
                }
                dataList.add(cIcb);
            }
            // Only one item is used, which fits the row click logic that keeps a single item
            // checked.
            break;
        }

        // The total is the sum of catalogue price times weight, matched by drug id; a drug with no
        // match adds 0. For example, price "0.5" at weight 12 gives 6.0, and adding price "1.2" at
        // weight 10 gives 18.0.
        double price = 0.0d;
        for (ConditioningIsCheckedBean danYaoItem : dataList) {
            double danYaoDan = 0.0d;
            for (DrugMessageBean.DruglistBean dragItem : mPresenter.byTypeGetDrugMessage(""+drugType)){
                if (danYaoItem.getDrugId() == dragItem.getId()) {
                    danYaoDan = Double.parseDouble(dragItem.getPrice());
                    break;
                }
            }
            price += danYaoDan * danYaoItem.getWeight();
        }
        // dataList is an ArrayList, which is Serializable, so the cast holds.
        intent.putExtra("conditioningDrug",(Serializable) dataList);
        // The sum is converted to text, passed through BigDecimalUtils.rounding1, and parsed back
        // into a double before it is returned.
        intent.putExtra("price",Double.parseDouble(BigDecimalUtils.rounding1(""+price)));
        setResult(RESULT_OK,intent);
        finish();
    }

    class MyHistoryAdapter extends BaseQuickAdapter<YaoFangTypeDataBean> {

        public MyHistoryAdapter(List<YaoFangTypeDataBean> data) {
            super(R.layout.history_fang_list_item, data);
        }

        /**
         * Returning the position makes every row its own view type, so holders are never shared
         * between rows and each row keeps its own nested lists.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        protected void convert(BaseViewHolder holder, final YaoFangTypeDataBean historyBean) {
            final MyHistoryAdapter adapter = this;
            boolean isChecked = historyBean.isChecked;
            ((CheckBox)holder.getView(R.id.history_yaofang_cb)).setChecked(isChecked);
            // Keeps the selection single: all flags are cleared, this one is set, and
            // notifyDataSetChanged rebinds every checkbox to match.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (YaoFangTypeDataBean item1 : adapter.getData()){
                        item1.isChecked = false;
                    }
                    historyBean.isChecked = true;
                    adapter.notifyDataSetChanged();
                }
            });

            holder.setText(R.id.rec_yaofang_time_tv, historyBean.getTime());
            holder.setText(R.id.yaofang_type_tv, historyBean.getAgentTypeName());
            // The excipient section is handled only for agent type 3; for other types
            // history_fuliao_rlay keeps whatever visibility the layout gives it.
            if (historyBean.getAgentType() == 3){
                List<YaoFangTypeDataBean.ExcipientBean> excipient = historyBean.getExcipient();
                if (excipient != null && excipient.size() > 0){
                    // Only the first excipient's name is checked; if it is empty, the whole
                    // section is hidden, even when later entries have names.
                    if (TextUtils.isEmpty(excipient.get(0).getName())) {
                        holder.setVisible(R.id.history_fuliao_rlay, false);
                    }else {
                        holder.setVisible(R.id.history_fuliao_rlay, true);
                        RecyclerView fuliao_rec = (RecyclerView) holder.getView(R.id.fuliao_rec);
                        fuliao_rec.setLayoutManager(new GridLayoutManager(HistoryFangActivity.this, 2));
                        ExcipientAdapter excipientAdapter = new ExcipientAdapter(excipient);
                        fuliao_rec.setAdapter(excipientAdapter);
                    }
                }else {
                    holder.setVisible(R.id.history_fuliao_rlay, false);
                }
            }

            final List<YaoFangTypeDataBean.DrugBean> drug = historyBean.getDrug();
            RecyclerView yaocai_rec = (RecyclerView) holder.getView(R.id.yaocai_rec);
            yaocai_rec.setLayoutManager(new GridLayoutManager(HistoryFangActivity.this, 2));
            MyHistoryYaoCaiAdapter yaoCaiAdapter = new MyHistoryYaoCaiAdapter(drug);
            yaocai_rec.setAdapter(yaoCaiAdapter);
            // Saving as a common prescription sends the history entry's masterId as the drug id
            // and a 1-based position as optionNum, so three drugs get "1", "2" and "3".
            holder.setOnClickListener(R.id.save_changyong, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final List<ConditioningIsCheckedBean> conditioning = new ArrayList<>();
                    int m = 1;
                    for (YaoFangTypeDataBean.DrugBean item : drug) {
                        ConditioningIsCheckedBean cIcb = new ConditioningIsCheckedBean();
                        cIcb.setDrugId(item.getMasterId());
                        cIcb.setDrugName(item.getName());
                        cIcb.setOptionNum(""+m);
                        cIcb.setWeight(item.getCount());
                        conditioning.add(cIcb);
                        m++;
                    }
                    new EditDialog.Builder().setTitle("保存为常用方")
                            .setHint("请输入常用方名称...")
                            .setMaxLength("20")
                            .rightClickListener(new EditDialog.OnRightClickListener() {
                        @Override
                        public void onClick(String editContent) {
                            // An empty name closes the dialog without saving.
                            if (editContent.equals("") || editContent == null) return;
                            mPresenter.saveCYF(editContent, conditioning);
                        }
                    }).build().show(getSupportFragmentManager());
                }
            });

        }
    }

    class MyHistoryYaoCaiAdapter extends BaseQuickAdapter<YaoFangTypeDataBean.DrugBean> {

        public MyHistoryYaoCaiAdapter(List<YaoFangTypeDataBean.DrugBean> data) {
            super(R.layout.history_fang_yaocai_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, YaoFangTypeDataBean.DrugBean drugBean) {

            holder.setText(R.id.yaocai_name_tv,drugBean.getName())
                    .setText(R.id.yaocai_weight_tv,"　"+drugBean.getCount()+"克");
        }
    }

    class ExcipientAdapter extends BaseQuickAdapter<YaoFangTypeDataBean.ExcipientBean>{

        public ExcipientAdapter(List<YaoFangTypeDataBean.ExcipientBean> data) {
            super(R.layout.yaocaikeshu_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, YaoFangTypeDataBean.ExcipientBean excipientBean) {
            // mutate() gives this view its own drawable state, so setting alpha 0 hides only this
            // background and not others that share the drawable.
            holder.getView(R.id.yaocai_item_tv).getBackground().mutate().setAlpha(0);
            holder.setText(R.id.yaocai_item_tv, excipientBean.getName());
        }
    }

    @Override
    public void refreshHistoryListData(List<YaoFangTypeDataBean> data) {
        // The first call creates and attaches the adapter; later calls only replace its data.
        if (myHistoryAdapter == null){
            myHistoryAdapter = new MyHistoryAdapter(data);
            history_rec.setAdapter(myHistoryAdapter);
        }else {
            myHistoryAdapter.setNewData(data);
        }
    }

    @Override
    public void isShowDefaultView(boolean isShow) {
        // The empty-state view and the select button are always shown in opposite states.
        history_default_view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_qbj.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

}
