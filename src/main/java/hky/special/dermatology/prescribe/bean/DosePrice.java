/*
 * Holds dose, price and milling figures for a prescription as serializable strings. Most getters
 * treat an empty value or the exact text "0" as absent and return null, so callers can test for
 * null alone. The two start-number getters return the raw text with no such mapping.
 */
package hky.special.dermatology.prescribe.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DosePrice implements Serializable {
    private String basicDose;
    private String millingNum;
    private String millingPrice;
    private String excellentMillingNum;
    private String excellentMillingPrice;
    private String price;
    private String millingStartNum;
    private String excellentMillingStartNum;

    public String getPrice() {
        // The check is textual, so "0" returns null while "0.0" or "00" is returned as is.
        return (TextUtils.isEmpty(price) || TextUtils.equals(price, "0")) ? null : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBasicDose() {
        return (TextUtils.isEmpty(basicDose) || TextUtils.equals(basicDose, "0")) ? null : basicDose;
    }

    public void setBasicDose(String basicDose) {
        this.basicDose = basicDose;
    }

    public String getMillingNum() {
        return (TextUtils.isEmpty(millingNum) || TextUtils.equals(millingNum, "0")) ? null : millingNum;
    }

    public void setMillingNum(String millingNum) {
        this.millingNum = millingNum;
    }

    public String getMillingPrice() {
        return (TextUtils.isEmpty(millingPrice) || TextUtils.equals(millingPrice, "0")) ? null : millingPrice;
    }

    public void setMillingPrice(String millingPrice) {
        this.millingPrice = millingPrice;
    }

    public String getExcellentMillingNum() {
        return (TextUtils.isEmpty(excellentMillingNum) || TextUtils.equals(excellentMillingNum, "0")) ? null : excellentMillingNum;
    }

    public void setExcellentMillingNum(String excellentMillingNum) {
        this.excellentMillingNum = excellentMillingNum;
    }

    public String getExcellentMillingPrice() {
        return (TextUtils.isEmpty(excellentMillingPrice) || TextUtils.equals(excellentMillingPrice, "0")) ? null : excellentMillingPrice;
    }

    public void setExcellentMillingPrice(String excellentMillingPrice) {
        this.excellentMillingPrice = excellentMillingPrice;
    }

    public String getMillingStartNum() {
        // Unlike the getters above, "0" and "" are returned unchanged here.
        return millingStartNum;
    }

    public void setMillingStartNum(String millingStartNum) {
        this.millingStartNum = millingStartNum;
    }

    public String getExcellentMillingStartNum() {
        return excellentMillingStartNum;
    }

    public void setExcellentMillingStartNum(String excellentMillingStartNum) {
        this.excellentMillingStartNum = excellentMillingStartNum;
    }
}
