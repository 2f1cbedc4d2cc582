/*
 * Callback that reports a chosen item by its integer position.
 */
package hky.special.dermatology.personal.interface_;

public interface Callback {
    void item(int position);
}
