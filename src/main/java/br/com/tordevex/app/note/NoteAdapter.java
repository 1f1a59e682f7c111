/*
 * Fills the rows of a note list. getView reuses a recycled row when one is given, or inflates a
 * new row and keeps its view holder in the row's tag, then copies the note at that position into
 * the holder's views. Title, text and a reformatted date are set directly, while the background
 * color and the two status icons are chosen from the note's flags.
 */
package br.com.tordevex.app.note;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.SimpleNote;
import br.com.tordevex.app.util.DateUtil;
import br.com.tordevex.app.util.GenericAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NoteAdapter extends GenericAdapter<SimpleNote> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries the holder stored in its tag when it was first inflated,
        // so view lookups happen once per row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.list_item_note, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final SimpleNote note = getItem(position);

        // The note's date and time are joined as "date - time" and parsed with the complete
        // pattern, so both parts together must match that pattern.
        String date = DateUtil.convertDate(note.getDate() + " - " + note.getTime(),
                DateUtil.DateType.COMPLETE_PATTERN, DateUtil.DateType.LIST_NOTE_PATTERN);

        holder.noteTitle.setText(note.getTitle());
        holder.noteDescription.setText(note.getContent());
        holder.noteDate.setText(date);

        // Both branches set the background because a recycled row keeps the color of the note it
        // showed before.
        if (note.isRead()) {
            holder.noteHolder.setBackgroundResource(R.color.white);
        } else {
            holder.noteHolder.setBackgroundResource(R.color.note_list_new);
        }

        // Each icon is hidden with GONE when its flag is off, so it takes no space; the else
        // branches also reset rows recycled from notes that showed the icon.
        if(note.needCheck()) {
            holder.noteNeedCheck.setImageResource(note.isChecked() ? R.drawable.note_checked : R.drawable.note_not_checked);
            holder.noteNeedCheck.setVisibility(View.VISIBLE);
        } else {
            holder.noteNeedCheck.setVisibility(View.GONE);
        }

        if(note.allowAnswer()) {
            holder.noteAnswerStatus.setVisibility(View.VISIBLE);
            if (note.hasAnswer()) {
                holder.noteAnswerStatus.setImageResource(R.drawable.has_answer);
            } else {
                holder.noteAnswerStatus.setImageResource(R.drawable.should_answer);
            }
        } else {
            holder.noteAnswerStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.note_title)
        TextView noteTitle;
        @BindView(R.id.note_description)
        TextView noteDescription;
        @BindView(R.id.note_date)
        TextView noteDate;
        @BindView(R.id.note_check_status)
        ImageView noteNeedCheck;
        @BindView(R.id.note_answer_status)
        ImageView noteAnswerStatus;
        @BindView(R.id.note_holder)
        ViewGroup noteHolder;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
