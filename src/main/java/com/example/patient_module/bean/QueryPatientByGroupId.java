/*
 * Holds a patient-group query result: a total, a lasttime value, a newtotal, a newpatients value
 * and the patient list, each with a getter and setter. Setters keep the given references as they
 * are.
 */
package com.example.patient_module.bean;

import com.cydavio.mylibrary.basebean.PatientBean;

import java.util.List;

public class QueryPatientByGroupId {

    private double total;
    /**
     * Typed as Object, so a reader must check and cast the value itself; this class fixes no shape
     * for it.
     */
    private Object newpatients;
    private double lasttime;
    private double newtotal;
    private List<PatientBean> patients;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public Object getNewpatients() {
        return newpatients;
    }

    public void setNewpatients(Object newpatients) {
        this.newpatients = newpatients;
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
