/*
 * Requests the full detail of one note for a student and passes the DetailedNoteInfo or a
 * ServerError to the listener stored by getNoteDetails.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.DetailedNoteInfo;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class NoteDetailApi extends NetworkApi {

    private OnNoteDetailListener mListener;

    public void getNoteDetails(OnNoteDetailListener listener, String studentId, String noteId) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("student_id", studentId);
        params.put("note_id", noteId);
        makeAsyncRequest(RequestApi.NOTE_DETAIL, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        DetailedNoteInfo noteInfo = success ? fromJson(json, DetailedNoteInfo.class) : null;
        // A body that decodes but has no detailed note is treated like a failure, so
        // onNoteDetailReceived can rely on getDetailedNote() being non-null.
        if (noteInfo != null && noteInfo.getDetailedNote() != null) {
            mListener.onNoteDetailReceived(noteInfo);
        } else {
            mListener.onNoteDetailError(handleError(json));
        }
    }

    public interface OnNoteDetailListener {
        void onNoteDetailReceived(DetailedNoteInfo noteInfo);

        void onNoteDetailError(ServerError error);
    }
}
