package com.garrario.template.gj.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that GlideRequests keeps (the Glide annotation processor, which would
 * generate this class, is not run).
 */
public final class GlideOptions extends RequestOptions {
}
