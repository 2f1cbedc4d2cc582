/*
 * Mutable holder for two int amounts, an int isInvite value and a docIsOn string, each passed
 * through its accessor unchanged.
 */
package com.example.work_module.bean;

public class InvitenewDoctorBean {
    private int newDocMoney;
    /**
     * Stored apart from newDocMoney and neither setter updates the other, so the two values may
     * differ.
     */
    private int showNewDoctorMoney;
    private int isInvite;
    /**
     * Kept as a String, unlike the int isInvite, so compare it as text.
     */
    private String docIsOn;

    public int getNewDocMoney() {
        return newDocMoney;
    }

    public void setNewDocMoney(int newDocMoney) {
        this.newDocMoney = newDocMoney;
    }

    public int getShowNewDoctorMoney() {
        return showNewDoctorMoney;
    }

    public void setShowNewDoctorMoney(int showNewDoctorMoney) {
        this.showNewDoctorMoney = showNewDoctorMoney;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public void setIsInvite(int isInvite) {
        this.isInvite = isInvite;
    }

    public String getDocIsOn() {
        return docIsOn;
    }

    public void setDocIsOn(String docIsOn) {
        this.docIsOn = docIsOn;
    }
}
