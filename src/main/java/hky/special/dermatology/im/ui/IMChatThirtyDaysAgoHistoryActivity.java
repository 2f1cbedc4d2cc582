/*
 * Pages backward through a patient's chat messages older than a given time stamp, ten rows per
 * page. Each page is loaded by pull-to-refresh. initView reads the patient bean and time stamp
 * from the intent and wires the refresh listener. initData calls autoRefresh, so the first load
 * also goes through that listener. A reply with rows advances mCurrentPage, and its messages are
 * appended to the adapter, which is created on the first reply. A success ends the refresh through
 * showMessageList, and an error ends it directly.
 */
package hky.special.dermatology.im.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.bean.ImHistoryMessageBean;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.main.bean.IMPatientBean;
import hky.special.dermatology.order.PermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMChatThirtyDaysAgoHistoryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The patient bean travels as a Serializable extra. initView defaults the time stamp to the
     * current time in seconds, so callers are expected to pass seconds.
     */
    public static void startActivity(Context context, IMPatientBean patientBean, long timeStamp) {
        Intent intent = new Intent(context, IMChatThirtyDaysAgoHistoryActivity.class);
        intent.putExtra("mPatientBean", patientBean);
        intent.putExtra("timeStamp", timeStamp);
        context.startActivity(intent);
    }

    private RecyclerView listView;

    private ChatAdapter<ImHistoryMessageBean> adapter;

    private IMPatientBean mPatientBean;

    /**
     * Last page loaded. It starts at 0, so the first refresh asks for page 1.
     */
    public int mCurrentPage = 0;
    private long timeStamp;

    private static final String row = "10";
    private SmartRefreshLayout srl_refresh;

    private String patientId;

    private String doctorId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat_thirty_days_ago_history;
    }


    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        mPatientBean = (IMPatientBean) getIntent().getSerializableExtra("mPatientBean");
        // Without the extra, the time stamp is the current time in seconds, so all messages sent
        // up to now qualify.
        timeStamp = getIntent().getLongExtra("timeStamp", System.currentTimeMillis() / 1000);

        patientId = mPatientBean.getIdentify();
        srl_refresh = findViewById(R.id.srl_refresh);
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_back_to_chat).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("与" + mPatientBean.getName() + "的聊天记录");
        initListView();

        permissionManager = new PermissionManager(this);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Always appends. If a page comes back empty, the counter stays put and the next
                // pull asks for the same page again.
                requestQueryHistoryIms(mCurrentPage + 1, timeStamp, true);
            }
        });

    }


    @Override
    public void initData() {
        srl_refresh.autoRefresh();
    }

    void initListView() {
        listView = findViewById(R.id.im_chat_history_list);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        // No item animator, so appended pages redraw without item animations.
        listView.setItemAnimator(null);
    }

    PermissionManager permissionManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The first call builds the adapter over the given list. Later calls append with addList when
     * noShowMessage is true and replace with setData otherwise. This class only passes true. Each
     * message gets the patient bean and sex before display.
     */
    public void showMessageList(List<ImHistoryMessageBean> list, boolean noShowMessage) {

        for (int i = 0; i < list.size(); i++) {
            MessageBean bean = list.get(i);
            bean.setImPatientBean(mPatientBean);
            bean.setGender(mPatientBean.getSex());
        }


        if (adapter == null) {
            adapter = new ChatAdapter<>(this, list);
            listView.setAdapter(adapter);
        } else {
            if (noShowMessage) {
                adapter.addList(list);

            } else {
                adapter.setData(list);
            }
            adapter.notifyDataSetChanged();
        }
        srl_refresh.finishRefresh();
    }

    /**
     * 查询历史会话记录
     */
    private void requestQueryHistoryIms(int page, long timeStamp, final boolean noShowMessage) {
        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", doctorId);
        obj.put("patientId", patientId);
        obj.put("timeStamp", timeStamp + "");
        obj.put("page", page + "");
        obj.put("row", row);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(obj);

        OkGo.<BaseResponse<List<ImHistoryMessageBean>>>post(
                "https://api.example/dermatologyInterface/im/queryImHistory.action")
                .params(paramsSign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ImHistoryMessageBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                        // A reply that arrives after the screen starts closing is dropped, and the
                        // refresh is not finished.
                        if (isFinishing()) {
                            return;
                        }
                        List<ImHistoryMessageBean> list = response.body().data;
                        // Missing data becomes an empty list, so showMessageList still runs and
                        // ends the refresh.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // For example, with mCurrentPage at 2, a pull requests page 3. Ten rows
                        // move the counter to 3, while zero rows leave it at 2.
                        if (noShowMessage && list != null && list.size() > 0) {
                            mCurrentPage++;
                        }
                        showMessageList(list, noShowMessage);

                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ImHistoryMessageBean>>> response) {
                        super.onError(response);
                        srl_refresh.finishRefresh();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the back-to-chat text both just close this screen.
        switch (v.getId()) {
            case R.id.image_left:
            case R.id.tv_back_to_chat:
                finish();
                break;
        }
    }
}
