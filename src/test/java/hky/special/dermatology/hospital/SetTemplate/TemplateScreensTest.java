/*
 * Checks the template screens against doctor 1's stored data. One test counts the two grids of the
 * template settings screen once both adapters exist. The others switch the radio tabs of the
 * prescription list screen and look for a known row in the shared frame layout. The last test
 * opens a classic prescription's detail from its row.
 */
package hky.special.dermatology.hospital.SetTemplate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.ui.Template_Set_Activity;
import hky.special.dermatology.hospital.SetTemplate.ui.chahgyongfangActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The template screen's two tabs show doctor 1's stored questionnaires and prescription templates;
 * the prescription lists' tabs show the doctor's common, history and the classic prescriptions.
 */
public class TemplateScreensTest extends AppTestBase {

    @Before
    public void signIn() {
        // Stores "1" as the signed-in doctor id that the screens use for their queries.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }


    @Test
    public void tabsShowTheStoredTemplates() throws Exception {
        Activity set = launch(Template_Set_Activity.class);
        GridView questionnaires = set.findViewById(R.id.wenzhenmoban);
        GridView prescriptions = set.findViewById(R.id.kaifangmuban1);
        // Each grid gets its adapter only after its data arrives, so the counts are read once both
        // exist.
        waitFor(() -> questionnaires.getAdapter() != null && prescriptions.getAdapter() != null);
        // Own 3001 and public 3002, then the add cell; the doctor's 常用方 3101, then the add cell.
        assertEquals(3, questionnaires.getAdapter().getCount());
        assertEquals(2, prescriptions.getAdapter().getCount());
    }

    @Test
    public void prescriptionListsShowCommonHistoryAndClassicOnes() throws Exception {
        Activity lists = launch(chahgyongfangActivity.class);
        // The tabs and names are paired by index: rb_photo shows the common template 湿疹常用方,
        // rb_online a history entry named by patient and date, and rb_phone the classic 消风散.
        int[] tabs = {R.id.rb_photo, R.id.rb_online, R.id.rb_phone};
        String[] shown = {"湿疹常用方", "王芳 2025-12-02", "消风散"};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioGroup) lists.findViewById(R.id.tabLayout)).check(tabs[i]);
            // A final copy of the current name lets the lambda below capture it.
            final String name = shown[i];
            waitFor(() -> find(lists.findViewById(R.id.frameLayout), name) != null);
            // isShown requires the row and all its parents to be visible, so a row left in a
            // hidden tab's fragment would fail.
            assertTrue(find(lists.findViewById(R.id.frameLayout), name).isShown());
        }
    }

    @Test
    public void classicOneOpensItsDetail() throws Exception {
        Activity lists = launch(chahgyongfangActivity.class);
        ((RadioGroup) lists.findViewById(R.id.tabLayout)).check(R.id.rb_phone);
        waitFor(() -> find(lists.findViewById(R.id.frameLayout), "消风散") != null);
        // The loop below climbs from the matched text to the list's item view, which holds both
        // the name row checked next and the click target.
        View row = find(lists.findViewById(R.id.frameLayout), "消风散");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The classic row shows its source, author and indications joined with punctuation in one
        // text.
        assertEquals("《外科正宗》、陈实功、风疹、湿疹，皮肤瘙痒", ((TextView) row.findViewById(R.id.yaopin_name)).getText().toString());
        row.performClick();
        Activity detail = launch(nextStarted(lists, 100));
        assertEquals("消风散", ((TextView) detail.findViewById(R.id.fangan_name)).getText().toString());
        // The detail screen shows source and author without the separator used in the list row.
        assertEquals("《外科正宗》陈实功", ((TextView) detail.findViewById(R.id.cc_and_zz_tv)).getText().toString());
    }
}
