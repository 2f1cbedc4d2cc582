/*
 * Holds one doctor's business-card record, with getters and setters for every field except
 * isOpenServer, which has only a parsing getter. Many fields are typed Object, so any value fits
 * them, and callers must cast or convert what they read. The int fields read as 0 until they are
 * set, while the String and Object fields read as null.
 */
package com.example.work_module.bean;

public class BusinessCardBean {

    private String pid;
    private String doctorId;
    /**
     * An Object rather than a String, so getDocName gives callers no type guarantee; the same
     * holds for infirmaryId, the URL and name fields, docSignature, docPositionId and docAbstract.
     */
    private Object docName;
    private Object infirmaryId;
    /**
     * Typed Object, while cfQrCodeUrl below is a String, so the two QR code fields need different
     * handling by callers.
     */
    private Object qrCodeUrl;
    private Object docUrl;
    private Object docSignature;
    private String docSex;
    private Object docPositionId;
    private String docIsOn;
    private String docPhone;
    private Object docAbstract;
    /**
     * As an int, this reads 0 when no value was ever set.
     */
    private int isAccpetAsk;
    private String cfQrCodeUrl;
    private Object infirmaryName;
    private Object positionName;
    private String applyStatus;
    /**
     * Also a primitive, so an unset type cannot be told apart from an explicit 0.
     */
    private int type;
    private String departNames;
    private String illClassNames;
    /**
     * Stored as text with no setter in this class, and read back only as a number through
     * getIsOpenServer.
     */
    private String isOpenServer;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public Object getDocName() {
        return docName;
    }

    public void setDocName(Object docName) {
        this.docName = docName;
    }

    public int getIsAccpetAsk() {
        return isAccpetAsk;
    }

    public void setIsAccpetAsk(int isAccpetAsk) {
        this.isAccpetAsk = isAccpetAsk;
    }

    public String getCfQrCodeUrl() {
        return cfQrCodeUrl;
    }

    public void setCfQrCodeUrl(String cfQrCodeUrl) {
        this.cfQrCodeUrl = cfQrCodeUrl;
    }

    public Object getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(Object docAbstract) {
        this.docAbstract = docAbstract;
    }

    public String getDocPhone() {
        return docPhone;
    }

    public void setDocPhone(String docPhone) {
        this.docPhone = docPhone;
    }

    public String getDocIsOn() {
        return docIsOn;
    }

    public void setDocIsOn(String docIsOn) {
        this.docIsOn = docIsOn;
    }

    public Object getDocPositionId() {
        return docPositionId;
    }

    public void setDocPositionId(Object docPositionId) {
        this.docPositionId = docPositionId;
    }

    public String getDocSex() {
        return docSex;
    }

    public void setDocSex(String docSex) {
        this.docSex = docSex;
    }

    public Object getDocSignature() {
        return docSignature;
    }

    public void setDocSignature(Object docSignature) {
        this.docSignature = docSignature;
    }

    public Object getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(Object docUrl) {
        this.docUrl = docUrl;
    }

    public Object getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(Object infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public Object getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(Object qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public Object getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(Object infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public Object getPositionName() {
        return positionName;
    }

    public void setPositionName(Object positionName) {
        this.positionName = positionName;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDepartNames() {
        return departNames;
    }

    public void setDepartNames(String departNames) {
        this.departNames = departNames;
    }

    public String getIllClassNames() {
        return illClassNames;
    }

    public void setIllClassNames(String illClassNames) {
        this.illClassNames = illClassNames;
    }

    public int getIsOpenServer() {
        // Parses the stored text on every call, so "1" returns 1; a null or non-numeric value
        // throws NumberFormatException instead of returning a default.
        return Integer.parseInt(isOpenServer);
    }

}
