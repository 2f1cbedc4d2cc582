/*
 * Shows a paged, pull-to-refresh list of items fetched from the queryPrescriptions endpoint for
 * the doctor whose id is stored in shared preferences under "id", sending type "2" and 10 rows per
 * page. initView reads the id and builds the list, and that setup runs onRefresh at once to load
 * page 1. Pull-to-refresh repeats the same request, and reaching the end of the list calls
 * onLoadMoreRequested for the page held in currentPage. Both paths share adapter and currentPage:
 * a successful refresh replaces the data and resets currentPage to 2, and each non-empty further
 * page is appended and advances it. Only responses whose respCode is 1001 change the list.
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

public class DoctorFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.doctor_recyclerView1)
    RecyclerView recyclerView;
    @BindView(R.id.doctor_swipeRefreshLayout1)
    SwipeRefreshLayout refreshLayout;
    Hospital_Doctor_List_Adapter adapter;
    String doctorId;
    /**
     * Sent as the type parameter on every request from this fragment; DoctorFragment2 posts to the
     * same endpoint with "1".
     */
    String type = "2";
    Hospital_Doctor_List_Bean_Count bean_count;
    /**
     * Set once the first cached response has been shown, so cached data reaches the list at most
     * once per fragment instance and later refreshes show only network results.
     */
    private boolean isInitCache = false;
    /**
     * The next page number for load-more; it starts at 2 because page 1 always comes from
     * onRefresh.
     */
    private int currentPage = 2;

    @Override
    public int getLayoutId() {
        return R.layout.doctor_fragment1;

    }

    @Override
    public void initView() {
        // The id must be read before initRecycleriew, because that method ends by calling
        // onRefresh, which sends doctorId as memberId.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        initRecycleriew();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        if (recyclerView != null) {
            // The list is hidden while the request is in flight, and this request's onFinish makes
            // it visible again.
            recyclerView.setVisibility(View.GONE);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("memberId", doctorId);
            paramsMap.put("type", type);
            paramsMap.put("page", "1");
            paramsMap.put("row", "10");
            // The request carries the map returned by getParamsSign, not paramsMap itself.
            Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(paramsMap);
            PostRequest postRequestCacheMode = OkGo.post("https://api.example/dermatologyInterface/appDoctor/queryPrescriptions.action").params(stringStringMap).tag(this);
            postRequestCacheMode.execute(new JsonCallback<BaseResponse<List<Hospital_Doctor_List_Bean>>>() {
                @Override
                public void onSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                    if (response.body().respCode == 1001) {
                        List<Hospital_Doctor_List_Bean> data = response.body().data;
                        if (data != null) {
                            // After page 1 replaces the list, the next load-more must ask for page
                            // 2. Without this reset, a refresh after scrolling to page 4 would
                            // make the next load-more continue at the old number and skip pages.
                            currentPage = 2;
                            // setNewData replaces the whole list, so an empty result lets the
                            // adapter show the empty view built in initRecycleriew.
                            adapter.setNewData(data);
                        }
                    }
                }

                @Override
                public void onCacheSuccess(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                    //请注意这里返回的数据是缓存数据，可能和onSuccess不一样，建议这样写：
                    if (!isInitCache) {
                        // Cached data goes through the same onSuccess, so it also resets
                        // currentPage. The network response replaces it when it arrives.
                        onSuccess(response);//这里可能是上一次缓存的数据
                        isInitCache = true;
                    }
                }

                @Override
                public void onFinish() {
                    // The view fields can already be null when the response arrives, because
                    // unbind sets them to null, so nothing is touched then.
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Removing the footers here also clears the load-more state, so a
                        // load-more that was running before the refresh does not stay stuck.
                        adapter.removeAllFooterView();//移除之前的加载更多布局，同时复位了isLoading属性
                        setRefreshing(false);
                    }

                }
            });
        }
    }

    /**
     * The change is posted to the layout's message queue, so it runs on the UI thread after any
     * pending work there. If refreshLayout is null, the resulting NullPointerException is caught
     * and only printed.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When recyclerView is null the whole setup is skipped, including the first load.
     */
    private void initRecycleriew() {
        if (recyclerView != null) {
            // The adapter starts with a null list; data arrives only through setNewData or
            // addData.
            adapter = new Hospital_Doctor_List_Adapter(getActivity(), null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);
            //为刷新框架设置数据+刷新监听器
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            // Inflated with the list's parent so it gets layout params, but not attached (false);
            // the adapter hosts it as its empty view.
            View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
            ImageView img = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
            TextView tv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
            TextView lookdoctor = (TextView) view.findViewById(R.id.club_list_no_doctor);
            // Only the image and the text of the empty layout are shown; its third view is hidden.
            lookdoctor.setVisibility(View.GONE);
            img.setImageResource(R.drawable.nodata_wu);
            tv.setText("暂无处方信息");
            adapter.setEmptyView(view);
            setRefreshing(false);
            // The first load starts here, so adapter, listeners and the empty view are all in
            // place before any response can arrive.
            onRefresh();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("memberId", doctorId);
        paramsMap.put("type", type);
        // Example: after a refresh currentPage is 2, so "page" is "2". Ten items come back, so
        // currentPage becomes 3 and the next call asks for page 3. If that page is empty,
        // loadComplete runs and currentPage stays 3.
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
                        // A null or empty page ends the load-more state; the items already shown
                        // stay.
                        adapter.loadComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Doctor_List_Bean>>> response) {
                super.onError(response);
                // The footer shows the failed state, and currentPage is unchanged, so a retry asks
                // for the same page.
                adapter.showLoadMoreFailedView();
            }

            // Left empty: a load-more request does not touch visibility, footers or the refresh
            // spinner, unlike onRefresh's onFinish.
            @Override
            public void onFinish() {
            }
        });
    }
}
