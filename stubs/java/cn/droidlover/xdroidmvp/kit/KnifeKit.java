// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Hands view binding on to ButterKnife (its hand-written *_ViewBinding classes).
 */
public class KnifeKit {

    /**
     * Binds an Activity (its window's views) or a Dialog; any other target must pass its view.
     */
    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        }
        if (target instanceof android.app.Dialog) {
            return ButterKnife.bind((android.app.Dialog) target);
        }
        if (target instanceof View) {
            return ButterKnife.bind((View) target);
        }
        throw new IllegalArgumentException("KnifeKit.bind: no view to bind " + target);
    }

    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }

    public static void unbind(Unbinder unbinder) {
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}
