package hky.special.dermatology.im.adapters;

/**
 * Callback receiving the tongue-photo and face-photo flags; "1" adds that photo row.
 */
public interface IM_WenZhenDan {
    void isVisibility(String tongz, String mianzh);
}
