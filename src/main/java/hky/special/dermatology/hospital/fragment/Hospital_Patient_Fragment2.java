/*
 * Shows the logged-in doctor's patients in a pull-to-refresh, paged list, and decides what a tap
 * on a patient does. initView reads the "sign" argument and the stored doctor id, then
 * initRecycleriew builds the adapter, empty view and listeners and starts the first onRefresh.
 * onRefresh loads page 1 and onLoadMoreRequested appends later pages; both share currentPage. A
 * tap does one of three things: it forwards a chat message when the arguments carry a msgId, sends
 * a prescription order built from the JSON passed to setPriceId when that string is non-empty, or
 * otherwise opens the patient's details.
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
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.hospital.adapter.Hospital_Patient_List_Adapter;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Details_Activity;
import hky.special.dermatology.im.bean.SimpleResultBean;
import hky.special.dermatology.main.ui.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这是 患者
 */
public class Hospital_Patient_Fragment2 extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, Hospital_Patient_List_Adapter.OnClickItemListene1 {
    /**
     * Created in initRecycleriew and used by the list request callbacks, so it stays null until
     * the bound recyclerView exists and initView has run.
     */
    Hospital_Patient_List_Adapter adapter;
    private String doctorId;
    private RecyclerView.Adapter mAdapter;
    @BindView(R.id.hospital_patient_recyclerview_fragment2)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_patient_swipe_fragment2)
    SwipeRefreshLayout refreshLayout;
    private List<Hospital_Patient_List12_Bean> mDatas;
    /**
     * The page number the refresh request always asks for; paging starts at 1.
     */
    private int mStartPage = 1;
    /**
     * Rows requested per page, sent as the "row" parameter of both list requests.
     */
    private static int SIZE = 10;
    /**
     * The next page onLoadMoreRequested will ask for. It starts at 2 because the refresh loads
     * page 1, and each refresh resets it to 2. Each non-empty later page moves it on by one, so
     * after pages 1 and 2 it is 3.
     */
    private int currentPage = mStartPage + 1;
    /**
     * Becomes true once the first cached refresh response has been shown, so later cache hits are
     * ignored.
     */
    private boolean isInitCache = false;
    /**
     * JSON object string handed in by setPriceId. When it is non-empty, a tap sends a prescription
     * order instead of opening details.
     */
    String orderno;
    private double price;
    /**
     * Sent as "_sign" with both list requests. It stays empty without arguments and becomes null
     * if the bundle lacks the "sign" key.
     */
    String sign = "";
    private String receipeOrderNo;
    private String oldorderNo;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_fragment2;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getString("sign");
        }
        // Stored doctor id, sent as doctorId in both list requests; the forwarding request reads
        // the same key as fromAccount.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // Runs last because it starts the first request, which reads doctorId and sign.
        initRecycleriew();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {

        // Always asks for page 1 with an empty name, so a refresh replaces the whole list rather
        // than adding to it.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("name", "");
        map.put("_sign", sign);
        map.put("page", mStartPage + "");
        map.put("row", SIZE + "");
        map = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> request = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientListById.action").params(map);
        request.execute(new JsonCallback<BaseResponse<Hospital_Patient_List12_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                // A null data leaves both the rows and currentPage as they were. Otherwise page 1
                // replaces all rows and paging restarts at page 2.
                Hospital_Patient_List12_Bean data = response.body().data;
                if (data != null) {
                    currentPage = 2;
                    adapter.setNewData(data.getPatients());
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                // Only the first cached response fills the list, giving the initial load something
                // to show early. Any later cache hit is dropped and only network results replace
                // the rows.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // Runs whether the request succeeded or failed, so footers are cleared and the
                // spinner stops in both cases.
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * Posting the change to the layout's queue lets it also work when called from initView, before
     * the view is laid out. If refreshLayout is null, the exception is caught and only printed.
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
        map.put("_sign", sign);
        map.put("page", currentPage + "");
        map.put("row", SIZE + "");
        map = ParamsSignUtils.getParamsSign(map);
        // Load-more always goes to the network; only the refresh request may be answered from
        // cache.
        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> request = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientListById.action")
                .cacheMode(CacheMode.NO_CACHE).params(map);
        request.execute(new JsonCallback<BaseResponse<Hospital_Patient_List12_Bean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {

                Hospital_Patient_List12_Bean data = response.body().data;
                // currentPage advances only when rows were added. For example, after a refresh it
                // is 2; a full page 2 makes it 3; an empty page 3 calls loadComplete and leaves it
                // at 3.
                if (data != null && data.getPatients().size() > 0) {
                    currentPage++;
                    adapter.addData(data.getPatients());
                } else {
                    adapter.loadComplete();
                }
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                super.onError(response);
                // Shows the adapter's retry footer; currentPage is unchanged, so a retry asks for
                // the same page.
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
            // The adapter starts with no rows, so the empty view set below shows until the first
            // page arrives.
            adapter = new Hospital_Patient_List_Adapter(R.layout.hospital_patient_item1, null);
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
            // Turns the spinner on for the first load; onRefresh's onFinish turns it off.
            setRefreshing(true);
            onRefresh();//加载数据
        }
    }


    /**
     * 存在参数 传递代表转发
     */
    public void requestForwardingMsg(String patientId, String toAccount, String msgId) {
        // fromAccount is the same stored "id" that the list requests send as doctorId.
        Map<String, String> params = new HashMap<>();
        params.put("fromAccount", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
        params.put("toAccount", toAccount);
        params.put("msgId", msgId);
        params.put("patientId", patientId);
        params = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> post = OkGo.<BaseResponse<SimpleResultBean>>post("https://api.clinic.example/dermatologyInterface/im/forwardingMsg.action").params(params);
        // DialogCallback is built with the fragment's context. On success it shows a toast and
        // closes the host activity.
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
     * Stores the order JSON and price that onitemClick reads later; price only appears in a log
     * line.
     */
    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;

    }

    @Override
    public void onitemClick(View view, Hospital_Patient_List12_Bean.PatientsBean patientsBean) {

        // Without arguments, forwarding mode is off. Forwarding mode needs a "msgId" key with a
        // non-null value.
        if (getArguments() != null && getArguments().containsKey("msgId")
                && getArguments().getString("msgId") != null) {
            requestForwardingMsg(getArguments().getString("patientId"), patientsBean.getPatientId(),
                    getArguments().getString("msgId"));
        } else {
            // Without forwarding, a non-empty orderno sends a prescription order for the tapped
            // patient, and an empty or null one opens the patient's details.
            LogUtils.e("888", orderno + "测试1" + price);

            if (orderno != null && orderno.length() > 0) {
                Gson gson = new Gson();
                // orderno must parse as a JSON object; its keys become the request parameters.
                // patientId, isOld and, when oldorderNo is "66", orderNo are added or overwritten
                // before signing.
                Map<String, String> map1 = gson.fromJson(orderno, Map.class);
                map1.put("patientId", patientsBean.getPatientId());
                if ("66".equals(oldorderNo)){
                    map1.put("orderNo", receipeOrderNo + "");
                }
                map1.put("isOld", "new");
                Map<String, String> params = ParamsSignUtils.getParamsSign(map1);
                PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/addRecipeOrder.action")
                        .params(params);
                request.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only a respCode of 1001 shows the toast and returns to MainActivity; any
                        // other code shows nothing here.
                        if (1001 == response.body().respCode) {

                            ToastUitl.show("成功发送药方给 " + patientsBean.getPatientName(), Toast.LENGTH_SHORT);
                            Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                            // With CLEAR_TOP, if MainActivity is already in the task, the
                            // activities above it are finished, so the user lands back on it.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(mainIntent);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                });
            } else {
                // Default tap opens the details screen, passing both the patient id and the whole
                // bean.
                Intent intent = new Intent(mContext, Hospital_Patient_Details_Activity.class);
                intent.putExtra("patientId", patientsBean.getPatientId());
                intent.putExtra("patientBean", patientsBean);
                mContext.startActivity(intent);
            }

        }
    }

}
