/*
 * Binds the four views of a drawer menu row to the holder's fields by id, and each lookup fails if
 * the view is missing or has the wrong type. unbind clears those fields again.
 */
package br.com.tordevex.app.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.menuHolder = Utils.findRequiredViewAsType(source, R.id.menu_holder, "field 'menuHolder'", ViewGroup.class);
    target.menuImage = Utils.findRequiredViewAsType(source, R.id.menu_image, "field 'menuImage'", ImageView.class);
    target.menuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'menuLabel'", TextView.class);
    target.menuNewMessagesCount = Utils.findRequiredViewAsType(source, R.id.menu_new_messages_count, "field 'menuNewMessagesCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuHolder = null;
    target.menuImage = null;
    target.menuLabel = null;
    target.menuNewMessagesCount = null;
  }
}
