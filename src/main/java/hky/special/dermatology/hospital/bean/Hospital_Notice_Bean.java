package hky.special.dermatology.hospital.bean;

/**
 * Reply of the notice and save calls: result holds a count or status code as text.
 */
public class Hospital_Notice_Bean {
    private String result;

    public String getResult() {
        return result;
    }
}
