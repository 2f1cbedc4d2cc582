/*
 * Exercises MyOrderActivity, EvaluateActivity and the goods evaluation list against the shared
 * server. Before each test, the server's shopOrders and goodsEvaluations are replaced from the
 * seed file. orders(tab) launches the order screen on a tab and waits in loaded until the list is
 * visible. list then measures and lays out the RecyclerView at 1080 by 4000 so its rows exist as
 * children for findViewById and clicks. until returns without failing on timeout, so each test
 * asserts afterwards. Results are read back from the store by order number.
 */
package hky.special.dermatology.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import clinicserver.Store;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.goods.ui.GoodsEvaluateListActivity;
import hky.special.dermatology.goods.ui.LogisticsInformationActivity;
import hky.special.dermatology.order.bean.EvaluateGoodBean;
import hky.special.dermatology.order.ui.EvaluateActivity;
import hky.special.dermatology.order.ui.MyOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders: the tabs list the stored orders by state, an order can be searched, cancelled and
 * confirmed, and a received order is evaluated.
 */
public class OrderFlowTest extends AppTestBase {

    @Before
    public void signInWithTheSeededOrders() throws Exception {
        // The seed file path is relative to the working directory. Only these two collections are
        // reset from it; the rest of the server store is left as it was.
        Store seed = Store.load(Paths.get("stubs/server/clinic-data.json"));
        server.store().collections.put("shopOrders", seed.list("shopOrders"));
        server.store().collections.put("goodsEvaluations", seed.list("goodsEvaluations"));
        // Stores id "1" as the signed-in doctor before any screen launches.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    private static MyOrderActivity orders(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        // currentTab selects the state tab. These tests use 0 for all orders, 1 for unpaid, 2 for
        // awaiting receipt and 3 for received.
        intent.putExtra("currentTab", tab);
        return loaded((MyOrderActivity) launchQuiet(intent));
    }

    /** Waits for the list's answer: the list is hidden while a load runs. */
    private static MyOrderActivity loaded(MyOrderActivity a) {
        // The list is hidden while a load runs, so visibility marks the answer. If it never shows,
        // until gives up and the caller's asserts decide.
        View rv = a.findViewById(R.id.my_order_recyclerView);
        until(() -> rv.getVisibility() == View.VISIBLE);
        return a;
    }

