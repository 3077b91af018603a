// Stand-in for AndroidEventBus's org.simple.eventbus.EventBus (not served): register finds the
// object's @Subscriber methods by reflection and keeps the object weakly; post(event, tag) hands
// the event to every method with that tag whose argument type accepts it, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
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
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, m, a.tag()));
                }
            }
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
                } else if (s.tag.equals(tag) && box(s.method.getParameterTypes()[0]).isInstance(event)) {
                    matched.add(s);
                }
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Subscription s : matched) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Object target = s.target.get();
                    if (target == null || !isRegistered(s)) {
                        return;
                    }
                    try {
                        s.method.invoke(target, event);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
