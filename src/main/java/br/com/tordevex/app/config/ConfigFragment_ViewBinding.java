/*
 * Connects ConfigFragment to its inflated layout through three EditText lookups by id and a click
 * listener on the change-password button that calls target.changePassword. The button is kept in a
 * field so that unbind can detach its listener after the fields are nulled.
 */
package br.com.tordevex.app.config;

import android.view.View;
import android.widget.EditText;

import br.com.tordevex.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the three password fields and the change-password click.
 */
public class ConfigFragment_ViewBinding implements Unbinder {
  private ConfigFragment target;

  /**
   * Held only so that unbind can remove the listener set on it.
   */
  private View changePasswordView;

  public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
    this.target = target;

    View view;
    target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.config_current_password, "field 'mCurrentPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.config_new_password, "field 'mNewPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.config_confirm_password, "field 'mConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.config_change_password, "method 'changePassword'");
    changePasswordView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap does not call changePassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPassword = null;
    target.mNewPassword = null;
    target.mConfirmPassword = null;

    // With the listener gone, a late click cannot reach a fragment whose fields are already null.
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
