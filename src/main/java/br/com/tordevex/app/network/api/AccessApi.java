package br.com.tordevex.app.network.api;

import br.com.tordevex.app.network.NetworkApi;

import com.loopj.android.http.RequestParams;

/**
 * Records an access of the parent to the app; the answer is not used.
 */
public class AccessApi extends NetworkApi {

    public void sendAccessNotification() {
        makeAsyncRequest(RequestApi.ACCESS_NOTIFICATION, new RequestParams(), true);
    }

    @Override
    protected void onResponse(String json, boolean success) {
    }
}
