package hky.special.dermatology.prescribe.bean;

import java.io.Serializable;

/**
 * A diagnosis (证型) with its pinyin code, used for the syndrome suggestions.
 */
public class DiagnosBean implements Serializable {
    private String name;
    private String pinyinCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinCode() {
        return pinyinCode;
    }
}
