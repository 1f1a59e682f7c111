package br.com.tordevex.app.domain.provider;

import br.com.tordevex.app.domain.model.Credential;

/**
 * Keeps the logged parent's credential in the Sugar ORM database.
 */
public class CredentialProvider {

    /**
     * Null when nobody is logged in.
     */
    public static Credential getUserCredential() {
        return Credential.first(Credential.class);
    }

    /**
     * Replaces any stored credential.
     */
    public static void saveUserCredential(Credential credential) {
        Credential.deleteAll(Credential.class);
        credential.save();
    }
}
