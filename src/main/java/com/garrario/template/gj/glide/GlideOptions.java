package com.garrario.template.gj.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that GlideRequests keeps.
 */
public final class GlideOptions extends RequestOptions {
}
