package br.com.tordevex.app.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import br.com.tordevex.app.AppTestCase;
import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Message;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the chat: its module on the home screen, its lists and rows. */
public abstract class ChatTestCase extends AppTestCase {

    protected Button homeChatModule() throws Exception {
        login("ana@escola.test", "senha123");
        return (Button) ((ViewGroup) view(R.id.school_modules)).getChildAt(0);
    }

    protected ListView staffList() throws Exception {
        click(homeChatModule());
        return view(R.id.user_list);
    }

    protected ListView chatWith(ListView staff, String name) {
        clickRow(staff, name);
        return view(R.id.chat_message_list);
    }

    /** Message texts top to bottom as the list shows them. */
    protected static List<String> shown(ListView chat) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chat.getCount(); i++) {
            texts.add(((Message) chat.getItemAtPosition(i)).getMessageContent());
        }
        return texts;
    }

    protected static String last(ListView chat) {
        List<String> texts = shown(chat);
        return texts.get(texts.size() - 1);
    }

    /** Whether the visible row with the text shows it as ours. */
    protected static boolean ours(ListView chat, String text) {
        for (int i = 0; i < chat.getChildCount(); i++) {
            View row = chat.getChildAt(i);
            if (texts(row).contains(text)) {
                return row.findViewById(R.id.our_message_holder).isShown();
            }
        }
        throw new AssertionError(text + " not visible");
    }
}
