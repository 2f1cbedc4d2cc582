package hky.special.dermatology.prescribe.bean;

import java.io.Serializable;

/**
 * One drug type (剂型) of the health products list, cached as JSON under "AllHealthProductsBean".
 */
public class AllHealthProductsBean implements Serializable {
    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
