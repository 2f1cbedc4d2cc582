/*
 * Lets the user pick one prescription from three tabs, selected by the type field as "1", "2" or
 * "3", and hands its herbs back to the calling screen as a list of ConditioningIsCheckedBean under
 * the extra "ConditioningIsCheckedBean" with RESULT_OK. initData builds a ThreeFangPresenter with
 * this view. The radio group and the two search buttons ask mPresenter for data, and
 * byTypeShowData or byTypeShowDefault fill the matching panel. The type field and the two search
 * strings are shared state: type decides which panel is visible and which adapter the tv_qbj
 * handler reads, and cyfName/jdfName are sent with each query. Results from the detail screen
 * opened from a type "2" row are forwarded to the presenter, and goBackDrugCpmpile turns a single
 * prescription into the same result and finishes.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.dialog.EditDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.jingdianchufangActivity;
import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.DrugMessageBean;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;
import hky.special.dermatology.im.contract.ThreeFangContract;
import hky.special.dermatology.im.presenter.ThreeFangPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThreeYaoFangActivity extends BaseActivity implements ThreeFangContract.View, View.OnClickListener {



    /**
     * Assigned only in setPresenter; the radio, search and result handlers use it without a null
     * check, so it has to be set before the user can change tabs or search.
     */
    ThreeFangContract.Presenter mPresenter;
    private RecyclerView history_rec;
    private RecyclerView cyf_rec;
    private RecyclerView jdf_rec;
    private RelativeLayout cyf_rlay;
    private RelativeLayout jdf_rlay;
    private RelativeLayout history_rlat;
    private List<DrugMessageBean> yaoCaiList;
    private LinearLayout cyf_default_view;
    private LinearLayout jdf_default_view;
    private LinearLayout history_default_view;
    private RadioGroup rg_yf_type;
    String type = "1"; //1:常用方。2:经典方.3历史方
    private TextView tv_qbj;
    private EditText edit_cyf_name;
    /**
     * Kept equal to the trimmed text of edit_cyf_name by the watcher in initView; it stays null
     * until the first edit, and that null is what a search sends.
     */
    private String cyfName;
    private LinearLayout sousuo_default_view;
    /**
     * The three list adapters are created on the first result for their type in byTypeShowData and
     * then reused through setNewData.
     */
    private MyHistoryAdapter myHistoryAdapter;
    private CYFAdapter cyfAdapter;
    private EditText edit_jdf_name;
    /**
     * Trimmed text of edit_jdf_name, kept by its watcher; null until the field is first edited.
     */
    private String jdfName;
    private JDFAdapter jdfAdapter;

    /**
     * Opens this screen for a result; the caller reads the herb list, and for history picks the
     * agentType, from the returned Intent in its own onActivityResult.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, ThreeYaoFangActivity.class);

        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_qbj = findViewById(R.id.tv_qbj);
        tv_qbj.setOnClickListener(this);
        findViewById(R.id.cyf_tv_search).setOnClickListener(this);
        findViewById(R.id.jdf_tv_search).setOnClickListener(this);
        history_rec = findViewById(R.id.history_rec);
        history_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cyf_rec = findViewById(R.id.cyf_rec);
        cyf_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jdf_rec = findViewById(R.id.jdf_rec);
        jdf_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cyf_rlay = findViewById(R.id.cyf_rlay);
        jdf_rlay = findViewById(R.id.jdf_rlay);
        history_rlat = findViewById(R.id.history_rlat);
        //空布局
        history_default_view = findViewById(R.id.history_default_view);
        cyf_default_view = findViewById(R.id.cyf_default_view);
        jdf_default_view = findViewById(R.id.jdf_default_view);
        sousuo_default_view = findViewById(R.id.sousuo_default_view);
        //单选按钮
        rg_yf_type = findViewById(R.id.rg_yf_type);
        // Each change stores the new type, asks the presenter for that tab's data and then
        // switches the visible panel. The last term typed in a tab is reused, so coming back to a
        // tab repeats its filtered query. Any checked id other than rb_lsf or rb_cyf counts as
        // type "2".
        rg_yf_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_lsf) {
                    type = "3";//历史方
                    mPresenter.getHistoryData();
                } else if (checkedId == R.id.rb_cyf) {
                    type = "1";//常用方
                    mPresenter.getCYFData(cyfName);
                } else {
                    type = "2";//经典方
                    mPresenter.getJDFData(jdfName);
                }
                byTypeShowRlay(type);
            }
        });
        //常用方输入
        edit_cyf_name = findViewById(R.id.edit_cyf_name);
        // The watchers keep the latest trimmed text in fields, so searches and the empty-state
        // choice in byTypeShowDefault never read the EditText directly.
        edit_cyf_name.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                cyfName = s.toString().trim();
            }
        });
        //经典方输入
        edit_jdf_name = findViewById(R.id.edit_jdf_name);
        edit_jdf_name.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                jdfName = s.toString().trim();
            }
        });
    }

    @Override
    public void initData() {
        // Passes this view, the doctor id and a patient id read from shared preferences under
        // "newPaitentId"; the presenter reaches the screen through the view reference it is given.
        new ThreeFangPresenter(this, getDoctorId(),SPUtils.getSharedStringData(this, "newPaitentId"));
    }

    /**
     * For a non-empty list it hides the tab's empty view and the search-miss view and shows
     * tv_qbj; an empty list changes no visibility here and only replaces the adapter's data.
     */
    @Override
    public void byTypeShowData(String type, List<YaoFangTypeDataBean> list) {
        if (list.size() > 0) {
            if (type.equals("1")) {
                cyf_default_view.setVisibility(View.GONE);
            } else if (type.equals("2")) {
                jdf_default_view.setVisibility(View.GONE);
            } else {
                history_default_view.setVisibility(View.GONE);
            }
            sousuo_default_view.setVisibility(View.GONE);
            tv_qbj.setVisibility(View.VISIBLE);
        }

        // Each type binds to its own adapter, creating it on first use; any type other than "1" or
        // "2" lands in the history list.
        if (type.equals("1")) {
            if (cyfAdapter == null) {
                cyfAdapter = new CYFAdapter(list);
                cyf_rec.setAdapter(cyfAdapter);
            } else {
                cyfAdapter.setNewData(list);
            }
        } else if (type.equals("2")) {
            if (jdfAdapter == null) {
                jdfAdapter = new JDFAdapter(list);
                jdf_rec.setAdapter(jdfAdapter);
            } else {
                jdfAdapter.setNewData(list);
            }
        } else {
            if (myHistoryAdapter == null) {
                myHistoryAdapter = new MyHistoryAdapter(list);
                history_rec.setAdapter(myHistoryAdapter);
            } else {
                myHistoryAdapter.setNewData(list);
            }
        }
    }

    /**
     * Chooses between two empty states from the tab's search term. Example: type "1" with cyfName
     * "abc" shows sousuo_default_view and hides cyf_default_view; with cyfName null or empty the
     * reverse. History has no search field, so it always shows its own empty view. tv_qbj is
     * hidden because there is nothing to confirm.
     */
    @Override
    public void byTypeShowDefault(String type) {
        if (type.equals("1")) {
            sousuo_default_view.setVisibility(TextUtils.isEmpty(cyfName) ? View.GONE : View.VISIBLE);
            cyf_default_view.setVisibility(TextUtils.isEmpty(cyfName) ? View.VISIBLE : View.GONE);
        } else if (type.equals("2")) {
            sousuo_default_view.setVisibility(TextUtils.isEmpty(jdfName) ? View.GONE : View.VISIBLE);
            jdf_default_view.setVisibility(TextUtils.isEmpty(jdfName) ? View.VISIBLE : View.GONE);
        } else {
            sousuo_default_view.setVisibility(View.GONE);
            history_default_view.setVisibility(View.VISIBLE);
        }
        tv_qbj.setVisibility(View.GONE);
    }

    //根据类型显示列表
    @Override
    public void byTypeShowRlay(String type) {
        // At most one of the three panels is visible; a type outside "1", "2" and "3" would hide
        // all of them.
        cyf_rlay.setVisibility(type.equals("1") ? View.VISIBLE : View.GONE);
        jdf_rlay.setVisibility(type.equals("2") ? View.VISIBLE : View.GONE);
        history_rlat.setVisibility(type.equals("3") ? View.VISIBLE : View.GONE);
    }

    //更改之后的数据返回
    @Override
    public void goBackDrugCpmpile(YaoFangTypeDataBean bean) {
        // Numbers the drugs from 1 in list order, so three drugs get option numbers "1", "2" and
        // "3". Unlike the history branch of the tv_qbj handler, no agentType extra is added.
        List<YaoFangTypeDataBean.DrugBean> data = bean.getDrug();
        List<ConditioningIsCheckedBean> ConditioningIsCheckedList = new ArrayList<>();
        int start = 1;
        for (YaoFangTypeDataBean.DrugBean item : data) {
            ConditioningIsCheckedBean bean1 = new ConditioningIsCheckedBean();
            bean1.setDrugName(item.getName());
            bean1.setOptionNum(start + "");
            bean1.setWeight(item.getCount());
            bean1.setMasterId(item.getMasterId());
            ConditioningIsCheckedList.add(bean1);
            start++;
        }
        Intent intent = new Intent();
        // The cast is needed because Intent has no List overload of putExtra; an ArrayList is
        // Serializable.
        intent.putExtra("ConditioningIsCheckedBean", (Serializable) ConditioningIsCheckedList);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Collects the drugs of the first checked item in the current tab's adapter. The
            // adapters' click handlers keep at most one item checked, so each loop stops after
            // that item. If nothing is checked, or the checked item has no drugs, the list stays
            // empty and the screen stays open.
            case R.id.tv_qbj:
                //方药
                List<ConditioningIsCheckedBean> ConditioningIsCheckedList = new ArrayList<>();


                if (type.equals("1")) {
                    List<YaoFangTypeDataBean> cyfAdapterData = cyfAdapter.getData();
                    for (YaoFangTypeDataBean item : cyfAdapterData) {
                        if (item.isChecked){
                            //传递值
                            int optionNum = 1;
                            // Option numbers restart at 1 for the chosen prescription and follow
                            // its drug order.
                            for (YaoFangTypeDataBean.DrugBean innerItem : item.getDrug()) {
                                ConditioningIsCheckedBean bean = new ConditioningIsCheckedBean();
                                bean.setDrugName(innerItem.getName());
                                bean.setOptionNum(optionNum + "");
                                bean.setWeight(innerItem.getCount());
                                bean.setMasterId(innerItem.getMasterId());
                                ConditioningIsCheckedList.add(bean);
                                optionNum++;
                            }
                            break;
                        }
                    }
                    if (ConditioningIsCheckedList.size()>0){
                        Intent intent = new Intent();
                        intent.putExtra("ConditioningIsCheckedBean", (Serializable) ConditioningIsCheckedList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (type.equals("2")) {
                    // A missing adapter is replaced by an empty list, so the loop does nothing and
                    // no result is set.
                    List<YaoFangTypeDataBean> jdfAdapterData = jdfAdapter == null ? new ArrayList<YaoFangTypeDataBean>() : jdfAdapter.getData();
                    for (YaoFangTypeDataBean item : jdfAdapterData) {
                        if (item.isChecked){
                            //传递值
                            int optionNum = 1;
                            for (YaoFangTypeDataBean.DrugBean drugItem : item.getDrug()) {
                                ConditioningIsCheckedBean bean = new ConditioningIsCheckedBean();
                                bean.setDrugName(drugItem.getName());
                                bean.setOptionNum(optionNum + "");
                                bean.setWeight(drugItem.getCount());
                                bean.setMasterId(drugItem.getMasterId());
                                ConditioningIsCheckedList.add(bean);
                                optionNum++;
                            }
                            break;
                        }
                    }
                    if (ConditioningIsCheckedList.size()>0){
                        Intent intent = new Intent();
                        intent.putExtra("ConditioningIsCheckedBean", (Serializable) ConditioningIsCheckedList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } else {
                    List<YaoFangTypeDataBean> myHistoryAdapterData = myHistoryAdapter == null ? new ArrayList<YaoFangTypeDataBean>() : myHistoryAdapter.getData();
                    // Stays 0 when no item is checked, but then the list is empty and no result is
                    // returned.
                    int agentType=0;
                    for (YaoFangTypeDataBean item : myHistoryAdapterData) {
                        if (item.isChecked){
                            //传递值
                            agentType=item.getAgentType();
                            int optionNum = 1;
                            for (YaoFangTypeDataBean.DrugBean drugItem : item.getDrug()) {
                                ConditioningIsCheckedBean bean = new ConditioningIsCheckedBean();
                                bean.setDrugName(drugItem.getName());
                                bean.setOptionNum(optionNum + "");
                                bean.setWeight(drugItem.getCount());
                                bean.setMasterId(drugItem.getMasterId());
                                ConditioningIsCheckedList.add(bean);
                                optionNum++;
                            }
                            break;
                        }
                    }
                    if (ConditioningIsCheckedList.size()>0){
                        Intent intent = new Intent();
                        intent.putExtra("ConditioningIsCheckedBean", (Serializable) ConditioningIsCheckedList);
                        intent.putExtra("agentType",agentType);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }

                break;
            case R.id.cyf_tv_search:
                // Sends the current trimmed term, which is null if the field was never edited; the
                // answer arrives through byTypeShowData or byTypeShowDefault.
                mPresenter.getCYFData(cyfName);
                break;
            case R.id.jdf_tv_search:
                mPresenter.getJDFData(jdfName);
                break;
        }
    }

    @Override
    public void setPresenter(ThreeFangContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK results reach the presenter, including request code 444 from the
            // classic-prescription detail screen; cancelled results are dropped here.
            mPresenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_three_yao_fang;
    }

    /**
     * Rows for type "1": a title with the herb count, the drug names, and a checkbox that keeps a
     * single selection.
     */
    class CYFAdapter extends BaseQuickAdapter<YaoFangTypeDataBean> {
        public CYFAdapter(List<YaoFangTypeDataBean> data) {
            super(R.layout.cyf_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YaoFangTypeDataBean item) {
            // Example: an item named "A" with 5 drugs shows "A(共5味药)".
            helper.setText(R.id.cyf_name_tv, item.getName() + "(共" + item.getDrug().size() + "味药)").
                    setText(R.id.cyf_drugname_tv, item.getDrugName());

            helper.setChecked(R.id.cb_cyf_checked, item.isChecked);
            // Clears isChecked on every item, checks this one and redraws all rows, so the
            // previously checked row's checkbox is refreshed too; isChecked on the beans is what
            // the tv_qbj handler later reads.
            helper.setOnClickListener(R.id.cb_cyf_checked, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //唯一标记处理
                    List<YaoFangTypeDataBean> data = getData();
                    for (YaoFangTypeDataBean datum : data) {
                        datum.isChecked = false;
                    }
                    item.isChecked = true;
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Using the position as the view type gives each row its own type, and since RecyclerView
         * pools holders per type, a holder is reused only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Rows for type "2": name, drug names and a single-selection checkbox; tapping the rest of the
     * row opens a detail screen for that prescription.
     */
    class JDFAdapter extends BaseQuickAdapter<YaoFangTypeDataBean> {
        public JDFAdapter(List<YaoFangTypeDataBean> data) {
            super(R.layout.jdf_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YaoFangTypeDataBean item) {
            helper.setText(R.id.jdf_name_tv, item.getName()).
                    setText(R.id.jdf_drugname_tv, item.getDrugName());

            helper.setChecked(R.id.jdf_cb_checked, item.isChecked);
            helper.setOnClickListener(R.id.jdf_cb_checked, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //唯一标记处理
                    List<YaoFangTypeDataBean> data = getData();
                    for (YaoFangTypeDataBean datum : data) {
                        datum.isChecked = false;
                    }
                    item.isChecked = true;
                    notifyDataSetChanged();
                }
            });

            // Sends the item as extra "jdfData" and waits on request code 444; that screen's
            // RESULT_OK result goes through onActivityResult to the presenter.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ThreeYaoFangActivity.this, jingdianchufangActivity.class);
                    intent.putExtra("jdfData",item);
                    startActivityForResult(intent, 444);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * History rows: check state, time, type name, excipients for agentType 3, the herbs in a
     * nested two-column grid, and a button that saves the herbs as a new common prescription.
     */
    class MyHistoryAdapter extends BaseQuickAdapter<YaoFangTypeDataBean> {
        public MyHistoryAdapter(List<YaoFangTypeDataBean> data) {
            super(R.layout.history_fang_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, YaoFangTypeDataBean item) {
            //cb
            CheckBox cb = holder.getView(R.id.history_yaofang_cb);
            cb.setChecked(item.isChecked);

            //item 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<YaoFangTypeDataBean> data1 = getData();
                    for (YaoFangTypeDataBean dataBean : data1) {
                        dataBean.isChecked = false;
                    }
                    item.isChecked = true;
                    notifyDataSetChanged();
                }
            });
            //时间
            holder.setText(R.id.rec_yaofang_time_tv, item.getTime());
            //记住这里是类型
            holder.setText(R.id.yaofang_type_tv, item.getAgentTypeName());
            //记住这里是辅料
            if (item.getAgentType() == 3) {
                List<YaoFangTypeDataBean.ExcipientBean> excipient = item.getExcipient();
                if (excipient != null && excipient.size() > 0) {
                    // Only the first excipient's name is tested; if it is empty the whole section
                    // hides, even when later excipients have names.
                    if (TextUtils.isEmpty(excipient.get(0).getName())) {
                        holder.setVisible(R.id.history_fuliao_rlay, false);
                    } else {
                        holder.setVisible(R.id.history_fuliao_rlay, true);
                        RecyclerView fuliao_rec = holder.getView(R.id.fuliao_rec);
                        // A new layout manager and adapter are attached on every bind of the row.
                        fuliao_rec.setLayoutManager(new GridLayoutManager(ThreeYaoFangActivity.this, 2));
                        ExcipientAdapter fuliaoAdapter = new ExcipientAdapter(excipient);
                        fuliao_rec.setAdapter(fuliaoAdapter);
                    }

                } else {
                    //辅料为空的时候
                    holder.setVisible(R.id.history_fuliao_rlay, false);
                }
            }

            //药材
            List<YaoFangTypeDataBean.DrugBean> drug1 = item.getDrug();
            RecyclerView yaocai_rec = holder.getView(R.id.yaocai_rec);
            yaocai_rec.setLayoutManager(new GridLayoutManager(ThreeYaoFangActivity.this, 2));
            MyHistoryYaoCaiAdapter yaoCaiAdapter = new MyHistoryYaoCaiAdapter(drug1);
            yaocai_rec.setAdapter(yaoCaiAdapter);
            //保存方按钮
            holder.setOnClickListener(R.id.save_changyong, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built when the button is tapped from the row's drug list; masterId goes into
                    // setDrugId here, whereas the tv_qbj handler uses setMasterId, and numbering
                    // starts at 1.
                    List<ConditioningIsCheckedBean> datum = new ArrayList<>();
                    int optionNum = 1;
                    for (YaoFangTypeDataBean.DrugBean bean : drug1) {
                        ConditioningIsCheckedBean conditioningIsCheckedBean = new ConditioningIsCheckedBean();
                        conditioningIsCheckedBean.setDrugId(bean.getMasterId());
                        conditioningIsCheckedBean.setDrugName(bean.getName());
                        conditioningIsCheckedBean.setOptionNum(optionNum + "");
                        conditioningIsCheckedBean.setWeight(bean.getCount());
                        datum.add(conditioningIsCheckedBean);
                        optionNum++;
                    }
                    // The dialog caps the name at 20 characters; a null or empty name returns
                    // without saving, otherwise the presenter gets the name and the list built
                    // above.
                    new EditDialog.Builder()
                            .setTitle("保存为常用方")
                            .setHint("请输入常用方名称...")
                            .setMaxLength("20")
                            .rightClickListener(new EditDialog.OnRightClickListener() {
                                @Override
                                public void onClick(String str) {
                                    if (str == null || str.equals("")) {
                                        return;
                                    }
                                    mPresenter.saveCYF(str, datum);
                                }
                            })
                            .build().show(getSupportFragmentManager());
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    class MyHistoryYaoCaiAdapter extends BaseQuickAdapter<YaoFangTypeDataBean.DrugBean> {
        public MyHistoryYaoCaiAdapter(List<YaoFangTypeDataBean.DrugBean> data) {
            super(R.layout.history_fang_yaocai_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YaoFangTypeDataBean.DrugBean item) {
            helper.setText(R.id.yaocai_name_tv, item.getName()).
                    setText(R.id.yaocai_weight_tv, "　" + item.getCount() + "克");
        }


    }

    /**
     * Cells of the nested excipient grid, showing only the name.
     */
    class ExcipientAdapter extends BaseQuickAdapter<YaoFangTypeDataBean.ExcipientBean> {
        public ExcipientAdapter(List<YaoFangTypeDataBean.ExcipientBean> data) {
            super(R.layout.yaocaikeshu_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YaoFangTypeDataBean.ExcipientBean item) {
            View textView = helper.getView(R.id.yaocai_item_tv);
            // mutate() gives this view its own drawable state, so making the background fully
            // transparent does not affect other views that share the same background resource.
            textView.getBackground().mutate().setAlpha(0);
            helper.setText(R.id.yaocai_item_tv, item.getName());
        }
    }

}
