/*
 * Models the reply for the patient management list, with counts, two patient lists and a timestamp
 * to send with the next query. PatientsBean is the row type shared by the lists and the detail
 * screen. Gson fills most fields. Its extra constructors build group title rows and independent
 * copies, so one patient can appear under several groups.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;
import java.util.List;

/**
 * 患者管理列表：patients 为全部患者，newpatients 为新增患者，lasttime 为本次数据的时间（下次增量查询时带上）
 */
public class PatientManageBean implements Serializable {
    /**
     * Kept from the reply and sent back with the next incremental request.
     */
    public long lasttime;
    /**
     * Counts as reported by the server; they are not computed from the list sizes here.
     */
    public int total;
    public int newtotal;
    /**
     * Either list may be null when the JSON leaves it out; getPatients returns the field as it is.
     */
    public List<PatientsBean> patients;
    public List<PatientsBean> newpatients;

    public List<PatientsBean> getPatients() {
        return patients;
    }

    /**
     * 患者（各患者列表与患者详情共用）。payTime 为秒；groupTitle 为列表中分组标题行的文字，
     * isRead 为 0 时未读，vis 为 1 时可见
     */
    public static class PatientsBean implements Serializable {
        private String id;
        private String patientId;
        private String memberId;
        private String doctorId;
        private String patientName;
        private String patientPhone;
        private String patientSex;
        private String age;
        private String imgUrl;
        private String remarks;
        private long payTime;
        private String serverName;
        private String time;
        private String lastTime;
        private String shortTag;
        private String initialNum;
        private int isBlack;
        private int isFollow;
        /**
         * Public so that list code can read and write it directly, unlike the private fields
         * above.
         */
        public String name;
        public String grouping;
        /**
         * Non-null only on title rows made by the String constructor. A patient row leaves it
         * null.
         */
        public String groupTitle;
        public int isRead;
        public int vis;

        /**
         * The no-argument constructor, used when Gson creates rows from JSON.
         */
        public PatientsBean() {
        }

        /** A title row of the list (e.g. "特别关注（3人)"). */
        public PatientsBean(String groupTitle) {
            // Every other field stays null or 0, so code that draws the list has to check
            // groupTitle before reading patient data.
            this.groupTitle = groupTitle;
        }

        /** A copy, so a patient can be shown in a second group with its own initialNum. */
        public PatientsBean(PatientsBean other) {
            // Copies all 23 fields one by one. Strings are immutable, so sharing them is harmless,
            // and a later setInitialNum or setPatientName on the copy leaves the original
            // unchanged. Any new field must be added here, or copies will lose it.
            this.id = other.id;
            this.patientId = other.patientId;
            this.memberId = other.memberId;
            this.doctorId = other.doctorId;
            this.patientName = other.patientName;
            this.patientPhone = other.patientPhone;
            this.patientSex = other.patientSex;
            this.age = other.age;
            this.imgUrl = other.imgUrl;
            this.remarks = other.remarks;
            this.payTime = other.payTime;
            this.serverName = other.serverName;
            this.time = other.time;
            this.lastTime = other.lastTime;
            this.shortTag = other.shortTag;
            this.initialNum = other.initialNum;
            this.isBlack = other.isBlack;
            this.isFollow = other.isFollow;
            this.name = other.name;
            this.grouping = other.grouping;
            this.groupTitle = other.groupTitle;
            this.isRead = other.isRead;
            this.vis = other.vis;
        }

        public String getId() {
            return id;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getPatientName() {
            return patientName;
        }

        /**
         * Together with setInitialNum, this is one of only two setters on the private fields; the
         * rest keep their parsed values.
         */
        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getAge() {
            return age;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * Zero when absent.
         */
        public long getPayTime() {
            return payTime;
        }

        public String getServerName() {
            return serverName;
        }

        public String getTime() {
            return time;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getShortTag() {
            return shortTag;
        }

        public String getInitialNum() {
            return initialNum;
        }

        /**
         * Lets the list regroup a row, usually on a copy made with the copy constructor.
         */
        public void setInitialNum(String initialNum) {
            this.initialNum = initialNum;
        }

        public int getIsBlack() {
            return isBlack;
        }

        public int getIsFollow() {
            return isFollow;
        }
    }
}
