/*
 * Shows the signed-in member's orders with a status tab bar, an order-number search box,
 * swipe-to-refresh and paged load-more. Tab selection and search input set the shared fields
 * paystatus and searchInfo. onRefresh and onLoadMoreRequested read those fields to build a signed
 * POST query. A refresh replaces the adapter's list and resets currentPage to 2, while load-more
 * appends and advances it. The adapter calls back through the OrderDc methods to delete, cancel or
 * confirm receipt of an order, and each success reloads page 1, as does an "eval_success"
 * OrderEvent.
 */
package hky.special.dermatology.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.common.bean.TabEntity;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.order.adapter.MyOrderAdapter;
import hky.special.dermatology.order.bean.MyOrderBean;
import hky.special.dermatology.order.event.OrderEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own refresh listener, load-more listener and order-action callback, so swipe
 * gestures, list scrolling and item buttons all route into the methods below.
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MyOrderAdapter.OrderDc {

    @BindView(R.id.my_order_titleBar)
    NormalTitleBar titleBar;

    @BindView(R.id.search_editText)
    EditText searchEditText;

    @BindView(R.id.my_order_tab_layout)
    CommonTabLayout tabLayout;

    @BindView(R.id.my_order_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in initRecycleriew and touched by every network callback, so no request may start
     * before that method runs.
     */
    MyOrderAdapter adapter;
    //刷新时返回第一页
    private int mStartPage = 1;
    //加载更多时的页码
    private int currentPage = 2;
    //每页条目数量
    private static int SIZE = 10;
    /**
     * Lets a cached list response render only once per activity instance; later cache hits are
     * ignored so the network result is what stays on screen.
     */
    private boolean isInitCache = false;
    /**
     * Null until the first search; null or empty makes both queries send an empty orderNo, which
     * removes the search filter.
     */
    private String searchInfo;
    private String[] mTitles = {"全部", "待付款", "待收货", "待评价"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Either "all" or one of the codes "1", "2" or "5" chosen by tab position; both list queries
     * read it.
     */
    private String paystatus = "all";
    /**
     * Tab index taken from the launching intent; Bundle.getInt gives 0 when the key is absent,
     * which selects the first tab.
     */
    private int currentTab = 0;

    /**
     * Only the "eval_success" message acts, by reloading the list from page 1; other messages are
     * ignored. It receives events only between register in initView and unregister in onDestroy.
     */
    @Subscribe
    public void onEventMainThread(OrderEvent myOrderEvent) {
        String msg = myOrderEvent.getMsg();
        switch (msg) {
            case "eval_success":
                onRefresh();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registered before anything else so an event posted while the screen is open reaches the
        // subscriber; onDestroy undoes this.
        EventBus.getDefault().register(this);
        initTitle();
        // Must run before initRecycleriew, which passes currentTab to setTabSelected to start the
        // first load.
        getBundleData();
        initSearch();
        initTab();
        initRecycleriew();
        initSearchBtn();

    }

    private void initTitle() {
        titleBar.setTitleText("我的订单");
        // The listener sits on the whole title bar, so a click anywhere on it closes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取控制标签选择的数据
     */
    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentTab = extras.getInt("currentTab");
        }
    }

    /**
     * 订单搜索
     */
    private void initSearch() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before reloading so the refreshed list is not
                    // covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The text is read at submit time; submitting an empty box clears the filter
                    // because onRefresh then sends an empty orderNo.
                    searchInfo = searchEditText.getText().toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 订单搜索
     */
    private void initSearchBtn() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same search as the keyboard action, but the soft keyboard is left as it is.
                searchInfo = searchEditText.getText().toString();
                onRefresh();
            }
        });
    }

    /**
     * 设置标签控制
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps tab position to the status code sent to the server. Example: position 2
                // ("待收货") sets "2". A position outside 0–3 keeps the previous code.
                switch (position) {
                    case 0:
                        paystatus = "all";
                        break;
                    case 1:
                        paystatus = "1";
                        break;
                    case 2:
                        paystatus = "2";
                        break;
                    case 3:
                        paystatus = "5";
                        break;
                    default:
                        break;
                }
                // A tab change always restarts from page 1 rather than continuing the old paging.
                mStartPage = 1;
                onRefresh();
            }

            // Reselecting the current tab does nothing, so the list is not reloaded.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no OrderEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 设置标签控制的初始值
     */
    private void setTabSelected(int currentTab) {
        // Uses the same position-to-code mapping as onTabSelect to set the initial filter, then
        // highlights the tab and loads page 1.
        switch (currentTab) {
            case 0:
                paystatus = "all";
                break;
            case 1:
                paystatus = "1";
                break;
            case 2:
                paystatus = "2";
                break;
            case 3:
                paystatus = "5";
                break;
            default:
                break;
        }
        tabLayout.setCurrentTab(currentTab);
        mStartPage = 1;
        onRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The list stays hidden while the request runs; onFinish shows it again whether the
        // request succeeds or fails.
        recyclerView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        String paystatus = this.paystatus;
        // "all" sends both status fields as empty strings; a specific code is sent as both
        // paymentStatus and orderStatus. Example: tab "待付款" sends paymentStatus=1 and
        // orderStatus=1.
        switch (paystatus) {
            case "all":
                map.put("paymentStatus", "");
                map.put("orderStatus", "");
                break;
            case "1":
            case "2":
            case "5":
                map.put("paymentStatus", this.paystatus);
                map.put("orderStatus", this.paystatus);
                break;
            default:
                break;
        }
        // The member id comes from shared preferences under the key "id".
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("page", "" + mStartPage);
        map.put("row", "" + SIZE);
        if (TextUtils.isEmpty(searchInfo)) {
            map.put("orderNo", "");
        } else {
            map.put("orderNo", searchInfo);
        }
        // All parameters must be in the map before this call, because only the signed result is
        // posted.
        Map<String, String> params1 = ParamsSignUtils.getParamsSign(map);
        // No cache mode is set here, unlike load-more's NO_CACHE, so a cached response can arrive
        // through onCacheSuccess.
        PostRequest<BaseResponse<List<MyOrderBean>>> request = OkGo.<BaseResponse<List<MyOrderBean>>>post("https://shop.example/dermatologyInterface/goodsOrder/queryOrderList.action")
                .params(params1);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<List<MyOrderBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<MyOrderBean>>> response) {
                        List<MyOrderBean> data = response.body().data;
                        // A null list leaves the current rows in place. An empty list replaces
                        // them, and the adapter then shows the empty view set up in
                        // initRecycleriew.
                        if (data != null) {
                            currentPage = 2;
                            adapter.setNewData(data);
                            adapter.setListDatas(data);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<MyOrderBean>>> response) {
                        // The flag is set only after the first cached render, so later cached
                        // responses never overwrite the list.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    /**
     * 上拉加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        String paystatus = this.paystatus;
        // Unlike onRefresh, the "all" filter falls to the default branch here, so no status fields
        // are sent at all.
        switch (paystatus) {
            case "1":
            case "2":
            case "5":
                map.put("paymentStatus", this.paystatus);
                map.put("orderStatus", this.paystatus);
                break;
            default:
                break;
        }
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("page", "" + currentPage);
        map.put("row", "" + SIZE);
        if (TextUtils.isEmpty(searchInfo)) {
            map.put("orderNo", "");
        } else {
            map.put("orderNo", searchInfo);
        }
        Map<String, String> params1 = ParamsSignUtils.getParamsSign(map);
        // NO_CACHE keeps each page fresh, so this callback never gets a cached response.
        PostRequest<BaseResponse<List<MyOrderBean>>> request = OkGo.<BaseResponse<List<MyOrderBean>>>post("https://shop.example/dermatologyInterface/goodsOrder/queryOrderList.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params1);
        request.tag(this)
                .execute(new JsonCallback<BaseResponse<List<MyOrderBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<MyOrderBean>>> response) {
                        List<MyOrderBean> data = response.body().data;
                        // A non-empty page advances currentPage and appends rows. A null or empty
                        // page ends paging and adds the "no more data" footer. Example: if page 3
                        // returns no items, currentPage stays 3 and the footer appears.
                        if (data != null && data.size() > 0) {
                            currentPage++;
                            adapter.addData(data);
                            adapter.setListDatasAll(data);
                        } else {
                            adapter.loadComplete();
                            View noMoreDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(noMoreDataView);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<MyOrderBean>>> response) {
                        super.onError(response);
                        // currentPage is not advanced on failure, so a retry from the failed view
                        // requests the same page again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Posting to the layout's message queue defers the change until the view can process it, so
     * callers such as initRecycleriew and onFinish can use it at any point.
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

    /**
     * 初始化recyclerView
     */

    private void initRecycleriew() {
        // Starts with no data; setTabSelected at the end of this method triggers the first fill.
        adapter = new MyOrderAdapter(R.layout.my_order_item, null);
        adapter.setOrderDc(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // The empty view shows whenever the adapter has no rows. It uses the order image and
        // "暂无订单" text, with the third text view hidden.
        View nodataView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView clubListNoDoctorImg = (ImageView) nodataView.findViewById(R.id.club_list_no_doctor_img);
        TextView clubListNoDoctorTv = (TextView) nodataView.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubListNoDoctor = (TextView) nodataView.findViewById(R.id.club_list_no_doctor);
        clubListNoDoctorImg.setImageResource(R.drawable.nodata_wu);
        clubListNoDoctorTv.setText("暂无订单");
        clubListNoDoctor.setVisibility(View.GONE);
        adapter.setEmptyView(nodataView);
        // The spinner is turned on before the first request, and onFinish turns it off.
        setRefreshing(true);
        setTabSelected(currentTab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    /**
     * 删除订单
     */
    @Override
    public void deleteOrder(MyOrderBean orderBean) {
        // Sends the member id, state "2" and the order number. The list is reloaded only when the
        // server's result is "1"; any other result leaves it unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("state", "2");
        map.put("orderNo", orderBean.getOrderNo());
        Map<String, String> params1 = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/order/deleteOrder.action")
                .params(params1);
        request.tag(
                this).execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                if ("1".equals(response.body().data.getResult())) {
                    onRefresh();
                }
            }
        });
    }

    /**
     * 取消订单
     */
    @Override
    public void cancelOrder(MyOrderBean orderBean) {
        // Sends the member id, paymentStatus "6" and the order number, and reloads page 1 only
        // when the result is "1".
        Map<String, String> map = new HashMap<>();
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("paymentStatus", "6");
        map.put("orderNo", orderBean.getOrderNo());
        Map<String, String> params1 = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/order/cancelOrder.action")
                .params(params1);
        request.tag(this).
                execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if ("1".equals(response.body().data.getResult())) {
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * 确认收货
     */
    @Override
    public void okGoods(MyOrderBean myOrderBean) {
        // Only the order number is sent, with "5" as both paymentStatus and orderStatus and no
        // member id. The list is reloaded on a result of "1".
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", myOrderBean.getOrderNo());
        map.put("paymentStatus", "5");
        map.put("orderStatus", "5");
        Map<String, String> params1 = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/order/successOrder.action")
                .params(params1);
        request.tag(this).
                execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if ("1".equals(response.body().data.getResult())) {
                            onRefresh();
                        }
                    }
                });
    }
}
