/*
 * Marks a student's note as checked on the portal and tells the listener whether the call produced
 * a parsed answer.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class CheckNoteApi extends NetworkApi {

    private OnCheckNoteListener mListener;

    /**
     * The listener is kept per instance and replaced by each call.
     */
    public void checkNote(OnCheckNoteListener listener, String studentId, String noteId) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("student_id", studentId);
        params.put("note_id", noteId);
        makeAsyncRequest(RequestApi.NOTE_CHECK, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        // onNoteChecked carries no data, so the message is only tested for null.
        SimpleServerMessage message = success ? fromJson(json, SimpleServerMessage.class) : null;
        if (message != null) {
            mListener.onNoteChecked();
        } else {
            mListener.onNoteCheckError(handleError(json));
        }
    }

    public interface OnCheckNoteListener {
        void onNoteChecked();

        void onNoteCheckError(ServerError error);
    }
}
