/*
 * Follows an article from a pasted link or the editor through to the label and goods screen and
 * into the server's store. Each step launches the next activity from the intent the previous one
 * started, and results from the label picker and the goods chest are fed back through
 * receiveResult. Refusals are checked by their toast or dialog and by no next activity being
 * started. As in ClubFlowTest, every test gets a fresh server and doctor 1, certified.
 */
package hky.special.dermatology.club;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.ClubDiseaseLableBean;
import hky.special.dermatology.club.ui.ChestGoodsNewActivity;
import hky.special.dermatology.club.ui.ClubSelectLableActivity;
import hky.special.dermatology.club.ui.CopyUrlActivity;
import hky.special.dermatology.club.ui.ClubSelectLableGoodsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing an article: from a pasted link read into the editor, which wants a title and a body,
 * to its labels, which are required, and goods from the chest, and the article stored with them.
 */
public class ClubPublishTest extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
        // A fresh server per test, so the article found by title below can only be the one this
        // test published.
        server.stop();
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "type", "1");
    }

    @Test
    public void anArticleIsPublishedWithItsLabel() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClubSelectLableGoodsActivity.class);
        open.putExtra("title", "新文章");
        open.putExtra("content", "正文\n第二行");
        // The original extra is "1" here; a link read from a page arrives at this screen with "0".
        open.putExtra("original", "1");
        Activity a = launch(open);
        TextView publish = (TextView) a.findViewById(R.id.tv_right);

        // no label yet: nothing is sent
        publish.performClick();
        assertEquals("请至少选择一个文章标签", ShadowToast.getTextOfLatestToast());

        ViewGroup labels = (ViewGroup) a.findViewById(R.id.select_lable_goods_gridview);
        // The grid's last child opens the label picker rather than being a label.
        labels.getChildAt(labels.getChildCount() - 1).performClick();
        Intent picker = nextStarted(a, 500);
        assertEquals(ClubSelectLableActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ClubDiseaseLableBean> chosen = new Gson().fromJson("[{\"id\":\"803\",\"name\":\"护理\",\"type\":3}]",
                new TypeToken<ArrayList<ClubDiseaseLableBean>>() {
                }.getType());
        // The picker's answer is delivered by hand with result code 10010 and the chosen labels
        // under extra aa, here label 803.
        shadowOf(a).receiveResult(picker, 10010, new Intent().putExtra("aa", chosen));

        // goods from the chest go with it
        a.findViewById(R.id.select_lable_goods_gobaibaoxiang).performClick();
        Intent chestOpened = nextStarted(a, 500);
        assertEquals(ChestGoodsNewActivity.class.getName(), chestOpened.getComponent().getClassName());
        Activity chest = launch(chestOpened);
        final RecyclerView goods = (RecyclerView) chest.findViewById(R.id.chest_baibao_articl_search_listView);
        waitFor(() -> goods.getChildCount() > 0 && !((BaseQuickAdapter<?>) goods.getAdapter()).getData().isEmpty());
        goods.getChildAt(0).performClick();
        // The id of the clicked first item is kept so the stored goodsIds can be compared against
        // it.
        String goodsId = String.valueOf(((ChestGoodsBaibaoBean.GoodsBean) ((BaseQuickAdapter<?>) goods.getAdapter()).getData().get(0)).getId());
        chest.findViewById(R.id.chest_baibao_articl_ok_btn).performClick();
        // The chest answers with result code 10001, and its result intent is passed on unchanged
        // to the label screen.
        assertEquals(10001, shadowOf(chest).getResultCode());
        shadowOf(a).receiveResult(chestOpened, 10001, shadowOf(chest).getResultIntent());
        idle(100);

        publish.performClick();
        // Waits at most fifty rounds of 100 ms, five seconds, for the screen to finish after
        // publishing.
        for (int i = 0; i < 50 && !a.isFinishing(); i++) idle(100);
        assertTrue(a.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored;
        synchronized (server.store()) {
            stored = server.store().find("articles", "title", "新文章");
        }
        // Line breaks in the body are stored as <br>.
        assertEquals("正文<br>第二行", stored.get("content"));
        assertEquals("803", stored.get("labelIds"));
        assertEquals(goodsId, stored.get("goodsIds"));
        // state is stored as a Long, so the expected value is 1L.
        assertEquals(1L, stored.get("state"));
    }

    @Test
    public void goodsChosenEarlierStayChosenWhenASearchHidesThem() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChestGoodsNewActivity.class);
        // The list extra marks 703 as already chosen when the chest opens.
        open.putExtra("list", "[{\"id\":\"703\",\"name\":\"物理防晒霜 SPF30\",\"price\":\"89.00\",\"bean\":{\"id\":\"703\"}}]");
        Activity chest = launch(open);
        final RecyclerView goods = (RecyclerView) chest.findViewById(R.id.chest_baibao_articl_search_listView);
        waitFor(() -> ((BaseQuickAdapter<?>) goods.getAdapter()).getData().size() == 3);
        // a search that shows only the cream, which is picked too
        EditText search = (EditText) chest.findViewById(R.id.chest_baibao_articl_search_searchText);
        search.setText("保湿");
        // The search runs on Enter and narrows the three goods to the one matching 保湿.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> ((BaseQuickAdapter<?>) goods.getAdapter()).getData().size() == 1);
        goods.getLayoutManager().findViewByPosition(0).performClick();
        chest.findViewById(R.id.chest_baibao_articl_ok_btn).performClick();
        String chosen = shadowOf(chest).getResultIntent().getStringExtra("bb");
        // The result under bb must hold both the hidden 703 and the newly picked 701.
        assertTrue(chosen, chosen.contains("\"id\":\"703\"") && chosen.contains("\"id\":\"701\""));
    }

    @Test
    public void aLinkFromTheClipboardIsReadIntoTheEditor() throws Exception {
        String link = server.baseUrl() + "/dermatologyInterface/weixin/knowledge/article_detail.html";
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText(link);
        Activity a = launch(CopyUrlActivity.class);
        EditText url = (EditText) a.findViewById(R.id.et_url);
        // The field starts empty; the link arrives only through the paste button in the dialog
        // shown on launch.
        assertEquals("", url.getText().toString());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "粘贴").performClick();
        assertEquals(link, url.getText().toString());

        a.findViewById(R.id.submit).performClick();
        Activity editor = launch(nextStarted(a, 500));
        final EditText title = first(editor.getWindow().getDecorView(), EditText.class);
        // Polls up to five seconds for the title read from the page to appear.
        for (int i = 0; i < 50 && title.getText().length() == 0; i++) idle(100);
        String pageTitle = String.valueOf(server.store().find("pages", "name", "article_detail").get("title"));
        assertEquals(pageTitle, title.getText().toString());
        editor.findViewById(R.id.tv_right).performClick();
        Intent next = nextStarted(editor, 500);
        assertEquals(ClubSelectLableGoodsActivity.class.getName(), next.getComponent().getClassName());
        // An article read from a link is passed on with original "0" and its body contains the
        // page's title.
        assertEquals("0", next.getStringExtra("original"));
        assertTrue(next.getStringExtra("content").contains(pageTitle));
    }

    @Test
    public void aLinkTheServerCannotReadIsRefused() throws Exception {
        Activity a = launch(CopyUrlActivity.class);
        ((EditText) a.findViewById(R.id.et_url)).setText(server.baseUrl() + "/dermatologyInterface/weixin/knowledge/article_detail.html");
        a.findViewById(R.id.submit).performClick();
        Intent next = nextStarted(a, 500);
        // The lambda answers every request path with the body null while the editor launches, so
        // reading the page fails and the editor reports it.
        withBackend(path -> "null", () -> launch(next));
        assertEquals("解析失败，请返回重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noLinkAndAnEmptyArticleGoNoFurther() throws Exception {
        Activity a = launch(CopyUrlActivity.class);
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入连接", ShadowToast.getTextOfLatestToast());
        // An empty link starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishedArticlesActivity.class);
        open.putExtra(PublishedArticlesActivity.EDITOR_PARAM, PublishedArticlesActivity.USE_NEW_EDITOR);
        Activity editor = launch(open);
        first(editor.getWindow().getDecorView(), EditText.class).setText("只有标题");
        editor.findViewById(R.id.tv_right).performClick();
        idle(200);
        // With a title but no body nothing is started; the editor shows a dialog instead.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }


}
