/*
 * Wires a NoteDetailFragment to its inflated layout under ButterKnife's Unbinder contract. The
 * constructor finds each required view in source, stores it in the fragment's fields, and attaches
 * debounced click listeners that call the fragment's handlers. Each view that gets a listener is
 * also kept in a private field here, so unbind can detach it later. unbind may run only once after
 * construction, and it clears both the fragment's view fields and those listeners.
 */
package br.com.tordevex.app.note;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoteDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private NoteDetailFragment target;

  /**
   * Each of the seven view fields below holds a view that received a click listener, kept only so
   * unbind can remove that listener.
   */
  private View view7f0800bd;

  private View view7f0800c2;

  private View view7f0800b9;

  private View view7f0800c9;

  private View view7f0800c5;

  private View view7f0800c3;

  private View view7f0800ba;

  public NoteDetailFragment_ViewBinding(final NoteDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting this description when the id is missing from
    // the layout, so a layout without the check button cannot be bound; castView fails the same
    // way if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.note_detail_check, "field 'mNoteCheck' and method 'checkNote'");
    target.mNoteCheck = Utils.castView(view, R.id.note_detail_check, "field 'mNoteCheck'", Button.class);
    view7f0800bd = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the previous
    // click was processed, so a quick double tap runs checkNote once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkNote();
      }
    });
    // Views with no click handler are found and typed in one call and are not kept here, since
    // unbind has no listener to clear on them.
    target.mNoteTitle = Utils.findRequiredViewAsType(source, R.id.note_detail_title, "field 'mNoteTitle'", TextView.class);
    target.mNoteContent = Utils.findRequiredViewAsType(source, R.id.note_detail_content, "field 'mNoteContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.note_detail_link, "field 'mNoteLink' and method 'openBrowser'");
    target.mNoteLink = Utils.castView(view, R.id.note_detail_link, "field 'mNoteLink'", TextView.class);
    view7f0800c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBrowser();
      }
    });
    target.mNoteDate = Utils.findRequiredViewAsType(source, R.id.note_detail_date, "field 'mNoteDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.note_detail_attachment, "field 'mNoteAttachment' and method 'downloadAttachment'");
    // The attachment area is bound as a ViewGroup, so any container type in the layout satisfies
    // the cast.
    target.mNoteAttachment = Utils.castView(view, R.id.note_detail_attachment, "field 'mNoteAttachment'", ViewGroup.class);
    view7f0800b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.note_pdf_attachment, "field 'mPdfAttachment' and method 'openPdfAttachment'");
    target.mPdfAttachment = Utils.castView(view, R.id.note_pdf_attachment, "field 'mPdfAttachment'", ViewGroup.class);
    view7f0800c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPdfAttachment();
      }
    });
    target.mNoteCategoryName = Utils.findRequiredViewAsType(source, R.id.note_detail_category_name, "field 'mNoteCategoryName'", TextView.class);
    target.mNoteCategoryIcon = Utils.findRequiredViewAsType(source, R.id.note_detail_category_icon, "field 'mNoteCategoryIcon'", ImageView.class);
    target.mEmployee = Utils.findRequiredViewAsType(source, R.id.note_detail_employee, "field 'mEmployee'", TextView.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.note_detail_department, "field 'mDepartment'", TextView.class);
    // The write-answer view is stored as a plain View with no cast, and its click goes to
    // onClickReadAnswer, the same handler as the read-answer view below.
    view = Utils.findRequiredView(source, R.id.note_detail_write_answer, "field 'mNoteDetailWriteAnswer' and method 'onClickReadAnswer'");
    target.mNoteDetailWriteAnswer = view;
    view7f0800c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.note_detail_read_answer, "field 'mNoteDetailReadAnswer' and method 'onClickReadAnswer'");
    target.mNoteDetailReadAnswer = view;
    view7f0800c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadAnswer();
      }
    });
    // The back view backs no fragment field, only the goBack handler, so its only reference here
    // is view7f0800ba.
    view = Utils.findRequiredView(source, R.id.note_detail_back, "method 'goBack'");
    view7f0800ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    NoteDetailFragment target = this.target;
    // A second unbind call reaches this check with target already null and throws instead of
    // clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // instance lives on.
    target.mNoteCheck = null;
    target.mNoteTitle = null;
    target.mNoteContent = null;
    target.mNoteLink = null;
    target.mNoteDate = null;
    target.mNoteAttachment = null;
    target.mPdfAttachment = null;
    target.mNoteCategoryName = null;
    target.mNoteCategoryIcon = null;
    target.mEmployee = null;
    target.mDepartment = null;
    target.mNoteDetailWriteAnswer = null;
    target.mNoteDetailReadAnswer = null;

    // Detaching each listener drops the view's reference to the anonymous listener, which itself
    // holds the fragment.
    view7f0800bd.setOnClickListener(null);
    view7f0800bd = null;
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f0800b9.setOnClickListener(null);
    view7f0800b9 = null;
    view7f0800c9.setOnClickListener(null);
    view7f0800c9 = null;
    view7f0800c5.setOnClickListener(null);
    view7f0800c5 = null;
    view7f0800c3.setOnClickListener(null);
    view7f0800c3 = null;
    view7f0800ba.setOnClickListener(null);
    view7f0800ba = null;
  }
}
