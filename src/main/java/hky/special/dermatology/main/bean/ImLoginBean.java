/*
 * Plain data holder for three strings, accountType, sdkAppid and sig, each with a getter and
 * setter that apply no checks or defaults, so any value never set stays null.
 */
package hky.special.dermatology.main.bean;

public class ImLoginBean {

    private String accountType;
    private String sdkAppid;
    private String sig;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getSdkAppid() {
        return sdkAppid;
    }

    public void setSdkAppid(String sdkAppid) {
        this.sdkAppid = sdkAppid;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
