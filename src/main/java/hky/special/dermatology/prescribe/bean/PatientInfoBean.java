package hky.special.dermatology.prescribe.bean;

/**
 * The patient a prescription is being written for.
 */
public class PatientInfoBean {
}
