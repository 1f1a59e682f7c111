package br.com.tordevex.app.welcome;

import br.com.tordevex.app.AppTestCase;
import br.com.tordevex.app.login.LoginActivity;
import br.com.tordevex.app.navigation.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void withoutCredentialOpensLoginAndLoginOpensMain() throws Exception {
        assertTrue(launch() instanceof LoginActivity);
        type(br.com.tordevex.app.R.id.login_email, "ana@escola.test");
        type(br.com.tordevex.app.R.id.login_password, "senha123");
        assertTrue(click(br.com.tordevex.app.R.id.login_button) instanceof MainActivity);
    }
}
