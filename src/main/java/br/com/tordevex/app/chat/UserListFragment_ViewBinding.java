/*
 * Looks up the fragment's ListView by id in the inflated layout and stores it in mUserList,
 * throwing at once if the view is missing. unbind sets the field back to null and throws if it is
 * called a second time.
 */
package br.com.tordevex.app.chat;

import android.view.View;
import android.widget.ListView;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserListFragment_ViewBinding implements Unbinder {
  private UserListFragment target;

  public UserListFragment_ViewBinding(UserListFragment target, View source) {
    this.target = target;

    target.mUserList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'mUserList'", ListView.class);
  }

  @Override
  public void unbind() {
    UserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserList = null;
  }
}
