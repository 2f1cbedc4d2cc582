/*
 * Holds two lists of the same entry type, drugTaboos and drugTaboo, told apart only by field name;
 * each entry has an id, a type name and a public isChecked flag that starts false.
 */
package hky.special.dermatology.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Diet taboos (drugTaboos) and contraindications (drugTaboo) a prescription can carry.
 */
public class JiKouAddJinJiBean {
    private List<DrugTabooBean> drugTaboos;
    private List<DrugTabooBean> drugTaboo;

    public List<DrugTabooBean> getDrugTaboos() {
        return drugTaboos;
    }

    public void setDrugTaboos(List<DrugTabooBean> drugTaboos) {
        this.drugTaboos = drugTaboos;
    }

    public List<DrugTabooBean> getDrugTaboo() {
        return drugTaboo;
    }

    public void setDrugTaboo(List<DrugTabooBean> drugTaboo) {
        this.drugTaboo = drugTaboo;
    }

    /**
     * Implements Serializable, and its fields are a boolean and two Strings, so entries can go
     * through Java serialization; the outer bean does not implement it.
     */
    public static class DrugTabooBean implements Serializable {
        public boolean isChecked;
        private String id;
        private String typeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
