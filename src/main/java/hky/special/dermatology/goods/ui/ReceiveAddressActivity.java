/*
 * Lists the member's shipping addresses from the backend and keeps the list current through
 * EventBus. initView registers for events, builds the RecyclerView with an empty adapter and wires
 * the add button; initData posts the member id read from shared preferences, signed, and puts the
 * returned list into the adapter. An AddressEvent carrying "set_default" or "add_address" reruns
 * initData, and registration lasts until onDestroy.
 */
package hky.special.dermatology.goods.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.adapter.ReceiveAddressAdapter;
import hky.special.dermatology.goods.bean.DetailsAddressBean;
import hky.special.dermatology.goods.event.AddressEvent;

/**
 * The member's shipping addresses. Tapping one hands it to the order being confirmed (the
 * adapter posts "send_address" and closes this screen); edit, delete and set-default happen on
 * the row; a new address is added on AddReceiveAddressActivity. The list reloads after each
 * change ("set_default" / "add_address").
 */
public class ReceiveAddressActivity extends BaseActivity {
    private NormalTitleBar titleBar;
    private ReceiveAddressAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_address;
    }

    @Override
    public void initView() {
        // Registering before any request lets events posted while this screen exists reach
        // onEventMainThread; the matching unregister in onDestroy drops EventBus's reference to
        // this activity once it is gone.
        EventBus.getDefault().register(this);
        titleBar = (NormalTitleBar) findViewById(R.id.receive_address_titleBar);
        titleBar.setTitleText("收货地址");
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.receive_address_recyclerView);
        // The adapter starts with no data, so the list is blank until initData's response arrives.
        adapter = new ReceiveAddressAdapter(R.layout.receive_address_item, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.receive_address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("TAG", "ReceiveAddressActivity");
                startActivity(AddReceiveAddressActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        // The member id is read from shared preferences under "id", and ParamsSignUtils turns the
        // map into the signed parameter set that is actually posted.
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        // tag(this) labels the request with this activity, which is how OkGo finds requests to
        // cancel by tag.
        OkGo.<BaseResponse<List<DetailsAddressBean>>>post("https://shop.example/dermatologyInterface/shippingAddress/queryShippingAddress.action")
                .params(ParamsSignUtils.getParamsSign(params)).tag(this)
                .execute(new JsonCallback<BaseResponse<List<DetailsAddressBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<DetailsAddressBean>>> response) {
                        // setNewData replaces the whole list, so each reload shows the server's
                        // current addresses instead of appending to the old ones.
                        adapter.setNewData(response.body().data);
                    }
                });
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event, whatever
     * the method's name says.
     */
    @Subscribe
    public void onEventMainThread(AddressEvent event) {
        // Every other message, such as the "send_address" the adapter posts, is ignored here and
        // does not reload.
        if ("set_default".equals(event.getMsg()) || "add_address".equals(event.getMsg())) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
