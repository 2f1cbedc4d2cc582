/*
 * Holds the list of saved advice texts; each DataBean pairs an id and content with a public
 * isChecked flag.
 */
package hky.special.dermatology.im.bean;

import java.util.List;

/**
 * The doctor's saved common advice texts.
 */
public class CYDoctorAdviceDataBean {
    private List<DataBean> advice;

    public List<DataBean> getAdvice() {
        return advice;
    }

    public void setAdvice(List<DataBean> advice) {
        this.advice = advice;
    }

    public static class DataBean {
        /**
         * Public and outside the getters and setters; it starts false and changes only when a
         * caller writes it.
         */
        public boolean isChecked;
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
