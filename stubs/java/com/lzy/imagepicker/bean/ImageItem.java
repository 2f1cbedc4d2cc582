// Stand-in for ImagePicker's com.lzy.imagepicker.bean.ImageItem: one picked or shown image, by its
// file path or URL, with its thumbnail and size in pixels. Passed between screens as Serializable
// or Parcelable.
package com.lzy.imagepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageItem implements ImageItemInter, Serializable, Parcelable {
    private String path;
    private String thumbnailPath;
    public int width;
    public int height;

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The thumbnail's path, or the image's own when it has none. */
    @Override
    public String getThumbnailPath() {
        return thumbnailPath != null ? thumbnailPath : path;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumbnailPath);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            ImageItem item = new ImageItem();
            item.path = source.readString();
            item.thumbnailPath = source.readString();
            item.width = source.readInt();
            item.height = source.readInt();
            return item;
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
