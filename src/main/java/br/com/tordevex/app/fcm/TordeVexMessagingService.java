/*
 * Firebase messaging service that forwards token changes to FcmRegisterManager and handles chat
 * pushes. A push whose data type is "chat" is broadcast locally with its employee id. It is then
 * shown as a notification when that employee differs from the one TordeVexApplication reports as
 * open in the chat. Other pushes are dropped. Tapping the notification opens SplashActivity.
 */
package br.com.tordevex.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.tordevex.app.R;
import br.com.tordevex.app.chat.ChatActivity;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.welcome.SplashActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the push token and the chat pushes: a new message is broadcast to the open screens and
 * notified unless its chat is the one on screen.
 */
public class TordeVexMessagingService extends FirebaseMessagingService {

    private static final String CHAT_TYPE = "chat";
    private static final String CHANNEL_ID = "chat_messages";

    @Override
    public void onNewToken(String token) {
        // The new token is not passed on; registerToken fetches it again, and force makes it send
        // even when it equals the stored one.
        FcmRegisterManager.getInstance().registerToken(true);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Pushes with no "type" or with another type are ignored.
        if (!CHAT_TYPE.equals(data.get("type"))) {
            return;
        }

        String employeeId = data.get("employee_id");
        Context context = TordeVexApplication.getContext();

        Intent intent = new Intent(ChatActivity.NEW_MESSAGE_ACTION);
        intent.putExtra(ChatActivity.NEW_MESSAGE_EMPLOYEE_ID_KEY, employeeId);
        // A local broadcast reaches only receivers in this app's process that listen for
        // NEW_MESSAGE_ACTION.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (!TordeVexApplication.getCurrentEmployeeOnChat().equals(employeeId)) {
            showNotification(context, employeeId, data.get("title"), data.get("body"));
        }
    }

    private void showNotification(Context context, String employeeId, String title, String body) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API level O; creating the same id again does not add a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.chat_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }

        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE keeps the intent from being altered; request code 0 means every chat
        // notification shares one PendingIntent, updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setAutoCancel removes the notification when it is tapped; BigTextStyle shows the full
        // body when expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // One notification per chat: a newer message replaces the older one.
        manager.notify(String.valueOf(employeeId).hashCode(), builder.build());
    }
}
