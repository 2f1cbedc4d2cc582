/*
 * Groups a doctor's template cells into two lists, one per form type. Both lists start empty, so
 * the getters return a non-null list even when nothing filled them. VisitBean adds nothing to
 * InterrogationBean, so both lists carry the same fields, and code written for one cell type works
 * on the other.
 */
package hky.special.dermatology.hospital.SetTemplate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A doctor's templates of one type: 问诊单 templates in interrogation, 复诊单 templates in visit.
 */
public class MuBan_List_Bean implements Serializable {
    private List<InterrogationBean> interrogation = new ArrayList<>();
    private List<VisitBean> visit = new ArrayList<>();

    public List<InterrogationBean> getInterrogation() {
        return interrogation;
    }

    public List<VisitBean> getVisit() {
        return visit;
    }

    /** One template cell; isDefault 1 marks the default one, isDoctor 1 the doctor's own. */
    public static class InterrogationBean implements Serializable {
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

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public int getIsDoctor() {
            return isDoctor;
        }

        public void setIsDoctor(int isDoctor) {
            this.isDoctor = isDoctor;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }

    /**
     * It has no members of its own, so a visit cell is an InterrogationBean with the same id, name
     * and flags.
     */
    public static class VisitBean extends InterrogationBean {
    }
}
