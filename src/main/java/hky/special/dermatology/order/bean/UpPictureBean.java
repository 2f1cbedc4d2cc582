package hky.special.dermatology.order.bean;

/**
 * Answer of uploadEvaPics: the id under which the server stored an uploaded picture.
 */
public class UpPictureBean {
    private String picId;

    public String getPicId() {
        return picId;
    }
}
