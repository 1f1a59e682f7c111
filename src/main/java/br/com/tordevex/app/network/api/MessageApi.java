/*
 * Loads one page of the chat with an employee, either the newest page or the one before a given
 * time, and hands the parsed MessageGroup or a ServerError to the listener.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.Employee;
import br.com.tordevex.app.domain.model.MessageGroup;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class MessageApi extends NetworkApi {

    private OnMessageListener mListener;

    /**
     * The newest page of the chat with the employee.
     */
    public void getMessages(OnMessageListener listener, Employee employee) {
        // A null before marks the newest page.
        getMessages(listener, employee, null);
    }

    /**
     * The page of messages older than beforeDateTime ("yyyy-MM-dd HH:mm:ss").
     */
    public void getMessages(OnMessageListener listener, Employee employee, String beforeDateTime) {
        mListener = listener;
        RequestParams params = new RequestParams();
        // The employee's user id selects the chat; employee must not be null.
        params.put("employee_id", employee.getUserId());
        params.put("before", beforeDateTime);
        // Every page uses the same listener field, so paging on one instance reports only to the
        // latest caller.
        makeAsyncRequest(RequestApi.CHAT_MESSAGES, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        MessageGroup messageGroup = success ? fromJson(json, MessageGroup.class) : null;
        if (messageGroup != null) {
            mListener.onMessageReceived(messageGroup);
        } else {
            mListener.onError(handleError(json));
        }
    }

    public interface OnMessageListener {
        void onMessageReceived(MessageGroup messageGroup);

        void onError(ServerError error);
    }
}
