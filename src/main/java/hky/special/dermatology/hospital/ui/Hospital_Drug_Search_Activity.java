/*
 * Shows a searchable list of drugs for a doctor. Pressing the keyboard's search key takes the
 * box's text as the query and rebuilds the list adapter. initRecycleriew is the only place that
 * creates the adapter; it also wires pull-to-refresh and the empty view, then calls onRefresh.
 * onRefresh posts the name, the caller's "type" extra and the stored doctor id. A reply fills the
 * adapter only if that adapter is still the current one. Pull-to-refresh reuses the last searched
 * name.
 */
package hky.special.dermatology.hospital.ui;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Drug_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Drug_List_Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院医生端-药品搜索列表
 */
public class Hospital_Drug_Search_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.drug_search_edittext)
    EditText drugSearchEdittext;
    @BindView(R.id.drug_search_quxiao)
    TextView drugSearchQuxiao;
    @BindView(R.id.hospital_drug_search_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_drug_search_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.hospital_drug_search_avtivity)
    LinearLayout hospitalDrugSearchAvtivity;
    /**
     * Sent as "name". It changes only when the screen starts or the search key is pressed, not as
     * the user types.
     */
    private String name;
    private int mStartPage = 1;
    private int currentPage = 2;
    private static int SIZE = 10;
    Hospital_Drug_List_Adapter adapter;
    /**
     * The default "1" is replaced in initView by the intent's "type" extra.
     */
    private String types = "1";
    /**
     * Set once the first cached reply has been shown. It is never reset, so later cached replies
     * on this screen are ignored.
     */
    private boolean isInitCache = false;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void initView() {
        // getExtras() must not be null here, because the screen expects to be started with a
        // "type" extra.
        types = getIntent().getExtras().getString("type");
        name = drugSearchEdittext.getText().toString();
        //每次初始化之前检查name是否为空
        if("".equals(name)){
            initRecycleriew();
        }
    }
    @Override
    public void initData() {
        drugSearchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a search; returning true uses up the event, and other
                // actions get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = drugSearchEdittext.getText().toString();
                    // Each search builds a new adapter, so a reply still in flight for the old
                    // query fails the check in onRefresh and is dropped.
                    initRecycleriew();
                    return true;
                }
                return false;
            }
        });
        // Adds a line drawn with recyclerview_line between rows; this is done once, since
        // initRecycleriew never adds decorations.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @OnClick(R.id.drug_search_quxiao)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        Map<String, String> RequestInfo = new HashMap<>();
        RequestInfo.put("name", name);
        RequestInfo.put("type", types);
        RequestInfo.put("doctorId",  SPUtils.getSharedStringData(this,"id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(RequestInfo);
        // Saves the adapter as it was when the request was sent, so the reply can tell a stale
        // result from a current one.
        final Hospital_Drug_List_Adapter requestAdapter = adapter;
        OkGo.<BaseResponse<List<Hospital_Drug_List_Bean>>>post("https://api.skinclinic.example/dermatologyInterface/drug/queryHealthProducts.action")
                .params(params)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Drug_List_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                        List<Hospital_Drug_List_Bean> list = response.body().data;
                        // A null list, or a response for an adapter that has since been replaced,
                        // leaves the items already shown on screen.
                        if (list != null && requestAdapter == adapter) {
                            currentPage = 2;
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                        // Cached data is shown once, ahead of network data. It goes through
                        // onSuccess, so the same null and stale checks apply.
                        if (!isInitCache){
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs when the request ends, whether it succeeded or failed, so the
                        // spinner stops. It uses the current adapter, not the saved one.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting queues the change on the layout's own message queue, and any exception is
            // only printed, so it never reaches the caller.
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initRecycleriew() {
        // Starts with a null list, so the empty view below shows until a reply brings items.
        adapter = new Hospital_Drug_List_Adapter(R.layout.hospital_drug_list_item,null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);//设置刷新颜色
        refreshLayout.setOnRefreshListener(this);//刷新监听
        // Inflated against the list's parent only to get layout params; it is not attached here
        // but passed to the adapter as its empty view.
        View view = inflater.inflate(R.layout.item_no_no_data, (ViewGroup) recyclerView.getParent(), false);
        TextView no = view.findViewById(R.id.no_no_no);
        no.setText("暂无数据");
        adapter.setEmptyView(view);
        // Loads right away, so a new adapter never waits for a pull to show results.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_drug_search_avtivity;
    }
}
