/*
 * Sends a student id, plus coordinates when a location is given, as a GPS_MODULE request, and
 * reports a parsed SimpleServerMessage or a ServerError to the listener.
 */
package br.com.tordevex.app.network.api;

import android.location.Location;

import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

/**
 * Asks the school to call a student, with the parent's location when known.
 */
public class CallStudentApi extends NetworkApi {

    /**
     * Held per instance and replaced on each call, so a shared instance answers only the latest
     * caller.
     */
    private OnCallStudentListener mListener;

    public void callStudent(OnCallStudentListener listener, String studentId, Location location) {
        mListener = listener;
        RequestParams params = new RequestParams();
        params.put("student_id", studentId);
        if (location != null) {
            // Coordinates go as decimal text, so -23.5 becomes "-23.5"; with a null location
            // neither key is sent.
            params.put("latitude", String.valueOf(location.getLatitude()));
            params.put("longitude", String.valueOf(location.getLongitude()));
        }
        makeAsyncRequest(RequestApi.GPS_MODULE, params, true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        // A failed request and a null parse result both go to handleError with the raw body.
        SimpleServerMessage message = success ? fromJson(json, SimpleServerMessage.class) : null;
        if (message != null) {
            mListener.onStudentCalled(message);
        } else {
            mListener.onCallStudentError(handleError(json));
        }
    }

    public interface OnCallStudentListener {
        void onStudentCalled(SimpleServerMessage message);

        void onCallStudentError(ServerError error);
    }
}
