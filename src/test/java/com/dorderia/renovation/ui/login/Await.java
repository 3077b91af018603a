package com.dorderia.renovation.ui.login;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the main looper while the stand-in servers answer on their own threads, until a condition holds. */
public final class Await {

    private Await() {
    }

    /**
     * ButterKnife drops a click while its "enabled" flag waits for a posted reset; a test that ended
     * before that post ran leaves the flag down, so each test starts with it up.
     */
    public static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens that an earlier test of this sandbox opened stay on the app's two event buses: an
     * event of this test reloads them with that test's session, whose expiry (1001) then signs
     * this test's user out. So each test starts with empty buses.
     */
    public static void busesEmptied() {
        try {
            for (String bus : new String[]{"com.dorderia.renovation.rxbus.RxBus#bus", "org.simple.eventbus.EventBus#sDefault"}) {
                java.lang.reflect.Field instance = Class.forName(bus.split("#")[0]).getDeclaredField(bus.split("#")[1]);
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the condition; one that throws (a screen half reloaded) is not met yet. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        RuntimeException last = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what, last);
    }
}
