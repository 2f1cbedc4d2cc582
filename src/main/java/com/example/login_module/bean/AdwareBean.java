package com.example.login_module.bean;

/**
 * One opening advert: its image, countdown, and what a tap on it opens (linkType with data or url).
 */
public class AdwareBean {
    private String imageUrl;
    private String name;
    private int seconds;
    private int skipSeconds;
    private int linkType;
    private String url;
    private String data;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
