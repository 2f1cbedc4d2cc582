// Stand-in for ImagePicker's com.lzy.imagepicker.loader.ImageLoader: the app's way of loading
// images into views (the app's GlideImageLoader implements it), set on ImagePicker.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    /**
     * Shows the image at url full size in imageView, showing the thumbnail at thumbnailUrl while the
     * image loads, with progressBar shown until it has loaded.
     */
    void displayImagePreviewAutoShowThumbnail(Activity activity, String url, String thumbnailUrl, ImageView imageView,
                                              ProgressBar progressBar, int width, int height);
}
