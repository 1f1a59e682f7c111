/*
 * Immutable holder for a portal answer's success flag and text, filled by
 * SimpleServerMessageAdapter and handed unchanged to the network listeners.
 */
package br.com.tordevex.app.domain.model;

/**
 * The portal's {"success","message"} answer.
 */
public class SimpleServerMessage {

    private final boolean success;
    private final String message;

    public SimpleServerMessage(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
