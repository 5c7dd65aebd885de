// Stand-in for PermissionGen (kr.co.namee.permissiongen), not served by any registry: asks through Activity.requestPermissions and calls the annotated methods by reflection.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Fluent permission request: PermissionGen.with(activity).addRequestCode(n).permissions(...)
 * .request(). Permissions already granted are not asked again; when nothing is left to ask the
 * activity's @PermissionSuccess method for the code is called at once. The activity passes its
 * onRequestPermissionsResult on to onRequestPermissionsResult here to get the result.
 */
public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            invoke(activity, PermissionSuccess.class, requestCode);
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (p != null && !denied.contains(p)
                    && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, PermissionSuccess.class, requestCode);
        } else {
            activity.requestPermissions(denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        onRequestPermissionsResult((Object) activity, requestCode, permissions, grantResults);
    }

    /** Calls target's @PermissionSuccess or @PermissionFail method for requestCode. */
    public static void onRequestPermissionsResult(Object target, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        boolean allGranted = true;
        if (grantResults != null) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        invoke(target, allGranted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(type);
                if (a == null || m.getParameterTypes().length != 0) {
                    continue;
                }
                int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                        : ((PermissionFail) a).requestCode();
                if (code != requestCode) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    m.invoke(target);
                } catch (Exception e) {
                    // A failing permission callback is rethrown here as a RuntimeException.
                    // PermissionGen catches the reflection exceptions and only prints their stack
                    // trace.
                    throw new RuntimeException("permission callback " + m.getName() + " failed", e);
                }
                return;
            }
        }
    }
}
