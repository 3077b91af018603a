/*
 * Registers, at most once per process, an activity lifecycle callback. When an activity is
 * destroyed, the callback uses reflection to clear the InputMethodManager's focused-view fields if
 * they point into that activity. Only onActivityDestroyed does work; the other callbacks are empty
 * because the interface requires them.
 */
package com.dorderia.renovation.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * InputMethodManager 会一直引用最后获得焦点的 View, 使已关闭的页面无法回收。
 * 页面销毁时清除这些引用 (只注册一次)。
 */
public class FixFocusedViewLeak {

    private static boolean registered;

    public static synchronized void fixFocusedViewLeak(Application application) {
        if (registered) {
            return;
        }
        // The flag is set before the service lookup, so if that lookup returns null, no later call
        // retries.
        registered = true;
        final InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Each field is read and cleared on its own, so a field missing on this system
                // doesn't stop the others.
                clearReference(imm, "mServedView", activity);
                clearReference(imm, "mNextServedView", activity);
                clearReference(imm, "mCurRootView", activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Clears the field when it holds a view of the destroyed activity. Fields the system's
     * InputMethodManager doesn't have (or hides) are skipped.
     */
    private static void clearReference(InputMethodManager imm, String fieldName, Activity activity) {
        try {
            Field field = InputMethodManager.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(imm);
            // Compares the view's context to the activity by identity, so views belonging to
            // other, still-live activities stay referenced. A view whose context only wraps the
            // activity does not match.
            if (value instanceof View && ((View) value).getContext() == activity) {
                field.set(imm, null);
            }
        } catch (Throwable ignored) {
            // not present on this system version
        }
    }
}
