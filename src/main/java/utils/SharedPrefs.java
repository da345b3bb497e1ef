/*
 * Singleton facade over one private preferences file named prefs, with typed get and put for
 * boolean, int and String. Every call looks the file up again through the application instance, so
 * the class keeps no state and needs the Application to exist before first use. Writes use apply,
 * which updates memory at once and saves to disk in the background.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilavex.leddigitalclock.AppLedDigitalClocks;

/** The app's own SharedPreferences, opened through the running Application at each call. */
public class SharedPrefs {
    private static final SharedPrefs instance = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return instance;
    }

    /**
     * getSharedPreferences returns the same cached object for a name within a process, so these
     * repeated lookups share one in-memory map.
     */
    private SharedPreferences prefs() {
        return AppLedDigitalClocks.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /**
     * The overload is chosen by the type of the default, so get(key, 0) reads an int; reading a
     * key as a different type from the one stored throws ClassCastException.
     */
    public String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
