/*
 * Models a three-level record: the outer bean holds order and patient details plus a list of
 * ContidionlistBean entries, and each entry holds its own list of DrugsBean items. All three
 * classes are plain mutable holders with no logic, so data enters only through setters or a
 * reflection-based mapper and leaves through getters. The nested classes are static, so each can
 * be created without an outer instance. Lists are stored and returned as the same reference, so a
 * caller that edits a returned list changes the bean.
 */
package hky.special.dermatology.hospital.bean;

import java.util.List;

public class Hospital_Paitent_Regulate_Bean {

    private String orderNo;
    private String patientId;
    private String patientName;
    private String patientSex;
    /**
     * Stored as an int, so an age that was never set reads as 0, and callers cannot tell that
     * apart from a stored 0.
     */
    private int age;
    private String diagnostics;
    private String serverName;
    private String recordId;
    /**
     * Kept as raw text; no format is enforced, so parsing and its failures are left to the reader.
     */
    private String time;
    /**
     * Null until setContidionlist runs; a null list and an empty list are distinct states, and
     * callers must handle both before iterating.
     */
    private List<ContidionlistBean> contidionlist;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDiagnostics() {
        return diagnostics;
    }

    public void setDiagnostics(String diagnostics) {
        this.diagnostics = diagnostics;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it alters
     * this bean.
     */
    public List<ContidionlistBean> getContidionlist() {
        return contidionlist;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getContidionlist.
     */
    public void setContidionlist(List<ContidionlistBean> contidionlist) {
        this.contidionlist = contidionlist;
    }

    /**
     * One entry of contidionlist; it is static, so it can be instantiated without an enclosing
     * Hospital_Paitent_Regulate_Bean.
     */
    public static class ContidionlistBean {

        private String agentName;
        /**
         * dose and oneTimeDose are separate ints with no check between them, so nothing stops
         * oneTimeDose from exceeding dose or either one from being negative.
         */
        private int dose;
        private int oneTimeDose;
        private String id;
        /**
         * jgPrice and conditionPrice are doubles, so sums of them carry binary rounding; for
         * example, 0.1 + 0.2 gives 0.30000000000000004, so round before display or comparison.
         */
        private double jgPrice;
        /**
         * agentType and methodType are ints that read 0 when unset, which cannot be told apart
         * from a stored 0.
         */
        private int agentType;
        private String excipient;
        private String pack;
        /**
         * Held as a String while the nearby counts are ints, so any arithmetic on it needs
         * parsing, with its own failure handling.
         */
        private String useDay;
        private int methodType;
        private String customUseAmount;
        private String excipientPresence;
        private String waring;
        /**
         * This is an int, so only whole-number rates fit and a value such as 2.5 cannot be stored;
         * DrugsBean keeps its own convertRate, and no code copies one to the other.
         */
        private int convertRate;
        private String taboo;
        private String jgServerName;
        private String excipientName;
        /**
         * drugList is a single String while drugs is a typed list; the two are set independently
         * and nothing keeps them consistent.
         */
        private String drugList;
        private double conditionPrice;
        private String userMethod;
        private String packName;
        private int useCount;
        /**
         * Null until setDrugs runs; like contidionlist, it is kept and returned by reference, so
         * edits through either side are shared.
         */
        private List<DrugsBean> drugs;
        public int getOneTimeDose() {
            return oneTimeDose;
        }

        public void setOneTimeDose(int oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
        }

        public double getJgPrice() {
            return jgPrice;
        }

        public void setJgPrice(double jgPrice) {
            this.jgPrice = jgPrice;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getExcipientName() {
            return excipientName;
        }

        public void setExcipientName(String excipientName) {
            this.excipientName = excipientName;
        }

        public String getDrugList() {
            return drugList;
        }

        public void setDrugList(String drugList) {
            this.drugList = drugList;
        }

        public double getConditionPrice() {
            return conditionPrice;
        }

        public void setConditionPrice(double conditionPrice) {
            this.conditionPrice = conditionPrice;
        }

        public String getUserMethod() {
            return userMethod;
        }

        public void setUserMethod(String userMethod) {
            this.userMethod = userMethod;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public int getDose() {
            return dose;
        }

        public void setDose(int dose) {
            this.dose = dose;
        }

        public String getTaboo() {
            return taboo;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public String getJgServerName() {
            return jgServerName;
        }

        public void setJgServerName(String jgServerName) {
            this.jgServerName = jgServerName;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public String getWaring() {
            return waring;
        }

        public void setWaring(String waring) {
            this.waring = waring;
        }

        public int getConvertRate() {
            return convertRate;
        }

        public void setConvertRate(int convertRate) {
            this.convertRate = convertRate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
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

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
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

        public String getExcipientPresence() {
            return excipientPresence;
        }

        public void setExcipientPresence(String excipientPresence) {
            this.excipientPresence = excipientPresence;
        }

        public List<DrugsBean> getDrugs() {
            return drugs;
        }

        public void setDrugs(List<DrugsBean> drugs) {
            this.drugs = drugs;
        }

        /**
         * One item in a ContidionlistBean's drugs list; it is static, so it can be created without
         * any enclosing instance.
         */
        public static class DrugsBean {

            private String name;
            private String masterId;
            /**
             * The accessors for dId are named getDId and setDId, and under JavaBeans naming the
             * derived property is DId, so a tool working from accessors and one working from
             * fields see different names for this value.
             */
            private String dId;
            private String drugName;
            private int drugType;
            private int drugDose;
            /**
             * price and drugPrice are two separate doubles with no link between them; neither
             * getter falls back to the other, so each must be set explicitly.
             */
            private double price;
            private double drugPrice;
            private String id;
            /**
             * An int that reads 0 when never set; the separate checkid String is not updated
             * alongside it.
             */
            private int checknum;
            private int convertRate;
            private String util;
            private String healthProImg;
            /**
             * Typed as Object, so it holds whatever value was stored; callers must check its
             * runtime type before casting, or a ClassCastException follows.
             */
            private Object healthProType;
            private String checkid;
            /**
             * customDrugName, drugName, name and agentName are four independent strings; each
             * getter returns exactly what was set, with no fallback from one to another.
             */
            private String customDrugName;
            private String picture;
            private String specifications;
            private String agentName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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
            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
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

            public Object getHealthProType() {
                return healthProType;
            }

            public void setHealthProType(Object healthProType) {
                this.healthProType = healthProType;
            }

            public String getCheckid() {
                return checkid;
            }

            public void setCheckid(String checkid) {
                this.checkid = checkid;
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

            public int getChecknum() {
                return checknum;
            }

            public void setChecknum(int checknum) {
                this.checknum = checknum;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getAgentName() {
                return agentName;
            }

            public void setAgentName(String agentName) {
                this.agentName = agentName;
            }
        }
    }
}
