/*
 * Fills the row holder's picture, name and department fields from a row view, and empties them
 * again on unbind. After unbind the binding is spent and cannot be used again.
 */
package br.com.tordevex.app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserListAdapter.ViewHolder target;

  public UserListAdapter$ViewHolder_ViewBinding(UserListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row layout or the view has another type,
    // so a layout change shows up as soon as a row is bound.
    target.mUserPicture = Utils.findRequiredViewAsType(source, R.id.user_picture, "field 'mUserPicture'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserDepartment = Utils.findRequiredViewAsType(source, R.id.user_department, "field 'mUserDepartment'", TextView.class);
  }

  @Override
  public void unbind() {
    UserListAdapter.ViewHolder target = this.target;
    // A null target marks the binding as spent, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPicture = null;
    target.mUserName = null;
    target.mUserDepartment = null;
  }
}
