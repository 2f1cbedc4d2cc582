package hky.special.dermatology.hospital.SetTemplate.bean;

import java.io.Serializable;

/**
 * Answer of the template save/delete/default requests; the screens only look at its arrival.
 */
public class MuBan_Bean implements Serializable {
}
