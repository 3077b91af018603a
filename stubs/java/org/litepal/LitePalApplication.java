// Stand-in for LitePal's org.litepal.LitePalApplication (not served): keeps the context the
// database helper opens its file with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        org.litepal.crud.LitePalStore.reset();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePalApplication.initialize(context) was not called");
        }
        return sContext;
    }
}
