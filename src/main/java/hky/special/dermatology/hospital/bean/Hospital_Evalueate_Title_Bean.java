/*
 * Holds summary counts for evaluations together with a goodEvaRate double, and each value is set
 * independently through its own setter. Nothing derives goodEvaRate from goodEvaCnt and
 * totalEvaCnt, and nothing checks that the good, middle and low counts add up to totalEvaCnt, so
 * callers must keep them consistent.
 */
package hky.special.dermatology.hospital.bean;

public class Hospital_Evalueate_Title_Bean {
    private int sxyCount;
    private int noReplyCnt;
    private int totalEvaCnt;
    private int goodEvaCnt;
    private int middleEvaCnt;
    private int lowEvaCnt;
    /**
     * Stored as a double, so its scale, fraction or percentage, is whatever the setter received;
     * it reads 0.0 when never set.
     */
    private double goodEvaRate;

    public int getSxyCount() {
        return sxyCount;
    }

    public void setSxyCount(int sxyCount) {
        this.sxyCount = sxyCount;
    }

    public int getNoReplyCnt() {
        return noReplyCnt;
    }

    public void setNoReplyCnt(int noReplyCnt) {
        this.noReplyCnt = noReplyCnt;
    }

    public int getTotalEvaCnt() {
        return totalEvaCnt;
    }

    public void setTotalEvaCnt(int totalEvaCnt) {
        this.totalEvaCnt = totalEvaCnt;
    }

    public int getGoodEvaCnt() {
        return goodEvaCnt;
    }

    public void setGoodEvaCnt(int goodEvaCnt) {
        this.goodEvaCnt = goodEvaCnt;
    }

    public int getMiddleEvaCnt() {
        return middleEvaCnt;
    }

    public void setMiddleEvaCnt(int middleEvaCnt) {
        this.middleEvaCnt = middleEvaCnt;
    }

    public int getLowEvaCnt() {
        return lowEvaCnt;
    }

    public void setLowEvaCnt(int lowEvaCnt) {
        this.lowEvaCnt = lowEvaCnt;
    }

    public double getGoodEvaRate() {
        return goodEvaRate;
    }

    public void setGoodEvaRate(double goodEvaRate) {
        this.goodEvaRate = goodEvaRate;
    }
}
