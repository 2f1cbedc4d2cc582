/*
 * Wraps the followers in a single list field, and each ListBean is one follower row. Neither class
 * writes its own fields, so both are only filled from outside.
 */
package hky.special.dermatology.hospital.bean;

import java.util.List;

/**
 * The doctor's followers (fans) list.
 */
public class Hospital_Patient_List2_Bean {
    /**
     * Null when never set; the getter returns this same list, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String patientId;
        private String memberId;
        private String patientName;
        private String patientSex;
        /**
         * Text here, unlike the int age in Hospital_Patient_Details_Bean.
         */
        private String age;
        private String imgUrl;
        private String time;

        public String getPatientId() {
            return patientId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getPatientName() {
            return patientName;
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

        public String getTime() {
            return time;
        }
    }
}
