/*
 * Request builder that GlideRequests hands out, so the app's custom option is callable in the
 * request chain. New requests start from a Glide instance and manager; copies keep another
 * builder's settings under a new result type, as download-only requests need.
 */
package com.cydavio.mylibrary.commonutils.GlideUtils;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Written by hand in place of Glide's annotation compiler: the RequestBuilder that GlideRequests
 * hands out, carrying the @GlideOption methods of CustomGlideExtension that the app calls.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Takes its context from the Glide instance.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass, glide.getContext());
    }

    /**
     * Copies every setting of other but produces transcodeClass, e.g. File for downloads.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    @NonNull
    @CheckResult
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Keeps download-only requests of this subclass while adding Glide's download-only
        // options.
        return (GlideRequest<File>) new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /** @see CustomGlideExtension#imageOption(RequestOptions) */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> imageOption() {
        // A fresh options object is filled by the extension and then merged in, so it never alters
        // options shared elsewhere.
        RequestOptions options = new RequestOptions();
        CustomGlideExtension.imageOption(options);
        // apply yields the base builder type; the cast restores GlideRequest for further chaining.
        return (GlideRequest<TranscodeType>) apply(options);
    }
}
