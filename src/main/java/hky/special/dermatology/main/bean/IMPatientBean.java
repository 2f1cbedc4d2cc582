/*
 * Extends Conversation so the chat list can hold a patient as one of its conversations, and
 * overrides several of Conversation's getters to return values held here. setPatientId and
 * setPatientName also write the base's identify and name, so code that only knows Conversation
 * sees the patient's id and name. The other fields are plain values with getters, and some have
 * setters to fill them.
 */
package hky.special.dermatology.main.bean;

import hky.special.dermatology.im.model.Conversation;

/**
 * A chat with one patient as the latest-message list shows it: the patient (identify is the
 * patient's IM identifier, their patient id; name is their name), the service ordered, the last
 * message and the unread count.
 */
public class IMPatientBean extends Conversation {
    private String patientId;
    private String patientName;
    private String sex;
    private String age;
    private String imgUrl;
    private String phone;
    private String remark;
    private int visitCount;
    private String serverId;
    private String serverName;
    private String type;
    /**
     * The overriding getters below return these fields as stored; this class never recomputes them
     * from messages.
     */
    private long unreadNum;
    private String lastMessageSummary;
    private long lastMessageTime;
    private String lastMessageTimeString;

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    @Override
    public String getName() {
        // name is the field inherited from Conversation; setPatientName keeps it equal to
        // patientName.
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getType() {
        return type;
    }

    @Override
    public long getUnreadNum() {
        return unreadNum;
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessageSummary;
    }

    @Override
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    @Override
    public String getLastMessageTimeString() {
        return lastMessageTimeString;
    }

    @Override
    public int getPaymentStatus() {
        // paymentStatus has no setter here, so its value comes from the Conversation side.
        return paymentStatus;
    }

    /**
     * lastTime and doctorId can be set but have no getters in this class.
     */
    private String lastTime;
    private String doctorId;

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
        // For example, setPatientName("A") makes both getPatientName() and getName() return "A".
        // Writing name anywhere else would let the two differ.
        this.name = patientName;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
        // identify is the base's IM identifier, so the conversation is keyed by the patient id.
        this.identify = patientId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
