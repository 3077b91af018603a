// Stand-in for RxBus's com.hwangjr.rxbus.Bus (not served): register finds the object's @Subscribe
// methods by reflection; post hands the event to every registered method whose argument type
// accepts it, delivered on the main thread through a Handler.
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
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
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        mSubscribers.put(object, methods);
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
                    if (box(m.getParameterTypes()[0]).isInstance(event)) {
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
                    try {
                        ((Method) t[1]).invoke(t[0], event);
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
