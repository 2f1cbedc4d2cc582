package com.example.patient_module.bean;

import com.cydavio.mylibrary.basebean.PatientBean;

import java.util.List;

/**
 * The doctor's patients by group: the doctor's own groups, then the ungrouped and the blacklisted
 * patients as two more groups.
 */
public class QueryGroupPatientBean {

    private List<GroupBean> group;
    private GroupBean noGroup;
    private GroupBean blackGroup;

    public List<GroupBean> getGroup() {
        return group;
    }

    public GroupBean getNoGroup() {
        return noGroup;
    }

    public GroupBean getBlackGroup() {
        return blackGroup;
    }

    /**
     * A group with its patient count and patients. isOpen (list expanded) and isChecked_p (group
     * ticked) are screen state.
     */
    public static class GroupBean {
        private String grouping;
        private double num;
        private PatientMapBean patientMap;

        public boolean isOpen;
        public boolean isChecked_p;

        public String getGrouping() {
            return grouping;
        }

        public double getNum() {
            return num;
        }

        public PatientMapBean getPatientMap() {
            return patientMap;
        }
    }

    public static class PatientMapBean {
        private List<PatientBean> patients;

        public List<PatientBean> getPatients() {
            return patients;
        }
    }
}
