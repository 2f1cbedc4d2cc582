package hky.special.dermatology.prescribe;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;
import hky.special.dermatology.prescribe.ui.PrescribeModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** How a prescription starts: for one of the doctor's patients, or for a phone number of 11 digits. */
public class PrescribeModeTest extends AppTestBase {

    @Test
    public void aPhoneNumberOfElevenDigitsStartsThePrescription() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        PrescribeModeActivity a = launch(PrescribeModeActivity.class);
        RecyclerView patients = a.findViewById(R.id.rv_patients_list);
        for (int i = 0; i < 50 && find(patients, "王芳") == null; i++) idle(100);
        assertNotNull(find(patients, "王芳"));

        a.findViewById(R.id.rl_send_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.phone_reply_message_et);
        phone.setText("1380000");
        dialog.findViewById(R.id.phone_start_btn).performClick();
        assertEquals("不可少于11位", ((TextView) dialog.findViewById(R.id.tv_input_error)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        phone.setText("13800000009");
        dialog.findViewById(R.id.phone_start_btn).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PrescribeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("fromType"));
        assertEquals("13800000009", started.getStringExtra("phoneNum"));
    }
}
