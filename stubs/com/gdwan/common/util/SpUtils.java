/*
 * Stand-in for the maker's common library preferences helper, which is not available here:
 * keeps values in the running application's SharedPreferences file of the given name.
 * Nothing hands it a Context, so it asks the framework for the current application.
 */
package com.gdwan.common.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private final String name;

    public SpUtils(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }
}
