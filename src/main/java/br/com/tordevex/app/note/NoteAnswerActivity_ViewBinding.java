/*
 * Connects the answer screen's fields to its views and its send button to onClickSendAnswer. The
 * one-argument constructor uses the window's decor view as the search root, the two-argument one
 * looks up every required view, and unbind clears those fields and detaches the click listener,
 * which may be done only once.
 */
package br.com.tordevex.app.note;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoteAnswerActivity_ViewBinding implements Unbinder {
  private NoteAnswerActivity target;

  /**
   * Kept so unbind can remove the listener from the same button it was set on.
   */
  private View sendAnswerView;

  @UiThread
  public NoteAnswerActivity_ViewBinding(NoteAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteAnswerActivity_ViewBinding(final NoteAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout must contain every id used here.
    target.mNoteTitle = Utils.findRequiredViewAsType(source, R.id.note_title, "field 'mNoteTitle'", TextView.class);
    target.mNoteContent = Utils.findRequiredViewAsType(source, R.id.note_content, "field 'mNoteContent'", TextView.class);
    target.mNoteDate = Utils.findRequiredViewAsType(source, R.id.note_date, "field 'mNoteDate'", TextView.class);
    target.mAnswerContent = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'mAnswerContent'", EditText.class);
    target.mAnswerDate = Utils.findRequiredViewAsType(source, R.id.answer_date, "field 'mAnswerDate'", TextView.class);
    // These two are plain View lookups, so any view type is accepted for these ids.
    target.mAnswerReadHolder = Utils.findRequiredView(source, R.id.answer_write_holder, "field 'mAnswerReadHolder'");
    target.mAnswerEditHolder = Utils.findRequiredView(source, R.id.answer_edit_holder, "field 'mAnswerEditHolder'");
    target.mAnswerReadText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'mAnswerReadText'", TextView.class);
    target.mAnswerTitle = Utils.findRequiredViewAsType(source, R.id.answer_title, "field 'mAnswerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_answer, "method 'onClickSendAnswer'");
    sendAnswerView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap calls onClickSendAnswer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendAnswer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteTitle = null;
    target.mNoteContent = null;
    target.mNoteDate = null;
    target.mAnswerContent = null;
    target.mAnswerDate = null;
    target.mAnswerReadHolder = null;
    target.mAnswerEditHolder = null;
    target.mAnswerReadText = null;
    target.mAnswerTitle = null;

    // Detaching the listener drops the anonymous listener's hold on the activity through target.
    sendAnswerView.setOnClickListener(null);
    sendAnswerView = null;
  }
}
