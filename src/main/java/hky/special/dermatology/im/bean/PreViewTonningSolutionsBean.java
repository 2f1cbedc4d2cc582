/*
 * Holds one previewed prescription record: order ids, status ints, prices, patient details and
 * three lists. conditioningRecord carries the plans, each with dosing fields, pack and excipient
 * choices, prices and a drugRecord list; goods carries products with their activity entries and
 * discount details; customDrug carries custom drug plans whose drugRecord entries hold
 * CustomDrug.SpecificationListBean lists. Every getter returns the stored value or reference, and
 * no method computes a total or checks one price against another, so any sum shown is worked out
 * by the caller.
 */
package hky.special.dermatology.im.bean;

import hky.special.dermatology.prescribe.bean.CustomDrug;
import java.util.List;

/**
 * A stored prescription (treatment plan) as previewed: its plans with their drugs, goods, fees, state and patient.
 */
public class PreViewTonningSolutionsBean {
    private String recordId;
    private String receipeOrderNo;
    /**
     * paymentStatus and orderState are separate ints defaulting to 0; the bean does not keep them
     * consistent with each other.
     */
    private int paymentStatus;
    private int orderState;
    private int firstCreateWay;
    /**
     * A long, so values above 2147483647 fit; copying it into an int would overflow, unlike
     * visitTime, which is an int already.
     */
    private long createTime;
    private int visitTime;
    /**
     * Boxed Double, unlike the other prices, so it can be null; unboxing a null, as in assigning
     * getWzPrice() to a double, throws NullPointerException.
     */
    private Double wzPrice;
    /**
     * goodsPrice and orderPrice are primitives stored as given; orderPrice is not computed from
     * goodsPrice, wzPrice or otherPrice here, so with goodsPrice 30 and otherPrice "5" orderPrice
     * stays whatever its setter last received.
     */
    private double goodsPrice;
    private double orderPrice;
    /**
     * Text rather than a number; Double.parseDouble("5.5") gives 5.5, while non-numeric text
     * throws NumberFormatException and null throws NullPointerException.
     */
    private String otherPrice;
    private String otherDia;
    private String remarks;
    /**
     * These price and dose values are kept as text, so callers parse them the same way as
     * otherPrice.
     */
    private String jgBasicPrice;
    private String jgBasicDose;
    /**
     * photoId and sendPhone are plain strings; sendPhone gets no format check.
     */
    private String photoId;
    private String sendPhone;
    private String patientName;
    /**
     * An int defaulting to 0, so an unset value cannot be told apart from a stored 0.
     */
    private int patientSex;
    /**
     * Age is stored as text, with no range or format check.
     */
    private String patientAge;
    /**
     * These three lists start null; each getter hands back the same list, so adding to it changes
     * this bean.
     */
    private List<ConditioningRecordBean> conditioningRecord;
    private List<GoodsBean> goods;
    /**
     * Elements are the nested CustomDrugOnlineFragment class defined at the end of this bean, not
     * a type from elsewhere.
     */
    private List<CustomDrugOnlineFragment> customDrug;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getReceipeOrderNo() {
        return receipeOrderNo;
    }

