// Stand-in for PermissionGen (kr.co.namee.permissiongen), not served by any registry: asks through Activity.requestPermissions and calls the annotated methods by reflection.
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a no-argument method called when a permission of requestCode is refused. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFail {
    int requestCode();
}
