/*
 * Callback a screen implements to hear about a lost connection.
 */
package br.com.tordevex.app.navigation.placeholder;

public interface ConnectionProblemCallback {
    void onConnectionProblem();
}
