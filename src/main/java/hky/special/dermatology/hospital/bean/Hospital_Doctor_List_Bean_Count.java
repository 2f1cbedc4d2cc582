/*
 * Carries two int counts, unpayNum and allNum, both 0 until set; nothing checks that unpayNum
 * stays within allNum or is non-negative.
 */
package hky.special.dermatology.hospital.bean;

public class Hospital_Doctor_List_Bean_Count {
    private int unpayNum;
    private int allNum;

    public int getUnpayNum() {
        return unpayNum;
    }

    public void setUnpayNum(int unpayNum) {
        this.unpayNum = unpayNum;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }
}
