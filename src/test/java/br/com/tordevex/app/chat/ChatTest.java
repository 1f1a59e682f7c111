/*
 * Robolectric tests of the staff chat against the test portal: opening a conversation, loading
 * older messages by dragging down, sending, and loading again after a failed try.
 */
package br.com.tordevex.app.chat;

import android.widget.ListView;

import br.com.tordevex.app.R;

import org.junit.Test;

import java.net.ServerSocket;

import host.AndroidHost;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChatTest extends ChatTestCase {

    private static final String NEWEST = "A matrícula de 2027 está confirmada.";

    @Test
    public void staffListChatPagingAndSending() throws Exception {
        ListView staff = staffList();
        assertEquals(asList("Márcia Souza", "Secretaria", "Paulo Lima", "Coordenação", "Renata Alves", "Financeiro"), texts(staff));
        ListView chat = chatWith(staff, "Márcia Souza");
        assertEquals(asList("Márcia Souza", "Secretaria"), screen().subList(screen().size() - 2, screen().size()));
        // The first page holds 15 messages with the newest last.
        assertEquals(15, chat.getCount());
        assertEquals(NEWEST, last(chat));
        assertFalse(ours(chat, NEWEST));
        assertTrue(ours(chat, "Vou levar na quinta-feira."));

        drag(chat, 50, 10, 3000);
        assertEquals(19, chat.getCount());
        assertEquals("Bom dia! O Lucas vai faltar hoje.", shown(chat).get(0));
        // The drag adds 4 older messages above (15 to 19), and first visible position 4 keeps the
        // previous top row in view.
        assertEquals(4, chat.getFirstVisiblePosition());

        // A blank message must send nothing and raise no toast.
        type(R.id.chat_message, "   ");
        click(R.id.chat_send_message);
        assertNull(toast());
        type(R.id.chat_message, "Obrigada, Márcia!");
        click(R.id.chat_send_message);
        assertEquals(20, chat.getCount());
        assertEquals("Obrigada, Márcia!", last(chat));
        assertTrue(ours(chat, "Obrigada, Márcia!"));

        AndroidHost.back();
        assertEquals("TordeVex", screen().get(screen().size() - 1));
        // Reopening the same conversation must show the sent message right after the newest one.
        chat = chatWith(view(R.id.user_list), "Márcia Souza");
        assertEquals(asList(NEWEST, "Obrigada, Márcia!"), shown(chat).subList(13, 15));
    }

    @Test
    public void olderMessagesLoadAfterAFailedTry() throws Exception {
        ListView chat = chatWith(staffList(), "Márcia Souza");
        String portalAuthority = System.getProperty("tordevex.portal.authority");
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the drag's request cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("tordevex.portal.authority", "localhost:" + closed.getLocalPort());
        }
        drag(chat, 50, 10, 3000);
        System.setProperty("tordevex.portal.authority", portalAuthority);
        // The failed load adds nothing; once the property is restored, the same drag loads the 4
        // older messages.
        assertEquals(15, chat.getCount());
        drag(chat, 50, 10, 3000);
        assertEquals(19, chat.getCount());
    }
}
