/*
 * Builds a picture from a chat transcript passed as JSON in the messageList extra and checks how
 * each message row is drawn and that saving writes one file. Messages whose from_account equals
 * the signed-in id get the right-hand bubble, others the left. Saving goes through the storage
 * permission: a denial leads to a dialog pointing at settings, and once granted the picture lands
 * in the public Pictures folder under clinicshare.
 */
package hky.special.dermatology.club;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.club.photo.GenerateImagesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat transcript shown as one picture: the doctor's messages on the right, saved to the gallery. */
public class GenerateImagesTest extends AppTestBase {

    @Test
    public void aTranscriptIsShownAndSavedAsAPicture() throws Exception {
        // Signs in as id 1, which matches the first message's from_account and makes it the
        // doctor's own.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GenerateImagesActivity.class);
        open.putExtra("messageList", "[{\"name\":\"张明\",\"time\":\"10:00\",\"bean\":{\"from_account\":\"1\",\"msgType\":1,\"content\":\"按时用药\"}},"
                + "{\"name\":\"李静\",\"time\":\"10:01\",\"bean\":{\"from_account\":\"p9\",\"msgType\":13,\"content\":\"36.5\"}}]");
        Activity a = launch(open);
        ListView list = (ListView) a.findViewById(R.id.generate_img_listview);
        assertEquals(2, list.getAdapter().getCount());
        LinearLayout mine = (LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.generate_img_item_content_ll);
        assertEquals(R.drawable.im_chat_pop_bg_right, shadowOf(mine.getBackground()).getCreatedFromResId());
        // For a plain text message the bubble's first child shows the content as given.
        assertEquals("按时用药", ((TextView) mine.getChildAt(0)).getText().toString());
        LinearLayout theirs = (LinearLayout) list.getAdapter().getView(1, null, list).findViewById(R.id.generate_img_item_content_ll);
        assertEquals(R.drawable.im_chat_pop_bg_left, shadowOf(theirs.getBackground()).getCreatedFromResId());
        // The second message, with msgType 13, is shown as its content after a currency sign.
        assertNotNull(find(theirs, "￥ 36.5"));

        // without storage permission the app asks for it, and on a denial sends the doctor to its settings
        a.findViewById(R.id.generate_img_save_local_btn).performClick();
        idle(100);
        // The first save asks for storage permission with request code 140, and the denial is fed
        // back under that same code.
        assertEquals(140, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(140, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请打开存储权限"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        a.findViewById(R.id.generate_img_save_local_btn).performClick();
        idle(100);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "clinicshare").listFiles();
        // Exactly one file shows that the second save wrote once into the clinicshare folder.
        assertTrue(saved != null && saved.length == 1);
    }
}
