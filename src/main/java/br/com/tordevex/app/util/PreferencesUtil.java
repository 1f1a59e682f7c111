/*
 * Stores the automatic location flag as the boolean "autolocation" in a private preferences file
 * of the same name; reads return false until it has been set.
 */
package br.com.tordevex.app.util;

import android.content.Context;

public class PreferencesUtil {
    public static void setAutomaticLocationServiceEnabled(boolean enabled) {
        TordeVexApplication.getContext().getSharedPreferences("autolocation", Context.MODE_PRIVATE).edit().putBoolean("autolocation", enabled).apply();
    }

    public static boolean isAutomaticLocationServiceEnabled() {
        return TordeVexApplication.getContext().getSharedPreferences("autolocation", Context.MODE_PRIVATE).getBoolean("autolocation", false);
    }
}
