package hky.special.dermatology.utils;

/**
 * Told when a list row's check box is checked or unchecked.
 */
public interface CheckInterface {

    void getCheck(int position, boolean isCheck);
}
