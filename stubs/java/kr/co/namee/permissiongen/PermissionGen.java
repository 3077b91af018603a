// Stand-in for PermissionGen's kr.co.namee.permissiongen.PermissionGen (not served): asks Android
// for the permissions not yet granted, then calls the @PermissionSuccess or @PermissionFail method
// for the request code on the activity or fragment that asked.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

    private final Object mObject;
    private int mRequestCode;
    private String[] mPermissions = new String[0];

    private PermissionGen(Object object) {
        mObject = object;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request() {
        // This stub always checks each permission with checkSelfPermission, while PermissionGen,
        // on Android below 6.0, goes straight to the @PermissionSuccess method without checking or
        // asking.
        Context context = mObject instanceof Fragment ? ((Fragment) mObject).getActivity() : (Context) mObject;
        List<String> denied = new ArrayList<>();
        for (String p : mPermissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            call(mObject, PermissionSuccess.class, mRequestCode);
        } else if (mObject instanceof Fragment) {
            ((Fragment) mObject).requestPermissions(denied.toArray(new String[0]), mRequestCode);
        } else {
            ((Activity) mObject).requestPermissions(denied.toArray(new String[0]), mRequestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        result(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        result(fragment, requestCode, grantResults);
    }

    private static void result(Object object, int requestCode, int[] grantResults) {
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                call(object, PermissionFail.class, requestCode);
                return;
            }
        }
        call(object, PermissionSuccess.class, requestCode);
    }

    private static void call(Object object, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(type);
                int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                        : a instanceof PermissionFail ? ((PermissionFail) a).requestCode() : -1;
                if (a != null && code == requestCode && m.getParameterTypes().length == 0) {
                    m.setAccessible(true);
                    try {
                        m.invoke(object);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        // An exception from the annotated method is rethrown here as a
                        // RuntimeException, while PermissionGen catches reflection failures and
                        // only prints their stack trace.
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
