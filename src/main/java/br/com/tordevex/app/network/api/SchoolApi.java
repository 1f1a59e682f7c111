/*
 * Requests the school info with empty params and delivers the decoded SchoolInfo to
 * onSchoolReceived. When the request fails or nothing decodes, the handleError result goes to
 * onSchoolError.
 */
package br.com.tordevex.app.network.api;

import br.com.tordevex.app.domain.model.SchoolInfo;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

/**
 * Loads the logged parent's school; used by SchoolProvider.
 */
public class SchoolApi extends NetworkApi {

    /**
     * Set anew by each loadSchool call; the listener of the latest call receives the response.
     */
    private OnSchoolListener mListener;

    public void loadSchool(OnSchoolListener listener) {
        mListener = listener;
        makeAsyncRequest(RequestApi.SCHOOL, new RequestParams(), true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
        SchoolInfo schoolInfo = success ? fromJson(json, SchoolInfo.class) : null;
        if (schoolInfo != null) {
            mListener.onSchoolReceived(schoolInfo);
        } else {
            mListener.onSchoolError(handleError(json));
        }
    }

    public interface OnSchoolListener {
        void onSchoolReceived(SchoolInfo schoolInfo);

        void onSchoolError(ServerError e);
    }
}
