/*
 * Lazily creates one process-wide OkHttpClient that every fetcher request shares.
 */
package com.dorderia.renovation.utils.glide;

import okhttp3.OkHttpClient;

public class OkHttpManager {

    private static volatile OkHttpManager instance;
    private OkHttpClient client;

    private OkHttpManager() {
        this.client = new OkHttpClient();
    }

    public static OkHttpManager getManager() {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // ensure only one manager is built when threads race.
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }

        return instance;
    }

    public static OkHttpClient getClient() {
        return getManager().client;
    }
}
