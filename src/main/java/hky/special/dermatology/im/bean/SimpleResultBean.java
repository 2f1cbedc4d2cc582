/*
 * Holds one result string behind a plain getter and setter.
 */
package hky.special.dermatology.im.bean;

public class SimpleResultBean {
    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
