/*
 * Runs the shop end to end against the stub server: goods details reached through ARouter, a
 * specification added to the cart, a cart count change with repricing, and checkout. Each test
 * restores the seeded cart before signing in, because confirming an order empties member 1's cart.
 * The helpers details and cart launch a screen and wait until its data shows. The cart helper also
 * lays out its list. cartLine looks up member 1's stored cart line by priceNumId, so each test can
 * assert on what the server saved.
 */
package hky.special.dermatology.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;

import clinicserver.Store;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.goods.ui.GoodsDetailsActivity;
import hky.special.dermatology.goods.ui.PayActivity;
import hky.special.dermatology.goods.ui.ShoppingCarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop: goods details open by their ARouter path, a specification goes into the cart, a cart
 * line's count changes, and the ticked lines become an order that stays unpaid.
 */
public class ShopFlowTest extends AppTestBase {

    @Before
    public void signInWithTheSeededCart() throws Exception {
        // Replaces the shopCarts collection with the one from the seed file, so a cart emptied by
        // another test does not leak into this one.
        server.store().collections.put("shopCarts",
                Store.load(Paths.get("stubs/server/clinic-data.json")).list("shopCarts"));
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    private static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
    }

    /**
     * Navigates by route path and then takes the intent from the application's started-activity
     * queue. The screen is only considered ready when both the name and the good rate are shown.
     */
    private static GoodsDetailsActivity details(String goodsId) throws Exception {
        ARouter.getInstance().build("/goods/GoodsDetailsActivity").withString("goodsIds", goodsId).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GoodsDetailsActivity a = (GoodsDetailsActivity) launch(intent);
        until(() -> text(a, R.id.goods_details_name).length() > 0 && text(a, R.id.goods_haopinglv).length() > 0);
        return a;
    }

    private static ShoppingCarActivity cart() {
        ShoppingCarActivity a = launch(ShoppingCarActivity.class);
        RecyclerView rv = a.findViewById(R.id.shopping_car_listViwe);
        // Waits for the first cart line before laying out the list, so its child views exist.
        until(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return a;
    }

    /**
     * Returns null when member 1 has no line for that specification, which lets the polls wait for
     * a line to appear.
     */
    private static Map<String, Object> cartLine(String priceNumId) {
        for (Map<String, Object> c : server.store().where("shopCarts", "memberId", "1")) {
            if (priceNumId.equals(c.get("priceNumId"))) return c;
        }
        return null;
    }

    @Test
    public void goodsDetailsShowTheStoredGoods() throws Exception {
        GoodsDetailsActivity a = details("701");
        assertEquals("【医用保湿霜】", text(a, R.id.goods_details_name));
        assertEquals("68.00", text(a, R.id.goods_details_price_tv));
        assertEquals("33%", text(a, R.id.goods_haopinglv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.goods_details_have_layout).getVisibility());
    }

    @Test
    public void aSpecificationGoesIntoTheCart() throws Exception {
        GoodsDetailsActivity a = details("701");
        // The cart button opens the specification sheet as a dialog, and the test takes the latest
        // one.
        a.findViewById(R.id.goods_details_car).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("68.00", ((TextView) sheet.findViewById(R.id.dialog_price_tv)).getText().toString());
        sheet.findViewById(R.id.shopping_add).performClick();
        sheet.findViewById(R.id.dialog_car_btn).performClick();
        until(() -> cartLine("7011") != null);
        // One press on the add button before confirming gives a stored count of 2.
        assertEquals(2L, ((Number) cartLine("7011").get("buyCount")).longValue());
        assertEquals("50g", text(a, R.id.goods_detalis_default_spe_value).trim());
    }

    @Test
    public void changingACountIsStoredAndRepriced() {
        ShoppingCarActivity a = cart();
        // Ticks the shop's goods. Without a tick, checkout is refused, as the next test shows.
        a.findViewById(R.id.shopping_car_goods_select).performClick();
        a.findViewById(R.id.shopping_add).performClick();
        // The seeded count 2 plus one press gives 3. The poll waits for both the stored count and
        // the repriced total.
        until(() -> ((Number) cartLine("7021").get("buyCount")).longValue() == 3L && text(a, R.id.shopping_car_totalMoney).endsWith("121.50"));
        // 3 x 45.00 = 135.00 reaches the coupon's 80: 9折 takes 13.50 off.
        assertEquals("合计：￥121.50", text(a, R.id.shopping_car_totalMoney));
        assertEquals("优惠：-￥13.50", text(a, R.id.shopping_car_totalMoney2));
        assertEquals("总额：￥135.00", text(a, R.id.shopping_car_totalMoney1));
    }

    @Test
    public void checkingOutWithNothingTickedIsRefused() {
        ShoppingCarActivity a = cart();
        a.findViewById(R.id.shopping_car_clearing).performClick();
        assertEquals("至少勾选一种商品", ShadowToast.getTextOfLatestToast());
        // Refusal means no screen is started.
        assertNull(nextStarted(a, 0));
    }

    @Test
    public void confirmingTheCartStoresAnUnpaidOrder() throws Exception {
        ShoppingCarActivity a = cart();
        a.findViewById(R.id.shopping_car_goods_select).performClick();
        a.findViewById(R.id.shopping_car_clearing).performClick();
        Activity confirm = launch(nextStarted(a, 0));
        // Freight showing means the order preview has finished loading.
        until(() -> text(confirm, R.id.confirm_order_freight).length() > 0);
        assertEquals("张明", text(confirm, R.id.confirm_order_name));
        // 2 x 45.00 = 90.00, 9折 coupon -9.00, freight 6.00.
        assertEquals("87.00", text(confirm, R.id.confirm_order_total_price));
        confirm.findViewById(R.id.confirm_order_btn).performClick();
        // Placing the order can take longer than other calls, so up to 3000 is allowed for the pay
        // screen to start.
        Intent pay = nextStarted(confirm, 3000);
        assertNotNull(pay);
        String orderNo = pay.getStringExtra("orderNo");
        Map<String, Object> order = server.store().find("shopOrders", "orderNo", orderNo);
        // Payment status 1 is the unpaid state that the pay screen shows below as 未支付.
        assertEquals("1", order.get("paymentStatus"));
        assertEquals(87.0, ((Number) order.get("totalPrice")).doubleValue(), 0.001);
        // The ordered lines must be removed from the cart on the server.
        assertTrue(server.store().where("shopCarts", "memberId", "1").isEmpty());
        PayActivity screen = (PayActivity) launch(pay);
        assertEquals("未支付", text(screen, R.id.pay_state));
        assertEquals(orderNo, text(screen, R.id.pay_order_no));
    }
}
