/*
 * Read-only patient record filled from JSON, with two public flags added for selection screens.
 * All other fields have only getters, so the app cannot change them after parsing.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

/**
 * 患者（分组、群发公告选择患者时使用）。isChecked_p 为是否选中，isCanChangeChecked 为能否改变选中状态
 */
public class PatientBean implements Serializable {
    private String id;
    private String patientId;
    private String memberId;
    private String name;
    private String patientName;
    private String patientPhone;
    private String patientSex;
    private String age;
    private String imgUrl;
    private String remarks;
    private String createTime;
    private String initialNum;
    /**
     * Zero when the JSON omits it.
     */
    private int visitCount;

    /**
     * Starts unselected.
     */
    public boolean isChecked_p;
    /**
     * Starts as true, so every patient is selectable until a screen sets it to false.
     */
    public boolean isCanChangeChecked = true;

    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getPatientName() {
        return patientName;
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

    public String getCreateTime() {
        return createTime;
    }

    public String getInitialNum() {
        return initialNum;
    }

    public int getVisitCount() {
        return visitCount;
    }
}
