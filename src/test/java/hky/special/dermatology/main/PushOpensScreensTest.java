/*
 * Simulates tapped notifications from three push services by broadcasting each service's own
 * intent format to the app, then checks that the announcements screen starts. send limits delivery
 * to the app's package, and started polls for the launched activity. The JPush case also waits
 * until the server stores message 1302 as read.
 */
package hky.special.dermatology.main;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push opens the screen its type names, whichever push service delivered it. */
public class PushOpensScreensTest extends MainTestSupport {

    /** The push service's broadcast to the app, which the manifest's receivers get. */
    private static void send(Intent push) {
        // Setting the package limits the broadcast to this application's own receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(push.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    private static String started() {
        Intent intent = null;
        // Polls up to 20 times, idling 100 between empty reads, because the receiver can start the
        // screen only after posted work runs. The assert fails if no screen appeared.
        for (int i = 0; i < 20 && intent == null; i++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) idle(100);
        }
        assertNotNull("no screen was opened", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void jpushNoticeOpensTheAnnouncementsAndIsMarkedRead() throws Exception {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // JPush carries the type and the data together in one JSON string extra.
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"docNotice\",\"data\":{\"id\":\"1302\"}}");
        send(push);
        assertEquals("com.example.work_module.activity.AnnouncementActivity", started());
        // String.valueOf lets a stored 1 of Integer, Long or String type compare equal to "1".
        waitFor(() -> "1".equals(String.valueOf(stored("assistantMessages", "id", "1302").get("isRead"))));
    }

    @Test
    public void xiaomiNoticeOpensTheAnnouncements() {
        Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED);
        // Xiaomi's form puts type and the JSON data as separate strings inside a Bundle extra.
        Bundle extra = new Bundle();
        extra.putString("type", "docNotice");
        extra.putString("data", "{\"id\":\"1302\"}");
        push.putExtra(PushMessageReceiver.EXTRA_EXTRA, extra);
        send(push);
        assertEquals("com.example.work_module.activity.AnnouncementActivity", started());
    }

    @Test
    public void huaweiNoticeOpensTheAnnouncements() {
        Intent push = new Intent(PushReceiver.ACTION_EVENT);
        push.putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_OPENED");
        // Huawei's pushMsg is a JSON array of single-key objects, with type in the first and data
        // in the second.
        push.putExtra("pushMsg", "[{\"type\":\"docNotice\"},{\"data\":{\"id\":\"1302\"}}]");
        send(push);
        assertEquals("com.example.work_module.activity.AnnouncementActivity", started());
    }
}
