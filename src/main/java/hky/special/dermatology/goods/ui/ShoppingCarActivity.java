/*
 * Shows the member's shopping cart and its checkout bar. initView builds a ShoppingCarAdapter and
 * registers this activity for the adapter's total-money, select-all and delete callbacks, so
 * initData needs initView to have created the adapter first. initData posts the signed member id
 * to queryShopCart. On success it either shows the empty-cart layout or hands the groups to the
 * adapter and builds a promotion banner. Totals come back through sendTotalMoney, and the `select`
 * field and bottom icon are kept in step with the adapter in both directions. Checkout reads the
 * adapter's payId and opens ConfrimOrderActivity.
 */
package hky.special.dermatology.goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.answer.ServiceActivity;
import hky.special.dermatology.goods.adapter.ShoppingCarAdapter;
import hky.special.dermatology.goods.bean.ShoppingCarBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 购物车
 */

public class ShoppingCarActivity extends BaseActivity implements ShoppingCarAdapter.SendTotalMoney, ShoppingCarAdapter.SelectListener, ShoppingCarAdapter.DeleteCart {
    @BindView(R.id.shopping_car_titleBar)
    NormalTitleBar shoppingCarTitleBar;
    @BindView(R.id.shopping_car_activity_des_layout)
    LinearLayout shoppingCarDesLLayout;
    @BindView(R.id.shopping_car_activity_des)
    TextView shoppingCarDes;
    @BindView(R.id.shopping_car_clearing)
    TextView shoppingCarClearing;
    @BindView(R.id.shopping_car_totalMoney)
    TextView shoppingCarTotalMoney;
    @BindView(R.id.shopping_car_totalMoney1)
    TextView shoppingCarGrossMoney;
    @BindView(R.id.shopping_car_totalMoney2)
    TextView shoppingCarDiscountMoney;
    @BindView(R.id.shopping_car_bottom_select)
    ImageView shoppingCarBottomSelect;
    @BindView(R.id.cart_rltilayout)
    RelativeLayout cartRelativeLayout;//购物车里没有商品时显示的其他
    @BindView(R.id.cart_quguangugang)
    TextView quguangguangTv;
    @BindView(R.id.bottom_layout1)
    LinearLayout BottomLayout1;

