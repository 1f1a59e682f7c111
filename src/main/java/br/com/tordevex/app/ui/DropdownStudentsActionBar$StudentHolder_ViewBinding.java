/*
 * Binds a StudentHolder's picture and name views by id from a given root view and clears them
 * again on unbind.
 */
package br.com.tordevex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills a student holder from the action bar view or from a dropdown row; both use the same ids.
 */
public class DropdownStudentsActionBar$StudentHolder_ViewBinding implements Unbinder {
  private DropdownStudentsActionBar.StudentHolder target;

  public DropdownStudentsActionBar$StudentHolder_ViewBinding(DropdownStudentsActionBar.StudentHolder target, View source) {
    this.target = target;

    // These are required lookups: a missing view, or one of another type, fails here rather than
    // later as a null field.
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.dropdown_student_picture, "field 'mPicture'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.dropdown_student_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    DropdownStudentsActionBar.StudentHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicture = null;
    target.mName = null;
  }
}
