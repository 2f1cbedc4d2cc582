/*
 * Loads a product list from the server and shows it in a RecyclerView with an index bar beside it.
 * initView reads the stored doctor id, gives the list a LinearLayoutManager and calls getDrugs.
 * getDrugs posts a signed request with the current name filter and passes any non-null result to
 * initDatas. initDatas builds a new adapter, switches between the list container and the
 * placeholder text, and hands the same list to the index bar. An EventBus Message with what == 2
 * replaces the filter and repeats the request; registration happens in onCreateView and is undone
 * in onDestroyView.
 */
package hky.special.dermatology.hospital.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Drug_kl_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Drug_List_Bean;
import hky.special.dermatology.hospital.decoration.Hospital_Drug_Title;
import hky.special.dermatology.hospital.widget.IndexBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Hospital_Drug_yp_Fragment extends BaseFragment{

    public static int num;

    @BindView(R.id.hospital_patient_recyclerview)
    RecyclerView mRv;

    @BindView(R.id.hospital_patient_indexbar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    @BindView(R.id.patient)
    RelativeLayout patient;

    @BindView(R.id.hospital_patient)
    TextView hospital_patient;

    /**
     * Search text sent as the "name" parameter; it starts empty and only onEvent replaces it.
     */
    private String name = "";

    //标题
    private Hospital_Drug_Title mDecoration;

    private RecyclerView.Adapter mAdapter;

    private List<Hospital_Drug_List_Bean> mDatas;

    private LinearLayoutManager mManager;

    private String doctorId;
    private double price;
    String orderno;

    public void setPriceId(String orderno, double price){
        this.orderno=orderno;
        this.price=price;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_drug_kl_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        mDatas = new ArrayList<>();
        // The manager is kept in mManager because initDatas gives this same instance to the index
        // bar, so the bar and the list share one layout manager.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getContext()));

        getDrugs();
    }

    /**
     * Replaces the shown data instead of appending, and builds a fresh adapter on each call. A
     * non-empty list shows the patient container and hides the placeholder text; an empty list
     * does the reverse, so a search that matches nothing shows the placeholder.
     */
    private void initDatas(List<Hospital_Drug_List_Bean> mDatas) {

        this.mDatas=mDatas;

        // getDrugs only passes non-null lists. A null list would keep the old adapter, but
        // mDatas and the index bar would still receive the null.
        if (mDatas!=null){
            if (mDatas.size()>0){
                // The view fields can be null, because the binding's unbind clears them, so each
                // one is checked before it is touched.
                if (patient!=null&&hospital_patient!=null){
                    patient.setVisibility(View.VISIBLE);
                    hospital_patient.setVisibility(View.GONE);

                }
            }else {
                if (patient!=null&&hospital_patient!=null){
                    patient.setVisibility(View.GONE);
                    hospital_patient.setVisibility(View.VISIBLE);
                }
            }
            adapter = new Hospital_Drug_kl_Adapter(mContext,mDatas);
        }

        if (mRv!=null&&adapter!=null){
            mRv.setAdapter(adapter);
        }

        // The bar receives the new list on every load, so its entries follow the latest search
        // result rather than the first one.
        if (mIndexBar!=null&&mTvSideBarHint!=null){
            //indexbar初始化
            mIndexBar.setmPressedShowTextView(mTvSideBarHint) //设置HintTextView
                    .setNeedRealIndex(false)//设置是否需要真实的索引
                    .setmLayoutManager(mManager)      //设置RecyclerView的LayoutManager
                    .setmSourceDatas(mDatas);//设置数据
        }
    }
    Hospital_Drug_kl_Adapter adapter;

    /**
     * Sends name, type "2" and the doctor id, signed by ParamsSignUtils. A response whose data is
     * null is ignored and the current list stays on screen; errors are left to the base callback.
     */
    public void getDrugs(){
        Map<String, String> map = new HashMap<>();
        map.put("name", this.name);
        map.put("type", "2");//商品类型：健康产品
        // Reads the id from SharedPreferences at request time instead of using the doctorId field
        // set in initView.
        map.put("doctorId", SPUtils.getSharedStringData(getContext(), "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<Hospital_Drug_List_Bean>>> request = OkGo.<BaseResponse<List<Hospital_Drug_List_Bean>>>post("https://api.clinic.example/dermatologyInterface/drug/queryHealthProducts.action").params(paramsSign);
        request.execute(new JsonCallback<BaseResponse<List<Hospital_Drug_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                if (response.body().data != null) {
                    List<Hospital_Drug_List_Bean> data = response.body().data;
                    initDatas(data);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view and registers for EventBus events;
        // onDestroyView removes the registration.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread, so the views that initDatas later updates are reached from the UI
     * thread. Only what == 2 is handled. If the Bundle has no "name" key, getString returns null
     * and that null is sent as the filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//消息处理的方法
    public void onEvent(Message msg) {
        if (msg.what == 2) {
            name = msg.getData().getString("name");
            getDrugs();
        }
    }

}
