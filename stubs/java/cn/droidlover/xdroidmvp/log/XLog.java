// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

/**
 * Log helper: a message with arguments is formatted with String.format; without arguments it is
 * logged as it is (so a '%' in it is harmless).
 */
public class XLog {
    public static boolean LOG = true;
    public static String TAG_ROOT = "XDroid";

    public static void d(String msg, Object... args) {
        log(Log.DEBUG, null, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void i(String msg, Object... args) {
        log(Log.INFO, null, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void w(String msg, Object... args) {
        log(Log.WARN, null, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    public static void e(String msg, Object... args) {
        log(Log.ERROR, null, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    private static void log(int priority, String tag, String msg, Object... args) {
        if (!LOG) {
            return;
        }
        if (tag == null || tag.length() == 0) {
            tag = TAG_ROOT;
        }
        String text = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException e) {
                // keep the raw message when it does not match its arguments
            }
        }
        Log.println(priority, tag, text);
    }
}
