package com.example.login_module.bean;

/**
 * The opening advert, as queryAdvertising answers it: an empty image url means there is none.
 */
public class EntryAdwareBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
