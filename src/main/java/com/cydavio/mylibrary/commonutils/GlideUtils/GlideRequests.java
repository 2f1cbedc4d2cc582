/*
 * Makes a RequestManager whose request builders are typed as GlideRequest, so the extension's
 * preset methods can be chained after load or asBitmap. The as method is the only place a
 * GlideRequest is constructed. The other overrides call the superclass, which builds its requests
 * through as, and only narrow the return type with a cast. setRequestOptions makes sure that any
 * default options held by this manager are GlideOptions.
 */
package com.cydavio.mylibrary.commonutils.GlideUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    /**
     * All four arguments are passed unchanged to RequestManager, which ties the requests it starts
     * to the given lifecycle and tree node.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * As方法被子类重写了，为了生成GlideRequest，
     * 子类中的方法有引用了父类方法，故方法的返回值类型有区别
     * @param resourceClass
     * @param <ResourceType>
     * @return
     */
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull final Class<ResourceType> resourceClass) {
        // Passing this as the manager ties each request to this manager's lifecycle. The cast in
        // every other override depends on this override, so it must keep returning a GlideRequest.
        return new GlideRequest<>(glide, this, resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // The superclass obtains its builder through as(Bitmap.class), which comes back here, so
        // the runtime object is already a GlideRequest and the cast cannot fail.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable final Object model) {
        // This goes through asDrawable, so a model of any type gives a Drawable request.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> download(@Nullable final Object model) {
        // The superclass builds this from downloadOnly, which explains why the result is a File
        // request rather than a Drawable request.
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // A plain RequestOptions is applied onto a new GlideOptions so that its settings are kept.
        // The stored options are then always of the generated type.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

}
