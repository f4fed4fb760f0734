// Stand-in for the platform SDK's key-value storage: one SharedPreferences file a name.
package com.syvitia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {
    private final SharedPreferences preferences;

    public LocalStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public String readString(String key) {
        return preferences.getString(key, null);
    }

    public void writeString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
