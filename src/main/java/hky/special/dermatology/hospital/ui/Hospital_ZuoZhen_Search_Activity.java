/*
 * Lets the user search infirmaries by name and pick one as a consultation location, returning its
 * name and id to the caller. The submitted keyword is kept in shared preferences under SEARCH_ZZ,
 * so initView and onResume can rerun the last search. initRecycleriew builds a fresh adapter and
 * calls onRefresh, which loads page 1. onLoadMoreRequested then appends pages starting from
 * currentPage, and a pull to refresh resets that counter. Every request posts signed name, page
 * and row parameters to the same endpoint, and tapping a row ends the activity with a result code
 * chosen by the type extra.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_ZuoZhen_Search_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_Search_Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own load-more, pull-to-refresh and row-click listener, so the adapter and the
 * refresh layout call straight back into this class.
 */
public class Hospital_ZuoZhen_Search_Activity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, Hospital_ZuoZhen_Search_Adapter.onclick {

    Hospital_ZuoZhen_Search_Adapter adapter;
    @BindView(R.id.hospital_zuozhen_search)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_search_edittext)
    EditText edittext;
    @BindView(R.id.hospital_zuo_zhen_search_activity)
    LinearLayout hospitalZuoZhenSearchActivity;
    String doctorId;
    private Intent intents;
    private GsonBuilder builder;
    private Gson gson;
    private String type, name, names, Latitude, Longitude;
    @BindView(R.id.zuozhen_search_recyclerView)

    RecyclerView recyclerView;
    @BindView(R.id.zuozhen_search_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * onRefresh always asks for mStartPage, which is 1. currentPage is the next page for load more
     * and starts at 2 because a refresh already covers page 1; after one non-empty load more it
     * becomes 3.
     */
    private int mStartPage = 1;
    /**
     * Rows per request, sent as the row parameter by every query.
     */
    private static int SIZE = 10;
    private int currentPage = 2;
    /**
     * Set once the first cached refresh response has been shown, so later cache hits in this
     * activity instance are ignored.
     */
    private boolean isInitCache = false;
    private List<Hospital_ZuoZhen_Search_Bean> list, mData = new ArrayList<>();
    @BindView(R.id.search_zuozhen)
    TextView searchZuozhen;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_search_activity;
    }

    @Override
    public void initView() {
        // Restores the last submitted keyword; name starts with the same value so refresh and load
        // more query that keyword.
        names = SPUtils.getSharedStringData(mContext, "SEARCH_ZZ");
        name = names;
        Latitude = SPUtils.getSharedStringData(mContext, "Latitude");
        Longitude = SPUtils.getSharedStringData(mContext, "Longitude");
        intents = getIntent();
        if (intents != null) {
            // type later selects the result code in OnItemClick.
            type = intents.getStringExtra("type");
        }
        // The search_zuozhen label is shown only while a saved keyword exists.
        if (!TextUtils.isEmpty(names)) {
            searchZuozhen.setVisibility(View.VISIBLE);
            getSearch(names);
        } else {
            searchZuozhen.setVisibility(View.GONE);
        }
        titleBar.setTitleText("添加坐诊地点");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    public void initData() {
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = edittext.getText().toString();
                    // Saving the keyword first makes onResume repeat this search when the user
                    // comes back.
                    SPUtils.setSharedStringData(Hospital_ZuoZhen_Search_Activity.this, "SEARCH_ZZ", name);
                    // Rebuilding the list resets paging through onRefresh, which now reads the new
                    // name.
                    initRecycleriew();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume discards the current adapter and reloads page 1 for name, then getSearch
        // loads page 1 for the saved keyword; whichever response arrives last decides the rows
        // shown.
        initRecycleriew();
        names = SPUtils.getSharedStringData(mContext, "SEARCH_ZZ");
        if (!TextUtils.isEmpty(names)) {
            searchZuozhen.setVisibility(View.VISIBLE);
            getSearch(names);
        } else {
            searchZuozhen.setVisibility(View.GONE);
        }
    }

    /**
     * Searches for keyword. It always fetches only page 1 with SIZE rows and replaces the list,
     * independent of currentPage.
     */
    public void getSearch(String keyword) {
        Map<String, String> parsms = new HashMap<>();

        parsms.put("name", keyword);
        parsms.put("page", "1");
        parsms.put("row", SIZE + "");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(parsms);
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryInfirmaryList.action")
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        List<Hospital_ZuoZhen_Search_Bean> s1 = response.body().data;

                        // An empty or null result keeps the existing rows and appends a no-data
                        // footer instead of clearing the list.
                        if (s1 != null && s1.size() > 0) {

                            adapter.setNewData(s1);

                        } else {
                            adapter.loadComplete();
                            if (recyclerView != null) {
                                View view = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
                                adapter.addFooterView(view);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        Map<String, String> parsms = new HashMap<>();
        // Uses name rather than the preference value, so a pull to refresh repeats the current
        // keyword from page 1.
        parsms.put("name", name);
        parsms.put("page", mStartPage + "");
        parsms.put("row", SIZE + "");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(parsms);

        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryInfirmaryList.action")
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        List<Hospital_ZuoZhen_Search_Bean> s1 = response.body().data;

                        // A null list leaves the rows untouched; any list, even an empty one,
                        // replaces them and resets currentPage so the next load more asks for page
                        // 2.
                        if (s1 != null) {
                            currentPage = 2;
                            adapter.setNewData(s1);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        // Cached data goes through the same path as network data but at most once,
                        // and a later network success still replaces it.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, removing footers left by earlier searches
                        // and stopping the spinner.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting to the refresh layout applies the spinner state from its message queue
            // rather than immediately; any exception is only printed.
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
        Map<String, String> parsms = new HashMap<>();
        parsms.put("name", name);
        parsms.put("page", currentPage + "");
        parsms.put("row", SIZE + "");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(parsms);
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryInfirmaryList.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        List<Hospital_ZuoZhen_Search_Bean> s1 = response.body().data;

                        // currentPage advances only on a non-empty page, so an empty result or an
                        // error leaves it pointing at the same page; an empty page marks loading
                        // complete and adds a no-data footer.
                        if (s1 != null && s1.size() > 0) {
                            currentPage++;
                            adapter.addData(s1);
                        } else {
                            adapter.loadComplete();
                            if (recyclerView != null) {
                                View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                adapter.addFooterView(view);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        super.onError(response);
                        // Shows the adapter's load-more failure view; currentPage is unchanged, so
                        // the next attempt asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });

    }

    private void initRecycleriew() {
        // A new adapter with no data is made on every call, so earlier rows, footers and load-more
        // state are dropped.
        adapter = new Hospital_ZuoZhen_Search_Adapter(R.layout.hospital_zuozhen_search_list_item, null);
        recyclerView.setAdapter(adapter);
        adapter.onclick(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);  //列表动画不只在首次显示时播放
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        adapter.setOnLoadMoreListener(this);
        // The empty view, showing 暂无数据, appears whenever the adapter holds no rows.
        View view = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
        TextView textView = view.findViewById(R.id.no_no_no);
        textView.setText("暂无数据");
        adapter.setEmptyView(view);
        // Shows the spinner and then loads page 1; onFinish in onRefresh hides it again.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void OnItemClick(View view, Hospital_ZuoZhen_Search_Bean bean) {

        // type "1" returns result code 1011 and type "2" returns 1003, both with the infirmary
        // name as address and its id as yiyuanid; any other type leaves the screen open.
        switch (type) {
            case "1":
                Intent intent2 = new Intent();
                intent2.putExtra("address", bean.getInfirmaryName());
                intent2.putExtra("yiyuanid", bean.getInfirmaryId());
                setResult(1011, intent2);
                finish();
                break;
            case "2":
                Intent intent3 = new Intent();
                intent3.putExtra("address", bean.getInfirmaryName());
                intent3.putExtra("yiyuanid", bean.getInfirmaryId());
                setResult(1003, intent3);
                finish();
                break;
            default:
                break;
        }

    }
}
