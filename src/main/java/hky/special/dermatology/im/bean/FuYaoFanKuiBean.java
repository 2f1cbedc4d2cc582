/*
 * Holds an order number and a list of questions, each with a title and a list of option names. The
 * nested TestOptionBean and OptionsBean are not the like-named classes in
 * IM_MuBan_Details_List_Bean: they carry no option type and no checked mark, so only titles and
 * option text are kept.
 */
package hky.special.dermatology.im.bean;

import java.util.List;

/**
 * Answers of a medication feedback questionnaire and the prescription it belongs to.
 */
public class FuYaoFanKuiBean {
    private String orderNo;
    private List<TestOptionBean> testOption;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<TestOptionBean> getTestOption() {
        return testOption;
    }

    public void setTestOption(List<TestOptionBean> testOption) {
        this.testOption = testOption;
    }

    public static class TestOptionBean {
        private String titleName;
        private List<OptionsBean> options;

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * Only the option text is stored; no field records whether it was chosen.
         */
        public static class OptionsBean {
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
