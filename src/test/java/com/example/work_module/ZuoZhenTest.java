/*
 * Takes the object each screen registered on its WebView under AndroidDocInvite, through
 * Robolectric's shadow, and calls its methods directly. Each test follows a chain of screens: a
 * bridge call records a start, nextStarted returns that intent, and launching it gives the next
 * page. Each page's last loaded URL is then checked for doctorId=1 and for the infirmaryId that
 * was passed to the bridge.
 */
package com.example.work_module;

import android.content.Intent;
import android.webkit.WebView;

import com.example.work_module.activity.ChuZhenChooseHospitatActivity;
import com.example.work_module.activity.EditZuoZhenMessageActivity;
import com.example.work_module.activity.MoreChuZhenctivity;
import com.example.work_module.activity.StopZhenActivity;
import com.example.work_module.activity.ZuoZhenMessageActivity;
import com.example.work_module.interf.ChuzhenJsInterf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sitting schedule pages: the clinic's web pages call the app through the "AndroidDocInvite"
 * bridge to add, edit, stop and list sittings and to choose a hospital.
 */
public class ZuoZhenTest extends WorkAreaTestBase {

    private static ChuzhenJsInterf bridge(android.app.Activity page) {
        WebView web = page.findViewById(R.id.webview);
        // Throws ClassCastException if the object registered under that name is not a
        // ChuzhenJsInterf.
        return (ChuzhenJsInterf) shadowOf(web).getJavascriptInterface("AndroidDocInvite");
    }

    private static String url(android.app.Activity page) {
        // The shadow keeps the last URL passed to loadUrl, so after a back press it holds the
        // javascript call rather than the page.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void schedulePageOpensEditStopAndMore() throws Exception {
        ZuoZhenMessageActivity schedule = launch(ZuoZhenMessageActivity.class);
        assertTrue(url(schedule).endsWith("/weixin/pkPages/doctorZzInfo.html?doctorId=1"));

        bridge(schedule).zuozhenEdit("1");
        Intent edit = nextStarted(schedule, 100);
        assertEquals(EditZuoZhenMessageActivity.class.getName(), edit.getComponent().getClassName());
        // The id given to zuozhenEdit shows up as infirmaryId in the url extra handed to the edit
        // screen.
        assertTrue(edit.getStringExtra("url").endsWith("editZz.html?infirmaryId=1&doctorId=1&from=editZz"));

        bridge(schedule).moreDiagnosis("1");
        MoreChuZhenctivity more = (MoreChuZhenctivity) launch(nextStarted(schedule, 100));
        assertTrue(url(more).endsWith("moreZzInfo.html?infirmaryId=1&doctorId=1"));

        bridge(more).goStopDiagnosis("1");
        StopZhenActivity stop = (StopZhenActivity) launch(nextStarted(more, 100));
        assertTrue(url(stop).endsWith("stopZz.html?infirmaryId=1&doctorId=1"));
        // Saving from the stop page finishes it straight away.
        bridge(stop).stopDiagnosisSave();
        assertTrue(stop.isFinishing());
    }

    @Test
    public void newSittingChoosesItsHospital() throws Exception {
        ZuoZhenMessageActivity schedule = launch(ZuoZhenMessageActivity.class);
        bridge(schedule).zuozhenAdd();
        EditZuoZhenMessageActivity edit = (EditZuoZhenMessageActivity) launch(nextStarted(schedule, 100));
        // A new sitting carries no infirmaryId.
        assertTrue(url(edit).endsWith("editZz.html?doctorId=1"));

        // Back asks the page first; only its answer closes the screen.
        edit.findViewById(R.id.image_left).performClick();
        // Back loads javascript:showAlert() into the page and leaves the screen open.
        assertEquals("javascript:showAlert()", url(edit));
        assertTrue(!edit.isFinishing());

        bridge(edit).hospitalAdd();
        // hospitalAdd finishes the edit screen and starts the hospital chooser.
        assertTrue(edit.isFinishing());
        ChuZhenChooseHospitatActivity choose = (ChuZhenChooseHospitatActivity) launch(nextStarted(edit, 100));
        assertTrue(url(choose).endsWith("chooseHospital.html?doctorId=1"));

        // Choosing hospital 2 starts an edit screen whose url carries infirmaryId=2, and the
        // chooser finishes.
        bridge(choose).hospitalSelect("2");
        Intent back = nextStarted(choose, 100);
        assertTrue(back.getStringExtra("url").endsWith("editZz.html?infirmaryId=2&doctorId=1"));
        assertTrue(choose.isFinishing());
    }
}
