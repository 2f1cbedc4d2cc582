/*
 * Holds one process-wide form template that several editor steps read and write in turn.
 * getInstance creates it on the first call and then returns the same object. The object never
 * resets itself, so clearAllData must be called before a new template is started, or the previous
 * template's values remain. The question list is held by reference, so steps that get it through
 * getTestOption edit the shared form directly.
 */
package hky.special.dermatology.hospital.SetTemplate.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The 问诊单/复诊单 template being edited, shared by the steps Add_WenZhenDan1 → Add_WenZhen1/2/3
 * (the last one saves it).
 */
public class WenZhenDanDataBen {
    /**
     * Created by getInstance on first use and kept for the life of the process.
     */
    private static WenZhenDanDataBen instance;

    // A new form: no id yet (the server then adds one) and no 面诊/舌象/其他 section ("2").
    private String id = "";
    private String testName;
    private String isDoctor;
    private String isSurface = "2";
    private String isTongue = "2";
    private String isOther = "2";
    private String otherName = "";
    private List<MuBan_Details_Bean.TestOptionBean> testOption = new ArrayList<>();

    /**
     * Synchronized, so two threads that call it for the first time at once still get a single
     * instance.
     */
    public static synchronized WenZhenDanDataBen getInstance() {
        if (instance == null) {
            instance = new WenZhenDanDataBen();
        }
        return instance;
    }

    /** Empties the shared form for a new template. */
    public void clearAllData() {
        id = "";
        testName = null;
        isDoctor = null;
        isSurface = "2";
        isTongue = "2";
        isOther = "2";
        otherName = "";
        // A new list is assigned instead of clearing the old one, so a list obtained earlier
        // through getTestOption keeps its questions.
        testOption = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setIsDoctor(String isDoctor) {
        this.isDoctor = isDoctor;
    }

    public String getIsSurface() {
        return isSurface;
    }

    public void setIsSurface(String isSurface) {
        this.isSurface = isSurface;
    }

    public String getIsTongue() {
        return isTongue;
    }

    public void setIsTongue(String isTongue) {
        this.isTongue = isTongue;
    }

    public String getIsOther() {
        return isOther;
    }

    public void setIsOther(String isOther) {
        this.isOther = isOther;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public List<MuBan_Details_Bean.TestOptionBean> getTestOption() {
        return testOption;
    }

    public void setTestOption(List<MuBan_Details_Bean.TestOptionBean> testOption) {
        this.testOption = testOption;
    }
}
