/*
 * Holds one custom drug with its usage text, price, image and a list of purchasable
 * specifications, and is serializable. The selected specification is referenced by checkid and
 * resolved through getCheckSpecification. The oral or external route is stored as Chinese text;
 * overloaded setters normalise input, and getOutOrIn maps the text back to 0, 1 or -1. The use
 * count is stored as a double but read and written as an int.
 */
package hky.special.dermatology.prescribe.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CustomDrug implements Serializable {

    /**
     * Fixed at 9 for every instance and exposed through getAgentType; there is no setter.
     */
    private final int agentType = 9;

    private String id;
    private String name;
    private String describes;
    private String taboos;
    private String waring;
    private String customUseAmount;
    private String outOrIn;
    private double price;
    private String picture;
    private int checknum;
    /**
     * Stored as a double but read through getUseCount, whose int cast truncates toward zero, e.g.
     * 2.7 becomes 2.
     */
    private double useCount;
    private int selectindex;
    private String checkid;
    private int dose;

    private int methodType;
    private List<SpecificationListBean> specificationList;


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Scans specificationList for the entry whose id equals checkid; an empty or null checkid
     * skips the scan, and a non-empty one needs a non-null list.
     */
    public SpecificationListBean getCheckSpecification() {
        if (! TextUtils.isEmpty(checkid)) {
            for (SpecificationListBean bean : specificationList) {
                if (TextUtils.equals(checkid, bean.getId())) {
                    return bean;
                }
            }
        }
        // When nothing matches, callers receive a new specification whose fields are all defaults,
        // e.g. a price of 0.0.
        return new SpecificationListBean(); // 没有匹配的规格时新建一个返回，防止空指针
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getUseCount() {
        return (int) useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public String getCustomUseAmount() {
        return customUseAmount;
    }

    public void setCustomUseAmount(String customUseAmount) {
        this.customUseAmount = customUseAmount;
    }

    /**
     * Returns the stored text unchanged, which may be "", null or one of the two labels.
     */
    public String getRealOutOrIn() {
        return outOrIn;
    }

    public int getOutOrIn() {
        // Accepts the labels and the digit strings: "口服" or "0" gives 0, "外用" or "1" gives 1, and
        // anything else, null or "" included, gives -1.
        if (TextUtils.equals(outOrIn, "口服") || TextUtils.equals(outOrIn, "0")) {
            return 0;
        } else if (TextUtils.equals(outOrIn, "外用") || TextUtils.equals(outOrIn, "1")) {
            return 1;
        }
        return -1;
    }

    public void setOutOrIn(int outOrIn) {
        // Values other than 0 and 1 leave the stored text unchanged.
        if (outOrIn == 0) {
            this.outOrIn = "口服";
        }
        if (outOrIn == 1) {
            this.outOrIn = "外用";
        }
    }

    public void setOutOrIn(String outOrIn) {

        // Only the two labels are kept; any other string, including "0" or "1", is stored as "",
        // which getOutOrIn later reads as -1.
        if (TextUtils.equals(outOrIn, "口服")) {
            this.outOrIn = outOrIn;
        } else if (TextUtils.equals(outOrIn, "外用")) {
            this.outOrIn = outOrIn;
        } else {
            this.outOrIn = "";
        }

    }

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public String getWaring() {
        return waring;
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    public String getTaboos() {
        return taboos;
    }

    public void setTaboos(String taboos) {
        this.taboos = taboos;
    }

    public List<SpecificationListBean> getSpecificationList() {
        return specificationList;
    }

    public void setSpecificationList(List<SpecificationListBean> specificationList) {
        this.specificationList = specificationList;
    }

    public int getSelectindex() {
        return selectindex;
    }

    public void setSelectindex(int selectindex) {
        this.selectindex = selectindex;
    }

    public int getChecknum() {
        return checknum;
    }

    public void setChecknum(int checknum) {
        this.checknum = checknum;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public int getAgentType() {
        return agentType;
    }

    /**
     * One purchasable specification; its id is held in healthProId, which getCheckSpecification
     * compares with checkid.
     */
    public static class SpecificationListBean implements Serializable {
        private boolean isChecked;
        private String healthProId;
        private String healthProImg;
        private String healthProName;
        private double price;
        private double originalPrice;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getId() {
            return healthProId;
        }

        public void setId(String id) {
            this.healthProId = id;
        }

        public String getHealthProImg() {
            return healthProImg;
        }

        public void setHealthProImg(String healthProImg) {
            this.healthProImg = healthProImg;
        }

        public String getHealthProName() {
            return healthProName;
        }

        public void setHealthProName(String healthProName) {
            this.healthProName = healthProName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }
    }
}
