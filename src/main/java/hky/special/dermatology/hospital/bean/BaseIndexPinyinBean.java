/*
 * Adds a settable baseIndexPinyin string to the tag inherited from BaseIndexTagBean; being
 * abstract, it leaves IIndexTargetInterface.getTarget for concrete subclasses to implement.
 */
package hky.special.dermatology.hospital.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {

    private String baseIndexPinyin;

    public BaseIndexPinyinBean() {
        super();
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

}
