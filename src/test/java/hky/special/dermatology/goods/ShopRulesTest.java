/*
 * Checks the pure total methods of the cart adapter and the order screen on lines parsed from JSON
 * with Gson, with no server and no screen launched. Each method returns the goods total, the
 * activity discount and the coupon discount as two-decimal strings. The cases cover tier choice,
 * an inclusive coupon threshold, unticked lines and a percent coupon applied to its own line.
 */
package hky.special.dermatology.goods;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import hky.special.dermatology.goods.adapter.ShoppingCarAdapter;
import hky.special.dermatology.goods.bean.PayGoodsBean;
import hky.special.dermatology.goods.bean.ShoppingCarBean;
import hky.special.dermatology.goods.ui.ConfrimOrderActivity;

import static org.junit.Assert.assertArrayEquals;

/** Cart and order totals: activity tiers, coupon thresholds, only ticked lines count. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    /**
     * An activity with two tiers: 100 reached takes 10 off, and 200 reached takes 30 off.
     */
    private static final String TIERS = "{\"type\":1,\"activityDetail\":[{\"activityPrice\":100,\"activityFold\":10},{\"activityPrice\":200,\"activityFold\":30}]}";
    /**
     * A coupon with a threshold of 90. With activityType 2, these tests expect a flat 5 off. The
     * percent case below uses activityType 1, where activityFold 9 charges nine tenths.
     */
    private static final String COUPON = "{\"type\":2,\"activityType\":2,\"activityDetail\":[{\"activityPrice\":90,\"activityFold\":5}]}";

    /**
     * Wraps the given lines in one shop group named c, the shape ShoppingCarBean lists are parsed
     * from.
     */
    private static List<ShoppingCarBean> cart(String goods) {
        return new Gson().fromJson("[{\"name\":\"c\",\"goods\":[" + goods + "]}]", new TypeToken<List<ShoppingCarBean>>() { }.getType());
    }

    /**
     * Order lines are a flat list, with no shop grouping.
     */
    private static List<PayGoodsBean> order(String goods) {
        return new Gson().fromJson("[" + goods + "]", new TypeToken<List<PayGoodsBean>>() { }.getType());
    }

    @Test
    public void anActivityTakesOffTheHighestTierPassed() {
        // 3 x 70 = 210 passes both tiers: the 200 tier's 30 is taken, not the 100 tier's 10.
        String line = "{\"id\":\"1\",\"price\":70,\"buyCount\":3,\"select\":1,\"activity\":[" + TIERS + "]}";
        // Tier choice is worked out in the comment above.
        assertArrayEquals(new String[]{"210.00", "30.00", "0.00"}, ShoppingCarAdapter.totals(cart(line)));
    }

    @Test
    public void onlyTickedLinesCount() {
        String ticked = "{\"id\":\"1\",\"price\":45,\"buyCount\":2,\"select\":1,\"activity\":[" + COUPON + "]}";
        String not = "{\"id\":\"2\",\"price\":68,\"buyCount\":1,\"select\":0,\"activity\":[]}";
        // 90.00 reaches the coupon's 90 (the threshold counts): 5 off.
        assertArrayEquals(new String[]{"90.00", "0.00", "5.00"}, ShoppingCarAdapter.totals(cart(ticked + "," + not)));
    }

    @Test
    public void theOrderCouponThresholdIsInclusiveInTotalPrice3Only() {
        // A bare instance that is never created or shown. Only the total methods are called on it.
        ConfrimOrderActivity screen = new ConfrimOrderActivity();
        String line = "{\"price\":45,\"buyCount\":2,\"activity\":[" + COUPON + "]}";
        assertArrayEquals(new String[]{"90.00", "0.00", "5.00"}, screen.getTotalPrice3(order(line)));
        // getTotalPrice2 gives no coupon at exactly 90, unlike getTotalPrice3.
        assertArrayEquals(new String[]{"90.00", "0.00", "0.00"}, screen.getTotalPrice2(order(line)));
    }

    @Test
    public void aPercentCouponIsTakenOffItsOwnLineOnly() {
        String first = "{\"id\":\"1\",\"price\":70,\"buyCount\":3,\"select\":1,\"activity\":[" + TIERS + "]}";
        String second = "{\"id\":\"2\",\"price\":100,\"buyCount\":1,\"select\":1,\"activity\":[{\"type\":2,\"activityType\":1,\"activityDetail\":[{\"activityPrice\":90,\"activityFold\":9}]}]}";
        // 10% of the second line's 100, not of 100 less the first line's 30.
        String[] expected = {"310.00", "30.00", "10.00"};
        assertArrayEquals(expected, ShoppingCarAdapter.totals(cart(first + "," + second)));
        // Both the cart and the order side must agree: 210 + 100 = 310, with 30 off from the tiers
        // and 10 off from the coupon.
        assertArrayEquals(expected, new ConfrimOrderActivity().getTotalPrice3(order(first + "," + second)));
    }

    @Test
    public void totalPrice2TakesAPercentCouponOffItsOwnLineOnly() {
        String first = "{\"price\":70,\"buyCount\":3,\"activity\":[" + TIERS + "]}";
        String second = "{\"price\":100,\"buyCount\":1,\"activity\":[{\"type\":2,\"activityType\":1,\"activityDetail\":[{\"activityPrice\":90,\"activityFold\":9}]}]}";
        // As in getTotalPrice3: 10% of the second line's 100, not of 100 less the first line's 30.
        assertArrayEquals(new String[]{"310.00", "30.00", "10.00"}, new ConfrimOrderActivity().getTotalPrice2(order(first + "," + second)));
    }
}
