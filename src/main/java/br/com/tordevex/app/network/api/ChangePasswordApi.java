/*
 * Posts the current and new password to CHANGE_PASSWORD and passes the portal's parsed message, or
 * a ServerError, to the listener.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class ChangePasswordApi extends NetworkApi {

    /**
     * Replaced by each changePassword call; each response calls exactly one of the listener's two
     * methods.
     */
    private OnChangePasswordListener mListener;

    public void changePassword(OnChangePasswordListener listener, String currentPassword, String newPassword) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("current_password", currentPassword);
        params.put("new_password", newPassword);
        makeAsyncRequest(RequestApi.CHANGE_PASSWORD, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        // The message is passed on even when its success flag is false, so the listener must read
        // isSuccess itself.
        SimpleServerMessage message = success ? fromJson(json, SimpleServerMessage.class) : null;
        if (message != null) {
            mListener.onPasswordChanged(message);
        } else {
            mListener.onPasswordChangeError(handleError(json));
        }
    }

    public interface OnChangePasswordListener {
        void onPasswordChanged(SimpleServerMessage message);

        void onPasswordChangeError(ServerError error);
    }
}
