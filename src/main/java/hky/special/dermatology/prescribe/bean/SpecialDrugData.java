/*
 * Groups a type code, a title and a drug list as public fields.
 */
package hky.special.dermatology.prescribe.bean;

import java.util.List;

public class SpecialDrugData {

    public int type;

    public String title;

    public List<DrugBean> drugBeanList;
}
