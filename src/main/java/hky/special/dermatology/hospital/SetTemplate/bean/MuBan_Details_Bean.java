/*
 * Holds one form template: its id and name, three string section flags plus the name of the
 * "other" section, and an ordered list of questions, each with its own options. The nested
 * TestOptionBean and OptionsBean are Serializable like the outer class, so the whole tree can
 * travel as one Serializable value. TestOptionBean is also the question type that
 * WenZhenDanDataBen keeps for the form being edited.
 */
package hky.special.dermatology.hospital.SetTemplate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One 问诊单/复诊单 template with its questions. The flags isSurface (面诊), isTongue (舌象) and
 * isOther (其他) are "1" when the section is in the form and "2" when not.
 */
public class MuBan_Details_Bean implements Serializable {
    private String id;
    private String testName;
    /**
     * isDoctor is a String here, while the list and copy beans hold it as an int.
     */
    private String isDoctor;
    private String isSurface;
    private String isTongue;
    private String isOther;
    private String otherName;
    private String state;
    /**
     * Starts as an empty list, so getTestOption returns a non-null list for a fresh object;
     * setTestOption can still put null or a shared list in its place.
     */
    private List<TestOptionBean> testOption = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTestName() {
        return testName;
    }

    public String getIsDoctor() {
        return isDoctor;
    }

    public String getIsSurface() {
        return isSurface;
    }

    public String getIsTongue() {
        return isTongue;
    }

    public String getIsOther() {
        return isOther;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getState() {
        return state;
    }

    public List<TestOptionBean> getTestOption() {
        return testOption;
    }

    /**
     * Stores the given list itself, so later changes to that list show up here.
     */
    public void setTestOption(List<TestOptionBean> testOption) {
        this.testOption = testOption;
    }

    /** One question: optionType 1 single choice, 2 multiple choice, 3 free text, 4 pictures. */
    public static class TestOptionBean implements Serializable {
        private String titleName;
        private int optionType;
        /**
         * Starts empty, so a question with no choices yields an empty list rather than null unless
         * setOptions(null) is called.
         */
        private List<OptionsBean> options = new ArrayList<>();

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public int getOptionType() {
            return optionType;
        }

        public void setOptionType(int optionType) {
            this.optionType = optionType;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * A single choice of a question, holding only its label.
         */
        public static class OptionsBean implements Serializable {
            private String optionName;

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }
        }
    }
}
