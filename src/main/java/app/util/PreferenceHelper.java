/*
 * Wraps the app's default SharedPreferences behind a single lazily created instance. init must run
 * once with a Context before any read, write or listener call; otherwise those calls hit a null
 * preferences field. Later init calls are ignored because the store sits in a static field. Writes
 * use apply, which updates memory at once and persists in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    /**
     * The holder class loads only on the first getInstance call, so the class loader creates the
     * instance lazily and thread-safely.
     */
    private static class PreferenceHelperHolder {
        private static final PreferenceHelper instance = new PreferenceHelper();
    }

    public static PreferenceHelper getInstance() {
        return PreferenceHelperHolder.instance;
    }

    private static SharedPreferences preferences;

    /**
     * 初始化Preference
     * @param context application context.
     */
    public void init(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public boolean getBoolean(String key) {
        // Missing keys read as false here, as 0 in getInt and as an empty default in getString.
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 注册 Preference 变更listener
     * @param listener 监听器
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold its own reference
        // for callbacks to keep arriving.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 解除注册 Preference 变更listener
     * @param listener 监听器
     */
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
