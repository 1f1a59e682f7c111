/*
 * Posts one push token, then calls onTokenSent when a message parses and otherwise onTokenError
 * with the handled body; each sendToken call replaces the listener.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

/**
 * Stores the parent's push token on the portal.
 */
public class FcmApi extends NetworkApi {

    private OnFcmListener mListener;

    public void sendToken(OnFcmListener listener, String token) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("token", token);
        makeAsyncRequest(RequestApi.FCM, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        // Only a non-null parsed message means the token was sent; FcmRegisterManager records the
        // token on that signal alone.
        SimpleServerMessage message = success ? fromJson(json, SimpleServerMessage.class) : null;
        if (message != null) {
            mListener.onTokenSent();
        } else {
            mListener.onTokenError(handleError(json));
        }
    }

    public interface OnFcmListener {
        void onTokenSent();

        void onTokenError(ServerError error);
    }
}
