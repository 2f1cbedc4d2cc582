/*
 * Gives the image picker a Glide-backed preview loader that shows a thumbnail while the full image
 * loads, decodes it no larger than the requested size and hides an optional progress bar once
 * loading ends either way.
 */
package com.cydavio.mylibrary.commonutils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cydavio.mylibrary.R;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * ImagePicker 的图片加载器，用 Glide 加载
 */
public class GlideImageLoader implements ImageLoader {

    /** Loads url at most width x height, the thumbnail first; progressBar shows until the image is in. */
    @Override
    public void displayImagePreviewAutoShowThumbnail(Activity activity, String url, String thumbnailUrl, ImageView imageView,
                                                     final ProgressBar progressBar, int width, int height) {
        // The bar is optional, so every use of it checks for null.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // The thumbnail request loads alongside the main one and is replaced when the full image
        // arrives; override caps the decoded size, and RESOURCE caches only the transformed
        // result, not the source.
        Glide.with(activity).load(url)
                .thumbnail(Glide.with(activity).load(thumbnailUrl))
                .apply(new RequestOptions().fitCenter().override(width, height)
                        .error(R.drawable.default_png).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    // On failure the bar is hidden too, so it never keeps spinning over the error
                    // image.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and put the error drawable into the
                        // view; true would stop that.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The bar is hidden before Glide sets the image.
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                        // False hands the drawable on to the ImageView target; true would leave
                        // the view unset.
                        return false;
                    }
                })
                .into(imageView);
    }
}
