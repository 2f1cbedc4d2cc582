package hky.special.dermatology.order.bean;

import java.io.Serializable;

/**
 * One photo: its local path or web url, the picture id the server gave on upload, and whether it
 * was marked for deletion. An empty url stands for the add-photo tile.
 */
public class PhotoBean implements Serializable {
    private String id;
    private String url;
    private boolean delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
