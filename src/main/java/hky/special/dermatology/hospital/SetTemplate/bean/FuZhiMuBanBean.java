/*
 * Read-only holder of one copyable template's id, name and the int flags isDoctor and isDefault;
 * with only getters, an unfilled instance returns null texts and 0 flags.
 */
package hky.special.dermatology.hospital.SetTemplate.bean;

import java.io.Serializable;

/**
 * A template that can be copied into a new 问诊单/复诊单.
 */
public class FuZhiMuBanBean implements Serializable {
    private String id;
    private String testName;
    private int isDoctor;
    private int isDefault;

    public String getId() {
        return id;
    }

    public String getTestName() {
        return testName;
    }

    public int getIsDoctor() {
        return isDoctor;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
