/*
 * Holds an order's service, payment, patient and doctor fields, mostly as strings that are set and
 * read unchanged. A few getters turn stored text into int: paymentStatus, serverId and syZxCount
 * give 0 when null or empty, and getSyZxCountInt also raises negatives to 0. serverType and
 * serverState are kept as Object, and their getters accept a numeric String, an Integer or a
 * Double, returning 0 for anything else. Any non-numeric text that reaches Integer.parseInt throws
 * NumberFormatException.
 */
package hky.special.dermatology.im.bean;

import android.text.TextUtils;

public class LastOrderBean {
    private String orderNo;
    private String serverId;
    private String serverName;
    private String paymentStatus;
    private String payment;

    public String getTwZxMoney() {
        return twZxMoney;
    }

    public void setTwZxMoney(String twZxMoney) {
        this.twZxMoney = twZxMoney;
    }

    public String getFisrtTwGhMoney() {
        return fisrtTwGhMoney;
    }

    public void setFisrtTwGhMoney(String fisrtTwGhMoney) {
        this.fisrtTwGhMoney = fisrtTwGhMoney;
    }

    private String twZxMoney;
    private String fisrtTwGhMoney;
    private String isOnlineTwGh;
    private String isOnlineTwZx;
    private String isAccpetAsk;
    private String twZxCount;
    private String zxCount;
    private String age;
    private String sex;
    private String patientId;
    private String patientName;
    private String phone;
    private String imgUrl;
    private int type;
    private String memberId;

    private String payTime;

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    private String validityTime;

    /**
     * Null or "" gives 0; otherwise the text must parse as an int, so "2" gives 2 and "abc"
     * throws.
     */
    public int getPaymentStatus() {
        return paymentStatus==null|| paymentStatus.equals("")?0:Integer.parseInt(paymentStatus);
    }

    private String syZxCount;//剩余咨询点



    //医生姓名
    private String docName;

    /**
     * Checks the String case first, skipping empty text and the word "null" in any letter case;
     * then it unboxes an Integer or truncates a Double. Examples: "3" gives 3, Integer 3 gives 3,
     * Double 3.9 gives 3, and "NULL", null or a Long each give 0.
     */
    public int getServerType() {
        if (serverType instanceof String && !TextUtils.isEmpty((String) serverType) && !"null".equalsIgnoreCase((String) serverType)) {
            return Integer.parseInt((String) serverType);
        } else {
            if (serverType instanceof Integer) {
                return (int) serverType;
            } else if (serverType instanceof Double) {
                return (int) (double) serverType;
            }
            return 0;
        }
    }

    public String getSrPhone() {
        return srPhone;
    }

    public void setSrPhone(String srPhone) {
        this.srPhone = srPhone;
    }

    /**
     * The int is autoboxed to Integer, which getServerType reads back through its Integer branch.
     */
    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    private String srPhone;


    /**
     * Same String, Integer and Double handling as getServerType, applied to serverState.
     */
    public int getServerState() {
        if (serverState instanceof String && !TextUtils.isEmpty((String) serverState) && !"null".equalsIgnoreCase((String) serverState)) {
            return Integer.parseInt((String) serverState);
        } else {
            if (serverState instanceof Integer) {
                return (int) serverState;
            } else if (serverState instanceof Double) {
                return (int) (double) serverState;
            }
            return 0;
        }
    }

    public void setServerState(int serverState) {
        this.serverState = serverState;
    }



    /**
     * Both fields are typed Object so they can hold either text or a number; read them through
     * getServerType and getServerState, which turn either form into an int.
     */
    private Object serverType;
    private Object serverState;

    public String getSyZxCount() {
        return syZxCount;
    }
    /**
     * Clamps at zero: null or "" gives 0, "-2" gives 0 and "5" gives 5; non-numeric text throws.
     */
    public int getSyZxCountInt(){
        int value=syZxCount==null||syZxCount.equals("")?0:Integer.parseInt(syZxCount);
        return value<0?0:value;
    }

    /**
     * Null becomes "", so callers can compare or concatenate without a null check.
     */
    public String getOrderNo() {
        return orderNo==null?"":orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Parsed from the stored String on each call: null or "" gives 0, and "12" gives 12.
     */
    public int getServerId() {
        return  serverId==null||serverId.equals("")?0:Integer.parseInt(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String servrName) {
        this.serverName = servrName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }


    public void setSyZxCount(String syZxCount) {
        this.syZxCount = syZxCount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Stored as a String but read back as an int by getPaymentStatus.
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getIsOnlineTwGh() {
        return isOnlineTwGh;
    }

    public void setIsOnlineTwGh(String isOnlineTwGh) {
        this.isOnlineTwGh = isOnlineTwGh;
    }

    public String getIsOnlineTwZx() {
        return isOnlineTwZx;
    }

    public void setIsOnlineTwZx(String isOnlineTwZx) {
        this.isOnlineTwZx = isOnlineTwZx;
    }

    public String getIsAccpetAsk() {
        return isAccpetAsk;
    }

    public void setIsAccpetAsk(String isAccpetAsk) {
        this.isAccpetAsk = isAccpetAsk;
    }

    public String getTwZxCount() {
        return twZxCount;
    }

    public void setTwZxCount(String twZxCount) {
        this.twZxCount = twZxCount;
    }

    public String getZxCount() {
        return zxCount;
    }

    public void setZxCount(String zxCount) {
        this.zxCount = zxCount;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
