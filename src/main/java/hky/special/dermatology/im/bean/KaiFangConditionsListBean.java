/*
 * Describes one prescription's settings and its drug list, and serializes them by hand into
 * JSON-like text. Getters fill in defaults for unset fields, some of them keyed on agentType.
 * getDose, getUseCount and getItemType read agentType directly, so it must be set first. toString
 * emits a short form that uses DrugBean.toString for each drug. toSaveGsonString emits a fuller
 * form with names and prices and uses DrugBean.toSaveGsonString. Both pass the drugs field to a
 * helper that joins the items into a bracketed list.
 */
package hky.special.dermatology.im.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaiFangConditionsListBean implements Serializable, MultiItemEntity {

    /**
     * Defaults to "2" when unset; both output methods write this value unquoted, as bare text.
     */
    public String getCustomUseAmount() {
        return customUseAmount == null ? "2" : customUseAmount;
    }

    /**
     * Sums drugNum times drugMultiple over every drug. With drugs of 10 and 15 and drugMultiple
     * "3", the result is 10*3 + 15*3 = 75, and an empty or unset list gives 0. drugMultiple is
     * parsed again on each pass and must be integer text, or parseInt throws
     * NumberFormatException.
     */
    public int getZFWeight() {
        int zfWeight = 0;
        for (DrugBean itemBean : getDrugs()) {
            zfWeight += (itemBean.getDrugNum() * Integer.parseInt(getDrugMultiple()));
        }
        return zfWeight;
    }

    public void setCustomUseAmount(String customUseAmount) {
        this.customUseAmount = customUseAmount;
    }

    private String customUseAmount;
    private String dose;
    private String agentType;
    private String outOrIn;
    private String jgServerType;
    private String useCount;
    private String drugMultiple;
    private String oneTimeDose;
    private String signatureId;
    /**
     * waring, drugTaboos and taboo start as empty strings rather than null, so their getters
     * return an empty string until set.
     */
    private String waring = "";//副作用
    private String excipient;//辅料Id
    private String useDay;
    private String pack;//包装id
    private String drugTaboos = "";//需要加的食物禁忌
    private String taboo = "";//服药忌讳的查询key
    private String drugTime;//服药时间
    /**
     * Package-private and possibly null. getDrugs hides null from readers, but both output methods
     * pass this field straight to helpers that call size() on it, so it must be set before
     * serializing.
     */
    List<DrugBean> drugs;
    private double drugPrice;//处方药价格
    private String packName;//辅料包装名称
    private String excipientName;//辅料名称
    private double price;
    private double jgPrice;


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDrugPrice() {
        return drugPrice;
    }

    public void setDrugPrice(double drugPrice) {
        this.drugPrice = drugPrice;
    }

    public double getJgPrice() {
        return jgPrice;
    }

    public void setJgPrice(double jgPrice) {
        this.jgPrice = jgPrice;
    }

    public String getDose() {
        // agentType must be non-null here, since equals is called on it. Types 1, 2 and 8 default
        // dose to 7 and every other type to an empty string; for example, agentType "2" with no
        // dose gives "7".
        if (agentType.equals("1") || agentType.equals("2") || agentType.equals("8")) {
            //这几种剂型默认7
            return dose == null ? "7" : dose;
        }
        return dose == null ? "" : dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getOutOrIn() {
        return outOrIn == null ? "口服" : outOrIn;
    }

    public String getExcipientName() {
        return excipientName == null ? "" : excipientName;
    }

    public void setExcipientName(String excipientName) {
        this.excipientName = excipientName;
    }

    public String getPackName() {
        return packName == null ? "" : packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setOutOrIn(String outOrIn) {
        this.outOrIn = outOrIn;
    }

    public String getJgServerType() {
        return jgServerType == null ? "0" : jgServerType;
    }

    public void setJgServerType(String jgServerType) {
        this.jgServerType = jgServerType;
    }

    public String getUseCount() {
        // Like getDose, this dereferences agentType: types 3, 10 and 11 default to "2", and all
        // others to "1".
        if (agentType.equals("3") || agentType.equals("10") || agentType.equals("11")) {
            return useCount == null ? "2" : useCount;
        }
        return useCount == null ? "1" : useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public String getDrugMultiple() {
        // Defaulting to "1" makes getZFWeight count an unset multiple as weight times one.
        return drugMultiple == null ? "1" : drugMultiple;
    }

    public void setDrugMultiple(String drugMultiple) {
        this.drugMultiple = drugMultiple;
    }

    public String getOneTimeDose() {
        return oneTimeDose == null ? "" : oneTimeDose;
    }

    public void setOneTimeDose(String oneTimeDose) {
        this.oneTimeDose = oneTimeDose;
    }

    public String getSignatureId() {
        return signatureId;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    public String getWaring() {
        // Appends a full-width comma when non-empty, so "X" becomes "X，". getDrugTaboos and
        // getTaboo do the same, so their results can be concatenated into one list. An empty or
        // null value yields "" with no separator.
        return TextUtils.isEmpty(waring) ? "" : waring + "，";
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    public String getExcipient() {
        return excipient;
    }

    public void setExcipient(String excipient) {
        this.excipient = excipient;
    }

    public String getUseDay() {
        return useDay == null ? "" : useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getDrugTaboos() {
        return TextUtils.isEmpty(drugTaboos) ? "" : drugTaboos + "，";
    }

    public void setDrugTaboos(String drugTaboos) {
        this.drugTaboos = drugTaboos;
    }

    public String getDrugTime() {
        return drugTime == null ? "" : drugTime;
    }

    public void setDrugTime(String drugTime) {
        this.drugTime = drugTime;
    }

    public String getTaboo() {
        return TextUtils.isEmpty(taboo) ? "" : taboo + "，";
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public List<DrugBean> getDrugs() {
        // Returns a new empty list when drugs is null without storing it, so items added to that
        // list are lost; setDrugs is the way to attach a list.
        return drugs == null ? new ArrayList<>() : drugs;
    }

    public void setDrugs(List<DrugBean> drugs) {
        this.drugs = drugs;
    }

    @Override
    public String toString() {
        // Short form: each drug is written by DrugBean.toString, which gives only its id and
        // count. Several values come from raw fields, so an unset one prints as a quoted null and
        // the comma suffixes of the getters are not added. It calls getDose and getUseCount, so
        // agentType must be set first.
        return "{" +
                "\"dose\":\"" + getDose() + '\"' +
                ", \"agentType\":\"" + agentType + '\"' +
                ", \"outOrIn\":\"" + getOutOrIn() + '\"' +
                ", \"jgServerType\":\"" + jgServerType + '\"' +
                ", \"useCount\":\"" + getUseCount() + '\"' +
                ", \"drugMultiple\":\"" + drugMultiple + '\"' +
                ", \"oneTimeDose\":\"" + getOneTimeDose() + '\"' +
                ", \"signatureId\":\"" + signatureId + '\"' +
                ", \"waring\":\"" + waring + '\"' +
                ", \"excipient\":\"" + excipient + '\"' +
                ", \"useDay\":\"" + getUseDay() + '\"' +
                ", \"pack\":\"" + pack + '\"' +
                ", \"drugTaboos\":\"" + drugTaboos + '\"' +
                ", \"drugTime\":\"" + getDrugTime() + '\"' +
                ", \"taboo\":\"" + taboo + '\"' +
                ", \"drugs\":" + getDrugsString(drugs) +
                ", \"customUseAmount\":" + getCustomUseAmount() +
                '}';
    }

    public String toSaveGsonString() {
        // Full form for saving: it adds excipientName, packName, drugPrice, price and jgPrice, and
        // writes each drug with DrugBean.toSaveGsonString. The three prices appear unquoted as
        // double text, for example 12.5.
        return "{" +
                "\"dose\":\"" + getDose() + '\"' +
                ", \"agentType\":\"" + agentType + '\"' +
                ", \"outOrIn\":\"" + getOutOrIn() + '\"' +
                ", \"jgServerType\":\"" + jgServerType + '\"' +
                ", \"useCount\":\"" + getUseCount() + '\"' +
                ", \"drugMultiple\":\"" + drugMultiple + '\"' +
                ", \"oneTimeDose\":\"" + getOneTimeDose() + '\"' +
                ", \"signatureId\":\"" + signatureId + '\"' +
                ", \"waring\":\"" + waring + '\"' +
                ", \"excipient\":\"" + excipient + '\"' +
                ", \"excipientName\":\"" + excipientName + '\"' +
                ", \"useDay\":\"" + getUseDay() + '\"' +
                ", \"pack\":\"" + pack + '\"' +
                ", \"packName\":\"" + packName + '\"' +
                ", \"drugTaboos\":\"" + drugTaboos + '\"' +
                ", \"drugTime\":\"" + getDrugTime() + '\"' +
                ", \"taboo\":\"" + taboo + '\"' +
                ", \"drugs\":" + getSaveGsonDrugsString(drugs) +
                ", \"customUseAmount\":" + getCustomUseAmount() +
                ", \"drugPrice\":" + drugPrice +
                ", \"price\":" + price +
                ", \"jgPrice\":" + jgPrice +
                '}';
    }

    /**
     * Joins the drug texts into a bracketed list: for items a, b and c the loop appends "[a,",
     * then "b,", then "c]". The single-item branch is needed because the i == 0 case alone would
     * append "[a," and never close. An empty list returns "" without brackets.
     */
    private String getDrugsString(List<DrugBean> drugs) {
        if (drugs.size() < 1) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        if (drugs.size() == 1) {
            result.append("[" + drugs.get(0).toString() + "]");
        } else {
            for (int i = 0; i < drugs.size(); i++) {
                if (i == 0) {
                    result.append("[" + drugs.get(i).toString() + ",");
                } else if (i == drugs.size() - 1) {
                    result.append(drugs.get(i).toString() + "]");
                } else {
                    result.append(drugs.get(i).toString() + ",");
                }
            }
        }


        return result.toString();
    }

    /**
     * Same joining rule as getDrugsString, applied to each drug's toSaveGsonString text.
     */
    private String getSaveGsonDrugsString(List<DrugBean> drugs) {
        if (drugs.size() < 1) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        if (drugs.size() == 1) {
            result.append("[" + drugs.get(0).toSaveGsonString() + "]");
        } else {
            for (int i = 0; i < drugs.size(); i++) {
                if (i == 0) {
                    result.append("[" + drugs.get(i).toSaveGsonString() + ",");
                } else if (i == drugs.size() - 1) {
                    result.append(drugs.get(i).toSaveGsonString() + "]");
                } else {
                    result.append(drugs.get(i).toSaveGsonString() + ",");
                }
            }
        }


        return result.toString();
    }

    @Override
    public int getItemType() {
        return Integer.parseInt(getAgentType());
    }

    /**
     * Per-drug entry nested in the prescription; unlike the outer class, its getters return fields
     * as stored with no defaults. drugNum feeds getZFWeight, while showDrugNum is kept separately
     * and appears only in toSaveGsonString.
     */
    public static class DrugBean implements Serializable {
        /**
         * is_Have starts true and is_Open false; both are public and are read or written directly.
         */
        public boolean is_Have = true;
        public boolean is_Open;//是否打开了选择减法
        String drugId;
        String drugName;//药物名称
        int drugNum;
        private String optionNum;
        int showDrugNum;//数量
        private String masterId;
        private double maxWeight;
        private String conflictProIds;
        private String unit;
        private String drugPrice;
        private double convertRate;//折粒率

        public int getShowDrugNum() {
            return showDrugNum;
        }

        public void setShowDrugNum(int showDrugNum) {
            this.showDrugNum = showDrugNum;
        }

        public String getOptionNum() {
            return optionNum;
        }

        public void setOptionNum(String optionNum) {
            this.optionNum = optionNum;
        }

        public String getMasterId() {
            return masterId;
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
            return conflictProIds;
        }

        public void setConflictProIds(String conflictProIds) {
            this.conflictProIds = conflictProIds;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(String drugPrice) {
            this.drugPrice = drugPrice;
        }

        public double getConvertRate() {
            return convertRate;
        }

        public void setConvertRate(double convertRate) {
            this.convertRate = convertRate;
        }

        public String getDrugId() {
            return drugId;
        }

        public void setDrugId(String drugId) {
            this.drugId = drugId;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public int getDrugNum() {
            return drugNum;
        }

        public void setDrugNum(int drugNum) {
            this.drugNum = drugNum;
        }

        @Override
        public String toString() {
            // Writes only drugId and drugNum, the pair that the outer toString sends for each
            // drug.
            return "{" +
                    "\"drugId\":\"" + drugId + '\"' +
                    ", \"drugNum\":" + drugNum +
                    '}';
        }

        public String toSaveGsonString() {
            // Writes every stored field. String values are quoted, so a null prints as the text
            // null inside quotes, while drugNum, showDrugNum, maxWeight and convertRate are bare
            // numbers.
            return "{" +
                    "\"drugId\":\"" + drugId + '\"' +
                    ", \"drugName\":\"" + drugName + '\"' +
                    ", \"optionNum\":\"" + optionNum + '\"' +
                    ", \"drugNum\":" + drugNum +
                    ", \"showDrugNum\":" + showDrugNum +
                    ", \"masterId\":\"" + masterId + '\"' +
                    ", \"conflictProIds\":\"" + conflictProIds + '\"' +
                    ", \"unit\":\"" + unit + '\"' +
                    ", \"drugPrice\":\"" + drugPrice + '\"' +
                    ", \"maxWeight\":" + maxWeight +
                    ", \"convertRate\":" + convertRate +
                    '}';
        }
    }
}
