package com.cydavio.mylibrary.commonutils.GlideUtils;

import com.bumptech.glide.request.RequestOptions;

/**
 * Written by hand in place of Glide's annotation compiler: the RequestOptions type GlideRequests
 * keeps as its default options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
