/*
 * Posts the e-mail and password to LOGIN and turns the answer into a Credential for the listener,
 * or into a ServerError.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.Credential;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class LoginApi extends NetworkApi {

    private OnLoginListener mListener;

    public void login(OnLoginListener listener, String email, String password) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("password", password);
        makeAsyncRequest(RequestApi.LOGIN, params, false);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        Credential credential = success ? fromJson(json, Credential.class) : null;
        // A credential without an access token is also a failure: a successful response whose body
        // lacks the token goes to handleError like an error response.
        if (credential != null && credential.getAccessToken() != null) {
            mListener.onLoginSuccess(credential);
        } else {
            mListener.onLoginError(handleError(json));
        }
    }

    public interface OnLoginListener {
        void onLoginSuccess(Credential credential);

        void onLoginError(ServerError error);
    }
}
