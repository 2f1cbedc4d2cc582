/*
 * Walks the shop's browsing screens, from a category and its sub-types to the goods search
 * results, and also the search screen's typed queries and their saved history. Tests sign in as
 * member 1 and wait with until. Before reading child views they force a fixed layout on each
 * RecyclerView, because a list that is never laid out has no children. Two tests cover the filter
 * panel: it must close on back even when its data failed to load, and a price range with cents
 * must close it.
 */
package hky.special.dermatology.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.goods.ui.GoodsSearchActivity;
import hky.special.dermatology.goods.ui.GoodsTypeActivity;
import hky.special.dermatology.goods.ui.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browsing the shop: a category's sub-type lists its goods, and a typed name finds goods. */
public class GoodsBrowseTest extends AppTestBase {

    @Before
    public void signIn() {
        // Member id 1 in shared preferences marks the test as signed in.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    /**
     * Up to 60 checks with idle(50) between them. It falls through silently on timeout.
     */
    private static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
    }

    /**
     * Measures and lays out at 1080 by 4000 on every call, so child views match the adapter's
     * latest data. This is why the polls call it again each time.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * The heading only contains 结果 once the result count has arrived. Waiting on it ensures the
     * list has been filled.
     */
    private static GoodsSearchActivity results(Intent intent) throws Exception {
        GoodsSearchActivity a = (GoodsSearchActivity) launch(intent);
        until(() -> ((TextView) a.findViewById(R.id.goods_search_searchText)).getText().toString().contains("结果"));
        return a;
    }

    @Test
    public void aSubTypeListsItsGoods() throws Exception {
        GoodsTypeActivity types = launch(GoodsTypeActivity.class);
        // The right list must have content before a left entry is clicked.
        until(() -> laidOut(types, R.id.goods_right_listView).getAdapter().getItemCount() > 0);
        // Picks the 防晒 category from the laid-out left list.
        find(laidOut(types, R.id.goods_left_listView), "防晒").performClick();
        // Polls until the right list's first section title switches to 防晒.
        until(() -> "防晒".equals(((TextView) laidOut(types, R.id.goods_right_listView).getChildAt(0).findViewById(R.id.title_name)).getText().toString()));
        RecyclerView right = laidOut(types, R.id.goods_right_listView);
        assertEquals("防晒", ((TextView) right.getChildAt(0).findViewById(R.id.title_name)).getText().toString());
        GridView grid = right.getChildAt(0).findViewById(R.id.right_grid_view);
        // The GridView is never laid out, so its first cell is built straight from its adapter and
        // clicked.
        View first = grid.getAdapter().getView(0, null, grid);
        first.performClick();
        // A wait of 0 takes the intent already started by the click.
        GoodsSearchActivity found = results(nextStarted(types, 0));
        assertEquals("防晒霜 共1个结果", ((TextView) found.findViewById(R.id.goods_search_searchText)).getText().toString());
        RecyclerView list = laidOut(found, R.id.search_listView);
        assertEquals("物理防晒霜 SPF30", ((TextView) list.getChildAt(0).findViewById(R.id.search_item_name)).getText().toString());
    }

    @Test
    public void theFilterPanelClosesWhenItsFiltersDidNotLoad() throws Exception {
        // the filters' request does not reach the server
        System.setProperty("backend.url", "http://127.0.0.1:1");
        GoodsSearchActivity found = launch(GoodsSearchActivity.class);
        awaitAnswers();
        // Restores the stub server address so later requests in this test and in other tests reach
        // it again.
        System.setProperty("backend.url", server.baseUrl());
        found.findViewById(R.id.search_view_screen_layout).performClick();
        assertEquals(View.VISIBLE, found.findViewById(R.id.goods_search_right_layout).getVisibility());
        // Back must close the open panel instead of leaving the screen.
        found.onBackPressed();
        assertEquals(View.GONE, found.findViewById(R.id.goods_search_right_layout).getVisibility());
    }

    @Test
    public void aPriceRangeWithCentsIsApplied() throws Exception {
        GoodsSearchActivity found = launch(GoodsSearchActivity.class);
        awaitAnswers();
        found.findViewById(R.id.search_view_screen_layout).performClick();
        ((EditText) found.findViewById(R.id.goods_search_Edit1)).setText("9.9");
        ((EditText) found.findViewById(R.id.goods_search_Edit2)).setText("100");
        found.findViewById(R.id.goods_search_confirm).performClick();
        // The panel closing shows the range was accepted.
        assertEquals(View.GONE, found.findViewById(R.id.goods_search_right_layout).getVisibility());
    }

    @Test
    public void aTypedNameFindsGoodsAndIsRemembered() throws Exception {
        SearchActivity search = launch(SearchActivity.class);
        EditText et = search.findViewById(R.id.search_editText);
        et.setText("防晒");
        // An Enter key-up on the field starts the search.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        GoodsSearchActivity found = results(nextStarted(search, 0));
        assertEquals("防晒 共1个结果", ((TextView) found.findViewById(R.id.goods_search_searchText)).getText().toString());
        // The query must be saved into the stored history.
        assertTrue(SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "history_search").contains("防晒"));
    }

    @Test
    public void deletedHistoryIsNotSavedBackBySearching() throws Exception {
        // Seeds the history as a JSON list with one entry.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "history_search", "[{\"name\":\"祛痘\"}]");
        SearchActivity search = launch(SearchActivity.class);
        search.findViewById(R.id.search_delete_history).performClick();
        EditText et = search.findViewById(R.id.search_editText);
        et.setText("防晒");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // After deleting, a new search must not write the old entry back.
        assertFalse(SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "history_search").contains("祛痘"));
    }
}
