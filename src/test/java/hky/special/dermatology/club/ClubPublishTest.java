package hky.special.dermatology.club;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubDiseaseLableBean;
import hky.special.dermatology.club.ui.ClubSelectLableActivity;
import hky.special.dermatology.club.ui.ClubSelectLableGoodsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an article: its labels are required, and the article is stored with them. */
public class ClubPublishTest extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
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
        open.putExtra("original", "1");
        Activity a = launch(open);
        TextView publish = (TextView) a.findViewById(R.id.tv_right);

        // no label yet: nothing is sent
        publish.performClick();
        assertEquals("请至少选择一个文章标签", ShadowToast.getTextOfLatestToast());

        ViewGroup labels = (ViewGroup) a.findViewById(R.id.select_lable_goods_gridview);
        labels.getChildAt(labels.getChildCount() - 1).performClick();
        Intent picker = nextStarted(a, 500);
        assertEquals(ClubSelectLableActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ClubDiseaseLableBean> chosen = new Gson().fromJson("[{\"id\":\"803\",\"name\":\"护理\",\"type\":3}]",
                new TypeToken<ArrayList<ClubDiseaseLableBean>>() {
                }.getType());
        shadowOf(a).receiveResult(picker, 10010, new Intent().putExtra("aa", chosen));

        publish.performClick();
        for (int i = 0; i < 50 && !a.isFinishing(); i++) idle(100);
        assertTrue(a.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored;
        synchronized (server.store()) {
            stored = server.store().find("articles", "title", "新文章");
        }
        assertEquals("正文<br>第二行", stored.get("content"));
        assertEquals("803", stored.get("labelIds"));
        assertEquals(1L, stored.get("state"));
    }
}
