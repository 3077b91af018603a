package com.dorderia.renovation.app;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's generated options type for this app (written by hand: annotation processing is off).
 * MyAppGlideModule adds no option extensions, so it carries RequestOptions' own options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
