/*
 * Shows a list of entries fetched for one test id and lets the user confirm and return to the
 * caller. A caller launches it through the static helper, which passes the id as an extra.
 * initView builds the list with an empty adapter, and initData posts the signed id and fills that
 * adapter from the response. The feedback button finishes with RESULT_OK, while the back icon
 * finishes without setting a result.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.SuiFangFuZhenFinishAdapter;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随访/复诊完成后的问诊单
 */
public class SuiFangWenZhenFinishActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar mToolbar;
    private RecyclerView mRlvList;
    /**
     * Shared between initView and the network callback in initData; it must exist before the
     * response arrives.
     */
    private SuiFangFuZhenFinishAdapter adapter;

    /**
     * The "testId" key must match the one read in initData; requestCode comes back to the caller's
     * onActivityResult.
     */
    public static void startActivityForResult(Activity activity, String testId, int requestCode) {
        Intent intent = new Intent(activity, SuiFangWenZhenFinishActivity.class);
        intent.putExtra("testId", testId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        mToolbar.setTitleText("随访复诊单");
        mToolbar.setOnLeftImagListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        mRlvList = (RecyclerView) findViewById(R.id.rlv_list);

        // Starts with no data, so the list is empty until the request succeeds.
        adapter = new SuiFangFuZhenFinishAdapter(this, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        // Turns off the list's own nested scrolling so it scrolls together with its parent layout.
        mRlvList.setNestedScrollingEnabled(false);
        mRlvList.setLayoutManager(manager);
        mRlvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String testId = getIntent().getStringExtra("testId");
        // A missing or empty id sends no request and leaves the list empty.
        if (TextUtils.isEmpty(testId)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("testId",testId);
        // The signed map replaces the plain one, and only the signed map is sent.
        params = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post("https://api.example/dermatologyInterface/im/querySpecialTestDetailHistory.action")
                .params(params)
                .execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                    // Only success is handled here; failure leaves the list unchanged.
                    @Override
                    public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                        IM_MuBan_Details_List_Bean detailsBean = response.body().data;
                        // A null payload leaves the adapter's current contents as they are.
                        if (detailsBean == null) {
                            return;
                        }
                        // Mixed element types: option items come first, then tongue, surface and
                        // other in that order. For example, 3 options with isTongue 1, isSurface 0
                        // and isOther 1 give 5 rows: 3 options, tongue, other.
                        List<Object> data = new ArrayList<>();
                        // getTestOption must return a list here, since addAll rejects null.
                        data.addAll(detailsBean.getTestOption());
                        // Only a flag of exactly 1 adds the entry; any other value skips it.
                        if (detailsBean.getIsTongue() == 1){
                            data.add(detailsBean.getTongue());
                        }
                        if (detailsBean.getIsSurface() == 1){
                            data.add(detailsBean.getSurface());
                        }
                        if (detailsBean.getIsOther() == 1){
                            data.add(detailsBean.getOther());
                        }
                        // Replaces the adapter's whole list rather than appending.
                        adapter.setNewData(data);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sui_fang_wen_zhen_finish;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
            case R.id.image_left:
                finish();
                break;
            case R.id.tv_feedback:
                // Set before finish so the caller's onActivityResult sees RESULT_OK with its
                // request code.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
