/*
 * Holds the doctor's profile as appDoctor/queryOneDoctor returns it: display data, links to the
 * portrait and QR code, the certification type, and two service switches. Setters let a screen
 * update a field locally after an edit without fetching the record again.
 */
package hky.special.dermatology.personal.bean;

/**
 * The doctor's own record as appDoctor/queryOneDoctor answers it (type -1 uncertified, 0 pending, 1 certified, 2 failed).
 */
public class PersonalBean {
    /**
     * Holds the portrait URL, while qrCodeUrl holds the doctor's QR code image.
     */
    private String docUrl;
    private String docName;
    private String docSignature;
    private String qrCodeUrl;
    private String positionName;
    private String docPhone;
    private String docAbstract;
    private String infirmaryName;
    /**
     * The certification code is a string, so the uncertified case is the text "-1"; compare it
     * with equals, and note that a missing field is null and not "-1".
     */
    private String type;
    private String applyStatus;
    /**
     * These switch flags are ints and default to 0 when the answer lacks them.
     */
    private int isOpenServer;
    private int isAccpetAsk;
    /**
     * A string copied from the answer; no shown code reads it.
     */
    private String copyBarCode;

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocSignature() {
        return docSignature;
    }

    public void setDocSignature(String docSignature) {
        this.docSignature = docSignature;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getDocPhone() {
        return docPhone;
    }

    public void setDocPhone(String docPhone) {
        this.docPhone = docPhone;
    }

    public String getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(String docAbstract) {
        this.docAbstract = docAbstract;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getIsOpenServer() {
        return isOpenServer;
    }

    public void setIsOpenServer(int isOpenServer) {
        this.isOpenServer = isOpenServer;
    }

    public int getIsAccpetAsk() {
        return isAccpetAsk;
    }

    public void setIsAccpetAsk(int isAccpetAsk) {
        this.isAccpetAsk = isAccpetAsk;
    }

    public String getCopyBarCode() {
        return copyBarCode;
    }

    public void setCopyBarCode(String copyBarCode) {
        this.copyBarCode = copyBarCode;
    }
}
