/*
 * Empty class with no fields or methods, so it carries no data.
 */
package hky.special.dermatology.club.bean;

public class CloseBean {
}
