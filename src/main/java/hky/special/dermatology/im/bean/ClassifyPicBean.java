/*
 * Pairs one picture string with a list of Data entries, each holding an id, a label name and a
 * selection flag. The flag is a public field with no accessor, so callers read and set it directly
 * on the entries that getList returns.
 */
package hky.special.dermatology.im.bean;

import java.util.List;

/**
 * A grading reference picture and the level labels to choose from.
 */
public class ClassifyPicBean {
    private String picture;
    private List<Data> list;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public static class Data {
        /**
         * Starts false, so a newly built Data is unselected until a caller sets it.
         */
        public boolean isChecked;
        private String id;
        private String labelName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
