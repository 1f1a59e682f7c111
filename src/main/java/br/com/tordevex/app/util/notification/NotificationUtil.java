package br.com.tordevex.app.util.notification;

import android.content.Context;

public class NotificationUtil {

    private static final String PREFERENCES = "notification";
    private static final String KEY_SHOW_DIALOG = "show_notification_dialog";

    /**
     * True until the flag is stored as false, so the notification-denied dialog shows once.
     */
    public static boolean shouldShowNotificationDialog(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_DIALOG, true);
    }

    public static void shouldShowNotificationDialog(Context context, boolean show) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOW_DIALOG, show).apply();
    }
}
