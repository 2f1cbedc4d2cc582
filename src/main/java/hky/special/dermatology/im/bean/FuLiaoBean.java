/*
 * Holds two selectable lists, pack options and excipient options, whose entry classes are built
 * the same way: a helpId, a name and a public isChecked flag. The two entry types are separate
 * classes, so an entry of one list cannot go into the other without copying its fields.
 */
package hky.special.dermatology.im.bean;

import java.util.List;

/**
 * Packaging and excipient choices for a prepared prescription.
 */
public class FuLiaoBean {
    private List<PackBean> pack;
    private List<ExcipientBean> excipient;

    public List<PackBean> getPack() {
        return pack;
    }

    public void setPack(List<PackBean> pack) {
        this.pack = pack;
    }

    public List<ExcipientBean> getExcipient() {
        return excipient;
    }

    public void setExcipient(List<ExcipientBean> excipient) {
        this.excipient = excipient;
    }

    public static class PackBean {
        /**
         * Public field with no accessor, starting false; selection is kept on the entry object
         * itself, so every holder of the list reference sees it.
         */
        public boolean isChecked;
        private String helpId;
        private String name;

        public String getHelpId() {
            return helpId;
        }

        public void setHelpId(String helpId) {
            this.helpId = helpId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ExcipientBean {
        public boolean isChecked;
        private String helpId;
        private String name;

        public String getHelpId() {
            return helpId;
        }

        public void setHelpId(String helpId) {
            this.helpId = helpId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
