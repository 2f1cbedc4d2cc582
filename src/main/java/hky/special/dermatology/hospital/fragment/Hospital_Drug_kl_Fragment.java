/*
 * Loads drug items from the queryHealthProducts endpoint for the doctor whose id is in shared
 * preferences, filtered by a name that starts empty, and shows them in a RecyclerView with an
 * IndexBar beside it. initView sets the layout manager and calls getDrugs. Each response with
 * non-null data goes to initDatas, which switches between the list container and an empty-state
 * text, builds a new adapter, and gives the IndexBar the same data and layout manager. Between
 * onCreateView and onDestroyView the fragment receives EventBus Message events on the main thread;
 * a message with what 1 replaces the name and fetches again.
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

public class Hospital_Drug_kl_Fragment extends BaseFragment {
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

    private LinearLayoutManager mManager;

    private List<Hospital_Drug_List_Bean> mDatas;
    private Hospital_Drug_Title mDecoration;
    String orderno;
    private double price;

    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_drug_kl_fragment;
    }


    @Override
    public void initData() {

    }

    Hospital_Drug_kl_Adapter adapter;
    private String doctorId;

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        mDatas = new ArrayList<>();
        // Kept in a field because initDatas hands this same manager to the IndexBar.
        mManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mManager);
        // The first fetch sends name "", because the field initializer for name runs at
        // construction, before initView.
        getDrugs();
    }

    private RecyclerView.Adapter mAdapter;

    /**
     * getDrugs only passes a non-null list. Each call replaces mDatas and builds a new adapter
     * instead of updating the old one.
     */
    private void initDatas(List<Hospital_Drug_List_Bean> mDatas) {
        this.mDatas = mDatas;
        if (mDatas != null) {
            if (mDatas.size() > 0) {
                // The views are checked because the response can arrive after they have been
                // unbound.
                if(patient !=null && hospital_patient!=null){
                    patient.setVisibility(View.VISIBLE);
                    hospital_patient.setVisibility(View.GONE);
                }
            }else {
                if(patient !=null && hospital_patient!=null){
                    patient.setVisibility(View.GONE);
                    hospital_patient.setVisibility(View.VISIBLE);
                }
            }
            adapter = new Hospital_Drug_kl_Adapter(mContext, mDatas);
        }
        if(mRv!=null){
            if(adapter!=null){
                mRv.setAdapter(adapter);
            }
        }

        if(mIndexBar!=null){
            if(mTvSideBarHint!=null){
                // The IndexBar gets the hint view, real indexing turned off, the list's layout
                // manager, and the same list the adapter shows.
                mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                        .setNeedRealIndex(false)//设置是否需要真实的索引
                        .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                        .setmSourceDatas(mDatas);//设置数据
            }
        }
    }
    /**
     * 获取药品列表
     */
    public void getDrugs() {
        Map<String, String> paramsMap = new HashMap<>();
        // Empty on the first load; afterwards it is the last name delivered by a what-1 message.
        paramsMap.put("name", name);
        paramsMap.put("type", "1");
        // The doctor id is read from preferences again here rather than taken from the doctorId
        // field.
        paramsMap.put("doctorId", SPUtils.getSharedStringData(getContext(), "id"));
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(paramsMap);
        PostRequest postRequest = OkGo.post("https://api.example/dermatologyInterface/drug/queryHealthProducts.action").params(stringStringMap);
        postRequest.execute(new JsonCallback<BaseResponse<List<Hospital_Drug_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                // With null data nothing changes, and the previous results stay on screen.
                if (response.body().data != null) {
                    List<Hospital_Drug_List_Bean> drugs = response.body().data;
                    Hospital_Drug_kl_Fragment.this.initDatas(drugs);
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

    private String name = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so search messages arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    public static int num = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        // Only what 1 is handled; a Message with any other what is ignored.
        switch (message.what) {
            case 1:
                name = message.getData().getString("name");
                getDrugs();
                break;
        }
    }
}
