// Stand-in for PhotoView (com.github.chrisbanes.photoview), written from this app's callers.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** A tap on the photo; x and y are its place within the photo, from 0 to 1. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
