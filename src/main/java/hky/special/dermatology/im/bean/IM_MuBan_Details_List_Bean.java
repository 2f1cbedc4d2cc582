/*
 * Holds a questionnaire's questions and three photo groups, tongue, surface and other, each kept
 * as its own list beside an int flag. Each question has a title, an int option type and options
 * that each carry a name and an int checked value. Flags and lists are set independently, so the
 * bean enforces no link between a flag's value and whether its list is null or empty.
 */
package hky.special.dermatology.im.bean;

import java.util.List;

/**
 * A filled questionnaire: its questions with options, and its tongue, face and other photos.
 */
public class IM_MuBan_Details_List_Bean {
    private List<TestOptionBean> testOption;
    private int isTongue;
    private int isSurface;
    private int isOther;
    /**
     * The three photo lists share one element type, PicPathBean, so an entry can move between
     * them; its own type int is stored apart from the list that holds it.
     */
    private List<PicPathBean> tongue;
    private List<PicPathBean> surface;
    private List<PicPathBean> other;

    public List<TestOptionBean> getTestOption() {
        return testOption;
    }

    public void setTestOption(List<TestOptionBean> testOption) {
        this.testOption = testOption;
    }

    public int getIsTongue() {
        return isTongue;
    }

    public void setIsTongue(int isTongue) {
        this.isTongue = isTongue;
    }

    public int getIsSurface() {
        return isSurface;
    }

    public void setIsSurface(int isSurface) {
        this.isSurface = isSurface;
    }

    public int getIsOther() {
        return isOther;
    }

    public void setIsOther(int isOther) {
        this.isOther = isOther;
    }

    public List<PicPathBean> getTongue() {
        return tongue;
    }

    public void setTongue(List<PicPathBean> tongue) {
        this.tongue = tongue;
    }

    public List<PicPathBean> getSurface() {
        return surface;
    }

    public void setSurface(List<PicPathBean> surface) {
        this.surface = surface;
    }

    public List<PicPathBean> getOther() {
        return other;
    }

    public void setOther(List<PicPathBean> other) {
        this.other = other;
    }

    public static class PicPathBean {
        private int type;
        private String picPathUrl;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPicPathUrl() {
            return picPathUrl;
        }

        public void setPicPathUrl(String picPathUrl) {
            this.picPathUrl = picPathUrl;
        }
    }

    public static class TestOptionBean {
        private String titleName;
        /**
         * Stored per question as an int and not checked against the number of options or their
         * checked values.
         */
        private int optionType;
        private List<OptionsBean> options;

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

        public static class OptionsBean {
            private String optionName;
            /**
             * An int rather than a boolean, unlike the isChecked flags of the other selection
             * beans; it starts at 0, and what a non-zero value means is left to the code that
             * reads it.
             */
            private int checked;

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public int getChecked() {
                return checked;
            }

            public void setChecked(int checked) {
                this.checked = checked;
            }
        }
    }
}
