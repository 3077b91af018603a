/*
 * Builds the Glide cache path once, at class load: Utils.getCacheDir() plus /glide.
 */
package com.dorderia.renovation.utils;

/**
 * Description: glide 缓存目录
 */
public class MyGlideModule {

    public static final String GLIDE_CACHE_DIRS = Utils.getCacheDir() + "/glide";
}
