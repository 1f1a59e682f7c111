/*
 * Drives the password change on the settings screen through each answer it can give. It then
 * proves the new password works by logging in again with it.
 */
package br.com.tordevex.app.config;

import android.content.Intent;

import br.com.tordevex.app.AppTestCase;
import br.com.tordevex.app.login.LoginActivity;
import br.com.tordevex.app.navigation.MainActivity;

import org.junit.Test;

import host.AndroidHost;

import static br.com.tordevex.app.R.id.*;
import static br.com.tordevex.app.navigation.MainScreenTest.drawer;
import static org.junit.Assert.*;

public class ConfigTest extends AppTestCase {

    /**
     * Types all three password fields, presses change and compares the toast, so each attempt is
     * checked on its own.
     */
    void change(String current, String next, String confirmation, String shown) {
        type(config_current_password, current);
        type(config_new_password, next);
        type(config_confirm_password, confirmation);
        click(config_change_password);
        assertEquals(shown, toast());
    }

    @Test
    public void changePassword() throws Exception {
        clickRow(drawer(login("ana@escola.test", "senha123")), "Configurações");
        // sent, the portal would change the password and say so
        change("senha123", "nova123", "", "Preencha todos os campos");
        change("senha123", "nova123", "outra", "A confirmação não confere com a nova senha");
        // The wrong current password reaches the portal and its error text is shown; only the next
        // call, with the right one, changes the password.
        change("errada", "nova123", "nova123", "A senha atual está incorreta.");
        change("senha123", "nova123", "nova123", "Senha alterada com sucesso.");
        // Starts the login screen from the current activity so the new password can be typed;
        // landing on MainActivity after the click shows the portal took nova123.
        current().startActivity(new Intent(current(), LoginActivity.class));
        AndroidHost.settle();
        type(login_email, "ana@escola.test");
        type(login_password, "nova123");
        assertTrue(click(login_button) instanceof MainActivity);
    }
}
