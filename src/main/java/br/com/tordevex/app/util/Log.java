/*
 * Sends every debug message to the Crashlytics log as "tag:message", and to Logcat only while
 * DEBUG is true.
 */
package br.com.tordevex.app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Log {

    private static boolean DEBUG;

    public static void d(String tag, String message) {
        FirebaseCrashlytics.getInstance().log(tag+":"+message);
        if (DEBUG) {
            android.util.Log.d(tag, message);
        }
    }

    public static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
