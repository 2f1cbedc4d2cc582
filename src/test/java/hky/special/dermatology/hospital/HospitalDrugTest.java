/*
 * Drives the drug catalogue screens and checks what they show against the server's store. names
 * reads the drug-name text of every row that the RecyclerView has laid out inside a fragment found
 * by its tag. The granule test compares those rows with the store's type-1 drugs, first as loaded
 * and then after a search typed into the input box. The add-request tests type into the add
 * screen, click its button, and then read the store's imDrugApplies list and the latest toast.
 */
package hky.special.dermatology.hospital;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.Hospital_Drug_Activity;
import hky.special.dermatology.hospital.ui.Hospital_Drug_Add_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The drug lists: the granule tab lists the catalogue's granules sorted by their index letter, a
 * search narrows it, and a request to add a drug is stored (an empty one is refused).
 */
public class HospitalDrugTest extends HospitalTestSupport {

    /**
     * Counts only the rows attached as child views after layout, so rows not laid out are not
     * counted. The tag picks which tab's fragment is read.
     */
    private static List<String> names(Hospital_Drug_Activity screen, String tag) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView rv = fragment.getView().findViewById(R.id.hospital_patient_recyclerview);
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.drug_list_name_item)).getText().toString());
        }
        return out;
    }

    @Test
    public void granulesAreListedByIndexLetterAndSearched() {
        Hospital_Drug_Activity screen = launch(Hospital_Drug_Activity.class);
        // The drugs of type 1 in the store are the ones the granule tab is expected to list in
        // full.
        int granules = server.store().where("drugs", "type", 1).size();
        // The list fills asynchronously, so the test waits until the shown count reaches the
        // store's total before checking the order.
        waitFor(() -> names(screen, "hospital_drug_kl_fragment").size() == granules);
        List<String> listed = names(screen, "hospital_drug_kl_fragment");
        assertEquals(granules, listed.size());
        // 金银花 comes before 黄芩 from the server; the index bar puts 黄芩 (H) before it (J).
        assertTrue(listed.indexOf("黄芩") < listed.indexOf("金银花"));

        EditText search = screen.findViewById(R.id.et_input);
        search.setText("jyh");
        // Sending IME_ACTION_SEARCH through onEditorAction starts the search the way the
        // keyboard's search key would. The text is expected to match exactly one granule.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(screen, "hospital_drug_kl_fragment").size() == 1);
        assertEquals("[金银花]", names(screen, "hospital_drug_kl_fragment").toString());
    }

    @Test
    public void addRequestIsStored() {
        Hospital_Drug_Add_Activity screen = launch(Hospital_Drug_Add_Activity.class);
        ((EditText) screen.findViewById(R.id.hospital_drug_add)).setText("  白花蛇舌草 ");
        screen.findViewById(R.id.drug_add).performClick();
        // The add screen finishes after a successful request, so finishing marks the point when
        // the store can be read.
        waitFor(screen::isFinishing);

        assertNotNull(stored("imDrugApplies", "content", "白花蛇舌草"));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankAddRequestIsRefused() {
        Hospital_Drug_Add_Activity screen = launch(Hospital_Drug_Add_Activity.class);
        // The count taken before the tap lets the test prove that no request row was added.
        int before = server.store().list("imDrugApplies").size();
        ((EditText) screen.findViewById(R.id.hospital_drug_add)).setText("   ");
        screen.findViewById(R.id.drug_add).performClick();
        // A refusal does not finish the screen, so there is no condition to wait on and a fixed
        // idle is used instead.
        idle(300);

        assertEquals("请输入要添加的药味", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("imDrugApplies").size());
        assertTrue(!screen.isFinishing());
    }
}
