/*
 * Mutable bean describing one item to share, with a getter and a setter for each field. It is
 * Serializable, so it can travel in an Intent or a Bundle.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

/**
 * 分享的内容：标题、文字、链接、网络图片或本地图片，drawable 为分享时用的图标资源
 */
public class ShareBean implements Serializable {
    private String id;
    /**
     * The meaning of each type code is decided by the code that shares the item; nothing here
     * interprets it.
     */
    private int type;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    /**
     * A local file path, in contrast to imageUrl, which is a network address.
     */
    private String imagePath;
    /**
     * An Android drawable resource id. It is 0 until set.
     */
    private int drawable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getDrawable() {
        return drawable;
    }

    /**
     * Takes a resource id such as R.drawable.x, not a bitmap.
     */
    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
