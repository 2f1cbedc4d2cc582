/*
 * Shows a paged, pull-to-refresh list of members fetched for the logged-in doctor from the
 * follow-members endpoint. A tap either forwards a chat message or opens the prescribing screen
 * for that member. initView reads the arguments and the stored doctor id, then initRecycleriew
 * builds the adapter, empty view and listeners and runs the first onRefresh. onRefresh loads page
 * 1 and onLoadMoreRequested appends later pages; both use currentPage. When paging runs out, an
 * end-of-list footer is added, and the next refresh removes it.
 */
package hky.special.dermatology.hospital.fragment;

import android.content.Intent;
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
import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.hospital.adapter.Hospital_Patient_Fans_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Patient_List2_Bean;
import hky.special.dermatology.im.bean.SimpleResultBean;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这是关注
 */
public class Hospital_Patient_Fragment3 extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, Hospital_Patient_Fans_List_Adapter.OnClickItemListene1 {
    /**
     * Created in initRecycleriew and used by the list request callbacks, so it stays null until
     * the bound recyclerView exists.
     */
    Hospital_Patient_Fans_List_Adapter adapter;
    private String doctorId;
    private RecyclerView.Adapter mAdapter;
    @BindView(R.id.hospital_patient_recyclerview_fragment3)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_patient_swipe_fragment3)
    SwipeRefreshLayout refreshLayout;
    private List<Hospital_Patient_List12_Bean> mDatas;
    /**
     * The page number the refresh request always asks for.
     */
    private int mStartPage = 1;
    private static int SIZE = 10;
    /**
     * The next page load-more will request. A refresh resets it to 2, and each non-empty page adds
     * one, so after pages 1 and 2 it is 3.
     */
    private int currentPage = mStartPage + 1;
    /**
     * Once the first cached refresh result has been shown, later cache hits are ignored.
     */
    private boolean isInitCache = false;
    String orderno;
    private double price;
    String sign = "";

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_fragment3;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getString("sign");
        }
        // Stored doctor id, sent as doctorId with both list requests.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // Runs last because it starts the first request, which reads doctorId.
        initRecycleriew();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {

        // Always requests page 1 with an empty name, so a refresh replaces the whole list.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("name", "");
        map.put("page",  mStartPage + "");
        map.put("row", SIZE + "");
        map = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<Hospital_Patient_List2_Bean>> request = OkGo.<BaseResponse<Hospital_Patient_List2_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryFollowMembers.action").params(map);
        request.execute(new JsonCallback<BaseResponse<Hospital_Patient_List2_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                // A null data leaves the rows and currentPage alone. Otherwise page 1 replaces all
                // rows and paging restarts at page 2.
                Hospital_Patient_List2_Bean data = response.body().data;
                if (data != null) {
                    currentPage = 2;
                    adapter.setNewData(data.getList());
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                // Only the first cached response fills the list; later refreshes show network data
                // only.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            // Runs after success or failure. It removes the end-of-list footer added by
            // onLoadMoreRequested and stops the spinner.
            @Override
            public void onFinish() {
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * Posts the change to the layout's queue so it also works before layout; if refreshLayout is
     * null, the exception is caught and printed.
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
        // Same parameters as onRefresh except the page, which is currentPage.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("name", "");
        map.put("page", currentPage + "");
        map.put("row", SIZE + "");
        map = ParamsSignUtils.getParamsSign(map);
        // Load-more always goes to the network, never to cache.
        PostRequest<BaseResponse<Hospital_Patient_List2_Bean>> request = OkGo.<BaseResponse<Hospital_Patient_List2_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryFollowMembers.action")
                .cacheMode(CacheMode.NO_CACHE).params(map);
        request.execute(new JsonCallback<BaseResponse<Hospital_Patient_List2_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {

                Hospital_Patient_List2_Bean data = response.body().data;
                // currentPage only moves on when rows arrive. An empty or null page instead ends
                // paging and keeps currentPage for a later try.
                if (data != null && data.getList().size() > 0) {
                    currentPage++;
                    adapter.addData(data.getList());
                } else {//您已到底
                    adapter.loadComplete();
                    if (recyclerView != null) {
                        // The footer tells the user the list has ended; onFinish of the next
                        // refresh removes it.
                        View view = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);//设置没有数据显示的布局及显示
                        adapter.addFooterView(view);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_List2_Bean>> response) {
                super.onError(response);
                // Shows the retry footer; the same page is asked for again on retry.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecycleriew() {
        if (recyclerView != null) {
            // The adapter starts with no rows, so the empty view shows until data arrives.
            adapter = new Hospital_Patient_Fans_List_Adapter(R.layout.hospital_patient_item2, null);
            recyclerView.setAdapter(adapter);
            adapter.setOnClickItemListener(this);
            //创建默认的线性LayoutManager
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);//第一次加载是否显示item进入动画
            recyclerView.setAdapter(adapter);
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            adapter.setOnLoadMoreListener(this);
            // Builds the empty-state view: it sets the image and the "no patient information" text
            // and hides the third text view.
            View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);//设置没有数据显示的布局及显示
            ImageView imageView = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
            TextView textView1 = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
            TextView textView = (TextView) view.findViewById(R.id.club_list_no_doctor);
            textView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.nodata_wu);
            textView1.setText("暂无患者信息");
            adapter.setEmptyView(view);
            // No spinner is turned on before this first load, but onRefresh's onFinish still turns
            // it off.
            onRefresh();//加载数据
        }
    }


    /**
     * 存在参数 传递代表转发
     */
    public void requestForwardingMsg(String patientId, String toAccount, String msgId) {
        // fromAccount is the stored doctor id and toAccount is the tapped member's patient id.
        Map<String, String> params = new HashMap<>();
        params.put("fromAccount", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        params.put("toAccount", toAccount);
        params.put("msgId", msgId);
        params.put("patientId", patientId);
        params = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> post = OkGo.<BaseResponse<SimpleResultBean>>post("https://api.clinic.example/dermatologyInterface/im/forwardingMsg.action").params(params);
        // On success, shows a toast and closes the host activity.
        post.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                ToastUitl.showShort("消息转发成功");
                getActivity().finish();
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Stores the order JSON and price; onitemClick here reads neither.
     */
    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;

    }

    @Override
    public void onitemClick(View view, Hospital_Patient_List2_Bean.ListBean listBean) {

        // Without arguments, forwarding is off. Forwarding happens only when "msgId" is present and
        // non-null.
        if (getArguments() != null && getArguments().containsKey("msgId")
                && getArguments().getString("msgId") != null) {
            requestForwardingMsg(getArguments().getString("patientId"), listBean.getPatientId(),
                    getArguments().getString("msgId"));
        } else {
            // Default tap opens PrescribeActivity for this member. The patient id is passed as
            // both orderNo and patientId, with type "2".
            Intent intent = new Intent(mContext, PrescribeActivity.class);
            intent.putExtra("orderNo", listBean.getPatientId());
            intent.putExtra("patientId", listBean.getPatientId());
            intent.putExtra("name", listBean.getPatientName());
            intent.putExtra("gender", listBean.getPatientSex());
            intent.putExtra("age", listBean.getAge());
            intent.putExtra("type", "2");
            intent.putExtra("memberId", listBean.getMemberId());
            startActivity(intent);
        }
    }

}
