/*
 * Mutable holder of six string identifiers, each reached through a plain getter and setter with no
 * checks or conversion. No constructor fills anything, so every field stays null until its setter
 * runs. Readers must therefore allow for any identifier being absent on a given instance.
 */
package hky.special.dermatology.club.bean;

public class JpushBean {

    private String id;
    private String noticeId;
    private String docId;
    private String orderNo;
    private String srId;
    private String patientId;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
