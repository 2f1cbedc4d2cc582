/*
 * Holds one flat record of thirty-one fields, twenty-seven strings and four ints, each with a
 * getter and setter that store and return the value unchanged. No method validates, converts or
 * combines fields, so any rule about them lives with whoever fills or reads the bean.
 */
package com.example.mine_module.bean;

public class QueryOneDoctorBean {

    /**
     * First of the four int fields; ints default to 0, so an unset count reads as 0.
     */
    private int srCount;
    private String doctorSrId;
    private String doctorId;
    private String docName;
    private String pid;
    /**
     * Flag-like name but int type, while docIsOn and isRecommended are Strings; compare the ints
     * with == and the String flags with equals, never mixing the two.
     */
    private int isAccpetAsk;
    private String idCardNo;
    private String cfQrCodeUrl;
    private String docAbstract;
    private String docPhone;
    /**
     * String typed, so an unset value is null rather than a default; null-check before calling
     * equals on it.
     */
    private String docIsOn;
    private String docPositionId;
    private String docSex;
    private String docSignature;
    private String docUrl;
    private String infirmaryId;
    private String qrCodeUrl;
    private String infirmaryName;
    private String positionName;
    private String isRecommended;
    private String docDesc;
    /**
     * Held as a 32-bit int, so the stored value must fit that range; the class applies no unit or
     * conversion.
     */
    private int createTime;
    /**
     * customYztId, defaultYztId and yztId are three separate strings; nothing here chooses one
     * over another.
     */
    private String customYztId;
    private String defaultYztId;
    private String applyStatus;
    private String type;
    /**
     * departNames and illClassNames are single strings, unlike the lists in
     * QueryDoctorillClassBean; this class never splits them.
     */
    private String departNames;
    private String illClassNames;
    private String docHonor;
    private String yztId;
    /**
     * Last of the int fields; it also reads 0 when never set.
     */
    private int isOpenServer;

    public int getSrCount() {
        return srCount;
    }

    public void setSrCount(int srCount) {
        this.srCount = srCount;
    }

    public String getDoctorSrId() {
        return doctorSrId;
    }

    public void setDoctorSrId(String doctorSrId) {
        this.doctorSrId = doctorSrId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The accessor keeps the field's spelling, so callers must use getIsAccpetAsk exactly as
     * written.
     */
    public int getIsAccpetAsk() {
        return isAccpetAsk;
    }

    public void setIsAccpetAsk(int isAccpetAsk) {
        this.isAccpetAsk = isAccpetAsk;
    }

    /**
     * Returns the raw string; no masking or format check is applied.
     */
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getCfQrCodeUrl() {
        return cfQrCodeUrl;
    }

    public void setCfQrCodeUrl(String cfQrCodeUrl) {
        this.cfQrCodeUrl = cfQrCodeUrl;
    }

    public String getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(String docAbstract) {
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

    public String getDocPositionId() {
        return docPositionId;
    }

    public void setDocPositionId(String docPositionId) {
        this.docPositionId = docPositionId;
    }

    public String getDocSex() {
        return docSex;
    }

    public void setDocSex(String docSex) {
        this.docSex = docSex;
    }

    public String getDocSignature() {
        return docSignature;
    }

    public void setDocSignature(String docSignature) {
        this.docSignature = docSignature;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(String infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getDocDesc() {
        return docDesc;
    }

    public void setDocDesc(String docDesc) {
        this.docDesc = docDesc;
    }

    /**
     * Returns the raw int with no unit conversion.
     */
    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getCustomYztId() {
        return customYztId;
    }

    public void setCustomYztId(String customYztId) {
        this.customYztId = customYztId;
    }

    public String getDefaultYztId() {
        return defaultYztId;
    }

    public void setDefaultYztId(String defaultYztId) {
        this.defaultYztId = defaultYztId;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    public String getDocHonor() {
        return docHonor;
    }

    public void setDocHonor(String docHonor) {
        this.docHonor = docHonor;
    }

    public String getYztId() {
        return yztId;
    }

    public void setYztId(String yztId) {
        this.yztId = yztId;
    }

    public int getIsOpenServer() {
        return isOpenServer;
    }

    /**
     * Stores the value as given; no range check limits it to 0 or 1.
     */
    public void setIsOpenServer(int isOpenServer) {
        this.isOpenServer = isOpenServer;
    }
}
