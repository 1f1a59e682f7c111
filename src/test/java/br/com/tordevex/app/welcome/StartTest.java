/*
 * Checks what the app opens at start, depending on the saved credential, and what each start
 * reports to the portal: the access record and the push token.
 */
package br.com.tordevex.app.welcome;

import android.app.Activity;

import br.com.tordevex.app.AppTestCase;
import br.com.tordevex.app.domain.model.Credential;
import br.com.tordevex.app.domain.provider.CredentialProvider;
import br.com.tordevex.app.fcm.TordeVexMessagingService;
import br.com.tordevex.app.login.LoginActivity;
import br.com.tordevex.app.navigation.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import host.AndroidHost;

import static br.com.tordevex.app.R.id.*;
import static br.com.tordevex.app.R.string.login_auth_error;
import static org.junit.Assert.*;

public class StartTest extends AppTestCase {

    @Test
    public void withoutCredentialOpensLoginAndWithOneOpensMain() throws Exception {
        // With no credential saved the app opens login; after logging in, a fresh launch goes
        // straight to a new MainActivity.
        assertTrue(launch() instanceof LoginActivity);
        type(login_email, "ana@escola.test");
        type(login_password, "senha123");
        Activity main = click(login_button);
        assertTrue(main instanceof MainActivity);
        Activity again = launch();
        assertTrue(again instanceof MainActivity);
        assertNotSame(main, again);
    }

    @Test
    public void unknownTokenOpensLoginWithSessionEnded() throws Exception {
        // A saved credential the portal does not recognise sends the app back to login, showing
        // the session-ended text on screen and as a toast.
        CredentialProvider.saveUserCredential(new Credential("gone", "10"));
        assertTrue(launch() instanceof LoginActivity);
        String ended = current().getString(login_auth_error);
        assertTrue(screen().contains(ended));
        assertEquals(ended, toast());
    }

    @Test
    public void startSendsAccessAndTokenOnceUnlessForced() throws Exception {
        login("ana@escola.test", "senha123");
        String token = portal.pushTokens().get("10");
        assertNotNull(token);
        assertEquals(List.of("10"), portal.accessLog());
        // a fresh portal shows what the next start sends
        portal = AndroidHost.startPortal();
        assertTrue(login("ana@escola.test", "senha123") instanceof MainActivity);
        // Access is logged again for user 10, but the token already sent is not sent twice.
        assertEquals(List.of("10"), portal.accessLog());
        assertEquals(Map.of(), portal.pushTokens());
        // A new token from the messaging service forces the send, even though it is the same
        // token.
        Robolectric.buildService(TordeVexMessagingService.class).create().get().onNewToken(token);
        AndroidHost.settle();
        assertEquals(Map.of("10", token), portal.pushTokens());
    }
}
