/*
 * Covers four separate flows on the seeded clinic server. They are calling a patient from the case
 * screen, deleting a picture in PhotoPreViewActivity, attaching a picked picture to a new
 * treatment record in AddZhenLiaoRecordActivity, and the character counter of CureWarActivity. A
 * last test checks NumUtils, whose digit and unit strings are concatenated to spell numbers in
 * Chinese. Results are read from the server store, the uploads collection and the result intents
 * the screens finish with.
 */
package com.example.module_case_history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module_case_history.activity.AddZhenLiaoRecordActivity;
import com.example.module_case_history.activity.CureWarActivity;
import com.example.module_case_history.activity.PatientCaseDetailActivity;
import com.example.module_case_history.activity.PhotoPreViewActivity;
import com.example.module_case_history.activity.PrivateCallActivity;
import com.example.module_case_history.utils.NumUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling the patient, the picture viewer, pictures in records, and the numbering rules. */
public class CaseExtrasTest extends CaseHistoryTestBase {

    @Test
    public void doctorCallsThePatientFromTheCase() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientCaseDetailActivity.class);
        intent.putExtra("patientId", "101");
        Activity a = launch(intent);
        // The phone field is filled from the loaded case, so it is awaited before the tap that
        // opens the call screen.
        waitFor(() -> "13900000101".equals(((TextView) a.findViewById(R.id.tv_phone_number)).getText().toString()));
        a.findViewById(R.id.tv_phone_number).performClick();
        Intent next = nextStarted(a, 500);
        assertEquals(PrivateCallActivity.class.getName(), next.getComponent().getClassName());
        Activity call = launch(next);
        assertEquals("王芳", text(call.getWindow().getDecorView(), R.id.tv_name_patient));
        TextView button = call.findViewById(R.id.tv_private_call);
        button.performClick();
        // A tapped call button turns disabled and reads 连线中... while the call is placed. The
        // stored imCalls entry names doctor 1, the doctor signed in for these tests.
        waitFor(() -> !button.isEnabled());
        assertEquals("连线中...", button.getText().toString());
        Map<String, Object> placed = find("imCalls", "patientId", "101");
        assertEquals("1", placed.get("doctorId"));
    }

    @Test
    public void pictureDeletedInTheViewerIsReported() throws Exception {
        ArrayList<ImageItem> images = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            ImageItem item = new ImageItem();
            // Both paths point at files on the test server, so the viewer has real images to load.
            item.setPath(server.baseUrl() + "/files/" + name + ".png");
            images.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreViewActivity.class);
        intent.putExtra("imageList", images);
        // Position is zero-based while the index label counts from one. Position 1 of two shows
        // 2/2, and deleting that picture leaves 1/1.
        intent.putExtra("position", 1);
        Activity view = launch(intent);
        assertEquals("2/2", text(view.getWindow().getDecorView(), R.id.tv_index_show));
        view.findViewById(R.id.iv_del).performClick();
        assertEquals("1/1", text(view.getWindow().getDecorView(), R.id.tv_index_show));
        view.findViewById(R.id.iv_back).performClick();
        assertTrue(view.isFinishing());
        // Leaving by the back icon returns the removed items as deleteItemList, which here holds
        // only b.png.
        List<?> deleted = (List<?>) shadowOf(view).getResultIntent().getSerializableExtra("deleteItemList");
        assertEquals(server.baseUrl() + "/files/b.png", ((ImageItem) deleted.get(0)).getPath());
    }

    @Test
    public void pickedPictureIsUploadedWithTheRecord() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hand.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 PNG to the cache dir so the upload has an actual file to
            // read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddZhenLiaoRecordActivity.class);
        intent.putExtra("mrId", "2102");
        AddZhenLiaoRecordActivity add = (AddZhenLiaoRecordActivity) launch(intent);
        Fragment form = add.getSupportFragmentManager().findFragmentByTag("ZhenLiaoRecordTextTempl");
        ImageItem item = new ImageItem();
        item.setPath(photo.getAbsolutePath());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Hands the picker's result straight to the form fragment with request code 993, in the
        // form ImagePicker returns it.
        form.onActivityResult(993, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        RecyclerView pictures = form.getView().findViewById(R.id.rv_image_list);
        // One picked picture yields two rows here, while only one picture is stored below, so the
        // row count is not the picture count.
        assertEquals(2, count(pictures));
        assertTrue(add.findViewById(R.id.tv_right).isEnabled());

        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        Map<String, Object> stored = find("therapyRecords", "mrId", "2102");
        List<?> pics = (List<?>) stored.get("therPic");
        assertEquals(1, pics.size());
        assertTrue(String.valueOf(((Map<?, ?>) pics.get(0)).get("originalUrl")).contains("/files/therapy-"));
        // The picture is uploaded once, and the record keeps the returned URL, which contains
        // /files/therapy-.
        assertEquals(1, server.store().list("uploads").size());
    }

    @Test
    public void careNotesCountTheirCharacters() {
        Activity a = Robolectric.buildActivity(CureWarActivity.class).setup().get();
        TextView size = a.findViewById(R.id.tv_editsize);
        ((EditText) a.findViewById(R.id.cure_war_content)).setText("外用后避免日晒");
        // The counter shows characters typed over a limit of 100. Seven characters give 7/100, and
        // clearing the field gives 0/100.
        assertEquals("7/100", size.getText().toString());
        ((EditText) a.findViewById(R.id.cure_war_content)).setText("");
        assertEquals("0/100", size.getText().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void prescriptionsAreNumberedInChinese() {
        assertEquals("三", NumUtils.getChinese(3, 1));
        // 12 / 10 is 1 in integer division. The tens digit 1 with its unit spells 十 alone, while
        // 23 spells digit, unit, digit as 二十三.
        assertEquals("十", NumUtils.getChinese(12 / 10, 2) + NumUtils.getUnitChinese(2));
        assertEquals("二十三", NumUtils.getChinese(2, 2) + NumUtils.getUnitChinese(2) + NumUtils.getChinese(3, 1));
    }
}
