/*
 * Holds two lists of selectable options, packaging and excipient. Each entry is an id, a name and
 * a checked flag that the UI can toggle through setChecked.
 */
package hky.special.dermatology.prescribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Packaging and excipient choices for paste (膏方) cards.
 */
public class DrugHelpBean implements Serializable {
    private List<PackExcipientBean> pack;
    private List<PackExcipientBean> excipient;

    public List<PackExcipientBean> getPack() {
        return pack;
    }

    public List<PackExcipientBean> getExcipient() {
        return excipient;
    }

    public static class PackExcipientBean implements Serializable {
        private String helpId;
        private String name;
        /**
         * This is the only field with a setter, so selection is the one state changed after the
         * entry is filled; it starts false.
         */
        private boolean checked;

        public String getHelpId() {
            return helpId;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
