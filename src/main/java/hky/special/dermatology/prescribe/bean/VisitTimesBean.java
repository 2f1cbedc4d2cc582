package hky.special.dermatology.prescribe.bean;

import java.io.Serializable;

/**
 * A follow-up visit interval offered by the basic data.
 */
public class VisitTimesBean implements Serializable {
}
