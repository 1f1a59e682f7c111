/*
 * Lets the parent change the password. The button bound to changePassword checks the three fields
 * on the device, shows the dialog and sends the current and new password through
 * ChangePasswordApi. The answer returns in onPasswordChanged or onPasswordChangeError, which
 * dismiss the dialog and show the outcome. The fields are cleared only when the portal reports
 * success and the fragment is still attached.
 */
package br.com.tordevex.app.config;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.ChangePasswordApi;
import br.com.tordevex.app.util.TordeVexDialog;
import br.com.tordevex.app.util.TordeVexToast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * The parent's settings: changing the password.
 */
public class ConfigFragment extends Fragment implements ChangePasswordApi.OnChangePasswordListener {

    @BindView(R.id.config_current_password)
    EditText mCurrentPassword;
    @BindView(R.id.config_new_password)
    EditText mNewPassword;
    @BindView(R.id.config_confirm_password)
    EditText mConfirmPassword;

    private TordeVexDialog mDialog;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config, container, false);
        unbinder = ButterKnife.bind(this, view);
        mDialog = new TordeVexDialog(getActivity());
        return view;
    }

    @OnClick(R.id.config_change_password)
    public void changePassword() {
        String currentPassword = mCurrentPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();
        String confirmation = mConfirmPassword.getText().toString();
        // Refused here, before anything is sent.
        if (TextUtils.isEmpty(currentPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmation)) {
            TordeVexToast.show(R.string.config_missing_fields);
            return;
        }
        // The comparison is exact, so a trailing space in only one of the two fields counts as a
        // mismatch.
        if (!newPassword.equals(confirmation)) {
            TordeVexToast.show(R.string.config_password_mismatch);
            return;
        }
        // The dialog is shown before the request so that it covers the wait; both callbacks
        // dismiss it.
        mDialog.show();
        new ChangePasswordApi().changePassword(this, currentPassword, newPassword);
    }

    @Override
    public void onPasswordChanged(SimpleServerMessage message) {
        mDialog.dismiss();
        // The portal's own message is shown whether the change succeeded or was refused.
        TordeVexToast.show(message.getMessage());
        // isAdded guards the field writes, because after onDestroyView the unbinder has set these
        // fields to null.
        if (message.isSuccess() && isAdded()) {
            mCurrentPassword.setText("");
            mNewPassword.setText("");
            mConfirmPassword.setText("");
        }
    }

    @Override
    public void onPasswordChangeError(ServerError e) {
        mDialog.dismiss();
        if (isAdded()) {
            // getActivity would return null once the fragment is detached, so the error is handled
            // only while it is attached.
            NetworkErrorHandler.handleError(getActivity(), e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding also removes the button's click listener, so no further changePassword calls
        // come from the button.
        unbinder.unbind();
        mDialog.dismiss();
    }
}
