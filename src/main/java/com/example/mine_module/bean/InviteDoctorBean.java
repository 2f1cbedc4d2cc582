/*
 * Carries four whole-number money amounts and a phone string through plain getters and setters,
 * with no checks or derived values.
 */
package com.example.mine_module.bean;

public class InviteDoctorBean {

    /**
     * Primitive ints default to 0, so an amount never set reads the same as an amount of 0, and
     * fractional amounts cannot be held.
     */
    private int oldDocMoney;
    private int newDocMoney;
    private int firstMoney;
    private int firstOldDocMoney;
    private String phone;

    public int getOldDocMoney() {
        return oldDocMoney;
    }

    public void setOldDocMoney(int oldDocMoney) {
        this.oldDocMoney = oldDocMoney;
    }

    public int getNewDocMoney() {
        return newDocMoney;
    }

    public void setNewDocMoney(int newDocMoney) {
        this.newDocMoney = newDocMoney;
    }

    public int getFirstMoney() {
        return firstMoney;
    }

    public void setFirstMoney(int firstMoney) {
        this.firstMoney = firstMoney;
    }

    public int getFirstOldDocMoney() {
        return firstOldDocMoney;
    }

    public void setFirstOldDocMoney(int firstOldDocMoney) {
        this.firstOldDocMoney = firstOldDocMoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
