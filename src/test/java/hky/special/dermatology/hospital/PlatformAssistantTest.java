/*
 * Checks the platform assistant message screen against the test server. The first test opens the
 * list, clicks the row holding a maintenance notice, and checks that a web page activity is
 * started with the server's maintenance URL. The second test stores a message whose data names a
 * coloured substring containing brackets. It then checks that the shown text carries exactly one
 * colour span over that substring.
 */
package hky.special.dermatology.hospital;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.example.login_module.AdwareWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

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
        // The click goes to the list's direct child, the item view, so the loop below climbs from
        // the matched TextView up to it.
        View row = find(list, "平台将于本周日凌晨进行系统维护。");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        // Waits up to 3000 ms for the next started activity, and its intent is checked below.
        Intent page = nextStarted(a, 3000);
        assertEquals(AdwareWebActivity.class.getName(), page.getComponent().getClassName());
        // The expected url is the server base plus a fixed path and query, for example
        // "<base>/pk_h5/maintenance.html?id=1".
        assertEquals(server.baseUrl() + "/pk_h5/maintenance.html?id=1", page.getStringExtra("url"));
    }

    @Test
    public void highlightedTextWithBracketsIsColoured() throws Exception {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", "1303");
        msg.put("userId", "1");
        msg.put("type", "docauthfail");
        msg.put("content", "您上传的执业证书(副本)不清晰，请重新认证。");
        msg.put("date", "2025-12-07 09:00:00");
        // fontColorList names the substring to colour. Its brackets "(副本)" are part of the match,
        // so a pattern-based lookup that treated them specially would miss it.
        msg.put("data", "{\"fontColorList\":[{\"textContent\":\"执业证书(副本)\",\"color\":\"#FF695C\"}]}");
        msg.put("isRead", 0);
        synchronized (server.store()) {
            // Unlike templateWith, which passes "id" and reads the assigned id back, no key name
            // is passed here, and the message carries its own id 1303.
            server.store().insert("assistantMessages", msg, null);
        }
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), PlatformAssistantMessageActivity.class).putExtra("patientId", ""));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.platform_ass_recycview);
        waitFor(() -> find(list, "您上传的执业证书(副本)不清晰，请重新认证。") != null);
        Spanned content = (Spanned) ((TextView) find(list, "您上传的执业证书(副本)不清晰，请重新认证。")).getText();
        // All ForegroundColorSpans over the whole text are collected, so a second stray span would
        // make the count differ from one.
        ForegroundColorSpan[] red = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        // In the content, 您上传的 takes indices 0 to 3, so the span must run from 4 to 12 and cover
        // the 8 characters 执业证书(副本).
        assertEquals("执业证书(副本)", content.subSequence(content.getSpanStart(red[0]), content.getSpanEnd(red[0])).toString());
    }
}
