/*
 * Carries one order with its prices, statuses, patient and doctor details and diagnoses. It also
 * holds a customDrug list of plain strings and a list of conditioning records, each of which owns
 * its own list of drug records. Data only nests downward: RelationDrugBean owns
 * conditioningRecord, and each ConditioningRecordBean owns drugRecord. No getter at any level
 * computes, totals or checks anything. Amounts and doses are kept as text, except a few
 * Object-typed fields, so parsing and number rules are left to callers.
 */
package com.example.module_case_history.bean;

import java.io.Serializable;
import java.util.List;

public class RelationDrugBean implements Serializable {
    private String createTime;
    /**
     * The amounts in this class (receiptsPrice, goodsPrice, postage, orderPrice, price,
     * jgBasicPrice) are separate strings; none is derived from another here, so changing one
     * updates no total.
     */
    private String receiptsPrice;
    private String goodsPrice;
    private String postage;
    private String docName;
    /**
     * orderNo, receipeOrderNo and mainOrderNo are three independent fields; no accessor links them
     * or falls back from one to another.
     */
    private String orderNo;
    private String treatNo;
    /**
     * Two diagnosis texts kept side by side, with otherDia as a third; each is read and written on
     * its own.
     */
    private String kfWMdiagnose;
    private String kfTCMdiagnose;
    /**
     * Several status fields exist: recipeState, orderStatus, paymentStatus, orderState and state.
     * They are stored separately and never reconciled here, so changing one does not touch the
     * others.
     */
    private String recipeState;
    private String orderPrice;
    private String sendPhone;
    private String firstCreateWay;
    private String remarks;
    /**
     * The Object-typed fields (consignee, visitTime, wzPrice, mainOrderNo, operaName) accept any
     * value and keep it as assigned; callers need a runtime type check before treating one as text
     * or a number.
     */
    private Object consignee;
    private String receipeOrderNo;
    private Object visitTime;
    private String orderStatus;
    private String paymentStatus;
    private String orderType;
    private String jgBasicPrice;
    private String jgBasicDose;
    private Object wzPrice;
    private String orderState;
    private String state;
    private Object mainOrderNo;
    private String recordId;
    private String patientId;
    private String patientSex;
    private String patientAge;
    private String patientName;
    private Object operaName;
    private String otherDia;
    private String doctorId;
    private String yztId;
    /**
     * Plain string list, separate from the drug records nested under conditioningRecord; the two
     * are not cross-checked.
     */
    private List<String> customDrug;
    /**
     * Each element owns its own drugRecord list; the getter returns this list itself, so edits
     * through it change this bean.
     */
    private List<ConditioningRecordBean> conditioningRecord;

    /**
     * The getter and setter pairs here only read and write the field; none trims, defaults or
     * validates, so a null that was set stays null when read.
     */
    public String getTreatNo() {
        return treatNo;
    }

    public void setTreatNo(String treatNo) {
        this.treatNo = treatNo;
    }

    public String getKfWMdiagnose() {
        return kfWMdiagnose;
    }

    public void setKfWMdiagnose(String kfWMdiagnose) {
        this.kfWMdiagnose = kfWMdiagnose;
    }

    public String getKfTCMdiagnose() {
        return kfTCMdiagnose;
    }

    public void setKfTCMdiagnose(String kfTCMdiagnose) {
        this.kfTCMdiagnose = kfTCMdiagnose;
    }

    public String getRecipeState() {
        return recipeState;
    }

    public void setRecipeState(String recipeState) {
        this.recipeState = recipeState;
    }

    public String getFirstCreateWay() {
        return firstCreateWay;
    }

