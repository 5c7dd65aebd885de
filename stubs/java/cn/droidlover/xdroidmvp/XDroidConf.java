// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp;

import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;

/**
 * Settings of the library as this app configures it, the device-licence check and the switch of the
 * app language.
 */
public class XDroidConf {
    /** The SharedPreferences file behind SharedPref (ApplicationVar.sharedprefsDataPath names it). */
    public static final String CACHE_SP_NAME = "ylinKete";

    /** Image loader placeholders: none. */
    public static final int IL_LOADING_RES = -1;
    public static final int IL_ERROR_RES = -1;

    /** The SharedPref key under which an accepted device authorisation stores its key. */
    public static final String AUTH_KEY = "eqKey";

    /** The SharedPref key of the chosen language ("zh_CN", "zh_TW", "en", or the system's). */
    public static final String LOCALE_KEY = "myLocale";

    /**
     * Whether this device is authorised: it holds the non-empty key that an accepted authorisation
     * (WelcomeActivity, InitJhSetFragment, AuthActivity) stored under "eqKey". Nothing here grants one.
     */
    public static boolean isAuth(Context context) {
        if (context == null) {
            return false;
        }
        String key = SharedPref.getInstance(context).getString(AUTH_KEY, null);
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim());
    }

    /**
     * Applies the language saved under "myLocale" to the app's resources (and this context's); with
     * none saved, the system language is used.
     */
    public static void changeAppLanguage(Context context) {
        if (context == null) {
            return;
        }
        String lan = SharedPref.getInstance(context).getString(LOCALE_KEY, null);
        LanguageUtils.applyLanguage(context, lan);
    }
}
