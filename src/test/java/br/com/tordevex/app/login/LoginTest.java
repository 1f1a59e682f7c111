/*
 * Checks the login screen's refusals and the forgot-password request against the portal's answers.
 */
package br.com.tordevex.app.login;

import br.com.tordevex.app.AppTestCase;

import org.junit.Test;

import java.util.List;

import static br.com.tordevex.app.R.id.*;
import static org.junit.Assert.*;

public class LoginTest extends AppTestCase {

    @Test
    public void emptyFieldRefusedAndWrongPasswordShowsPortalError() throws Exception {
        // sent, the portal's missing_fields answer would replace this toast
        assertTrue(login("ana@escola.test", "") instanceof LoginActivity);
        // An empty password is refused by the app itself, so the screen stays on LoginActivity.
        assertEquals("Informe o e-mail e a senha", toast());
        // The e-mail stays typed from the first attempt, so only the password is filled; the
        // portal's wrong-password text is shown as the toast.
        type(login_password, "errada");
        assertTrue(click(login_button) instanceof LoginActivity);
        assertEquals("E-mail ou senha incorretos.", toast());
    }

    @Test
    public void forgotPasswordShowsPortalAnswer() throws Exception {
        launch();
        type(login_email, "ninguem@escola.test");
        click(login_forgot_password);
        assertEquals("E-mail não cadastrado.", toast());
        type(login_email, "ana@escola.test");
        click(login_forgot_password);
        // Only the registered address is recorded as a reset; the unknown one got the portal's
        // error instead.
        assertEquals(List.of("ana@escola.test"), portal.passwordResets());
        assertEquals("Enviamos para ana@escola.test as instruções para criar uma nova senha.", toast());
    }
}
