/*
 * Models one drug line of a prescription: ids, names, pinyin code, unit, price text, weight,
 * maximum weight and a conversion rate. Getters smooth over missing data: names fall back to "", a
 * blank or "null" price becomes "0", and a maximum weight at or below zero becomes 100000. init
 * prepares a blank entry of a given type, clear wipes the data but keeps the name, and setDatas
 * copies another entry into this one. Equality uses the name, other name and master id, skipping
 * the master id when either side has none.
 */
package hky.special.dermatology.prescribe.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DrugBean implements Serializable {

    /**
     * Package-private, so other classes in this package can read and set these fields directly.
     */
    String Id;
    String conflictProIds;
    String masterId;
    String name;
    String otherName;
    String pinyinCode;
    String typeName;
    String util;
    String price;
    int type = 0;
    int weight = 0;
    double maxWeight;
    public String describes;
    private int convertRate;
    private int dafenTimes;

    public DrugBean() {
    }

    public int getDafenTimes() {
        return dafenTimes;
    }

    public boolean isNameFlag() {
        return nameFlag;
    }

    public void setNameFlag(boolean nameFlag) {
        this.nameFlag = nameFlag;
    }

    /**
     * Unlike the no-arg constructor, which leaves the strings null, this one fills every field
     * through init.
     */
    public DrugBean(int type) {
        init(type);
    }

    void init(int type) {
        Id = "";
        name = "";
        masterId = "";
        otherName = "";
        pinyinCode = "";
        typeName = "";
        util = "";
        // New entries start at price "0.0000" and a maximum weight of 1.0.
        price = "0.0000";
        conflictProIds = "";
        this.type = type;
        weight = 0;
        maxWeight = 1.0;
        nameFlag = false;
    }

    public void clear() {
        // Resets most fields but keeps name, type, nameFlag, describes and dafenTimes.
        Id = "";
        masterId = "";
        otherName = "";
        pinyinCode = "";
        typeName = "";
        util = "";
        price = "0.0000";
        conflictProIds = "";
        weight = 0;
        maxWeight = 1.0;
        convertRate = 0;
    }

    public void setDatas(DrugBean drugBean) {
        // getName never returns null, so this comparison is always safe on the source; type,
        // nameFlag, dafenTimes and the two public flags are not copied.
        if (!drugBean.getName().equals(name)) {
            this.name = drugBean.getName();
        }

        this.Id = drugBean.getId();
        this.masterId = drugBean.getMasterId();
        this.otherName = drugBean.getOtherName();
        this.pinyinCode = drugBean.getPinyinCode();
        this.typeName = drugBean.getTypeName();
        this.util = drugBean.getUtil();
        this.price = drugBean.getPrice();
        this.conflictProIds = drugBean.getConflictProIds();
        weight = drugBean.getWeight();
        maxWeight = drugBean.getMaxWeight();
        describes = drugBean.describes;
        convertRate = drugBean.getConvertRate();
    }

    public int getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(int convertRate) {
        this.convertRate = convertRate;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {

        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getOtherName() {
        return TextUtils.isEmpty(otherName) ? "" : otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getPinyinCode() {
        return TextUtils.isEmpty(pinyinCode) ? "" : pinyinCode;
    }

    public void setPinyinCode(String pinyinCode) {
        this.pinyinCode = pinyinCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUtil() {
        return util;
    }

    public void setUtil(String util) {
        this.util = util;
    }

    public String getPrice() {
        // A missing price, or the text "null" in any case, is reported as "0".
        return (!TextUtils.isEmpty(price) && !"null".equalsIgnoreCase(price)) ? price : "0";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getConflictProIds() {
        return conflictProIds;
    }

    public void setConflictProIds(String conflictProIds) {
        this.conflictProIds = conflictProIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMaxWeight() {
        // A maximum weight at or below zero, such as the 0.0 left by the no-arg constructor, reads
        // as 100000.
        if (maxWeight <= 0.000000) {
            return 100000;
        } else {
            return maxWeight;
        }
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }

    /**
     * Only getName and getOtherName feed the hash; masterId is left out because equals may skip
     * it.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + getName().hashCode();
        result = prime * result + getOtherName().hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final DrugBean other = (DrugBean) obj;

        // getName and getOtherName never return null, so these two checks always compare values;
        // only masterId is skipped when either side is null, e.g. matching names with one null
        // masterId are equal.
        if (getName() != null && other.getName() != null && !getName().equals(other.getName()))
            return false;
        if (getOtherName() != null && other.getOtherName() != null && !getOtherName().equals(other.getOtherName()))
            return false;
        if (getMasterId() != null && other.getMasterId() != null && !getMasterId().equals(other.getMasterId()))
            return false;

        return true;
    }

    /**
     * Public flags that start true and false; setDatas does not copy them.
     */
    public boolean hasThisDrug = true;
    public boolean isChecked = false;

    @Override
    public String toString() {
        return "DrugBean{" +
                "Id='" + Id + '\'' +
                ", name='" + name + '\'' +
                ", masterId='" + masterId + '\'' +
                ", otherName='" + otherName + '\'' +
                ", pinyinCode='" + pinyinCode + '\'' +
                ", typeName='" + typeName + '\'' +
                ", util='" + util + '\'' +
                ", price='" + price + '\'' +
                ", conflictProIds='" + conflictProIds + '\'' +
                ", type=" + type +
                ", weight=" + weight +
                ", maxWeight=" + maxWeight +
                ", describes='" + describes + '\'' +
                ", hasThisDrug=" + hasThisDrug +
                ", isChecked=" + isChecked +
                ", convertRate=" + convertRate +
                ", nameFlag=" + nameFlag +
                '}';
    }


    /**
     * Declared at the end of the class but reset to false by init like the other fields.
     */
    boolean nameFlag = false;

    public void setDafenTimes(int dafenTimes) {
        this.dafenTimes = dafenTimes;
    }
}
