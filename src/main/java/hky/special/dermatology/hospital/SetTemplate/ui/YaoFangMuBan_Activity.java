/*
 * Lists a doctor's prescription templates under two tabs, which send type "1" and "2" to the
 * server. It supports pull-to-refresh, paged loading and a name search on the second tab, and lets
 * the user select entries and hand them back to the caller. Each call to initRecycleriew builds a
 * fresh adapter and fetches the first page through onRefresh. The adapter then calls
 * onLoadMoreRequested for later pages and upDataEdtext whenever a selection changes, which keeps
 * the count on the edit button current. Tapping that button returns the selected beans with result
 * code 7777.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.common.bean.TabEntity;
import hky.special.dermatology.hospital.SetTemplate.adapter.ChangYongFang_Adapter;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YaoFangMuBan_Activity extends BaseActivity implements ChangYongFang_Adapter.IsSelect, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size sent as "row" on both refresh and load-more requests.
     */
    private static int SIZE = 10;
    ChangYongFang_Adapter adapter;
    private String doctorId;
    /**
     * Used only by upDataEdtext to count the selected items.
     */
    private List<ChangYongFang_Bean> listData = new ArrayList<>();
    @BindView(R.id.yaofang_set_back)
    ImageButton yaofangSetBack;
    @BindView(R.id.yaofang_activity_tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.changyongfang_refreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.jingdianfang_search_edit)
    EditText jingdianfangSearchEdit;
    @BindView(R.id.jingdianfang_qubianji)
    TextView jingdianfangQubianji;
    @BindView(R.id.jingdianfang_search)
    RelativeLayout jingdianfangSearch;
    @BindView(R.id.changyongfang_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.yao_fang_mu_ban_activity)
    RelativeLayout yaoFangMuBanActivity;
    /**
     * Page sent by onRefresh. It is reset to 1 on a tab switch and never advanced, so a refresh
     * always asks for the first page.
     */
    private int mStartPage=1;
    /**
     * Next page for load-more. A successful refresh sets it to 2, and each non-empty load-more
     * adds 1, so the sequence goes refresh, then page 2, then page 3.
     */
    private int currentPage = 1;
    /**
     * Lets only the first cached refresh response reach the list for the life of this activity;
     * later cache hits are ignored.
     */
    private boolean isInitCache = false;
    /**
     * Search text sent as "name"; it is empty on the first tab.
     */
    String name = "";
    String type = "1";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private final String[] mTitles = {"常用方", "经典方"};

    @Override
    public void initView() {
        // Read from shared preferences under "id" and sent with every request.
        doctorId = SPUtils.getSharedStringData(mContext, "id");

        tabLayout.setIndicatorColor(Color.parseColor("#BF2626"));
        jingdianfangQubianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collects the selected beans in list order; with nothing selected, an empty list
                // is returned.
                List<ChangYongFang_Bean> list = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelect()) {
                        list.add(adapter.getData().get(i));
                    }
                }

                Intent intent = new Intent(YaoFangMuBan_Activity.this,KaiFang_Activity.class);
                // The beans must themselves be serializable for this extra to survive delivery to
                // the caller.
                intent.putExtra("list", (Serializable) list);
                // Only setResult delivers the intent here; its target class is not started by this
                // call.
                setResult(7777,intent);
                finish();

            }

        });

        // Runs before initTab and already issues the first request, with the initial type "1".
        initRecycleriew();
        initTab();
    }

    @Override
    public void initData() {
        // Only the keyboard's search action reloads the list; the current tab's type is kept.
        jingdianfangSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = jingdianfangSearchEdit.getText().toString();
                    // Rebuilds the adapter, so any earlier selections and loaded pages are
                    // dropped.
                    initRecycleriew();
                    return true;
                }
                return false;
            }
        });
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);


        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        // The first tab always loads without a name filter.
                        name = "";
                        type = "1";
                        mStartPage=1;
                        // The search bar is shown only on the second tab.
                        jingdianfangSearch.setVisibility(View.GONE);
                        initRecycleriew();

                        break;
                    case 1:
                        name = "";
                        type = "2";
                        mStartPage=1;
                        jingdianfangSearch.setVisibility(View.VISIBLE);
                        // Whatever is still in the search box is applied at once when switching to
                        // the second tab.
                        name = jingdianfangSearchEdit.getText().toString();
                        initRecycleriew();

                        break;


                    default:
                        break;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick(R.id.yaofang_set_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yao_fang_mu_ban_activity_a;
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("name", name);
        params.put("type", type);
        params.put("conditioningId", "");
        params.put("page", mStartPage + "");
        params.put("row", SIZE + "");
        // The server receives the signed map, not the raw params.
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);

        // No cache mode is set here, unlike in onLoadMoreRequested, so a stored response may
        // arrive through onCacheSuccess before the network result.
        PostRequest<BaseResponse<List<ChangYongFang_Bean>>> request = OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action").params(signParams);
        request.execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                List<ChangYongFang_Bean> list = response.body().data;
                // Null data leaves the current list in place and does not move currentPage.
                if (list != null) {
                    currentPage = 2;
                    // Replaces the whole list; since mStartPage only ever holds 1, the next
                    // load-more asks for page 2.
                    adapter.setNewData(list);

                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                // A cached response is shown through the same path as a network one, but only
                // once; the network onSuccess still replaces it.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // Runs on success or failure; it clears any "no more data" footer left by
                // load-more and stops the spinner.
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * 刷新
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting queues the change on the layout's message queue rather than applying it
            // during the current call.
            refreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            // Any exception from posting is only printed.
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
        params.put("page", currentPage + "");
        params.put("row", SIZE + "");
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        // NO_CACHE makes each page come from the network, so a stored response cannot repeat an
        // earlier page.
        PostRequest<BaseResponse<List<ChangYongFang_Bean>>> request = OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action").cacheMode(CacheMode.NO_CACHE).params(signParams);
        request.execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                List<ChangYongFang_Bean> list = response.body().data;
                // An empty or null page ends paging: load-more is marked complete and a footer is
                // added, which onRefresh later removes.
                if (list != null && list.size() > 0) {
                    currentPage++;
                    adapter.addData(list);

                } else {
                    adapter.loadComplete();
                    // The parent is passed only for layout parameters; false keeps the view
                    // unattached until it is added as a footer.
                    View footerView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                    adapter.addFooterView(footerView);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                super.onError(response);
                // Switches the footer to the adapter's load-more failure state instead of adding
                // data.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    private void initRecycleriew() {

        // A fresh adapter with no data, which reports selection changes back to this activity
        // through upDataEdtext.
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // The empty view is shown while the adapter has no data, using the same no-data image and
        // text each time.
        View noDataView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView noDataImg = noDataView.findViewById(R.id.club_list_no_doctor_img);
        TextView noDataTv = noDataView.findViewById(R.id.club_list_no_doctor_tv);
        TextView noDoctorTv = noDataView.findViewById(R.id.club_list_no_doctor);
        noDoctorTv.setVisibility(View.GONE);
        noDataImg.setImageResource(R.drawable.nodata_wu);
        noDataTv.setText("暂无数据");
        adapter.setEmptyView(noDataView);
        adapter.setIsSelect(this);
        // The spinner is turned on before onRefresh, which turns it off in onFinish.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void upDataEdtext() {
        // Recounts from the adapter on every call instead of tracking deltas.
        listData.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                listData.add(adapter.getData().get(i));
            }
        }
        String s1 = "";
        if (listData.size() > 0) {
            // For example, 3 selected items give the label "去编辑(3)", and none gives "去编辑" alone.
            s1 = "(" + listData.size() + ")";
        }
        jingdianfangQubianji.setText("去编辑" + s1);
    }
}
