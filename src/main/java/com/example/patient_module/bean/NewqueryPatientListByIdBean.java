/*
 * Holds one patient-list result with getters and setters: a total, a lasttime value, a newtotal
 * and the list of patients. setPatients keeps the given list reference, so later changes to that
 * list show through getPatients.
 */
package com.example.patient_module.bean;

import com.cydavio.mylibrary.basebean.PatientBean;

import java.util.List;

public class NewqueryPatientListByIdBean {

    private double total;
    private double lasttime;
    private double newtotal;
    private List<PatientBean> patients;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getLasttime() {
        return lasttime;
    }

    public void setLasttime(double lasttime) {
        this.lasttime = lasttime;
    }

    public double getNewtotal() {
        return newtotal;
    }

    public void setNewtotal(double newtotal) {
        this.newtotal = newtotal;
    }

    public List<PatientBean> getPatients() {
        return patients;
    }

    public void setPatients(List<PatientBean> patients) {
        this.patients = patients;
    }
}
