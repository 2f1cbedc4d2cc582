/*
 * Loads network or file images into ImageViews with Glide: plain, at a given size, cropped to a
 * circle, or centre-cropped with rounded corners. Every variant shows a placeholder while loading
 * and the same drawable on error. The network loads cache only the transformed result on disk.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cydavio.mylibrary.R;

import java.io.File;

/**
 * 用 Glide 加载网络图片：普通、圆形、圆角（圆角半径为 dp）
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        // Uses the library's default image as both placeholder and error image.
        display(context, imageView, url, R.drawable.default_png);
    }

    /**
     * placeholder is a drawable resource id, also shown when loading fails.
     */
    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

    /**
     * Sets no disk cache strategy, so Glide's default applies for local files.
     */
    public static void display(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file)
                .apply(new RequestOptions().placeholder(R.drawable.default_png).error(R.drawable.default_png))
                .into(imageView);
    }

    /** Loads the image decoded at the given size (pixels, as text); at its own size when the text is no number. */
    public static void display2(Context context, ImageView imageView, String url, String width, String height) {
        // Placeholder and cache settings are built first so both size branches share them.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_png).error(R.drawable.default_png)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        try {
            // If either text is not an integer (including null), both sizes fall back: width "200"
            // with height "abc" loads at original size.
            options = options.override(Integer.parseInt(width), Integer.parseInt(height));
        } catch (NumberFormatException e) {
            options = options.override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Falls back to the default head image, suited to avatars.
     */
    public static void displayCircle(Context context, ImageView imageView, String url) {
        displayCircle(context, imageView, url, R.drawable.default_head_image);
    }

    /**
     * circleCropTransform crops the image to a circle before placeholder and error are set.
     */
    public static void displayCircle(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

    /**
     * Delegates with the default image as placeholder.
     */
    public static void displayRound(Context context, ImageView imageView, String url, int radiusDp) {
        displayRounddiy(context, imageView, url, radiusDp, R.drawable.default_png);
    }

    /**
     * CenterCrop runs before RoundedCorners so the corners are cut on the cropped image; radiusDp
     * goes through Utils.dp2px, so 8dp at density 3 gives 24px.
     */
    public static void displayRounddiy(Context context, ImageView imageView, String url, int radiusDp, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Utils.dp2px(context, radiusDp)))
                        .placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

    /**
     * Width in pixels from the context's current display metrics, so it changes with orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
