/*
 * Holds a single string, knowOpera, read and written through a plain getter and setter.
 */
package hky.special.dermatology.club.bean;

public class ClubOperationBean {
    private String knowOpera;

    public String getKnowOpera() {
        return knowOpera;
    }

    public void setKnowOpera(String knowOpera) {
        this.knowOpera = knowOpera;
    }
}
