/*
 * Stores one record of option and pricing data as a plain Serializable holder. It carries ids with
 * their display names, a base price, four postage amounts with an explanation, and int settings
 * for ordinary and premium milling and decoction. Every getter returns its field exactly as last
 * set, with no defaults. An unset String therefore reads as null and an unset number as zero.
 * Nothing in the class relates one field to another, so callers keep paired values consistent.
 */
package hky.special.dermatology.im.bean;

import java.io.Serializable;

/**
 * Serializable lets instances travel through Java serialization; the two Object-typed fields must
 * then hold serializable values, or writing the object throws NotSerializableException.
 */
public class AllDrugTypeDataBean implements Serializable {
    /**
     * Keeps only the excipient id; its display name lives separately in excipientMsg, and setting
     * one never updates the other.
     */
    private String excipient;//辅料id
    /**
     * Pack id, paired with packMsg for the display name in the same unlinked way as excipient and
     * excipientMsg.
     */
    private String pack;//辅料包装id

    private String labelName;
    private String id;//方子id
    private String typeName;
    /**
     * createTime is an int while updateTime is a long, so comparisons between them widen
     * createTime; both stay 0 when never set.
     */
    private int createTime;
    private String describes;
    private int state;
    private long updateTime;
    /**
     * Base price is a double, unlike the int price fields further down, so arithmetic mixing them
     * is carried out in double.
     */
    private double price;
    private int times;
    /**
     * Declared as Object, so any value set here is stored and returned unchanged, and callers must
     * cast it to the type they expect.
     */
    private Object code;
    private String agentIconChecked;
    private String agentIcon;
    private int sort;
    private String packMsg;//辅料包装名称
    private String excipientMsg;//辅料名称
    private String timeMsg;
    /**
     * Also an untyped Object, with the same casting requirement as code.
     */
    private Object agentIconProduct;
    /**
     * These four amounts read as 0.0 until their setters run, since no getter in this class
     * substitutes a default.
     */
    private double inCity;
    private double inProvince;
    private double ouProvince;
    private double noPostage;
    private String postageExplain;


    /**
     * provinceName is only stored here; no method in this class uses it to choose among inCity,
     * inProvince or ouProvince.
     */
    private String provinceName;//省份名字


    /**
     * Both values are ints, so only whole amounts can be held; the class does not interpret or
     * check them.
     */
    private int gfPriceNum;//个方价格
    private int gfPricePrice;

    /**
     * Ordinary milling is described by three ints: a switch, a price and a starting amount. The
     * class only stores them, so what 0 or 1 means for the switch is decided by the code that
     * reads it.
     */
    private int millingNum;//是否需要磨粉（普通）
    private int millingPrice;
    private int millingStartNum;//磨粉起步
    /**
     * Premium milling mirrors the ordinary milling trio with its own switch, price and start, so
     * the two can be configured independently.
     */
    private int excellentMillingNum;//精打磨粉是否开启
    private int excellentMillingPrice;//精打磨粉价格
    private int excellentMillingStartNum;//精打磨粉起步

    /**
     * Ordinary decoction uses four ints, adding decoctionCount to the switch, start and price
     * pattern used for milling.
     */
    private int decoctionState;//普通煎煮是否开启
    private int decoctionStartNum;//普通煎煮起步价格
    private int decoctionCount;//煎煮次数
    private int decoctionPrice;//煎煮价格

    /**
     * Premium decoction keeps only a switch, a start and a price; it has no count field of its
     * own.
     */
    private int excellentDecoctionState;//高效煎煮开启状态
    private int excellentDecoctionStartNum;//高效煎煮起步
    private int excellentDecoctionPrice;//高效煎煮价格


    /**
     * Every accessor below is a plain field read or write with no null, range or format check, so
     * values are stored exactly as given.
     */
    public String getExcipient() {
        return excipient;
    }

