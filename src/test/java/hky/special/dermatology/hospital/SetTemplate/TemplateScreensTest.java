package hky.special.dermatology.hospital.SetTemplate;

import android.app.Activity;
import android.widget.GridView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.ui.Template_Set_Activity;

import static org.junit.Assert.assertEquals;

/**
 * The template screen's two tabs show doctor 1's stored questionnaires and prescription templates.
 */
public class TemplateScreensTest extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60 && !condition.call(); i++) {
            idle(100);
        }
    }

    @Test
    public void tabsShowTheStoredTemplates() throws Exception {
        Activity set = launch(Template_Set_Activity.class);
        GridView questionnaires = set.findViewById(R.id.wenzhenmoban);
        GridView prescriptions = set.findViewById(R.id.kaifangmuban1);
        waitFor(() -> questionnaires.getAdapter() != null && prescriptions.getAdapter() != null);
        // Own 3001 and public 3002, then the add cell; the doctor's 常用方 3101, then the add cell.
        assertEquals(3, questionnaires.getAdapter().getCount());
        assertEquals(2, prescriptions.getAdapter().getCount());
    }
}
