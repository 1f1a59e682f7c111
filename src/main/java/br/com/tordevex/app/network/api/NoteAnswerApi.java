/*
 * Posts a parent's answer to a note (note_id, student_id, answer) and tells the stored listener
 * whether it went through. Any decoded SimpleServerMessage counts as sent, and its fields are not
 * read. A failed request or a null decode goes to onNoteSentWithError via handleError.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class NoteAnswerApi extends NetworkApi {

    /**
     * Overwritten by each sendNoteAnswer call.
     */
    private OnNoteAnswerListener mListener;

    public void sendNoteAnswer(OnNoteAnswerListener listener, String noteId, String studentId, String answer) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("note_id", noteId);
        params.put("student_id", studentId);
        params.put("answer", answer);
        makeAsyncRequest(RequestApi.ANSWER_URL, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        SimpleServerMessage message = success ? fromJson(json, SimpleServerMessage.class) : null;
        if (message != null) {
            mListener.onNoteSentWithSuccess();
        } else {
            mListener.onNoteSentWithError(handleError(json));
        }
    }

    public interface OnNoteAnswerListener {
        void onNoteSentWithSuccess();

        void onNoteSentWithError(ServerError error);
    }
}
