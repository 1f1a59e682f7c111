/*
 * Sends a NetworkApi request asynchronously through one shared loopj AsyncHttpClient and hands the
 * result back to the caller. invokeWs resolves the URL from the RequestApi entry, optionally adds
 * the stored access token, logs the call, then issues a POST or GET. The response handler turns
 * the body into a string and calls the NetworkApi's onResponse with a success flag. Because the
 * client is static, cancelAllRequests stops pending requests from every caller.
 */
package br.com.tordevex.app.network;

import br.com.tordevex.app.domain.model.Credential;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.provider.CredentialProvider;
import br.com.tordevex.app.util.TordeVexApplication;
import br.com.tordevex.app.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AsyncHttpClientNetworkApi {
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static String TAG = "AsyncHttpClient";

    static {
        // Times are in milliseconds: a 15 s timeout, up to 4 retries spaced 2 s apart, and a pool
        // of one connection.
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
        // This mutates the caller's params. If the flag is off, there is no credential or the
        // token is null, the request is sent without access_token.
        if (addAccessTokenToParams && credential != null && credential.getAccessToken() != null) {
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
                // A throwable with no body is treated as a connectivity failure and replaced by
                // ServerError's predefined no-internet body. An error body from the server is
                // passed through unchanged.
                handleResponse((e != null && responseBody == null) ? ServerError.NO_INTERNET_ERROR
                        : responseBody, false);
            }

            private void handleResponse(byte[] response, boolean success) {
                String serverJson = response != null ? new String(response) : null;

                Log.d(TAG, "Server Response=" + serverJson + " success=" + success);

                networkApi.onResponse(serverJson, success);
            }
        };

        // Only POST maps to post; GET and any other value fall through to get.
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

    public static void cancelAllRequests() {
        Log.d(TAG, "All requests are being canceled");
        client.cancelAllRequests(true);
    }
}
