/*
 * Declares the single method getTarget, which BaseIndexPinyinBean leaves for its concrete
 * subclasses.
 */
package hky.special.dermatology.hospital.bean;

public interface IIndexTargetInterface {
    String getTarget();
}
