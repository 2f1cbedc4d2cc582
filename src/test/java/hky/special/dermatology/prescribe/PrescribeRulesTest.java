/*
 * These are plain JUnit checks, run without Android, of the bean rules that prescribing depends
 * on. PrescribeOnlineBasicBean sorts its catalogue into one list per drug form and names each form
 * from a type list. SchemeCardBean prices one dose and works out how many days a powder lasts.
 * Each test builds its drugs with drug(), which gives id and masterId the same value.
 */
package hky.special.dermatology.prescribe;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;

import static org.junit.Assert.assertEquals;

/** The rules prescribing rests on: drugs sorted by form, a scheme's price and its days of use. */
public class PrescribeRulesTest {

    private static DrugBean drug(String id, int type, int weight, String price) {
        DrugBean d = new DrugBean(type);
        d.setId(id);
        d.setMasterId(id);
        // The name is "药" followed by the id, so drug("401", …) is named 药401.
        d.setName("药" + id);
        d.setWeight(weight);
        d.setPrice(price);
        return d;
    }

    @Test
    public void catalogueIsSortedByDrugFormAndUnknownFormsAreDropped() {
        PrescribeOnlineBasicBean basic = new PrescribeOnlineBasicBean();
        basic.setDruglist(Arrays.asList(drug("1", 1, 0, "1"), drug("2", 8, 0, "1"), drug("3", 1, 0, "1"), drug("4", 99, 0, "1")));
        // initDrugLists fills the per-form lists from the druglist set just before it.
        basic.initDrugLists();
        // Form 1 comes from ids 1 and 3, which gives two drugs; form 8 comes from id 2 alone.
        assertEquals(2, basic.getDruglistWithType(PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_KELI).size());
        assertEquals(1, basic.getDruglistWithType(PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_PUTONG_YINGPIAN).size());
        // an unknown form falls back to the 普通大粉 list, which holds none of these
        assertEquals(0, basic.getDruglistWithType(99).size());

        List<AllHealthProductsBean> types = Arrays.asList(new Gson().fromJson("[{\"id\":\"1\",\"typeName\":\"颗粒\"}]", AllHealthProductsBean[].class));
        assertEquals("颗粒", PrescribeOnlineBasicBean.getDrugTypeNameByType(1, types));
        // An id missing from the type list gives "" as the name.
        assertEquals("", PrescribeOnlineBasicBean.getDrugTypeNameByType(99, types));
    }

    @Test
    public void schemePriceCountsOnlyCatalogueDrugs() {
        SchemeCardBean card = new SchemeCardBean();
        List<DrugBean> drugs = new ArrayList<>(Arrays.asList(drug("401", 1, 10, "0.35"), drug("402", 1, 9, "0.28")));
        // This drug has an empty id and costs 5 × 9.99 = 49.95, which the expected price leaves
        // out.
        drugs.add(drug("", 1, 5, "9.99"));
        card.setDrugList(drugs);
        // The priced drugs sum to 10 × 0.35 + 9 × 0.28 = 3.50 + 2.52 = 6.02.
        assertEquals(6.02, card.getSummary(), 1e-9);
    }

    @Test
    public void powderDaysFollowWeightUsesAndDose() {
        SchemeCardBean card = new SchemeCardBean();
        // Both drugs are form 11, and their weights add up to 150.
        card.setDrugList(Arrays.asList(drug("1", 11, 100, "1"), drug("2", 11, 50, "1")));
        card.setDafenTimes(2);
        card.setUseCount(3);
        card.setOneTimeDose(5);
        assertEquals(14, card.calculateDaFenUseDays());
        card.setOneTimeDose(0);
        // A dose of 0 per use gives 0 days.
        assertEquals(0, card.calculateDaFenUseDays());
    }
}
