// Shared by the event bus stand-ins (RxBus's com.hwangjr.rxbus.Bus, AndroidEventBus's
// org.simple.eventbus.EventBus): an object's annotated one-argument subscriber methods found by
// reflection, whether a method's argument type accepts an event, and the call itself.
package standin;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class Subscribers {

    private Subscribers() {
    }

    /** The one-argument methods carrying the annotation in the object's class and its superclasses. */
    public static List<Method> find(Object subscriber, Class<? extends Annotation> annotation) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(annotation) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        return methods;
    }

    /** Whether the method's argument type (a primitive one boxed) takes the event. */
    public static boolean accepts(Method method, Object event) {
        return box(method.getParameterTypes()[0]).isInstance(event);
    }

    /** Calls the method with the event; what the method throws is thrown on. */
    public static void invoke(Method method, Object target, Object event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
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
