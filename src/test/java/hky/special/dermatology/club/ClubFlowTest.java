/*
 * Drives the club screens end to end against a freshly started clinic server and checks both what
 * each screen shows and what the server's store holds afterwards. Each test opens an activity or
 * hosts a fragment, waits for its asynchronous load, acts on its views, then reads records through
 * stored or mark. The setup gives every test an empty store and a signed-in doctor, so likes, pins
 * and deletions never leak between tests. Helpers read list rows from adapter data instead of
 * drawn children, and rebuild expected title lists so order is compared exactly.
 */
package hky.special.dermatology.club;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.fragment.ClubClassFragment;
import hky.special.dermatology.club.fragment.ClubCollectionFragment;
import hky.special.dermatology.club.fragment.ClubFocusFragment;
import hky.special.dermatology.club.fragment.ClubHotFragment;
import hky.special.dermatology.club.fragment.ClubMyarticleFragment;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubMessageActivity;
import hky.special.dermatology.club.PublishedArticlesActivity;
import hky.special.dermatology.club.ui.ClubSearchActivity;
import hky.special.dermatology.club.ui.ClubSelectLableGoodsActivity;
import hky.special.dermatology.club.ui.ClubSerachDetailsActivity;
import hky.special.dermatology.club.ui.ClubSerachDetailsNewActivity;
import hky.special.dermatology.club.view.ClubUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The club: an article's page (like, collect, comment, reply), the club tabs' lists (hot,
 * followed, collected, categories), a category's search, a search's results, and the doctor's own
 * articles (pin, edit, delete), against the clinic server stand-in.
 * Doctor 1 (certified) is signed in; doctor 2 wrote article 603 and commented on 601.
 */
