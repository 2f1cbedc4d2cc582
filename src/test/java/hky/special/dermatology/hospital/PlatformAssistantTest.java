package hky.special.dermatology.hospital;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.login_module.AdwareWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.PlatformAssistantMessageActivity;

import static org.junit.Assert.assertEquals;

/** The platform assistant's messages, as the workbench opens them: a platform message opens its page. */
public class PlatformAssistantTest extends HospitalTestSupport {

    @Test
    public void aPlatformMessageOpensItsPage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlatformAssistantMessageActivity.class).putExtra("patientId", "");
        Activity a = launch(open);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.platform_ass_recycview);
        waitFor(() -> find(list, "平台将于本周日凌晨进行系统维护。") != null);
        View row = find(list, "平台将于本周日凌晨进行系统维护。");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        Intent page = nextStarted(a, 3000);
        assertEquals(AdwareWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pk_h5/maintenance.html?id=1", page.getStringExtra("url"));
    }
}
