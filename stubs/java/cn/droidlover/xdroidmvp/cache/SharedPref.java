// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import cn.droidlover.xdroidmvp.XDroidConf;

/**
 * The app's settings: one SharedPreferences file (XDroidConf.CACHE_SP_NAME) behind a singleton.
 * put(key, Object)/get(key) keep strings, numbers and booleans in that file and any other object
 * (a list of models, say) in memory for the life of the process.
 */
public class SharedPref {
    private static SharedPref instance;

    private final Context appContext;
    private final SharedPreferences sharedPreferences;
    private final Map<String, Object> memory = new HashMap<String, Object>();

    private SharedPref(Context appContext) {
        this.appContext = appContext;
        this.sharedPreferences = appContext.getSharedPreferences(XDroidConf.CACHE_SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new Application (a new process, or a new test) gets a fresh instance.
        if (instance == null || instance.appContext != app) {
            instance = new SharedPref(app);
        }
        return instance;
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void put(String key, Object value) {
        synchronized (memory) {
            memory.remove(key);
        }
        if (value == null) {
            remove(key);
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sharedPreferences.edit().putFloat(key, (Float) value).apply();
        } else {
            sharedPreferences.edit().remove(key).apply();
            synchronized (memory) {
                memory.put(key, value);
            }
        }
    }

    public Object get(String key) {
        synchronized (memory) {
            if (memory.containsKey(key)) {
                return memory.get(key);
            }
        }
        return sharedPreferences.getAll().get(key);
    }

    public boolean contains(String key) {
        synchronized (memory) {
            if (memory.containsKey(key)) {
                return true;
            }
        }
        return sharedPreferences.contains(key);
    }

    public void remove(String key) {
        synchronized (memory) {
            memory.remove(key);
        }
        sharedPreferences.edit().remove(key).apply();
    }

    public void clear() {
        synchronized (memory) {
            memory.clear();
        }
        sharedPreferences.edit().clear().apply();
    }
}
