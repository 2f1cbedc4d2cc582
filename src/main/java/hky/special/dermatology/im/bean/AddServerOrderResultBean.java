/*
 * Declares an empty public class with no fields or methods.
 */
package hky.special.dermatology.im.bean;

public class AddServerOrderResultBean {
}
