/*
 * Wraps one private SharedPreferences file, "config", with static get and put methods that choose
 * the typed accessor from the runtime type of the value or the default. Values come back as
 * Object, so callers cast, for example (int) get(ctx, "goldNum", 0). The class also reads the
 * app's version code for display.
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/** The app's saved settings, each value read back with the type of its default. */
public class SpUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        // Dispatch is by the type of the default. A Boolean default reads a boolean and an Integer
        // default reads an int. Anything else, null included, is cast to String, so a Long default
        // throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Types other than Boolean and Integer are saved as their String.valueOf text and can
            // be read back only with a String default.
            editor.putString(key, String.valueOf(value));
        }
        // apply() updates the in-memory values at once and writes to disk later, so a get right
        // after a put already sees the new value.
        editor.apply();
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives 0, which About then shows as the version.
            return 0;
        }
    }
}
