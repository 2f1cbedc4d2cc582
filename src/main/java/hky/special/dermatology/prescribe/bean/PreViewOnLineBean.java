/*
 * Gathers what the online prescription preview sends: the chosen schemes, diagnosis text, remarks,
 * consultation fee, follow-up interval, other fee and chosen goods. The fields are plain values
 * set through setters, with no checks or derived values.
 */
package hky.special.dermatology.prescribe.bean;

import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;

import java.util.List;

/**
 * What the online prescription sends: schemes, diagnosis, remarks, fees, follow-up days and goods.
 */
public class PreViewOnLineBean {
    private List<PreViewTonningSolutionsBean.ConditioningRecordBean> tiaoLiFList;
    private String zhengXing;
    private String remarks;
    /**
     * Starts as an empty string rather than null, so getWzPrice returns text even when no fee was
     * set.
     */
    private String wzPrice = "";
    /**
     * Stays 0 until setFuZhenTime is called.
     */
    private int fuZhenTime;
    /**
     * Only a setter is declared for this fee; the double is kept as given, without rounding.
     */
    private double qtPrice;
    private List<HasChosenBean> goodsList;

    public List<PreViewTonningSolutionsBean.ConditioningRecordBean> getTiaoLiFList() {
        return tiaoLiFList;
    }

    public void setTiaoLiFList(List<PreViewTonningSolutionsBean.ConditioningRecordBean> tiaoLiFList) {
        this.tiaoLiFList = tiaoLiFList;
    }

    public String getZhengXing() {
        return zhengXing;
    }

    public void setZhengXing(String zhengXing) {
        this.zhengXing = zhengXing;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(String wzPrice) {
        this.wzPrice = wzPrice;
    }

    public int getFuZhenTime() {
        return fuZhenTime;
    }

    public void setFuZhenTime(int fuZhenTime) {
        this.fuZhenTime = fuZhenTime;
    }

    public void setQtPrice(double qtPrice) {
        this.qtPrice = qtPrice;
    }

    public List<HasChosenBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<HasChosenBean> goodsList) {
        this.goodsList = goodsList;
    }
}
