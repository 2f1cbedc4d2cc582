/*
 * Serializable settings holder made of three int values plus a list of per-channel entries. Each
 * entry carries an int state, charge type and service type alongside several String amounts. The
 * String getters for money and the four count fields swap the literal "其他" for an empty string,
 * while their setters store input unchanged. The raw literal can therefore still sit in the field
 * and travel with serialization.
 */
package com.example.work_module.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SearviceSetBean implements Serializable{

    private int isHide;
    private int isAccpetAsk;
    private int isHideGram;
    /**
     * The list is assigned and returned by reference, and the getter returns null until
     * setChannelSet is called.
     */
    private List<ChannelSetBean> channelSet;

    public int getIsHideGram() {
        return isHideGram;
    }

    public void setIsHideGram(int isHideGram) {
        this.isHideGram = isHideGram;
    }

    public int getIsAccpetAsk() {
        return isAccpetAsk;
    }

    public void setIsAccpetAsk(int isAccpetAsk) {
        this.isAccpetAsk = isAccpetAsk;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public List<ChannelSetBean> getChannelSet() {
        return channelSet;
    }

    public void setChannelSet(List<ChannelSetBean> channelSet) {
        this.channelSet = channelSet;
    }

    public static class ChannelSetBean implements Serializable{

        private int serviceState;//	服务开关
        private int chargeType;
        /**
         * Counts and money are Strings, not numbers, and nothing here parses them, so null or
         * empty text can reach whoever reads them.
         */
        private String daysCount;
        private String channelSign;
        private String money;
        private String freeNewsCount;
        private String newsCount;
        private String freeDaysCount;
        private int serviceType;

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public int getServiceState() {
            return serviceState;
        }

        public void setServiceState(int serviceState) {
            this.serviceState = serviceState;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getMoney() {
            // TextUtils.equals tolerates null, so a null field fails the match and null is
            // returned, while after setMoney("其他") this returns "".
            if (TextUtils.equals("其他", money)) return "";
            else return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getFreeNewsCount() {
            // Same filter as getMoney: "其他" becomes "", and any other value, including null,
            // passes through.
            if (TextUtils.equals("其他", freeNewsCount)) return "";
            else return freeNewsCount;
        }

        public void setFreeNewsCount(String freeNewsCount) {
            this.freeNewsCount = freeNewsCount;
        }

        public String getNewsCount() {
            if (TextUtils.equals("其他", newsCount)) return "";
            else return newsCount;
        }

        public void setNewsCount(String newsCount) {
            this.newsCount = newsCount;
        }

        public String getFreeDaysCount() {
            if (TextUtils.equals("其他", freeDaysCount)) return "";
            else return freeDaysCount;
        }

        public void setFreeDaysCount(String freeDaysCount) {
            this.freeDaysCount = freeDaysCount;
        }

        public String getDaysCount() {
            // The filter matches only the exact literal, so a value with surrounding spaces is
            // returned unchanged.
            if (TextUtils.equals("其他", daysCount)) return "";
            else return daysCount;
        }

        public void setDaysCount(String daysCount) {
            this.daysCount = daysCount;
        }

        public String getChannelSign() {
            // channelSign has no filter and is returned exactly as stored.
            return channelSign;
        }

        public void setChannelSign(String channelSign) {
            this.channelSign = channelSign;
        }


    }
}
