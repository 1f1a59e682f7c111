/*
 * Posts a chat message to one staff member, identified by the employee's user id, and returns the
 * message the server echoes back through the stored listener.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.Employee;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleMessage;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class SendMessageApi extends NetworkApi {

    private OnSendMessageListener mListener;

    public void sendMessage(OnSendMessageListener listener, String message, Employee employee) {
        mListener = listener;
        RequestParams params = new RequestParams();
        // employee must not be null; it is dereferenced before any request is made.
        params.put("employee_id", employee.getUserId());
        params.put("message", message);
        makeAsyncRequest(RequestApi.CHAT_SEND_MESSAGE, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        SimpleMessage message = success ? fromJson(json, SimpleMessage.class) : null;
        // A response counts as sent only when it carries a non-null message text; otherwise
        // handleError builds the error.
        if (message != null && message.getMessage() != null) {
            mListener.onMessageSent(message);
        } else {
            mListener.onError(handleError(json));
        }
    }

    public interface OnSendMessageListener {
        void onMessageSent(SimpleMessage message);

        void onError(ServerError error);
    }
}
