/*
 * Drives doctor 1's chest screen against the local ClinicServer, switching between its
 * collected-articles and collected-goods tabs and searching each. Every test gets a new server in
 * its setup and signs in as doctor 1 through the stored "id". It opens the screen through chest(),
 * which returns only once the first list has loaded, and search() fires the search box's search
 * action. The goods test first collects goods through their detail page, so the chest it opens
 * afterwards lists one more item than a fresh server does.
 */
package hky.special.dermatology.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.view.SearchInputView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.personal.ui.ChestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Doctor 1's chest (百宝箱): the collected articles, searched by a word, and the collected goods. */
public class ChestCollectionsTest extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
        // The class-wide server is replaced because the goods test collects a second item; without
        // a fresh store, the goods-tab search test, which expects exactly one collected item,
        // could see two.
        server.stop();
        // Port 0 lets the server take any free port, and its address is then published through the
        // backend.url property.
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }


    /** The chest as the personal centre opens it (im empty: no bottom bar). */
    private static Activity chest() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChestActivity.class);
        open.putExtra("im", "");
        Activity a = launch(open);
        ListView articles = a.findViewById(R.id.chest_right_listView);
        // Launching returns before the data arrives, so this waits until the adapter holds its two
        // opening rows; callers can then switch tabs without racing the first load.
        waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 2);
        return a;
    }

    /** Searches for the word; no word: searches what the box holds (emptying the box reloads the list). */
    private static void search(Activity a, String word) {
        EditText input = ((SearchInputView) a.findViewById(R.id.siv_search)).getInputView();
        // With null the box keeps whatever it holds, so the search runs on the current text, which
        // is how the empty-box case is reached.
        if (word != null) input.setText(word);
        // Fires the editor action directly, as the keyboard's search key would, with no button
        // tap.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theCollectedArticlesShowAndASearchKeepsThoseHoldingTheWord() throws Exception {
        Activity a = chest();
        ListView list = a.findViewById(R.id.chest_right_listView);
        TextView empty = a.findViewById(R.id.chest_text);
        // Switching to the collected-articles tab reloads the list; the wait expects it to shrink
        // from the two opening rows to the one collected article.
        a.findViewById(R.id.tv_collection_article).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && find(list, "春季荨麻疹预防") != null);
        assertNotNull(find(list, "春季荨麻疹预防"));

        // The box is still empty here, so this has to run before any word is typed to get the
        // empty-search toast.
        search(a, null);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        search(a, "痤疮"); // doctor 1's own article, not collected
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无文章", empty.getText().toString());

        search(a, "花粉"); // in the collected article's text
        waitFor(() -> list.getVisibility() == View.VISIBLE && find(list, "春季荨麻疹预防") != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void goodsCollectedOnTheirPageShowUnderCollectedGoods() throws Exception {
        // Opens goods 701's detail page through its ARouter path; Robolectric records the started
        // intent instead of running it, so the next line launches it.
        ARouter.getInstance().build("/goods/GoodsDetailsActivity").withString("goodsIds", "701").navigation();
        Activity goods = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView collect = goods.findViewById(R.id.goods_detailes_colltion_ck);
        // The collect tap is made only once the goods name has loaded, and the wait after it holds
        // until the button reads 已收藏.
        waitFor(() -> ((TextView) goods.findViewById(R.id.goods_details_name)).length() > 0);
        collect.performClick();
        waitFor(() -> "已收藏".equals(collect.getText().toString()));

        Activity a = chest();
        ListView list = a.findViewById(R.id.lv_goods);
        a.findViewById(R.id.tv_collection_goods).performClick();
        // Two rows: the goods collected above plus the one already collected in the store; the
        // article list stays hidden while the goods tab shows.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.chest_right_listView).getVisibility());
        // the one just collected first, then the one collected before
        assertNotNull(find(list.getAdapter().getView(0, null, list), "医用保湿霜"));
        assertNotNull(find(list.getAdapter().getView(1, null, list), "温和洁面乳"));
    }

    @Test
    public void aSearchOnTheGoodsTabKeepsOnlyGoodsHoldingTheWord() throws Exception {
        Activity a = chest();
        ListView goods = a.findViewById(R.id.lv_goods);
        TextView empty = a.findViewById(R.id.chest_text);
        a.findViewById(R.id.tv_collection_goods).performClick();
        // A fresh server holds a single collected goods item, so the tab shows one row before the
        // search.
        waitFor(() -> goods.getVisibility() == View.VISIBLE && goods.getAdapter().getCount() == 1);
        search(a, "保湿"); // not in the one collected goods' name
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无商品", empty.getText().toString());
        // An empty result hides the goods list and shows the shared empty text in its place.
        assertEquals(View.GONE, goods.getVisibility());
    }
}
