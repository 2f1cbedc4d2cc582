/*
 * Holds one list item of evaluation data as mutable fields: two int flags, an int level and a set
 * of strings. All are filled through setters and read back unchanged through getters. Int fields
 * read 0 when never set and strings read null, so callers cannot tell an absent value from a
 * stored 0 without other data. No method checks ranges or ties any field to another.
 */
package hky.special.dermatology.hospital.bean;

public class Hospital_Evaluate_List_Bean {
    /**
     * The accessors are get_sign and set_sign, so accessor-based tools derive the property name
     * _sign from them, matching the field.
     */
    private int _sign;
    /**
     * This is an int, not a boolean, so any value can be stored; the accessor is getIsRead, which
     * gives the bean property isRead.
     */
    private int isRead;

    /**
     * Kept as one String; any structure inside it is left to the reader to parse.
     */
    private String jqimgs;
    private String sex;
    private String id;
    private String goodsId;
    private String orderNo;
    private String memberId;
    /**
     * No range is enforced, so callers must handle any int, including negatives and 0 for an unset
     * level.
     */
    private int evaluateLevel;
    private String evaluate_note;
    private String explain;
    private String state;
    private String replyState;
    private String serverName;
    private String realname;
    private String memberUrl;
    /**
     * This is one String rather than a list; the code that reads it decides how names within it
     * are separated.
     */
    private String labelNames;
    /**
     * Kept as text; no date format is checked here, so parsing and its failures fall to the
     * reader.
     */
    private String wzDate;
    private String diagonsticName;


    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int get_sign() {
        return _sign;
    }

    public void set_sign(int _sign) {
        this._sign = _sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public String getEvaluate_note() {
        return evaluate_note;
    }

    public void setEvaluate_note(String evaluate_note) {
        this.evaluate_note = evaluate_note;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReplyState() {
        return replyState;
    }

    public void setReplyState(String replyState) {
        this.replyState = replyState;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMemberUrl() {
        return memberUrl;
    }

    public void setMemberUrl(String memberUrl) {
        this.memberUrl = memberUrl;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public String getWzDate() {
        return wzDate;
    }

    public void setWzDate(String wzDate) {
        this.wzDate = wzDate;
    }

    public String getDiagonsticName() {
        return diagonsticName;
    }

    public void setDiagonsticName(String diagonsticName) {
        this.diagonsticName = diagonsticName;
    }

    public String getJqimgs() {
        return jqimgs;
    }

    public void setJqimgs(String jqimgs) {
        this.jqimgs = jqimgs;
    }
}
