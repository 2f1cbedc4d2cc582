package hky.special.dermatology.hospital.bean;

/**
 * Reply of the sitting save calls (add, edit, state change); the screens only wait for success.
 */
public class ZuoZhen_Bianji_Bean {
}
