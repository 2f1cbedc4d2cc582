/*
 * Holds a single int result, accessed directly as a public field.
 */
package hky.special.dermatology.main.bean;

public class BannerRightBean {
    public int result;
}
