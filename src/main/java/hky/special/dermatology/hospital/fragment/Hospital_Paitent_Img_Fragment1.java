/*
 * Shows one patient's images as a paged list with pull-to-refresh and load-more. initView takes
 * patientId from the arguments and the doctor id from SharedPreferences. initRecycleriew builds
 * the adapter, empty view and listeners, then starts the first onRefresh. onRefresh always asks
 * for page mStartPage and, on success, sets currentPage to 2. onLoadMoreRequested asks for
 * currentPage and advances it only when rows come back. currentPage begins at 1 and becomes 2
 * after the first successful refresh.
 */
package hky.special.dermatology.hospital.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Paitent_Img_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Paitent_Img_Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Paitent_Img_Fragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Its spinner is driven only through setRefreshing, and its pull gesture calls onRefresh.
     */
    @BindView(R.id.paitent_refreshlayout_img)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.paitent_recyclerView_img)
    RecyclerView recyclerView;

    /**
     * Rows per page, sent as "row" by both requests.
     */
    private static int SIZE = 10;

    Hospital_Paitent_Img_Adapter adapter;
    //重新刷新或进入的时候默认的第一页
    private int mStartPage = 1;
    //加载更多时请求的页码
    private int currentPage = 1;
    /**
     * Becomes true after the first cached response is applied, so later cache hits cannot
     * overwrite fresher network data.
     */
    private boolean isInitCache = false;

    String doctorId;

    String patientId = "";

    @Override
    public int getLayoutId() {
        return R.layout.hospital_paitent_img_fragment1;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.patientId = bundle.getString("patientId");
        }
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        initRecycleriew();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replaces the list with page mStartPage. Non-null data resets currentPage to 2; null data
     * changes neither the list nor the counter.
     */
    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientId);
        map.put("page", "" + mStartPage);
        map.put("row", "" + SIZE);
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(map);
        // No cacheMode is set on this request, so a cached response from the configured mode may
        // reach onCacheSuccess before the network result.
        OkGo.<BaseResponse<List<Hospital_Paitent_Img_Bean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientImg.action").
                params(stringStringMap).tag(this).execute(new JsonCallback<BaseResponse<List<Hospital_Paitent_Img_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {
                List<Hospital_Paitent_Img_Bean> data = response.body().data;
                if (data != null) {
                    currentPage = 2;
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {
                //运行在主线程，直接使用即可
                if (!isInitCache) {
                    // The first cached response goes through the same path as network data; later
                    // ones are dropped.
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {

            }

            @Override
            public void onFinish() {
                // Runs on success and on error. It removes the "no more data" footer, since a
                // refresh starts paging over, and stops the spinner.
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * Posts to the layout's queue rather than changing it directly. The catch logs an exception
     * thrown by post, such as a NullPointerException once unbind has set refreshLayout to null.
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
     * Example: with currentPage at 2, a page of 10 images is appended and currentPage becomes 3.
     * An empty or null page calls loadComplete and adds an end footer, leaving the counter as it
     * was. NO_CACHE forces a network request.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientId);
        map.put("page", "" + currentPage);
        map.put("row", "" + SIZE);
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Paitent_Img_Bean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientImg.action").cacheMode(CacheMode.NO_CACHE).
                params(stringStringMap).tag(this).execute(new JsonCallback<BaseResponse<List<Hospital_Paitent_Img_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {
                List<Hospital_Paitent_Img_Bean> data = response.body().data;
                if (data != null && data.size() > 0) {
                    currentPage++;
                    adapter.addData(data);
                } else {
                    adapter.loadComplete();
                    // The footer needs the list's parent as its layout root; if the list has been
                    // unbound, no footer is added.
                    if (recyclerView == null) {
                        return;
                    }
                    View NoMoreData = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
                    adapter.addFooterView(NoMoreData);
                }
            }


            @Override
            public void onError(Response<BaseResponse<List<Hospital_Paitent_Img_Bean>>> response) {
                super.onError(response);
                // currentPage is not advanced on failure, so retrying from the failed view
                // requests the same page.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Returns early if binding has not produced the list. The adapter and listeners are set up
     * before onRefresh, because its callbacks use the adapter.
     */
    private void initRecycleriew() {
        if (recyclerView == null) {
            return;
        }
        // Starts with null data; the first refresh fills it with setNewData.
        adapter = new Hospital_Paitent_Img_Adapter(R.layout.hospital_paitent_img_item, null);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);


        // Builds the empty view for image records: the third text is hidden, and the image and
        // message are set for this list.
        View inflate = inflater.inflate(R.layout.club_nodata_list1, (ViewGroup) recyclerView.getParent(), false);
        ImageView club_list_no_doctor_img1 = inflate.findViewById(R.id.club_list_no_doctor_img1);
        TextView club_list_no_doctor_tv1 = inflate.findViewById(R.id.club_list_no_doctor_tv1);
        TextView club_list_no_doctor1 = inflate.findViewById(R.id.club_list_no_doctor1);
        club_list_no_doctor1.setVisibility(View.GONE);
        club_list_no_doctor_img1.setImageResource(R.mipmap.img_no_tupian_ziliao);
        club_list_no_doctor_tv1.setText("暂无相关图片资料哦～");
        adapter.setEmptyView(inflate);
        // Turns the spinner on before the first request; onFinish turns it off whether the request
        // succeeds or fails.
        setRefreshing(true);
        onRefresh();
    }

}
