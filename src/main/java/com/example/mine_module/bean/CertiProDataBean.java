/*
 * Pairs a department name with its CertiDataBean entries; each entry keeps its own select flag, so
 * selection lives per entry, not on the department.
 */
package com.example.mine_module.bean;

import java.util.List;

/**
 * A department with its ill classes (appDoctor/queryDoctorillClass, disease).
 */
public class CertiProDataBean {
    private String departName;
    private List<CertiDataBean> list;

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public List<CertiDataBean> getList() {
        return list;
    }

    public void setList(List<CertiDataBean> list) {
        this.list = list;
    }
}
