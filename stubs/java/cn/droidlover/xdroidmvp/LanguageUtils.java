// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language: names of languages as "language_COUNTRY" ("zh_CN", "zh_TW", "en") and applying
 * one to the resources' configuration.
 */
public class LanguageUtils {

    /**
     * The system's language (not the app's, which may have been switched), e.g. "zh_CN" or "en_US".
     */
    public static String getCurrentLanguage() {
        return toName(systemLocale());
    }

    static Locale systemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        Locale locale = config.getLocales().isEmpty() ? null : config.getLocales().get(0);
        return locale != null ? locale : Locale.getDefault();
    }

    static String toName(Locale locale) {
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * "zh_TW" -> Locale("zh", "TW"); "en" -> Locale("en"); empty -> the system's locale.
     */
    public static Locale toLocale(String name) {
        if (TextUtils.isEmpty(name)) {
            return systemLocale();
        }
        String[] parts = name.replace('-', '_').split("_");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0]);
    }

    /**
     * Sets the locale of the given language on the application's resources and on the context's own
     * (an Activity has its own), and as the JVM default.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, String name) {
        Locale locale = toLocale(name);
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app.getResources() != context.getResources()) {
            update(app.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources res, Locale locale) {
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
