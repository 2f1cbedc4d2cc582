/*
 * These tests open KfYaoFangMoBanActivity for doctor 1 with drugType 1 and wait for its list of
 * kept prescriptions to fill. They check two cases. Choosing a row and confirming finishes the
 * screen with result code 6666 and the chosen prescription under "list". Confirming with nothing
 * chosen only shows a toast and leaves the screen open.
 */
package hky.special.dermatology.prescribe;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.prescribe.ui.KfYaoFangMoBanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor 1 takes a granule scheme from the prescriptions kept on the server (the history tab opens
 * first) while editing a granule scheme; the picked one goes back to the editor.
 */
public class PrescriptionTemplatePickTest extends AppTestBase {
    private KfYaoFangMoBanActivity screen;
    private RecyclerView rows;

    @Before
    public void open() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KfYaoFangMoBanActivity.class);
        intent.putExtra("drugType", 1);
        screen = Robolectric.buildActivity(KfYaoFangMoBanActivity.class, intent).setup().get();
        rows = screen.findViewById(R.id.changyongfang_recyclerView);
        // Polls at most 40 × 100 ms, stopping as soon as the adapter is present and holds at least
        // one row.
        for (int i = 0; i < 40 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) idle(100);
        // The list is measured and laid out so that getChildAt(0) returns a row view.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
    }

    @Test
    public void picksAKeptPrescription() {
        // Clicking the first row selects it, before the confirm button is tapped.
        rows.getChildAt(0).performClick();
        screen.findViewById(R.id.jingdianfang_qubianji).performClick();
        idle(100);
        assertTrue(screen.isFinishing());
        assertEquals(6666, shadowOf(screen).getResultCode());
        ArrayList<ChangYongFang_Bean> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("list");
        // The chosen entry's name joins the patient's name and a date with a space.
        assertEquals("王芳 2025-12-02", picked.get(0).getName());
    }

    @Test
    public void nothingPickedIsRefused() {
        screen.findViewById(R.id.jingdianfang_qubianji).performClick();
        idle(100);
        assertEquals("请选择药方", ShadowToast.getTextOfLatestToast());
        // Refusing a confirm with no choice leaves the screen open.
        assertEquals(false, screen.isFinishing());
    }
}
