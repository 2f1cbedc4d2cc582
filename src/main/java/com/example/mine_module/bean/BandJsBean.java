/*
 * Holds five public string fields for a bank record, with no accessors.
 */
package com.example.mine_module.bean;

public class BandJsBean {

    public String bankName;
    public String doctorId;
    public String bankCode;
    public String id;
    public String bankId;
}
