/*
 * Drives the scheme editor through Robolectric. Setup caches the store's drugs as JSON under
 * "drugList" in shared preferences, sets the prescription singleton's type and opens the editor.
 * Each test types a query into the first drug row, lays out the match list so it has child views,
 * and picks the first match. It then either confirms directly or saves a named common prescription
 * first. Outcomes are read from the activity's result code, the singleton's schemeCardBean, the
 * server store or the latest toast.
 */
package hky.special.dermatology.prescribe;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.ui.EditPrescriptionNewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The earlier scheme editor: with the clinic's drug store cached as the online prescription
 * caches it, the doctor looks up 金银花 by pinyin, gives its weight and hands the card back.
 */
public class EditPrescriptionNewTest extends AppTestBase {
    private EditPrescriptionNewActivity activity;

    @Before
    public void open() {
        List<Map<String, Object>> drugs = new ArrayList<>();
        // Each store entry is copied before an "Id" key is added with the value of "id", so the
        // cached JSON carries both keys and the store's own maps stay unchanged.
        for (Map<String, Object> d : server.store().list("drugs")) {
            Map<String, Object> drug = new LinkedHashMap<>(d);
            drug.put("Id", d.get("id"));
            drugs.add(drug);
        }
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("druglist", drugs);
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "drugList", new Gson().toJson(basic));
        // Set on the shared singleton before setup() so the value is already in place when the
        // activity is created; the field is not reset here after a test.
        OnlinePrescriptionDatas.getInstance().currentType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPrescriptionNewActivity.class);
        intent.putExtra("position", -1);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // tests look them up.
        activity = Robolectric.buildActivity(EditPrescriptionNewActivity.class, intent).setup().get();
    }

    /**
     * The editor's entry rows live in this layout; every test edits child 0, the row present
     * straight after setup.
     */
    private LinearLayout rows() {
        return activity.findViewById(R.id.edit_prescription_selected_drug_lv_new);
    }

    @Test
    public void looksUpADrugAndHandsTheCardBack() {
        ((EditText) rows().getChildAt(0).findViewById(R.id.new_drug_name_et)).setText("JYH");
        RecyclerView found = activity.findViewById(R.id.edit_prescription_drugs_rv_new);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would return null.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1000);
        // The query must match exactly one drug, so clicking child 0 selects it without ambiguity.
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).findViewById(R.id.item_label_content_tv).performClick();
        ((EditText) rows().getChildAt(0).findViewById(R.id.new_drug_weight_et)).setText("10");
        activity.findViewById(R.id.bianjiyaofangokbtn).performClick();
        idle(100);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("金银花", OnlinePrescriptionDatas.getInstance().schemeCardBean.getDrugList().get(0).getName());
        // The text "10" typed into the weight field is expected back as the number 10 on the first
        // drug of the card.
        assertEquals(10, OnlinePrescriptionDatas.getInstance().schemeCardBean.getDrugList().get(0).getWeight());
    }

    @Test
    public void overLimitWeightKeptByContinueStillStoresTheCommonPrescription() {
        // Only this test reaches the save-as-common-prescription path, so the doctor id is written
        // here rather than in open().
        SPUtils.setSharedStringData(activity, "id", "1");
        ((EditText) rows().getChildAt(0).findViewById(R.id.new_drug_name_et)).setText("JYH");
        RecyclerView found = activity.findViewById(R.id.edit_prescription_drugs_rv_new);
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1000);
        found.getChildAt(0).findViewById(R.id.item_label_content_tv).performClick();
        // 金银花 is limited to 30 g
        ((EditText) rows().getChildAt(0).findViewById(R.id.new_drug_weight_et)).setText("40");
        // This opens the naming step for a common prescription; the name is typed and confirmed
        // before the weight limit is checked.
        activity.findViewById(R.id.bianjiayaofangtv).performClick();
        idle(100);
        ((EditText) activity.findViewById(R.id.bianjiyaofanget)).setText("金银花重方");
        activity.findViewById(R.id.bianjiyaofangokbtn).performClick();
        idle(100);
        // A weight of 40 g is over the 30 g limit, so confirming shows the dialog tagged "excess"
        // instead of finishing at once.
        DialogFragment excess = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("excess");
        excess.getDialog().findViewById(R.id.excess_drug_dialog_ok_btn).performClick();
        // Choosing to continue in that dialog lets the save go ahead, and the test waits until the
        // activity is finishing.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The store is locked because the server thread can still be writing to it while the test
        // reads.
        synchronized (server.store()) {
            Map<String, Object> kept = server.store().find("conditionings", "name", "金银花重方");
            // The saved entry's first drug must carry "401" as its drugId even though its weight
            // was over the limit.
            assertEquals("401", ((List<Map<String, Object>>) kept.get("drug")).get(0).get("drugId"));
        }
    }

    @Test
    public void aDrugWithoutWeightIsNotAccepted() {
        ((EditText) rows().getChildAt(0).findViewById(R.id.new_drug_name_et)).setText("JYH");
        RecyclerView found = activity.findViewById(R.id.edit_prescription_drugs_rv_new);
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1000);
        found.getChildAt(0).findViewById(R.id.item_label_content_tv).performClick();
        // Confirming without a weight must raise the toast below and leave the editor open.
        activity.findViewById(R.id.bianjiyaofangokbtn).performClick();
        idle(100);
        assertEquals("药品克数不能为空或者0", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
    }
}
