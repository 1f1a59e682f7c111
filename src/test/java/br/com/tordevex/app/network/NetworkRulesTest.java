/*
 * Checks how NetworkApi turns an error body into a ServerError and how request paths are built
 * from system properties.
 */
package br.com.tordevex.app.network;

import br.com.tordevex.app.AppTestCase;
import br.com.tordevex.app.domain.model.ServerError;

import org.junit.Test;

import static br.com.tordevex.app.domain.model.ServerError.ErrorType.GENERIC_SERVER_ERROR;
import static br.com.tordevex.app.network.NetworkApi.RequestApi.*;
import static org.junit.Assert.*;

public class NetworkRulesTest extends AppTestCase {

    static ServerError parse(String json) {
        // An anonymous subclass with an empty onResponse is enough to call handleError without
        // making a request.
        return new NetworkApi() {
            protected void onResponse(String json, boolean success) {
            }
        }.handleError(json);
    }

    @Test
    public void unknownOrUnreadableErrorIsGeneric() throws Exception {
        assertEquals(GENERIC_SERVER_ERROR, parse("{\"error\":\"server_error\"}").getErrorType());
        // A body that is not JSON still yields an error that NetworkErrorHandler shows as the
        // generic server message.
        NetworkErrorHandler.handleError(launch(), parse("<html>Bad Gateway</html>"));
        assertEquals("Ocorreu um erro no servidor. Tente novamente mais tarde.", toast());
    }

    @Test
    public void pathTakesSettingOrDefaultAndFillsParams() {
        // The properties set host and scheme; the arguments fill the path, here 1 and a.png.
        System.setProperty("tordevex.portal.authority", "localhost:8080");
        System.setProperty("tordevex.portal.scheme", "http");
        assertEquals("http://localhost:8080/area_adm_imagem/logo_empresa/1/a.png", SCHOOL_IMAGE.getPath("1", "a.png"));
        // Clearing both shows the default host and scheme used when none is set, and keeps them
        // out of later tests.
        System.clearProperty("tordevex.portal.authority");
        System.clearProperty("tordevex.portal.scheme");
        assertEquals("https://www.portal.example/hotsite/json_login.php", LOGIN.getPath());
    }
}
