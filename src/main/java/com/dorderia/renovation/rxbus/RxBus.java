/*
 * Lazily creates one shared event bus; get is synchronized, so concurrent first calls return the
 * same instance.
 */
package com.dorderia.renovation.rxbus;

import com.hwangjr.rxbus.Bus;

public class RxBus {
    private static Bus bus;

    public static synchronized Bus get() {
        if (bus == null) {
            bus = new Bus();
        }
        return bus;
    }
}
