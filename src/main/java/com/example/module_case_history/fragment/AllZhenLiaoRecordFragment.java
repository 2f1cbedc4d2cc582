/*
 * Loads a patient's treatment records from the querySym endpoint and shows them in a list that
 * pages when the user pulls up. It reuses the parent fragment's state (doctorId, patientId, mrId,
 * type, rank, currentPage, isDestroy) and its refreshList. Pull-up asks querySym for currentPage +
 * 1, and currentPage only moves forward once that page returns records.
 */
package com.example.module_case_history.fragment;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.QuerySymBean;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部治疗记录
 */
public class AllZhenLiaoRecordFragment extends PartZhenLiaoRecordFragment {
    public static final String TAG = "AllZhenLiaoRecordFragme";
    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_zhen_liao_record;
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
               // Only the requested page number changes here. If a load fails or comes back empty,
               // currentPage stays put and the next pull asks for the same page. For example, with
               // currentPage 1 this requests page 2.
               querySym(currentPage + 1,true,rank);
            }
        });
    }
    @Override
    public void querySym(final int page, final boolean isAddMore, String rank) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("mrId", mrId);
        params.put("type", type);
        // 分页参数只在 type 为 "2" 时传递
        if ("2".equalsIgnoreCase(type)) {
            params.put("page", page + "");
            params.put("row", "10");
        }
        params.put("rank", rank);
        // The map returned by the signer replaces params, so it is added after rank and the other
        // fields.
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QuerySymBean>>post("https://server.example/dermatologyInterface/appDoctor/querySym.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QuerySymBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QuerySymBean>> response) {
                        // The response may arrive after the fragment is destroyed, and then the
                        // views are not touched.
                        if (isDestroy){
                            return;
                        }
                        QuerySymBean data = response.body().data;
                        // A missing or empty therapy list leaves the shown list as it is and does
                        // not move the page counter.
                        if (data != null && data.getTherapy() != null && data.getTherapy().size() > 0) {
                            if (isAddMore) {
                                currentPage = currentPage + 1;
                            }
                            refreshList(data.getTherapy(), isAddMore);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo runs onFinish after success or error, so the indicator for the kind
                        // of request made is closed either way.
                        if(isAddMore){
                            refreshLayout.finishLoadmore();
                        }else{
                            refreshLayout.finishRefresh();
                        }
                        ProgressUtils.close();
                    }
                });
    }


}
