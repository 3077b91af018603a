/*
 * Creates one ImageFidFetcher per Glide request for an ImageFid model. Models are routed through a
 * cache that every loader built by one Factory shares.
 */
package com.dorderia.renovation.utils.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class ImageFidLoader implements ModelLoader<ImageFid, InputStream> {
    private final ModelCache<ImageFid, ImageFid> modelCache;

    public ImageFidLoader() {
        this(null);
    }

    public ImageFidLoader(ModelCache<ImageFid, ImageFid> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(ImageFid model, int width, int height) {
        ImageFid fid = model;

        // Models equal by fid resolve to the first instance cached, so a url one fetcher sets on
        // it is reused by later requests for the same fid. Width and height are ignored and the
        // cache is keyed as 0, 0.
        if (modelCache != null) {
            fid = modelCache.get(model, 0, 0);
            if (fid == null) {
                modelCache.put(model, 0, 0, model);
                fid = model;
            }
        }

        return new ImageFidFetcher(fid);
    }

    public static class Factory implements ModelLoaderFactory<ImageFid, InputStream> {
        /**
         * Holds up to 500 models and outlives each loader, since build hands every new loader this
         * same cache.
         */
        private final ModelCache<ImageFid, ImageFid> modelCache = new ModelCache<>(500);

        @Override
        public ModelLoader<ImageFid, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new ImageFidLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
