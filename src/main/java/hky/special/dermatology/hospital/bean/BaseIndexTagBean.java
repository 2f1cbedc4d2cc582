/*
 * Holds one mutable tag string, which is null until setBaseIndexTag runs; BaseIndexPinyinBean
 * inherits it.
 */
package hky.special.dermatology.hospital.bean;

public class BaseIndexTagBean {
    private String baseIndexTag; //所属的标签

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
