/*
 * Fetches the staff list as an Employee array with empty params and reports it, or the ServerError
 * from handleError, to the listener stored by getUsers.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.Employee;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

/**
 * The school staff the parent can chat with.
 */
public class UserListApi extends NetworkApi {

    private OnUserListListener mListener;

    public void getUsers(OnUserListListener listener) {
        mListener = listener;
        makeAsyncRequest(RequestApi.CHAT_USERS, new RequestParams(), true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        // When success is false the body is not decoded at all; it is handed straight to
        // handleError below.
        Employee[] employees = success ? fromJson(json, Employee[].class) : null;
        if (employees != null) {
            mListener.onUsersReceived(employees);
        } else {
            mListener.onUsersError(handleError(json));
        }
    }

    public interface OnUserListListener {
        void onUsersReceived(Employee[] employees);

        void onUsersError(ServerError error);
    }
}
