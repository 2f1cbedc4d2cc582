/*
 * Holds the whole certification application as one flat record: the review states, the chosen
 * position, department and hospital, each as an id with its name, the invite follow id, the
 * failure notes, and a URL for each certificate image. The getters read the answer, and the
 * setters let a screen change a field in place before the data is used again.
 */
package hky.special.dermatology.personal.bean;

/**
 * The doctor's certification application (appDoctor/queryDoctorApplyData): basic data, certificate pictures and the review states (-1 none, 0 pending, 1 passed, 2 failed) of the whole (docIsOn), the basic data (basicIsOn) and the pictures (picIsOn).
 */
public class DoctorTypeBean {
    /**
     * Identifies the application record that this data belongs to.
     */
    private String applyId;
    /**
     * The three review states are strings, so a check must compare text, for example
     * "2".equals(getPicIsOn()) for failed pictures; a missing state stays null rather than -1.
     */
    private String docIsOn;
    private String basicIsOn;
    private String picIsOn;
    private String docName;
    private String docSex;
    /**
     * The id and the name of each choice (position, department, hospital) are stored apart, so a
     * change of choice must set both, or the id sent and the name shown will drift apart.
     */
    private String docPositionId;
    private String positionName;
    private String infirDepartId;
    private String departName;
    private String infirmaryId;
    private String infirmaryName;
    private String illClassName;
    /**
     * Holds the follow id, which FollowIdBean returns after an invite code is checked.
     */
    private String followId;
    private String saleTj;
    /**
     * Holds the review notes; by name one belongs to the basic data and one to the pictures,
     * matching basicIsOn and picIsOn.
     */
    private String recordFailNote;
    private String recordPicFailNote;
    /**
     * Every certificate field from here to docProfessUrl is a plain string; an unset image stays
     * null.
     */
    private String idCardNo;
    private String idCardFaceUrl;
    private String idCardBackUrl;
    private String pracEoSUrl;
    private String docPhyUrl;
    private String pracFourUrl;
    private String docPhyFourUrl;
    private String docProfessUrl;
    /**
     * These two int flags default to 0 when the answer lacks them.
     */
    private int doctorInsurance;
    /**
     * Pairs with doctorInsurance as the image link for that item.
     */
    private String doctorInsuranceUrl;
    private int showDoctorInsurance;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getDocIsOn() {
        return docIsOn;
    }

    public void setDocIsOn(String docIsOn) {
        this.docIsOn = docIsOn;
    }

    public String getBasicIsOn() {
        return basicIsOn;
    }

    public void setBasicIsOn(String basicIsOn) {
        this.basicIsOn = basicIsOn;
    }

    public String getPicIsOn() {
        return picIsOn;
    }

    public void setPicIsOn(String picIsOn) {
        this.picIsOn = picIsOn;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocSex() {
        return docSex;
    }

    public void setDocSex(String docSex) {
        this.docSex = docSex;
    }

    public String getDocPositionId() {
        return docPositionId;
    }

    public void setDocPositionId(String docPositionId) {
        this.docPositionId = docPositionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getInfirDepartId() {
        return infirDepartId;
    }

    public void setInfirDepartId(String infirDepartId) {
        this.infirDepartId = infirDepartId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(String infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public void setInfirmaryName(String infirmaryName) {
        this.infirmaryName = infirmaryName;
    }

    public String getIllClassName() {
        return illClassName;
    }

    public void setIllClassName(String illClassName) {
        this.illClassName = illClassName;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getSaleTj() {
        return saleTj;
    }

    public void setSaleTj(String saleTj) {
        this.saleTj = saleTj;
    }

    public String getRecordFailNote() {
        return recordFailNote;
    }

    public void setRecordFailNote(String recordFailNote) {
        this.recordFailNote = recordFailNote;
    }

    public String getRecordPicFailNote() {
        return recordPicFailNote;
    }

    public void setRecordPicFailNote(String recordPicFailNote) {
        this.recordPicFailNote = recordPicFailNote;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardFaceUrl() {
        return idCardFaceUrl;
    }

    public void setIdCardFaceUrl(String idCardFaceUrl) {
        this.idCardFaceUrl = idCardFaceUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public String getPracEoSUrl() {
        return pracEoSUrl;
    }

    public void setPracEoSUrl(String pracEoSUrl) {
        this.pracEoSUrl = pracEoSUrl;
    }

    public String getDocPhyUrl() {
        return docPhyUrl;
    }

    public void setDocPhyUrl(String docPhyUrl) {
        this.docPhyUrl = docPhyUrl;
    }

    public String getPracFourUrl() {
        return pracFourUrl;
    }

    public void setPracFourUrl(String pracFourUrl) {
        this.pracFourUrl = pracFourUrl;
    }

    public String getDocPhyFourUrl() {
        return docPhyFourUrl;
    }

    public void setDocPhyFourUrl(String docPhyFourUrl) {
        this.docPhyFourUrl = docPhyFourUrl;
    }

    public String getDocProfessUrl() {
        return docProfessUrl;
    }

    public void setDocProfessUrl(String docProfessUrl) {
        this.docProfessUrl = docProfessUrl;
    }

    public int getDoctorInsurance() {
        return doctorInsurance;
    }

    public void setDoctorInsurance(int doctorInsurance) {
        this.doctorInsurance = doctorInsurance;
    }

    public String getDoctorInsuranceUrl() {
        return doctorInsuranceUrl;
    }

    public void setDoctorInsuranceUrl(String doctorInsuranceUrl) {
        this.doctorInsuranceUrl = doctorInsuranceUrl;
    }

    public int getShowDoctorInsurance() {
        return showDoctorInsurance;
    }

    public void setShowDoctorInsurance(int showDoctorInsurance) {
        this.showDoctorInsurance = showDoctorInsurance;
    }
}
