/*
 * Opens the patient management screen for one patient and checks it against the store's
 * patientManage record linking that patient to doctor 1. open launches the screen with the
 * patientId extra, waits for that record, then idles so the screen can fill its fields. record
 * finds the row by patient and doctor. Saving goes through the right-hand title button, after
 * which the screen finishes and the record and the last broadcast are read.
 */
package hky.special.dermatology.hospital;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.Hospital_Patient_GuanLi_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing one of doctor 1's patients: the screen shows the stored remark and flags, a changed
 * remark and special follow are stored and the patient lists are told to refresh, and the
 * blacklist is set only after confirming.
 */
public class HospitalPatientManageTest extends HospitalTestSupport {

    private static Hospital_Patient_GuanLi_Activity open(String patientId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hospital_Patient_GuanLi_Activity.class)
                .putExtra("patientId", patientId);
        Hospital_Patient_GuanLi_Activity screen = (Hospital_Patient_GuanLi_Activity) launch(intent);
        // Waits until the store holds doctor 1's record for this patient. The idle then lets the
        // screen show what it loaded.
        waitFor(() -> record(patientId) != null);
        idle(500);
        return screen;
    }

    private static Map<String, Object> record(String patientId) {
        for (Map<String, Object> m : server.store().where("patientManage", "patientId", patientId)) {
            // doctorId is compared as text because it may be stored as a number or a string. The
            // first match for doctor 1 is returned, and a patient with no record for that doctor
            // yields null.
            if ("1".equals(String.valueOf(m.get("doctorId")))) return m;
        }
        return null;
    }

    @Test
    public void showsStoredRemarkAndFlags() throws Exception {
        Hospital_Patient_GuanLi_Activity screen = open("101");
        assertEquals("慢性湿疹", ((EditText) screen.findViewById(R.id.patient_guanli_beizhu)).getText().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.patient_guanli_tebieguanzhu)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.patient_guanli_geimingdan)).isChecked());
    }

    @Test
    public void storedBlacklistOpensWithoutAsking() throws Exception {
        Hospital_Patient_GuanLi_Activity screen = open("104");
        assertTrue(((CheckBox) screen.findViewById(R.id.patient_guanli_geimingdan)).isChecked());
        // Checking the box from the stored flag must not raise the confirmation dialog that a
        // doctor's own check brings up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changedRemarkAndFollowAreStored() throws Exception {
        Hospital_Patient_GuanLi_Activity screen = open("102");
        ((EditText) screen.findViewById(R.id.patient_guanli_beizhu)).setText("痤疮，夜班多");
        ((CheckBox) screen.findViewById(R.id.patient_guanli_tebieguanzhu)).setChecked(true);
        screen.findViewById(R.id.tv_right).performClick();
        waitFor(screen::isFinishing);

        Map<String, Object> m = record("102");
        assertEquals("痤疮，夜班多", m.get("remarks"));
        assertEquals("1", String.valueOf(m.get("isFollow")));
        // The untouched blacklist flag is stored as 0 alongside the changed ones.
        assertEquals("0", String.valueOf(m.get("isBlack")));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so any broadcast sent after the save would
        // make this fail.
        assertEquals("HospitalPatient_Refresh_BroadcastReceiver", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void blacklistNeedsConfirming() throws Exception {
        Hospital_Patient_GuanLi_Activity screen = open("103");
        CheckBox black = screen.findViewById(R.id.patient_guanli_geimingdan);
        black.setChecked(true);
        // Cancelling the confirmation must undo the check.
        pressInDialog("取消");
        assertFalse(black.isChecked());

        black.setChecked(true);
        pressInDialog("确定");
        // The confirmed flag is stored only on save, so the test taps save and waits for the
        // screen to finish before reading the record.
        screen.findViewById(R.id.tv_right).performClick();
        waitFor(screen::isFinishing);
        assertEquals("1", String.valueOf(record("103").get("isBlack")));
    }
}
