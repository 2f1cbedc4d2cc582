package hky.special.dermatology.hospital.bean;

/**
 * Sticky event carrying the id of a sitting record (see Hospital_ZuoZhen_List_Adapter).
 */
public class UserEventnum {

    private String id;

    public UserEventnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