    private static android.app.Activity launchQuiet(Intent intent) {
        try {
            return launch(intent);
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so helpers and tests without a throws clause can launch
            // screens.
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(MyOrderActivity a) {
        RecyclerView rv = a.findViewById(R.id.my_order_recyclerView);
        // Measuring and laying out creates the visible rows as children, which getChildAt reads.
        // The 4000 height lets every row of these short lists fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Lets the app run until the condition holds (at most about three seconds). */
    private static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
    }

    private static int count(RecyclerView rv) {
        // Counts the adapter's data list rather than laid-out children, so it works before layout.
        return ((BaseQuickAdapter<?>) rv.getAdapter()).getData().size();
    }

    private static Map<String, Object> stored(String orderNo) {
        return server.store().find("shopOrders", "orderNo", orderNo);
    }

    @Test
    public void tabsListTheStoredOrdersByState() {
        RecyclerView all = list(orders(0));
        // The all tab must hold at least three seeded orders; the awaiting-receipt tab must hold
        // exactly one.
        assertTrue(count(all) >= 3);
        RecyclerView onTheWay = list(orders(2));
        assertEquals(1, count(onTheWay));
        View row = onTheWay.getChildAt(0);
        assertEquals("待收货", ((TextView) row.findViewById(R.id.my_order_item_status)).getText().toString());
        // A row awaiting receipt shows the confirm button and hides cancel.
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_order_item_ok).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.my_order_item_cancel).getVisibility());
    }

    @Test
    public void searchKeepsTheOrdersWhoseNumberContainsIt() {
        MyOrderActivity a = orders(0);
        ((EditText) a.findViewById(R.id.search_editText)).setText("0004");
        // The search keeps orders whose number contains the text. "0004" matches one seeded order,
        // which is cancelled.
        a.findViewById(R.id.tv_search).performClick();
        loaded(a);
        RecyclerView rv = list(a);
        assertEquals(1, count(rv));
        assertEquals("已取消", ((TextView) rv.getChildAt(0).findViewById(R.id.my_order_item_status)).getText().toString());
    }

    @Test
    public void loadingMoreOfASearchKeepsToTheSearchedNumber() {
        // Inserts 12 copies of S202512010001, numbered S202512110010 to S202512110021, none
        // containing "0004". Any row beyond the single match after loading more would therefore
        // come from ignoring the search term.
        for (int i = 10; i < 22; i++) {
            // Copies into a new LinkedHashMap so the stored seed record is not altered by the
            // number change.
            Map<String, Object> o = new LinkedHashMap<>(stored("S202512010001"));
            o.put("orderNo", "S2025121100" + i);
            server.store().insert("shopOrders", o, null);
        }
        MyOrderActivity a = orders(0);
        ((EditText) a.findViewById(R.id.search_editText)).setText("0004");
        a.findViewById(R.id.tv_search).performClick();
        loaded(a);
        // Load more is called directly, as reaching the list end would, and the count must stay 1.
        a.onLoadMoreRequested();
        idle(300);
        assertEquals(1, count(list(a)));
    }

    @Test
    public void cancellingAnUnpaidOrderStoresItCancelled() {
        MyOrderActivity a = orders(1);
        RecyclerView rv = list(a);
        assertEquals(1, count(rv));
        // Cancels the only unpaid row. The tab reloads to empty, and the stored paymentStatus
        // becomes "6".
        rv.getChildAt(0).findViewById(R.id.my_order_item_cancel).performClick();
        until(() -> count(list(a)) == 0);
        assertEquals("6", stored("S202512010001").get("paymentStatus"));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToBeEvaluatedAndTrackingOpens() {
        MyOrderActivity a = orders(2);
        View row = list(a).getChildAt(0);
        // Tracking opens with the row's order number. Confirm is clicked on the same row view
        // afterwards.
        row.findViewById(R.id.my_order_item_logistics).performClick();
        Intent tracking = nextStarted(a, 300);
        assertEquals(LogisticsInformationActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("S202512030002", tracking.getStringExtra("orderNo"));
        launchQuiet(tracking);
        row.findViewById(R.id.my_order_item_ok).performClick();
        // Confirming must set both paymentStatus and orderStatus to "5" in the store. until waits
        // on the first.
        until(() -> "5".equals(stored("S202512030002").get("paymentStatus")));
        assertEquals("5", stored("S202512030002").get("paymentStatus"));
        assertEquals("5", stored("S202512030002").get("orderStatus"));
    }

    /** Opens the evaluation of the received order and picks a photo from the album for its first goods. */
    private static EvaluateActivity evaluateWithAPickedPhoto() throws Exception {
        // S202512050003 is the received order that the evaluation tests use.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("orderNo", "S202512050003");
        EvaluateActivity e = (EvaluateActivity) launchQuiet(open);
        ListView lv = e.findViewById(R.id.evaluate_listView);
        until(() -> lv.getAdapter().getCount() > 0);
        // Laid out so the first row exists as a child for the photo container lookup.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 4000);
        // Handing over the first row's photo container starts the image picker. The picker's
        // answer is then fed back for that started intent.
        e.onSelectPhotoAlbum((LinearLayout) lv.getChildAt(0).findViewById(R.id.evaluate_good_photos));
        File picture = File.createTempFile("skin", ".png");
        // A small temp file gives the picked item a real path.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.setPath(picture.getPath());
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Returns the pick as ImagePicker does, with RESULT_CODE_ITEMS and the items under
        // EXTRA_RESULT_ITEMS, so the activity handles it like a real selection.
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        return e;
    }

    @Test
    public void aPhotoIsDeletedBeforeItsUploadIsAnswered() throws Exception {
        EvaluateActivity e = evaluateWithAPickedPhoto();
        LinearLayout photos = ((ListView) e.findViewById(R.id.evaluate_listView)).getChildAt(0).findViewById(R.id.evaluate_good_photos);
        // Delete is clicked right after the pick, before the upload is answered. The row's bean,
        // kept as the container's tag, must then hold no photos.
        photos.getChildAt(0).findViewById(R.id.pic_item_delete).performClick();
        assertEquals(0, ((EvaluateGoodBean) photos.getTag()).getPhotoList().size());
    }

    @Test
    public void anEvaluationSentBeforeAPhotoUploadIsAnsweredStoresNoNullPicture() throws Exception {
        EvaluateActivity e = evaluateWithAPickedPhoto();
        ListView lv = e.findViewById(R.id.evaluate_listView);
        // Both goods get a rating and a note so the submit passes validation.
        for (int i = 0; i < 2; i++) {
            ((RatingBar) lv.getChildAt(i).findViewById(R.id.evaluate_good_rating)).setRating(5);
            ((EditText) lv.getChildAt(i).findViewById(R.id.evaluate_good_note)).setText("好");
        }
        e.findViewById(R.id.receive_address_add).performClick();
        until(e::isFinishing);
        // The first stored evaluation must have no choosePicture value, either absent or null,
        // because the upload had not been answered.
        assertNull(server.store().where("goodsEvaluations", "orderNo", "S202512050003").get(0).get("choosePicture"));
    }

    @Test
    public void evaluatingAReceivedOrderStoresOneEvaluationPerGoods() {
        MyOrderActivity a = orders(3);
        list(a).getChildAt(0).findViewById(R.id.my_order_item_evaluate).performClick();
        Intent open = nextStarted(a, 300);
        assertEquals("S202512050003", open.getStringExtra("orderNo"));
        EvaluateActivity e = (EvaluateActivity) launchQuiet(open);
        ListView lv = e.findViewById(R.id.evaluate_listView);
        until(() -> lv.getAdapter().getCount() > 0);
        // The received order has two goods, one row each.
        assertEquals(2, lv.getAdapter().getCount());

        e.findViewById(R.id.receive_address_add).performClick();
        idle(10);
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        // Submitting with no rating is refused with a toast, and nothing is stored.
        assertEquals(0, server.store().where("goodsEvaluations", "orderNo", "S202512050003").size());

        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < 2; i++) {
            View row = lv.getChildAt(i);
            ((RatingBar) row.findViewById(R.id.evaluate_good_rating)).setRating(4);
            idle(10);
            // With a rating on row 0 but no note, submitting gives the note toast. Each row then
            // gets its note before the final submit.
            if (i == 0) {
                e.findViewById(R.id.receive_address_add).performClick();
                idle(10);
                assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
            }
            ((EditText) row.findViewById(R.id.evaluate_good_note)).setText("很好用 " + i);
        }
        e.findViewById(R.id.receive_address_add).performClick();
        until(e::isFinishing);
        assertEquals(2, server.store().where("goodsEvaluations", "orderNo", "S202512050003").size());
        // Rating 4 is stored as the Long 4 in evaluateLevel, and the order's orderStatus becomes
        // "7".
        assertEquals(4L, server.store().where("goodsEvaluations", "orderNo", "S202512050003").get(0).get("evaluateLevel"));
        assertEquals("7", stored("S202512050003").get("orderStatus"));
        assertTrue(e.isFinishing());

        // The goods' evaluation list now shows it.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateListActivity.class);
        // The evaluation list for goods id 703 must show exactly one evaluation afterwards.
        list.putExtra("goodsIds", "703");
        RecyclerView rv = launchQuiet(list).findViewById(R.id.goods_evaluate_list_recyclerView);
        until(() -> count(rv) == 1);
        assertEquals(1, count(rv));
    }
}
