/*
 * Sends the no-student notice as an async request with empty params and reports the result to the
 * listener given to notifyNoStudent. onNoStudentResponse carries the server's success flag. A
 * failed request or a body that does not decode goes through handleError to onNoStudentError.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

/**
 * Tells the school that the parent has no student linked.
 */
public class NoStudentApi extends NetworkApi {

    /**
     * Replaced on each notifyNoStudent call; onResponse reports to whichever listener is stored
     * when it runs.
     */
    private OnNoStudentResponseListener mListener;

    public void notifyNoStudent(OnNoStudentResponseListener listener) {
        mListener = listener;
        makeAsyncRequest(RequestApi.NO_STUDENT, new RequestParams(), true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        SimpleServerMessage message = success ? fromJson(json, SimpleServerMessage.class) : null;
        if (message != null) {
            mListener.onNoStudentResponse(message.isSuccess());
        } else {
            mListener.onNoStudentError(handleError(json));
        }
    }

    public interface OnNoStudentResponseListener {
        void onNoStudentResponse(boolean success);

        void onNoStudentError(ServerError e);
    }
}