    public void setFirstCreateWay(String firstCreateWay) {
        this.firstCreateWay = firstCreateWay;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getJgBasicPrice() {
        return jgBasicPrice;
    }

    public void setJgBasicPrice(String jgBasicPrice) {
        this.jgBasicPrice = jgBasicPrice;
    }

    public String getJgBasicDose() {
        return jgBasicDose;
    }

    public void setJgBasicDose(String jgBasicDose) {
        this.jgBasicDose = jgBasicDose;
    }

    /**
     * Returned as Object because the field accepts any value; casting the result to String throws
     * ClassCastException at runtime if a non-String was assigned.
     */
    public Object getMainOrderNo() {
        return mainOrderNo;
    }

    public void setMainOrderNo(Object mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReceipeOrderNo() {
        return receipeOrderNo;
    }

    public void setReceipeOrderNo(String receipeOrderNo) {
        this.receipeOrderNo = receipeOrderNo;
    }

    /**
     * Returned as raw text, with no formatting or null substitution, unlike the patient getters in
     * QueryPatientBlBean.
     */
    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReceiptsPrice() {
        return receiptsPrice;
    }

    public void setReceiptsPrice(String receiptsPrice) {
        this.receiptsPrice = receiptsPrice;
    }

    /**
     * Object at this level, and ConditioningRecordBean has its own Object visitTime; the two are
     * not kept in step.
     */
    public Object getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(Object visitTime) {
        this.visitTime = visitTime;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOtherDia() {
        return otherDia;
    }

    public void setOtherDia(String otherDia) {
        this.otherDia = otherDia;
    }

    /**
     * The price field these accessors use is declared just below them; Java allows members in any
     * order, so the placement has no effect.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * price : 230.0
     */

    private String price;

    public Object getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(Object wzPrice) {
        this.wzPrice = wzPrice;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Object getOperaName() {
        return operaName;
    }

    public void setOperaName(Object operaName) {
        this.operaName = operaName;
    }

    /**
     * patientId, patientSex, patientAge and patientName are held on the order as text; sex and age
     * are Strings here, unlike the int sex and age on QueryPatientBlBean.BlMapBean.
     */
    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Object getConsignee() {
        return consignee;
    }

    public void setConsignee(Object consignee) {
        this.consignee = consignee;
    }

    public String getYztId() {
        return yztId;
    }

    public void setYztId(String yztId) {
        this.yztId = yztId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<String> getCustomDrug() {
        return customDrug;
    }

    public void setCustomDrug(List<String> customDrug) {
        this.customDrug = customDrug;
    }

    public List<ConditioningRecordBean> getConditioningRecord() {
        return conditioningRecord;
    }

    public void setConditioningRecord(List<ConditioningRecordBean> conditioningRecord) {
        this.conditioningRecord = conditioningRecord;
    }

    /**
     * One conditioning record: recipe-level dosing and pricing as text, plus the drugRecord list
     * of per-drug entries. Nothing here sums the drug prices into price, jgPrice or drugPrice.
     */
    public static class ConditioningRecordBean {
        private String id;
        private String recipeName;
        private Object visitTime;
        private String packName;
        private String oneTimeDose;
        /**
         * drugMultiple exists here and also on each DrugRecordBean; the two levels are stored
         * independently and neither overrides the other.
         */
        private String drugMultiple;
        /**
         * Object-typed, like visitTime and customUseAmount, so it holds whatever was assigned
         * without conversion.
         */
        private Object methodType;
        private String taboo;
        /**
         * The field name waring stands as spelled, and its accessors getWaring and setWaring
         * follow it, so a rename has to touch all three.
         */
        private String waring;
        private String outOrIn;
        private String useCount;
        private String useDay;
        private String agentType;
        private String agentName;
        private String dose;
        private String pack;
        private String excipient;
        private String excipientName;
        private String excipientPresence;
        private String price;
        private String jgPrice;
        /**
         * isHideGram and isForceHideGram are strings rather than booleans, so callers compare
         * their text instead of testing a truth value.
         */
        private String isHideGram;
        private String isForceHideGram;
        private String drugPrice;
        private String jgServerType;

        /**
         * The one amount in this record kept as Object rather than String.
         */
        private Object customUseAmount;
        private List<DrugRecordBean> drugRecord;

        public String getOneTimeDose() {
            return oneTimeDose;
        }

        public void setOneTimeDose(String oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
        }

        public String getDrugMultiple() {
            return drugMultiple;
        }

        public void setDrugMultiple(String drugMultiple) {
            this.drugMultiple = drugMultiple;
        }

        /**
         * Record id as text; DrugRecordBean has separate id and masterId fields, and nothing here
         * fills masterId from this id.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecipeName() {
            return recipeName;
        }

        public void setRecipeName(String recipeName) {
            this.recipeName = recipeName;
        }

        public Object getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(Object visitTime) {
            this.visitTime = visitTime;
        }

        public String getTaboo() {
            return taboo;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        /**
         * Record-level price, separate from jgPrice, from drugPrice and from each drug's
         * drugPrice; none is computed from the others.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDose() {
            return dose;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        /**
         * useCount, useDay, dose and oneTimeDose are text, so a count such as "3" must be parsed
         * before any arithmetic.
         */
        public String getUseCount() {
            return useCount;
        }

        public void setUseCount(String useCount) {
            this.useCount = useCount;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            this.outOrIn = outOrIn;
        }

        public String getAgentType() {
            return agentType;
        }

        public void setAgentType(String agentType) {
            this.agentType = agentType;
        }

        public String getJgPrice() {
            return jgPrice;
        }

        public void setJgPrice(String jgPrice) {
            this.jgPrice = jgPrice;
        }

        public String getIsHideGram() {
            return isHideGram;
        }

        public void setIsHideGram(String isHideGram) {
            this.isHideGram = isHideGram;
        }

        public String getIsForceHideGram() {
            return isForceHideGram;
        }

        public void setIsForceHideGram(String isForceHideGram) {
            this.isForceHideGram = isForceHideGram;
        }

        public String getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(String drugPrice) {
            this.drugPrice = drugPrice;
        }

        public String getJgServerType() {
            return jgServerType;
        }

        public void setJgServerType(String jgServerType) {
            this.jgServerType = jgServerType;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        /**
         * excipient, excipientName and excipientPresence are stored separately; the presence value
         * does not gate whether the other two are read.
         */
        public String getExcipient() {
            return excipient;
        }

        public void setExcipient(String excipient) {
            this.excipient = excipient;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public Object getCustomUseAmount() {
            return customUseAmount;
        }

        public void setCustomUseAmount(Object customUseAmount) {
            this.customUseAmount = customUseAmount;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public Object getMethodType() {
            return methodType;
        }

        public void setMethodType(Object methodType) {
            this.methodType = methodType;
        }

        public String getExcipientName() {
            return excipientName;
        }

        public void setExcipientName(String excipientName) {
            this.excipientName = excipientName;
        }

        public String getExcipientPresence() {
            return excipientPresence;
        }

        public void setExcipientPresence(String excipientPresence) {
            this.excipientPresence = excipientPresence;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        /**
         * Returns this list itself; it is null until set, and changes made through it stay in this
         * record.
         */
        public List<DrugRecordBean> getDrugRecord() {
            return drugRecord;
        }

        public void setDrugRecord(List<DrugRecordBean> drugRecord) {
            this.drugRecord = drugRecord;
        }

        /**
         * A single drug entry inside a conditioning record; like its parents, it stores every
         * value as text, including id, dId, dose and price.
         */
        public static class DrugRecordBean {

            /**
             * masterId : 888
             * dId : 1581
             * drugName : 白芥子
             * healthProImg : [{}]
             * customDrugName : 白芥子
             * drugDose : 1.0
             * util : g
             * id : 0
             * healthProType : 3
             */

            private String convertRate;
            private String drugMultiple;
            private String masterId;
            private String dId;
            private String drugName;
            private String healthProImg;
            private String customDrugName;
            /**
             * drugDose and drugPrice are kept as text; any total across a record's drugRecord list
             * is left to callers.
             */
            private String drugDose;
            private String drugPrice;
            private String util;
            private String id;
            private String drugType;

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

            /**
             * The accessors for the field dId are spelled getDId and setDId, with a capital D
             * after get and set.
             */
            public String getDId() {
                return dId;
            }

            public void setDId(String dId) {
                this.dId = dId;
            }

            public String getMasterId() {
                return masterId;
            }

            public void setMasterId(String masterId) {
                this.masterId = masterId;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public String getHealthProImg() {
                return healthProImg;
            }

            public void setHealthProImg(String healthProImg) {
                this.healthProImg = healthProImg;
            }

            public String getCustomDrugName() {
                return customDrugName;
            }

            public void setCustomDrugName(String customDrugName) {
                this.customDrugName = customDrugName;
            }

            /**
             * drugType and healthProType are two separate type fields on each drug entry; no
             * accessor maps one to the other.
             */
            public String getDrugType() {
                return drugType;
            }

            public void setDrugType(String drugType) {
                this.drugType = drugType;
            }

            public String getDrugDose() {
                return drugDose;
            }

            public void setDrugDose(String drugDose) {
                this.drugDose = drugDose;
            }

            public String getDrugPrice() {
                return drugPrice;
            }

            public void setDrugPrice(String drugPrice) {
                this.drugPrice = drugPrice;
            }

            /**
             * Read back as stored; no conversion with convertRate is applied.
             */
            public String getUtil() {
                return util;
            }

            public void setUtil(String util) {
                this.util = util;
            }


            /**
             * Stored as text; this class does not apply it to drugDose or drugPrice.
             */
            public String getConvertRate() {
                return convertRate;
            }

            public void setConvertRate(String convertRate) {
                this.convertRate = convertRate;
            }

            /**
             * Declared after the other fields and accessors; its position in the class body has no
             * effect in Java.
             */
            private String healthProType;

            public String getHealthProType() {
                return healthProType;
            }

            public void setHealthProType(String healthProType) {
                this.healthProType = healthProType;
            }
        }
    }
}
