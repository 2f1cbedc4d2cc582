/*
 * Holds one selected drug entry with its weight, price, unit and conversion data, and writes it
 * out as hand-built JSON-like text. Several String getters replace null: masterId, conflictProIds,
 * drugId, drugName and optionNum become an empty string, unit becomes 克 and drugPrice becomes
 * 0.00. The two output methods read the raw fields instead of these getters. toString keys the
 * entry by drugId, while toSaveCYF puts masterId in the drugId slot.
 */
package hky.special.dermatology.im.bean;

import java.io.Serializable;

public class ConditioningIsCheckedBean implements Serializable {

    private double convertRate;//折粒率
    private String masterId;
    private double maxWeight;
    private String conflictProIds;
    private String unit;
    private String drugPrice;

    public double getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(double convertRate) {
        this.convertRate = convertRate;
    }

    public String getMasterId() {
        return masterId == null ? "" : masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }

    public String getConflictProIds() {
        return conflictProIds == null ? "" : conflictProIds;
    }

    public void setConflictProIds(String conflictProIds) {
        this.conflictProIds = conflictProIds;
    }

    public String getUnit() {
        return unit == null ? "克" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDrugPrice() {
        return drugPrice == null ? "0.00" : drugPrice;
    }

    public void setDrugPrice(String drugPrice) {
        this.drugPrice = drugPrice;
    }

    private String drugId;
    private String drugName;
    private String optionNum;
    private int weight;
    /**
     * is_Have starts true and is_Open false; both are public fields read and written directly
     * rather than through accessors.
     */
    public boolean is_Have = true;
    public boolean is_Open;//是否打开了选择减法

    public String getDrugId() {
        return drugId == null ? "" : drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName == null ? "" : drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getOptionNum() {
        return optionNum == null ? "" : optionNum;
    }

    public void setOptionNum(String optionNum) {
        this.optionNum = optionNum;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through the getters, so a null drugName prints as the
        // quoted text null and a null optionNum as a bare null. optionNum and weight are unquoted:
        // drugId 12, drugName A, optionNum 3 and weight 5 give {"drugId":"12", "drugName":"A",
        // "optionNum":3, "weight":5}.
        return "{" +
                "\"drugId\":\"" + drugId + '\"' +
                ", \"drugName\":\"" + drugName + '\"' +
                ", \"optionNum\":" + optionNum +
                ", \"weight\":" + weight +
                '}';
    }

    public String toSaveCYF() {
        // Same layout as toString, but masterId is written under the drugId key, so a null
        // masterId prints as "null" even though getMasterId would return an empty string.
        return "{" +
                "\"drugId\":\"" + masterId + '\"' +
                ", \"drugName\":\"" + drugName + '\"' +
                ", \"optionNum\":" + optionNum +
                ", \"weight\":" + weight +
                '}';
    }
}
