/*
 * Adds four reusable Glide request presets: a default avatar, a default image, and rounded-corner
 * versions of each. Each one sets a placeholder and error drawable, center cropping and
 * resource-only disk caching on the given RequestOptions. The two rounded presets take a size in
 * dp and convert it to pixels with Utils.dp2px before building RoundedCorners.
 */
package com.cydavio.mylibrary.commonutils.GlideUtils;

import android.content.Context;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.commonutils.Utils;

/**
 * @desc 自定义Glide option，生成GlideOptions，
 * 即便后来在build目录下删除该文件，
 * 也会重新生成
 */
@GlideExtension
public class CustomGlideExtension {
    //私有构造器
    private CustomGlideExtension(){}

    /**
     * 常用圆角图片
     * @param options
     * @param context
     * @param dp  dp大小
     */
    @GlideOption
    public static void roundedHeadOption(RequestOptions options, Context context, int dp){
        // The MultiTransformation runs CenterCrop first and RoundedCorners second, so the corners
        // are cut from the already cropped square. DiskCacheStrategy.RESOURCE stores only the
        // transformed result, so the same image with a different dp value is cached again.
        options.placeholder(R.drawable.default_head_image)
                .error(R.drawable.default_head_image)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(Utils.dp2px(context,dp))));
    }

    /**
     * 默认头像选项
     * @param options
     */
    @GlideOption
    public static void headOption(RequestOptions options){
        options.placeholder(R.drawable.default_head_image)
                .centerCrop()
                .error(R.drawable.default_head_image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**
     * 默认图片加载选项
     * @param options
     */
    @GlideOption
    public static void imageOption(RequestOptions options){
        options.placeholder(R.drawable.default_png)
                .centerCrop()
                .error(R.drawable.default_png)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @GlideOption
    public static void roundedCornerOptions(RequestOptions options, Context context, int radius){
        // The radius is given in dp like roundedHeadOption's, but transform receives only
        // RoundedCorners here rather than a MultiTransformation that also contains CenterCrop.
        options   .placeholder(R.drawable.default_png)
                .error(R.drawable.default_png)
                .centerCrop()
                .transform(new RoundedCorners(Utils.dp2px(context,radius)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
}
