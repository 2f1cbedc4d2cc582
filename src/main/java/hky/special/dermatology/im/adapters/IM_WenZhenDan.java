package hky.special.dermatology.im.adapters;

/**
 * Callback receiving an answer string together with a patient id.
 */
public interface IM_WenZhenDan {
    void isVisibility(String answer, String patientId);
}
