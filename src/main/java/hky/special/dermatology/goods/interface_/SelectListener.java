package hky.special.dermatology.goods.interface_;

/**
 * Callback receiving a selected position as an int.
 */
public interface SelectListener {
    void selectListener(int position);
}
