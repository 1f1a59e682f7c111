/*
 * Connects ChatFragment's message list, text field and send button to their ids in the inflated
 * view. A click on the button calls sendMessage, and unbind nulls the fields and removes that
 * click listener.
 */
package br.com.tordevex.app.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View sendMessageView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.chat_message_list, "field 'mListView'", ListView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'mMessage'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chat_send_message, "method 'sendMessage'");
    sendMessageView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mMessage = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}
