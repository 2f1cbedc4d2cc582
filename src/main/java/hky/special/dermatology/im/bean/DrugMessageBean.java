/*
 * Holds a list of DruglistBean entries, each with an id, a name, a pinyin code, a type, a price, a
 * unit, a master id, a conflict id string and two double limits. The outer bean only wraps the
 * list; getDruglist returns the stored reference, so changes a caller makes to it show in the
 * bean.
 */
package hky.special.dermatology.im.bean;

import java.util.List;

/**
 * The drug catalogue a prescription picks from.
 */
public class DrugMessageBean {
    /**
     * Null until setDruglist runs, so callers iterating it must check first.
     */
    private List<DruglistBean> druglist;

    public List<DruglistBean> getDruglist() {
        return druglist;
    }

    public void setDruglist(List<DruglistBean> druglist) {
        this.druglist = druglist;
    }

    public static class DruglistBean {
        private String id;
        private String name;
        private String pinyinCode;
        private String type;
        /**
         * Price is kept as text, so arithmetic needs a parse; Double.parseDouble throws
         * NumberFormatException on text that is not a number.
         */
        private String price;
        private String unit;
        private String masterId;
        /**
         * A single String, not a list; any splitting into several ids is left to the caller.
         */
        private String conflictProIds;
        private double maxWeight;
        /**
         * A double here, while DrugRecordBean in PreViewTonningSolutionsBean keeps convertRate as
         * an int, so copying 2.5 across with a cast stores 2.
         */
        private double convertRate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPinyinCode() {
            return pinyinCode;
        }

        public void setPinyinCode(String pinyinCode) {
            this.pinyinCode = pinyinCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getConflictProIds() {
            return conflictProIds;
        }

        public void setConflictProIds(String conflictProIds) {
            this.conflictProIds = conflictProIds;
        }

        public double getMaxWeight() {
            return maxWeight;
        }

        public void setMaxWeight(double maxWeight) {
            this.maxWeight = maxWeight;
        }

        public double getConvertRate() {
            return convertRate;
        }

        public void setConvertRate(double convertRate) {
            this.convertRate = convertRate;
        }
    }
}
