/*
 * Holds the fields of a doctor's business card, each with a getter and, except isOpenServer, a
 * setter. Several fields are typed Object, so callers must cast them or call toString before use.
 * getIsOpenServer turns the stored string into an int on every call instead of storing a number.
 * The status and type codes are documented beside their fields.
 */
package hky.special.dermatology.personal.bean;

public class BusinessCardBean {

    private String applyStatus;//审核状态，0未审核，1已审核通过，2不通过，-1停用
    private String cfQrCodeUrl;//处方二维码
    private String departNames;//科室名称
    private Object docAbstract;//医生简介
    private String docIsOn;//在线离线
    private String docName;//医生名称
    private String docPhone;//医生手机号
    /**
     * docPositionId, docAbstract, docSignature, docUrl, infirmaryId, infirmaryName, positionName
     * and qrCodeUrl are Object rather than String. A caller can get any type back from them,
     * including null.
     */
    private Object docPositionId;
    private String docSex;//1男，2女
    private Object docSignature;//医生个性签名
    private Object docUrl;//头像路径
    private String doctorId;//医生id
    private String illClassNames;//擅长疾病的名称
    private Object infirmaryId;//医院编号
    private Object infirmaryName;//医院名称
    private Object positionName;//职称名称
    private Object qrCodeUrl;//二维码
    private String type;//2 官福项目  4攻坚项目
    /**
     * Stored as a String but exposed only through getIsOpenServer as an int; no setter for it
     * exists in this class.
     */
    private String isOpenServer;
    private String pid;
    /**
     * isAccpetAsk is a primitive int, so it reads 0 when no value has been set. pid, by contrast,
     * is null until setPid is called.
     */
    private int isAccpetAsk;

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


    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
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

    /**
     * Returns the Object field as is; the declared type gives no guarantee that it is a String.
     */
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

    /**
     * Integer.parseInt throws NumberFormatException when isOpenServer is null or not a whole
     * number, so callers get an exception rather than a default value. A value of "1", for
     * example, returns 1.
     */
    public int getIsOpenServer() {
        return Integer.parseInt(isOpenServer);
    }

}
