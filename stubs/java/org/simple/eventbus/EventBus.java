// Stand-in for AndroidEventBus's org.simple.eventbus.EventBus (not served): register finds the
// object's @Subscriber methods by reflection and keeps the object weakly; post(event, tag) hands
// the event to every method with that tag whose argument type accepts it, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import standin.Subscribers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {

    private static EventBus sDefault;

    private static final class Subscription {
        final WeakReference<Object> target;
        final Method method;
        final String tag;

        Subscription(Object target, Method method, String tag) {
            this.target = new WeakReference<>(target);
            this.method = method;
            this.tag = tag;
        }
    }

    private final List<Subscription> mSubscriptions = new ArrayList<>();

    public static synchronized EventBus getDefault() {
        if (sDefault == null) {
            sDefault = new EventBus();
        }
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Subscription s : mSubscriptions) {
            if (s.target.get() == subscriber) {
                return;
            }
        }
        for (Method m : Subscribers.find(subscriber, Subscriber.class)) {
            mSubscriptions.add(new Subscription(subscriber, m, m.getAnnotation(Subscriber.class).tag()));
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Iterator<Subscription> it = mSubscriptions.iterator(); it.hasNext(); ) {
            Object target = it.next().target.get();
            if (target == null || target == subscriber) {
                it.remove();
            }
        }
    }

    private synchronized boolean isRegistered(Subscription s) {
        return mSubscriptions.contains(s);
    }

    public void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> matched = new ArrayList<>();
        synchronized (this) {
            for (Iterator<Subscription> it = mSubscriptions.iterator(); it.hasNext(); ) {
                Subscription s = it.next();
                if (s.target.get() == null) {
                    it.remove();
                } else if (s.tag.equals(tag) && Subscribers.accepts(s.method, event)) {
                    matched.add(s);
                }
            }
        }
        // Every match is posted to the main thread here, while AndroidEventBus lets the
        // @Subscriber mode choose the posting thread or a background thread too.
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Subscription s : matched) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Object target = s.target.get();
                    if (target == null || !isRegistered(s)) {
                        return;
                    }
                    Subscribers.invoke(s.method, target, event);
                }
            });
        }
    }
}
