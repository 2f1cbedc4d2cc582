/*
 * Runs the order confirmation screen. It reads the caller marker, the cart ids or the goods,
 * price-spec and count from the intent extras, then loads the goods lines and the member's default
 * shipping address. When TAG equals "GoodsDetailsActivity", every request uses the goods-based
 * endpoint and parameters; otherwise it uses the cart-based one with payId. The goods request and
 * the freight request can finish in either order, so each callback writes its part to the shared
 * allPrice or freight field and redraws the total from both. Address changes arrive through
 * EventBus, and a successful submit opens PayActivity with the returned order number.
 */
package hky.special.dermatology.goods.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.adapter.ConfrimOrderAdapter;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.goods.bean.DetailsAddressBean;
import hky.special.dermatology.goods.bean.PayGoodsBean;
import hky.special.dermatology.goods.event.AddressEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 确认订单
 */
public class ConfrimOrderActivity extends BaseActivity {

    @BindView(R.id.confirm_order_titleBar)
    NormalTitleBar confirmOrderTitleBar;
    @BindView(R.id.confirm_order_name)
    TextView confirmOrderName;
    @BindView(R.id.confirm_order_address)
    TextView confirmOrderAddress;
    @BindView(R.id.confirm_order_phone)
    TextView confirmOrderPhone;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.confirm_order_no_address)
    TextView confirmOrderNoAddress;
    @BindView(R.id.confirm_order_freight)
    TextView confirmOrderFreight;
    @BindView(R.id.confirm_order_listView)
    FillListView confirmOrderListView;
    @BindView(R.id.confirm_order_num)
    TextView confirmOrderNum;
    @BindView(R.id.confirm_order_total_price)
    TextView confirmOrderTotalPrice;
    @BindView(R.id.confirm_order_true_price)
    TextView confirmOrderTruePrice;
    @BindView(R.id.confirm_order_btn)
    TextView confirmOrderBtn;
    @BindView(R.id.confirm_order_address_layout)
    RelativeLayout confirmOrderAddressLayout;

    /**
     * priceNumId, goodsId and buyCount come only from the extras and are sent only on the goods
     * path, except that buyCount also goes into the cart-path freight request.
     */
    String priceNumId;
    private ConfrimOrderAdapter adapter;
    private DetailsAddressBean addressBean;
    /**
     * Cart ids; the cart-path requests send them as "id", "ids" or "shopCarts".
     */
    private String payId;
    /**
     * Id of the address on screen, passed to ReceiveAddressActivity; it stays null until a default
     * address or an address event supplies one.
     */
    private String adressId;
    String goodsId;
    String buyCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        // This registration must be matched by the unregister in onDestroy, or the bus keeps
        // referring to the finished activity.
        EventBus.getDefault().register(this);
        confirmOrderTitleBar.setTitleText("确认订单");
        // A click anywhere on the title bar closes the screen.
        confirmOrderTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The extras must exist and hold TAG, because initData, getFreight and the submit branch
        // all call TAG.equals on it.
        TAG = (String) getIntent().getExtras().get("TAG");
        payId = (String) getIntent().getExtras().get("payId");
        priceNumId = (String) getIntent().getExtras().get("priceNumId");
        goodsId = (String) getIntent().getExtras().get("goodsId");
        buyCount = (String) getIntent().getExtras().get("buyCount");
        // The adapter starts with no rows; the goods callback adds them.
        adapter = new ConfrimOrderAdapter(mContext, null, R.layout.confrim_order_item);
        confirmOrderListView.setAdapter(adapter);
    }

    String TAG;

    @Override
    public void initData() {
        // 商品列表
        String url = "https://shop.example/dermatologyInterface/goodsShopCart/queryShopCartById.action";
        // Cart-path parameters, used unless the goods branch below replaces them.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        hashMap.put("id", payId);
        if (TAG.equals("GoodsDetailsActivity")) {
            url = "https://shop.example/dermatologyInterface/goodsShopCart/queryGoodsById.action";
            // The goods path clears the cart parameters and re-adds memberId; buyCount is sent
            // only when it is non-empty.
            hashMap.clear();
            hashMap.put("goodsId", goodsId);
            hashMap.put("priceNumId", priceNumId);
            if (!TextUtils.isEmpty(buyCount)) {
                hashMap.put("buyCount", buyCount);
            }
            hashMap.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        }
        // Signing comes after every parameter is placed, because the returned map is what gets
        // sent.
        hashMap = ParamsSignUtils.getParamsSign(hashMap);
        OkGo.<BaseResponse<List<PayGoodsBean>>>post(url).tag(this).params(hashMap)
                .execute(new DialogCallback<BaseResponse<List<PayGoodsBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PayGoodsBean>>> response) {
                        List<PayGoodsBean> list = response.body().data;
                        adapter.addData(list);
                        //得到总金额、优惠金额、优惠券金额
                        String[] prices = getTotalPrice3(list);
                        // Counts items by summing buyCount over all lines, not by counting lines.
                        int i = 0;
                        for (PayGoodsBean bean : list) {
                            i += bean.getBuyCount();
                        }
                        confirmOrderNum.setText("共" + i + "件物品 合计：￥");
                        // The displayed amount is the goods total minus the rounded sum of both
                        // deduction kinds, plus the last freight figure received.
                        allPrice = BigDecimalUtils.jian(prices[0], BigDecimalUtils.rounding(BigDecimalUtils.jia(prices[1], prices[2])));
                        // freight may still be "0" here; when the freight response arrives, its
                        // callback redraws both labels with the real figure.
                        confirmOrderTotalPrice.setText(BigDecimalUtils.jia(allPrice, freight));
                        confirmOrderTruePrice.setText("￥ " + BigDecimalUtils.jia(allPrice, freight));
                    }
                });
        // 收货地址
        getDefaultAddress();
    }

    /**
     * allPrice and freight start at "0" so that either callback can add them before the other
     * response arrives.
     */
    String allPrice = "0";

    String freight = "0";

    /**
     * Returns {goods total, sum of type-1 deductions, sum of type-2 coupon deductions} in two
     * passes, and sets totalPrice and subPrice on every line that has a type-2 activity. Example:
     * lines totalling 200 with a 20 type-1 deduction and an 18 coupon return {200, 20, 18};
     * initData then shows 200 minus the rounded 38, plus freight.
     */
    public String[] getTotalPrice3(List<PayGoodsBean> list) {
        String tempPrice = "0.00";//商品总金额
        String delPrice = "0.00";//所有活动
        List<PayGoodsBean> delBeans = new ArrayList<>();
        for (PayGoodsBean bean : list) {
            tempPrice = BigDecimalUtils.jia(tempPrice, BigDecimalUtils.cheng("" + bean.getPrice(), "" + bean.getBuyCount()));
            List<PayGoodsBean.ActivityBean> beans = bean.getActivity();
            String lineDel = "0.00";//本商品活动
            for (int i = 0; i < beans.size(); i++) {
                int type = beans.get(i).getType();
                if (type == 1) {
                    List<PayGoodsBean.ActivityBean.ActivityDetailBean> details = beans.get(i).getActivityDetail();
                    // Sorts the line's own detail list in place using the detail bean's natural
                    // order. The first tier in that order whose activityPrice is strictly below
                    // the line total applies, and the loop then breaks, so each type-1 activity
                    // deducts at most one tier. For a line of 2 × 50 = 100, a tier with a
                    // threshold of exactly 100 is skipped.
                    Collections.sort(details);
                    for (int j = 0; j < details.size(); j++) {
                        PayGoodsBean.ActivityBean.ActivityDetailBean detailBean = details.get(j);
                        if (Double.parseDouble(BigDecimalUtils.cheng("" + bean.getPrice(), "" + bean.getBuyCount())) > detailBean.getActivityPrice()) {
                            delPrice = BigDecimalUtils.jia(delPrice, "" + detailBean.getActivityFold());
                            lineDel = BigDecimalUtils.jia(lineDel, "" + detailBean.getActivityFold());
                            break;
                        }
                    }
                } else if (type == 2) {
                    // Type-2 activities deduct nothing in this pass; the line total is recorded
                    // for the coupon pass below.
                    double totalPrice = Double.parseDouble(BigDecimalUtils.cheng("" + bean.getPrice(), "" + bean.getBuyCount()));
                    bean.setTotalPrice(totalPrice);
                    // subPrice is the line total less this line's own type-1 deductions so far.
                    bean.setSubPrice(Double.parseDouble(BigDecimalUtils.jian("" + totalPrice, lineDel)));
                    // The line is added once for each type-2 activity it has, and subPrice only
                    // reflects type-1 activities listed before it.
                    delBeans.add(bean);
                }
            }
        }
        //减去优惠券
        String disTotalPrice = "0.00";
        // Coupon pass: each recorded line uses its first type-2 activity and only the first detail
        // after sorting. The threshold is checked against totalPrice, before type-1 deductions,
        // and is inclusive.
        for (int i = 0; i < delBeans.size(); i++) {
            PayGoodsBean bean = delBeans.get(i);
            List<PayGoodsBean.ActivityBean> activityBeans = bean.getActivity();
            for (int j = 0; j < activityBeans.size(); j++) {
                PayGoodsBean.ActivityBean activityBean = activityBeans.get(j);
                if (activityBean.getType() == 2) {
                    List<PayGoodsBean.ActivityBean.ActivityDetailBean> detailBeans = activityBean.getActivityDetail();
                    Collections.sort(detailBeans);
                    if (detailBeans.size() > 0) {
                        PayGoodsBean.ActivityBean.ActivityDetailBean detailBean = detailBeans.get(0);
                        if (bean.getTotalPrice() >= detailBean.getActivityPrice()) {
                            if (activityBean.getActivityType() == 1) {
                                //折扣
                                disTotalPrice = BigDecimalUtils.jia(disTotalPrice, BigDecimalUtils.cheng("" + bean.getSubPrice(), "" + (100.0 - detailBean.getActivityFold() * 10.0) / 100.0));
                            } else if (activityBean.getActivityType() == 2) {
                                //满减
                                disTotalPrice = BigDecimalUtils.jia(disTotalPrice, "" + detailBean.getActivityFold());
                            }
                        }
                    }
                    // Stops at the first type-2 activity even when its detail list is empty or its
                    // threshold is not met, so later type-2 activities on the line are never
                    // tried.
                    break;
                }
            }
        }
        // initData reads these by index: 0 is the goods total, 1 the type-1 deductions, 2 the
        // coupon deductions.
        return new String[]{tempPrice, delPrice, disTotalPrice};
    }

    /**
     * 拿到用户默认的收货地址
     */
    private void getDefaultAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        map = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<DetailsAddressBean>>post("https://shop.example/dermatologyInterface/shippingAddress/queryShippingAddressByDefault.action").tag(this).params(map).execute(new JsonCallback<BaseResponse<DetailsAddressBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DetailsAddressBean>> response) {
                DetailsAddressBean bean = response.body().data;
                // A missing address or an empty province shows the placeholder instead; the other
                // branch leaves the layout's visibility unchanged.
                if (bean == null ||
                        TextUtils.isEmpty(bean.getProvince())) {
                    addressLayout.setVisibility(View.GONE);
                    confirmOrderNoAddress.setVisibility(View.VISIBLE);
                } else {
                    // setAddressData also starts the freight request, so freight stays "0" until
                    // an address with a province is known.
                    setAddressData(bean);
                    addressBean = bean;
                    adressId = bean.getId();
                }
            }
        });
    }

    /**
     * Fills the address labels and requests freight for the address's city, so every address
     * change also refreshes the total.
     */
    private void setAddressData(DetailsAddressBean bean) {
        confirmOrderName.setText(bean.getConsignee());
        confirmOrderAddress.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getArea() + " " + bean.getDetailedAddress());
        confirmOrderPhone.setText(bean.getPhone());
        getFreight(bean.getCity());
    }

    /**
     * 同 getTotalPrice3，但优惠券门槛要求总价严格大于活动金额
     */
    public String[] getTotalPrice2(List<PayGoodsBean> list) {
        // Same two passes as getTotalPrice3; only the coupon threshold comparison differs.
        String tempPrice = "0.00";//商品总金额
        String delPrice = "0.00";//所有活动
        List<PayGoodsBean> delBeans = new ArrayList<>();
        for (PayGoodsBean bean : list) {
            tempPrice = BigDecimalUtils.jia(tempPrice, BigDecimalUtils.cheng("" + bean.getPrice(), "" + bean.getBuyCount()));
            List<PayGoodsBean.ActivityBean> beans = bean.getActivity();
            String lineDel = "0.00";//本商品活动
            for (int i = 0; i < beans.size(); i++) {
                int type = beans.get(i).getType();
                if (type == 1) {
                    List<PayGoodsBean.ActivityBean.ActivityDetailBean> details = beans.get(i).getActivityDetail();
                    Collections.sort(details);
                    for (int j = 0; j < details.size(); j++) {
                        PayGoodsBean.ActivityBean.ActivityDetailBean detailBean = details.get(j);
                        if (Double.parseDouble(BigDecimalUtils.cheng("" + bean.getPrice(), "" + bean.getBuyCount())) > detailBean.getActivityPrice()) {
                            delPrice = BigDecimalUtils.jia(delPrice, "" + detailBean.getActivityFold());
                            lineDel = BigDecimalUtils.jia(lineDel, "" + detailBean.getActivityFold());
                            break;
                        }
                    }
                } else if (type == 2) {
                    double totalPrice = Double.parseDouble(BigDecimalUtils.cheng("" + bean.getPrice(), "" + bean.getBuyCount()));
                    bean.setTotalPrice(totalPrice);
                    bean.setSubPrice(Double.parseDouble(BigDecimalUtils.jian("" + totalPrice, lineDel)));
                    delBeans.add(bean);
                }
            }
        }
        //减去优惠券
        String disTotalPrice = "0.00";
        for (int i = 0; i < delBeans.size(); i++) {
            PayGoodsBean bean = delBeans.get(i);
            List<PayGoodsBean.ActivityBean> activityBeans = bean.getActivity();
            for (int j = 0; j < activityBeans.size(); j++) {
                PayGoodsBean.ActivityBean activityBean = activityBeans.get(j);
                if (activityBean.getType() == 2) {
                    List<PayGoodsBean.ActivityBean.ActivityDetailBean> detailBeans = activityBean.getActivityDetail();
                    Collections.sort(detailBeans);
                    if (detailBeans.size() > 0) {
                        PayGoodsBean.ActivityBean.ActivityDetailBean detailBean = detailBeans.get(0);
                        // Strict comparison: a line total of 100 against a 100 threshold gets a
                        // coupon in getTotalPrice3 but not here.
                        if (bean.getTotalPrice() > detailBean.getActivityPrice()) {
                            if (activityBean.getActivityType() == 1) {
                                //折扣
                                disTotalPrice = BigDecimalUtils.jia(disTotalPrice, BigDecimalUtils.cheng("" + bean.getSubPrice(), "" + (100.0 - detailBean.getActivityFold() * 10.0) / 100.0));
                            } else if (activityBean.getActivityType() == 2) {
                                //满减
                                disTotalPrice = BigDecimalUtils.jia(disTotalPrice, "" + detailBean.getActivityFold());
                            }
                        }
                    }
                    break;
                }
            }
        }
        return new String[]{tempPrice, delPrice, disTotalPrice};
    }

    /**
     * 拿到运费
     *
     * @param city
     */
    private void getFreight(String city) {

        String url = "https://shop.example/dermatologyInterface/goodsShopCart/queryPostageByCartIds.action";
        // Cart path: city, the cart ids and, if present, buyCount.
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("ids", payId);
        if (!TextUtils.isEmpty(buyCount)) {
            map.put("buyCount", buyCount);
        }
        if (TAG.equals("GoodsDetailsActivity")) {
            url = "https://shop.example/dermatologyInterface/goodsShopCart/queryPostageByCityName.action";
            // The goods path sends only city and goodsId, so buyCount does not reach the freight
            // request there.
            map.clear();
            map.put("city", city);
            map.put("goodsId", goodsId);
        }
        map = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post(url).tag(this).params(map)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean bean = response.body().data;
                        // Storing freight lets a later goods callback include it; if the goods
                        // response has not arrived yet, allPrice is still "0" and that callback
                        // redraws the labels.
                        freight = bean.getResult();
                        confirmOrderFreight.setText("（含运费￥" + bean.getResult() + "）");
                        confirmOrderTotalPrice.setText(BigDecimalUtils.jia(allPrice, bean.getResult()));
                        confirmOrderTruePrice.setText("￥ " + BigDecimalUtils.jia(allPrice, bean.getResult()));
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Declared without a thread mode, so it runs on the thread that posts the event, whatever the
     * method's name suggests.
     */
    @Subscribe
    public void onEventMainThread(AddressEvent event) {
        // Only "send_address" is handled; any other message is ignored.
        switch (event.getMsg()) {
            case "send_address":
                addressBean = event.getBean();
                if (addressBean != null) {
                    adressId = addressBean.getId();
                    addressLayout.setVisibility(View.VISIBLE);
                    confirmOrderNoAddress.setVisibility(View.GONE);
                    setAddressData(addressBean);
                } else {
                    addressLayout.setVisibility(View.GONE);
                    confirmOrderNoAddress.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @OnClick({R.id.confirm_order_address_layout, R.id.confirm_order_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_order_address_layout:
                Bundle bundle = new Bundle();
                // Passes the id of the address on screen, or null if none has been chosen.
                bundle.putString("addressId", adressId);
                startActivity(ReceiveAddressActivity.class, bundle);
                break;
            case R.id.confirm_order_btn:
                String url = "https://shop.example/dermatologyInterface/goodsOrder/addGoodsOrder.action";
                Map<String, String> map = new HashMap<>();
                map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                // An order cannot be sent without an address; the cart-path parameters before this
                // check are discarded on return.
                if (addressBean == null) {
                    ToastUitl.showShort("请选择地址");
                    return;
                }
                map.put("shippingAddressId", addressBean.getId());
                map.put("shopCarts", payId);
                if (TAG.equals("GoodsDetailsActivity")) {
                    url = "https://shop.example/dermatologyInterface/goodsOrder/addGoodsOrderByGoods.action";
                    // The goods path rebuilds the parameters from scratch with goodsId, buyCount
                    // and priceNumId instead of the cart ids.
                    map.clear();
                    map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                    if (addressBean == null) {
                        ToastUitl.showShort("请选择收货地址");
                        return;
                    }
                    map.put("shippingAddressId", addressBean.getId());
                    map.put("goodsId", goodsId);
                    map.put("buyCount", buyCount);
                    map.put("priceNumId", priceNumId);
                }
                // Signed last so that the signature covers the final parameter set.
                map = ParamsSignUtils.getParamsSign(map);
                OkGo.<BaseResponse<CommStringBean>>post(url).tag(this).params(map)
                        .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                // The result string is the new order number; PayActivity is opened
                                // on top and this screen stays open.
                                String orderNo = response.body().data.getResult();
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNo", orderNo);
                                startActivity(PayActivity.class, bundle);
                            }
                        });
                break;
        }
    }
}
