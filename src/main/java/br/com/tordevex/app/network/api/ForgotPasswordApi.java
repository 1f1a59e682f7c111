/*
 * Sends the e-mail to FORGOT_PASSWORD and gives the listener either the parsed portal message,
 * whose text LoginActivity shows, or a ServerError.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class ForgotPasswordApi extends NetworkApi {

    private OnForgotPasswordListener mListener;

    public void forgotPassword(OnForgotPasswordListener listener, String email) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("email", email);
        // The third flag is false here, as in LoginApi, while the other requests in this package
        // pass true.
        makeAsyncRequest(RequestApi.FORGOT_PASSWORD, params, false);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        // A failed request and a null parse result both end in handleError with the raw body.
        SimpleServerMessage message = success ? fromJson(json, SimpleServerMessage.class) : null;
        if (message != null) {
            mListener.onForgotPasswordResponse(message);
        } else {
            mListener.onForgotPasswordError(handleError(json));
        }
    }

    public interface OnForgotPasswordListener {
        void onForgotPasswordResponse(SimpleServerMessage message);

        void onForgotPasswordError(ServerError error);
    }
}
