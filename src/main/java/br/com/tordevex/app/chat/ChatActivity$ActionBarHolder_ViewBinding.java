/*
 * Wires the three action-bar views of ChatActivity.ActionBarHolder to their layout ids and later
 * clears them. The constructor fills the holder's fields by id, and unbind nulls them again.
 */
package br.com.tordevex.app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatActivity$ActionBarHolder_ViewBinding implements Unbinder {
  private ChatActivity.ActionBarHolder target;

  public ChatActivity$ActionBarHolder_ViewBinding(ChatActivity.ActionBarHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the inflated action_bar_employee layout lacks that
    // id or the view there has another type.
    target.mEmployeePicture = Utils.findRequiredViewAsType(source, R.id.action_bar_employee_picture, "field 'mEmployeePicture'", ImageView.class);
    target.mEmployeeName = Utils.findRequiredViewAsType(source, R.id.action_bar_employee_name, "field 'mEmployeeName'", TextView.class);
    target.mEmployeeDepartment = Utils.findRequiredViewAsType(source, R.id.action_bar_employee_department, "field 'mEmployeeDepartment'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity.ActionBarHolder target = this.target;
    // A second call to unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmployeePicture = null;
    target.mEmployeeName = null;
    target.mEmployeeDepartment = null;
  }
}
