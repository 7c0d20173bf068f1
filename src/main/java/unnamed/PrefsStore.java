/*
 * Wraps a SharedPreferences file opened in MODE_PRIVATE, so it is private to this app. Every
 * getter forwards with a default, and every put opens an editor, writes one value and applies it.
 * Reading a key as a different type than it was written throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. Getters without a default give "", 0 or false for a key never
 * written; every put is applied at once.
 */
public class PrefsStore {
    private final SharedPreferences prefs;

    /**
     * The same name always opens the same file, so several PrefsStore objects over one name share
     * their data.
     */
    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * This getter has no overload that takes a default; a missing key gives 0.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    /**
     * The only getter for floats, so the caller always supplies the default.
     */
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Gives the same answer as getBoolean(key, defValue).
     */
    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a key that is not there changes nothing.
     */
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