    public void setReceipeOrderNo(String receipeOrderNo) {
        this.receipeOrderNo = receipeOrderNo;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getFirstCreateWay() {
        return firstCreateWay;
    }

    public void setFirstCreateWay(int firstCreateWay) {
        this.firstCreateWay = firstCreateWay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    public Double getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(Double wzPrice) {
        this.wzPrice = wzPrice;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getOtherDia() {
        return otherDia;
    }

    public void setOtherDia(String otherDia) {
        this.otherDia = otherDia;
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

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public List<ConditioningRecordBean> getConditioningRecord() {
        return conditioningRecord;
    }

    public void setConditioningRecord(List<ConditioningRecordBean> conditioningRecord) {
        this.conditioningRecord = conditioningRecord;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<CustomDrugOnlineFragment> getCustomDrug() {
        return customDrug;
    }

    public void setCustomDrug(List<CustomDrugOnlineFragment> customDrug) {
        this.customDrug = customDrug;
    }

    /**
     * One plan of the prescription: dosing numbers, pack and excipient choices, three price
     * figures and its drug lines. All are stored as set; summary, price and drugPrice are not
     * derived from drugRecord here.
     */
    public static class ConditioningRecordBean {
        private int agentType;
        /**
         * dose, useCount and oneTimeDose are ints, so fractional amounts cannot be kept; a value
         * of 1.5 cast in becomes 1.
         */
        private int dose;
        private int useCount;
        /**
         * useDay is text while the other dosing values are ints, so it needs parsing before any
         * arithmetic.
         */
        private String useDay;
        private int oneTimeDose;
        private String outOrIn;
        private String waring;
        /**
         * Boxed Integer, so it can be null; comparing it with == against an int unboxes it and
         * throws NullPointerException on null.
         */
        private Integer jgServerType;
        private double jgPrice;
        private int isHideGram;
        /**
         * pack and packName are two independent strings; setting one leaves the other unchanged,
         * so nothing keeps them in step.
         */
        private String pack;
        private String packName;
        /**
         * excipient, excipientName and excipientPresence are likewise three independent strings
         * set one by one.
         */
        private String excipient;
        private String excipientName;
        private String excipientPresence;
        /**
         * Three doubles stored as given; with two drug lines of drugPrice 3.0 and 4.5, the plan's
         * drugPrice is not set to 7.5 by this bean, so the caller must do that.
         */
        private double price;
        private double summary;
        private double drugPrice;
        private List<DrugRecordBean> drugRecord;

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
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

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public int getOneTimeDose() {
            return oneTimeDose;
        }

        public void setOneTimeDose(int oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            this.outOrIn = outOrIn;
        }

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        public Integer getJgServerType() {
            return jgServerType;
        }

        public void setJgServerType(Integer jgServerType) {
            this.jgServerType = jgServerType;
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

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getExcipient() {
            return excipient;
        }

        public void setExcipient(String excipient) {
            this.excipient = excipient;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getSummary() {
            return summary;
        }

        public void setSummary(double summary) {
            this.summary = summary;
        }

        public double getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(double drugPrice) {
            this.drugPrice = drugPrice;
        }

        public List<DrugRecordBean> getDrugRecord() {
            return drugRecord;
        }

        public void setDrugRecord(List<DrugRecordBean> drugRecord) {
            this.drugRecord = drugRecord;
        }

        /**
         * Drug line of a plan; it shares its simple name with
         * CustomDrugOnlineFragment.DrugRecordBean, so code using both must qualify which one it
         * means.
         */
        public static class DrugRecordBean {
            private String id;
            private String masterId;
            private String drugName;
            /**
             * Doubles, so any sum of them by a caller is subject to binary floating-point
             * rounding: 0.1 plus 0.2 gives 0.30000000000000004.
             */
            private double drugDose;
            private double drugPrice;
            private int drugMultiple;
            /**
             * An int here, while DruglistBean keeps convertRate as a double; a catalogue rate of
             * 2.5 cast into this field becomes 2.
             */
            private int convertRate;
            private String util;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public double getDrugDose() {
                return drugDose;
            }

            public void setDrugDose(double drugDose) {
                this.drugDose = drugDose;
            }

            public double getDrugPrice() {
                return drugPrice;
            }

            public void setDrugPrice(double drugPrice) {
                this.drugPrice = drugPrice;
            }

            public int getDrugMultiple() {
                return drugMultiple;
            }

            public void setDrugMultiple(int drugMultiple) {
                this.drugMultiple = drugMultiple;
            }

            public int getConvertRate() {
                return convertRate;
            }

            public void setConvertRate(int convertRate) {
                this.convertRate = convertRate;
            }

            public String getUtil() {
                return util;
            }

            public void setUtil(String util) {
                this.util = util;
            }
        }
    }

    /**
     * A product attached to the prescription, with its stock, price and activity list; buyCount
     * and stock are independent ints, and a buyCount of 5 against a stock of 3 is stored
     * unchanged.
     */
    public static class GoodsBean {
        private String goodsId;
        private String name;
        private String picture;
        private String description;
        /**
         * specifications and description are free text; pricenumId is stored apart from goodsId
         * and not checked against it.
         */
        private String specifications;
        private String pricenumId;
        private int buyCount;
        private int stock;
        private double price;
        /**
         * Typed Object, so it may hold any value; callers must test its runtime type before a
         * cast, or a wrong cast throws ClassCastException. ActivityDetailBean keeps its
         * activityPrice as a double instead.
         */
        private Object activityPrice;
        private int isProprietary;
        private List<ActivityBean> activity;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getPricenumId() {
            return pricenumId;
        }

        public void setPricenumId(String pricenumId) {
            this.pricenumId = pricenumId;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Object getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(Object activityPrice) {
            this.activityPrice = activityPrice;
        }

        public int getIsProprietary() {
            return isProprietary;
        }

        public void setIsProprietary(int isProprietary) {
            this.isProprietary = isProprietary;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        /**
         * A promotion on the product; activityType and type are two separate ints, and activityNum
         * and label are kept as text.
         */
        public static class ActivityBean {
            private String id;
            private String name;
            private String activityNum;
            private int activityType;
            private String label;
            private int type;
            /**
             * Null until set; each entry holds a fold value and a price, and the bean does not
             * apply either to GoodsBean.price.
             */
            private List<ActivityDetailBean> activityDetail;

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

            public String getActivityNum() {
                return activityNum;
            }

            public void setActivityNum(String activityNum) {
                this.activityNum = activityNum;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<ActivityDetailBean> getActivityDetail() {
                return activityDetail;
            }

            public void setActivityDetail(List<ActivityDetailBean> activityDetail) {
                this.activityDetail = activityDetail;
            }

            public static class ActivityDetailBean {
                /**
                 * Two doubles stored as given; nothing here computes activityPrice from
                 * activityFold and the goods price.
                 */
                private double activityFold;
                private double activityPrice;

                public double getActivityFold() {
                    return activityFold;
                }

                public void setActivityFold(double activityFold) {
                    this.activityFold = activityFold;
                }

                public double getActivityPrice() {
                    return activityPrice;
                }

                public void setActivityPrice(double activityPrice) {
                    this.activityPrice = activityPrice;
                }
            }
        }
    }

    /**
     * A custom drug plan: ints for dose, use count and method type, strings for customUseAmount,
     * outOrIn and waring, and its drug lines.
     */
    public static class CustomDrugOnlineFragment {
        private int dose;
        private int useCount;
        /**
         * An int defaulting to 0, so an unset method reads the same as a stored 0.
         */
        private int methodType;
        /**
         * A String, unlike the int dose and useCount, so the amount needs parsing before any
         * arithmetic.
         */
        private String customUseAmount;
        private String outOrIn;
        private String waring;
        private List<DrugRecordBean> drugRecord;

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

        public int getMethodType() {
            return methodType;
        }

        public void setMethodType(int methodType) {
            this.methodType = methodType;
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

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        public List<DrugRecordBean> getDrugRecord() {
            return drugRecord;
        }

        public void setDrugRecord(List<DrugRecordBean> drugRecord) {
            this.drugRecord = drugRecord;
        }

        /**
         * Custom drug line, distinct from ConditioningRecordBean.DrugRecordBean despite the shared
         * simple name, holding a chosen id and amount and a list of specification entries.
         */
        public static class DrugRecordBean {
            private String id;
            private String customDrugName;
            private String healthProImg;
            /**
             * checkid and checknum are stored apart from specificationList; the bean does not
             * check that checkid matches any entry of that list, so an old id stays after the list
             * is replaced.
             */
            private String checkid;
            /**
             * A double, so a fractional amount such as 0.5 is kept, unlike the int dose of the
             * plan.
             */
            private double checknum;
            /**
             * Element type comes from CustomDrug in the prescribe.bean package; the list reference
             * is stored and returned as is.
             */
            private List<CustomDrug.SpecificationListBean> specificationList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCustomDrugName() {
                return customDrugName;
            }

            public void setCustomDrugName(String customDrugName) {
                this.customDrugName = customDrugName;
            }

            public String getHealthProImg() {
                return healthProImg;
            }

            public void setHealthProImg(String healthProImg) {
                this.healthProImg = healthProImg;
            }

            public String getCheckid() {
                return checkid;
            }

            public void setCheckid(String checkid) {
                this.checkid = checkid;
            }

            public double getChecknum() {
                return checknum;
            }

            public void setChecknum(double checknum) {
                this.checknum = checknum;
            }

            public List<CustomDrug.SpecificationListBean> getSpecificationList() {
                return specificationList;
            }

            public void setSpecificationList(List<CustomDrug.SpecificationListBean> specificationList) {
                this.specificationList = specificationList;
            }
        }
    }
}
