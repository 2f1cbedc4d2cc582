/*
 * Carries two lists of the same AllGroupBean type, named allGroup and patientGroup, plus a count
 * held as a double. The object and its nested type are Serializable, so it can be passed on whole
 * through Java serialization.
 */
package com.example.module_case_history.bean;

import java.io.Serializable;
import java.util.List;

public class QueryPaitentGroupAndAllBean implements Serializable {

    private double docGroupNum;
    private List<AllGroupBean> allGroup;
    private List<AllGroupBean> patientGroup;

    public double getDocGroupNum() {
        return docGroupNum;
    }

    public void setDocGroupNum(double docGroupNum) {
        this.docGroupNum = docGroupNum;
    }

    public List<AllGroupBean> getAllGroup() {
        return allGroup;
    }

    public void setAllGroup(List<AllGroupBean> allGroup) {
        this.allGroup = allGroup;
    }

    public List<AllGroupBean> getPatientGroup() {
        return patientGroup;
    }

    public void setPatientGroup(List<AllGroupBean> patientGroup) {
        this.patientGroup = patientGroup;
    }

    /**
     * The two flags are public fields with no accessors and start as false, so callers set them
     * directly; since they are not transient, they are serialized along with groupId and grouping.
     */
    public static class AllGroupBean implements Serializable {

        /**
         * 分组id
         */
        private String groupId;
        /**
         * 分组名称
         */
        private String grouping;
        /**
         * 是否显示删除按钮
         */
        public boolean isShowDel = false;

        /**
         * 是否选中全部分组
         */
        public boolean isChecked = false;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGrouping() {
            return grouping;
        }

        public void setGrouping(String grouping) {
            this.grouping = grouping;
        }
    }
}
