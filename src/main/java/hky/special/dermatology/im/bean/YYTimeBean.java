/*
 * Holds a list of VisitTimeBean entries, each with an id, a NAME string, double days and sort
 * values and a public isChecked flag. The outer bean and each entry implement Serializable, so the
 * list can be written with Java serialization when its implementation is serializable too.
 */
package hky.special.dermatology.im.bean;

import java.io.Serializable;
import java.util.List;

public class YYTimeBean implements Serializable{

        private List<VisitTimeBean> visitTime;

    public List<VisitTimeBean> getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(List<VisitTimeBean> visitTime) {
        this.visitTime = visitTime;
    }

    public static class VisitTimeBean implements Serializable {
        private String id;
        private String NAME;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public double getDays() {
            return days;
        }

        public void setDays(double days) {
            this.days = days;
        }

        public double getSort() {
            return sort;
        }

        public void setSort(double sort) {
            this.sort = sort;
        }

        private double days;
        private double sort;
        /**
         * Public and without accessors, so callers read and toggle it directly; it is not
         * transient, so Java serialization keeps its value.
         */
        public boolean isChecked;
    }
}
