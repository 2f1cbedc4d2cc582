package hky.special.dermatology.club;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.club.ui.ChestGoodsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The treasure chest a prescription picks goods from: it lists the stored goods, adds one in the specification picked and hands back the choice; the chosen goods' total. */
public class ClubChestTest extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
        server.stop();
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    /** Opens the chest with the goods the prescription hands over, once its three goods are listed. */
    private static Activity openChest(String handed) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChestGoodsActivity.class);
        open.putExtra("list", handed);
        Activity a = launch(open);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.chest_baibao_search_listView);
        for (int i = 0; i < 50 && ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() < 3; i++) idle(100);
        return a;
    }

    /** Gives the cream colours 红 (1) and 蓝 (2), sizes 大 (11) and 小 (12) and these prices. */
    private static void priceCream(String pricenum) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.util.Map<String, Object> cream = server.store().find("shopGoods", "id", "701");
        cream.put("specifications", gson.fromJson("[{\"specificationsName\":\"颜色\",\"specificationsDetail\":\"1,红@2,蓝\"},"
                + "{\"specificationsName\":\"大小\",\"specificationsDetail\":\"11,大@12,小\"}]", java.util.List.class));
        cream.put("pricenum", gson.fromJson(pricenum, java.util.Map.class));
    }

    /** Taps the cream, the chest's first goods, and returns its specification dialog. */
    private static Dialog openCream(Activity chest) {
        RecyclerView list = (RecyclerView) chest.findViewById(R.id.chest_baibao_search_listView);
        list.getLayoutManager().findViewByPosition(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static GridView sizes(Dialog specs) {
        ListView groups = specs.findViewById(R.id.chest_baibao_goods_type_select_listview);
        return groups.getAdapter().getView(1, null, groups).findViewById(R.id.goods_type_select_item_gridView);
    }

    private static java.util.List<HasChosenBean> chosen(Activity chest) {
        return new com.google.gson.Gson().fromJson(shadowOf(chest).getResultIntent().getStringExtra("bb"),
                new com.google.gson.reflect.TypeToken<java.util.List<HasChosenBean>>() {
                }.getType());
    }

    @Test
    public void theChestListsTheGoodsAndReturnsTheChoice() throws Exception {
        // the prescription hands over what it already holds
        Activity a = openChest("[{\"id\":\"701\",\"name\":\"医用保湿霜\",\"price\":68.0,\"num\":2}]");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.chest_baibao_search_listView);
        assertEquals(3, ((BaseQuickAdapter<?>) list.getAdapter()).getData().size());
        assertEquals("医用保湿霜", ((ChestGoodsBaibaoBean.GoodsBean) ((BaseQuickAdapter<?>) list.getAdapter()).getData().get(0)).getName());

        // a row opens the goods' specifications; the one picked is added with 确定
        list.getLayoutManager().findViewByPosition(1).performClick();
        Dialog specs = ShadowDialog.getLatestDialog();
        ListView groups = specs.findViewById(R.id.chest_baibao_goods_type_select_listview);
        GridView options = groups.getAdapter().getView(0, null, groups).findViewById(R.id.goods_type_select_item_gridView);
        find(options.getAdapter().getView(0, null, options), "100ml").performClick();
        specs.findViewById(R.id.dialog_ok_btn).performClick();
        a.findViewById(R.id.chest_baibao_ok_btn).performClick();
        assertTrue(a.isFinishing());
        assertEquals(10001, shadowOf(a).getResultCode());
        String chosen = shadowOf(a).getResultIntent().getStringExtra("bb");
        assertTrue(chosen, chosen.contains("\"id\":\"701\"") && chosen.contains("\"num\":2"));
        assertTrue(chosen, chosen.contains("\"id\":\"702\"") && chosen.contains("\"typeId\":\"7021\""));
    }

    @Test
    public void goodsChosenTwoAtATimeKeepTheirUnitPrice() throws Exception {
        Activity a = openChest("[]");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.chest_baibao_search_listView);
        // the first goods go into an empty choice, the second are added to it
        for (int row = 1; row >= 0; row--) {
            list.getLayoutManager().findViewByPosition(row).performClick();
            Dialog specs = ShadowDialog.getLatestDialog();
            ListView groups = specs.findViewById(R.id.chest_baibao_goods_type_select_listview);
            GridView options = groups.getAdapter().getView(0, null, groups).findViewById(R.id.goods_type_select_item_gridView);
            options.getAdapter().getView(0, null, options).findViewById(R.id.goods_type_select_item_item_name).performClick();
            specs.findViewById(R.id.shopping_add).performClick();
            specs.findViewById(R.id.dialog_ok_btn).performClick();
        }
        a.findViewById(R.id.chest_baibao_ok_btn).performClick();
        java.util.List<HasChosenBean> chosen = chosen(a);
        assertEquals(45.0, chosen.get(0).getPrice(), 0.001);
        assertEquals(68.0, chosen.get(1).getPrice(), 0.001);
        assertEquals(2, chosen.get(1).getNum());
    }

    @Test
    public void aSpecificationPickedAfterTheCountKeepsItsUnitPrice() throws Exception {
        Activity a = openChest("[]");
        // three of the cream, then its 100g at 118.00, then one less
        Dialog specs = openCream(a);
        specs.findViewById(R.id.shopping_add).performClick();
        specs.findViewById(R.id.shopping_add).performClick();
        ListView groups = specs.findViewById(R.id.chest_baibao_goods_type_select_listview);
        GridView options = groups.getAdapter().getView(0, null, groups).findViewById(R.id.goods_type_select_item_gridView);
        find(options.getAdapter().getView(1, null, options), "100g").performClick();
        specs.findViewById(R.id.shopping_substract).performClick();
        assertEquals("236.00", ((android.widget.TextView) specs.findViewById(R.id.dialog_price_tv)).getText().toString());
        specs.findViewById(R.id.dialog_ok_btn).performClick();
        a.findViewById(R.id.chest_baibao_ok_btn).performClick();
        java.util.List<HasChosenBean> chosen = chosen(a);
        assertEquals(118.0, chosen.get(0).getPrice(), 0.001);
        assertEquals(2, chosen.get(0).getNum());
    }

    @Test
    public void anOptionWhoseIdIsPartOfAnotherDoesNotTakeItsCombinations() throws Exception {
        // colour 红 (1) comes in size 大 (11) only; 蓝 (2) in 小 (12) only
        priceCream("{\"1-11\":{\"id\":\"7011\",\"price\":68,\"stock\":5},\"1-12\":{\"id\":\"7012\",\"price\":68,\"stock\":0},"
                + "\"2-11\":{\"id\":\"7013\",\"price\":68,\"stock\":0},\"2-12\":{\"id\":\"7014\",\"price\":68,\"stock\":5}}");
        Dialog specs = openCream(openChest("[]"));
        // 红 is chosen at the start, so 小, out of stock in 红, cannot be picked
        GridView sizes = sizes(specs);
        assertFalse(find(sizes.getAdapter().getView(1, null, sizes), "小").isEnabled());
        assertTrue(find(sizes.getAdapter().getView(0, null, sizes), "大").isEnabled());
    }

    @Test
    public void aCombinationWithoutAPriceCannotBeAdded() throws Exception {
        // the server prices 红 大 and 蓝 小 only: 红 小 has no entry
        priceCream("{\"1-11\":{\"id\":\"7011\",\"price\":68,\"stock\":5},\"2-12\":{\"id\":\"7014\",\"price\":68,\"stock\":5}}");
        Activity a = openChest("[]");
        Dialog specs = openCream(a);
        GridView sizes = sizes(specs);
        // 红 is chosen at the start; 小 makes 红 小
        find(sizes.getAdapter().getView(1, null, sizes), "小").performClick();
        specs.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(specs.isShowing());
        a.findViewById(R.id.chest_baibao_ok_btn).performClick();
        assertTrue(chosen(a).isEmpty());
    }

    @Test
    public void thePrescriptionsGoodsTotalTakesOffTheHighestReductionReached() {
        // 68 x 2 = 136 passes the 100 step (10 off) but not the 200 one (30 off); 45 x 1 has none
        java.util.ArrayList<HasChosenBean> chosen = new com.google.gson.Gson().fromJson(
                "[{\"price\":68.0,\"num\":2,\"bean\":{\"activity\":[{\"type\":1,\"activityDetail\":"
                        + "[{\"activityPrice\":100,\"activityFold\":10},{\"activityPrice\":200,\"activityFold\":30}]}]}},"
                        + "{\"price\":45.0,\"num\":1,\"bean\":{\"activity\":[]}}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<HasChosenBean>>() {
                }.getType());
        ClubLableGoodsAdapter adapter = new ClubLableGoodsAdapter(RuntimeEnvironment.getApplication(), chosen, R.layout.club_lable_goods_item);
        assertEquals(171.0, Double.parseDouble(adapter.getTotalPrice2()), 0.001);
        // a 10 % gift on 50 x 2 = 100 takes 10 from that row's own amount, not less the other rows' reductions
        chosen.add(new com.google.gson.Gson().fromJson("{\"price\":50.0,\"num\":2,\"bean\":{\"activity\":[{\"type\":2,\"activityType\":1,"
                + "\"activityDetail\":[{\"activityPrice\":50,\"activityFold\":9}]}]}}", HasChosenBean.class));
        assertEquals(261.0, Double.parseDouble(adapter.getTotalPrice2()), 0.001);
    }
}
