// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp;

import android.os.Build;

/**
 * Which device model the app runs on. The XP800 is the maker's own device; it reports "XP800" in
 * its model name.
 */
public class SystemModel {
    public static final String XP800 = "XP800";

    public static boolean isXP800() {
        String model = Build.MODEL;
        return model != null && model.toUpperCase(java.util.Locale.ROOT).contains(XP800);
    }
}
