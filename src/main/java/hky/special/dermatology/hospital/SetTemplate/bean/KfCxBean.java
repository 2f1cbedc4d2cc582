package hky.special.dermatology.hospital.SetTemplate.bean;

/**
 * A drug of the master list the template editor searches by name, short (pinyin) name or alias.
 */
public class KfCxBean {
    private String id;
    private String name;
    private String nameShort;
    private String otherName;
    private String conflictProIds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameShort() {
        return nameShort;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getConflictProIds() {
        return conflictProIds;
    }
}
