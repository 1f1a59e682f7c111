/*
 * Turns chat messages into rows. Each row shows either our bubble, with a read or unread mark, or
 * their bubble, and in both cases a round sender picture and a formatted time. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package br.com.tordevex.app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Message;
import br.com.tordevex.app.util.DateUtil;
import br.com.tordevex.app.util.GenericAdapter;
import br.com.tordevex.app.util.transform.CircleTransform;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

public class MessageListAdapter extends GenericAdapter<Message> {

  // Items are stored newest first and shown in reverse order.
  @Override public Message getItem(int position) {
    // With 3 stored items, position 0 reads stored index 2 and position 2 reads index 0, so the
    // newest stored item is drawn last.
    return super.getItem(getCount() - 1 - position);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView != null) {
      // A recycled row already carries its holder in the tag set below.
      holder = (ViewHolder) convertView.getTag();
    } else {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(R.layout.list_item_message, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }

    Message message = getItem(position);

    // Both bubbles exist in every row, so the unused one is set GONE each time; otherwise a
    // recycled row would still show the previous message's bubble.
    if (message.isOur()) {
      holder.mOurMessageHolder.setVisibility(View.VISIBLE);
      holder.mTheirMessageHolder.setVisibility(View.GONE);
      holder.mOurMessageContent.setText(message.getMessageContent());
      holder.mOurMessageRead.setImageResource(message.isRead() ? R.drawable.ic_message_read : R.drawable.ic_message_not_read);
      Picasso.get().load(message.getMessageOwnerImageUrl()).transform(new CircleTransform()).into(holder.mOurPicture);
    } else {
      holder.mTheirMessageHolder.setVisibility(View.VISIBLE);
      holder.mOurMessageHolder.setVisibility(View.GONE);
      holder.mTheirMessageContent.setText(message.getMessageContent());
      Picasso.get().load(message.getMessageOwnerImageUrl()).transform(new CircleTransform()).into(holder.mTheirPicture);
    }

    // Converts the stored time from the chat pattern to the list pattern.
    String date = DateUtil.convertDate(message.getMessageDateTime(), DateUtil.DateType.CHAT_PATTERN, DateUtil.DateType.LIST_NOTE_PATTERN);
    holder.mMessageDateTime.setText(date);

    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.their_message_content) TextView mTheirMessageContent;
    @BindView(R.id.our_message_content) TextView mOurMessageContent;
    @BindView(R.id.our_message_read) ImageView mOurMessageRead;

    @BindView(R.id.our_picture) ImageView mOurPicture;
    @BindView(R.id.their_picture) ImageView mTheirPicture;
    @BindView(R.id.our_message_holder) ViewGroup mOurMessageHolder;
    @BindView(R.id.their_message_holder) ViewGroup mTheirMessageHolder;
    @BindView(R.id.message_date_time) TextView mMessageDateTime;

    public ViewHolder(View view) {
      // Fills the fields from the row view.
      ButterKnife.bind(this, view);
    }
  }
}
