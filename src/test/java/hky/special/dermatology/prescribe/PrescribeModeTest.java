/*
 * Covers how a prescription is started and how a photo prescription fails when the server is lost
 * partway through. The first test waits for the patient list, opens the phone dialog, and checks
 * that a short number is rejected while an 11-digit one starts PrescribeActivity.
 * photoPrescriptionWith opens the photo tab, follows the chooser to the album and returns
 * generated PNG files as the picker result. submitLosingTheServerAfterOneUpload submits, waits for
 * one stored upload, points the backend at an unreachable address, waits for a toast, then points
 * it back. Both failure tests then require the failure toast and no dialog still showing.
 */
package hky.special.dermatology.prescribe;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;
import hky.special.dermatology.prescribe.ui.PrescribeModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * How a prescription starts: for one of the doctor's patients, or for a phone number of 11 digits;
 * and a photo prescription whose pictures cannot all be sent.
 */
public class PrescribeModeTest extends AppTestBase {

    @Test
    public void aPhoneNumberOfElevenDigitsStartsThePrescription() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        PrescribeModeActivity a = launch(PrescribeModeActivity.class);
        RecyclerView patients = a.findViewById(R.id.rv_patients_list);
        // Polls up to 50 rounds until a row with the patient's name appears in the list.
        for (int i = 0; i < 50 && find(patients, "王芳") == null; i++) idle(100);
        assertNotNull(find(patients, "王芳"));

        a.findViewById(R.id.rl_send_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.phone_reply_message_et);
        phone.setText("1380000");
        dialog.findViewById(R.id.phone_start_btn).performClick();
        // Seven digits fail the length check, so the dialog shows the error text and nothing is
        // started.
        assertEquals("不可少于11位", ((TextView) dialog.findViewById(R.id.tv_input_error)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        phone.setText("13800000009");
        dialog.findViewById(R.id.phone_start_btn).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // The started intent targets PrescribeActivity with fromType "1" and the typed number as
        // phoneNum.
        assertEquals(PrescribeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("fromType"));
        assertEquals("13800000009", started.getStringExtra("phoneNum"));
    }

    /** The photo tab of a new prescription, with pictures picked from the album. */
    private static PrescribeActivity photoPrescriptionWith(int pictures) throws Exception {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        PrescribeModeActivity mode = launch(PrescribeModeActivity.class);
        // The helper starts the prescription screen from the mode screen; nextStarted catches that
        // intent and launch builds the activity from it.
        PrescribeActivity.startActivityFromZJ(mode, 1, "", "", "", "", "", "13800000009");
        PrescribeActivity a = (PrescribeActivity) launch(nextStarted(mode, 100));
        idle(100);
        a.findViewById(R.id.rb_photo).performClick();
        Fragment photo = a.getSupportFragmentManager().findFragmentByTag("photoFragment");
        RecyclerView cells = photo.getView().findViewById(R.id.rv_photos);
        layout(cells);
        cells.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        // Position 1 of the chooser list is the entry whose click starts the gallery intent caught
        // on the next line.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        Intent gallery = nextStarted(a, 500);
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            // nanoTime gives each file a distinct name in the cache directory.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each path points to a real 60 by 40 PNG, so the screen gets readable image
                // files.
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.setPath(file.getPath());
            picked.add(item);
        }
        // Hands the picked items back to the activity as the picker's result for the gallery
        // intent.
        shadowOf(a).receiveResult(gallery, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        return a;
    }

    /** Submits the pictures; the server can no longer be reached once it has stored the first upload. */
    private static void submitLosingTheServerAfterOneUpload(PrescribeActivity a) {
        // The upload count is taken after pending answers are awaited, so only uploads from this
        // submit can raise it.
        awaitAnswers();
        int uploads = server.store().list("uploads").size();
        a.findViewById(R.id.photo_kaifang_btn).performClick();
        // Waits up to 250 sleeps of 20 ms (five seconds) in real time, since the server stores
        // uploads on its own thread.
        for (int i = 0; i < 250 && server.store().list("uploads").size() == uploads; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The toast count is recorded before the switch, so the wait below finishes only on a
        // toast shown after it.
        int toasts = ShadowToast.shownToastCount();
        // From here on, requests go to an address where no server answers, so the next one fails.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        // the request after the stored upload, sent once its answer is handled, fails and says so
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        awaitAnswers();
        // Restores the server's address so that later tests reach it again.
        System.setProperty("backend.url", server.baseUrl());
    }

    @Test
    public void aFailedPictureUploadClosesEveryProgressDialogAndSaysSo() throws Exception {
        // With two pictures the first upload is stored and the second upload is the request that
        // fails.
        PrescribeActivity a = photoPrescriptionWith(2);
        submitLosingTheServerAfterOneUpload(a);
        assertEquals("网络不给力，请稍后再试~", ShadowToast.getTextOfLatestToast());
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
    }

    @Test
    public void aFailedSubmitOfUploadedPicturesClosesEveryProgressDialogAndSaysSo() throws Exception {
        // With one picture the upload is stored and the submit that follows it fails; the screen
        // must then stay open.
        PrescribeActivity a = photoPrescriptionWith(1);
        submitLosingTheServerAfterOneUpload(a);
        assertEquals("网络不给力，请稍后再试~", ShadowToast.getTextOfLatestToast());
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        assertFalse(a.isFinishing());
    }
}
