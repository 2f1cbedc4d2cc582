/*
 * Pairs two lists: id and name entries in doctorDiseaseById, and groups of the CertiProDataBean
 * type that SelectGoodJobAdapter takes as its group list. Both start null and are returned by
 * reference, so callers must check for null and their edits reach the bean.
 */
package com.example.mine_module.bean;

import java.util.List;

public class QueryDoctorillClassBean {


    private List<DoctorDiseaseByIdBean> doctorDiseaseById;
    private List<CertiProDataBean> disease;

    public List<DoctorDiseaseByIdBean> getDoctorDiseaseById() {
        return doctorDiseaseById;
    }

    public void setDoctorDiseaseById(List<DoctorDiseaseByIdBean> doctorDiseaseById) {
        this.doctorDiseaseById = doctorDiseaseById;
    }

    public List<CertiProDataBean> getDisease() {
        return disease;
    }

    public void setDisease(List<CertiProDataBean> disease) {
        this.disease = disease;
    }

    /**
     * Two plain strings per entry; nothing in this class links an entry to the disease list.
     */
    public static class DoctorDiseaseByIdBean {

        private String illClassId;
        private String illClassName;

        public String getIllClassId() {
            return illClassId;
        }

        public void setIllClassId(String illClassId) {
            this.illClassId = illClassId;
        }

        public String getIllClassName() {
            return illClassName;
        }

        public void setIllClassName(String illClassName) {
            this.illClassName = illClassName;
        }
    }

}
