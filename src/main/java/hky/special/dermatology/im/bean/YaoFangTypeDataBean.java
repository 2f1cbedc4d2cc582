/*
 * Holds one entry with metadata, dosage and usage fields mostly as strings, a list of DrugBean
 * items, a list of ExcipientBean items, and decoction prices and start numbers. Accessors store
 * and return values unchanged, except getWaring, which maps null to an empty string. The outer
 * class and both nested classes implement Serializable, so an entry can be written with Java
 * serialization together with its lists when the list implementations are serializable. A public
 * isChecked field is read and written directly, without accessors.
 */
package hky.special.dermatology.im.bean;

import java.io.Serializable;
import java.util.List;

public class YaoFangTypeDataBean implements Serializable{

    private String id;
    private String name;
    private String provenance;
    private String author;
    private String attending;
    private String time;
    /**
     * dose, useCount and drugMultiple are strings here, while
     * RecordDetailsBean.ConditioningRecordBean keeps dose and useCount as int; moving a value
     * between them needs parsing, and Integer.parseInt throws on null or non-numeric text.
     */
    private String dose;
    private String drugTime;
    private int agentType;
    private String useCount;
    /**
     * No default here: unlike ConditioningRecordBean.getCustomUseAmount, the getter returns null
     * when unset instead of "1".
     */
    private String customUseAmount;
    private String outOrIn;
    private String useDay;
    /**
     * A single id string, while the excipient field holds a list of ExcipientBean entries; neither
     * setter touches the other field, so the class does not keep them in step.
     */
    private String excipientId;
    private String pack;
    private String oneTimeDose;
    /**
     * Public and non-transient, so callers set it directly and Java serialization includes its
     * value.
     */
    public boolean isChecked;
    private List<DrugBean> drug;
    /**
     * Returned as stored, null included, unlike ConditioningRecordBean.getDrugMultiple, which
     * falls back to "1".
     */
    private String drugMultiple;
    private String otherDia;
    private String agentTypeName;
    private int jgServerType;
    private String waring;
    private String drugName;

    /**
     * packId and pack are independent strings; setting one leaves the other unchanged.
     */
    private String packId;
    private List<ExcipientBean> excipient;



    public String getOtherDia() {
        return otherDia;
    }

    public void setOtherDia(String otherDia) {
        this.otherDia = otherDia;
    }



    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }



    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public String getCustomUseAmount() {
        return customUseAmount;
    }

    public void setCustomUseAmount(String customUseAmount) {
        this.customUseAmount = customUseAmount;
    }

    public String getOutOrIn() {
        return outOrIn;
    }

    public void setOutOrIn(String outOrIn) {
        this.outOrIn = outOrIn;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getOneTimeDose() {
        return oneTimeDose;
    }

    public void setOneTimeDose(String oneTimeDose) {
        this.oneTimeDose = oneTimeDose;
    }

    public int getJgServerType() {
        return jgServerType;
    }

    public void setJgServerType(int jgServerType) {
        this.jgServerType = jgServerType;
    }

    public String getAgentTypeName() {
        return agentTypeName;
    }

    public void setAgentTypeName(String agentTypeName) {
        this.agentTypeName = agentTypeName;
    }

    /**
     * Maps null to an empty string but, unlike ConditioningRecordBean.getWaring, appends no
     * full-width comma, so "A" stays "A".
     */
    public String getWaring() {
        return waring==null?"":waring;
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    public String getDrugTime() {
        return drugTime;
    }

    public void setDrugTime(String drugTime) {
        this.drugTime = drugTime;
    }

    public double getDecoctionPrice() {
        return decoctionPrice;
    }

    public void setDecoctionPrice(double decoctionPrice) {
        this.decoctionPrice = decoctionPrice;
    }

    public int getDecoctionStartNum() {
        return decoctionStartNum;
    }

    public void setDecoctionStartNum(int decoctionStartNum) {
        this.decoctionStartNum = decoctionStartNum;
    }

    public String getDecoctionState() {
        return decoctionState;
    }

    public void setDecoctionState(String decoctionState) {
        this.decoctionState = decoctionState;
    }

    public double getExcellentDecoctionPrice() {
        return excellentDecoctionPrice;
    }

    public void setExcellentDecoctionPrice(double excellentDecoctionPrice) {
        this.excellentDecoctionPrice = excellentDecoctionPrice;
    }

    public int getExcellentDecoctionStartNum() {
        return excellentDecoctionStartNum;
    }

    public void setExcellentDecoctionStartNum(int excellentDecoctionStartNum) {
        this.excellentDecoctionStartNum = excellentDecoctionStartNum;
    }

    public String getExcellentDecoctionState() {
        return excellentDecoctionState;
    }

    public void setExcellentDecoctionState(String excellentDecoctionState) {
        this.excellentDecoctionState = excellentDecoctionState;
    }


    /**
     * Declared after their accessors; field position has no effect. Prices are doubles and start
     * numbers ints, each reading 0 or 0.0 until set, so an unset start number and an explicit zero
     * look the same.
     */
    private double decoctionPrice;
    private int decoctionStartNum;
    private String decoctionState;
    private double excellentDecoctionPrice;
    private int excellentDecoctionStartNum;
    /**
     * Both state fields are strings that this class never compares or parses.
     */
    private String excellentDecoctionState;

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }



    public List<ExcipientBean> getExcipient() {
        return excipient;
    }

    public void setExcipient(List<ExcipientBean> excipient) {
        this.excipient = excipient;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getExcipientId() {
        return excipientId;
    }

    public void setExcipientId(String excipientId) {
        this.excipientId = excipientId;
    }

    public String getDrugMultiple() {
        return drugMultiple;
    }

    public void setDrugMultiple(String drugMultiple) {
        this.drugMultiple = drugMultiple;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProvenance() {
        return provenance;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAttending() {
        return attending;
    }

    public void setAttending(String attending) {
        this.attending = attending;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }



    /**
     * Returns the stored list itself, not a copy, or null before setDrug; callers that edit it
     * change this bean.
     */
    public List<DrugBean> getDrug() {
        return drug;
    }

    public void setDrug(List<DrugBean> drug) {
        this.drug = drug;
    }

    /**
     * Item of the drug list; count is an int, so an unset count reads 0, while unit and masterId
     * are strings returned as stored.
     */
    public static class DrugBean implements Serializable{

        private String id;
        private int count;
        private String name;
        private String masterId;
        private String unit;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
    /**
     * Item of the excipient list pairing a helpId with a name; both are returned as stored, null
     * included.
     */
    public static class ExcipientBean implements Serializable{

        private String helpId;
        private String name;

        public String getHelpId() {
            return helpId;
        }

        public void setHelpId(String helpId) {
            this.helpId = helpId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
