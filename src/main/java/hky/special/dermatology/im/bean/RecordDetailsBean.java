/*
 * Carries the details of one record and its order as plain mutable fields, with a nested list of
 * ConditioningRecordBean entries that each hold a nested list of DrugRecordBean entries. Most
 * accessors store and return values unchanged. A few getters substitute a default for null or
 * append a full-width comma, and ConditioningRecordBean.getPrice derives its result from three
 * fields instead of returning the stored price. All three classes implement Serializable, so the
 * whole tree can be written with Java serialization, provided the elements placed in the
 * open-typed goods and customDrug lists are serializable too.
 */
package hky.special.dermatology.im.bean;

import com.cydavio.mylibrary.commonutils.BigDecimalUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts at Java's default (null, 0 or 0.0) until its setter is called, so string and
 * list getters other than getDocName can return null; no setter checks or converts its argument.
 */
public class RecordDetailsBean implements Serializable{

    private String mainOrderNo;
    /**
     * Amounts in this class are plain doubles, except wzPrice and otherPrice, which stay strings
     * and are never parsed here.
     */
    private double postage;
    private String orderNo;
    private String receipeOrderNo;
    private double orderPrice;
    /**
     * Times in this class are ints, while ConditioningRecordBean keeps visitTime as a String, so
     * copying a time between them needs a conversion.
     */
    private int createTime;
    private double receiptsPrice;
    private int visitTime;
    private double goodsPrice;
    /**
     * orderStatus, paymentStatus, orderType, orderState, state, recipeState and type are bare int
     * codes that nothing in this class compares or interprets; each reads 0 until set.
     */
    private int orderStatus;
    private int paymentStatus;
    private int orderType;
    private String otherDia;
    private double price;
    private String doctorId;
    private String recordId;
    private int orderState;
    private int state;
    private String operaName;
    private String patientId;
    private int patientSex;
    private int patientAge;
    private String patientName;
    private String consignee;
    /**
     * Held as a String here, while ConditioningRecordBean has a field of the same name typed int,
     * so one cannot be assigned to the other directly.
     */
    private String isHideGram;
    private String sendPhone;
    private int recipeState;
    private String treatNo;
    private String remarks;
    /**
     * The getter returns this same list object, not a copy, so callers that add or remove entries
     * change this bean; it is null until setConditioningRecord is called.
     */
    private List<ConditioningRecordBean> conditioningRecord;
    /**
     * The element type is left open, so readers must cast each element; for Java serialization of
     * this bean the runtime list and all its elements must be serializable.
     */
    private List<?> goods;
    private String yztId;
    private String photoId;
    private int type;
    private String wzPrice;
    private String docName;
    /**
     * Same open element type as goods, with the same casting and serialization rule.
     */
    private List<?> customDrug;
    private int firstCreateWay;
    /**
     * jgBasicPrice and jgBasicDose are stored and returned as given; nothing in this class
     * combines them, unlike price and jgPrice in ConditioningRecordBean.
     */
    private double jgBasicPrice;
    private int jgBasicDose;
    public int getRecipeState() {
        return recipeState;
    }

    public void setRecipeState(int recipeState) {
        this.recipeState = recipeState;
    }

    public String getIsHideGram() {
        return isHideGram;
    }

    public void setIsHideGram(String isHideGram) {
        this.isHideGram = isHideGram;
    }

