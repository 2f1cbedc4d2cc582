package com.example.patient_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's patient groups in their display order (分组管理).
 */
public class QueryGroupBean {

    private List<GroupPatientBean> groupPatient;

    public List<GroupPatientBean> getGroupPatient() {
        return groupPatient;
    }

    /**
     * One group: id, name and number of patients. Serializable, as it is passed to the edit screen.
     */
    public static class GroupPatientBean implements Serializable {
        private String id;
        private String grouping;
        private int num;

        public String getId() {
            return id;
        }

        public String getGrouping() {
            return grouping;
        }

        public int getNum() {
            return num;
        }
    }
}
