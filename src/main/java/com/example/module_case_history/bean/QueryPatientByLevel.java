package com.example.module_case_history.bean;

import java.util.List;

/**
 * The doctor's patients grouped by case level: one LevelBean per level (1 to 5) with its count
 * and patients.
 */
public class QueryPatientByLevel {
    private List<LevelBean> level;

    public List<LevelBean> getLevel() {
        return level;
    }

    public static class LevelBean {
        private int level;
        private String name;
        private int num;
        private List<PatientListBean> patientList;
        /**
         * Whether the level's patient list is expanded on screen.
         */
        public boolean isOpen;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public List<PatientListBean> getPatientList() {
            return patientList;
        }

        public static class PatientListBean {
            private String id;
            private String name;
            private String photo;
            private String remark;
            private int visitCount;
            /**
             * The patient's group names joined with commas.
             */
            private String grouping;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getRemark() {
                return remark;
            }

            public int getVisitCount() {
                return visitCount;
            }

            public String getGrouping() {
                return grouping;
            }
        }
    }
}
