package hky.special.dermatology.hospital.SetTemplate;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.ui.KaiFang_Activity;

import static org.junit.Assert.assertEquals;

/**
 * Doctor 1's prescription templates (常用方): one opens with its stored name and drugs and is saved
 * back under a new name; a nameless one is refused.
 */
public class PrescriptionTemplateTest extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }


    @Test
    public void prescriptionTemplateIsLoadedAndSavedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaiFang_Activity.class);
        intent.putExtra("id", "3101");
        intent.putExtra("type", "1");
        Activity edit = launch(intent);
        EditText name = edit.findViewById(R.id.chufangming);
        waitFor(() -> name.length() > 0);
        assertEquals("湿疹常用方", name.getText().toString());
        name.setText("湿疹常用方二");
        edit.findViewById(R.id.tv_finish).performClick();
        waitFor(edit::isFinishing);
        Map<String, Object> stored = server.store().find("conditionings", "id", "3101");
        assertEquals("湿疹常用方二", stored.get("name"));
        assertEquals(2, ((List<?>) stored.get("drug")).size());
    }

    @Test
    public void namelessPrescriptionTemplateIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaiFang_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("add", "add");
        Activity edit = launch(intent);
        idle(300);
        edit.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入常用方名称", ShadowToast.getTextOfLatestToast());
    }
}
