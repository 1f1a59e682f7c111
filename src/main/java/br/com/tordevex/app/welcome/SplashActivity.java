/*
 * Decides the first screen. Without a stored credential it goes straight to login; otherwise it
 * loads the school behind a progress dialog and opens the main screen on success. A failure either
 * ends the splash when the error asks for a new login, or offers a retry that runs the same load
 * again.
 */
package br.com.tordevex.app.welcome;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.tordevex.app.R;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.provider.CredentialProvider;
import br.com.tordevex.app.domain.provider.SchoolProvider;
import br.com.tordevex.app.login.LoginActivity;
import br.com.tordevex.app.navigation.MainActivity;
import br.com.tordevex.app.network.NetworkErrorHandler;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.util.TordeVexDialog;

/**
 * Launcher: with a stored credential it loads the school and opens the main screen, otherwise the
 * login screen.
 */
public class SplashActivity extends AppCompatActivity {

    private TordeVexDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mDialog = new TordeVexDialog(this);

        if (CredentialProvider.getUserCredential() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing keeps the splash off the back stack, as the success path does too.
            finish();
        } else {
            loadSchool();
        }
    }

    private void loadSchool() {
        mDialog.show();
        TordeVexApplication.loadSchoolInfo(new SchoolProvider.OnSchoolProviderListener() {
            @Override
            public void onSchoolLoadedSuccessfully() {
                mDialog.dismiss();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSchoolNotLoaded(ServerError e) {
                mDialog.dismiss();
                NetworkErrorHandler.handleError(SplashActivity.this, e);
                // The handler has opened the login screen when the session is over.
                if (e != null && e.shouldLoginAgain()) {
                    finish();
                } else {
                    // A null error, or one that does not ask for a new login, is treated as a
                    // connection problem.
                    showRetryAlert();
                }
            }
        });
    }

    private void showRetryAlert() {
        // Retry shows the progress dialog again through loadSchool; cancelling the alert finishes
        // the splash.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_connection_problem_title)
                .setMessage(R.string.dialog_connection_problem_message)
                .setPositiveButton(R.string.dialog_retry, (dialog, which) -> loadSchool())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
