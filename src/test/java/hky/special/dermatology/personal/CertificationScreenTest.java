/*
 * Routes to the certification screen with doctor 1 stored as signed in, and checks that the form
 * is filled from the server's record. The route is resolved without a context, and the started
 * intent is taken from the shadow application and launched. The name field is polled because the
 * record arrives asynchronously.
 */
package hky.special.dermatology.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.personal.ui.CertificationActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab opens "/personal/CertificationActivity"; doctor 1's saved record fills the form. */
public class CertificationScreenTest extends AppTestBase {
    @Test
    public void showsTheSavedCertificationRecord() throws Exception {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        ARouter.getInstance().build("/personal/CertificationActivity").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), opened.getComponent().getClassName());
        Activity screen = launch(opened);
        EditText name = screen.findViewById(R.id.certification_name_edit);
        // Polls up to 30 times with idle(100) until the name is filled. Gender and hospital are
        // checked once it is.
        for (int i = 0; i < 30 && name.getText().length() == 0; i++) idle(100);
        assertEquals("张明", name.getText().toString());
        assertEquals(R.id.rb_woman, ((RadioGroup) screen.findViewById(R.id.rg_gender)).getCheckedRadioButtonId());
        assertEquals("城南皮肤科诊所", ((TextView) screen.findViewById(R.id.certification_hospital_edit)).getText().toString());
    }
}
