/*
 * Nests three levels of plain data holders: the card holds a list of symptom entries, each entry
 * holds its descriptions and a list of picture entries, and each picture entry holds one URL. The
 * classes only store and return values. Each getter returns the stored list itself, and a list
 * that was never set stays null.
 */
package hky.special.dermatology.im.bean;

import java.util.List;

/**
 * Payload of a questionnaire chat card: the patient's symptom entries with their photos.
 */
public class WenZhenDanMsgDataBean {
    /**
     * Null until set; readers must handle a missing list as well as an empty one.
     */
    private List<SymptomBean> symptom;

    public List<SymptomBean> getSymptom() {
        return symptom;
    }

    public void setSymptom(List<SymptomBean> symptom) {
        this.symptom = symptom;
    }

    public static class SymptomBean {
        private String patientId;
        private String symptomDescribe;
        private String otherDescribe;
        /**
         * A separate list per symptom entry, so each entry's photos stay grouped with its own
         * description.
         */
        private List<SyPicBean> syPic;

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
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

        public List<SyPicBean> getSyPic() {
            return syPic;
        }

        public void setSyPic(List<SyPicBean> syPic) {
            this.syPic = syPic;
        }

        public static class SyPicBean {
            private String picPathUrl;

            public String getPicPathUrl() {
                return picPathUrl;
            }

            public void setPicPathUrl(String picPathUrl) {
                this.picPathUrl = picPathUrl;
            }
        }
    }
}
