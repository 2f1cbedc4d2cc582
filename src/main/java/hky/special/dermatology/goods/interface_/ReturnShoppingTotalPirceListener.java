/*
 * Callback receiving a total price, passed as a string.
 */
package hky.special.dermatology.goods.interface_;

public interface ReturnShoppingTotalPirceListener {
    void returnTotalPirce(String pirce);
}
