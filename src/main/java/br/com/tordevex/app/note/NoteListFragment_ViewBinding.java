/*
 * Binds a NoteListFragment's header, list and search views from its layout, and routes clicks on
 * the back and search buttons to onClickBack and onClickSearch through debounced listeners. The
 * two clickable views are kept here so unbind can detach their listeners after releasing the
 * fragment's view fields.
 */
package br.com.tordevex.app.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.tordevex.app.R;
import br.com.tordevex.app.ui.ClearableEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoteListFragment_ViewBinding implements Unbinder {
  private NoteListFragment target;

  /**
   * Both view fields exist only so unbind can clear the click listeners; neither view backs a
   * fragment field.
   */
  private View view2131230920;

  private View view2131230960;

  public NoteListFragment_ViewBinding(final NoteListFragment target, View source) {
    this.target = target;

    View view;
    target.mNoteCategoryName = Utils.findRequiredViewAsType(source, R.id.note_category_name, "field 'mNoteCategoryName'", TextView.class);
    target.mNoteCategoryIcon = Utils.findRequiredViewAsType(source, R.id.note_category_icon, "field 'mNoteCategoryIcon'", ImageView.class);
    target.mNoteList = Utils.findRequiredViewAsType(source, R.id.note_list, "field 'mNoteList'", ListView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchEditText'", ClearableEditText.class);
    // A layout without this id makes findRequiredView throw, with the quoted method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.note_list_back, "method 'onClickBack'");
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "method 'onClickSearch'");
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    NoteListFragment target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteCategoryName = null;
    target.mNoteCategoryIcon = null;
    target.mNoteList = null;
    target.mSearchEditText = null;

    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
  }
}
