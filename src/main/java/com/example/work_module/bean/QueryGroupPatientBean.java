/*
 * A reduced form of the grouped-patient answer: each group, and the ungrouped bucket, carries only
 * a patientMap holding shared PatientBean entries. Reaching every patient means walking each group
 * entry plus noGroup.
 */
package com.example.work_module.bean;

import com.cydavio.mylibrary.basebean.PatientBean;

import java.util.List;

/**
 * 医生按分组的全部患者：各分组 group 与未分组 noGroup
 */
public class QueryGroupPatientBean {
    private List<GroupBean> group;
    private GroupBean noGroup;

    public List<GroupBean> getGroup() {
        return group;
    }

    public GroupBean getNoGroup() {
        return noGroup;
    }

    public static class GroupBean {
        private PatientMapBean patientMap;

        public PatientMapBean getPatientMap() {
            return patientMap;
        }

        public static class PatientMapBean {
            private List<PatientBean> patients;

            public List<PatientBean> getPatients() {
                return patients;
            }
        }
    }
}
