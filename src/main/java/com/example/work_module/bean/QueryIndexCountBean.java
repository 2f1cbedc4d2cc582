/*
 * Holds seven independent int counters that are set and read through plain accessors. Nothing here
 * computes one count from another, so every value must come from the caller.
 */
package com.example.work_module.bean;

public class QueryIndexCountBean {

    /**
     * Every counter defaults to 0 until its setter is called.
     */
    private int patientCount;
    private int evaCount;
    private int cfCount;
    /**
     * Not kept in step with noreadEvaCount and noreadCfCount: with those set to 2 and 3, this
     * still returns whatever was set here, or 0 if it was never set.
     */
    private int noreadCount;
    private int sxyCount;
    private int noreadEvaCount;
    private int noreadCfCount;

    public int getNoreadEvaCount() {
        return noreadEvaCount;
    }

    public void setNoreadEvaCount(int noreadEvaCount) {
        this.noreadEvaCount = noreadEvaCount;
    }

    public int getNoreadCfCount() {
        return noreadCfCount;
    }

    public void setNoreadCfCount(int noreadCfCount) {
        this.noreadCfCount = noreadCfCount;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    public int getEvaCount() {
        return evaCount;
    }

    public void setEvaCount(int evaCount) {
        this.evaCount = evaCount;
    }

    public int getCfCount() {
        return cfCount;
    }

    public void setCfCount(int cfCount) {
        this.cfCount = cfCount;
    }

    public int getNoreadCount() {
        return noreadCount;
    }

    public void setNoreadCount(int noreadCount) {
        this.noreadCount = noreadCount;
    }

    public int getSxyCount() {
        return sxyCount;
    }

    public void setSxyCount(int sxyCount) {
        this.sxyCount = sxyCount;
    }
}
