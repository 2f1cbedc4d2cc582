/*
 * Shows the details of a follow-up revisit form as a list. initView sets up the title bar's back
 * arrow and attaches a SuiFangFuZhenAdapter that starts with no data. initData then posts one
 * request, builds a mixed list from the response and passes it to that adapter.
 */
package hky.special.dermatology.prescribe.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean;
import hky.special.dermatology.prescribe.adapter.SuiFangFuZhenAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuiFangWenZhenDetaillActivity extends BaseActivity {

    private RecyclerView mRlvList;

    SuiFangFuZhenAdapter adapter;
    private NormalTitleBar mToolbar;


    @Override
    public void initView() {
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        mToolbar.setTitleText("随访复诊单详情");
        mToolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        mRlvList = (RecyclerView) findViewById(R.id.rlv_list);
        // The adapter starts empty and is filled later by setNewData in the request callback.
        adapter = new SuiFangFuZhenAdapter(this,null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is turned off for the list.
        mRlvList.setNestedScrollingEnabled(false);
        mRlvList.setLayoutManager(linearLayoutManager);
        mRlvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters are put in the map, so only what ParamsSignUtils adds to an empty map is
        // posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryFollowUpManage.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                        IM_MuBan_Details_List_Bean data = response.body().data;
                        // A null body leaves the list empty.
                        if(data == null){
                            return;
                        }
                        // The list is typed Object because it mixes the test option entries with
                        // one extra entry of a different kind.
                        List<Object> list = new ArrayList<>();
                        list.addAll(data.getTestOption());
                        // The extra entry is appended after the test options when any one of the
                        // other, surface or tongue flags equals 1.
                        if(data.getIsOther()==1||data.getIsSurface()==1||data.getIsTongue()==1){
                            list.add(data.getOther());
                        }

                        adapter.setNewData(list);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sui_fang_wen_zhen_detaill;
    }
}
