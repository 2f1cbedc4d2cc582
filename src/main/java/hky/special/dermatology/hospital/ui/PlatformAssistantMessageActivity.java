/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more. initView wires the
 * back icon, a dial button and the list, and setting up the list starts the first refresh at once;
 * initData then posts a separate readSendMode request. A refresh always fetches page 1 and resets
 * currentPage to 2. Load-more fetches currentPage and advances it only when a page comes back with
 * data. Both paths read the user id from shared preferences and sign the parameters before
 * posting.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ResultBaseBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.PlatformAssistanAdapter;
import hky.special.dermatology.hospital.bean.PlatformAssistantMessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 平台小助手
 */
@Route(path = "/hospital/PlatformAssistantMessageActivity")
public class PlatformAssistantMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.platform_ass_titlebar)
    NormalTitleBar platformAssTitlebar;
    @BindView(R.id.platform_ass_recycview)
    RecyclerView platformAssRecycview;
    @BindView(R.id.platform_ass_refreshLayout)
    SwipeRefreshLayout platformAssRefreshLayout;
    @BindView(R.id.platform_ass_ok)
    TextView okBtn;
    /**
     * Read from the launching intent in initRecycleriew and handed to the adapter; it is null if
     * the activity was started without the "patientId" extra.
     */
    private String patientId;
    private boolean isInitCache = false;
    private PlatformAssistanAdapter pfaAdapter;
    /**
     * Number of the next page load-more will request. Example: after a refresh it is 2; a
     * load-more asks for page 2 and, if rows return, it becomes 3.
     */
    private int currentPage = 1;

    /**
     * Puts the id under the same "patientId" key that initRecycleriew reads.
     */
    public static void startActivity(Context context, String patientId) {
        Intent intent = new Intent(context, PlatformAssistantMessageActivity.class);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_platform_assistant_message;
    }

    @Override
    public void initView() {
        // Only the left image finishes the screen here, unlike a listener on the whole bar.
        platformAssTitlebar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // ACTION_DIAL opens the dialer with the number filled in; the user still has to press
        // call.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:400-0000000"));
                startActivity(intent);
            }
        });
        // The list is set up from initView, so the first page request is sent before initData
        // runs.
        initRecycleriew();
    }

    @Override
    public void initData() {
        readSendMode();
    }

    /**
     * Posts signed parameters with no extra fields, tagged with this activity; the success handler
     * does nothing with the returned value.
     */
    private void readSendMode() {

        Map<String, String> httpParams = ParamsSignUtils.getParamsSign();

        OkGo.<BaseResponse<ResultBaseBean<Integer>>>post("https://api.hospital.example/dermatologyInterface/appDoctor/readSendMode.action")
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ResultBaseBean<Integer>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<Integer>>> response) {
                    }
                });
    }

    private void initRecycleriew() {
        patientId = getIntent().getStringExtra("patientId");
        // The refresh and load-more listeners are attached before the first onRefresh call, so
        // later gestures go through the same request path.
        platformAssRefreshLayout.setOnRefreshListener(this);
        // The adapter starts with no data; rows arrive only through setNewData or addData.
        pfaAdapter = new PlatformAssistanAdapter(R.layout.item_platform_assistant_message, null);
        pfaAdapter.setOnLoadMoreListener(this);
        pfaAdapter.setPatientId(patientId);
        platformAssRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        // Item animations are not limited to the first time a row appears.
        pfaAdapter.isFirstOnly(false);
        platformAssRecycview.setAdapter(pfaAdapter);
        // Shows the spinner by hand because calling onRefresh directly does not trigger the swipe
        // animation.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Posting to the layout's queue delays the spinner change until the view can process it. The
     * catch only covers failures in post itself, not in setRefreshing.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            platformAssRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    platformAssRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMessageListData() {
        // The list stays hidden while the request runs; onSuccess or onFinish makes it visible
        // again.
        platformAssRecycview.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPUtils.getSharedStringData(mContext, "id"));
        // Always page 1 with 10 rows, whatever currentPage holds.
        map.put("page", "1");
        map.put("row", "10");
        Map<String, String> httpParams = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<List<PlatformAssistantMessageBean>>>post("https://api.hospital.example/dermatologyInterface/appDoctor/querySendModePage.action")
                .params(httpParams)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<PlatformAssistantMessageBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PlatformAssistantMessageBean>>> response) {
                        List<PlatformAssistantMessageBean> data = response.body().data;
                        platformAssRecycview.setVisibility(View.VISIBLE);
                        // Set before the empty check, so even an empty first page makes the next
                        // load-more ask for page 2.
                        currentPage = 2;
                        // On an empty or null result it returns before setNewData, so rows already
                        // on screen stay.
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        pfaAdapter.setNewData(data);
                        pfaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (platformAssRecycview != null) {
                            platformAssRecycview.setVisibility(View.VISIBLE);
                            // Clears any footers, then stops the spinner that initRecycleriew or
                            // the swipe gesture started.
                            pfaAdapter.removeAllFooterView();
                            setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {

        getMessageListData();
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("page", currentPage + "");
        map.put("row", "10");
        Map<String, String> httpParams = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<List<PlatformAssistantMessageBean>>>post("https://api.hospital.example/dermatologyInterface/appDoctor/querySendModePage.action")
                .params(httpParams)
                .execute(new JsonCallback<BaseResponse<List<PlatformAssistantMessageBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PlatformAssistantMessageBean>>> response) {
                        List<PlatformAssistantMessageBean> data = response.body().data;
                        // An empty page ends loading and leaves currentPage as it is, so the next
                        // attempt asks for the same page.
                        if (data == null || data.size() <= 0) {
                            pfaAdapter.loadComplete();
                            return;
                        }
                        // Advances only after data arrives, so a failed page is requested again on
                        // retry.
                        currentPage++;
                        pfaAdapter.addData(data);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<PlatformAssistantMessageBean>>> response) {
                        super.onError(response);
                        // A failed request shows the adapter's retry footer and leaves currentPage
                        // unchanged.
                        pfaAdapter.showLoadMoreFailedView();
                    }
                });
    }
}
