package hky.special.dermatology.prescribe.bean;

/**
 * The banner shown on top of the online prescription. linkType: 1 article, 2 activity, 3 goods,
 * 5 web page.
 */
public class PlasterBannerBean {
    private String bannerUrl;
    private String bannerName;
    private String bannerLink;
    private int linkType;
    private String linkId;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }
}
