/*
 * Pairs a parent title with a subtitle as two public string fields.
 */
package hky.special.dermatology.im.bean;

public class ItemData {
    public String parentTitle;
    public String subTitle;
}
