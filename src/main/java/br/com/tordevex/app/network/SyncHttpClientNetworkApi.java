/*
 * Blocking counterpart of the async client: it sends a NetworkApi request through one shared loopj
 * SyncHttpClient, so the request and its callback finish on the calling thread before invokeWs
 * returns. The steps mirror the async version: resolve the URL, optionally add the access token,
 * log, issue POST or GET, then pass the body string and success flag to onResponse. This client
 * has its own static settings and connection pool, separate from the async client.
 */
package br.com.tordevex.app.network;

import br.com.tordevex.app.domain.model.Credential;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.provider.CredentialProvider;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;

public class SyncHttpClientNetworkApi {
    private static final SyncHttpClient client = new SyncHttpClient();
    private static String TAG = "AsyncHttpClient";


    static {
        // Times are in milliseconds: a 15 s timeout, up to 4 retries 2 s apart, and a pool of one
        // connection.
        client.setTimeout(15000);
        client.setMaxRetriesAndTimeout(4, 2000);
        client.setMaxConnections(1);
    }

    static void invokeWs(NetworkApi.RequestApi requestApi, RequestParams params,
                         boolean addAccessTokenToParams, NetworkApi networkApi) {

        String url = requestApi.getPath();

        //Keep the parameters for the log before the access token is added
        String paramsLog = params.toString();

        //Get the user credential and add the access token to the parameters.
        Credential credential = CredentialProvider.getUserCredential();
        // The caller's params gain access_token only when the flag is set and a credential with a
        // non-null token exists.
        if(addAccessTokenToParams && credential!=null && credential.getAccessToken() != null) {
            params.put("access_token", credential.getAccessToken());
        }

        Log.d(TAG, "url=" + url);
        Log.d(TAG, "params=" + paramsLog);

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handleResponse(responseBody, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // An exception with no body counts as a lost connection and is replaced by
                // ServerError's predefined no-internet body; a server error body passes through.
                handleResponse((e != null && responseBody == null) ? ServerError.NO_INTERNET_ERROR
                        : responseBody, false);
            }

            private void handleResponse (byte[] response, boolean success) {
                String serverJson = response != null ? new String(response) : null;

                Log.d(TAG, "Server Response=" + serverJson + " success=" + success);

                networkApi.onResponse(serverJson, success);
            }
        };

        // Only POST maps to post; GET and any other value use get.
        switch (requestApi.getRequestType()) {
            case POST:
                client.post(TordeVexApplication.getContext(), url, params, responseHandler);
                break;
            case GET:
            default:
                client.get(TordeVexApplication.getContext(), url, params, responseHandler);
                break;
        }
    }

    /**
     * Cancels every pending request on this shared client and interrupts running ones. Unlike the
     * async version, it logs nothing.
     */
    public static void cancelAllRequests() {
        client.cancelAllRequests(true);
    }
}
