package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in the app's private preferences file of the given name.
 */
public class SharedPerferenceHelper {

    private SharedPreferences preferences;

    public SharedPerferenceHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The string saved under key, or null when there is none.
     */
    public String getData(String key) {
        return preferences.getString(key, null);
    }

    public void saveItTo(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
