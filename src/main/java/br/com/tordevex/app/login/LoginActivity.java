/*
 * Login screen that validates the typed fields and calls LoginApi or ForgotPasswordApi while a
 * progress dialog shows, then reacts through the listener callbacks. A successful login saves the
 * credential and loads the school through TordeVexApplication; only then does it clear the task
 * and open MainActivity. Any failure closes the dialog and goes to NetworkErrorHandler. mAuthError
 * is shown when the opening intent carries AUTH_ERROR_KEY.
 */
package br.com.tordevex.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.Credential;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.domain.provider.CredentialProvider;
import br.com.tordevex.app.domain.provider.SchoolProvider;
import br.com.tordevex.app.navigation.MainActivity;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.network.api.ForgotPasswordApi;
import br.com.tordevex.app.network.api.LoginApi;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.util.TordeVexDialog;
import br.com.tordevex.app.util.TordeVexToast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Logs the parent in, stores the credential and opens the main screen once the school is loaded;
 * also asks the portal to send a forgotten password.
 */
public class LoginActivity extends AppCompatActivity implements LoginApi.OnLoginListener,
        ForgotPasswordApi.OnForgotPasswordListener {

    /**
     * Boolean extra set by NetworkErrorHandler when the session is no longer valid.
     */
    public static final String AUTH_ERROR_KEY = "auth_error";

    @BindView(R.id.login_auth_error)
    TextView mAuthError;
    @BindView(R.id.login_email)
    EditText mEmail;
    @BindView(R.id.login_password)
    EditText mPassword;

    /**
     * Shown before each request and dismissed on every result path, success or error.
     */
    private TordeVexDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mDialog = new TordeVexDialog(this);

        // Without the extra the banner is hidden, so a normal launch shows no session error.
        mAuthError.setVisibility(getIntent().getBooleanExtra(AUTH_ERROR_KEY, false) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.login_button)
    public void onLoginClick() {
        String email = mEmail.getText().toString().trim();
        // The password is not trimmed, so surrounding spaces are sent as typed.
        String password = mPassword.getText().toString();
        // Nothing is sent until both fields are filled.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            TordeVexToast.show(R.string.login_missing_fields);
            return;
        }
        mDialog.show();
        new LoginApi().login(this, email, password);
    }

    @OnClick(R.id.login_forgot_password)
    public void onForgotPasswordClick() {
        // Only the e-mail field is needed here; the password is ignored.
        String email = mEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            TordeVexToast.show(R.string.login_missing_email);
            return;
        }
        mDialog.show();
        new ForgotPasswordApi().forgotPassword(this, email);
    }

    @Override
    public void onLoginSuccess(Credential credential) {
        // Saved before the school loads, so the credential stays stored even if that load fails
        // and the error is shown.
        CredentialProvider.saveUserCredential(credential);
        TordeVexApplication.loadSchoolInfo(new SchoolProvider.OnSchoolProviderListener() {
            @Override
            public void onSchoolLoadedSuccessfully() {
                mDialog.dismiss();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // Nothing from before the login stays below the main screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSchoolNotLoaded(ServerError e) {
                // School failures reuse the login error path: the dialog closes and the screen
                // stays open.
                onLoginError(e);
            }
        });
    }

    @Override
    public void onLoginError(ServerError e) {
        mDialog.dismiss();
        NetworkErrorHandler.handleError(this, e);
    }

    @Override
    public void onForgotPasswordResponse(SimpleServerMessage message) {
        mDialog.dismiss();
        // The portal's text is shown whether its success flag is true or false.
        TordeVexToast.show(message.getMessage());
    }

    @Override
    public void onForgotPasswordError(ServerError e) {
        // Same handling as a login failure: close the dialog, then pass the error to
        // NetworkErrorHandler.
        onLoginError(e);
    }
}
