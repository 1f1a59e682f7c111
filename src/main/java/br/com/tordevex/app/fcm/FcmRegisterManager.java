/*
 * Singleton that, for the logged parent, fetches the current push token from Firebase and compares
 * it with the last token sent for that parent in the "fcm" preferences. It posts the token through
 * FcmApi when the two differ or when force is set. The token is recorded only after the portal
 * accepts it.
 */
package br.com.tordevex.app.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.tordevex.app.domain.model.Credential;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.provider.CredentialProvider;
import br.com.tordevex.app.network.api.FcmApi;
import br.com.tordevex.app.util.Log;
import br.com.tordevex.app.util.TordeVexApplication;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Sends the push token to the portal when the logged parent has not got it yet, or when forced.
 */
public class FcmRegisterManager {

    private static final String TAG = "FcmRegisterManager";
    private static final String PREFERENCES = "fcm";
    private static final String SENT_TOKEN_KEY = "sent_token_";

    private static FcmRegisterManager sInstance;

    public static synchronized FcmRegisterManager getInstance() {
        if (sInstance == null) {
            sInstance = new FcmRegisterManager();
        }
        return sInstance;
    }

    /**
     * force skips the comparison; TordeVexMessagingService passes true when Firebase issues a new
     * token.
     */
    public void registerToken(final boolean force) {
        final Credential credential = CredentialProvider.getUserCredential();
        // Nobody logged in: the token is sent on the next start after login.
        if (credential == null) {
            return;
        }

        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(final String token) {
                // The sent token is kept per parent, so another login sends it again.
                final String key = SENT_TOKEN_KEY + credential.getUserId();
                // A null token is never sent; without force, a token equal to the stored one stops
                // here.
                if (token == null || (!force && token.equals(getPreferences().getString(key, null)))) {
                    return;
                }

                new FcmApi().sendToken(new FcmApi.OnFcmListener() {
                    @Override
                    public void onTokenSent() {
                        // Stored only on success, so a failed send is tried again on the next
                        // call.
                        getPreferences().edit().putString(key, token).apply();
                    }

                    @Override
                    public void onTokenError(ServerError e) {
                        Log.d(TAG, "Token not sent: " + (e != null ? e.getErrorType() : null));
                    }
                }, token);
            }
        });
    }

    private SharedPreferences getPreferences() {
        // Private preferences file shared by all parents, with one key for each.
        return TordeVexApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
