/*
 * Fills the eight view fields of a MessageListAdapter.ViewHolder from one message row and clears
 * them again on unbind. Every row holds both the ours and the theirs groups of views, because the
 * adapter switches their visibility instead of inflating different layouts.
 */
package br.com.tordevex.app.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field name in its message, if the
    // list_item_message layout lacks the id or the view there has another type.
    target.mTheirMessageContent = Utils.findRequiredViewAsType(source, R.id.their_message_content, "field 'mTheirMessageContent'", TextView.class);
    target.mOurMessageContent = Utils.findRequiredViewAsType(source, R.id.our_message_content, "field 'mOurMessageContent'", TextView.class);
    target.mOurMessageRead = Utils.findRequiredViewAsType(source, R.id.our_message_read, "field 'mOurMessageRead'", ImageView.class);
    target.mOurPicture = Utils.findRequiredViewAsType(source, R.id.our_picture, "field 'mOurPicture'", ImageView.class);
    target.mTheirPicture = Utils.findRequiredViewAsType(source, R.id.their_picture, "field 'mTheirPicture'", ImageView.class);
    // The two holder groups are typed as ViewGroup, so any container layout satisfies them.
    target.mOurMessageHolder = Utils.findRequiredViewAsType(source, R.id.our_message_holder, "field 'mOurMessageHolder'", ViewGroup.class);
    target.mTheirMessageHolder = Utils.findRequiredViewAsType(source, R.id.their_message_holder, "field 'mTheirMessageHolder'", ViewGroup.class);
    target.mMessageDateTime = Utils.findRequiredViewAsType(source, R.id.message_date_time, "field 'mMessageDateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTheirMessageContent = null;
    target.mOurMessageContent = null;
    target.mOurMessageRead = null;
    target.mOurPicture = null;
    target.mTheirPicture = null;
    target.mOurMessageHolder = null;
    target.mTheirMessageHolder = null;
    target.mMessageDateTime = null;
  }
}
