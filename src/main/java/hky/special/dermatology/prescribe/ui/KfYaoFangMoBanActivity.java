/*
 * Shows a doctor's prescription templates in three tabs (type "1", "2" and "3" are sent to the
 * server), lets the doctor tick entries, and returns the ticked entries to the calling screen with
 * result code 6666. initView reads the cached products and the doctor id, then builds the list and
 * the tabs; initData loads the cached pharmacy settings and wires up the search box. Every tab
 * switch or search rebuilds the adapter and reloads page 1 through onRefresh. Paging then
 * continues through onLoadMoreRequested, using the shared name, type and currentPage fields.
 * Before returning, doEditDrugAction compares the first ticked entry's agent type with the
 * caller's drugType and may ask through a dialog which type to use.
 */
package hky.special.dermatology.prescribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.adapter.ChangYongFang_Adapter;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.main.bean.QueryYztAppSetBean;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.view.DrugTypeConfirmDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KfYaoFangMoBanActivity extends BaseActivity implements ChangYongFang_Adapter.IsSelect, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.yaofang_set_back)
    ImageButton yaofangSetBack;
    @BindView(R.id.tabLayout)
    RadioGroup tabLayout;
    @BindView(R.id.yao_fang_mu_ban_activity)
    RelativeLayout yaoFangMuBanActivity;
    @BindView(R.id.jingdianfang_search)
    SearchInputView jingdianfangSearch;
    @BindView(R.id.jingdianfang_qubianji)
    TextView jingdianfangQubianji;
    @BindView(R.id.changyongfang_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.changyongfang_refreshlayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Scratch list that upDataEdtext refills only to count the ticked entries for the edit label.
     */
    private List<ChangYongFang_Bean> listData = new ArrayList<>();
    /**
     * Each initRecycleriew call replaces this with a new instance, so ticks from the previous tab
     * or search are dropped.
     */
    ChangYongFang_Adapter adapter;
    /**
     * Null when the "AllHealthProductsBean" preference is empty; it is passed unchanged to the
     * confirm dialog.
     */
    private List<AllHealthProductsBean> allHealthProductsBeanList;

    /**
     * The "drugType" extra is read back in doEditDrugAction and "patientId" is sent with every
     * list request, so these keys must match the reads below.
     */
    public static void startActivityForResult(Activity activity, int drugType, String orderNo, String patientId,
                                              int requestCode) {
        Intent intent = new Intent(activity, KfYaoFangMoBanActivity.class);
        intent.putExtra("drugType", drugType);
        intent.putExtra("orderNO", orderNo);
        intent.putExtra("patientId", patientId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        // Both values come from SharedPreferences; the doctor id is sent as "doctorId" in each
        // list request.
        String healthProductsJson = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(healthProductsJson))
            allHealthProductsBeanList = GsonUtils.parseDataArray(healthProductsJson, AllHealthProductsBean[].class);
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        jingdianfangQubianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEditDrugAction(v);
            }
        });
        // This must run before initTab, because the tab listener writes into nothingImageView and
        // nothingTextView, and only the first initRecycleriew call creates them.
        initRecycleriew();
        initTab();
    }

    /**
     * Gathers the ticked rows in adapter order. Only the first ticked entry's agent type is
     * checked. The three inner branches cover every case the outer test lets through: if the type
     * is in the pharmacy's agent list and the caller has no valid type, the list returns at once;
     * if it is in the list but differs from a valid caller type, a dialog asks; if it is not in
     * the list, a dialog with record type -1 is shown.
     */
    private void doEditDrugAction(View v) {
        ArrayList<ChangYongFang_Bean> addTheList = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                addTheList.add(adapter.getData().get(i));
            }
        }
        // When nothing is ticked, a toast asks for a selection and the screen stays open.
        if (addTheList.size() <= 0) {
            ToastUitl.show("请选择药方", Toast.LENGTH_SHORT);
            return;
        }
        // The value is 0 when the caller passed no "drugType".
        int current_drug_type = getIntent().getIntExtra("drugType", 0);
        // Enters only when the entry's type is valid and the caller has either no valid type or a
        // different one; otherwise the else branch returns the list without a drugType extra.
        if (PrescribeOnlineBasicBean.checkIsRightDrugType(addTheList.get(0).getAgentType()) &&
                (!PrescribeOnlineBasicBean.checkIsRightDrugType(current_drug_type) ||            //没有添加
                        addTheList.get(0).getAgentType() != current_drug_type)) {                 //不同剂型
            // initData fills queryYztAppSetBean from preferences.
            if (QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(), addTheList.get(0).getAgentType())   //存在  选择的类型
                    && !PrescribeOnlineBasicBean.checkIsRightDrugType(current_drug_type)) {                                          //没有添加
                Intent intent2 = new Intent();
                intent2.putParcelableArrayListExtra("list", addTheList);
                intent2.putExtra("drugType", addTheList.get(0).getAgentType());
                setResult(6666, intent2);
                finish();
            } else if (PrescribeOnlineBasicBean.checkIsRightDrugType(current_drug_type) &&                                                                 //已经添加
                    QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(), addTheList.get(0).getAgentType()) &&     //存在  选择的类型
                    current_drug_type != addTheList.get(0).getAgentType()) {                                     //不同剂型
                // The dialog callbacks read tempList, so it must be set before the dialog is
                // shown.
                tempList = addTheList;
                showDrugTypeConfirmDialog(allHealthProductsBeanList,
                        getString(R.string.drug_type_change_note_message_string),
                        current_drug_type, addTheList.get(0).getAgentType());
            } else if (!QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(),
                    addTheList.get(0).getAgentType())) {
                tempList = addTheList;
                showDrugTypeConfirmDialog(allHealthProductsBeanList,
                        "当前药房不存在您选择的历史方剂型，无法切换",
                        current_drug_type, -1);
            }
        } else {
            // The caller already has this agent type, or the entry's type is not valid, so the
            // list goes back as it is.
            Intent intent1 = new Intent();
            intent1.putParcelableArrayListExtra("list", addTheList);
            setResult(6666, intent1);
            finish();
        }
    }

    /**
     * 弹出确认框
     *
     * @param message
     * @param curDrugType
     */
    private void showDrugTypeConfirmDialog(List<AllHealthProductsBean> allHealthProductsList, String message, final int curDrugType, final int record_drug_type) {
        // Each dialog choice except cancel closes this screen with result 6666, carrying tempList
        // and a drug type; onCancel leaves the screen open with its ticks intact.
        DrugTypeConfirmDialogFragment deleteDialog = new DrugTypeConfirmDialogFragment();
        deleteDialog.setBaseData(allHealthProductsList, "剂型确认", message, curDrugType, record_drug_type);
        deleteDialog.setBaseConfirmListener(new DrugTypeConfirmDialogFragment.BaseConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onCheckLeftType(int targetDrugType) {
                Intent intent2 = new Intent();
                // The list goes back under the same "list" key as the direct returns, with the
                // type picked in the dialog.
                intent2.putExtra("list", tempList);
                intent2.putExtra("drugType", targetDrugType);
                setResult(6666, intent2);
                finish();
            }

            @Override
            public void onCheckRightType(int targetDrugType) {
                Intent intent3 = new Intent();
                intent3.putExtra("list", tempList);
                intent3.putExtra("drugType", targetDrugType);
                setResult(6666, intent3);
                finish();
            }

            @Override
            public void onReselection() {
                Intent intent4 = new Intent();
                intent4.putExtra("list", tempList);
                // -1 marks that the dialog produced no drug type.
                intent4.putExtra("drugType", -1);
                setResult(6666, intent4);
                finish();
            }
        });
        FragmentTransaction tuijianDialogFT = getSupportFragmentManager().beginTransaction();
        tuijianDialogFT.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The tag "chongtu" identifies this dialog in the fragment manager.
        deleteDialog.show(tuijianDialogFT, "chongtu");
    }

    private QueryYztAppSetBean queryYztAppSetBean;

    @Override
    public void initData() {
        // doEditDrugAction reads this to check whether the pharmacy offers the entry's agent type.
        String queryYztAppSetBeanJson = SPUtils.getSharedStringData(this, "QueryYztAppSetBean");
        if (!TextUtils.isEmpty(queryYztAppSetBeanJson))
            queryYztAppSetBean = GsonUtils.parseData(queryYztAppSetBeanJson, QueryYztAppSetBean.class);
        jingdianfangSearch.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewCancelInput() {

            }

            @Override
            public void onSearchViewDoSearch(String content) {
                // The search text becomes the "name" filter for all later requests, including
                // paging. The label is reset because the rebuilt adapter has no ticks.
                name = content;
                jingdianfangQubianji.setText("去编辑");
                initRecycleriew();
            }
        });
    }

    private ArrayList<ChangYongFang_Bean> tempList;

    private void initTab() {
        tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab sets the server type, restarts at page 1 and keeps whatever is in the
                // search box as the filter. It also swaps the image and text of the shared empty
                // view.
                switch (checkedId) {
                    case R.id.rb_photo: {
                        jingdianfangQubianji.setText("去编辑");
                        type = "1";
                        currentPage = 1;
                        name = jingdianfangSearch.getSearchText();
                        jingdianfangSearch.setInputHintText("输入常用方名称搜索");
                        initRecycleriew();
                        nothingImageView.setImageResource(R.mipmap.nothing_changyongfang);
                        nothingTextView.setText("暂无相关常用方哦~");
                        break;
                    }
                    case R.id.rb_phone: {
                        jingdianfangQubianji.setText("去编辑");
                        type = "2";
                        currentPage = 1;
                        name = jingdianfangSearch.getSearchText();
                        jingdianfangSearch.setInputHintText("输入经典方名称搜索");
                        initRecycleriew();
                        nothingImageView.setImageResource(R.mipmap.img_no_search_data);
                        nothingTextView.setText("暂无搜索结果哦~");
                        break;
                    }
                    case R.id.rb_online: {
                        jingdianfangQubianji.setText("去编辑");
                        type = "3";
                        currentPage = 1;
                        name = jingdianfangSearch.getSearchText();
                        jingdianfangSearch.setInputHintText("输入历史方名称搜索");
                        initRecycleriew();
                        nothingImageView.setImageResource(R.mipmap.yaofang_zhan_wei_tu);
                        nothingTextView.setText("暂无相关历史方哦~");
                        break;
                    }
                }
            }
        });
        // Starts on the history tab, which matches the default type "3".
        tabLayout.check(R.id.rb_online);
    }

    private String doctorId;
    /**
     * Shared request state: search and the tabs set name and type, and currentPage is the next
     * page to fetch.
     */
    String name = "", type = "3";
    private int currentPage = 1;
    /**
     * Rows per page, sent as "row".
     */
    private static int SIZE = 20;
    /**
     * Lets only the first cached response in each activity instance fill the list.
     */
    private boolean isInitCache = false;

    @OnClick(R.id.yaofang_set_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The caller gets no list on back.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1. The signing helper returns the map that is actually posted.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("name", name);
        params.put("type", type);
        params.put("conditioningId", "");
        params.put("patientId", getIntent().getStringExtra("patientId"));
        params.put("page", "1");
        params.put("row", "" + SIZE);
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> collect = response.body().data;
                        if (collect != null) {
                            // Page 1 is now shown, so the next load-more asks for page 2.
                            currentPage = 2;
                            adapter.setNewData(collect);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        // After the first time, cached answers are ignored and only the network
                        // result updates the list.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Removes the end-of-list footer that onLoadMoreRequested may have added,
                        // then stops the spinner whether or not the call succeeded.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    /**
     * Routes the change through the view's message queue so it runs on the UI thread.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("name", name);
        params.put("type", type);
        params.put("conditioningId", "");
        params.put("patientId", getIntent().getStringExtra("patientId"));
        // After a successful refresh this is 2, and it grows by one for each non-empty page; three
        // scrolls fetch pages 2, 3 and 4.
        params.put("page", "" + currentPage);
        params.put("row", "" + SIZE);
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> nextPage = response.body().data;
                        // A null or empty page ends paging: load-more is marked complete and a "no
                        // data" footer is added, which the next refresh removes.
                        if (nextPage != null && nextPage.size() > 0) {
                            currentPage++;
                            adapter.addData(nextPage);
                        } else {
                            adapter.loadComplete();
                            View inflate = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(inflate);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        super.onError(response);
                        // Shows the adapter's retry view. currentPage does not change, so a retry
                        // asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private View emptyView;
    private ImageView nothingImageView;
    private TextView nothingTextView;

    private void initRecycleriew() {
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null, KfYaoFangMoBanActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setType(type);
        // The empty view is inflated only once; its image and text views are kept in fields so the
        // tabs can change them later.
        if (emptyView == null) {
            emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
            nothingImageView = emptyView.findViewById(R.id.club_list_no_doctor_img);
            nothingTextView = emptyView.findViewById(R.id.club_list_no_doctor_tv);
            TextView textView = emptyView.findViewById(R.id.club_list_no_doctor);
            textView.setVisibility(View.GONE);
            nothingImageView.setImageResource(R.mipmap.yaofang_zhan_wei_tu);
            nothingTextView.setText("暂无数据");
        }
        adapter.setEmptyView(emptyView);
        adapter.setIsSelect(this);
        // Every rebuild shows the spinner and reloads page 1 straight away.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yao_fang_mu_ban_activity;
    }

    /**
     * The adapter calls this when a tick changes. It recounts the ticked rows: three ticked gives
     * "去编辑(3)", and none gives the bare label.
     */
    @Override
    public void upDataEdtext() {
        listData.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                listData.add(adapter.getData().get(i));
            }
        }
        String selectSize = "";
        if (listData.size() > 0)
            selectSize = "(" + listData.size() + ")";
        jingdianfangQubianji.setText("去编辑" + selectSize);
    }
}
