/*
 * Tests two hospital screens through the HospitalTestSupport helpers. The classical prescription
 * list must show every stored classic, narrow to one match or to none on an IME search, and open a
 * row into its details. In the photo test, a pharmacistMsgs record with three picture URLs is
 * inserted, and the waiting screen is opened with a PtysItemBean pointing at it. The screen must
 * load three pictures and show the patient's status and gender.
 */
package hky.special.dermatology.hospital;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.ClassicalPrescriptionAdapter;
import hky.special.dermatology.hospital.bean.PrescriptionBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.hospital.ui.ClassicalPrescriptionActivity;
import hky.special.dermatology.hospital.ui.ClassicalPrescriptionItemDetailsActivity;
import hky.special.dermatology.hospital.ui.PtysWaitKaiFangActivity;

import static org.junit.Assert.assertEquals;

/**
 * Classical prescriptions (listed, searched by name, opened) and a photo prescription waiting for
 * the platform pharmacist (its pictures are loaded from the server).
 */
public class HospitalClassicAndPhotoTest extends HospitalTestSupport {

    /**
     * Reads the adapter's data list rather than child views, so no layout is needed to count rows.
     */
    private static List<PrescriptionBean> classics(ClassicalPrescriptionActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.classical_prescription_recycview);
        return ((ClassicalPrescriptionAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void classicsAreListedSearchedAndOpened() throws Exception {
        ClassicalPrescriptionActivity screen = launch(ClassicalPrescriptionActivity.class);
        waitFor(() -> !classics(screen).isEmpty());
        // With no search, every stored classic is listed.
        assertEquals(server.store().list("classicPrescriptions").size(), classics(screen).size());

        EditText search = screen.findViewById(R.id.et_input);
        search.setText("消风");
        // The search runs on the IME search action, not as the text changes.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> classics(screen).size() == 1);
        assertEquals("消风散", classics(screen).get(0).getName());

        RecyclerView rv = screen.findViewById(R.id.classical_prescription_recycview);
        // Lays out the list so the view holder at position 0 exists to be clicked.
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits up to 100 for the details screen's intent, then launches it.
        ClassicalPrescriptionItemDetailsActivity details = (ClassicalPrescriptionItemDetailsActivity) launch(nextStarted(screen, 100));
        assertEquals("《外科正宗》 陈实功", ((TextView) details.findViewById(R.id.Source_author_tv)).getText().toString());
        // The dosage text must equal the stored record's drug field exactly.
        assertEquals(stored("classicPrescriptions", "name", "消风散").get("drug"),
                ((TextView) details.findViewById(R.id.taste_dosage_commonly_used_tv)).getText().toString());
    }

    @Test
    public void searchWithoutMatchesEmptiesTheList() {
        ClassicalPrescriptionActivity screen = launch(ClassicalPrescriptionActivity.class);
        waitFor(() -> !classics(screen).isEmpty());
        EditText search = screen.findViewById(R.id.et_input);
        search.setText("无此方");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match must empty the list, not leave the earlier rows.
        waitFor(() -> classics(screen).isEmpty());
    }

    @Test
    public void photoPrescriptionShowsItsPictures() throws Exception {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("doctorId", "1");
        msg.put("way", "photo");
        msg.put("patientId", "101");
        // Three comma-separated picture URLs, matching the three items expected below.
        msg.put("imgUrls", "${server}/files/rx1.png,${server}/files/rx2.png,${server}/files/rx3.png");
        msg.put("createTime", System.currentTimeMillis());
        msg.put("isLook", 0L);
        // Reads back the id the insert assigned, which the bean's photoId must name.
        String id = String.valueOf(server.store().insert("pharmacistMsgs", msg, "id").get("id"));
        // The pharmacist list hands the screen its row as a PtysItemBean.
        PtysItemBean bean = new com.google.gson.Gson().fromJson("{\"photoId\":\"" + id + "\",\"type\":1,\"name\":\"王芳\",\"sex\":\"1\",\"age\":\"34\",\"createTime\":\"" + msg.get("createTime") + "\"}", PtysItemBean.class);

        // The bean is handed over as the ptysItemBean extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PtysWaitKaiFangActivity.class).putExtra("ptysItemBean", bean);
        PtysWaitKaiFangActivity screen = (PtysWaitKaiFangActivity) launch(intent);
        RecyclerView photos = screen.findViewById(R.id.rv_photos);
        // The adapter may still be null before the pictures load, so it is checked first.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);

        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals("已拍照开方", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        // The bean's sex value 1 is expected to show as 女.
        assertEquals("女", ((TextView) screen.findViewById(R.id.tv_gender)).getText().toString());
    }
}
