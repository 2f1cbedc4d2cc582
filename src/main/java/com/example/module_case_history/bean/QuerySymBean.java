/*
 * Bundles a list of symptom records (SymBean) with a list named therapy of ZhenLiaoRecordBean
 * entries. It also keeps count as text and therapyNum as a double. Each symptom record holds its
 * own list of picture entries with two path strings. None of the types here implements
 * Serializable, unlike RelationDrugBean and QueryPatientBlBean.
 */
package com.example.module_case_history.bean;

import java.util.List;

public class QuerySymBean {

    /**
     * Stored as a String while therapyNum is a double, so any arithmetic on count needs the caller
     * to parse it first.
     */
    private String count;
    private double therapyNum;
    private List<SymBean> sym;
    /**
     * The getter returns this list itself, so changes made through it change this bean.
     */
    private List<ZhenLiaoRecordBean> therapy;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getTherapyNum() {
        return therapyNum;
    }

    public void setTherapyNum(double therapyNum) {
        this.therapyNum = therapyNum;
    }

    public List<SymBean> getSym() {
        return sym;
    }

    public void setSym(List<SymBean> sym) {
        this.sym = sym;
    }

    public List<ZhenLiaoRecordBean> getTherapy() {
        return therapy;
    }

    public void setTherapy(List<ZhenLiaoRecordBean> therapy) {
        this.therapy = therapy;
    }

    public static class SymBean {

        /**
         * createTime : 2018-11-30 20:21:28
         * syPic : []
         * id : 138158
         * orderNo : RB18113020212588496
         * symptomDescribe : 0
         * otherDescribe : 0
         * patientId : 2180
         */

        private String createTime;
        /**
         * The id, like patientId, is text, so comparing two ids needs equals rather than ==.
         */
        private String id;
        private String orderNo;
        private String symptomDescribe;
        private String otherDescribe;
        private String patientId;
        /**
         * May be null or empty; the getter returns this list itself.
         */
        private List<SyPicBean> syPic;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<SyPicBean> getSyPic() {
            return syPic;
        }

        public void setSyPic(List<SyPicBean> syPic) {
            this.syPic = syPic;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getSymptomDescribe() {
            return symptomDescribe;
        }

        public void setSymptomDescribe(String symptomDescribe) {
            this.symptomDescribe = symptomDescribe;
        }

        public String getOtherDescribe() {
            return otherDescribe;
        }

        public void setOtherDescribe(String otherDescribe) {
            this.otherDescribe = otherDescribe;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        /**
         * Picture entry; its two fields are declared after the accessors, which Java allows, and
         * both read as null until set.
         */
        public static class SyPicBean {

            public String getPicAddr() {
                return picAddr;
            }

            public void setPicAddr(String picAddr) {
                this.picAddr = picAddr;
            }

            public String getPicPathUrl() {
                return picPathUrl;
            }

            public void setPicPathUrl(String picPathUrl) {
                this.picPathUrl = picPathUrl;
            }

            private String picAddr;
            private String picPathUrl;

        }
    }


}
