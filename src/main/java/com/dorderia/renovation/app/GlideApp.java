package com.dorderia.renovation.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Glide's generated entry point for this app (written by hand: annotation processing is off).
 * The requests it hands out are GlideRequests, built by the factory that
 * com.bumptech.glide.GeneratedAppGlideModuleImpl gives Glide.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
