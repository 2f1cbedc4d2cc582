package hky.special.dermatology.hospital.bean;

/**
 * One upload of patient pictures: imgUrl holds the image addresses separated by commas.
 */
public class Hospital_Paitent_Img_Bean {
    private String createTime;
    private String imgUrl;
    private String remarks;

    public String getCreateTime() {
        return createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRemarks() {
        return remarks;
    }
}
