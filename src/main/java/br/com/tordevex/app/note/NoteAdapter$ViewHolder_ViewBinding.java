/*
 * Wires a note row's view holder to the views of its row layout and later releases them. The
 * constructor looks up each required view under the given row view and stores it in the holder's
 * matching field, and unbind clears those fields again.
 */
package br.com.tordevex.app.note;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoteAdapter.ViewHolder target;

  @UiThread
  public NoteAdapter$ViewHolder_ViewBinding(NoteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the row or the
    // view has another type, so the row layout must contain all six ids.
    target.noteTitle = Utils.findRequiredViewAsType(source, R.id.note_title, "field 'noteTitle'", TextView.class);
    target.noteDescription = Utils.findRequiredViewAsType(source, R.id.note_description, "field 'noteDescription'", TextView.class);
    target.noteDate = Utils.findRequiredViewAsType(source, R.id.note_date, "field 'noteDate'", TextView.class);
    target.noteNeedCheck = Utils.findRequiredViewAsType(source, R.id.note_check_status, "field 'noteNeedCheck'", ImageView.class);
    target.noteAnswerStatus = Utils.findRequiredViewAsType(source, R.id.note_answer_status, "field 'noteAnswerStatus'", ImageView.class);
    target.noteHolder = Utils.findRequiredViewAsType(source, R.id.note_holder, "field 'noteHolder'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteTitle = null;
    target.noteDescription = null;
    target.noteDate = null;
    target.noteNeedCheck = null;
    target.noteAnswerStatus = null;
    target.noteHolder = null;
  }
}