    @BindView(R.id.shopping_car_listViwe)
    RecyclerView recyclerView;
    /**
     * Select-all state: 0 means unchecked and 1 means checked. It is written by the bottom button
     * and by the adapter through selectListener, so a toggle always starts from whichever changed
     * it last.
     */
    private int select;
    private ShoppingCarAdapter adapter;
    /**
     * Holds every activity of type 2 found across all goods by showActivityStr. initData clears it
     * before each load so a reload does not add to the old results.
     */
    List<ShoppingCarBean.GoodsBean.ActivityBean> tempActivityList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void initView() {
        // A click anywhere on the title bar, not just a back icon, closes the screen.
        shoppingCarTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shoppingCarTitleBar.setTitleText("购物车");
        // The adapter starts with no data; rows appear only once initData's request succeeds and
        // calls setNewData.
        adapter = new ShoppingCarAdapter(R.layout.shopping_car_item, null);
        adapter.setSendTotalMoney(this);
        adapter.setSelectListener(this);
        adapter.setDeleteCart(this);
        adapter.setActivity(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // This must run before the new response arrives, because showActivityStr only appends to
        // the list.
        tempActivityList.clear();
        Map<String, String> params = new HashMap<>();
        // The member id is read from shared preferences under "id". The signed map, not the raw
        // one, is what gets sent.
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ShoppingCarBean>>>post("https://api.example/dermatologyInterface/goodsShopCart/queryShopCart.action")
                .params(mapSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ShoppingCarBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ShoppingCarBean>>> response) {
                        List<ShoppingCarBean> shoppingCarBeans = response.body().data;
                        // Both a null list and an empty list count as an empty cart. Checkout is
                        // then greyed out and disabled, matching deleteNoCart.
                        if (shoppingCarBeans == null || shoppingCarBeans.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            cartRelativeLayout.setVisibility(View.VISIBLE);
                            shoppingCarClearing.setBackgroundResource(R.color.color_d0d0d0);
                            shoppingCarClearing.setEnabled(false);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            cartRelativeLayout.setVisibility(View.GONE);
                            adapter.setNewData(shoppingCarBeans);
                            showActivityStr(shoppingCarBeans);
                            shoppingCarClearing.setBackgroundResource(R.color.color_cc0422);
                            shoppingCarClearing.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Walks groups, then goods, then activities, collecting those whose getType() is 2. Only the
     * last one collected is used, so a match in a later group wins over earlier ones. Its detail
     * list is sorted by ActivityDetailBean's own ordering, and the first entry becomes the banner
     * text. For example, price 100 and fold 8 gives "满100打8折" when activityType is 1, or "满100减8元"
     * when it is 2. Every loop assumes getGoods() and getActivity() return non-null lists.
     */
    private void showActivityStr(List<ShoppingCarBean> shoppingCarBeans) {
        for (int i = 0; i < shoppingCarBeans.size(); i++) {
            List<ShoppingCarBean.GoodsBean> goods = shoppingCarBeans.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                List<ShoppingCarBean.GoodsBean.ActivityBean> activity = goods.get(j).getActivity();
                for (int k = 0; k < activity.size(); k++) {
                    if (activity.get(k).getType() == 2) {
                        tempActivityList.add(activity.get(k));
                    }
                }
            }
        }
        // If no type-2 activity exists, or the chosen one has no details, the banner row is
        // hidden.
        if (tempActivityList.size() > 0) {
            ShoppingCarBean.GoodsBean.ActivityBean activityBean = tempActivityList.get(tempActivityList.size() - 1);
            List<ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean> activityBeanList = activityBean.getActivityDetail();
            Collections.sort(activityBeanList);
            if (activityBeanList.size() > 0) {
                shoppingCarDesLLayout.setVisibility(View.VISIBLE);
                ShoppingCarBean.GoodsBean.ActivityBean.ActivityDetailBean activityDB = activityBeanList.get(0);
                if (activityBean.getActivityType() == 1) {
                    shoppingCarDes.setText("满" + activityDB.getActivityPrice() + "打" + activityDB.getActivityFold() + "折");
                } else if (activityBean.getActivityType() == 2) {
                    shoppingCarDes.setText("满" + activityDB.getActivityPrice() + "减" + activityDB.getActivityFold() + "元");
                }
            } else {
                shoppingCarDesLLayout.setVisibility(View.GONE);
            }
        } else {
            shoppingCarDesLLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles clicks for the four views wired in the binding class: service, checkout, the bottom
     * select-all icon and the empty-cart button.
     */
    @OnClick({R.id.shopping_car_clearing, R.id.shopping_car_bottom_select, R.id.cart_quguangugang, R.id.cart_ll2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart_ll2:
                Intent intent = new Intent(mContext, ServiceActivity.class);
                // Opens ServiceActivity with the extra "type" set to "1".
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.shopping_car_clearing:
                String payId = adapter.getPayId();
                // A null or empty payId from the adapter means nothing is ticked, so a toast is
                // shown instead of opening the order screen.
                if (TextUtils.isEmpty(payId)) {
                    ToastUitl.showShort("至少勾选一种商品");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("payId", payId);
                    // The order screen receives the selected payId and this screen's name under
                    // "TAG".
                    bundle.putString("TAG", "ShoppingCarActivity");
                    ShoppingCarActivity.this.startActivity(ConfrimOrderActivity.class, bundle);
                }
                break;
            case R.id.shopping_car_bottom_select:
                // Flips select between 0 and 1 and swaps the icon. It then pushes the new state to
                // the adapter so every row follows.
                if (select == 0) {
                    shoppingCarBottomSelect.setImageResource(R.drawable.checked);
                    select = 1;
                } else {
                    shoppingCarBottomSelect.setImageResource(R.drawable.checked_n);
                    select = 0;
                }
                adapter.upDataAllSelect(select);
                break;
            case R.id.cart_quguangugang:
                // The empty-cart button only closes this screen.
                finish();
                break;
        }
    }

    /**
     * Called by the adapter with the gross total and two discount amounts as strings. The hide
     * check is a string comparison, so only the exact text "0.00" hides the bottom layout. For
     * example, totalPrice "100.00" with sjString "5" and yhString "10" shows a gross of 100.00 and
     * a discount of the rounded 15. The net total is 100.00 minus that rounded figure.
     */
    @Override
    public void sendTotalMoney(String totalPrice, String sjString, String yhString) {
        if (totalPrice.equals("0.00")) {
            BottomLayout1.setVisibility(View.GONE);
        } else {
            BottomLayout1.setVisibility(View.VISIBLE);
        }
        // The gross label shows totalPrice as is. The total label subtracts
        // rounding(jia(sjString, yhString)), which is also what the discount label shows, so keep
        // both expressions in step.
        shoppingCarTotalMoney.setText("合计：￥" + BigDecimalUtils.jian(totalPrice, BigDecimalUtils.rounding(BigDecimalUtils.jia(sjString, yhString))));
        shoppingCarGrossMoney.setText("总额：￥" + totalPrice);
        shoppingCarDiscountMoney.setText("优惠：-￥" + BigDecimalUtils.rounding(BigDecimalUtils.jia(sjString, yhString)));
    }

    /**
     * The adapter reports the select-all state, for example after rows are ticked one by one.
     * Storing it keeps the next bottom click toggling from the right value.
     */
    @Override
    public void selectListener(int select) {
        this.select = select;
        if (select == 0) {
            shoppingCarBottomSelect.setImageResource(R.drawable.checked_n);
        } else {
            shoppingCarBottomSelect.setImageResource(R.drawable.checked);
        }
    }

    /**
     * Called by the adapter when a delete leaves the cart empty. It applies the same empty state
     * as initData's empty branch.
     */
    @Override
    public void deleteNoCart() {
        recyclerView.setVisibility(View.GONE);
        cartRelativeLayout.setVisibility(View.VISIBLE);
        shoppingCarClearing.setBackgroundResource(R.color.color_d0d0d0);
        shoppingCarClearing.setEnabled(false);
    }

}