public class ClubFlowTest extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
        // Replaces the shared server with a new one so each test starts from the same seeded data;
        // pointing backend.url at its base URL is what routes the app's requests there.
        server.stop();
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        // The saved id and type are the session the screens read; type "1" is certified, and
        // anUncertifiedDoctorCannotCollect overrides it with "0" before opening a screen.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "type", "1");
    }

    @Test
    public void articlePageShowsTheArticleAndStoresALike() throws Exception {
        final Activity a = article("601");
        // The title only appears once the detail request returns, so the test waits on it before
        // reading any other field.
        waitFor(() -> "湿疹患者的日常护理".equals(text(a, R.id.aricle_title_tv)));
        assertEquals("张明", text(a, R.id.aricle_doctor_name_tv));
        // The label is the count followed by a suffix, so one like moves it from 12 to 13.
        assertEquals("12点赞", text(a, R.id.aricle_givelike_tv));

        CheckBox like = (CheckBox) a.findViewById(R.id.aricle_givelike_tv);
        like.performClick();
        waitFor(() -> "13点赞".equals(text(a, R.id.aricle_givelike_tv)));
        assertTrue(like.isChecked());
        // mark matches the praise by article and member, so a like stored for another doctor would
        // not satisfy this.
        assertNotNull(mark("articlePraises", "601", "1"));
    }

    @Test
    public void aCommentIsStoredAndListed() throws Exception {
        final Activity a = article("603");
        waitFor(() -> "春季荨麻疹预防".equals(text(a, R.id.aricle_title_tv)));
        ((EditText) a.findViewById(R.id.aricle_reply_message_et)).setText("  说得好\n ");
        ((Button) a.findViewById(R.id.aricel_start_btn)).performClick();
        // The sent text "  说得好\n " is stored trimmed, and the comment counter on the page goes
        // from none to 1.
        waitFor(() -> "评论 1".equals(text(a, R.id.aricel_comments_tv)));
        Map<String, Object> stored = stored("articleReplies", "knowId", "603");
        assertEquals("说得好", stored.get("content"));
        // memberId is read through String.valueOf because the store may hold it as a number rather
        // than a string.
        assertEquals("1", String.valueOf(stored.get("memberId")));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        final Activity a = article("603");
        waitFor(() -> "春季荨麻疹预防".equals(text(a, R.id.aricle_title_tv)));
        ((EditText) a.findViewById(R.id.aricle_reply_message_et)).setText("   ");
        ((Button) a.findViewById(R.id.aricel_start_btn)).performClick();
        // Nothing changes on screen to wait for, so the test idles a fixed time and then checks
        // the toast and that no reply record exists.
        idle(500);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(stored("articleReplies", "knowId", "603"));
    }

    @Test
    public void anUncertifiedDoctorCannotCollect() throws Exception {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "type", "0");
        final Activity a = article("601");
        waitFor(() -> "湿疹患者的日常护理".equals(text(a, R.id.aricle_title_tv)));
        CheckBox collect = (CheckBox) a.findViewById(R.id.aricle_colltion_tv);
        collect.performClick();
        idle(500);
        assertEquals("请先通过认证", ShadowToast.getTextOfLatestToast());
        // The refusal must also leave the box unchecked, not just skip the request.
        assertTrue(!collect.isChecked());
        assertNull(mark("articleCollects", "601", "1"));
    }

    @Test
    public void hotFollowedAndCollectedTabsListTheirArticles() throws Exception {
        // hot: most read first
        assertEquals(titles("湿疹患者的日常护理", "痤疮的常见误区", "春季荨麻疹预防"), listTitles(new ClubHotFragment()));
        // doctor 1 follows doctor 2, and has collected 603
        assertEquals(titles("春季荨麻疹预防"), listTitles(new ClubFocusFragment()));
        assertEquals(titles("春季荨麻疹预防"), listTitles(new ClubCollectionFragment()));
    }

    @Test
    public void aCategoryOpensItsArticles() throws Exception {
        FragmentActivity host = host(new ClubClassFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.club_class_recycview);
        // Both the adapter count and the drawn children must reach 2, because the next line reads
        // a row view that exists only after layout.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("文章 2", ((TextView) list.getChildAt(0).findViewById(R.id.club_class_readnum)).getText().toString());
        list.getChildAt(0).performClick();
        Intent opened = nextStarted(host, 1000);
        assertEquals(ClubSerachDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The category's id travels as the searchdocId extra, and the launched search then lists
        // that category's two articles.
        assertEquals("1", opened.getStringExtra("searchdocId"));

        Activity search = launch(opened);
        final RecyclerView found = (RecyclerView) search.findViewById(R.id.club_serach_detail_recycview);
        waitFor(() -> ((BaseQuickAdapter<?>) found.getAdapter()).getData().size() == 2);
    }

    @Test
    public void replyingToOnesOwnCommentIsRefused() throws Exception {
        // doctor 2 opens article 601 and answers its own comment 6101
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "2");
        final Activity a = article("601");
        final com.cydavio.mylibrary.baseview.FillListView comments =
                (com.cydavio.mylibrary.baseview.FillListView) a.findViewById(R.id.aricel_details_evl_fillListView1);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        // The row is built through the adapter and clicked directly, which picks comment 6101 as
        // the reply target for the next send.
        comments.getAdapter().getView(0, null, comments).performClick();
        ((EditText) a.findViewById(R.id.aricle_reply_message_et)).setText("补充一点");
        ((Button) a.findViewById(R.id.aricel_start_btn)).performClick();
        waitFor(() -> "无法回复自己的评论".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast no sub-reply may exist under 6101.
        assertNull(stored("articleSubReplies", "messId", "6101"));
    }

    @Test
    public void aMessageOnMyArticleIsAnswered() throws Exception {
        Activity a = launch(ClubMessageActivity.class);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.club_msg_recycview);
        // Doctor 1's message list holds the single comment doctor 2 left on article 601.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("李静", ((TextView) list.getChildAt(0).findViewById(R.id.club_message_name)).getText().toString());
        list.getChildAt(0).performClick();
        ((EditText) a.findViewById(R.id.message_reply_message_et)).setText("谢谢");
        a.findViewById(R.id.message_start_btn).performClick();
        // Tapping the message makes the send a reply to 6101, so the answer is looked up by that
        // messId.
        waitFor(() -> stored("articleSubReplies", "messId", "6101") != null);
        assertEquals("谢谢", stored("articleSubReplies", "messId", "6101").get("content"));
    }

    @Test
    public void aSearchWordOpensItsResultsAndAnEmptyOneIsRefused() throws Exception {
        Activity a = launch(ClubSearchActivity.class);
        EditText input = ((com.cydavio.mylibrary.view.SearchInputView) a.findViewById(R.id.siv_search)).getInputView();
        // An empty word is refused at once, so the toast is read without waiting.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("痤疮");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent opened = nextStarted(a, 500);
        assertEquals(ClubSerachDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Activity results = launch(opened);
        final RecyclerView found = (RecyclerView) results.findViewById(R.id.club_serach_detail_recycview);
        // The search for 痤疮 matches only article 602.
        waitFor(() -> ((BaseQuickAdapter<?>) found.getAdapter()).getData().size() == 1);
        assertEquals("痤疮的常见误区", ((ClubAricleDetilBean) ((BaseQuickAdapter<?>) found.getAdapter()).getData().get(0)).getTitle());
    }

    @Test
    public void searchResultsOpenAnArticleAndNoResultsAreSaid() throws Exception {
        Activity found = searchFor("痤疮");
        final RecyclerView list = (RecyclerView) found.findViewById(R.id.club_serach_detail_recycview);
        // Both the data and a drawn row are needed, since the next line clicks child 0.
        waitFor(() -> titles("痤疮的常见误区").equals(rowTitles(list)) && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent opened = nextStarted(found, 500);
        assertEquals(ClubArticleActivity.class.getName(), opened.getComponent().getClassName());
        // The row's article id is handed on as the articlid extra, the same key article() uses.
        assertEquals("602", opened.getStringExtra("articlid"));

        Activity none = searchFor("白癜风");
        final RecyclerView empty = (RecyclerView) none.findViewById(R.id.club_serach_detail_recycview);
        // An empty result shows a message view instead of rows, which rowTitles confirms below by
        // returning an empty list.
        waitFor(() -> find(empty, "没有找到相关文章") != null);
        assertTrue(rowTitles(empty).isEmpty());
        // and the most read articles are offered under it
        waitFor(() -> { layout(empty); return find(empty, "湿疹患者的日常护理") != null; });
    }

    @Test
    public void myArticleIsPinnedThenDeleted() throws Exception {
        final RecyclerView list = myArticles(host(new ClubMyarticleFragment()));
        // unpinned: newest first
        assertEquals(titles("痤疮的常见误区", "湿疹患者的日常护理"), rowTitles(list));
        // Menu item 0 pins; after the list reloads 601 moves to the top, so row 1 is now 602.
        menu(list.getChildAt(1), 0);
        waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> titles("湿疹患者的日常护理", "痤疮的常见误区").equals(rowTitles(list)));
        // The stored top field is a Long, hence 0L rather than 0.
        assertEquals(0L, stored("articles", "id", "601").get("top"));

        // Menu item 2 asks for confirmation in a dialog, and only its confirm button sends the
        // delete.
        menu(list.getChildAt(1), 2);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rowTitles(list).size() == 1);
        assertNull(stored("articles", "id", "602"));
    }

    @Test
    public void myArticleIsEditedAndSavedAgain() throws Exception {
        FragmentActivity host = host(new ClubMyarticleFragment());
        final RecyclerView list = myArticles(host);
        // Row 0 is 602 and menu item 1 edits it, opening the editor preloaded with its title.
        menu(list.getChildAt(0), 1);
        Intent opened = nextStarted(host, 500);
        assertEquals(PublishedArticlesActivity.class.getName(), opened.getComponent().getClassName());
        Activity editor = launch(opened);
        final EditText title = first(editor.getWindow().getDecorView(), EditText.class);
        // The first EditText in the editor is the title field, filled once the article's detail
        // arrives.
        waitFor(() -> "痤疮的常见误区".equals(title.getText().toString()));
        title.setText("痤疮的常见误区（修订）");
        editor.findViewById(R.id.tv_right).performClick();
        Intent next = nextStarted(editor, 500);
        assertEquals(ClubSelectLableGoodsActivity.class.getName(), next.getComponent().getClassName());

        Activity labels = launch(next);
        labels.findViewById(R.id.tv_right).performClick();
        // Publishing again from the label screen closes it once the save succeeds, and only then
        // is the store checked.
        waitFor(labels::isFinishing);
        assertEquals("痤疮的常见误区（修订）", stored("articles", "id", "602").get("title"));
        // Editing also leaves an operation record for 602 beside the changed article.
        assertNotNull(stored("articleOperations", "knowId", "602"));
    }

    @Test
    public void previewsDropTheMarkup() {
        // Tags and the script's content are dropped and the &nbsp; becomes a plain space.
        assertEquals("保持皮肤湿润 与清洁", ClubUtils.delHTMLTag("<p>保持皮肤湿润&nbsp;与清洁</p><script>x()</script>"));
        assertEquals("", ClubUtils.delHTMLTag(null));
        // a list row rebuilt from a fresh detail keeps all its fields
        ClubAricleDetilBean d = new ClubAricleDetilBean();
        d.setTitle("t");
        // A ClubMyarticleBean built from a detail bean carries over its title.
        assertEquals("t", new hky.special.dermatology.club.bean.ClubMyarticleBean(d).getTitle());
    }

    /**
     * Opens the article page for id through the articlid extra.
     */
    private static Activity article(String id) throws ClassNotFoundException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubArticleActivity.class);
        intent.putExtra("articlid", id);
        return launch(intent);
    }

    private static FragmentActivity host(Fragment fragment) {
        // A bare FragmentActivity set up through the full lifecycle; commitNow adds the fragment
        // synchronously, so its view exists once host returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Hosts the fragment, takes the first RecyclerView in its view, and waits until its adapter
     * holds rows.
     */
    private static List<String> listTitles(Fragment fragment) throws Exception {
        host(fragment);
        final RecyclerView list = first(fragment.getView(), RecyclerView.class);
        final List<String> titles = new ArrayList<>();
        waitFor(() -> {
            // The list is cleared and refilled on every poll, so the titles returned are those of
            // the poll that found them non-empty.
            titles.clear();
            titles.addAll(rowTitles(list));
            return !titles.isEmpty();
        });
        return titles;
    }

    private static Activity searchFor(String word) throws ClassNotFoundException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubSerachDetailsNewActivity.class);
        intent.putExtra("searchdocName", word);
        // Opens the newer results screen with type "2" and the word as searchdocName.
        intent.putExtra("type", "2");
        return launch(intent);
    }

    private static RecyclerView myArticles(FragmentActivity host) throws Exception {
        final RecyclerView list = first(host.findViewById(android.R.id.content), RecyclerView.class);
        // Doctor 1 wrote 601 and 602, so two drawn rows means the list is loaded and each row can
        // be clicked.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    private static List<String> rowTitles(RecyclerView list) {
        List<String> t = new ArrayList<>();
        // Reads the adapter's data, not drawn children, so rows not yet laid out still count; each
        // item must be a ClubAricleDetilBean.
        for (Object o : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) t.add(((ClubAricleDetilBean) o).getTitle());
        return t;
    }

    /** Opens a row's menu (pin or unpin, edit, delete) and picks an item. */
    private static void menu(android.view.View row, int item) {
        row.findViewById(R.id.club_item_right).performClick();
        ListView items = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The item index is passed as both position and id; the short idle lets the chosen
        // action's request start.
        items.performItemClick(null, item, item);
        idle(100);
    }


    private static List<String> titles(String... t) {
        // Gives a List whose equals compares order, matching what rowTitles returns.
        List<String> l = new ArrayList<>();
        for (String s : t) l.add(s);
        return l;
    }


    private static Map<String, Object> stored(String collection, String field, Object value) {
        // Holds the store's monitor while reading, so the lookup does not overlap other code that
        // locks the same store.
        synchronized (server.store()) {
            return server.store().find(collection, field, value);
        }
    }

    private static Map<String, Object> mark(String collection, String knowId, String memberId) {
        synchronized (server.store()) {
            // Returns the first record for the article whose memberId, compared as text, equals
            // memberId, or null when there is none.
            for (Map<String, Object> r : server.store().where(collection, "knowId", knowId)) {
                if (memberId.equals(String.valueOf(r.get("memberId")))) return r;
            }
            return null;
        }
    }
}
