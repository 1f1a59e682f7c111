/*
 * Base class for server calls: each RequestApi entry pairs a path with an HTTP method, and getPath
 * builds the full URL from a scheme and host that system properties can override. Subclasses call
 * makeAsyncRequest or makeSyncRequest, which delegate to the loopj-based clients, and receive the
 * outcome in onResponse as a string plus a success flag. fromJson parses that string with Gson
 * using custom adapters for messages, categories, notes and errors. handleError uses fromJson to
 * turn an error body into a ServerError.
 */
package br.com.tordevex.app.network;

import android.net.Uri;

import br.com.tordevex.app.domain.model.Category;
import br.com.tordevex.app.domain.model.ServerError;
import br.com.tordevex.app.domain.model.SimpleNote;
import br.com.tordevex.app.domain.model.SimpleServerMessage;
import br.com.tordevex.app.domain.model.deserializer.CategoriesDeserializer;
import br.com.tordevex.app.domain.model.deserializer.ServerErrorDeserializer;
import br.com.tordevex.app.domain.model.deserializer.SimpleNoteDeserializer;
import br.com.tordevex.app.domain.model.deserializer.SimpleServerMessageAdapter;
import br.com.tordevex.app.util.Log;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;

import java.net.URL;
import java.net.URLDecoder;

public abstract class NetworkApi {

    static final String TAG = "NetworkApi";

    private static final String SCHEME = "https";
    private static final String AUTHORITY = "www.portal.example";


    public enum RequestApi {
        ACCESS_NOTIFICATION("hotsite/json_log_acesso.php", RequestType.POST),
        CATEGORIES("hotsite/json_categorias.php", RequestType.POST), 
        CATEGORY_IMAGE("area_adm_imagem/categoria/%s", RequestType.POST),
        CHANGE_PASSWORD("hotsite/json_mudar_senha.php", RequestType.POST),
        FORGOT_PASSWORD("hotsite/json_esq_senha.php", RequestType.POST),
        FCM("hotsite/json_token_android.php", RequestType.POST),
        LIST_NOTES("hotsite/json_msg.php", RequestType.POST),
        LOGIN("hotsite/json_login.php", RequestType.POST),
        NO_STUDENT("hotsite/json_sem_vinculo.php", RequestType.POST),
        NOTE_CHECK("hotsite/json_msg_visto.php", RequestType.POST),
        NOTE_DETAIL("hotsite/json_msg_detalhe.php", RequestType.POST),
        NOTE_DETAIL_IMAGE ("area_adm_imagem/mensagem/%s/%s", RequestType.GET),
        SCHOOL("hotsite/json_empresa.php", RequestType.POST),
        SCHOOL_IMAGE("area_adm_imagem/logo_empresa/%s/%s", RequestType.GET),
        STUDENT_IMAGE("area_adm_imagem/foto_usu_app/%s/%s", RequestType.GET),
        STUDENT_PLACEHOLDER_IMAGE("area_adm_imagem/%s", RequestType.GET),
        USER_IMAGE("area_adm_imagem/foto_usu_adm/%s/%s", RequestType.GET),
        USER_PLACEHOLDER_IMAGE("area_adm_imagem/%s", RequestType.GET),
        PARENT_IMAGE("area_adm_imagem/foto_usu_app/%s/%s", RequestType.GET),
        PARENT_PLACHOLDER_IMAGE("area_adm_imagem/%s",RequestType.GET),
        GPS_MODULE ("hotsite/json_chama_aluno.php", RequestType.POST),
        CHAT_USERS("hotsite/json_fale_conosco_usu.php", RequestType.POST),
        CHAT_MESSAGES("hotsite/json_fale_conosco_msg.php", RequestType.POST),
        CHAT_SEND_MESSAGE ("hotsite/json_fale_conosco.php", RequestType.POST),
        PDF_URL ("area_adm_imagem/pdf_anexo/%s/%s",RequestType.GET),
        ANSWER_URL ("hotsite/json_msg_resposta.php", RequestType.POST);

        String path;
        RequestType requestType;

        RequestApi(String path, RequestType requestType) {
            // Trimming keeps stray whitespace in a path literal out of the built URL.
            this.path = path.trim();
            this.requestType = requestType;
        }

        /**
         * Builds the URL, then fills %s placeholders from param in order. Uri.Builder.appendPath
         * encodes the whole segment, turning '/' into %2F and '%' into %25, so decoding restores
         * them before formatting. For example, SCHOOL_IMAGE with ("a", "b") yields
         * /area_adm_imagem/logo_empresa/a/b on the default host. new URL rejects a malformed
         * result. Any exception from decoding, URL parsing or formatting is logged, and an empty
         * string is returned.
         */
        public String getPath(String...param) {
            try {
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme(System.getProperty("tordevex.portal.scheme", SCHEME));
                uriBuilder.authority(System.getProperty("tordevex.portal.authority", AUTHORITY));
                uriBuilder.appendPath(path);
                return String.format(new URL(URLDecoder.decode(uriBuilder.build().toString(), "UTF-8")).toString(), param);
            } catch (Exception e) {
                Log.d(TAG, "Could not parse url "+e.getMessage());
                return "";            }
        }
        public RequestType getRequestType() {
            return requestType;
        }
    }

    /**
     * Makes an asynchronous HTTP request and will call the onResponse() method when it finished.
     * @param requestApi the api to be called
     * @param params the parameters to be sent
     * @param addAccessToken true to add the access token to the parameters, false to send
     *                       without the access token
     */
    protected void makeAsyncRequest(RequestApi requestApi, RequestParams params, boolean addAccessToken) {
        // This returns at once; onResponse is called later from the async client's response
        // handler.
        AsyncHttpClientNetworkApi.invokeWs(requestApi, params, addAccessToken, this);
    }

    /**
     * Makes an synchronous HTTP request and will call the onResponse() method when it finished.
     * @param requestApi the api to be called
     * @param params the parameters to be sent
     * @param addAccessToken true to add the access token to the parameters, false to send
     *                       without the access token
     */
    protected void makeSyncRequest(RequestApi requestApi, RequestParams params, boolean addAccessToken) {
        // SyncHttpClient blocks the calling thread, so onResponse has already run when this
        // returns.
        SyncHttpClientNetworkApi.invokeWs(requestApi, params, addAccessToken, this);
    }

    /**
     * json is the response body as a string, or null when there was none. On a failure with an
     * exception and no body, it holds ServerError's predefined no-internet body. success is true
     * only on the client's onSuccess path.
     */
    protected abstract void onResponse(String json, boolean success);

    public enum RequestType {
        GET,
        POST
    }

    /**
     * A fresh Gson with the four custom adapters is built on each call. Any parse exception is
     * logged and null is returned, and a null json also yields null, so callers must check the
     * result.
     */
    protected <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(SimpleServerMessage.class, new SimpleServerMessageAdapter());
            gsonBuilder.registerTypeAdapter(Category[].class, new CategoriesDeserializer());
            gsonBuilder.registerTypeAdapter(SimpleNote[].class, new SimpleNoteDeserializer());
            gsonBuilder.registerTypeAdapter(ServerError.class, new ServerErrorDeserializer());

            t = gsonBuilder.create().fromJson(json, classOfT);
        } catch (Exception e) {
            Log.d(TAG, "It was not possible to parse json response=" + e.getMessage());
        }
        return t;
    }

    /**
     * Returns null when the body cannot be parsed as a ServerError.
     */
    protected ServerError handleError (String json) {
        return fromJson(json, ServerError.class);
    }
}
