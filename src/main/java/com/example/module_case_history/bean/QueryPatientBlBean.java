/*
 * Holds one patient record under blMap and a list of entries under zlMap, with field names
 * matching the keys of the sample in the comment below. Most BlMapBean getters return stored
 * values as they are. A few text getters turn placeholder values into empty text so display code
 * need not check them. The outer type and BlMapBean are Serializable, so the object can be passed
 * on whole.
 */
package com.example.module_case_history.bean;

import java.io.Serializable;
import java.util.List;

public class QueryPatientBlBean implements Serializable {

    /**
     * blMap : {"foreignId":"2180","id":20,"patientId":"2018122516083316603","memberId":null,"photo":null,"sex":1,"age":26,"visitCount":4,"remark":null,"hospitalNo":"1","bedNo":"10","createTime":null,"mrNo":null,"meLevel":7,"Fzgroup":"2","Zlgroup":null,"firstAddTempType":null,"maxVisitLimit":0,"isBlack":0}
     * zlMap : [{"dateTime":"2018-12-25","memberId":20,"treatSum":2,"pmid":null,"masterId":"5"},{"dateTime":"2018-12-08","memberId":20,"treatSum":1,"pmid":null,"masterId":"2"},{"dateTime":"2018-12-03","memberId":20,"treatSum":5,"pmid":null,"masterId":"99"}]
     */

    private BlMapBean blMap;
    /**
     * Null until assigned; the getter returns this same list rather than a copy, so edits through
     * it change this bean.
     */
    private List<ZlMapBean> zlMap;

    public BlMapBean getBlMap() {
        return blMap;
    }

    public void setBlMap(BlMapBean blMap) {
        this.blMap = blMap;
    }

    public List<ZlMapBean> getZlMap() {
        return zlMap;
    }

    public void setZlMap(List<ZlMapBean> zlMap) {
        this.zlMap = zlMap;
    }

    /**
     * Numeric fields such as sex, age, visitCount, meLevel, maxVisitLimit and isBlack are
     * primitives and read as 0 when never assigned. Text fields read as null, except where a
     * getter below substitutes empty text.
     */
    public static class BlMapBean implements Serializable {
        /**
         * foreignId : 2180
         * id : 20
         * patientId : 2018122516083316603
         * memberId : null
         * photo : null
         * sex : 1
         * age : 26
         * visitCount : 4
         * remark : null
         * hospitalNo : 1
         * bedNo : 10
         * createTime : null
         * mrNo : null
         * meLevel : 7
         * Fzgroup : 2
         * Zlgroup : null
         * firstAddTempType : null
         * maxVisitLimit : 0
         * isBlack : 0
         */

        private String birthday;
        private String foreignId;
        private int id;
        private String patientId;
        private String memberId;
        private String name;
        private String photo;
        private String phone;
        private int sex;
        private String nameShort;
        private int age;
        private int visitCount;
        private String remark;
        private String hospitalNo;
        private String bedNo;
        /**
         * Typed Object, so whatever value is assigned is kept without a type check; callers need
         * to check its runtime type before using it as a date or as text.
         */
        private Object createTime;
        private String mrNo;
        private int meLevel;
        private String Fzgroup;
        private String Zlgroup;
        private Object firstAddTempType;
        private int maxVisitLimit;
        private int isBlack;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getForeignId() {
            return foreignId;
        }

        public void setForeignId(String foreignId) {
            this.foreignId = foreignId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            // A null phone becomes empty text, but an empty string or the text null is returned as
            // stored.
            return phone == null ? "" : phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getNameShort() {
            return nameShort;
        }

        public void setNameShort(String nameShort) {
            this.nameShort = nameShort;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public String getRemark() {
            // Only the text null, in any letter case, becomes empty text; a real null field is
            // passed through as null, because "null".equalsIgnoreCase(null) is false. For example
            // "NULL" gives "", "abc" gives "abc", and an unset remark gives null.
            return "null".equalsIgnoreCase(remark)?"":remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHospitalNo() {
            // Same rule as getRemark: the text null in any case becomes empty, while an unset
            // field still returns null.
            return "null".equalsIgnoreCase(hospitalNo)?"":hospitalNo;
        }

        public void setHospitalNo(String hospitalNo) {
            this.hospitalNo = hospitalNo;
        }

        public String getBedNo() {
            // Same as getHospitalNo: a bedNo of "Null" returns "", while any other value,
            // including null, is returned unchanged.
            return "null".equalsIgnoreCase(bedNo)?"":bedNo;
        }

        public void setBedNo(String bedNo) {
            this.bedNo = bedNo;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public String getMrNo() {
            return mrNo;
        }

        public void setMrNo(String mrNo) {
            this.mrNo = mrNo;
        }

        public int getMeLevel() {
            return meLevel;
        }

        public void setMeLevel(int meLevel) {
            this.meLevel = meLevel;
        }

        public String getFzgroup() {
            return Fzgroup;
        }

        /**
         * The parameter is lower-case fzgroup while the field is Fzgroup, so the plain assignment
         * targets the field without needing this; the Zlgroup setter below follows the same
         * pattern.
         */
        public void setFzgroup(String fzgroup) {
            Fzgroup = fzgroup;
        }

        public String getZlgroup() {
            return Zlgroup;
        }

        public void setZlgroup(String zlgroup) {
            Zlgroup = zlgroup;
        }

        /**
         * Typed Object like createTime, so its runtime type depends on what was assigned.
         */
        public Object getFirstAddTempType() {
            return firstAddTempType;
        }

        public void setFirstAddTempType(Object firstAddTempType) {
            this.firstAddTempType = firstAddTempType;
        }

        public int getMaxVisitLimit() {
            return maxVisitLimit;
        }

        public void setMaxVisitLimit(int maxVisitLimit) {
            this.maxVisitLimit = maxVisitLimit;
        }

        public void setIsBlack(int isBlack) {
            this.isBlack = isBlack;
        }

        /**
         * Returned as the raw int; the class gives no boolean view, so callers compare the number
         * themselves.
         */
        public int getIsBlack() {
            return isBlack;
        }
    }

}
