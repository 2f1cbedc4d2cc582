/*
 * Shows one patient's conditioning orders (调理方) for the logged-in doctor as a paged list with
 * pull-to-refresh and load-more. initView reads the patient id from the arguments and the doctor
 * id from shared preferences, then initRecycleriew wires the adapter and listeners and starts the
 * first refresh. onRefresh always fetches page 1 and replaces the rows. onLoadMoreRequested
 * fetches currentPage and appends. The two share currentPage and the adapter's footer: refresh
 * resets the page and removes the end-of-list footer that load-more adds.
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
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Paitent_Regulate_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Paitent_Regulate_Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调理方
 */
public class Hospital_Paitent_Regulate_Fragment0 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size, sent as "row" by both refresh and load-more.
     */
    private static int SIZE=10;

    @BindView(R.id.paitent_recyclerView_tiaolifang)
    RecyclerView recyclerView;
    @BindView(R.id.paitent_refreshlayout_tiaolifang)
    SwipeRefreshLayout refreshLayout;
    Hospital_Paitent_Regulate_Adapter adapter;
    private int mStartPage = 1;// 第一次加载数据的页数
    /**
     * Example: a refresh loads page 1 and sets this to 2, the first load-more asks for page 2, and
     * a non-empty result moves it to 3.
     */
    private int currentPage = 2;//加在更多的页数
    /**
     * Makes onCacheSuccess apply cached data at most once per fragment instance.
     */
    private boolean isInitCache = false;//防止下拉刷新时缓存覆盖内存
    /**
     * Stays "" when there are no arguments; Bundle.getString gives null if arguments exist but
     * lack the key.
     */
    String patientId = "";
    String doctorId;
    @Override
    public int getLayoutId() {
        return R.layout.hospital_paitent_regulate_fragment0;
    }

    @Override
    public void initView() {

        Bundle bundle = getArguments();
        if(bundle != null){
            patientId = bundle.getString("patientId");
        }

        // The doctor id comes from the shared-preferences key "id" and is sent with every request.
        doctorId= SPUtils.getSharedStringData(mContext,"id");
        // Also triggers the first load, so the ids above must be read before this call.
        initRecycleriew();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Both request paths build the same four parameters and pass them through ParamsSignUtils
        // before posting; only the page number differs.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId",doctorId);
        params.put("patientId",patientId);
        params.put("page",""+mStartPage);
        params.put("row",""+Hospital_Paitent_Regulate_Fragment0.SIZE);
        Map<String, String>  paramsTok= ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>>post("https://sp.service.example/dermatologyInterface/appDoctor/queryConditionsByPatientId.action")
                .params(paramsTok)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>> response) {
                        // Null data leaves the current rows untouched; an empty list still
                        // replaces them, which lets the adapter's empty view show.
                        List<Hospital_Paitent_Regulate_Bean> pInfoBean = response.body().data;
                        if (pInfoBean!= null) {
                            // Load-more continues right after page 1.
                            currentPage = 2;
                            adapter.setNewData(pInfoBean);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>> response) {
                        // Only the first cached response is applied; later cached copies are
                        // ignored so they cannot replace rows already in memory.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Drops the end-of-list footer added by load-more, so a refreshed list can
                        // page again.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }


                    @Override
                    public void onError(Response<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * The call is posted to the view's queue so the spinner changes on the UI thread after pending
     * work. The catch covers only the post call itself, e.g. a NullPointerException when
     * refreshLayout is unbound, not errors inside run().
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

    @Override
    public void onLoadMoreRequested() {
        // Same query as onRefresh, but it asks for currentPage instead of page 1.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId",doctorId);
        params.put("patientId",patientId);
        params.put("page",""+ currentPage);
        params.put("row",""+Hospital_Paitent_Regulate_Fragment0.SIZE);
        Map<String, String>  paramsTok= ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>>post("https://sp.service.example/dermatologyInterface/appDoctor/queryConditionsByPatientId.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsTok)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>> response) {
                        // 每一次成功请求更多数据页数 += 1
                        List<Hospital_Paitent_Regulate_Bean> pInfoBean = response.body().data;

                        // A page counts as data when it has at least one row. A short page of,
                        // say, 4 rows still advances the page, so the end is found only when the
                        // next request returns empty.
                        if (pInfoBean != null&& pInfoBean.size()>0) {
                            currentPage ++;
                            adapter.addData(pInfoBean);
                        }else {

                            // A null or empty page ends paging and appends a "no more data"
                            // footer; currentPage is not advanced.
                            adapter.loadComplete();
                            // The view can already be unbound when the response arrives, so the
                            // footer is added only while the list still exists.
                            if (recyclerView != null) {
                                // Passing the parent with attachToRoot false gives the footer
                                // proper layout params without adding it to the parent.
                                View view = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
                                adapter.addFooterView(view);
                            }

                        }

                    }


                    @Override
                    public void onError(Response<BaseResponse<List<Hospital_Paitent_Regulate_Bean>>> response) {
                        super.onError(response);
                        // currentPage is unchanged on error, so a retry asks for the same page
                        // again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    // 初始化 RecyclerView
    private void initRecycleriew() {
        // If the list view is unbound, nothing is set up and no first load happens.
        if (recyclerView == null) {
            return;
        }
        // The adapter starts with no data; rows arrive only through setNewData or addData.
        adapter=new Hospital_Paitent_Regulate_Adapter(R.layout.hospital_paitent_regualte_item,null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 动画效果每次载入都播放
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        // 下拉刷新设置颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // Builds the empty view from a shared layout: hides its third text view and sets this
        // screen's image and message.
        View view = inflater.inflate(R.layout.club_nodata_list1, (ViewGroup) recyclerView.getParent(), false);
        ImageView noImg = view.findViewById(R.id.club_list_no_doctor_img1);
        TextView noText = view.findViewById(R.id.club_list_no_doctor_tv1);
        TextView no = view.findViewById(R.id.club_list_no_doctor1);
        no.setVisibility(View.GONE);
        noImg.setImageResource(R.mipmap.img_no_tiaolifang);
        noText.setText("暂无相关调理单哦～");
        adapter.setEmptyView(view);
        // Shows the spinner before the first fetch; onFinish hides it whether the request succeeds
        // or fails.
        setRefreshing(true);
        onRefresh();
    }

}
