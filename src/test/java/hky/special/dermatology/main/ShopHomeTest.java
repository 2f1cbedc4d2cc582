/*
 * Opens MainActivity by route, switches to the shop tab and waits for ShoppingFragement to load.
 * The tests then compare its grids with the server store, follow the activity image and the orders
 * menu entry, and check city selection. All three tests use openShop, which returns only once the
 * goods-type grid has an adapter and the activity image is visible. That is how the tests know the
 * server answers have arrived.
 */
package hky.special.dermatology.main;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import hky.special.dermatology.R;
import hky.special.dermatology.main.fragment.ShoppingFragement;
import hky.special.dermatology.main.ui.ActivityDetailsActivity;
import hky.special.dermatology.main.ui.MainActivity;
import hky.special.dermatology.order.ui.MyOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tab: the stored banners, menu, goods types and activity come from the server, and the
 * activity opens with its goods.
 */
public class ShopHomeTest extends MainTestSupport {

    private static ShoppingFragement openShop() throws Exception {
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(300);
        // The shop tab is found by title because the tab set varies with the build.
        int shop = main.getTabTitles().indexOf("商城");
        main.switchTo(shop);
        idle(300);
        final ShoppingFragement fragment = (ShoppingFragement) main.getSupportFragmentManager()
                .findFragmentByTag(ShoppingFragement.class.getName());
        // The two conditions come from separate loads, so waiting on only one could leave the
        // other view unset when the test reads it.
        waitFor(() -> ((GridView) fragment.getView().findViewById(R.id.shopping_main_gridView2)).getAdapter() != null
                && fragment.getView().findViewById(R.id.activity_layout_image2).getVisibility() == View.VISIBLE);
        return fragment;
    }

    @Test
    public void shopHomeShowsTheStoredItemsAndOpensTheActivity() throws Exception {
        ShoppingFragement shop = openShop();
        View v = shop.getView();
        GridView menu = (GridView) v.findViewById(R.id.shopping_main_gridView1);
        assertEquals(server.store().list("shopMenus").size(), menu.getAdapter().getCount());
        GridView types = (GridView) v.findViewById(R.id.shopping_main_gridView2);
        // The goods-type grid shows at most four cells. For example, six stored types give four
        // cells and three give three.
        assertEquals(Math.min(4, server.store().list("goodsTypes").size()), types.getAdapter().getCount());
        // Two stored banners of the shop home turn in the carousel.
        assertEquals(View.VISIBLE, v.findViewById(R.id.banner_view).getVisibility());

        // The click must start ActivityDetailsActivity with id "1", and the details list must then
        // fill with two goods.
        v.findViewById(R.id.activity_layout_image2).performClick();
        Intent intent = nextStarted(shop.getActivity(), 300);
        assertEquals(ActivityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        final ActivityDetailsActivity details = (ActivityDetailsActivity) launch(intent);
        waitFor(() -> ((ListView) details.findViewById(R.id.activity_details_listView)).getAdapter().getCount() == 2);
    }

    @Test
    public void myOrdersOpenFromTheMenu() throws Exception {
        ShoppingFragement shop = openShop();
        GridView menu = (GridView) shop.getView().findViewById(R.id.shopping_main_gridView1);
        // Clicks position 2 with id 2, using the view the adapter builds for that position. The
        // third menu entry is the one expected to open MyOrderActivity.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        Intent intent = nextStarted(shop.getActivity(), 300);
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        launch(intent);
    }

    @Test
    public void choosingACityStoresIt() throws Exception {
        ShoppingFragement shop = openShop();
        // The array is {province, city, district}. The city is shown in the header and the
        // district is stored under userDistrict.
        shop.onSelectCity(new String[]{"浙江省", "杭州市", "西湖区"});
        assertEquals("杭州市", ((TextView) shop.getView().findViewById(R.id.shopping_main_city)).getText().toString());
        assertEquals("西湖区", com.cydavio.mylibrary.commonutils.SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "userDistrict"));
    }
}