    public void setExcipient(String excipient) {
        this.excipient = excipient;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public String getAgentIconChecked() {
        return agentIconChecked;
    }

    public void setAgentIconChecked(String agentIconChecked) {
        this.agentIconChecked = agentIconChecked;
    }

    public String getAgentIcon() {
        return agentIcon;
    }

    public void setAgentIcon(String agentIcon) {
        this.agentIcon = agentIcon;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPackMsg() {
        return packMsg;
    }

    public void setPackMsg(String packMsg) {
        this.packMsg = packMsg;
    }

    public String getExcipientMsg() {
        return excipientMsg;
    }

    public void setExcipientMsg(String excipientMsg) {
        this.excipientMsg = excipientMsg;
    }

    public String getTimeMsg() {
        return timeMsg;
    }

    public void setTimeMsg(String timeMsg) {
        this.timeMsg = timeMsg;
    }

    public Object getAgentIconProduct() {
        return agentIconProduct;
    }

    public void setAgentIconProduct(Object agentIconProduct) {
        this.agentIconProduct = agentIconProduct;
    }

    public double getInCity() {
        return inCity;
    }

    public void setInCity(double inCity) {
        this.inCity = inCity;
    }

    public double getInProvince() {
        return inProvince;
    }

    public void setInProvince(double inProvince) {
        this.inProvince = inProvince;
    }

    public double getOuProvince() {
        return ouProvince;
    }

    public void setOuProvince(double ouProvince) {
        this.ouProvince = ouProvince;
    }

    public double getNoPostage() {
        return noPostage;
    }

    public void setNoPostage(double noPostage) {
        this.noPostage = noPostage;
    }

    public String getPostageExplain() {
        return postageExplain;
    }

    public void setPostageExplain(String postageExplain) {
        this.postageExplain = postageExplain;
    }

    public int getGfPriceNum() {
        return gfPriceNum;
    }

    public void setGfPriceNum(int gfPriceNum) {
        this.gfPriceNum = gfPriceNum;
    }

    public int getGfPricePrice() {
        return gfPricePrice;
    }

    public void setGfPricePrice(int gfPricePrice) {
        this.gfPricePrice = gfPricePrice;
    }

    public int getMillingNum() {
        return millingNum;
    }

    public void setMillingNum(int millingNum) {
        this.millingNum = millingNum;
    }

    public int getMillingPrice() {
        return millingPrice;
    }

    public void setMillingPrice(int millingPrice) {
        this.millingPrice = millingPrice;
    }

    public int getExcellentMillingNum() {
        return excellentMillingNum;
    }

    public void setExcellentMillingNum(int excellentMillingNum) {
        this.excellentMillingNum = excellentMillingNum;
    }

    public int getExcellentMillingPrice() {
        return excellentMillingPrice;
    }

    public void setExcellentMillingPrice(int excellentMillingPrice) {
        this.excellentMillingPrice = excellentMillingPrice;
    }

    public int getDecoctionState() {
        return decoctionState;
    }

    public void setDecoctionState(int decoctionState) {
        this.decoctionState = decoctionState;
    }

    public int getDecoctionStartNum() {
        return decoctionStartNum;
    }

    public void setDecoctionStartNum(int decoctionStartNum) {
        this.decoctionStartNum = decoctionStartNum;
    }

    public int getDecoctionPrice() {
        return decoctionPrice;
    }

    public void setDecoctionPrice(int decoctionPrice) {
        this.decoctionPrice = decoctionPrice;
    }

    public int getDecoctionCount() {
        return decoctionCount;
    }

    public void setDecoctionCount(int decoctionCount) {
        this.decoctionCount = decoctionCount;
    }

    public int getMillingStartNum() {
        return millingStartNum;
    }

    public void setMillingStartNum(int millingStartNum) {
        this.millingStartNum = millingStartNum;
    }

    public int getExcellentMillingStartNum() {
        return excellentMillingStartNum;
    }

    public void setExcellentMillingStartNum(int excellentMillingStartNum) {
        this.excellentMillingStartNum = excellentMillingStartNum;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getExcellentDecoctionState() {
        return excellentDecoctionState;
    }

    public void setExcellentDecoctionState(int excellentDecoctionState) {
        this.excellentDecoctionState = excellentDecoctionState;
    }

    public int getExcellentDecoctionStartNum() {
        return excellentDecoctionStartNum;
    }

    public void setExcellentDecoctionStartNum(int excellentDecoctionStartNum) {
        this.excellentDecoctionStartNum = excellentDecoctionStartNum;
    }

    public int getExcellentDecoctionPrice() {
        return excellentDecoctionPrice;
    }

    public void setExcellentDecoctionPrice(int excellentDecoctionPrice) {
        this.excellentDecoctionPrice = excellentDecoctionPrice;
    }
}
