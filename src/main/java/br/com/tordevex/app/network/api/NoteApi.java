/*
 * Fetches a page of note summaries for a category and student, optionally filtered by search, and
 * hands the decoded SimpleNote array or a ServerError to the listener. Both getNoteList overloads
 * end in the five-argument one, which stores the listener before the request so onResponse can
 * reach it.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleNote;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

public class NoteApi extends NetworkApi {

    private OnNoteListener mListener;

    /**
     * The newest page of notes; search may be null or empty for all notes.
     */
    public void getNoteList(OnNoteListener listener, String categoryId, String studentId, String search) {
        // A null before value asks for the newest page; an older page is requested by passing a
        // date-time to the other overload.
        getNoteList(listener, categoryId, studentId, null, search);
    }

    /**
     * The page of notes older than beforeDateTime ("yyyy-MM-dd HH:mm:ss").
     */
    public void getNoteList(OnNoteListener listener, String categoryId, String studentId, String beforeDateTime, String search) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("category_id", categoryId);
        params.put("student_id", studentId);
        params.put("before", beforeDateTime);
        params.put("search", search);
        makeAsyncRequest(RequestApi.LIST_NOTES, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        // Only a failed request or a null decode reaches handleError; the array is passed on as
        // decoded.
        SimpleNote[] notes = success ? fromJson(json, SimpleNote[].class) : null;
        if (notes != null) {
            mListener.onNotesReceived(notes);
        } else {
            mListener.onNoteError(handleError(json));
        }
    }

    public interface OnNoteListener {
        void onNotesReceived(SimpleNote[] simpleNotes);

        void onNoteError(ServerError error);
    }
}
