package hky.special.dermatology.hospital.bean;

/**
 * One drug of the drug list; indexed by its name.
 */
public class Hospital_Drug_List_Bean extends BaseIndexPinyinBean {
    private String name;
    private String otherName;
    private String price;

    public String getName() {
        return name;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
