/*
 * Checks how staff messages pushed by the portal reach the app. A message from someone whose chat
 * is not open counts on the home module and raises a notification. A message in the open chat is
 * appended to that chat instead. A message arriving while the staff list is shown refreshes that
 * list.
 */
package br.com.tordevex.app.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Button;
import android.widget.ListView;

import br.com.tordevex.app.R;
import br.com.tordevex.app.chat.ChatTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ChatTestCase {

    /**
     * Has the portal send a staff message from the employee to parent 10, then settles so the app
     * handles the push before the test looks.
     */
    private void push(String employeeId, String text) {
        portal.staffMessage(employeeId, "10", text);
        AndroidHost.settle();
    }

    /** "title: text" of each notification shown. */
    private static List<String> notifications() {
        List<String> shown = new ArrayList<>();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Each entry joins title and text from the notification's extras, so Paulo's message
            // reads "Paulo Lima: Reunião amanhã".
            shown.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    @Test
    public void pushInAndOutOfTheOpenChat() throws Exception {
        Button module = homeChatModule();
        assertEquals("Conversar com a escola (3 mensagens novas)", module.getText().toString());
        push("502", "Reunião amanhã");
        assertEquals("Conversar com a escola (4 mensagens novas)", module.getText().toString());
        assertEquals(asList("Paulo Lima: Reunião amanhã"), notifications());

        click(module);
        ListView chat = chatWith(view(R.id.user_list), "Márcia Souza");
        push("501", "Chegou o uniforme.");
        assertEquals("Chegou o uniforme.", last(chat));
        assertFalse(ours(chat, "Chegou o uniforme."));
        push("502", "Traga o caderno.");
        // The message from 502 does not join the chat with Márcia Souza, and the notifications
        // list again holds one entry, now the newer message.
        assertEquals(16, chat.getCount());
        assertEquals(asList("Paulo Lima: Traga o caderno."), notifications());

        AndroidHost.back();
        ListView staff = view(R.id.user_list);
        Object shown = staff.getItemAtPosition(0);
        push("501", "Até logo.");
        // The staff list's first item is a different object after the message, so the list was
        // refreshed; the notifications now number two.
        assertNotSame(shown, staff.getItemAtPosition(0));
        assertEquals(2, notifications().size());
    }

    @Test
    public void messagesArrivingTogetherShowOnceInOrder() throws Exception {
        ListView chat = chatWith(staffList(), "Paulo Lima");
        // The first message is sent without settling, so both arrive before the app handles
        // either; the chat must still list each once, in sending order.
        portal.staffMessage("502", "10", "Primeira");
        push("502", "Segunda");
        assertEquals(asList("Professor, como o Lucas está indo em matemática?", "Está indo bem, mas precisa treinar frações.",
                "Enviei uma lista de exercícios extras.", "Primeira", "Segunda"), shown(chat));
    }
}
