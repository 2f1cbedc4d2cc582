/*
 * Works like DoctorFragment1 but sends type "1": a pull-to-refresh, paged list from the
 * queryPrescriptions endpoint for the doctor id read from shared preferences, 10 rows per page.
 * initView builds the list (which runs onRefresh for page 1) and then also posts its own page-1
 * request, which has no cache handling and does not touch currentPage. Whichever page-1 response
 * arrives with respCode 1001 and non-null data replaces the list, and the later one wins.
 * Load-more asks for currentPage and appends. A successful refresh resets currentPage to 2, and
 * each non-empty further page advances it.
 */
package hky.special.dermatology.hospital.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Doctor_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Doctor_List_Bean;
import hky.special.dermatology.hospital.bean.Hospital_Doctor_List_Bean_Count;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处方
 */

public class DoctorFragment2 extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.doctor_recyclerView1)
    RecyclerView recyclerView;
    @BindView(R.id.doctor_swipeRefreshLayout1)
    SwipeRefreshLayout refreshLayout;
    Hospital_Doctor_List_Adapter adapter;
    String doctorId;
    /**
     * Sent as the type parameter on every request here; DoctorFragment1 uses "2" against the same
     * endpoint.
     */
    String type = "1";
    Hospital_Doctor_List_Bean_Count bean_count;
    /**
     * Ensures cached data is shown at most once per fragment instance; after that, refreshes show
     * only network results.
     */
    private boolean isInitCache = false;
    /**
     * The next page for load-more; page 1 always comes from a refresh or the request in initView.
     */
    private int currentPage = 2;

    @Override
    public int getLayoutId() {
        return R.layout.doctor_fragment1;
    }

    @Override
    public void initView() {
        // Read before initRecycleriew, because that method calls onRefresh, which sends doctorId
        // as memberId.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // initRecycleriew already starts a page-1 refresh, so the request below is a second page-1
        // load, sent with the same parameters.
        initRecycleriew();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("memberId", doctorId);
        paramsMap.put("type", type);
        paramsMap.put("row", "10");
        paramsMap.put("page","1");
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(paramsMap);
        PostRequest postRequestCacheMode = OkGo.post("https://api.example/dermatologyInterface/appDoctor/queryPrescriptions.action").params(stringStringMap).tag(this);
        postRequestCacheMode.execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                if (response.body().respCode == 1001) {
                    List<Hospital_Doctor_List_Bean> data = response.body().data;
                    // Unlike the refresh path, this response replaces the list without resetting
                    // currentPage and without showing the list again.
                    if (data != null) {
                        adapter.setNewData(data);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        if (recyclerView != null) {
            // Hidden while loading and made visible again in onFinish.
            recyclerView.setVisibility(View.GONE);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("memberId", doctorId);
            paramsMap.put("type", type);
            paramsMap.put("page", "1");
            paramsMap.put("row", "10");
            Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(paramsMap);
            PostRequest postRequestCacheMode = OkGo.post("https://api.example/dermatologyInterface/appDoctor/queryPrescriptions.action").params(stringStringMap).tag(this);
            postRequestCacheMode.execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
                @Override
                public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                    if (response.body().respCode == 1001) {
                        List<Hospital_Doctor_List_Bean> data = response.body().data;
                        if (data != null) {
                            // Page 1 has just replaced the list, so load-more must continue at
                            // page 2 and not at a number left over from earlier scrolling.
                            currentPage = 2;
                            adapter.setNewData(data);
                        }
                    }
                }

                @Override
                public void onCacheSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                    //请注意这里返回的数据是缓存数据，可能和onSuccess不一样，建议这样写：
                    if (!isInitCache) {
                        // The cached response takes the normal success path, so it also resets
                        // currentPage; the network result replaces it later.
                        onSuccess(response);//这里可能是上一次缓存的数据
                        isInitCache = true;
                    }
                }

                @Override
                public void onFinish() {
                    // Skipped once unbind has set the view fields to null, for example when the
                    // response arrives after the view is destroyed.
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Clearing the footers also resets the adapter's loading flag, so a
                        // load-more interrupted by this refresh can run again.
                        adapter.removeAllFooterView();//移除之前的加载更多布局，同时复位了isLoading属性
                        setRefreshing(false);
                    }

                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("memberId", doctorId);
        paramsMap.put("type", type);
        // Example: with currentPage 2 this asks for page 2. A non-empty reply makes it 3, while an
        // empty reply calls loadComplete and leaves it at 2.
        paramsMap.put("page", currentPage+"");
        paramsMap.put("row", "10");
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(paramsMap);
        PostRequest postRequestCacheMode = OkGo.post("https://api.example/dermatologyInterface/appDoctor/queryPrescriptions.action").params(stringStringMap).tag(this);
        postRequestCacheMode.execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                if (response.body().respCode == 1001) {
                    List<Hospital_Doctor_List_Bean> data = response.body().data;
                    if(data != null && data.size() > 0){
                        currentPage++;
                        adapter.addData(data);

                    }else {
                        // A null or empty page ends load-more and keeps the existing items.
                        adapter.loadComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                super.onError(response);
                // currentPage is not advanced on failure, so a retry asks for the same page.
                adapter.showLoadMoreFailedView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Posts the change to the layout's queue so it runs on the UI thread. A null refreshLayout
     * throws, and the exception is caught and printed instead of propagating.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initRecycleriew() {
        // With no bound RecyclerView, nothing is set up and no refresh starts.
        if (recyclerView != null) {
            adapter = new Hospital_Doctor_List_Adapter(getActivity(), null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            adapter.setOnLoadMoreListener(this);
            recyclerView.setAdapter(adapter);
            //为刷新框架设置数据+刷新监听器
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            // Inflated against the list's parent for layout params only (not attached); the
            // adapter shows it while its data is empty.
            View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
            ImageView img = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
            TextView tv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
            TextView lookdoctor = (TextView) view.findViewById(R.id.club_list_no_doctor);
            lookdoctor.setVisibility(View.GONE);
            img.setImageResource(R.drawable.nodata_wu);
            tv.setText("暂无处方信息");
            adapter.setEmptyView(view);
            setRefreshing(false);
            // Starts the first load once the adapter, listeners and empty view are ready.
            onRefresh();
        }
    }
}
