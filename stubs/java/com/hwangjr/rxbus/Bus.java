// Stand-in for RxBus's com.hwangjr.rxbus.Bus (not served): register finds the object's @Subscribe
// methods by reflection; post hands the event to every registered method whose argument type
// accepts it, delivered on the main thread through a Handler.
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;

import standin.Subscribers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bus {

    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();

    public Bus() {
    }

    public synchronized void register(Object object) {
        if (object == null || mSubscribers.containsKey(object)) {
            return;
        }
        mSubscribers.put(object, Subscribers.find(object, Subscribe.class));
    }

    public synchronized void unregister(Object object) {
        mSubscribers.remove(object);
    }

    private synchronized boolean isRegistered(Object object) {
        return mSubscribers.containsKey(object);
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : mSubscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    if (Subscribers.accepts(m, event)) {
                        targets.add(new Object[]{e.getKey(), m});
                    }
                }
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Object[] t : targets) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isRegistered(t[0])) {
                        return;
                    }
                    Subscribers.invoke((Method) t[1], t[0], event);
                }
            });
        }
    }
}
