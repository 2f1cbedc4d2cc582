/*
 * Plain mutable holder pairing a phone string with four separate int amounts, each read and
 * written through its own getter and setter, with no validation and no amount derived from
 * another.
 */
package com.example.work_module.bean;

public class InviteDoctorBean {
    private String phone;
    /**
     * Amounts are plain ints, and an amount that was never set reads as 0, the same as an explicit
     * zero.
     */
    private int oldDocMoney;
    private int newDocMoney;
    private int firstMoney;
    private int firstOldDocMoney;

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