    /**
     * Maps null to an empty string so callers can display or concatenate the value without a null
     * check; an unset docName and an empty one look the same to callers.
     */
    public String getDocName() {
        return docName==null?"":docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getFirstCreateWay() {
        return firstCreateWay;
    }

    public void setFirstCreateWay(int firstCreateWay) {
        this.firstCreateWay = firstCreateWay;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getTreatNo() {
        return treatNo;
    }

    public void setTreatNo(String treatNo) {
        this.treatNo = treatNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getJgBasicPrice() {
        return jgBasicPrice;
    }

    public void setJgBasicPrice(double jgBasicPrice) {
        this.jgBasicPrice = jgBasicPrice;
    }

    public int getJgBasicDose() {
        return jgBasicDose;
    }

    public void setJgBasicDose(int jgBasicDose) {
        this.jgBasicDose = jgBasicDose;
    }

    public String getMainOrderNo() {
        return mainOrderNo;
    }

    public void setMainOrderNo(String mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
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

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public double getReceiptsPrice() {
        return receiptsPrice;
    }

    public void setReceiptsPrice(double receiptsPrice) {
        this.receiptsPrice = receiptsPrice;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOtherDia() {
        return otherDia;
    }

    public void setOtherDia(String otherDia) {
        this.otherDia = otherDia;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(String wzPrice) {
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

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOperaName() {
        return operaName;
    }

    public void setOperaName(String operaName) {
        this.operaName = operaName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getYztId() {
        return yztId;
    }

    public void setYztId(String yztId) {
        this.yztId = yztId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    /**
     * Declared after its accessors; field position has no effect in Java, and like the other
     * strings it stays null until set.
     */
    private String otherPrice;

    public List<?> getCustomDrug() {
        return customDrug;
    }

    public void setCustomDrug(List<?> customDrug) {
        this.customDrug = customDrug;
    }

    public List<ConditioningRecordBean> getConditioningRecord() {
        return conditioningRecord;
    }

    public void setConditioningRecord(List<ConditioningRecordBean> conditioningRecord) {
        this.conditioningRecord = conditioningRecord;
    }

    public List<?> getGoods() {
        return goods;
    }

    public void setGoods(List<?> goods) {
        this.goods = goods;
    }

    /**
     * One element of conditioningRecord, owning its own drugRecord list. Several getters reshape
     * stored values (null defaults or an appended comma, and a derived price), so what a getter
     * returns can differ from what the matching setter stored.
     */
    public static class ConditioningRecordBean implements Serializable{

        private String agentName;
        private String taboo;
        private String waring;
        /**
         * Returned as stored by getWar, without the comma suffix that getWaring adds to waring.
         */
        private String war;
        private String methodType;
        private String drugTime;

        private String recipeName;
        private String visitTime;
        private String oneTimeDose;
        /**
         * Raw amount as given to setPrice; getPrice never returns it directly but subtracts
         * jgPrice and divides by dose.
         */
        private double price;
        /**
         * Divisor in getPrice; that getter yields a finite number only when dose is nonzero.
         */
        private int dose;
        private int useCount;
        private String outOrIn;
        private int agentType;
        /**
         * Subtracted from price in getPrice, and also returned unchanged by getJgPrice.
         */
        private double jgPrice;
        private int isHideGram;
        private int isForceHideGram;
        private double drugPrice;
        private int jgServerType;
        /**
         * Kept as a String here, while DrugRecordBean types its drugMultiple as int; the getter
         * below supplies "1" when this is null.
         */
        private String drugMultiple;
        private String id;
        private String useDay;
        private String excipient;
        private String pack;
        private String customUseAmount;

        private String excipientName;
        private String excipientPresence;
        private String packName;
        private String drugTaboos;
        public String getWar() {
            return war;
        }

        public void setWar(String war) {
            this.war = war;
        }



        /**
         * Null becomes an empty string; any other value, including whitespace only, is returned
         * unchanged.
         */
        public String getOneTimeDose() {
            return oneTimeDose==null?"":oneTimeDose;
        }

        public void setOneTimeDose(String oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
        }

        /**
         * Falls back to the text "1" when unset, so a caller that parses the result gets 1 instead
         * of a NumberFormatException from null; a stored non-numeric string is still returned as
         * is.
         */
        public String getDrugMultiple() {
            return drugMultiple==null?"1":drugMultiple;
        }

        public void setDrugMultiple(String drugMultiple) {
            this.drugMultiple = drugMultiple;
        }

        /**
         * Declared among the methods; null until setDrugRecord is called, and getDrugRecord hands
         * back this same list object.
         */
        private List<DrugRecordBean> drugRecord;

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

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        /**
         * Appends a full-width comma to any non-null value: taboo "A" returns "A，", null returns
         * "", and an empty string returns just "，" because only null is checked.
         */
        public String getTaboo() {
            return (taboo==null?"":taboo+"，");
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        /**
         * Same null and suffix rule as getTaboo; YaoFangTypeDataBean.getWaring, by contrast,
         * appends no comma.
         */
        public String getWaring() {
            return waring==null?"":waring+"，";
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        /**
         * Same rule as getTaboo, so joining getTaboo(), getWaring() and getDrugTaboos() ends in a
         * trailing comma whenever the last set one is non-null.
         */
        public String getDrugTaboos() {
            return drugTaboos==null?"":drugTaboos+"，";
        }

        public void setDrugTaboos(String drugTaboos) {
            this.drugTaboos = drugTaboos;
        }

        /**
         * Null becomes an empty string; a set value is returned unchanged.
         */
        public String getDrugTime() {
            return drugTime==null?"":drugTime;
        }

        public void setDrugTime(String drugTime) {
            this.drugTime = drugTime;
        }

        // Price per dose, excluding the processing price
        public double getPrice() {
            // Computes (price - jgPrice) / dose in double, turns the quotient into a decimal
            // string, passes it through BigDecimalUtils.rounding1 and parses the returned text
            // with Double.parseDouble, which throws if that text is not a number. Example: price
            // 100, jgPrice 10, dose 4 gives 90 / 4 = 22.5, passed on as "22.5". With dose 0 the
            // division does not throw but gives Infinity or NaN. Because the result is derived,
            // setPrice(getPrice()) does not restore the stored price.
            return Double.parseDouble(BigDecimalUtils.rounding1((price-jgPrice)/dose+""));

        }

        /**
         * Stores the raw amount; the figure read back through getPrice is the derived per-dose
         * value.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public int getDose() {
            return dose;
        }

        public void setDose(int dose) {
            this.dose = dose;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            this.outOrIn = outOrIn;
        }



        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public double getJgPrice() {
            return jgPrice;
        }

        public void setJgPrice(double jgPrice) {
            this.jgPrice = jgPrice;
        }

        public int getIsHideGram() {
            return isHideGram;
        }

        public void setIsHideGram(int isHideGram) {
            this.isHideGram = isHideGram;
        }

        public int getIsForceHideGram() {
            return isForceHideGram;
        }

        public void setIsForceHideGram(int isForceHideGram) {
            this.isForceHideGram = isForceHideGram;
        }

        /**
         * Stored apart from price and not used by getPrice.
         */
        public double getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(double drugPrice) {
            this.drugPrice = drugPrice;
        }

        public int getJgServerType() {
            return jgServerType;
        }

        public void setJgServerType(int jgServerType) {
            this.jgServerType = jgServerType;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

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

        /**
         * Defaults to "1" when null, like getDrugMultiple; an empty string is returned as is, not
         * replaced by "1".
         */
        public String getCustomUseAmount() {
            return customUseAmount==null?"1":customUseAmount;
        }

        public void setCustomUseAmount(String customUseAmount) {
            this.customUseAmount = customUseAmount;
        }



    public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }
        public String getMethodType() {
            return methodType;
        }

        public void setMethodType(String methodType) {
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
         * Returns the stored list itself or null if never set, so callers iterating it need a null
         * check.
         */
        public List<DrugRecordBean> getDrugRecord() {
            return drugRecord;
        }

        public void setDrugRecord(List<DrugRecordBean> drugRecord) {
            this.drugRecord = drugRecord;
        }

        /**
         * Innermost bean of the tree, held in ConditioningRecordBean.drugRecord; each of its
         * accessors stores or returns a value unchanged.
         */
        public static class DrugRecordBean implements Serializable{
            private String id;
            private String dId;
            private String masterId;
            private String drugName;
            private String customDrugName;
            private int drugType;
            private int convertRate;
            private int drugDose;
            private double drugPrice;
            private String util;
            /**
             * Typed int here, so an unset value reads 0, whereas the parent's String drugMultiple
             * reads "1" when unset.
             */
            private int drugMultiple;

            public int getDrugMultiple() {
                return drugMultiple;
            }

            public void setDrugMultiple(int drugMultiple) {
                this.drugMultiple = drugMultiple;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * The accessor pair uses the capitalized form DId for field dId, so tools that derive
             * JavaBeans property names from getters see "DId", not "dId".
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

            /**
             * Declared between methods; field position has no effect, and both strings stay null
             * until set.
             */
            private String healthProImg;
            private String healthProType;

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

            public int getDrugType() {
                return drugType;
            }

            public void setDrugType(int drugType) {
                this.drugType = drugType;
            }

            public int getDrugDose() {
                return drugDose;
            }

            public void setDrugDose(int drugDose) {
                this.drugDose = drugDose;
            }

            public double getDrugPrice() {
                return drugPrice;
            }

            public void setDrugPrice(double drugPrice) {
                this.drugPrice = drugPrice;
            }

            public String getUtil() {
                return util;
            }

            public void setUtil(String util) {
                this.util = util;
            }

            public int getConvertRate() {
                return convertRate;
            }

            public void setConvertRate(int convertRate) {
                this.convertRate = convertRate;
            }

            public String getHealthProType() {
                return healthProType;
            }

            public void setHealthProType(String healthProType) {
                this.healthProType = healthProType;
            }
        }
    }
}
