/*
 * Serializable holder for one record's identifiers, texts, a price and a list of
 * KaiFangConditionsListBean items. Most String getters swap null for a default, so callers get "",
 * "0" or "7" instead of null, while setters store values unchanged. toString and getAllJson both
 * wrap the condition list in square brackets with commas between items; the first uses each item's
 * toString, the second each item's toSaveGsonString. getConditions hands back a fresh empty list
 * when none is set, so items added to that list are not kept unless it is passed to setConditions.
 */
package hky.special.dermatology.im.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaiFangDataBean implements Serializable {

    private String firstCreateWay;
    private String isOld;
    private String doctorId;
    private String patientId;
    private String openId;
    private String isHideGram;
    private String visitTime;
    private String followManage;
    private String orderNo;
    private String treatNo;
    private double orderPrice;
    private String recordId;
    private String diagnostics;//诊断描述
    private String remarks;//医嘱
    private List<KaiFangConditionsListBean> conditions;

    /**
     * The result depends only on orderNo: null gives "new", while any non-null value, even an
     * empty string, gives an empty string.
     */
    public String getIsOld() {
        return orderNo==null?"new":"";
    }

    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either one yields "" here.
     */
    public String getTreatNo() {
        return TextUtils.isEmpty(treatNo) ? "":treatNo;
    }

    public void setTreatNo(String treatNo) {
        this.treatNo = treatNo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getRecordId() {
        return recordId==null?"":recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRemarks() {
        return remarks==null?"":remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDiagnostics() {
        return diagnostics==null?"":diagnostics;
    }

    public void setDiagnostics(String diagnostics) {
        this.diagnostics = diagnostics;
    }

    /**
     * Defaults to "0" only when unset; an explicitly set empty string is returned as is.
     */
    public String getIsHideGram() {
        return isHideGram==null?"0":isHideGram;
    }

    public void setIsHideGram(String isHideGram) {
        this.isHideGram = isHideGram;
    }

    /**
     * Defaults to "7" when unset.
     */
    public String getVisitTime() {
        return visitTime==null?"7":visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getFirstCreateWay() {
        return firstCreateWay;
    }

    public void setFirstCreateWay(String firstCreateWay) {
        this.firstCreateWay = firstCreateWay;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Same null-to-"0" default as getIsHideGram.
     */
    public String getFollowManage() {
        return followManage==null?"0":followManage;
    }

    public void setFollowManage(String followManage) {
        this.followManage = followManage;
    }

    /**
     * Returns a new, unstored empty list when conditions is null, so toString and getAllJson never
     * receive null from here.
     */
    public List<KaiFangConditionsListBean> getConditions() {
        return conditions==null?new ArrayList<KaiFangConditionsListBean>():conditions;
    }

    public void setConditions(List<KaiFangConditionsListBean> conditions) {
        this.conditions = conditions;
    }

    public String getOrderNo() {
        return orderNo==null?"":orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toString() {
        // An empty condition list gives "", not "[]".
        return toConditionsString(getConditions());
    }

    /**
     * Builds "[a,b,c]": the first item opens the bracket and adds a comma, middle items add a
     * comma, and the last closes the bracket; a single item takes the separate branch and gives
     * "[a]". The list must not be null.
     */
    private String toConditionsString(List<KaiFangConditionsListBean> list){
        if(list.size()<1)
            return "";
        StringBuilder sb= new StringBuilder();
        if (list.size() == 1) {
            sb.append("[" + list.get(0).toString() + "]");
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    sb.append("[" + list.get(i).toString() + ",");
                } else if (i == list.size() - 1) {
                    sb.append(list.get(i).toString() + "]");
                } else {
                    sb.append(list.get(i).toString() + ",");
                }
            }
        }
       return sb.toString();
    }


    /**
     * Same bracket-and-comma layout as toConditionsString but built from each item's
     * toSaveGsonString; two items a and b give "[a,b]" and an empty list gives "". The list comes
     * from the caller and must not be null; getConditions always returns a non-null one.
     */
    public String getAllJson(List<KaiFangConditionsListBean> list){
        if(list.size()<1)
            return "";
        StringBuilder sb= new StringBuilder();
        //组装json数组
        if (list.size() == 1) {
            sb.append("[" + list.get(0).toSaveGsonString()+ "]");
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    sb.append("[" + list.get(i).toSaveGsonString() + ",");
                } else if (i == list.size() - 1) {
                    sb.append(list.get(i).toSaveGsonString() + "]");
                } else {
                    sb.append(list.get(i).toSaveGsonString() + ",");
                }
            }
        }
        return sb.toString();
    }
}
